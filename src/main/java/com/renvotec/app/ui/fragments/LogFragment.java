/*
 * Fragment that shows log text in an editable field and offers a share action. It reads its title,
 * file path and mail subject from optional arguments in onCreate. onViewReady fills the field from
 * the log manager's pending entries. The share item hands the current text to
 * MenuItemClickHandler, which writes it to filePath and sends it.
 */
package com.renvotec.app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class LogFragment extends BaseFragment {
    @State
    String filePath;
    @State
    String subject;
    public String chooserTitle;
    public EditText logView;

    public LogManager logManager;
    public PrefsManager prefsManager;

    public LogFragment() {
        // The errors log path is the default; a FILE_PATH_EXTRAS argument replaces it in onCreate.
        this.filePath = FileUtils.getErrorsLogPath();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_log, parent, false);
    }

    @Override
    public final void onContentViewCreated(View contentView) {
        logView = contentView.findViewById(R.id.log_view);
        chooserTitle = getString(R.string.share_chooser_title);
    }

    @Override
    public final void onViewReady() {
        ArrayList<String> list = logManager.pendingLogs;
        // The field is cleared first, so an empty pending list leaves it blank rather than showing
        // old text.
        logView.setText((CharSequence) null);
        if (list.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each entry is followed by two newlines, so entries are separated by a blank line;
            // for example ["a", "b"] becomes "a\n\nb\n\n".
            for (String entry : list) {
                stringBuilder.append(entry).append("\n\n");
            }
            logView.setText(stringBuilder.toString());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subject = getString(R.string.log);

        // Injection happens in onCreate, before onViewReady reads logManager.pendingLogs.
        StockApp.getInstance().getAppComponent().injectLogFragment(this);

        setHasOptionsMenu(true);

        String title = getString(R.string.log);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing, and then the default "log" title is kept.
            int titleResId = getArguments().getInt("LOG_TITLE");
            if (titleResId > 0) {
                title = ResUtils.getString(titleResId);
            }
            if (arguments.containsKey("FILE_PATH_EXTRAS")) {
                filePath = arguments.getString("FILE_PATH_EXTRAS");
            }
            if (arguments.containsKey("LOG_SUBJECT")) {
                subject = arguments.getString("LOG_SUBJECT");
            }
        }
        showTitle(title);
        hideTitleView();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The item gets an empty title and is always shown as an icon; MenuItemClickHandler kind 0
        // performs the share.
        MenuItem item = menu.add("");
        item.setIcon(R.drawable.ic_share_white_24dp);
        item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItemClickHandler(this, 0));
        super.onCreateOptionsMenu(menu, inflater);
    }
}
