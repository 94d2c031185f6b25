/*
 * Either reports how many counterparties of the current type exist, or turns every counterparty of
 * that type into a row of cells and registers the result with the repository for a later file
 * write. The export branch resets the repository's items list, creates a write object keyed by the
 * current type, and fills its rows one contragent at a time. Each field is placed at the column
 * index given by ContrasColumnIndexes only when that column is enabled. The export branch emits
 * true once the write object has been added.
 */
package app.data.tasks;

import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.exports.FileWriteValue;
import com.renvotec.app.data.models.exports.impl.ContrasColumnIndexes;
import com.renvotec.app.data.models.exports.impl.ContrasWriteObject;
import com.renvotec.app.data.repos.ContrasRepository;
import com.renvotec.app.utils.ConvertUtils;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Export task for contragent data.
 * Mode 0: emits the value of getCountByType for the current contragent type.
 * Other modes: loads contragents into an export write object, one row per contragent.
 */
public final class ContrasExportTask implements SingleOnSubscribe {
    public final int mode;
    public final ContrasRepository repository;

    public ContrasExportTask(ContrasRepository contrasRepository, int mode) {
        this.mode = mode;
        this.repository = contrasRepository;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.mode) {
            case 0:
                ContrasRepository contrasRepository = this.repository;
                contrasRepository.getClass();
                if (!singleEmitter.isDisposed()) {
                    Contragent contragent = contrasRepository.contragent;
                    // The disposed check comes before the count is computed, so a disposed
                    // subscriber skips the database work; the emitted value is whatever
                    // countByType returns for the model's current type.
                    singleEmitter.onSuccess(contragent.countByType(contragent.type));
                    return;
                }
                return;
            default:
                ContrasRepository contrasRepository2 = this.repository;
                contrasRepository2.getClass();
                // Only the items list is replaced with an empty one here; the write object is
                // appended to getWriteObjects at the end, and this branch clears nothing in that
                // collection.
                contrasRepository2.items = new ArrayList<>();
                ContrasWriteObject contrasWriteObject = new ContrasWriteObject(contrasRepository2.contragent.type);
                // Loading goes through the write object's own repository reference, not
                // contrasRepository2, using the type captured when the write object was
                // constructed.
                List<Contragent> loadContragents = contrasWriteObject.contrasRepository.loadContragents(contrasWriteObject.type);
                contrasWriteObject.rows = new ArrayList<>();
                int columnCount = contrasWriteObject.getColumnCount();
                for (Contragent contragent : loadContragents) {
                    // Sized one slot beyond the column count, so for a count of 8 the indices 0 to
                    // 8 are valid; slots for disabled columns stay null.
                    FileWriteValue[] fileWriteValueArr = new FileWriteValue[columnCount + 1];
                    if (ContrasColumnIndexes.hasNameColumn()) {
                        int nameColumnIndex = ContrasColumnIndexes.getNameColumnIndex();
                        FileWriteValue.Builder newBuilder = FileWriteValue.newBuilder();
                        String name = contragent.name;
                        newBuilder.setText(name);
                        fileWriteValueArr[nameColumnIndex] = newBuilder.build();
                    }
                    if (ContrasColumnIndexes.hasAddressColumn()) {
                        int addressColumnIndex = ContrasColumnIndexes.getAddressColumnIndex();
                        FileWriteValue.Builder newBuilder2 = FileWriteValue.newBuilder();
                        String address = contragent.address;
                        newBuilder2.setText(address);
                        fileWriteValueArr[addressColumnIndex] = newBuilder2.build();
                    }
                    if (ContrasColumnIndexes.hasEmailColumn()) {
                        int emailColumnIndex = ContrasColumnIndexes.getEmailColumnIndex();
                        FileWriteValue.Builder newBuilder3 = FileWriteValue.newBuilder();
                        String email = contragent.email;
                        newBuilder3.setText(email);
                        fileWriteValueArr[emailColumnIndex] = newBuilder3.build();
                    }
                    if (ContrasColumnIndexes.hasPhoneColumn()) {
                        int phoneColumnIndex = ContrasColumnIndexes.getPhoneColumnIndex();
                        FileWriteValue.Builder newBuilder4 = FileWriteValue.newBuilder();
                        String phone = contragent.phone;
                        newBuilder4.setText(phone);
                        fileWriteValueArr[phoneColumnIndex] = newBuilder4.build();
                    }
                    if (ContrasColumnIndexes.hasTaxIdColumn()) {
                        int innColumnIndex = ContrasColumnIndexes.getTaxIdColumnIndex();
                        FileWriteValue.Builder newBuilder5 = FileWriteValue.newBuilder();
                        String inn = contragent.inn;
                        newBuilder5.setText(inn);
                        fileWriteValueArr[innColumnIndex] = newBuilder5.build();
                    }
                    if (ContrasColumnIndexes.hasContactPersonColumn()) {
                        int bankColumnIndex = ContrasColumnIndexes.getContactPersonColumnIndex();
                        FileWriteValue.Builder newBuilder6 = FileWriteValue.newBuilder();
                        String bank = contragent.bank;
                        newBuilder6.setText(bank);
                        fileWriteValueArr[bankColumnIndex] = newBuilder6.build();
                    }
                    if (ContrasColumnIndexes.hasDescriptionColumn()) {
                        int remarkColumnIndex = ContrasColumnIndexes.getDescriptionColumnIndex();
                        FileWriteValue.Builder newBuilder7 = FileWriteValue.newBuilder();
                        String remark = contragent.remark;
                        newBuilder7.setText(remark);
                        fileWriteValueArr[remarkColumnIndex] = newBuilder7.build();
                    }
                    // Unlike the other columns, whether the discount column is present depends on
                    // the contragent type.
                    if (ContrasColumnIndexes.hasDiscountColumn(contrasWriteObject.type)) {
                        int discountColumnIndex = ContrasColumnIndexes.getDiscountColumnIndex();
                        FileWriteValue.Builder newBuilder8 = FileWriteValue.newBuilder();
                        // Formats the discount to two decimals, with true as the third argument.
                        // The cell is built first and then given its text and marked numeric,
                        // rather than having its text set on the builder as the text columns do.
                        String formatDouble = ConvertUtils.formatDouble(contragent.discount, 2, true);
                        FileWriteValue fileWriteValue = newBuilder8.build();
                        fileWriteValue.setText(formatDouble);
                        fileWriteValue.numeric = true;
                        fileWriteValueArr[discountColumnIndex] = fileWriteValue;
                    }
                    contrasWriteObject.rows.add(fileWriteValueArr);
                }
                // The finished write object is registered even if the subscriber was disposed
                // meanwhile; only the success signal is skipped.
                contrasRepository2.getWriteObjects().add(contrasWriteObject);
                if (singleEmitter.isDisposed()) {
                    return;
                }
                singleEmitter.onSuccess(Boolean.TRUE);
                return;
        }
    }
}
