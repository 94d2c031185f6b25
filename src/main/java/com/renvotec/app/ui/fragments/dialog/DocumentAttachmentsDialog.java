/*
 * Shows a dialog that lists a document's attachments. When actions are on, it also shows rows to
 * pick a new attachment from the gallery, the camera or a file. The adapter's remove and open
 * events go unchanged to the host's Callback. Pick taps go to a shared click listener that is
 * given this dialog and a row code. show must run before setLoading, because show inflates the
 * layout and fills the view fields that setLoading toggles. The adapter and image selector are
 * created with the dialog, so repeated show calls reuse them.
 */
package com.renvotec.app.ui.fragments.dialog;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.DocumentAttachment;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.AttachmentsAdapter;
import com.renvotec.app.ui.components.img.ImageSelector;

public class DocumentAttachmentsDialog {
    public final BaseActivity activity;
    public final ImageSelector imageSelector = ModelProvider.createImageSelector();
    public final AttachmentsAdapter adapter;
    /**
     * The same flag is given to the adapter and checked in show, so it governs both the rows and
     * the pick options.
     */
    public final boolean showActions;
    public final Callback callback;
    public ProgressBar progressBar;
    public LinearLayout contentLayout;
    public RecyclerView recyclerView;
    public View emptyView;

    public DocumentAttachmentsDialog(BaseActivity activity, Callback callback, boolean showActions) {
        this.activity = activity;
        this.callback = callback;
        this.showActions = showActions;
        // The anonymous callback only relays each event and captures the constructor's callback
        // parameter directly.
        adapter = new AttachmentsAdapter(showActions, new AttachmentsAdapter.Callback() {
            @Override
            public void onAttachmentRemove(DocumentAttachment attachment) {
                callback.onAttachmentDelete(attachment);
            }

            @Override
            public void onAttachmentOpen(DocumentAttachment attachment) {
                callback.onAttachmentOpen(attachment);
            }
        });
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View v = inflater.inflate(R.layout.attachments_dialog_layout, null);

        View selectImageFromGalleryLayout = v.findViewById(R.id.select_image_from_gallery_layout);
        View selectImageWithCamLayout = v.findViewById(R.id.take_img_with_cam_layout);
        View selectFileLayout = v.findViewById(R.id.select_file_layout);

        // These four fields stay null until show runs, so calling setLoading earlier throws a
        // NullPointerException.
        progressBar = v.findViewById(R.id.progress_bar);
        contentLayout = v.findViewById(R.id.content_layout);
        recyclerView = v.findViewById(R.id.attachments_view);
        emptyView = v.findViewById(R.id.empty_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The divider follows the manager's orientation, which is vertical by default.
        recyclerView.addItemDecoration(new DividerItemDecoration(activity,
                linearLayoutManager.getOrientation()));
        recyclerView.setAdapter(adapter);

        // Without actions, the three pick rows get no click listener. Otherwise each row gives the
        // shared listener class its own code: gallery 1, camera 0, file 2.
        if (showActions) {
            selectImageFromGalleryLayout.setOnClickListener(new DocumentAttachmentsClickListener(this, 1));
            selectImageWithCamLayout.setOnClickListener(new DocumentAttachmentsClickListener(this, 0));
            selectFileLayout.setOnClickListener(new DocumentAttachmentsClickListener(this, 2));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.AppTheme_AlertDialog);
        builder.setView(v);
        builder.setTitle(R.string.tab_images);
        // With a null handler, tapping OK just dismisses the dialog.
        builder.setPositiveButton(R.string.button_ok, null);
        // builder.show creates and shows the dialog, and its return value is dropped, so this
        // class keeps no handle to dismiss it later.
        builder.show();
    }

    /**
     * true shows the spinner and makes the content and list INVISIBLE, which keeps their layout
     * space. false removes the spinner with GONE and shows both again; emptyView is left as it is.
     */
    public void setLoading(boolean loading) {
        int visibility = loading ? View.INVISIBLE : View.VISIBLE;
        if (loading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(visibility);
        recyclerView.setVisibility(visibility);
    }

    /**
     * onAttachmentDelete and onAttachmentOpen are fed by the adapter's remove and open events.
     */
    public interface Callback {
        void onPathSelected(String path);

        void onUriSelected(Uri uri);

        void onAttachmentDelete(DocumentAttachment attachment);

        void onAttachmentOpen(DocumentAttachment attachment);
    }
}
