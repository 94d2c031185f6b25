/*
 * Pages full-screen zoomable images in a ViewPager, one page per file path, and decodes each file
 * into a TouchImageView when its page is created. context and paths are set from outside before
 * use.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ortiz.touchview.TouchImageView;
import com.renvotec.app.R;

import java.util.ArrayList;

public class ImagePageViewAdapter extends PagerAdapter {
    public Context context;
    public ArrayList paths;

    @Override
    public int getCount() {
        // A null path list counts as empty, which gives zero pages instead of a crash.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_image_view_pager, container, false);
        TouchImageView ivImage = view.findViewById(R.id.ivImage);
        loadImage(ivImage, (String) paths.get(position));

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // The cast requires the root of view_image_view_pager to be a LinearLayout; any other root
        // type throws ClassCastException here.
        container.removeView((LinearLayout) object);
    }

    public void loadImage(TouchImageView ivImage, String imagePath) {
        Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
        // A missing or undecodable file leaves the image view as it was inflated and only writes a
        // log line.
        if (myBitmap == null) {
            Log.d("DEBUG_TAG", "ImagePageViewAdapter bitmap is null");
            return;
        }
        ivImage.setImageBitmap(myBitmap);
    }
}
