/*
 * Lists sticker thumbnails in a RecyclerView and, on tap, passes the sticker's absolute path to
 * the AddSticker callback together with a bundled flag. The Static mode chosen at construction
 * decides what is shown: with 1 only arrayList is shown, and any other value shows staticlist
 * first and then arrayList, offset by staticlist.size(). getItemCount follows the same mode, so
 * the two methods must change together. Static entries are decoded directly from the file; the
 * others are loaded through MyConst.getImage, and both branches report bundled as false.
 */
package com.quatanor.manbeards.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.R;
import com.quatanor.manbeards.Utilities.MyConst;

import java.io.File;
import java.util.ArrayList;

public class HearSticketAdepter extends RecyclerView.Adapter<HearSticketAdepter.MyViewHolder> {


    Activity activity;
    ArrayList<String> arrayList;
    ArrayList<String> staticlist;
    /**
     * 1 shows arrayList alone; any other value shows both lists.
     */
    int Static;
    AddSticker addSticker;
    public static int pos = -1;


    public HearSticketAdepter(Activity activity, ArrayList<String> staticlist, ArrayList<String> arrayList, int Static, AddSticker addSticker) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.addSticker = addSticker;
        this.staticlist = staticlist;
        this.Static = Static;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_file, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        // In mode 1 the position indexes arrayList directly, so with 4 paths positions 0 to 3 map
        // to arrayList.get(0) to get(3) and staticlist is ignored.
        if (Static == 1) {
            final File f = new File(arrayList.get(position));
            Bitmap myBitmap = MyConst.getImage(activity, f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", f.getAbsolutePath() + "");
            holder.imgStickerIcon.setImageBitmap(myBitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addSticker.addSticker(f.getAbsolutePath(),false);
                }
            });
        } else {
            // Outside mode 1, with 3 static paths, position 5 reads arrayList.get(5 - 3) =
            // arrayList.get(2).
            if (position < staticlist.size()) {
                final File f = new File(staticlist.get(position));
                Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                holder.imgStickerIcon.setImageBitmap(myBitmap);
                holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only items from staticlist are reported as bundled.
                        addSticker.addSticker(f.getAbsolutePath(),true);
                    }
                });
            } else {
                final File f = new File(arrayList.get(position - staticlist.size()));
                Bitmap myBitmap = MyConst.getImage(activity, f.getAbsolutePath());
                Log.d("yuyuyuyuyuuuuuuuuuuu", f.getAbsolutePath() + "");
                holder.imgStickerIcon.setImageBitmap(myBitmap);
                holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        addSticker.addSticker(f.getAbsolutePath(),false);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {

        Log.e("sdj-->", String.valueOf(Static));
        Log.e("sdj2-->", String.valueOf(arrayList.size() + staticlist.size()));
        // The count follows the same mode as onBindViewHolder; in mode 1 counting staticlist too
        // would ask for arrayList indexes past its end.
        if (Static == 1) {
            return arrayList.size();
        } else
            return arrayList.size() + staticlist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;
        RelativeLayout livemenu;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
            livemenu = itemView.findViewById(R.id.live);
        }
    }

    public interface AddSticker {
        /**
         * bundled is true only for paths taken from staticlist.
         */
        void addSticker(String path,boolean bundled);
    }
}
