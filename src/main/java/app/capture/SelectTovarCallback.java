/*
 * Turns a list of found products into a selection step. accept wraps the list in a
 * SelectTovarHandler titled from resources and hands it to a CaptureCallbacks listener. onComplete
 * increments the current document line through the presenter.
 */
package app.capture;

import com.renvotec.app.R;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.mvp.handlers.SelectTovarHandler;
import com.renvotec.app.mvp.presenters.CapturePresenter;
import com.renvotec.app.mvp.presenters.CaptureCallbacks;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class SelectTovarCallback implements BaseCallback, Consumer {
    public final CapturePresenter presenter;

    public SelectTovarCallback(CapturePresenter capturePresenter) {
        this.presenter = capturePresenter;
    }

    @Override
    public void accept(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        CapturePresenter capturePresenter = this.presenter;
        SelectTovarHandler selectTovarHandler = new SelectTovarHandler();
        selectTovarHandler.title = ResUtils.getString(R.string.found_tovars);
        selectTovarHandler.lines = arrayList;
        // Two CaptureCallbacks objects with different modes are used here. One receives the
        // handler through onSelect; the other becomes the handler's save listener.
        SelectTovarHandler.SelectValueListener otherListener = new CaptureCallbacks(capturePresenter, 3);
        selectTovarHandler.saveListener = new CaptureCallbacks(capturePresenter, 4);
        otherListener.onSelect(selectTovarHandler);
    }

    @Override
    public void onComplete() {
        this.presenter.incrementDocLine();
    }
}
