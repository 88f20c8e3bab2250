/*
 * Presents one list built from two sources. Positions below assetList.size() are asset fonts;
 * later positions index fileList after subtracting that size. Each bind builds the Typeface again
 * and compares the row's name with the global MyConst.g_fontName to choose the highlight. A tap
 * passes the typeface and name to MyListener; the highlights change only when rows are bound
 * again.
 */
package com.quatanor.manbeards.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.R;
import com.quatanor.manbeards.Utilities.MyConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Font list: the asset fonts (bare names under assets/fonts/) first, then the downloaded font
 * files. Each row shows a sample in its typeface; the row named by MyConst.g_fontName is
 * highlighted.
 */
public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.MyViewHolder> {

    Activity activity;
    List<String> assetList;
    ArrayList<String> fileList;
    MyListener listener;

    public TextStyleAdapter(Activity activity, List<String> assetList, ArrayList<String> fileList, MyListener listener) {
        this.activity = activity;
        // A null asset list (IOException while listing) is shown as empty.
        this.assetList = assetList == null ? new ArrayList<String>() : assetList;
        // Unlike assetList this is stored as given, and getItemCount calls size() on it, so it
        // must not be null.
        this.fileList = fileList;
        this.listener = listener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_text_style, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final String name;
        final Typeface typeface;
        // Example: 3 asset fonts and 2 files give positions 0..2 for assets, and positions 3 and 4
        // map to fileList indexes 0 and 1.
        if (position < assetList.size()) {
            name = assetList.get(position);
            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + name);
        } else {
            String path = fileList.get(position - assetList.size());
            // Downloaded fonts are named by their file name with extension, the same form as the
            // asset list entries.
            name = new File(path).getName();
            typeface = Typeface.createFromFile(path);
        }
        holder.txtStyle.setTypeface(typeface);
        // When g_fontName is null, equals() is false and every row stays white.
        if (name.equals(MyConst.g_fontName))
            holder.txtStyle.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
        else
            holder.txtStyle.setBackgroundColor(Color.WHITE);
        holder.txtStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the Typeface already built for this row, so the receiver does not load
                // the font again.
                listener.callback(typeface, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts both sources so that positions past the asset list reach the downloaded files.
        return assetList.size() + fileList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtStyle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            txtStyle = itemView.findViewById(R.id.txtStyle);
        }
    }

    public interface MyListener {
        void callback(Typeface font, String fontName);
    }
}
