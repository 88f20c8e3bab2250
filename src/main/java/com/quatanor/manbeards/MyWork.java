/*
 * onCreate lists the app's pictures folder once, sorts the files newest first by lastModified, and
 * shows them in a three-column grid. The inner adapter reads the shared files list and decodes a
 * reduced thumbnail on each bind. The list is built only in onCreate, so images saved while the
 * screen is open do not appear until it is created again.
 */
package com.quatanor.manbeards;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Grid of the images saved by MyConst.saveImageToSD (the app's pictures folder), newest first.
 */
public class MyWork extends AppCompatActivity {

    RecyclerView myWorkRecycler;
    List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work);
        myWorkRecycler = findViewById(R.id.myWorkRecycler);
        // listFiles returns null when the folder cannot be listed; the null check then leaves the
        // grid empty.
        File[] list = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (list != null)
            files.addAll(Arrays.asList(list));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // b is compared before a, giving descending times; Long.compare avoids the
                // overflow that subtracting two longs could cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        myWorkRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        myWorkRecycler.setAdapter(new MyWorkAdapter());
    }

    class MyWorkAdapter extends RecyclerView.Adapter<MyWorkAdapter.MyViewHolder> {

        @Override
        @NonNull
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_my_work, viewGroup, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            String path = files.get(position).getAbsolutePath();
            // Thumbnails are decoded at reduced size: the largest power of two keeping the
            // shorter side at 256 pixels or more.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            // Example: a 1080x1920 image has a shorter side of 1080. 1080/2=540 gives a sample of
            // 2, and 1080/4=270 gives 4. 1080/8=135 is below 256, so the loop stops and the image
            // decodes at 270x480.
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= 256)
                sample *= 2;
            options.inJustDecodeBounds = false;
            // The sample is always a power of two, which the decoder uses exactly.
            options.inSampleSize = sample;
            // Decoded on the main thread at each bind; nothing is cached between binds.
            holder.imgMyWork.setImageBitmap(BitmapFactory.decodeFile(path, options));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgMyWork;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                imgMyWork = itemView.findViewById(R.id.imgMyWork);
            }
        }
    }
}
