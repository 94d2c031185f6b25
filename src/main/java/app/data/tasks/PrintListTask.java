/*
 * Calls importDocumentTovars on the repository's import manager with both store ids, the item
 * list, the document type and the emitter itself, then emits the int it returns. Any exception is
 * printed and sent to onError unless the subscriber has disposed.
 */
package app.data.tasks;

import com.renvotec.app.data.repos.DocumentRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class PrintListTask implements SingleOnSubscribe {
    public final ArrayList items;
    public final int docType;
    public final DocumentRepository repository;
    public final int storeId;
    public final int destStoreId;

    public PrintListTask(DocumentRepository documentRepository, int storeId, int destStoreId, ArrayList arrayList, int docType) {
        this.repository = documentRepository;
        this.storeId = storeId;
        this.destStoreId = destStoreId;
        this.items = arrayList;
        this.docType = docType;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        int storeId = this.storeId;
        int destStoreId = this.destStoreId;
        ArrayList list = this.items;
        int docType = this.docType;
        DocumentRepository documentRepository = this.repository;
        documentRepository.getClass();
        int result;
        try {
            // The emitter is handed to the import manager along with the data, so that call
            // receives it during the import.
            result = documentRepository.importManager.importDocumentTovars(storeId, destStoreId, list, docType, singleEmitter);
        } catch (Exception e) {
            e.printStackTrace();
            if (!singleEmitter.isDisposed()) {
                singleEmitter.onError(e);
            }
            return;
        }
        // The result is dropped if the subscriber disposed during the import.
        if (!singleEmitter.isDisposed()) {
            singleEmitter.onSuccess(result);
        }
    }
}
