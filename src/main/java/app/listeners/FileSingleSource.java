/*
 * Packages a file path, an extension and a kind code as an RxJava source. subscribe picks its work
 * from kind: it converts a local database, lists files with a suffix, or copies an image into the
 * images directory, and emits the result. apply builds a new Single from SendFilesIntentSource,
 * given a one-item list holding the Uri for path.
 */
package app.listeners;

import android.net.Uri;

import com.renvotec.app.data.database.CloudDbHelper;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.ImageUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import com.renvotec.app.utils.outlines.SendFilesIntentSource;

public final class FileSingleSource implements Function, SingleOnSubscribe {
    public final String extension;
    public final int kind;
    public final String path;
    public FileSingleSource(String path) {
        // This constructor fixes kind 2 and the .png extension, so subscribe lists the PNG files
        // under path.
        this.kind = 2;
        this.path = path;
        this.extension = ".png";
    }

    @Override
    public Object apply(Object obj) {
        // The cast throws ClassCastException for any non-Boolean input.
        Boolean bool = (Boolean) obj;
        Uri uriForFile = FileUtils.getUriForFile(this.path);
        ArrayList arrayList = new ArrayList();
        arrayList.add(uriForFile);
        return new SingleCreate(new SendFilesIntentSource(arrayList, this.extension));
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter) {
        switch (this.kind) {
            case 1:
                // Kind 1 passes the emitter itself on, so CloudDbHelper decides when and how it is
                // signalled.
                CloudDbHelper.runConvertLocalDb(this.path, this.extension, singleEmitter);
                return;
            case 2:
                ArrayList files = FileUtils.listFilesWithSuffix(this.path, this.extension);
                // The list is emitted only while the subscriber is still attached.
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(files);
                return;
            default:
                String path = this.path;
                String extension = this.extension;
                try {
                    // Any kind other than 1 and 2 lands here; a thrown exception is printed and
                    // forwarded to onError unless the subscriber has disposed.
                    singleEmitter.onSuccess(ImageUtils.copyImage(path, FileUtils.getImagesDir(), extension, true, true));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!singleEmitter.isDisposed()) singleEmitter.onError(e);
                    return;
                }
        }
    }

    /**
     * kind selects the subscribe branch: 1 converts a database, 2 lists files, any other value
     * copies an image.
     */
    public FileSingleSource(String path, String extension, int kind) {
        this.kind = kind;
        this.path = path;
        this.extension = extension;
    }
}
