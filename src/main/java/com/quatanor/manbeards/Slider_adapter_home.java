/*
 * Pager adapter for a fixed three-image carousel. The page count comes from image_back, and each
 * page is inflated from home_slider_row with its drawable set as the ImageView background. The key
 * object for each page is the inflated root view itself, which is why isViewFromObject compares by
 * identity.
 */
package com.quatanor.manbeards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class Slider_adapter_home extends PagerAdapter {
    /**
     * Array order is page order; adding or removing a drawable here changes getCount with no other
     * edit.
     */
    public  int[] image_back = {
            R.drawable.banner1,
            R.drawable.banner2,
            R.drawable.banner3,
    };




    Context context;
    LayoutInflater layoutInflater;

    public Slider_adapter_home(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return image_back.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot false and then calling addView lets the pager control
        // insertion; the returned view is what destroyItem later receives as object.
        View view = layoutInflater.inflate(R.layout.home_slider_row,container,false);
        ImageView imageView = view.findViewById(R.id.lin);

        imageView.setBackgroundResource(image_back[position]);
        container.addView(view);
        return view;

    }





    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // The cast requires the row layout's root to be a RelativeLayout; any exception while
            // removing is ignored.
            container.removeView((RelativeLayout) object);
        } catch (Exception ignored) {
        }
    }
}
