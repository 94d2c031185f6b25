package com.renvotec.app.mvp.presenters;

import android.text.TextUtils;

import com.renvotec.app.data.callbacks.BooleanResultCallback;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.ImageUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

/**
 * Follow-up steps of the editor screens after a save. kind picks the branch: 7 refreshes a
 * document line's images, 13 removes a group's replaced photo, 15 shares the saved goods.
 */
public final class CallbackDispatcher implements BooleanResultCallback, Function {
    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(Object target, Object first, Object second, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onBooleanResult(boolean saved) {
        if (!saved) {
            return;
        }
        switch (kind) {
            case 7: {
                // The line's product lost its image: clear the photo name, save, then redraw.
                DocLinePresenter presenter = (DocLinePresenter) target;
                presenter.tovar.photoPath = null;
                presenter.rxManager.subscribeSingle(presenter.tovar.saveAsync(), result -> presenter.refreshImages());
                return;
            }
            default: {
                // Setting 0 shares the image shown now, 1 every image of the goods, any other
                // value none.
                TovarPresenter presenter = (TovarPresenter) target;
                String imagePath = (String) first;
                int pictureValue = AppPrefs.getTovarSharePictureValue().getValue();
                Single paths;
                if (pictureValue == 1) {
                    paths = presenter.getDataProvider().loadImages(presenter.tovar.tovarId).map(images -> {
                        ArrayList<String> list = new ArrayList<>();
                        for (Object image : (ArrayList) images) {
                            list.add(((TovarImage) image).getFullPath());
                        }
                        return list;
                    });
                } else {
                    ArrayList<String> list = new ArrayList<>();
                    if (pictureValue == 0 && !TextUtils.isEmpty(imagePath)) {
                        list.add(imagePath);
                    }
                    paths = Single.just(list);
                }
                presenter.rxManager.subscribeSingle(paths, new TovarPresenterCallbacks(8, presenter, second));
            }
        }
    }

    /**
     * Kind 13: after the group save, the photo kept before it is deleted when the group now has
     * another one.
     */
    @Override
    public Object apply(Object saved) {
        TovarGroupPresenter presenter = (TovarGroupPresenter) target;
        String oldPhoto = (String) ((AtomicReference) second).get();
        return Completable.fromAction(() -> {
            if ((Boolean) saved && !TextUtils.isEmpty(oldPhoto) && !oldPhoto.equals(presenter.group.getPhoto())) {
                ImageUtils.deleteImage(oldPhoto);
            }
        });
    }
}
