/*
 * Shows the entries of COLORS in array order, one row_text_color swatch each, and passes the
 * tapped colour as an ARGB int to SetMyColor. The item count comes from the array length, so every
 * bound position is a valid index.
 */
package com.quatanor.manbeards.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatanor.manbeards.R;

/**
 * A fixed palette of text colours shown as swatches. A tap hands the colour to the listener.
 */
public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.MyViewHolder> {

    /**
     * Sixteen ARGB ints with full alpha; their order here is the order of the swatches on screen.
     */
    private static final int[] COLORS = {
            Color.WHITE, Color.BLACK, Color.GRAY, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3,
            0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF607D8B};

    Context context;
    SetMyColor setMyColor;

    public TextColorAdapter(Context context, SetMyColor setMyColor) {
        this.context = context;
        this.setMyColor = setMyColor;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_text_color, viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // position is always in 0..COLORS.length-1 because getItemCount returns the array length.
        final int color = COLORS[position];
        holder.colorView.setBackgroundColor(color);
        holder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each swatch's click sends the colour captured for that row.
                setMyColor.setMyColor(color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return COLORS.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View colorView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.colorView);
        }
    }

    public interface SetMyColor {
        void setMyColor(int color);
    }
}
