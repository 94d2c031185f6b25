/*
 * Lists the print screen calls for a loading indicator and for showing a PDF by Uri.
 */
package com.renvotec.app.mvp.views;

import android.net.Uri;

public interface PrintView extends BaseView {

    void showLoadProgress(String message);
    void closeLoadProgress();
    void showPdf(Uri uri);
}
