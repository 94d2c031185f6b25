/*
 * Routes callbacks from several UI sources to concrete editor screens: a tab switch, spinner
 * selection, image-save consumer, object picker, swipe option click and activity result. Each
 * entry point casts the stored target to the screen type it expects. Only accept looks at kind.
 * The other entry points assume the type they cast to, so a dispatcher must be built with a target
 * that matches the callback it is registered for, or a ClassCastException follows. Work is
 * forwarded to the screen's presenter or view state rather than done here.
 */
package com.renvotec.app.ui.activities.editors;

import android.content.ContentResolver;
import android.content.Intent;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.SelectObjectCallback;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.firebase.Profile;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.ContrasPresenter;
import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.mvp.views.TovarView;
import com.renvotec.app.ui.adapters.CloudProfilesAdapter;
import com.renvotec.app.ui.components.views.TouchableSpinner;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.functions.Consumer;

import lib.kingja.switchbutton.SwitchMultiButton;

public final class ActivityCallbackDispatcher implements Consumer, SwitchMultiButton.OnSwitchListener,
        TouchableSpinner.OnSelectListener, ActivityResultCallback, SelectObjectCallback,
        RecyclerTouchListener.OnSwipeOptionsClickListener {

    /**
     * Selects the screen type for accept: 0 is doc lines, 2 is a goods item, and any other value
     * is a goods group; the other callbacks ignore it.
     */
    public final int kind;
    /**
     * The screen the callback acts on; it is held for the dispatcher's life and cast on every
     * call.
     */
    public final Object target;

    public ActivityCallbackDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Stores the chosen tab index on the profile screen before showing it, so the screen's
     * selectedTab field matches what is displayed.
     */
    @Override
    public void a(int i) {
        CloudProfileActivity cloudProfileActivity = (CloudProfileActivity) this.target;
        cloudProfileActivity.selectedTab = i;
        cloudProfileActivity.showTab(i);
    }

    /**
     * obj must be the String path of a saved image, and an empty path returns without uploading;
     * for example, kind 2 with a non-empty path while the main image is being edited sends the
     * goods item and the path to uploadTovarImage.
     */
    @Override
    public void accept(Object obj) {
        Object activity = this.target;
        int i = this.kind;
        String path = (String) obj;
        switch (i) {
            case 0:
                CloudDocLinesActivity cloudDocLinesActivity = (CloudDocLinesActivity) activity;
                cloudDocLinesActivity.getClass();
                if (!path.isEmpty()) {
                    Log.d("update_image", "save item image destFile = " + path);
                    DocLinePresenter docLinePresenter = cloudDocLinesActivity.docLinePresenter;
                    // The main image goes to the line's goods item; otherwise the path replaces
                    // the gallery image currently selected in the gallery presenter.
                    if (cloudDocLinesActivity.isMainImageEditing()) {
                        docLinePresenter.getViewState().uploadImage(docLinePresenter.tovar, path);
                        return;
                    } else {
                        docLinePresenter.getViewState().uploadGalleryImage(cloudDocLinesActivity.getGalleryPresenter().currentImage, path);
                        return;
                    }
                }
                return;
            case 2:
                CloudTovarActivity cloudTovarActivity = (CloudTovarActivity) activity;
                cloudTovarActivity.getClass();
                if (!path.isEmpty()) {
                    TovarPresenter tovarPresenter = cloudTovarActivity.tovarPresenter;
                    if (cloudTovarActivity.isMainImageEditing()) {
                        ((TovarView) tovarPresenter.getViewState()).uploadTovarImage(tovarPresenter.tovar, path);
                        return;
                    } else {
                        ((TovarView) tovarPresenter.getViewState()).uploadGalleryImage(cloudTovarActivity.getGalleryPresenter().currentImage, path);
                        return;
                    }
                }
                return;
            // Kind 1 and any value besides 0 and 2 land here, so the target must then be a
            // CloudTovarGroupActivity; this branch has only the single group image upload, with no
            // gallery case.
            default:
                TovarGroupActivity tovarGroupActivity = (CloudTovarGroupActivity) activity;
                tovarGroupActivity.getClass();
                if (!path.isEmpty()) {
                    TovarGroupPresenter tovarGroupPresenter = tovarGroupActivity.tovarGroupPresenter;
                    tovarGroupPresenter.getViewState().uploadImage(tovarGroupPresenter.group, path);
                    return;
                }
                return;
        }
    }

    /**
     * Looks up the profile at position i in the spinner adapter's list, and a null entry leaves
     * the permission's profile id unchanged; nothing is saved here, only the presenter's
     * permission object is updated.
     */
    @Override
    public void onItemSelected2(int i) {
        CloudUserActivity cloudUserActivity = (CloudUserActivity) this.target;
        Profile profile = (Profile) ((CloudProfilesAdapter) cloudUserActivity.profileSpinner.getAdapter()).profiles.get(i);
        if (profile != null) {
            cloudUserActivity.cloudUserPresenter.permission.setProfileId(profile.getId());
        }
    }

    /**
     * Forwards only the chosen Tovar's tovarId to the handler, so obj must be a Tovar.
     */
    @Override
    public void onSelected(Object obj) {
        int i = DocLinesActivity.defaultValue;
        ((SelectTovarHandler) this.target).onSaveValue(((Tovar) obj).tovarId);
    }

    @Override
    public void h(int viewId, int position) {
        TovarCustomColumnActivity tovarCustomColumnActivity = (TovarCustomColumnActivity) this.target;
        // position is the row position, and its item is fetched before the action is checked.
        // viewId is the clicked option's view id, and only the delete option acts.
        TovarCustomListColumnValue tovarCustomListColumnValue = tovarCustomColumnActivity.listAdapter.items.get(position);
        if (viewId == R.id.delete_value_action) {
            tovarCustomColumnActivity.confirmDeleteValue(tovarCustomListColumnValue);
        }
    }

    /**
     * Result code -1 is Activity.RESULT_OK, so a cancelled pick or a result without data does
     * nothing.
     */
    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i = ContrasActivity.DEFAULT_VALUE;
        ContrasActivity contrasActivity = (ContrasActivity) this.target;
        contrasActivity.getClass();
        Intent intent = activityResult.getData();
        if (activityResult.getResultCode() == -1 && intent != null) {
            ContrasPresenter contrasPresenter = contrasActivity.contrasPresenter;
            ContentResolver contentResolver = contrasActivity.getContentResolver();
            contrasPresenter.getClass();
            Contragent readContactFromIntent = CommonUtils.readContactFromIntent(contentResolver, intent);
            // When the contact cannot be read, a toast is shown and the presenter's contragent is
            // left as it is.
            if (readContactFromIntent == null) {
                GuiUtils.showToastResource(R.string.cannot_get_contact_error, 1);
                return;
            }
            // Only name, phone and email are copied onto the existing contragent, so its other
            // fields, such as address, survive the import; the view is then refreshed from that
            // same object.
            Contragent contragent = contrasPresenter.contragent;
            contragent.name = readContactFromIntent.name;
            contragent.phone = readContactFromIntent.phone;
            contragent.email = readContactFromIntent.email;
            contrasPresenter.getViewState().setItemData(contrasPresenter.contragent);
        }
    }
}
