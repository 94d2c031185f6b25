/*
 * Shows the localized changelog.html page in a web view with built-in zoom controls. The title is
 * set as the fragment is created, and the separate title view is hidden on every resume.
 */
package com.renvotec.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvotec.app.R;
import com.renvotec.app.ui.components.views.LollipopFixedWebView;

public class ChangeLogFragment extends BaseFragment {
    public LollipopFixedWebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is already set here because onAttach runs before onCreate.
        showTitle(getString(R.string.title_change_log));
        setHasOptionsMenu(false);
        // Asks the host to rebuild its options menu now that this fragment has none.
        activity.invalidateOptionsMenu();
    }

    @Override
    public final void onContentViewCreated(View view) {
        webView = view.findViewById(R.id.web_view);
    }

    @Override
    public final void onViewReady() {
        String url = HelpFragment.buildLocalizedUrl("changelog.html");
        webView.loadUrl(url);
        webView.getSettings().setBuiltInZoomControls(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on each resume, after showTitle in onCreate made the view visible, so only the
        // activity title remains shown.
        hideTitleView();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_change_log, container, false);
    }
}
