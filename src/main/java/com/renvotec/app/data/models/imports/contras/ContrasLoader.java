/*
 * Imports counterparty records from spreadsheet rows, and initColumns must run first. It stores a
 * column bound (columnIndex, taken from startColumn) and the type in columnIndexes, and it rejects
 * a sheet whose bound does not pass the name column. prepareData then reports each optional column
 * that the bound does not reach. createInstance reads one row's cells at the positions
 * ContrasColumnIndexes gives, collects per-cell failures into the shared errors list and builds a
 * CloudContragent. handleTrailingErrors appends a general hint to check the columns.
 */
package com.renvotec.app.data.models.imports.contras;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.system.LocaleHelper;
import com.renvotec.app.data.models.CloudContragent;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.exports.impl.ContrasColumnIndexes;
import com.renvotec.app.data.models.imports.ExcelRow;
import com.renvotec.app.data.models.imports.ImportDataLoader;
import com.renvotec.app.data.models.imports.exceptions.RowDataNotCorrectException;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.ResUtils;

import java.util.ArrayList;

public class ContrasLoader extends ImportDataLoader<Contragent, ContrasExcelRow, ContrasExcelImportData> {
    /**
     * Null until initColumns assigns it, and the other methods dereference it.
     */
    public ImportContrasColumnIndexes columnIndexes;
    /**
     * Copied into the column bound and into every created record. Type 0 also selects the
     * suppliers title for error messages, and any other value selects the customers title.
     */
    public int contragentType;

    @Override
    public final void prepareData() {
        // Each optional field follows the same rule: if ContrasColumnIndexes has that column but
        // its index is not below the bound, an error naming the field is added. Checking
        // continues, so all missing columns are reported together. Example: a bound of 4 and an
        // address index of 5 give a missing-address error.
        if (ContrasColumnIndexes.hasAddressColumn()) {
            int columnIndex = ContrasColumnIndexes.getAddressColumnIndex();
            if (columnIndexes.columnIndex <= columnIndex || !ContrasColumnIndexes.hasAddressColumn())
                errors.add(String.format(ResUtils.getString(R.string.column_missing),
                        ResUtils.getString(R.string.address)));
        }

        if (ContrasColumnIndexes.hasEmailColumn()) {
            int columnIndex = ContrasColumnIndexes.getEmailColumnIndex();
            if (columnIndexes.columnIndex <= columnIndex || !ContrasColumnIndexes.hasEmailColumn())
                errors.add(String.format(ResUtils.getString(R.string.column_missing),
                        ResUtils.getString(R.string.email)));
        }

        if (ContrasColumnIndexes.hasPhoneColumn()) {
            int columnIndex = ContrasColumnIndexes.getPhoneColumnIndex();
            if (columnIndexes.columnIndex <= columnIndex || !ContrasColumnIndexes.hasPhoneColumn())
                errors.add(String.format(ResUtils.getString(R.string.column_missing),
                        ResUtils.getString(R.string.phone)));
        }

        if (ContrasColumnIndexes.hasTaxIdColumn()) {
            int columnIndex = ContrasColumnIndexes.getTaxIdColumnIndex();
            if (columnIndexes.columnIndex <= columnIndex || !ContrasColumnIndexes.hasTaxIdColumn())
                errors.add(String.format(ResUtils.getString(R.string.column_missing),
                        ResUtils.getString(R.string.tax_id)));
        }

        if (ContrasColumnIndexes.hasContactPersonColumn()) {
            int columnIndex = ContrasColumnIndexes.getContactPersonColumnIndex();
            if (columnIndexes.columnIndex <= columnIndex || !ContrasColumnIndexes.hasContactPersonColumn())
                errors.add(String.format(ResUtils.getString(R.string.column_missing),
                        ResUtils.getString(R.string.caption_fast_report_columns_name_bank_requisites)));
        }

        if (ContrasColumnIndexes.hasDescriptionColumn()) {
            int columnIndex = ContrasColumnIndexes.getDescriptionColumnIndex();
            if (columnIndexes.columnIndex <= columnIndex || !ContrasColumnIndexes.hasDescriptionColumn())
                errors.add(String.format(ResUtils.getString(R.string.column_missing),
                        ResUtils.getString(R.string.contras_note)));
        }

        // Whether a discount column exists depends on the counterparty type. hasValidColumn also
        // requires the bound to exceed the discount index.
        if (ContrasColumnIndexes.hasDiscountColumn(contragentType) && !columnIndexes.hasValidColumn())
            errors.add(String.format(ResUtils.getString(R.string.column_missing),
                    ResUtils.getString(R.string.discount_column_name)));
    }

    @Override
    public final Contragent createInstance(ContrasExcelRow excelRow) throws RowDataNotCorrectException {
        // Fallback text used for the discount cell when the type has no discount column.
        String noValue = "-";
        ContrasExcelRow contrasRow = excelRow;
        ArrayList<String> loaderErrors = new ArrayList<>();

        // The helper shares loaderErrors, so name-read failures and field failures collect in one
        // list, which is merged below.
        ExcelContrasDataLoader dataLoader = new ExcelContrasDataLoader();
        dataLoader.errors = loaderErrors;
        dataLoader.row = contrasRow;
        dataLoader.columnIndexes = columnIndexes;
        dataLoader.title = ResUtils.getString(contragentType == 0 ? R.string.menu_suppliers : R.string.menu_customers);

        Contragent contragent = new CloudContragent();
        contragent.type = contragentType;
        // An empty string here, from an absent or unreachable name column, makes the row fail at
        // the end.
        contragent.name = dataLoader.getColumnValue();

        String address;
        // An optional field reads its cell only when the column exists and its index is below the
        // bound; otherwise the field is empty. A row shorter than the index throws, and the
        // exception is caught, logged with field, title and name, and replaced by an empty value,
        // while later fields still load. Example: bound 6, address index 3 and a row with three
        // cells give an error and address "".
        try {
            if (columnIndexes.columnIndex > ContrasColumnIndexes.getAddressColumnIndex() && ContrasColumnIndexes.hasAddressColumn())
                address = ContrasColumnIndexes.hasAddressColumn() ? contrasRow.cells[ContrasColumnIndexes.getAddressColumnIndex()] : "-";
            else
                address = "";
        } catch (Exception e) {
            loaderErrors.add(dataLoader.formatError(e, ResUtils.getString(R.string.address)));
            address = "";
        }
        contragent.address = address;

        String email;
        try {
            if (columnIndexes.columnIndex > ContrasColumnIndexes.getEmailColumnIndex() && ContrasColumnIndexes.hasEmailColumn())
                email = ContrasColumnIndexes.hasEmailColumn() ? contrasRow.cells[ContrasColumnIndexes.getEmailColumnIndex()] : "-";
            else
                email = "";
        } catch (Exception e) {
            loaderErrors.add(dataLoader.formatError(e, ResUtils.getString(R.string.email)));
            email = "";
        }
        contragent.email = email;

        String phone;
        try {
            if (columnIndexes.columnIndex > ContrasColumnIndexes.getPhoneColumnIndex() && ContrasColumnIndexes.hasPhoneColumn())
                phone = ContrasColumnIndexes.hasPhoneColumn() ? contrasRow.cells[ContrasColumnIndexes.getPhoneColumnIndex()] : "-";
            else
                phone = "";
        } catch (Exception e) {
            loaderErrors.add(dataLoader.formatError(e, ResUtils.getString(R.string.phone)));
            phone = "";
        }
        contragent.phone = phone;

        String inn;
        try {
            if (columnIndexes.columnIndex > ContrasColumnIndexes.getTaxIdColumnIndex() && ContrasColumnIndexes.hasTaxIdColumn())
                inn = ContrasColumnIndexes.hasTaxIdColumn() ? contrasRow.cells[ContrasColumnIndexes.getTaxIdColumnIndex()] : "-";
            else
                inn = "";
        } catch (Exception e) {
            loaderErrors.add(dataLoader.formatError(e, ResUtils.getString(R.string.tax_id)));
            inn = "";
        }
        contragent.inn = inn;

        String bank;
        try {
            // The contact-person column fills bank, and its errors use the bank requisites
            // caption.
            if (columnIndexes.columnIndex > ContrasColumnIndexes.getContactPersonColumnIndex() && ContrasColumnIndexes.hasContactPersonColumn())
                bank = ContrasColumnIndexes.hasContactPersonColumn() ? contrasRow.cells[ContrasColumnIndexes.getContactPersonColumnIndex()] : "-";
            else
                bank = "";
        } catch (Exception e) {
            loaderErrors.add(dataLoader.formatError(e, ResUtils.getString(R.string.caption_fast_report_columns_name_bank_requisites)));
            bank = "";
        }
        contragent.bank = bank;

        String remark;
        try {
            if (columnIndexes.columnIndex > ContrasColumnIndexes.getDescriptionColumnIndex() && ContrasColumnIndexes.hasDescriptionColumn())
                remark = ContrasColumnIndexes.hasDescriptionColumn() ? contrasRow.cells[ContrasColumnIndexes.getDescriptionColumnIndex()] : "-";
            else
                remark = "";
        } catch (Exception e) {
            loaderErrors.add(dataLoader.formatError(e, ResUtils.getString(R.string.contras_note)));
            remark = "";
        }
        contragent.remark = remark;

        // Stays 0.0 when the bound does not reach the discount column or when the cell fails to
        // parse.
        double discount = 0.0;
        try {
            // Validate that the discount text is a number before converting it
            if (columnIndexes.hasValidColumn()) {
                String discountText = ContrasColumnIndexes.hasDiscountColumn(contrasRow.contragentType)
                        ? contrasRow.cells[ContrasColumnIndexes.getDiscountColumnIndex()] : "-";
                try {
                    // This call only checks the text. "12,5 " becomes "12.5" after comma-to-dot,
                    // space removal and stripping of the current currency symbol, and it parses.
                    // Text like "abc" throws and becomes a wrong-number error for the discount
                    // caption.
                    Double.parseDouble(discountText.replace(",", ".").replace(" ", "")
                            .replace(LocaleHelper.getCurrentCurrency().currency.getSymbol(), ""));
                } catch (NumberFormatException e) {
                    throw new Exception(String.format(ResUtils.getString(R.string.wrong_number_in_column), ResUtils.getString(R.string.price_discount)));
                }
            }
            // The stored value comes separately from ConvertUtils.parseDoubleWithScale with scale
            // 2, applied to the raw cell.
            if (columnIndexes.hasValidColumn())
                discount = ConvertUtils.parseDoubleWithScale(2, ContrasColumnIndexes.hasDiscountColumn(contrasRow.contragentType)
                        ? contrasRow.cells[ContrasColumnIndexes.getDiscountColumnIndex()] : noValue);
        } catch (Exception e) {
            loaderErrors.add(dataLoader.formatError(e, ResUtils.getString(R.string.discount_column_name)));
        }
        contragent.discount = discount;

        // Row errors reach the loader-wide list even when the row is then rejected by the name
        // check below.
        if (dataLoader.errors.size() > 0)
            errors.addAll(dataLoader.errors);

        // A row without a name throws RowDataNotCorrectException after its errors are recorded;
        // other empty fields are accepted.
        if (contragent.name.length() <= 0)
            throw new RowDataNotCorrectException();

        return contragent;
    }

    @Override
    public final void initColumns(int startColumn) {
        // The bare Exception only aborts, because the error text is already in errors. The catch
        // rethrows it unchanged through sneakyThrow, so callers receive an undeclared checked
        // exception rather than a wrapper.
        try {
            ImportContrasColumnIndexes indexes = new ImportContrasColumnIndexes();
            indexes.columnIndex = startColumn;
            indexes.contragentType = contragentType;
            // Assigned before the name check, so columnIndexes stays set even when this method
            // throws.
            columnIndexes = indexes;
            if (ContrasColumnIndexes.hasNameColumn()) {
                int columnIndex = ContrasColumnIndexes.getNameColumnIndex();
                // Example: with bound 2 and name index 0 the check passes, and with bound 0 it
                // fails.
                if (columnIndexes.columnIndex <= columnIndex || !ContrasColumnIndexes.hasNameColumn()) {
                    errors.add(String.format(ResUtils.getString(R.string.column_missing),
                            ResUtils.getString(R.string.name_column)));
                    throw new Exception();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void handleTrailingErrors() {
        // Adds the generic check-columns message unconditionally.
        errors.add(ResUtils.getString(R.string.import_check_columns));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is to an erased type variable, so it checks nothing and the original Throwable
        // is thrown as is. The method never returns; its RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
