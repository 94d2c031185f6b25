/*
 * Extends ImageActivity to load a tovar's image list through the injected presenter, instead of
 * taking one path from the intent. readIntentExtras, called at the end of
 * ImageActivity.initContent, reads an int id, starts a query unless the presenter is loading, and
 * reads the central index. The ImageView callbacks below swap the progress bar and image
 * container, and showImages installs the list and builds the pager.
 */
package com.renvotec.app.ui.activities;

import android.view.View;

import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.mvp.presenters.ImageActivityPresenter;
import com.renvotec.app.mvp.presenters.ImageListConsumer;
import com.renvotec.app.mvp.presenters.PresenterAction;
import com.renvotec.app.mvp.views.ImageView;
import com.renvotec.app.ui.components.state.State;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleDoOnDispose;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import moxy.presenter.InjectPresenter;
import app.data.tasks.TovarQueryTask;

public class GalleryImageActivity extends ImageActivity implements ImageView {

    /**
     * Must already be injected when readIntentExtras runs, since that method dereferences it at
     * once.
     */
    @InjectPresenter
    ImageActivityPresenter imageActivityPresenter;

	@State
	int tovarId;

	@Override
	public final void readIntentExtras() {
        // the tovar id is passed under the image path key
        tovarId = getIntent().getIntExtra(IMAGE_PATH_PARAM, -1);
        // When presenter.loading is true no query is built and no progress is shown.
        ImageActivityPresenter presenter = imageActivityPresenter;
        if (!presenter.loading) {
            presenter.getViewState().showProgress();
            TovarRepository tovarRepository = presenter.tovarRepository;
            TovarQueryTask queryTask = new TovarQueryTask(tovarRepository, tovarId, 7);
            // TovarQueryTask runs on the io scheduler and results are delivered on the main
            // thread; subscribeOn applies to the source even though it comes after observeOn.
            Single subscribeOn = new SingleCreate<>(queryTask).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
            // The dispose action and the two consumers get the presenter with numeric selectors,
            // passed as given.
            PresenterAction onDispose = new PresenterAction(presenter, 9);
            Single single = new SingleDoOnDispose<>(subscribeOn, onDispose);
            ImageListConsumer onSuccess = new ImageListConsumer(presenter, 0);
            ImageListConsumer onError = new ImageListConsumer(presenter, 1);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            // The presenter holds the observer so the query can be disposed along with its other
            // subscriptions.
            presenter.addDisposable(observer);
        }
		// Defaults to 0 when the extra is absent.
		centralImageIndex = getIntent().getIntExtra(CENTRAL_IMAGE_PARAM, 0);
	}

	@Override
	public final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		imageContainer.setVisibility(View.GONE);
	}

	@Override
	public final void closeProgress() {
		progressBar.setVisibility(View.GONE);
		imageContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void showImages(ArrayList imagePaths) {
		this.imagePaths = imagePaths;
		// Two or more paths make setupPager fill and show the thumbnail viewer; one path shows the
		// pager alone.
		hasMultipleImages = this.imagePaths.size() > 1;
		setupPager();
	}
}
