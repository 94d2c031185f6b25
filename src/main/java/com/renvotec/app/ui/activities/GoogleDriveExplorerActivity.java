/*
 * Lets the user browse Google Drive and pick a file, which is returned to the caller as RESULT_OK
 * with the file's id and name. Loading, sorting, folder navigation, back handling and auth
 * recovery are delegated to GDriveExplorerPresenter. The presenter reports back through the view
 * callbacks: showProgress and closeProgress swap the list and the spinner, getFilesFinished
 * installs a new adapter, and closeView finishes the activity. The MIME type from the launching
 * intent is shared with both the presenter and the adapter.
 */
package com.renvotec.app.ui.activities;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ammarptn.gdriverest.DriveServiceHelper;
import com.ammarptn.gdriverest.GoogleDriveFileHolder;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.mvp.presenters.GDriveExplorerPresenter;
import com.renvotec.app.mvp.views.GDriveExplorerView;
import com.renvotec.app.ui.adapters.GoogleDriveAdapter;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;

import java.util.List;

import icepick.State;
import moxy.presenter.InjectPresenter;

@SuppressWarnings("NullableProblems")
@SuppressLint("NonConstantResourceId")
public class GoogleDriveExplorerActivity extends BaseActivity implements GDriveExplorerView {
    /**
     * Key passed to GuiUtils.restoreScrollState each time a new file list arrives.
     */
    private static final int STORE_LIST_PARAMS = 175;
    /**
     * Assigned by the presenter binder; every method here that calls the presenter relies on it
     * already being set.
     */
    @InjectPresenter
    GDriveExplorerPresenter gDriveExplorerPresenter;
    private GoogleDriveAdapter googleDriveAdapter;
    /**
     * Item id of the add-folder menu entry, created in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    public static final int MENU_ADD = 21;
    private RecyclerView lvFilesList;
    private ProgressBar pkProgress;
    private Toolbar toolbar;

    /**
     * Kept in instance state, but initContent() overwrites it from the launching intent.
     */
    @State
    String mimeType;
    private RecyclerTouchListener mOnTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The account recovery screen started by resign() reports back here.
     */
    public final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> handleSignIn(result.getData()));

    /**
     * Forwards the recovery result, which may be null, to the presenter so it can retry the Drive
     * access that raised the auth exception.
     */
    protected void handleSignIn(Intent data) {
        gDriveExplorerPresenter.onSignInResult(data);
    }

    @Override
    public void initContent() {
        layoutId = R.layout.activity_google_drive_explorer;
        // Code below uses toolbar and lvFilesList, so initViews() must have bound them by this
        // point.
        super.initContent();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The result is null if the caller did not pass the extra. The same value goes to the
        // presenter here and later to each adapter built in getFilesFinished.
        String mimeType = getIntent().getStringExtra("MIME_TYPE_EXTRAS");
        this.mimeType = mimeType;
        gDriveExplorerPresenter.setMimeType(mimeType);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        lvFilesList.setLayoutManager(manager);

        DividerItemDecoration itemDecor = new DividerItemDecoration(this, manager.getOrientation());
        lvFilesList.addItemDecoration(itemDecor);

        // The listener is stored in a field so that onPause and onResume can detach and re-attach
        // this same instance.
        mOnTouchListener = new RecyclerTouchListener(this, lvFilesList);
        lvFilesList.removeOnItemTouchListener(mOnTouchListener);
        lvFilesList.addOnItemTouchListener(mOnTouchListener);
        mOnTouchListener.d.add(R.id.rlContent);
        mOnTouchListener.J = true;
        mOnTouchListener.H = new RecyclerTouchListener.OnRowClickListener() {
            @Override
            public void a(int position) { }

            @Override
            public void b(int independentViewID, int position) {
                // Only taps on the row's rlContent view select a file. getFile returns null for a
                // position past the end of the list, and that case is skipped.
                if (independentViewID == R.id.rlContent) {
                    GoogleDriveFileHolder selectedFile = googleDriveAdapter.getFile(position);
                    if (selectedFile != null) {
                        fileClick(selectedFile);
                    }
                }
            }
        };
    }

    /**
     * Folders are opened in place through the presenter, and any other MIME type ends the activity
     * with that file as the result.
     */
    private void fileClick(final GoogleDriveFileHolder file) {
        if (file.getMimeType().equals(DriveServiceHelper.TYPE_GOOGLE_DRIVE_FOLDER)) {
            gDriveExplorerPresenter.openFolder(file);
        } else {
            selectFile(file);
        }
    }

    private void selectFile(GoogleDriveFileHolder backupFile) {
        // The caller reads the chosen file from the extras "GDRIVE_FILE_ID_EXTRAS" and
        // "GDRIVE_FILE_NAME_EXTRAS".
        Intent returnIntent = new Intent();
        returnIntent.putExtra("GDRIVE_FILE_ID_EXTRAS", backupFile.getId());
        returnIntent.putExtra("GDRIVE_FILE_NAME_EXTRAS", backupFile.getName());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void addFolder(){
        // The presenter receives the entered name only if the dialog calls back, so the folder is
        // not created here.
        DialogUtils.editStringDialog(this, getString(R.string.message_ad_folder_name),
                name -> gDriveExplorerPresenter.addFolder(name));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added with MENU_ADD as its id and an empty title. Its tap is handled in
        // onOptionsItemSelected, not by a click listener.
        MenuItem miAdd = menu.add(Menu.NONE, MENU_ADD, Menu.NONE, "");
        miAdd.setIcon(R.drawable.ic_add_drive_folder);
        miAdd.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem sortByName = menu.add(getString(R.string.caption_sort_by_name));
        sortByName.setIcon(R.drawable.ic_sort);
        sortByName.setCheckable(true);
        // The two sort items' check states are both derived from isSortByDate, so exactly one of
        // them is checked. For example, when sorting by date, "by name" is unchecked and "by date"
        // is checked.
        sortByName.setChecked(!gDriveExplorerPresenter.isSortByDate());
        sortByName.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        // Returning true consumes the click, so onOptionsItemSelected is not reached.
        // invalidateOptionsMenu rebuilds the menu so that the check marks follow the new mode
        // after the list reloads in ascending order.
        sortByName.setOnMenuItemClickListener(item -> {
            gDriveExplorerPresenter.setSortByDate(false);
            gDriveExplorerPresenter.setSortAscending();
            gDriveExplorerPresenter.getData();
            invalidateOptionsMenu();
            return true;
        });

        MenuItem sortByDate = menu.add(getString(R.string.caption_sort_by_date));
        sortByDate.setIcon(R.drawable.ic_sort);
        sortByDate.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
        sortByDate.setCheckable(true);
        sortByDate.setChecked(gDriveExplorerPresenter.isSortByDate());
        sortByDate.setOnMenuItemClickListener(item -> {
            gDriveExplorerPresenter.setSortByDate(true);
            gDriveExplorerPresenter.setSortAscending();
            gDriveExplorerPresenter.getData();
            invalidateOptionsMenu();
            return true;
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow takes the same path as the system back button.
        if (itemId == android.R.id.home) {
            backPressed();
            return false;
        } else if (itemId == MENU_ADD) {
            addFolder();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void backPressed() {
        gDriveExplorerPresenter.back();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    @Override
    public void closeProgress() {
        lvFilesList.setVisibility(View.VISIBLE);
        pkProgress.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        lvFilesList.setVisibility(View.GONE);
        pkProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFilesFinished(List<GoogleDriveFileHolder> files) {
        // A new adapter is built for every result, and the current mimeType decides the icons of
        // non-folder files. The helper calls are meant to keep the list position across these
        // reloads.
        googleDriveAdapter = new GoogleDriveAdapter(files, mimeType);
        GuiUtils.setAdapterKeepPosition(lvFilesList, googleDriveAdapter);
        GuiUtils.restoreScrollState(this, lvFilesList, STORE_LIST_PARAMS);
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void resign(UserRecoverableAuthIOException userRecoverableException) {
        // The exception's intent opens the account recovery screen. Its result comes back through
        // signInLauncher to handleSignIn.
        CommonUtils.launchSafely(signInLauncher, userRecoverableException.getIntent());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's own state is written into the same bundle after the superclass has saved
        // its state.
        gDriveExplorerPresenter.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The presenter restores its state from the bundle only after the superclass restore has
        // finished.
        gDriveExplorerPresenter.restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lvFilesList != null) {
            // Re-attaches the listener that onPause() removed. Removing first avoids a second
            // registration on the first resume, since initContent() already added it.
            lvFilesList.removeOnItemTouchListener(mOnTouchListener);
            lvFilesList.addOnItemTouchListener(mOnTouchListener);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the listener while paused stops row taps from being handled until onResume
        // attaches it again.
        lvFilesList.removeOnItemTouchListener(mOnTouchListener);
    }

    @Override
    public void initViews() {
        // These views must be found before initContent uses the toolbar and lvFilesList. The ids
        // come from the layout that initContent sets in layoutId.
        super.initViews();

        lvFilesList = (RecyclerView) findViewById(R.id.lvFilesList);
        pkProgress = (ProgressBar) findViewById(R.id.pkProgress);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }
}
