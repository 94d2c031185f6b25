/*
 * Edits one tag's name and color, then closes the screen with a result code. The activity is the
 * TagItemView: user actions copy the name field into presenter.tag and call the presenter. The
 * presenter's view state calls back into requestClose, cancelClose, setIconColor and the other
 * view methods. Saving and change checks run as Rx chains held by the presenter, and
 * presenter.loading blocks a second save while one is running. Closing with unsaved changes first
 * asks through a dialog, and only a confirmed close discards them with tag.cancel().
 */
package com.renvotec.app.ui.activities.editors;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudTag;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.mvp.presenters.TagItemPresenter;
import com.renvotec.app.mvp.views.TagItemView;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.disposables.Disposable;

import moxy.presenter.InjectPresenter;

public class TagItemActivity extends BaseActivity implements TagItemView {
    public static final int DEFAULT_ID = 0;
    @InjectPresenter
    TagItemPresenter presenter;

    public Toolbar toolbar;
    public EditText nameInput;
    public Button colorButton;
    public ProgressBar progressBar;

    public String optionsMenuTitle;
    public String deleteTitle;
    public String deleteMessage;

    @Override
    public final void initViews() {
        toolbar = findViewById(R.id.cpToolbar);
        progressBar = findViewById(R.id.progressBar);
        nameInput = findViewById(R.id.nameInput);
        colorButton = findViewById(R.id.colorButton);
        optionsMenuTitle = getString(R.string.menu_edit_group_title);
        deleteMessage = getString(R.string.DeleteRecordQuestion);
        deleteTitle = getString(R.string.title_DeleteTovar);
    }

    @Override
    public final void initContent() {
        // Assigned before super.initContent() so the value is already set when the base method
        // runs.
        layoutId = R.layout.activity_tag_item;
        super.initContent();
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The click goes through the view state rather than calling selectIconColor directly, and
        // passes the tag's current color so the picker opens on it.
        colorButton.setOnClickListener(v -> presenter.getViewState().selectIconColor(presenter.tag.getColor()));

        presenter.handleIntent(getIntent());

        // Back presses go through TagItemBackPressedCallback, which asks before closing when the
        // tag has unsaved changes.
        getOnBackPressedDispatcher().addCallback(this, new TagItemBackPressedCallback(this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Id 22 is the done action that onOptionsItemSelected checks for, and
        // SHOW_AS_ACTION_ALWAYS keeps it as an icon in the toolbar.
        MenuItem menuItem = menu.add(Menu.NONE, 22, Menu.NONE, optionsMenuTitle);
        menuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setIcon(R.drawable.ic_done_white);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            TagItemPresenter presenter = this.presenter;
            Tag tag = new CloudTag();
            tag.name = nameInput.getText().toString();
            presenter.tag.name = tag.name;
            // A changed tag makes the view state show the discard dialog through requestClose. An
            // unchanged tag, or any error in the check, closes at once with RESULT_CANCELED
            // without calling tag.cancel().
            presenter.subscribeInIOThread(presenter.tag.isModifiedAsync(), modified -> {
                if (modified) {
                    presenter.getViewState().requestClose(RESULT_CANCELED);
                } else {
                    presenter.getViewState().cancelClose(RESULT_CANCELED, false);
                }
            }, throwable -> presenter.getViewState().cancelClose(RESULT_CANCELED, false));
            // The close is left to the async callback above, so the item is reported as not
            // consumed.
            return false;
        }
        int itemId = item.getItemId();
        if (itemId == 22) {
            String name = nameInput.getText().toString();
            String message;
            // "//" is checked before "::", so a name such as "a//b::c" reports only "//". In
            // either case nothing is saved and a toast shows the formatted message.
            if (name.contains("//")) {
                message = String.format(getString(R.string.tag_name_forbidden_chars), "//");
            } else {
                if (!name.contains("::")) {
                    TagItemPresenter presenter = this.presenter;
                    Tag tag = new CloudTag();
                    tag.name = nameInput.getText().toString();
                    // A tap while a save is already running does nothing, so repeated taps never
                    // start a second save chain.
                    if (presenter.loading) {
                        return false;
                    }
                    presenter.tag.name = tag.name;
                    presenter.loading = true;
                    RxManager rxManager = presenter.rxManager;
                    // saveAsync runs whatever value isModifiedAsync emits, so even an unchanged
                    // tag is saved. loading is cleared on success, on error and on dispose.
                    Disposable disposable = presenter.tag.isModifiedAsync()
                            .subscribeOn(rxManager.subscribeScheduler)
                            .observeOn(rxManager.subscribeScheduler)
                            .flatMap(modified -> presenter.tag.saveAsync())
                            .observeOn(rxManager.observeScheduler)
                            .doOnDispose(() -> presenter.loading = false)
                            .subscribe(saved -> {
                                presenter.loading = false;
                                // A successful save closes with RESULT_OK, and false keeps the
                                // saved changes.
                                presenter.getViewState().cancelClose(RESULT_OK, false);
                            }, throwable -> {
                                presenter.loading = false;
                                // On error the screen stays open, so the user can edit and try
                                // again.
                                GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
                            });
                    // The presenter keeps the disposable, and disposing it also clears loading
                    // through doOnDispose.
                    presenter.addDisposable(disposable);
                    return false;
                }
                message = String.format(getString(R.string.tag_name_forbidden_chars), "::");
            }
            GuiUtils.showToast(message, false);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Tag tag = new CloudTag();
        tag.name = nameInput.getText().toString();
        // The current text is copied into the tag before its state is written, so the saved state
        // holds what the user typed even if it was never saved.
        presenter.tag.name = tag.name;
        StateHelper.saveState(outState, presenter);
        presenter.tag.saveState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.restoreState(savedInstanceState);
    }

    public final void onColorSelected(int color) {
        TagItemPresenter presenter = this.presenter;
        // The color is stored on the tag, and the button is then painted from tag.getColor()
        // rather than from the raw argument.
        presenter.tag.color = color;
        presenter.getViewState().setIconColor(presenter.tag.getColor());
    }

    @Override
    public final void requestClose(int resultCode) {
        // Confirming the dialog calls cancelClose with the given result code and true, which makes
        // it discard the tag's changes.
        DialogUtils.showNoticeDialog(this, deleteTitle, deleteMessage, (dialog, which) -> cancelClose(resultCode, true));
    }

    @Override
    public final void saveClose(int tagId) {
        // tagId is not used, and the result is always RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void cancelClose(int resultCode, boolean cancelChanges) {
        if (cancelChanges) {
            // Only the confirm path from requestClose passes true; the other callers in these
            // classes pass false, so they finish without undoing the tag.
            presenter.tag.cancel();
        }
        setResult(resultCode);
        finish();
    }

    @Override
    public final void closeProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void addTag() {
        new Handler().postDelayed(() -> nameInput.requestFocus(), 100);
    }

    @Override
    public final void selectIconColor(int currentColor) {
        // The custom button opens the color wheel; the default button and a swatch pick go to
        // TagItemColorCallback.
        DialogUtils.showColorPickerDialog(this, currentColor, new DialogConfirmCallback(this, currentColor, 2),
                new TagItemColorCallback(this), new TagItemColorCallback(this));
    }

    @Override
    public final void setData(Tag tag) {
        nameInput.setText(tag.name);
    }

    @Override
    public final void setIconColor(int color) {
        // The button background is a new rounded drawable filled with the color, with its corner
        // radius taken from R.dimen.radius_all_info.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(ResUtils.getDimensionPixelSize(R.dimen.radius_all_info));
        gd.setColor(color);
        colorButton.setBackground(gd);
    }

}
