/*
 * Shows filter thumbnails from two path lists in one RecyclerView: every entry of staticfilter
 * first, then every entry of arrayList, so any position at or past staticfilter.size() is shifted
 * back by that size before indexing arrayList. Tapping a thumbnail searches the thumbnail's own
 * folder for a file ending in .acv and hands that path to the setOverLay callback, flagged true
 * when it came from staticfilter. The tapped position goes into the static pos, which every
 * instance of this adapter shares, and the whole list is rebound so just that row gets
 * colorPrimary.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.R;
import com.quatanor.manbeards.Utilities.MyConst;

import java.io.File;
import java.util.ArrayList;

public class FilterEffectAdepter extends RecyclerView.Adapter<FilterEffectAdepter.MyViewHolder> {

    Activity activity;
    ArrayList<String> staticfilter;
    ArrayList<String> arrayList;
    /**
     * -1 matches no position, so nothing is highlighted; being static, a newly built adapter
     * starts with whatever position was last tapped in any instance.
     */
    public static int pos = -1;
    private setOverLay setOverLay;

    public FilterEffectAdepter(Activity activity, ArrayList<String> staticfilter, ArrayList<String> arrayList, setOverLay setOverLay) {
        this.activity = activity;
        this.staticfilter = staticfilter;
        this.arrayList = arrayList;
        this.setOverLay = setOverLay;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cuve_raw_file, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {


        // Both branches set a colour because recycled holders keep the background of the row they
        // showed before.
        if (pos == position)
            holder.livemenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        else
            holder.livemenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.dull));

        // With 3 static paths and 2 in arrayList, positions 0 to 2 read staticfilter and position
        // 4 reads arrayList.get(4 - 3) = arrayList.get(1).
        if (position < staticfilter.size()) {
            final File f = new File(staticfilter.get(position));
            // Static thumbnails are decoded straight from the file, while the other branch goes
            // through MyConst.getImage.
            Bitmap myBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", f.getAbsolutePath() + "");
            holder.imgStickerIcon.setImageBitmap(myBitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String acvPath = null;

                    String dirPath = f.getParent();
                    File p = new File(dirPath);
                    File[] files = p.listFiles();
                    // With several .acv files the last one in listFiles order wins, and
                    // File.listFiles promises no order; with none, acvPath stays null and null is
                    // what the callback gets.
                    for (File file : files) {
                        if (file.getName().endsWith(".acv"))
                            acvPath = file.getAbsolutePath();
                    }

                    setOverLay.setOverLay(acvPath, true);
                    // pos is set before the rebind so every row, the old highlight included,
                    // repaints against the new selection.
                    pos = position;
                    notifyDataSetChanged();
                }
            });
        } else {
            final File f = new File(arrayList.get(position - staticfilter.size()));
            Bitmap myBitmap = MyConst.getImage(activity, f.getAbsolutePath());
            Log.d("yuyuyuyuyuuuuuuuuuuu", f.getAbsolutePath() + "");
            holder.imgStickerIcon.setImageBitmap(myBitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String acvPath = null;

                    String dirPath = f.getParent();
                    File p = new File(dirPath);
                    File[] files = p.listFiles();
                    for (File file : files) {
                        if (file.getName().endsWith(".acv"))
                            acvPath = file.getAbsolutePath();
                    }
                    setOverLay.setOverLay(acvPath, false);
                    pos = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // The count is the sum of both lists, which keeps the offset indexing in onBindViewHolder
        // in range.
        return arrayList.size() + staticfilter.size();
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

    /**
     * isStatic is true for a path taken from staticfilter and false for one from arrayList.
     */
    public interface setOverLay {
        void setOverLay(String filePath, boolean isStatic);
    }
}
