/*
 * Supplies the work for an RxJava Single: on each subscription it reads once from the repository
 * chosen by kind and emits the result, unless the subscriber has already disposed.
 */
package requests;

import com.renvotec.app.data.database.orm.tables.TovarCustomListValueTable;
import com.renvotec.app.data.repos.TovarCustomListColumnRepository;
import com.renvotec.app.data.repos.TovarRepository;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Reads from a repository when subscribed. Kind 5 emits every custom list value of a
 * TovarCustomListColumnRepository; any other kind emits the goods count of a TovarRepository.
 */
public final class RepositoryLoader implements SingleOnSubscribe {
    public final Object repository;
    public final int kind;

    public RepositoryLoader(Object repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 5:
                // A repository of the wrong type for its kind fails this cast; when this runs
                // inside Single.create, the exception reaches the subscriber's onError.
                TovarCustomListColumnRepository listRepository = (TovarCustomListColumnRepository) repository;
                Object values = listRepository.readValues(listRepository.columnValue.dbHelper.execQuery(TovarCustomListValueTable.getAllFields(), null));
                // Skipping onSuccess after disposal avoids delivering a value that no subscriber
                // is waiting for.
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(values);
                }
                return;
            default:
                int count = ((TovarRepository) repository).tovar.getItemCount();
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(count);
                }
        }
    }
}
