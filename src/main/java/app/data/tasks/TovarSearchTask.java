/*
 * Answers two questions about tovars given as a comma-separated id string, as the body of an
 * RxJava Single. Kind 0 loads each listed tovar in turn into the repository's shared tovar and
 * collects its photo name and image names into one list. Any other kind emits whether the
 * document-line query built from the id list returns any row.
 */
package app.data.tasks;

import android.database.Cursor;
import android.text.TextUtils;

import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.repos.TovarRepository;
import com.renvotec.app.utils.ConvertUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;

public final class TovarSearchTask implements SingleOnSubscribe {
    public final int kind;
    public final TovarRepository repository;
    public final String idList;

    public TovarSearchTask(TovarRepository repo, String ids, int kind) {
        this.kind = kind;
        this.repository = repo;
        this.idList = ids;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        switch (kind) {
            case 0:
                // Collects the photo and image names of every tovar in the comma-separated id list
                TovarRepository repo = repository;
                // For example, "4,9" loads tovar 4 and then tovar 9 and appends each one's names
                // in that order, main photo first; a repeated id adds its names twice.
                String[] ids = idList.split(",");
                ArrayList names = new ArrayList();
                try {
                    for (String id : ids) {
                        int number = ConvertUtils.parseIntSafe(id);
                        ArrayList imageNames = new ArrayList();
                        repo.tovar.getData(number);
                        String mainImage = repo.tovar.getPhotoName();
                        if (!TextUtils.isEmpty(mainImage)) {
                            imageNames.add(mainImage);
                        }
                        imageNames.addAll(repo.getImageNames(number));
                        names.addAll(imageNames);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // No break follows, but the emitter is disposed once the error is sent, so the
                    // names gathered so far are not delivered as a success.
                    if (!emitter.isDisposed()) emitter.onError(e);
                }
                if (!emitter.isDisposed()) emitter.onSuccess(names);
                break;
            default:
                repo = repository;
                if (!emitter.isDisposed()) {
                    String sql = DocLineTable.getLinesForTovarSql(idList);
                    Cursor cursor = repo.tovar.dbHelper.execQuery(sql, null);
                    // Only the row count is read, and the cursor is closed right afterwards,
                    // before the result is emitted.
                    boolean found = cursor.getCount() > 0;
                    cursor.close();
                    emitter.onSuccess(found);
                }
                break;
        }
    }
}
