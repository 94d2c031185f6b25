/*
 * One callback object serves the print form list fragment in four roles: finishing a print,
 * receiving a chosen file URI, handling an activity result, and receiving a selected online font.
 * Each method reaches the matching presenter through the fragment at call time. Font selection
 * checks for an existing copy, then cancels the pending unique font download and enqueues a new
 * one.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.work.WorkManager;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.managers.FontManager;
import com.renvotec.app.data.models.firebase.PrintFontFile;
import com.renvotec.app.mvp.presenters.PrintFontOnlineListPresenter;
import com.renvotec.app.mvp.presenters.PrintPresenter;
import com.renvotec.app.mvp.views.PrintView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.FileDialogListener;

public final class PrintFormCallbacks implements BaseCallback, SelectObjectCallback, FileDialogListener, ActivityResultCallback {
    public final PrintFormListFragment fragment;

    public PrintFormCallbacks(PrintFormListFragment printFormListFragment) {
        this.fragment = printFormListFragment;
    }

    @Override
    public void onComplete() {
        PrintPresenter printPresenter = this.fragment.printPresenter;
        // printManager.finishPrint runs before the progress indicator closes.
        printPresenter.printManager.finishPrint();
        ((PrintView) printPresenter.getViewState()).closeLoadProgress();
    }

    @Override
    public void d(Uri uri) {
        PrintFormListFragment printFormListFragment = this.fragment;
        // The URI is loaded as a form for the fragment's docType as it stands at the moment of the
        // call.
        printFormListFragment.printFormLoaderPresenter.loadForm(uri, printFormListFragment.docType);
    }

    @Override
    public void onActivityResult(Object obj) {
        // The result object is cast to ActivityResult without a check, so it must only be
        // registered with a launcher that delivers ActivityResult.
        ActivityResult activityResult = (ActivityResult) obj;
        PrintFormListFragment printFormListFragment = this.fragment;
        printFormListFragment.getClass();
        Intent intent = activityResult.getData();
        // A result without a data intent is ignored. A missing PRINT_FORM_ID extra becomes -1 and
        // is still passed to refreshForms.
        if (intent != null) {
            printFormListFragment.refreshForms(intent.getIntExtra("PRINT_FORM_ID", -1));
        }
    }

    @Override
    public void onSelected(Object obj) {
        PrintFontFile printFontFile = (PrintFontFile) obj;
        PrintFontOnlineListPresenter printFontOnlineListPresenter = this.fragment.printFontOnlineListPresenter;
        printFontOnlineListPresenter.getClass();
        // A font the prefs manager already knows is not downloaded again; instead a toast names
        // its file.
        if (StockApp.getPrefsManager().fontExists(printFontFile)) {
            GuiUtils.showToastOrDefault(String.format(ResUtils.getString(R.string.font_already_exists), printFontFile.getFileName()));
            return;
        }
        printFontOnlineListPresenter.fontManager.getClass();
        // Any unique work named font_download is cancelled before the new download is enqueued
        // with the font's URL and file name.
        WorkManager.getInstance(StockApp.getInstance()).cancelUniqueWork("font_download");
        FontManager fontManager = printFontOnlineListPresenter.fontManager;
        String url = printFontFile.getUrl();
        String fileName = printFontFile.getFileName();
        fontManager.getClass();
        FontManager.enqueueDownload(url, fileName);
    }
}
