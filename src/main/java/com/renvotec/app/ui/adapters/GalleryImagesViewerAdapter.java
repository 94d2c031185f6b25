/*
 * Shows a strip of gallery thumbnails in a RecyclerView from a list of file paths and marks the
 * row at selectedPosition as selected. Each bind decodes the file at that path straight into the
 * row's ImageView. context and paths have no constructor and must be set before the first layout.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.ui.viewholders.GalleryImagesViewerViewHolder;
import com.renvotec.app.utils.GuiUtils;

import java.util.ArrayList;

public class GalleryImagesViewerAdapter extends RecyclerView.Adapter<GalleryImagesViewerViewHolder> {
    public Context context;
    public ArrayList paths;
    /**
     * Defaults to the first row; on bind, only the row whose position equals this value is marked
     * selected.
     */
    public int selectedPosition = 0;

    @NonNull
    @Override
    public GalleryImagesViewerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_gallery_item_image, parent, false);
        return new GalleryImagesViewerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryImagesViewerViewHolder holder, int position) {
        loadBitmap(holder.ivImage, (String) paths.get(position));
        holder.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public void loadBitmap(ImageView ivImage, String imagePath) {
        try {
            Bitmap myBitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null for a missing or unreadable file. In that case the view is
            // cleared.
            if (myBitmap == null) {
                Log.d("DEBUG_TAG", "GalleryActivityImageViewHolder bitmap is null");
                ivImage.setImageDrawable(null);
                return;
            }
            ivImage.setImageBitmap(myBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
        }
    }
}
