/*
 * Shows a list of print-form files in a RecyclerView and turns a tapped file into a loaded form.
 * The online list presenter gets the document type from the arguments and hands files to
 * getDataFinished. A click starts an RxJava download on the io scheduler, and its results go back
 * to that presenter, guarded by the presenter's loading flag. When formLoaded gets a local file
 * path, the loader presenter reads it with the document type, and printFormLoaded posts the
 * resulting form id on the default EventBus.
 */
package com.renvotec.app.ui.fragments.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvotec.app.R;
import com.renvotec.app.data.models.firebase.PrintFormFile;
import com.renvotec.app.events.ui.PrintFormLoadedEvent;
import com.renvotec.app.mvp.presenters.PrintFormLoaderPresenter;
import com.renvotec.app.mvp.presenters.PrintOnlineListLoadingAction;
import com.renvotec.app.mvp.presenters.PrintOnlineListPresenter;
import com.renvotec.app.mvp.presenters.PrintOnlineListResultConsumer;
import com.renvotec.app.mvp.views.PrintFormLoaderView;
import com.renvotec.app.mvp.views.PrintOnlineListView;
import com.renvotec.app.ui.adapters.PrintFormOnlineAdapter;
import com.renvotec.app.ui.components.state.State;
import com.renvotec.app.ui.components.state.StateHelper;
import com.renvotec.app.ui.fragments.BaseFragment;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import moxy.presenter.InjectPresenter;

import org.greenrobot.eventbus.EventBus;
import com.renvotec.app.utils.outlines.PrintFormDownloadSource;

public class PrintFormOnlineListFragment extends BaseFragment implements PrintOnlineListView, PrintFormLoaderView, PrintFormOnlineAdapter.OnlineFormClickListener {

	@InjectPresenter
	PrintFormLoaderPresenter printFormLoaderPresenter;

	@InjectPresenter
	PrintOnlineListPresenter printOnlineListPresenter;
	public PrintFormOnlineAdapter adapter;
	public RecyclerView recyclerView;
	public ProgressBar progressBar;
	@State
	int docType;

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_online_print, container, false);
	}

	@Override
	public void onContentViewCreated(View rootView) {
		progressBar = rootView.findViewById(R.id.progressBar);
		recyclerView = rootView.findViewById(R.id.recyclerViewPrintForm);
	}

	@Override
	public void closeProgress() {
		// The list and the progress bar are never shown together; showProgress below swaps them
		// back.
		recyclerView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void showProgress() {
		recyclerView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void getDataFinished(List files) {
		// The adapter is built on the first delivery. Later deliveries only swap its file list and
		// call notifyDataSetChanged, so the click listener is set once.
		if (adapter == null) {
			PrintFormOnlineAdapter newAdapter = new PrintFormOnlineAdapter();
			newAdapter.files = files;
			newAdapter.clickListener = this;
			adapter = newAdapter;
		} else {
			adapter.files = files;
			adapter.notifyDataSetChanged();
		}
		// Scroll state is restored with the same key 71 that onPause saves under.
		GuiUtils.setAdapterKeepPosition(recyclerView, adapter);
		GuiUtils.restoreScrollState(activity, recyclerView, 71);
	}

	@Override
	public void onViewReady() {
		if (getArguments() != null) {
			// If the argument is missing the type becomes -1. With no arguments at all, docType
			// keeps its current value.
			docType = getArguments().getInt("document_type", -1);
		}
		// The presenter must get the document type before the list is set up.
		printOnlineListPresenter.setDocType(docType);
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
		recyclerView.addItemDecoration(dividerItemDecoration);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is needed so that onOptionsItemSelected receives the home button.
		setHasOptionsMenu(true);
	}

	@Override
	public void onFormFileClick(PrintFormFile file) {
		PrintOnlineListPresenter printOnlineListPresenter = this.printOnlineListPresenter;
		// ignore clicks while a form is still being downloaded
		if (!printOnlineListPresenter.loading) {
			// The flag is set before subscribing, so a second tap during the download is ignored.
			printOnlineListPresenter.loading = true;
			((PrintOnlineListView) printOnlineListPresenter.getViewState()).showProgress();
			String url = file.getUrl();
			PrintFormDownloadSource source = new PrintFormDownloadSource(url);
			// The download source runs on the io scheduler, and its result or error is delivered
			// on the main thread.
			Single observed = new SingleCreate<>(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
			PrintOnlineListLoadingAction disposeAction = new PrintOnlineListLoadingAction(printOnlineListPresenter, 1);
			// The dispose action goes to the presenter, so cancelling the subscription also
			// reaches the presenter.
			Single single = new SingleDoOnDispose<>(observed, disposeAction);
			PrintOnlineListResultConsumer onSuccess = new PrintOnlineListResultConsumer(printOnlineListPresenter, 2);
			PrintOnlineListResultConsumer onError = new PrintOnlineListResultConsumer(printOnlineListPresenter, 3);
			// Success and error go to two presenter consumers that differ only by their mode
			// argument.
			ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
			single.subscribe(observer);
			// The observer is registered with the presenter so the presenter can dispose of a
			// pending download.
			printOnlineListPresenter.addDisposable(observer);
		}
	}

	@Override
	public void formLoaded(String filePath) {
		// The file path is turned into a URI, and the stored docType tells the loader which
		// document type the form belongs to.
		printFormLoaderPresenter.loadForm(FileUtils.getUriForFile(filePath), docType);
	}

	@Override
	public void printFormLoaded(int formId) {
		EventBus bus = EventBus.getDefault();
		PrintFormLoadedEvent event = new PrintFormLoadedEvent();
		event.formId = formId;
		bus.post(event);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Home closes the whole activity and returns false instead of passing the item to the
			// superclass.
			activity.finish();
			return false;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The presenter's state goes into the same bundle that onViewCreated reads back.
		StateHelper.saveState(outState, printOnlineListPresenter);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		StateHelper.restoreState(savedInstanceState, printOnlineListPresenter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The list is null until onContentViewCreated has run, so the scroll position is saved
		// only once the view exists.
		if (recyclerView != null) {
			GuiUtils.saveScrollState(activity, recyclerView, 71);
		}
	}
}
