/*
 * Creates fresh cloud model objects on each subscribe, with no repository or shared state
 * involved. Each one is loaded by docId, and the emitted value depends on mode. Mode 0 emits
 * document lines, mode 1 an Optional expense category, mode 2 a tovar's photo name and mode 3 an
 * image file path. Every other mode emits an Optional document, which is empty when docId is -1.
 * Each branch does its load first and checks disposal before emitting.
 */
package app.data.tasks;

import android.util.Log;

import com.renvotec.app.data.beans.Optional;
import com.renvotec.app.data.models.CloudDocument;
import com.renvotec.app.data.models.CloudDocumentLines;
import com.renvotec.app.data.models.CloudExpenseCategory;
import com.renvotec.app.data.models.CloudTovar;
import com.renvotec.app.data.models.CloudTovarImage;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.DocumentLines;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.models.TovarImage;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class EntityLoader implements SingleOnSubscribe {
    public final int mode;
    /**
     * Despite the name, this is the id for every mode: lines, category, tovar, image or document.
     */
    public final int docId;

    public EntityLoader(int id, int mode) {
        this.mode = mode;
        this.docId = id;
    }

    @Override
    public final void subscribe(SingleEmitter e) {
        switch (this.mode) {
            case 0: {
                // A new instance per call, so concurrent subscriptions do not share a model.
                DocumentLines lines = new CloudDocumentLines();
                lines.getData(this.docId);
                if (e.isDisposed()) {
                    return;
                }
                e.onSuccess(lines);
                return;
            }
            case 1: {
                // The default result is an empty Optional, which is replaced only when a valid
                // category is found.
                Optional empty = new Optional<>(null);
                CloudExpenseCategory cloudExpenseCategory = new CloudExpenseCategory();
                // initAsNew runs before getData, so categoryId starts from the new-object state
                // before the load.
                cloudExpenseCategory.initAsNew();
                cloudExpenseCategory.getData(this.docId);
                // After loading, a categoryId of 0 or less emits an empty Optional, while 5, for
                // example, emits the loaded category.
                if (cloudExpenseCategory.categoryId > 0) {
                    empty = new Optional<>(cloudExpenseCategory);
                }
                if (e.isDisposed()) {
                    return;
                }
                e.onSuccess(empty);
                return;
            }
            case 2: {
                Tovar cloudTovar = new CloudTovar();
                cloudTovar.getData(this.docId);
                // The photo name is read before the disposal check, so the database load happens
                // even for a disposed subscriber.
                String photoName = cloudTovar.getPhotoName();
                if (e.isDisposed()) {
                    return;
                }
                e.onSuccess(photoName);
                return;
            }
            case 3: {
                TovarImage cloudTovarImage = new CloudTovarImage();
                cloudTovarImage.getData(this.docId);
                String filePath = cloudTovarImage.getFilePath();
                if (e.isDisposed()) {
                    return;
                }
                e.onSuccess(filePath);
                return;
            }
            default: {
                StringBuilder sb = new StringBuilder("docId = ");
                int i = this.docId;
                Log.d("null_quantity", sb.append(i).toString());
                // The id -1 means no document. An empty Optional is emitted without creating or
                // loading a document.
                if (i == -1) {
                    e.onSuccess(new Optional<>(null));
                } else {
                    Document document = new CloudDocument();
                    document.getData(i);
                    // Debug output of whether the loaded document is an inner document, under the
                    // same tag as the docId log.
                    Log.d("null_quantity", "document inner = " + document.isInnerDoc());
                    if (e.isDisposed()) {
                        return;
                    }
                    e.onSuccess(new Optional<>(document));
                }
                return;
            }
        }
    }
}
