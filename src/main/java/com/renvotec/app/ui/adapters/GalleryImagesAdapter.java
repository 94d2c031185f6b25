/*
 * Serves the pages of a gallery ViewPager: page 0 shows the main image described by imageSettings,
 * and each later page shows one TovarImage from the images list. On list pages the edit callbacks
 * of ItemImageView become EventBus events carrying the image or its path, so the screen that
 * subscribes does the actual work; some callbacks first check that the file exists and otherwise
 * show a toast. There is no constructor, so the fields must all be set before the pager first asks
 * for pages. The flags buttonsDisabled and overlayHidden change each page after it is built.
 */
package com.renvotec.app.ui.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.renvotec.app.R;
import com.renvotec.app.data.beans.MainImageSettings;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.events.ui.TovarImageCropClickEvent;
import com.renvotec.app.events.ui.TovarImageDeleteClickEvent;
import com.renvotec.app.events.ui.TovarImageSetAsMainClickEvent;
import com.renvotec.app.events.ui.TovarImageShareClickEvent;
import com.renvotec.app.events.ui.TovarImageViewClickEvent;
import com.renvotec.app.events.ui.TovarImagesViewClickEvent;
import com.renvotec.app.ui.components.views.ItemImageView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class GalleryImagesAdapter extends PagerAdapter {
    public Context context;
    public MainImageSettings imageSettings;
    public ArrayList images;
    public boolean buttonsDisabled;
    public boolean overlayHidden;

    @Override
    public int getCount() {
        // There is one page more than the list holds, for the main image at position 0; for
        // example, 3 images give 4 pages.
        return images.size() + 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager treat every page as gone on notifyDataSetChanged, so all
        // pages are destroyed and built again from the current fields.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.view_gallery_pager_item, container, false);
        ItemImageView imageView = itemView.findViewById(R.id.itemImageView);
        imageView.setGallery(imageSettings.editable);

        // the first page shows the main image, the rest come from the image list
        if(position == 0) {
            imageView.setImageLayout(imageSettings.imagePath);
            imageView.setEditListener(imageSettings.editListener);
            imageView.emptyLayout.setVisibility(View.GONE);
        } else {
            // List pages are shifted by one, so page 2 shows images.get(1).
            TovarImage image = (TovarImage)images.get(position - 1);
            image.getData(image.id);
            imageView.setImageLayout(image.getFullPath());
            // The anonymous listener captures this page's image, so each event carries the image
            // of the page where the button was pressed.
            imageView.setEditListener(new ItemImageView.OnImageEditListener() {
                @Override
                public void onDeleteImage() { }

                @Override
                public void onRotateLeft() {
                    TovarImageDeleteClickEvent event = new TovarImageDeleteClickEvent();
                    event.tovarImage = image;
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onRotateRight() {
                    // The event is posted only when the image file is on disk; otherwise a toast
                    // names the missing file path and nothing is posted.
                    if (image.fileExists()) {
                        TovarImageSetAsMainClickEvent event = new TovarImageSetAsMainClickEvent();
                        event.tovarImage = image;
                        EventBus.getDefault().post(event);
                    } else {
                        GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.image_file_not_found), image.getFilePath()));
                        Log.d("DEBUG_TAG", "TovarImagesViewHolder on set as main click tovar image invalid");
                    }
                }

                @Override
                public void onShareImage() {
                    if (image.fileExists()) {
                        TovarImageViewClickEvent event = new TovarImageViewClickEvent();
                        event.imagePath = image.getFullPath();
                        EventBus.getDefault().post(event);
                    } else {
                        GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.image_file_not_found), image.getFilePath()));
                        Log.d("DEBUG_TAG", "TovarImagesViewHolder on view click tovar image invalid");
                    }

                }

                @Override
                public void onCropImage() {
                    TovarImageCropClickEvent event = new TovarImageCropClickEvent();
                    event.tovarImage = image;
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onCameraClick() {
                    TovarImagesViewClickEvent event = new TovarImagesViewClickEvent();
                    event.tovarImage = image;
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onFileSelect() {
                    if (image.fileExists()) {
                        TovarImageShareClickEvent event = new TovarImageShareClickEvent();
                        event.tovarImage = image;
                        EventBus.getDefault().post(event);
                    } else {
                        GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.image_file_not_found), image.getFilePath()));
                        Log.d("DEBUG_TAG", "TovarImagesViewHolder on set as main click tovar image invalid");
                    }
                }

                @Override
                public void onClearImage() {
                    Log.d("DEBUG_TAG", "TovarImagesViewHolder unexpected click on load button");
                }

                @Override
                public void onGalleryClick() { }
            });
        }
        container.addView(imageView);
        // This runs after the page content is set up, so it overrides the visibility the setup
        // left on the buttons and layouts and also clears the click listener.
        if (buttonsDisabled) {
            Log.d("disable_image", "hide image view buttons");
            imageView.enabled = true;
            imageView.contentLayout.setVisibility(View.GONE);
            imageView.rotateLeftButton.setVisibility(View.GONE);
            imageView.rotateRightButton.setVisibility(View.GONE);
            imageView.emptyLayout.setVisibility(View.GONE);
            imageView.setOnClickListener(null);
        }

        if (overlayHidden) {
            imageView.enabled = true;
            View loadedLayoutOverlay = imageView.loadedLayout;
            // loadedLayout may be null, so it is hidden only when present; INVISIBLE keeps its
            // space in the layout.
            if (loadedLayoutOverlay != null) {
                loadedLayoutOverlay.setVisibility(View.INVISIBLE);
            }
        }
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the object that instantiateItem returned; isViewFromObject matches pages to
        // views by identity.
        container.removeView((View) object);
    }
}
