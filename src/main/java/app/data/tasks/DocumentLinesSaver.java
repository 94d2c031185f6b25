package app.data.tasks;

import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.Tovar;
import com.renvotec.app.data.repos.DocumentLinesRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

/**
 * The constructor fixes the mode. The one taking a quantity saves the line (mode 0); the one
 * without a quantity sets quantity to 0.0 and only fills the line in memory (mode 1).
 */
public final class DocumentLinesSaver implements SingleOnSubscribe {
    public final int mode;
    public final DocumentLinesRepository repository;
    public final Document document;
    public final int tovarId;
    public final double quantity;
    public final double price;
    public final ArrayList lines;

    public DocumentLinesSaver(DocumentLinesRepository documentLinesRepository, Document document, int tovarId, double quantity, double price, ArrayList arrayList) {
        this.mode = 0;
        this.repository = documentLinesRepository;
        this.document = document;
        this.tovarId = tovarId;
        this.quantity = quantity;
        this.price = price;
        this.lines = arrayList;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) throws Exception {
        switch (this.mode) {
            case 0:
                if (!singleEmitter.isDisposed()) {
                    // The tovar is loaded by tovarId before fillLine runs, so the line is filled
                    // from current tovar data. The emitted value is the result of saveFor.
                    Tovar tovar = this.document.lines.tovar;
                    tovar.getData(this.tovarId);
                    DocumentLinesRepository.fillLine(this.document, this.tovarId, this.quantity, this.price, this.lines);
                    singleEmitter.onSuccess(this.document.lines.saveFor(this.document));
                }
                return;
            default:
                if (!singleEmitter.isDisposed()) {
                    DocumentLinesRepository.fillLine(this.document, this.tovarId, this.quantity, this.price, this.lines);
                    // Nothing is saved in this mode; TRUE only means that fillLine returned.
                    singleEmitter.onSuccess(Boolean.TRUE);
                }
                return;
        }
    }

    public DocumentLinesSaver(DocumentLinesRepository documentLinesRepository, Document document, int tovarId, double price, ArrayList arrayList) {
        this.mode = 1;
        this.repository = documentLinesRepository;
        this.document = document;
        this.tovarId = tovarId;
        this.quantity = 0.0;
        this.price = price;
        this.lines = arrayList;
    }
}
