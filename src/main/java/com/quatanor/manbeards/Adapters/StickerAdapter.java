/*
 * Binds each path in arrayList to the ImageView of a row_file row, decoding the bitmap on the main
 * thread in every bind. The isfile flag set in the constructor applies to all rows and picks
 * between a direct file decode and MyConst.getImage. A tap passes the row's path and the same flag
 * to AddSticker, so the receiver knows how to load it.
 */
package com.quatanor.manbeards.Adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.R;
import com.quatanor.manbeards.Utilities.MyConst;

import java.util.ArrayList;

/**
 * Stickers of one pack. Downloaded files (isfile) are decoded straight from the path, the others
 * through MyConst.getImage. A tap hands the path and the flag to the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

    Activity activity;
    ArrayList<String> arrayList;
    AddSticker addSticker;
    boolean isfile;

    public StickerAdapter(Activity activity, ArrayList<String> arrayList, AddSticker addSticker, boolean isfile) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.addSticker = addSticker;
        this.isfile = isfile;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_file, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // Held as a final local so each row's click reports that row's own path.
        final String path = arrayList.get(position);
        Bitmap myBitmap;
        // decodeFile returns null for an unreadable path, which leaves the row's image empty.
        if (isfile)
            myBitmap = BitmapFactory.decodeFile(path);
        else
            myBitmap = MyConst.getImage(activity, path);
        holder.imgStickerIcon.setImageBitmap(myBitmap);
        holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is passed back with the path because the receiver must load it the same
                // way this row did.
                addSticker.addSticker(path, isfile);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so callers that change it must notify the
        // adapter.
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // The lookup is done once per holder instead of on every bind.
            imgStickerIcon = itemView.findViewById(R.id.imgStickerIcon);
        }
    }

    public interface AddSticker {
        void addSticker(String url, boolean isfile);
    }
}
