/*
 * Shows sticker category thumbnails in a RecyclerView: entries of staticlist first, then entries
 * of arrayList, with positions past staticlist.size() shifted back by that size. A tap reports the
 * item's path, its parent folder and whether it came from staticlist to the
 * StickerCategoryListener. It then stores the position in the static pos shared by all instances
 * and rebinds every row, so the tapped row turns colorPrimary and the rest white.
 */
package com.quatanor.manbeards.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.R;
import com.quatanor.manbeards.Utilities.MyConst;

import java.io.File;
import java.util.ArrayList;

public class GenralStickerAdepter extends RecyclerView.Adapter<GenralStickerAdepter.MyViewHolder> {

    Activity activity;
    ArrayList<String> arrayList;
    ArrayList<String> staticlist;
    StickerCategoryListener listener;
    /**
     * Shared across instances like the one in FilterEffectAdepter; -1 selects no row.
     */
    public static int pos = -1;


    public GenralStickerAdepter(Activity activity, ArrayList<String> staticlist, ArrayList<String> arrayList, StickerCategoryListener listener) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.listener = listener;
        this.staticlist = staticlist;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cuve_raw_file, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        if (pos == position)
            holder.livemenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        else
            holder.livemenu.setBackgroundColor(Color.WHITE);

        // With 2 static paths, position 2 is the first arrayList entry, arrayList.get(0).
        if (position < staticlist.size()) {
            File f = new File(staticlist.get(position));
            Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", f.getAbsolutePath() + "");
            holder.imgStickerIcon.setImageBitmap(myBitmap);
        } else {
            File f = new File(arrayList.get(position - staticlist.size()));
            Bitmap myBitmap = MyConst.getImage(activity, f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", f.getAbsolutePath() + "");
            holder.imgStickerIcon.setImageBitmap(myBitmap);
        }
        // One listener serves both lists; it re-tests the captured position at tap time to pick
        // the list, mirroring the branch used for the image above.
        holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (position < staticlist.size()) {
                    File f = new File(staticlist.get(position));
                    String p = f.getParent();
                    // Arguments go in this order: the item path, then its parent directory (passed
                    // as the parameter named filename), then true for the static list.
                    listener.getStickerCategory(staticlist.get(position), p, true);

                    pos = position;
                    notifyDataSetChanged();
                } else {
                    File f = new File(arrayList.get(position - staticlist.size()));
                    String p = f.getParent();
                    listener.getStickerCategory(arrayList.get(position - staticlist.size()), p, false);

                    pos = position;
                    // Rebinding every row both clears the old highlight and paints the new one,
                    // since pos was set just before.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        // Must equal the sum of both lists for the offset indexing above to stay in range.
        return arrayList.size() + staticlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;
        LinearLayout livemenu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
            livemenu = itemView.findViewById(R.id.live);
        }
    }

    public interface StickerCategoryListener {
        void getStickerCategory(String path, String filename, boolean b);
    }
}
