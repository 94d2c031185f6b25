/*
 * Rounded bottom sheet with share and close buttons that also performs the file action after an
 * export. The tag passed to newInstance lives in fragment arguments and is restored in onCreate.
 * onViewCreated calls the overridable bindButtons, which subclasses extend with their own buttons.
 * performExport opens, shares or announces an Excel file depending on the ExportAction.
 */
package com.renvotec.app.ui.components.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.Collections;

public class ExportFileBottomSheet extends BottomSheetDialogFragment {
    /**
     * Default, also used when the fragment has no arguments.
     */
    public String tag = "ExportFileBottomSheet";
    public Callback callback;

    public interface Callback {
        void onExport();

        void onShare();

        void onCancel();
    }

    public static ExportFileBottomSheet newInstance(String tag) {
        ExportFileBottomSheet bottomSheet = new ExportFileBottomSheet();
        Bundle args = new Bundle();
        args.putString("arg_tag", tag);
        bottomSheet.setArguments(args);

        return bottomSheet;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If arguments exist but lack "arg_tag", tag becomes null rather than the default.
        tag = getArguments() != null ? getArguments().getString("arg_tag") : "ExportFileBottomSheet";
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The rounded background goes on the parent of the inflated view, which exists only after
        // the view is attached to the sheet.
        if (getView() != null && getView().getParent() instanceof View) {
            ((View) getView().getParent()).setBackgroundResource(R.drawable.bottom_corners_rounded_background);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottom_sheet_data_import_export, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        bindButtons(view);
    }

    /**
     * Overridable. A subclass binds its extra buttons and then calls super so share and close stay
     * wired.
     */
    public void bindButtons(@NonNull View view) {
        View btnShare = view.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new ExportSheetClickListener(this, 0));
        View btnClose = view.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new ExportSheetClickListener(this, 1));
    }

    public void performExport(BaseActivity activity, String fileName, ExportAction exportAction) {
        // Cases follow the ordinal, so they depend on the declaration order of the ExportAction
        // constants. Ordinal 0 opens the file, 1 shares it through a chooser and 2 shows a created
        // message; other ordinals do nothing.
        switch (exportAction.ordinal()) {
            case 0: {
                // Any exception while building or starting the view intent is printed and shown as
                // a toast with its localized message.
                try {
                    Intent intent = GuiUtils.createViewFileIntent(FileUtils.getUriForFile(fileName), "application/vnd.ms-excel");
                    CommonUtils.startActivitySafely(activity, intent);
                } catch (Exception exc) {
                    exc.printStackTrace();
                    GuiUtils.showToastOrDefault(exc.getLocalizedMessage());
                }
                break;
            }
            case 1: {
                Intent intent = GuiUtils.createShareExcelIntent(Collections.singletonList(FileUtils.getUriForFile(fileName)));
                // The chooser gets an empty title.
                CommonUtils.startActivitySafely(activity, Intent.createChooser(intent, ""));
                break;
            }
            case 2: {
                // msg_file_was_created needs one format placeholder, which receives fileName.
                GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.msg_file_was_created), fileName));
                break;
            }
        }
    }
}
