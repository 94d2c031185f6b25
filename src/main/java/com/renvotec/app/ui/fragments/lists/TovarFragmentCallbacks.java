/*
 * Gathers the TovarFragment's callbacks in one class: the constructor's actionType picks the
 * branch that onActivityResult and onComplete run, and every other method ignores it. Activity
 * results are checked for RESULT_OK (-1) and non-null data before any extra is read. They then
 * start an async repository task through the presenter's rxManager, rewrite the tags or
 * custom-column filter and rerun the search, store a store id ahead of the import file dialog, or
 * search by spoken text. The remaining callbacks export or import Excel, clear or set filters,
 * refresh the list, and restore the last selected tovar group as a Single source. Most work goes
 * through the fragment's tovarListPresenter, whose repository filter holds the filter state these
 * callbacks change.
 */
package com.renvotec.app.ui.fragments.lists;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.renvotec.app.R;
import com.renvotec.app.data.beans.DataSource;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.database.DbObject;
import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.models.Tag;
import com.renvotec.app.data.models.customcolumns.values.TovarCustomListColumnValue;
import com.renvotec.app.data.models.filters.TovarCustomColumnFilter;
import com.renvotec.app.data.models.filters.TovarFilter;
import com.renvotec.app.data.models.filters.TovarTagsFilter;
import com.renvotec.app.data.models.imports.LoadAction;
import com.renvotec.app.data.models.imports.impl.LoadDocumentAction;
import com.renvotec.app.data.models.imports.impl.LoadTovarAction;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.TovarGroupRepository;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.presenters.TovarListResultConsumer;
import com.renvotec.app.mvp.presenters.TovarListPresenter;
import com.renvotec.app.ui.components.views.ListFieldSearchView;
import com.renvotec.app.ui.components.views.TagsSearchView;
import com.renvotec.app.ui.fragments.dialog.DateRangePickerDialog;
import com.renvotec.app.ui.fragments.dialog.SortColumnsDialog;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DbUtils;
import com.renvotec.app.utils.ResUtils;
import com.valrarex.filedialog.FileDialogListener;
import com.valrarex.filedialog.FileNameDialogListener;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import tasks.SingleOnSubscribeTask;
import app.data.tasks.TovarImagePathsLoader;

public final class TovarFragmentCallbacks implements BaseCallback, ActivityResultCallback, FileDialogListener, FloatingSearchView.OnClearSearchActionListener, FloatingSearchView.OnQueryChangeListener, DateRangePickerDialog.OnDateRangeSelectedListener, SingleOnSubscribe, FileNameDialogListener, SortColumnsDialog.Callback, FloatingSearchView.OnMenuItemClickListener {
    public final TovarFragment fragment;
    /**
     * Chooses the branch in onActivityResult (1 to 5 and 13, with any other value handled as a
     * speech result) and in onComplete (0 and 12, with any other value refreshing the list).
     */
    public final int actionType;

    public TovarFragmentCallbacks(TovarFragment tovarFragment, int i) {
        this.actionType = i;
        this.fragment = tovarFragment;
    }

    @Override
    public void onActivityResult(Object obj) {
        // Every branch except 3 casts obj to ActivityResult; branch 3 ignores obj and only reloads
        // the list.
        switch (this.actionType) {
            case 1:
                TovarFragment tovarFragment2 = this.fragment;
                ActivityResult activityResult2 = (ActivityResult) obj;
                tovarFragment2.getClass();
                Intent intent2 = activityResult2.getData();
                // -1 is Activity.RESULT_OK; a cancelled result or one without data does nothing.
                if (activityResult2.getResultCode() == -1 && intent2 != null) {
                    int intExtra = intent2.getIntExtra("SELECTED_OBJECT_ID", -1);
                    String stringExtra = intent2.getStringExtra("SELECTED_ITEMS_IDS");
                    // An object id of -2 or a missing id list stops here. A missing object id
                    // defaults to -1 and still proceeds.
                    if (intExtra != -2 && stringExtra != null) {
                        TovarListPresenter tovarListPresenter = tovarFragment2.tovarListPresenter;
                        TovarRepository tovarRepository = tovarListPresenter.tovarRepository;
                        tovarRepository.getClass();
                        // The id list and object id go to a TovarImagePathsLoader wrapped in a
                        // Single, which rxManager subscribes with a TovarListResultConsumer built
                        // with 4.
                        SingleCreate create = new SingleCreate<>(new TovarImagePathsLoader(tovarRepository, stringExtra, intExtra, 0));
                        tovarListPresenter.rxManager.subscribeSingle(create, new TovarListResultConsumer(tovarListPresenter, 4));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                TovarFragment tovarFragment3 = this.fragment;
                ActivityResult activityResult3 = (ActivityResult) obj;
                tovarFragment3.getClass();
                Intent intent3 = activityResult3.getData();
                if (activityResult3.getResultCode() == -1 && intent3 != null) {
                    int intExtra3 = intent3.getIntExtra("SELECTED_OBJECT_ID", -1);
                    String stringExtra2 = intent3.getStringExtra("SELECTED_ITEMS_IDS");
                    // Same checks as branch 1, but the work runs on the group repository, with a
                    // SingleOnSubscribeTask built with 2 and a result consumer built with 7.
                    if (intExtra3 != -2 && stringExtra2 != null) {
                        TovarListPresenter tovarListPresenter2 = tovarFragment3.tovarListPresenter;
                        TovarGroupRepository tovarGroupRepository = tovarListPresenter2.tovarGroupRepository;
                        tovarGroupRepository.getClass();
                        SingleOnSubscribeTask singleOnSubscribeTask = new SingleOnSubscribeTask(tovarGroupRepository, stringExtra2, intExtra3, 2);
                        SingleCreate create2 = new SingleCreate<>(singleOnSubscribeTask);
                        tovarListPresenter2.rxManager.subscribeSingle(create2, new TovarListResultConsumer(tovarListPresenter2, 7));
                        return;
                    }
                    return;
                }
                return;
            case 3:
                TovarFragment tovarFragment4 = this.fragment;
                tovarFragment4.getClass();
                Log.d("clear_filter", "refreshCurrentList()");
                TovarListPresenter tovarListPresenter3 = tovarFragment4.tovarListPresenter;
                // XOR with true negates the flag, so the first argument is true only when no
                // search filter is active.
                tovarListPresenter3.loadTovarsInternal(tovarListPresenter3.isSearchFilterActive() ^ true, true, false, true, true, true, true);
                return;
            case 4:
                TovarFragment tovarFragment5 = this.fragment;
                ActivityResult activityResult4 = (ActivityResult) obj;
                tovarFragment5.getClass();
                Intent intent4 = activityResult4.getData();
                if (activityResult4.getResultCode() == -1 && intent4 != null) {
                    // Here SELECTED_OBJECT_ID carries a serialized list of Integer tag ids rather
                    // than an int.
                    ArrayList arrayList = (ArrayList) intent4.getSerializableExtra("SELECTED_OBJECT_ID");
                    // An empty selection leaves search mode and clears the tag view instead of
                    // filtering.
                    if (arrayList.isEmpty()) {
                        tovarFragment5.tovarListPresenter.exitSearchMode();
                        TagsSearchView tagsSearchView = tovarFragment5.tagsSearchView;
                        tagsSearchView.getClass();
                        tagsSearchView.setTags(Collections.emptyList());
                        return;
                    } else {
                        TovarListPresenter tovarListPresenter4 = tovarFragment5.tovarListPresenter;
                        tovarListPresenter4.getClass();
                        ArrayList arrayList2 = new ArrayList();
                        // Keeps each presenter tag whose id appears in the returned list, in
                        // tagList order: tags with ids 3, 5 and 8 and returned ids [8, 3] give [3,
                        // 8]. The inner break stops at the first match, so a tag is added once
                        // even if its id repeats. Ids with no matching tag are dropped.
                        Iterator it = tovarListPresenter4.tagList.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                Tag tag = (Tag) it.next();
                                Iterator it2 = arrayList.iterator();
                                while (true) {
                                    if (it2.hasNext()) {
                                        if (tag.id == ((Integer) it2.next()).intValue()) {
                                            arrayList2.add(tag);
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                }
                            } else {
                                TovarTagsFilter tovarTagsFilter = tovarListPresenter4.tovarRepository.tovar.filter.tagsFilter;
                                tovarTagsFilter.getClass();
                                // The filter's own tag list is cleared and refilled in place, and
                                // the view is then given that same list.
                                ArrayList<Tag> arrayList3 = tovarTagsFilter.getTags();
                                arrayList3.clear();
                                arrayList3.addAll(arrayList2);
                                tovarFragment5.tagsSearchView.setTags(tovarFragment5.tovarListPresenter.tovarRepository.tovar.filter.tagsFilter.getTags());
                                tovarFragment5.searchTovars("tags", false, false, true);
                                return;
                            }
                        }
                    }
                } else {
                    return;
                }
            case 5:
                TovarFragment tovarFragment6 = this.fragment;
                ActivityResult activityResult5 = (ActivityResult) obj;
                tovarFragment6.getClass();
                Intent intent5 = activityResult5.getData();
                if (activityResult5.getResultCode() == -1 && intent5 != null) {
                    // The flow matches the tag branch, but the ids here are custom-column value
                    // ids.
                    ArrayList arrayList4 = (ArrayList) intent5.getSerializableExtra("SELECTED_OBJECT_ID");
                    if (arrayList4.isEmpty()) {
                        tovarFragment6.tovarListPresenter.exitSearchMode();
                        ListFieldSearchView listFieldSearchView = tovarFragment6.listFieldSearchView;
                        listFieldSearchView.getClass();
                        listFieldSearchView.setFields(Collections.emptyList());
                        return;
                    } else {
                        TovarListPresenter tovarListPresenter5 = tovarFragment6.tovarListPresenter;
                        tovarListPresenter5.getClass();
                        // A HashSet makes each membership test constant time. The kept values
                        // follow the order of the presenter's column list, not the order of the
                        // returned ids.
                        HashSet hashSet = new HashSet(arrayList4);
                        ArrayList arrayList5 = new ArrayList();
                        for (TovarCustomListColumnValue tovarCustomListColumnValue : (List<TovarCustomListColumnValue>) tovarListPresenter5.getCustomColumnList()) {
                            if (hashSet.contains(tovarCustomListColumnValue.id)) {
                                arrayList5.add(tovarCustomListColumnValue);
                            }
                        }
                        TovarCustomColumnFilter tovarCustomColumnFilter = tovarListPresenter5.tovarRepository.tovar.filter.customColumnFilter;
                        tovarCustomColumnFilter.getClass();
                        List<TovarCustomListColumnValue> list = tovarCustomColumnFilter.columnValues;
                        list.clear();
                        list.addAll(arrayList5);
                        tovarFragment6.listFieldSearchView.setFields(tovarFragment6.tovarListPresenter.tovarRepository.tovar.filter.customColumnFilter.columnValues);
                        // The same "tags" query text is passed as in the tag branch.
                        tovarFragment6.searchTovars("tags", false, false, true);
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                TovarFragment tovarFragment7 = this.fragment;
                ActivityResult activityResult6 = (ActivityResult) obj;
                tovarFragment7.getClass();
                Intent intent6 = activityResult6.getData();
                if (activityResult6.getResultCode() == -1 && intent6 != null) {
                    // This is -1 when no id came back. It is stored before the import file is picked: its
                    // import (d) reads it.
                    tovarFragment7.selectedStoreId = intent6.getIntExtra("SELECTED_OBJECT_ID", -1);
                    tovarFragment7.showImportFileDialog();
                    return;
                }
                return;
            default:
                // Any other actionType handles a speech recognizer result, and only the first
                // transcript in the returned list becomes the search text.
                TovarFragment tovarFragment8 = this.fragment;
                ActivityResult activityResult7 = (ActivityResult) obj;
                tovarFragment8.getClass();
                Intent intent7 = activityResult7.getData();
                if (activityResult7.getResultCode() == -1 && intent7 != null) {
                    ArrayList<String> stringArrayListExtra = intent7.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (stringArrayListExtra != null) {
                        tovarFragment8.searchTovars(stringArrayListExtra.get(0), true, false, true);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Exports the list to Excel, saving it to the picked uri under the entered file name.
     */
    @Override
    public void c(Uri uri, String fileName) {
        this.fragment.tovarListPresenter.exportToExcel(uri, ExportAction.SAVE, fileName);
    }

    /**
     * Starts an import from the picked file, taking the mode from fragment.loadQuantity and the
     * store from selectedStoreId, which branch 13 sets.
     */
    @Override
    public void d(Uri uri) {
        TovarFragment tovarFragment = this.fragment;
        tovarFragment.closeProgressDialog();
        TovarListPresenter tovarListPresenter = tovarFragment.tovarListPresenter;
        int i = tovarFragment.selectedStoreId;
        boolean loadQuantity = tovarFragment.loadQuantity;
        // If the presenter reports busy, nothing starts, but the progress dialog has already been
        // closed.
        if (!tovarListPresenter.checkBusyAndWarn()) {
            String f = ResUtils.getString(R.string.msg_please_wait_loading_data);
            tovarListPresenter.getViewState().showLoadProgress(f);
            // When loadQuantity is true, quantities are loaded into a document action for
            // selectedStoreId, which may be -1. Otherwise a plain tovar import runs for the store
            // selected in AppPrefs.
            LoadAction loadDocumentAction = loadQuantity ? new LoadDocumentAction(i, -1, 1) : new LoadTovarAction(AppPrefs.getSelectedStore().d());
            // The same wait message shown in the progress view is passed to the import manager.
            tovarListPresenter.importManager.startImport(DataSource.TOVAR_LIST, loadDocumentAction, uri, loadQuantity, f);
        }
    }

    /**
     * Acts as a Single source. It reads the saved group id (default -1), looks that id up in the
     * group table, and emits whether exactly one row was found.
     */
    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        TovarFragment tovarFragment = this.fragment;
        TovarListPresenter tovarListPresenter = tovarFragment.tovarListPresenter;
        tovarListPresenter.getClass();
        IntegerPreference.Builder builder = IntegerPreference.c("preferences_last_selected_tovar_group_id");
        builder.b(-1);
        int savedGroupId = builder.a().d();
        DbObject dbObject = tovarListPresenter.tovarGroupRepository.group;
        dbObject.getClass();
        Cursor cursor = null;
        boolean groupFound;
        int searchGroupId;
        // The id is bound through a "?" placeholder, and the finally block closes the cursor even
        // if the query or the read throws.
        try {
            String selection = GroupTable.sqlBuilder().getIdColumn().equal("?").build();
            String[] selectionArgs = {String.valueOf(savedGroupId)};
            cursor = dbObject.dbHelper.queryTable(GroupTable.getTableName(), selection, selectionArgs);
            boolean moveToFirst = cursor.moveToFirst();
            // Starts true and is cleared below for the -2 and -3 outcomes.
            groupFound = true;
            // -2: saved group not found, -3: more than one row for the id
            if (moveToFirst) {
                if (cursor.getCount() > 1) {
                    searchGroupId = -3;
                } else {
                    searchGroupId = DbUtils.getIntColumn(cursor, BaseTable.getIdColumn());
                }
            } else {
                searchGroupId = -2;
            }
        } finally {
            DbUtils.closeCursor(cursor);
        }
        Log.d("saved_group", "savedGroupId = " + savedGroupId + " searchGroupId = " + searchGroupId);
        // A found id becomes the presenter's group. Otherwise the saved preference is reset and -3
        // is folded into -2. For example, a saved id 7 with one matching row sets group 7 and
        // parent 7 and emits true; a saved id 7 with no row resets the preference and emits false.
        if (searchGroupId != -2 && searchGroupId != -3) {
            tovarListPresenter.setTovarGroupId(searchGroupId);
        } else {
            AppPrefs.resetLastSelectedTovarGroup();
            searchGroupId = -2;
        }
        if (searchGroupId == -2 || searchGroupId == -3) {
            groupFound = false;
        }
        if (groupFound) {
            tovarFragment.setParentId(searchGroupId);
        }
        // onSuccess is skipped once the subscriber has disposed.
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(groupFound);
        }
    }

    /**
     * Import opens the file pick through pickFileWithPermission. Voice recognition launches a
     * free-form RECOGNIZE_SPEECH intent in the device's default language, prompted with
     * importTitle, through the fragment's refreshCurrentList launcher.
     */
    @Override
    public void onActionMenuItemSelected(MenuItem menuItem) {
        TovarFragment tovarFragment = this.fragment;
        tovarFragment.getClass();
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menuActionImportExcel) {
            tovarFragment.pickFileWithPermission();
        } else if (itemId == R.id.menuActionVoiceRecognition) {
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault().toLanguageTag());
            intent.putExtra("android.speech.extra.PROMPT", tovarFragment.importTitle);
            CommonUtils.launchSafely(tovarFragment.refreshCurrentList, intent);
        }
    }

    @Override
    public void onComplete() {
        TovarFragment tovarFragment = this.fragment;
        // 0 opens the export menu. 12 stops any export, resets the import and closes the progress
        // view. Any other value refreshes the list.
        switch (this.actionType) {
            case 0:
                tovarFragment.tovarListPresenter.showExportMenu();
                return;
            case 12:
                TovarListPresenter tovarListPresenter = tovarFragment.tovarListPresenter;
                tovarListPresenter.exportManager.stopExport();
                tovarListPresenter.importManager.resetImport();
                tovarListPresenter.getViewState().closeLoadProgress();
                return;
            default:
                tovarFragment.refreshListWithFlag(true);
                return;
        }
    }

    @Override
    public void onClearSearchClicked() {
        TovarFragment tovarFragment = this.fragment;
        tovarFragment.tovarListPresenter.resetFilter();
        tovarFragment.updateBreadCrumbs(true);
    }

    @Override
    public void onDateRangeSelected(Date date, Date date2) {
        TovarFragment tovarFragment = this.fragment;
        TovarListPresenter tovarListPresenter = tovarFragment.tovarListPresenter;
        TovarRepository tovarRepository = tovarListPresenter.tovarRepository;
        TovarFilter tovarFilter = tovarRepository.tovar.filter;
        TovarCustomColumnFilter tovarCustomColumnFilter = tovarFilter.customColumnFilter;
        tovarCustomColumnFilter.getClass();
        // Turns the date filter on both in preferences and on the custom-column filter, and stores
        // the chosen range.
        AppPrefs.getTovarDateFieldFilter().e(true);
        tovarCustomColumnFilter.isDateFiltered = true;
        tovarCustomColumnFilter.startDate = date;
        tovarCustomColumnFilter.endDate = date2;
        TovarCustomColumnFilter tovarCustomColumnFilter2 = tovarFilter.customColumnFilter;
        // Either date being non-null counts as date-filtered. An open-ended range with only a
        // start date still sets the "date" value filter, and only two nulls clear it.
        // isValueFiltered ends up false in both branches.
        boolean dateFiltered = tovarCustomColumnFilter2.startDate != null || tovarCustomColumnFilter2.endDate != null;
        if (!dateFiltered) {
            tovarRepository.tovar.filter.setValueFilter("");
            tovarRepository.tovar.filter.isValueFiltered = false;
        } else {
            tovarRepository.tovar.filter.setValueFilter("date");
            tovarRepository.tovar.filter.isValueFiltered = false;
        }
        // The caption is rebuilt from the updated filter before the list is refreshed.
        tovarListPresenter.getViewState().setFilterCaption(tovarListPresenter.getFilterDescription());
        tovarListPresenter.getViewState().refreshListWithFlag(true);
        tovarFragment.floatingSearchView.setSearchFocused(true);
    }

    @Override
    public void onDismiss() {
        TovarFragment tovarFragment = this.fragment;
        // Refreshes the list, then rebuilds the options menu only while the fragment still holds
        // an activity.
        tovarFragment.refreshListWithFlag(true);
        AppCompatActivity appCompatActivity = tovarFragment.activity;
        if (appCompatActivity != null) {
            appCompatActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public void onSearchTextChanged(String oldQuery, String newQuery) {
        TovarFragment tovarFragment = this.fragment;
        // Every query change filters the list at once, and the breadcrumbs get true only when the
        // new query is empty.
        tovarFragment.tovarListPresenter.applyFilter(newQuery, false, true);
        Log.d("search_change", "oldQuery = " + oldQuery + " newQuery = " + newQuery);
        tovarFragment.updateBreadCrumbs(newQuery.isEmpty());
    }
}
