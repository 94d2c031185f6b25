/*
 * Acts as a single callback class for the contragent list screen. It implements many listener
 * interfaces, so one class answers activity results, swipe-menu buttons, file dialogs, search-bar
 * events and completion callbacks. Each instance keeps its fragment and an integer kind.
 * onComplete and onActivityResult branch on kind, and the other methods ignore it. Most paths end
 * either by handing a repository operation or an import job to the fragment's ContrasListPresenter
 * and RxManager, or by changing the repository's contragent filter and asking the view state to
 * refresh the list.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.managers.PrefsManager;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.imports.contras.ContrasExcelImportData;
import com.renvotec.app.data.models.imports.contras.ContrasLoader;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.events.ui.StartLoadFileEvent;
import com.renvotec.app.mvp.presenters.ContrasItemConsumer;
import com.renvotec.app.mvp.presenters.ContrasListAction;
import com.renvotec.app.mvp.presenters.ContrasListConsumer;
import com.renvotec.app.mvp.presenters.ContrasListPresenter;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.adapters.ContrasListAdapter;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.GuiUtils;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.filedialog.FileNameDialogListener;
import com.valrarex.filedialog.SafDialog;

import io.reactivex.Single;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import java.util.ArrayList;
import java.util.Locale;

import app.attachments.tasks.Dispatcher;
import app.data.tasks.ContrasItemOperation;

import org.greenrobot.eventbus.EventBus;

public final class ContrasCallback implements ActivityResultCallback, RecyclerTouchListener.OnSwipeOptionsClickListener, FileDialogListener, FileNameDialogListener, FloatingSearchView.OnClearSearchActionListener, FloatingSearchView.OnQueryChangeListener, BaseCallback, FloatingSearchView.OnMenuItemClickListener {
    public final ContrasFragment fragment;
    /**
     * Selects the branch in onComplete (8, 9, anything else) and in onActivityResult (0, 2,
     * anything else); the other methods never read it.
     */
    public final int kind;

    public ContrasCallback(ContrasFragment contrasFragment, int kind) {
        this.kind = kind;
        this.fragment = contrasFragment;
    }

    @Override
    public void onComplete() {
        // ContrasMenuItemClickListener builds kind 8 for its column dialog and kinds 9 and 10 for
        // its Excel-column dialogs. Kind 10, like any value other than 8 and 9, falls to the
        // default file-dialog branch.
        switch (kind) {
            case 8:
                {
                    ContrasFragment contrasFragment = this.fragment;
                    // the filter cannot stay on while its column is hidden
                    if (!AppPrefs.getShowContrasPendingColumn().d()) {
                        AppPrefs.getShowOnlyContrasPendingColumn().e(false);
                    }
                    // The options menu is rebuilt and the list refreshed after the preference
                    // step, so both pick up the preferences as they now stand.
                    contrasFragment.activity.invalidateOptionsMenu();
                    contrasFragment.refreshList(true);
                    break;
                }
            case 9:
                this.fragment.openExportSheet();
                break;
            default:
                {
                    ContrasFragment contrasFragment = this.fragment;
                    BaseActivity activity = contrasFragment.activity;
                    SafDialog.Builder builder = SafDialog.a(activity, activity.storageHelper);
                    SafDialog dialog = builder.this$0;
                    dialog.d = 0;
                    // The MIME filter depends on the external file type: ordinal 1 restricts the
                    // dialog to text/plain, and any other ordinal uses SafDialog.i.
                    builder.b(PrefsManager.getExternalFileType().ordinal() != 1 ? SafDialog.i : new String[]{"text/plain"});
                    // The chosen file comes back through a new ContrasCallback of kind 3. Its c
                    // and d methods do not read kind, and 3 is not one of the values that
                    // onComplete or onActivityResult single out.
                    dialog.b = new ContrasCallback(contrasFragment, 3);
                    contrasFragment.fileDialog = dialog;
                    dialog.show();
                    break;
                }
        }
    }

    /**
     * Exports the list to the chosen Uri under the given file name with ExportAction.SAVE; the
     * presenter does all the work.
     */
    @Override
    public void c(Uri content, String fileName) {
        ContrasFragment contrasFragment = this.fragment;
        contrasFragment.contrasListPresenter.exportToUri(contrasFragment.activity, fileName, content, ExportAction.SAVE);
    }

    /**
     * Starts importing contragents from the chosen file Uri. The fragment's progress dialog is
     * closed first. After that, the presenter's exporting flag guards the whole import, so a call
     * made while the flag is true does nothing.
     */
    @Override
    public void d(Uri content) {
        ContrasFragment contrasFragment = this.fragment;
        contrasFragment.closeProgressDialog();
        ContrasListPresenter contrasListPresenter = contrasFragment.contrasListPresenter;
        int i = contrasFragment.contrasType;
        if (!contrasListPresenter.exporting) {
            // Setting the flag before any work is scheduled means a repeated call is turned away
            // even during setup.
            contrasListPresenter.exporting = true;
            contrasListPresenter.getViewState().showProgressDialog(R.string.importing);
            EventBus.getDefault().post(new StartLoadFileEvent());
            ContrasLoader contrasLoader = contrasListPresenter.contrasLoader;
            // The shared loader is configured in place with the Uri and the fragment's contragent
            // type. It also gets fresh import data that starts at row 1 and carries the same type.
            contrasLoader.fileUri = content;
            contrasLoader.contragentType = i;
            ContrasExcelImportData data = new ContrasExcelImportData();
            data.startRow = 1;
            data.contragentType = i;
            contrasLoader.importData = data;
            // The Dispatcher built with 1 wraps the loader as the source of the Single.
            Dispatcher dispatcher = new Dispatcher(contrasLoader, 1);
            RxManager rxManager = contrasListPresenter.rxManager;
            // The Single is scheduled on the manager's subscribe scheduler. The cast relies on
            // subscribeOn on a Single returning a SingleSubscribeOn.
            SingleSubscribeOn subscribeOn = (SingleSubscribeOn) new SingleCreate(dispatcher).subscribeOn(rxManager.subscribeScheduler).subscribeOn(rxManager.subscribeScheduler);
            ContrasListConsumer contrasListConsumer = new ContrasListConsumer(contrasListPresenter, 3);
            // The loader's result is flat-mapped through ContrasListConsumer 3 and delivered on
            // the observe scheduler. ContrasListAction 0 runs if the subscription is disposed.
            Single disposing = new SingleDoOnDispose(new SingleFlatMap(subscribeOn, contrasListConsumer).observeOn(rxManager.observeScheduler), new ContrasListAction(contrasListPresenter, 0));
            ContrasListConsumer consumer = new ContrasListConsumer(contrasListPresenter, 4);
            ContrasListConsumer contrasListConsumer2 = new ContrasListConsumer(contrasListPresenter, 5);
            // ConsumerSingleObserver takes the success consumer first and the error consumer
            // second, so consumer 4 gets the result and consumer 5 gets any failure.
            ConsumerSingleObserver consumerSingleObserver = new ConsumerSingleObserver(consumer, contrasListConsumer2);
            disposing.subscribe(consumerSingleObserver);
            // Registering the observer with the presenter gives the presenter the handle it needs
            // to dispose the import.
            contrasListPresenter.addDisposable(consumerSingleObserver);
        }
    }

    @Override
    public void h(int viewId, int position) {
        int contragentId;
        ContrasFragment contrasFragment = this.fragment;
        ContrasListAdapter contrasListAdapter = contrasFragment.adapter;
        if (contrasListAdapter.contragents.size() > position) {
            contragentId = ((Contragent) contrasListAdapter.contragents.get(position)).id;
        } else {
            contragentId = -1;
        }
        switch (viewId) {
            case R.id.swipe_menu_edit:
                contrasFragment.openContragent(contragentId);
                return;
            case R.id.swipe_menu_remove:
                {
                    ContrasListPresenter contrasListPresenter = contrasFragment.contrasListPresenter;
                    ContrasRepository contrasRepository = contrasListPresenter.contrasRepository;
                    SingleCreate create = new SingleCreate(new ContrasItemOperation(contrasRepository, contragentId, 0));
                    // Remove reports its result through ContrasListConsumer 8.
                    contrasListPresenter.rxManager.subscribeSingle(create, new ContrasListConsumer(contrasListPresenter, 8));
                    return;
                }
            case R.id.swipe_menu_copy:
                {
                    ContrasListPresenter contrasListPresenter = contrasFragment.contrasListPresenter;
                    ContrasRepository contrasRepository = contrasListPresenter.contrasRepository;
                    // Like remove, copy runs operation code 0. The result goes to
                    // ContrasItemConsumer with true instead of ContrasListConsumer.
                    SingleCreate create = new SingleCreate(new ContrasItemOperation(contrasRepository, contragentId, 0));
                    contrasListPresenter.rxManager.subscribeSingle(create, new ContrasItemConsumer(contrasListPresenter, true, 0));
                    return;
                }
            case R.id.swipe_menu_delete:
                {
                    ContrasListPresenter contrasListPresenter = contrasFragment.contrasListPresenter;
                    ContrasRepository contrasRepository = contrasListPresenter.contrasRepository;
                    // Delete is the only swipe action that uses operation code 1, and its result
                    // goes to ContrasListConsumer 10.
                    SingleCreate create = new SingleCreate(new ContrasItemOperation(contrasRepository, contragentId, 1));
                    contrasListPresenter.rxManager.subscribeSingle(create, new ContrasListConsumer(contrasListPresenter, 10));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onActionMenuItemSelected(MenuItem menuItem) {
        ContrasFragment contrasFragment = this.fragment;
        // Only the voice icon is handled, and other search-bar menu items are ignored.
        if (menuItem.getItemId() == R.id.ivVoice) {
            // Builds a standard speech-recognition intent with the web_search language model and
            // the device's default language tag. It prompts with the list's type title and is
            // passed to CommonUtils.launchSafely with cloudLauncher.
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "web_search");
            intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
            intent.putExtra("android.speech.extra.PROMPT", contrasFragment.contrasTypeTitle);
            CommonUtils.launchSafely(contrasFragment.cloudLauncher, intent);
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        int i = this.kind;
        ActivityResult activityResult2 = (ActivityResult) obj;
        // Kind 0 takes speech results, kind 2 takes a picked contact, and every other kind takes a
        // contragent id returned in an extra.
        switch (i) {
            case 0:
                ContrasFragment contrasFragment = this.fragment;
                Intent intent = activityResult2.getData();

                // -1 is Activity.RESULT_OK; results that were cancelled or carry no data are
                // ignored.
                if (activityResult2.getResultCode() == -1 && intent != null) {
                    ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null) {
                        // Only the first recognition result is used. It is shown in the search bar
                        // and also written into the filter directly, then the list is refreshed.
                        String phrase = stringArrayListExtra.get(0);
                        contrasFragment.searchView.setSearchText(phrase);
                        contrasFragment.searchView.setSearchFocused(true);
                        ContrasListPresenter contrasListPresenter = contrasFragment.contrasListPresenter;
                        contrasListPresenter.contrasRepository.contragent.filter.valueFilter = phrase;
                        contrasListPresenter.getViewState().refreshList(true);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ContrasFragment contrasFragment2 = this.fragment;
                Intent intent2 = activityResult2.getData();
                if (activityResult2.getResultCode() == -1 && intent2 != null) {
                    ContrasListPresenter contrasListPresenter2 = contrasFragment2.contrasListPresenter;
                    // pickingContact is cleared only on an OK result with data, so a cancelled
                    // pick leaves it unchanged.
                    contrasListPresenter2.pickingContact = false;
                    CloudContragent readContactFromIntent = CommonUtils.readContactFromIntent(contrasFragment2.activity.getContentResolver(), intent2);
                    // If the contact cannot be read, a toast with contact_not_read is shown and
                    // nothing is saved.
                    if (readContactFromIntent == null) {
                        GuiUtils.showToastResource(R.string.contact_not_read, 1);
                        return;
                    }
                    // The contact takes the presenter's contragent type before saving. The list
                    // refreshes only when save returns true, and an exception is printed and shown
                    // as a toast instead.
                    readContactFromIntent.type = contrasListPresenter2.contrasType;
                    try {
                        if (readContactFromIntent.save()) {
                            contrasListPresenter2.getViewState().refreshList(true);
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                        return;
                    }
                } else {
                    return;
                }
            default:
                ContrasFragment contrasFragment3 = this.fragment;
                Intent intent3 = activityResult2.getData();
                if (activityResult2.getResultCode() == -1 && intent3 != null) {
                    // The id arrives in an extra keyed by the contragent table name and defaults
                    // to -1 when absent. A valid id runs operation code 0 with ContrasListConsumer
                    // 2.
                    int intExtra = intent3.getIntExtra(ContragentTable.getTableName(), -1);
                    if (intExtra != -1) {
                        ContrasListPresenter contrasListPresenter3 = contrasFragment3.contrasListPresenter;
                        ContrasRepository contrasRepository = contrasListPresenter3.contrasRepository;
                        SingleCreate create = new SingleCreate(new ContrasItemOperation(contrasRepository, intExtra, 0));
                        contrasListPresenter3.rxManager.subscribeSingle(create, new ContrasListConsumer(contrasListPresenter3, 2));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onClearSearchClicked() {
        ContrasListPresenter contrasListPresenter = this.fragment.contrasListPresenter;
        // Clearing the search clears the whole filter, not only the text. It then refreshes with
        // false, unlike the text paths, which refresh with true.
        contrasListPresenter.contrasRepository.contragent.filter.clear();
        contrasListPresenter.getViewState().refreshList(false);
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        ContrasListPresenter contrasListPresenter = this.fragment.contrasListPresenter;
        // Each text-change callback writes newQuery straight into the filter and triggers a
        // refresh.
        contrasListPresenter.contrasRepository.contragent.filter.valueFilter = newQuery;
        contrasListPresenter.getViewState().refreshList(true);
    }
}
