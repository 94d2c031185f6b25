/*
 * Serves two tovar jobs as the body of an RxJava Single. Kind 0 calls updateGroup on the
 * repository's tovar with id and text and emits its result. Any other kind builds a list of image
 * file paths to share, chosen by the share-picture preference; in that mode text is a single path
 * and id is the tovar id. Work in the list mode runs even after disposal, and only the emits are
 * checked.
 */
package app.data.tasks;

import android.text.TextUtils;

import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.data.repos.mappers.TovarMapper;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class TovarImagePathsLoader implements SingleOnSubscribe {
    public final int kind;
    public final TovarRepository repository;
    public final String text;
    public final int id;

    public TovarImagePathsLoader(TovarRepository repo, String text, int id, int kind) {
        this.kind = kind;
        this.repository = repo;
        this.text = text;
        this.id = id;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                TovarRepository repo = repository;
                if (!emitter.isDisposed()) {
                    Tovar item = repo.tovar;
                    String value = text;
                    int groupId = id;
                    emitter.onSuccess(item.updateGroup(groupId, value));
                }
                break;
            default:
                // Option 0: only the given path; option 1: the tovar's photo and all its images
                repo = repository;
                ArrayList paths = new ArrayList();
                int option = AppPrefs.getTovarSharePictureValue().getValue();
                String value = text;
                // Option 0 with an empty path, and any option other than 0 or 1, both emit an
                // empty list.
                if (option == 0 && !TextUtils.isEmpty(value)) {
                    paths.add(value);
                } else if (option == 1) {
                    int tovarId = id;
                    Tovar tovar = repo.tovar;
                    tovar.getData(tovarId);
                    // The main photo goes in first so it leads the shared list, followed by each
                    // non-empty image path in the order the cursor returns them.
                    String mainPath = repo.tovar.getPhotoFilePath();
                    if (!TextUtils.isEmpty(mainPath)) {
                        paths.add(mainPath);
                    }
                    try {
                        for (TovarImage image : TovarMapper.readImages(repo.tovarImage.getImagesByTovarCursor(tovarId))) {
                            if (!TextUtils.isEmpty(image.getFullPath())) {
                                paths.add(image.getFullPath());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // No break follows, but once onError has been sent the emitter counts as
                        // disposed, so the check below stops the partly filled list from being
                        // sent as a success.
                        if (!emitter.isDisposed()) emitter.onError(e);
                    }
                }

                if (!emitter.isDisposed()) emitter.onSuccess(paths);
                break;
        }
    }
}
