/*
 * Shows a searchable, sortable list of contragents and hands list logic to ContrasListPresenter.
 * Loads start in refreshList and come back through the view callbacks getDataFinished,
 * showProgress and closeProgress. Search text, sorting and the list type live in the presenter's
 * repository contragent object, which the fragment reads and writes directly. Menu items, dialogs
 * and result launchers all route back through small listener classes that are built with an
 * integer code. The fragment listens for store-change events only between onStart and onStop, and
 * it keeps presenter state across recreation through StateHelper.
 */
package com.renvotec.app.ui.fragments.lists;

import com.renvotec.app.data.managers.PrefsManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.github.clans.fab.FloatingActionMenu;
import com.nikhilpanju.recyclerviewenhanced.RecyclerTouchListener;
import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.auth.CloudAuthManager;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.database.orm.tables.ContragentTable;
import com.renvotec.app.data.managers.LogManager;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.exception.ContrasCountLimitRestrictionException;
import com.renvotec.app.data.models.exports.impl.ContrasWriteObject;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.domain.event.SubscriptionsSourceScreen;
import com.renvotec.app.events.ui.HandleSelectedStoreEvent;
import com.renvotec.app.mvp.presenters.ContrasListConsumer;
import com.renvotec.app.mvp.presenters.ContrasListPresenter;
import com.renvotec.app.mvp.presenters.CoroutineContrasListPresenter;
import com.renvotec.app.mvp.presenters.PresenterCallback;
import com.renvotec.app.mvp.views.ContrasListView;
import com.renvotec.app.ui.activities.HelpContentActivity;
import com.renvotec.app.ui.activities.SelectActivity;
import com.renvotec.app.ui.activities.editors.CloudContrasActivity;
import com.renvotec.app.ui.activities.editors.CloudDocLinesActivity;
import com.renvotec.app.ui.adapters.ContrasListAdapter;
import com.renvotec.app.ui.components.dialogs.ExcelExportBottomSheet;
import com.renvotec.app.ui.components.dialogs.ExportFileBottomSheet;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.DialogUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.NonFatalCrashTrackerKt;
import com.valrarex.filedialog.SafDialog;
import com.valrarex.permissionmanager.PermissionsManager;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

import app.callbacks.StartupTask;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.data.tasks.ContrasItemOperation;
import app.data.tasks.ContrasExportTask;
import app.text.TextHelper;

public class ContrasFragment extends BaseFragment implements ContrasListView,
		ContrasListAdapter.ContrasClickListener {
	/**
	 * One sheet instance serves every export, and openExportSheet gives it a new callback before
	 * each show.
	 */
	public final ExcelExportBottomSheet exportSheet = ExcelExportBottomSheet.newExcelInstance("ContrasFragmentSheet");

	/**
	 * Moxy fills this through the presenters binder. onCreate dereferences it right after
	 * super.onCreate, so it must be bound by then.
	 */
	@InjectPresenter
	ContrasListPresenter contrasListPresenter;

	@InjectPresenter
	CoroutineContrasListPresenter coroutineContrasListPresenter;

	/**
	 * The app component sets this in the constructor. Row-click exceptions are logged through it
	 * instead of being thrown.
	 */
	@Inject
	public LogManager logManager;

	public ContrasListAdapter adapter;
	public RecyclerView recyclerView;
	public FloatingActionMenu fabMenu;
	public FloatingSearchView searchView;
	public LinearLayout emptyLayout;
	public TextView titleView;
	public LinearLayoutManager layoutManager;
	public RecyclerTouchListener touchListener;
	public String menuLabel;
	public String sortLabel;
	public int contrasType;
	public String contrasTypeTitle;
	public String dialogTitle;
	public String confirmMessage;
	public String deleteItemLabel;
	public String editItemLabel;
	public String exportLabel;
	public String clearLabel;
	public String printLabel;
	public ProgressBar progressBar;
	public LinearLayout searchBarLayout;
	public RelativeLayout searchContainer;
	public String settingsLabel;

	/**
	 * These launchers are registered while the fragment is constructed, which the Activity Result
	 * API requires. Returning from the cloud editor reloads the list with loadIfEmpty set to true,
	 * whatever the result code.
	 */
	public final ActivityResultLauncher<Intent> cloudLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> refreshList(true));

	/**
	 * The contact picked in selectFromContact comes back here, handled by ContrasCallback with
	 * code 2.
	 */
	public final ActivityResultLauncher<Intent> contactLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			new ContrasCallback(this, 2));

	/**
	 * The result is ignored. Returning from an editor launched in select mode only runs
	 * notifyActivity.
	 */
	public final ActivityResultLauncher<Intent> selectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> {
				notifyActivity();
			});

	public ContrasFragment() {
		// Injection runs before any lifecycle method, so logManager is ready before listeners use
		// it.
		StockApp.getInstance().getAppComponent().injectContrasFragment(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// The presenter restores from the arguments first. The fragment then keeps its own copy of
		// CONTRAS_TYPE, which stays at the int default 0 when the key is missing.
		contrasListPresenter.restoreState(getArguments());
		if (getArguments() != null && getArguments().containsKey("CONTRAS_TYPE")) {
			contrasType = getArguments().getInt("CONTRAS_TYPE");
		}

		// This shows a one-time tip: it appears while the preference reads true (its default), and
		// then the preference is written false so later screens skip it.
		if (BooleanPreference.c("preferences_show_contras_list_bar_menu_tool_tip").b(true).a().d()) {
			GuiUtils.showTipsOverToolbar(activity);
			BooleanPreference.Builder builder = BooleanPreference.builder("preferences_show_contras_list_bar_menu_tool_tip");
			builder.setDefaultValue(true);
			builder.build().setValue(false);
		}
	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.contras_main, container, false);
	}

	@Override
	public void onContentViewCreated(@NonNull View contentView) {
		// Only view lookups and cached strings happen here. The labels are read later by
		// onCreateOptionsMenu and by the delete and long-click dialogs.
		recyclerView = contentView.findViewById(R.id.recycler_list);
		fabMenu = contentView.findViewById(R.id.floating_menu);
		searchView = contentView.findViewById(R.id.search_view);
		emptyLayout = contentView.findViewById(R.id.empty_layout);
		titleView = contentView.findViewById(R.id.contras_title);
		progressBar = contentView.findViewById(R.id.progress_loading);
		searchBarLayout = contentView.findViewById(R.id.search_bar_layout);
		searchContainer = contentView.findViewById(R.id.contras_search_container);

		menuLabel = getString(R.string.by_alphabet);
		sortLabel = getString(R.string.sort);
		contrasTypeTitle = getString(R.string.contras);
		dialogTitle = getString(R.string.delete_confirm_dialog_title);
		confirmMessage = getString(R.string.message_delete_confirmation);
		deleteItemLabel = getString(R.string.popup_menu_delete);
		editItemLabel = getString(R.string.popup_menu_edit);
		exportLabel = getString(R.string.contras_import_contact);
		clearLabel = getString(R.string.contras_export_excel);
		printLabel = getString(R.string.contras_import_excel);
		settingsLabel = getString(R.string.settings);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// After recreation, presenter state is read back from the bundle. The repository's
		// contragent type is then reset from the restored presenter, so filtering and export keep
		// working on the same list kind.
		if (savedInstanceState != null) {
			StateHelper.restoreState(savedInstanceState, contrasListPresenter);
			contrasListPresenter.contrasRepository.contragent.type = contrasListPresenter.contrasType;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This pairs with StateHelper.restoreState in onViewCreated, which reads the same
		// presenter state back.
		StateHelper.saveState(outState, contrasListPresenter);
	}

	@Override
	public void onViewReady() {
		fabMenu.setClosedOnTouchOutside(true);
		fabMenu.setOnMenuButtonClickListener(new ListActionClickListener(this, 2));

		// Clearing the search text behaves like the home button: it closes the search bar and
		// clears the filter.
		searchView.setOnClearSearchActionListener(() -> notifyActivity());

		// The search bar starts hidden. It opens right away only when the list-filter preference
		// is on and the presenter is in select mode.
		searchContainer.setVisibility(View.INVISIBLE);

		if (AppPrefs.getShowContrasListFilter().getValue()) {
			if (contrasListPresenter.isSelectMode()) {
				setFilter(true);
			}
		}

		searchView.setOnMenuItemClickListener(item -> {
		});
		// Each query change stores the view's current text as the repository value filter and
		// reloads with loadIfEmpty false. The text is read from searchView rather than from
		// newQuery.
		searchView.setOnQueryChangeListener((oldQuery, newQuery) -> {
			contrasListPresenter.contrasRepository.contragent.filter.setValueFilter(searchView.getQuery());
			refreshList(false);
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registration pairs with the unregister call in onStop, so this fragment receives no
		// events while it is stopped.
		EventBus.getDefault().register(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSelectStoreEvent(HandleSelectedStoreEvent event) {
		// The presenter's loading flag is cleared before the reload for the newly selected store.
		contrasListPresenter.loading = false;
		refreshList(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initListView() {
		// The previous touch listener is removed first, so repeated calls don't stack listeners on
		// the same RecyclerView.
		recyclerView.removeOnItemTouchListener(touchListener);

		// The adapter starts with a null list. getDataFinished supplies the real data.
		adapter = new ContrasListAdapter(activity, null, this);

		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);

		touchListener = new RecyclerTouchListener(activity, recyclerView);
		recyclerView.addOnItemTouchListener(touchListener);

		touchListener
				.g(R.id.row_title_view, R.id.title_view2, R.id.info_view2, R.id.discount_layout)
				.h((view, position) -> {
					// The position is looked up in the adapter's current list. A stale position or
					// a row that isn't a Contragent throws, and that exception is only logged.
					try {
						Contragent contragent = (Contragent) adapter.contragents.get(position);
						ContrasFragment.this.onContragentClick(contragent);
					} catch (Exception e) {
						logManager.saveLog(e.toString());
					}
				});

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
		recyclerView.addItemDecoration(dividerItemDecoration);

		GuiUtils.attachScrollVisibility(fabMenu, recyclerView);
	}

	@Override
	public void refreshList(boolean loadIfEmpty) {
		contrasListPresenter.loadContras(loadIfEmpty, true);
	}

	@Override
	public void getDataFinished(ArrayList contragents) {
		ContrasListPresenter presenter = contrasListPresenter;
		ContrasRepository repository = presenter.contrasRepository;
		SingleCreate single = new SingleCreate<>(new ContrasExportTask(repository, 0));
		presenter.rxManager.subscribeSingle(single, new ContrasListConsumer(presenter, 7));

		// The first result creates the adapter, and later results swap in the new list.
		// setAdapterKeepPosition then reattaches the adapter without losing the position.
		if (adapter == null) {
			adapter = new ContrasListAdapter(activity, contragents, this);
		} else {
			adapter.contragents = contragents;
		}

		GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
		// Key 71 must match the key used by saveScrollState in onPause, or the saved position is
		// not found.
		GuiUtils.restoreScrollState(activity, recyclerView, 71);

		// A list too short to scroll never triggers the scroll-based FAB hiding, so the FAB is
		// shown explicitly.
		if (!GuiUtils.canScrollVertically(recyclerView)) {
			fabMenu.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Removing and then adding leaves exactly one registration after onPause removed it.
		recyclerView.removeOnItemTouchListener(touchListener);
		recyclerView.addOnItemTouchListener(touchListener);
	}

	@Override
	public void onPause() {
		super.onPause();

		// The null check covers a pause that comes before the views were looked up.
		if (recyclerView != null) {
			recyclerView.removeOnItemTouchListener(touchListener);
			GuiUtils.saveScrollState(activity, recyclerView, 71);
		}
	}

	@Override
	public void setEmptyLayout(boolean hasItems) {
		// The call is ignored until onContentViewCreated has found both views.
		if (emptyLayout == null || recyclerView == null) {
			return;
		}

		if (!hasItems) {
			emptyLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setViewTitle(int type) {
		// Type 1 is clients and type 0 is providers. Any other value shows a toast and finishes
		// the activity.
		switch (type) {
			case 1:
				showTitle(getString(R.string.contras_clients));
				titleView.setText(R.string.clients_list);
				searchView.setSearchHint(getString(R.string.search_clients));
				break;
			case 0:
				showTitle(getString(R.string.contras_providers));
				titleView.setText(R.string.providers_list);
				searchView.setSearchHint(getString(R.string.search_providers));
				break;
			default:
				GuiUtils.showToastOrDefault("Undefined contras type!");
				activity.finish();
		}
	}

	@Override
	public void selectContras(Contragent contragent) {
		// In select mode, the chosen contragent's id, name and discount go back to the caller as
		// an OK result, and this screen closes.
		Intent selectIntent = new Intent(activity, CloudDocLinesActivity.class);
		selectIntent.putExtra("CONTRAS_ID", contragent.id);
		selectIntent.putExtra("CONTRAS_NAME", contragent.name);
		selectIntent.putExtra("DISCOUNT", contragent.discount);
		activity.setResult(Activity.RESULT_OK, selectIntent);
		activity.finish();
	}

	@Override
	public void onContragentClick(Contragent contragent) {
		ContrasListPresenter presenter = contrasListPresenter;
		int contrasId = contragent.id;
		ContrasRepository repository = presenter.contrasRepository;
		// The record is loaded through ContrasItemOperation. PresenterCallback gets false here and
		// true in openContragent, and that flag is the only difference between the two calls.
		SingleCreate single = new SingleCreate<>(new ContrasItemOperation(repository, contrasId, 0));
		presenter.rxManager.subscribeSingle(single, new PresenterCallback(presenter, false, 0));
	}

	@Override
	public void addContras(Contragent contragent) {
		Intent intent = new Intent(activity, CloudContrasActivity.class);
		// This passes -2 under the table-name key, where editContras passes the record id.
		intent.putExtra(ContragentTable.getTableName(), -2);
		intent.putExtra("CONTRAS_TYPE", contragent.type);
		// If the hosting activity was started with USE_SELECT, the editor is launched through
		// selectLauncher so its return is observed; otherwise it is started without waiting for a
		// result.
		if (getActivity() != null && getActivity().getIntent().getExtras() != null
				&& getActivity().getIntent().getExtras().getBoolean("USE_SELECT")) {
			CommonUtils.launchSafely(selectLauncher, intent);
		} else {
			CommonUtils.startActivitySafely(activity, intent);
		}
	}

	@Override
	public void editContras(Contragent contragent) {
		Intent intent = new Intent(activity, CloudContrasActivity.class);
		intent.putExtra(ContragentTable.getTableName(), contragent.id);
		intent.putExtra("CONTRAS_TYPE", contragent.type);
		CommonUtils.startActivitySafely(activity, intent);
	}

	@Override
	public void deleteContras(Contragent contragent) {
		// Deletion runs only through ContragentDialogClickListener with code 1, after the user
		// confirms.
		DialogUtils.showNoticeDialog(activity, confirmMessage, dialogTitle,
				new ContragentDialogClickListener(this, contragent, 1));
	}

	@Override
	public void onOptionsClick(View view, Contragent contragent) {
		String contrasEmail = contragent.email;
		String contrasPhone = contragent.phone;

		GuiUtils.showPopupMenu(view, R.menu.contras_popup_menu, new ContragentPopupMenuListener(this, contrasEmail, contrasPhone, contragent));
	}

	@Override
	public void onContragentLongClick(Contragent contragent) {
		if (!isActivityAlive()) {
			return;
		}

		// The listener receives the tapped index, which by this array order is 0 for edit and 1
		// for delete.
		new AlertDialog.Builder(activity, R.style.AlertDialogStyle)
				.setItems(new String[]{editItemLabel, deleteItemLabel},
						new ContragentDialogClickListener(this, contragent, 0))
				.create().show();
	}

	@Override
	public void showProgress() {
		// Every content view is hidden while loading; closeProgress restores the FAB.
		emptyLayout.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
		fabMenu.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void closeProgress() {
		ContrasListPresenter presenter = contrasListPresenter;
		ContrasRepository repository = presenter.contrasRepository;
		// This repeats the export-task start from getDataFinished, then brings the FAB back and
		// hides the spinner.
		SingleCreate single = new SingleCreate<>(new ContrasExportTask(repository, 0));
		presenter.rxManager.subscribeSingle(single, new ContrasListConsumer(presenter, 7));
		fabMenu.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void loadComplete() {
		// The Glide cache is cleared on the io scheduler and the result is observed on the main
		// thread. The observer is passed to addDisposable for tracking.
		final Completable completable = GuiUtils.clearGlideCache().subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
		CallbackCompletableObserver observer = new CallbackCompletableObserver(new StartupTask(1));
		completable.subscribe(observer);
		addDisposable(observer);
	}

	public final void openSelectScreen(int stepIndex) {
		Intent intent = new Intent(activity, SelectActivity.class);
		// stepIndex travels under the CONTRAS_ID key, together with a fixed item id and the
		// CONTRAS source screen, for SelectActivity to read.
		intent.putExtra("CONTRAS_ID", stepIndex);
		intent.putExtra("item_id", 101);
		SubscriptionsSourceScreen.Companion.putToIntent(intent, SubscriptionsSourceScreen.CONTRAS);
		CommonUtils.startActivitySafely(activity, intent);
	}

	@Override
	public void setFilter(boolean selectFilter) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		// All margins are zero, so the search bar fills its parent whether the filter is shown or
		// hidden.
		final int margins = 0;

		params.setMargins(
				margins,
				margins,
				margins,
				margins
		);

		searchBarLayout.setLayoutParams(params);

		if (!selectFilter) {
			searchContainer.setVisibility(View.GONE);
		} else {
			// Opening the search bar clears any old query and focuses the field.
			searchView.clearQuery();
			searchView.setSearchFocused(true);
			searchContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				// The back arrow first closes an open search bar through notifyActivity, and only
				// then leaves the screen.
				notifyActivity();
				return true;
			}

			case R.id.action_help: {
				HelpContentActivity.startWithUrl(activity, "contras.html");
				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
		MenuItem item = menu.add(menuLabel);
		item.setIcon(R.drawable.ic_sort_alphabet);
		// The filter icon is highlighted when the search bar is open, when a value filter is set,
		// or when the bar opens automatically in select mode.
		if (searchContainer.getVisibility() == View.VISIBLE || contrasListPresenter.contrasRepository.contragent.filter.isFiltered() ||
				(AppPrefs.getShowContrasListFilter().getValue() && contrasListPresenter.isSelectMode())) {
			item.setIcon(R.drawable.ic_sort_alphabet_selected);
		} else {
			item.setIcon(R.drawable.ic_sort_alphabet);
		}
		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new ContrasMenuItemClickListener(this, 0));

		item = menu.add(sortLabel);

		// The sort icon is highlighted when the repository has any sort columns.
		int sortIconResource = contrasListPresenter.contrasRepository.contragent.sortColumns.hasSorted()
				? R.drawable.ic_sort_selected
				: R.drawable.ic_sort;

		item.setIcon(sortIconResource);
		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new ContrasMenuItemClickListener(this, 1));

		// The pending toggle appears only when prices are enabled and the pending column is shown.
		// Its icon reflects whether only pending rows are shown.
		if (StockApp.getPrefsManager().pricesEnabled.getValue() && AppPrefs.getShowContrasPendingColumn().getValue()) {
			item = menu.add("");
			item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(AppPrefs.getShowOnlyContrasPendingColumn().getValue()
					? R.drawable.ic_pending_selected
					: R.drawable.ic_pending);
			item.setOnMenuItemClickListener(new ContrasMenuItemClickListener(this, 3));
		}

		// Each item carries its own ContrasMenuItemClickListener code from 0 to 6. The action
		// items use ALWAYS, and these items use NEVER, which keeps them in the overflow menu.
		item = menu.add(settingsLabel);
		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
		item.setOnMenuItemClickListener(new ContrasMenuItemClickListener(this, 4));

		item = menu.add(printLabel);
		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
		item.setOnMenuItemClickListener(new ContrasMenuItemClickListener(this, 5));

		item = menu.add(exportLabel);
		item.setIcon(R.drawable.ic_sort_alphabet);
		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
		item.setOnMenuItemClickListener(new ContrasMenuItemClickListener(this, 2));

		item = menu.add(clearLabel);
		item.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_NEVER);
		item.setOnMenuItemClickListener(new ContrasMenuItemClickListener(this, 6));

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void setSortColumns(List columnNames) {
		// The column chosen in the dialog goes to ContrasDialogClickListener with code 1.
		DialogUtils.showColumnSortDialog(activity, columnNames,
				new ContrasDialogClickListener(this, 1));
	}

	@Override
	public void selectFromContact() {
		// The contact picker opens in onFinished, after the permission request with code 105
		// completes.
		PermissionsManager.instance.requestPermissions(new PermissionsManager.PermissionCallback() {
			@Override
			public void onFinished() {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				CommonUtils.launchSafely(contactLauncher, intent);
			}
		}, 105);
	}

	@Override
	public void export(String content, ExportAction exportAction) {
		exportSheet.performExport(
				activity,
				content,
				exportAction
		);
	}

	@Override
	public void showContrasLimitMessage() {
		// A non-fatal report is sent before the dialog, so every time the limit is hit it is
		// recorded.
		reportContrasLimitError();

		DialogUtils.showOkDialog(activity, getString(R.string.limit_version_contras_restriction_mmessage),
				new ContrasDialogClickListener(this, 0));
	}

	@Override
	public void showLoadErrors(ArrayList loadErrors) {
		// This shows the import summary. MultiActionDialogListener with code 6 receives the list
		// of load errors.
		DialogUtils.showConfirmDialog(
				activity,
				getString(R.string.dialog_contras_import_completed),
				false,
				new MultiActionDialogListener(6, this, loadErrors),
				null
		);
	}

	public void openExportSheet() {
		// Nothing happens while a load or an export is running, so a second export cannot start
		// over the first.
		if (contrasListPresenter.loading || contrasListPresenter.exporting) {
			return;
		}

		this.exportSheet.callback = new ExportFileBottomSheet.Callback() {
			@Override
			public void onExport() {
				// The save dialog gets a file name from ContrasWriteObject for the current
				// repository type plus the configured extension, and a MIME type from the same
				// setting. ContrasCallback with code 4 receives the chosen location, and the
				// dialog is kept in fileDialog.
				SafDialog.Builder safBuilder = SafDialog.a(activity, activity.storageHelper);
				SafDialog dialog = safBuilder.this$0;
				dialog.d = 1;
				dialog.g = new ContrasWriteObject(contrasListPresenter.contrasRepository.contragent.type)
						.getFileName() + PrefsManager.getExternalFileType().getExtension();
				safBuilder.a(PrefsManager.getExternalFileType().getMimeType());

				dialog.c = new ContrasCallback(ContrasFragment.this, 4);
				fileDialog = dialog;
				dialog.show();
			}

			@Override
			public void onCancel() {
				contrasListPresenter.exportContras(activity, ExportAction.OPEN);
			}

			@Override
			public void onShare() {
				contrasListPresenter.exportContras(activity, ExportAction.SHARE);
			}
		};

		this.exportSheet.show(getParentFragmentManager(), null);
	}

	@Override
	public void notifyActivity() {
		// If search is open, the bar is closed through the view state, the filter is cleared, the
		// list reloads and the menu is rebuilt so the filter icon resets. Otherwise the base class
		// handles the call.
		if (searchContainer.getVisibility() == View.VISIBLE) {
			contrasListPresenter.getViewState().setFilter(false);
			contrasListPresenter.contrasRepository.contragent.filter.clear();
			contrasListPresenter.getViewState().refreshList(false);
			activity.invalidateOptionsMenu();
		} else {
			super.notifyActivity();
		}
	}

	public void reportContrasLimitError() {
		// The reported message includes the signed-in user's email from CloudAuthManager.
		NonFatalCrashTrackerKt.reportNonFatal(new ContrasCountLimitRestrictionException(
				TextHelper.concat("Contras count limit restriction email = ", CloudAuthManager.getUserEmail())));
	}

	/**
	 * Loads the contragent with this id and opens it for editing.
	 */
	public final void openContragent(int contrasId) {
		ContrasListPresenter presenter = contrasListPresenter;
		SingleCreate single = new SingleCreate<>(new ContrasItemOperation(presenter.contrasRepository, contrasId, 0));
		// The true flag passed to PresenterCallback is what separates this from onContragentClick.
		presenter.rxManager.subscribeSingle(single, new PresenterCallback(presenter, true, 0));
	}
}
