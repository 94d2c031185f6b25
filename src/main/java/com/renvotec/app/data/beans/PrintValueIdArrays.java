/*
 * Builds, once in a static initializer, the fixed sets of `PrintValueId` choices for five document
 * kinds, selected by the integer `docType` codes 0, 1, 2, 3 and 1000. Each kind gets a header
 * list, a line list, that line list plus the eight gallery ids, a footer list (header plus
 * totals), and a map from line id to a database column expression. Shared pieces (common header
 * ids, common row ids, gallery ids, common row map, two totals) are copied in first and
 * kind-specific ids are appended after them. `getValues` and `getColumnName` translate a `docType`
 * into these public static collections; `getValues` hands back the shared list itself for known
 * codes.
 */
package com.renvotec.app.data.beans;

import com.renvotec.app.data.database.orm.tables.DocLineTable;
import com.renvotec.app.data.database.orm.tables.GroupTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.PrintValue;

import java.util.ArrayList;
import java.util.HashMap;

public class PrintValueIdArrays {

    /**
     * The provider group serves `docType` 1: its header list, table-view line list, full line
     * list, footer list and column map.
     */
    public static final ArrayList providerHeaderIds = new ArrayList<>();
    public static final ArrayList lineValueIds = new ArrayList<>();
    public static final ArrayList lineAllIds = new ArrayList<>();
    public static final ArrayList documentIds = new ArrayList<>();
    public static final HashMap lineColumnMap = new HashMap<>();

    /**
     * The customer and discount group serves `docType` 2.
     */
    public static final ArrayList customerHeaderIds = new ArrayList<>();
    public static final ArrayList discountLineValueIds = new ArrayList<>();
    public static final ArrayList discountLineAllIds = new ArrayList<>();
    public static final ArrayList discountDocumentIds = new ArrayList<>();
    public static final HashMap discountLineColumnMap = new HashMap<>();

    /**
     * The store group serves `docType` 0.
     */
    public static final ArrayList storeHeaderIds = new ArrayList<>();
    public static final ArrayList storeLineValueIds = new ArrayList<>();
    public static final ArrayList storeLineAllIds = new ArrayList<>();
    public static final ArrayList storeDocumentIds = new ArrayList<>();
    public static final HashMap storeLineColumnMap = new HashMap<>();

    /**
     * The move group serves `docType` 3.
     */
    public static final ArrayList moveHeaderIds = new ArrayList<>();
    public static final ArrayList moveLineValueIds = new ArrayList<>();
    public static final ArrayList moveLineAllIds = new ArrayList<>();
    public static final ArrayList moveDocumentIds = new ArrayList<>();
    public static final HashMap moveLineColumnMap = new HashMap<>();

    /**
     * The inventory group serves `docType` 1000. Its map is named `inventoryColumnMap`, without
     * "Line".
     */
    public static final ArrayList inventoryHeaderIds = new ArrayList<>();
    public static final ArrayList inventoryLineValueIds = new ArrayList<>();
    public static final ArrayList inventoryLineAllIds = new ArrayList<>();
    public static final ArrayList inventoryDocumentIds = new ArrayList<>();
    public static final HashMap inventoryColumnMap = new HashMap<>();

    static {
        //-------------Табличные колонки
        //Колонки заголовка документа
        ArrayList headerIds = new ArrayList<>();
        // These ten ids open every header list, and so every footer list too.
        headerIds.add(PrintValueId.viLogo);
        headerIds.add(PrintValueId.viRequisite);
        headerIds.add(PrintValueId.viRequisiteName);
        headerIds.add(PrintValueId.viRequisiteAddress);
        headerIds.add(PrintValueId.viRequisiteInn);
        headerIds.add(PrintValueId.viRequisiteEmail);
        headerIds.add(PrintValueId.viRequisitePhone);
        headerIds.add(PrintValueId.viRequisiteBank);
        headerIds.add(PrintValueId.viPrintDate);
        headerIds.add(PrintValueId.viPrintDateTime);

        //Колонки заголовка строки
        ArrayList rowIds = new ArrayList<>();
        // These 13 ids start every line list. `viPrintDate` and `viPrintDateTime` are both here
        // and in `headerIds`.
        rowIds.add(PrintValueId.viBarcode);
        rowIds.add(PrintValueId.viBarcodeImage);
        rowIds.add(PrintValueId.viQrCode);
        rowIds.add(PrintValueId.viName);
        rowIds.add(PrintValueId.viQuantity);
        rowIds.add(PrintValueId.viRowNum);
        rowIds.add(PrintValueId.viImage);
        rowIds.add(PrintValueId.viGroupName);
        rowIds.add(PrintValueId.viGroupPathName);
        rowIds.add(PrintValueId.viDescription);
        rowIds.add(PrintValueId.viMeasure);
        rowIds.add(PrintValueId.viPrintDate);
        rowIds.add(PrintValueId.viPrintDateTime);

        //Колонки дополнительных фотографий
        ArrayList rowIds2 = new ArrayList<>();
        // The gallery ids are appended only to the `*AllIds` lists, which `getValues` returns for
        // non-table bodies.
        rowIds2.addAll(PrintValueId.getGalleryImageValues());

        //получим карту (идентификатор - свойство в БД)
        HashMap rowMap = new HashMap();
        // Only six ids get a shared column. Ids such as `viRowNum`, `viBarcodeImage` or `viImage`
        // have no entry, so `getColumnName` returns null for them.
        rowMap.put(PrintValueId.viBarcode, TovarTable.getFullBarcodeColumn());
        rowMap.put(PrintValueId.viName, TovarTable.getFullNameColumn());
        rowMap.put(PrintValueId.viQuantity, DocLineTable.getQuantityColumn());
        rowMap.put(PrintValueId.viGroupName, GroupTable.getNameSelectColumn());
        rowMap.put(PrintValueId.viDescription, TovarTable.getFullDescriptionColumn());
        // `viTovarCustomColumn` maps to its own name as a literal string rather than a column
        // expression, and it appears in none of the id lists built here.
        rowMap.put(PrintValueId.viTovarCustomColumn, "viTovarCustomColumn");

        //Колонки итоговой строки
        ArrayList sumIds = new ArrayList<>();
        // These two totals are added to the footers of `docType` 0, 2 and 3; the provider footer
        // adds the same two ids directly.
        sumIds.add(PrintValueId.viSumQuantity);
        sumIds.add(PrintValueId.viSumSumma);

        //------------Колонки для печати прихода товара
        //Колонки заголовка документа
        providerHeaderIds.addAll(headerIds);
        // The provider header ends up with 24 ids: the 10 common ones, date, description, number,
        // 8 provider fields, destination store, paid and pending.
        providerHeaderIds.add(PrintValueId.viDate);
        providerHeaderIds.add(PrintValueId.viDescription);
        providerHeaderIds.add(PrintValueId.viDocNum);
        providerHeaderIds.add(PrintValueId.viProvider);
        providerHeaderIds.add(PrintValueId.viProviderName);
        providerHeaderIds.add(PrintValueId.viProviderAddress);
        providerHeaderIds.add(PrintValueId.viProviderInn);
        providerHeaderIds.add(PrintValueId.viProviderEmail);
        providerHeaderIds.add(PrintValueId.viProviderPhone);
        providerHeaderIds.add(PrintValueId.viProviderBank);
        providerHeaderIds.add(PrintValueId.viProviderNote);

        providerHeaderIds.add(PrintValueId.viDestStore);
        providerHeaderIds.add(PrintValueId.viDocPayed);
        providerHeaderIds.add(PrintValueId.viDocPending);

        //Колонки табличной строки
        lineValueIds.addAll(rowIds);
        lineValueIds.add(PrintValueId.viPrice);
        lineValueIds.add(PrintValueId.viSumma);
        lineValueIds.add(PrintValueId.viPriceOut);

        //Все колонки (включая фотографии)
        lineAllIds.addAll(lineValueIds);
        lineAllIds.addAll(rowIds2);
        //Соответствие колонок и полей БД
        lineColumnMap.putAll(rowMap);
        // Type-specific puts run after the shared `putAll`, so on a key clash the type-specific
        // column would win.
        lineColumnMap.put(PrintValueId.viPrice, DocLineTable.getFullPriceColumn());
        lineColumnMap.put(PrintValueId.viSumma, DocLineTable.getSumColumn());
        lineColumnMap.put(PrintValueId.viPriceOut, DocLineTable.getFullPriceOutColumn());
        //Колонки итогового документа
        documentIds.addAll(providerHeaderIds);
        // The provider footer is the 24 header ids plus two totals, 26 in all.
        documentIds.add(PrintValueId.viSumQuantity);
        documentIds.add(PrintValueId.viSumSumma);

        //------------Колонки для печати расхода товара
        //Колонки заголовка документа
        customerHeaderIds.addAll(headerIds);
        customerHeaderIds.add(PrintValueId.viDiscount);
        customerHeaderIds.add(PrintValueId.viDate);
        customerHeaderIds.add(PrintValueId.viDescription);
        customerHeaderIds.add(PrintValueId.viDocNum);
        customerHeaderIds.add(PrintValueId.viCustomer);
        customerHeaderIds.add(PrintValueId.viCustomerName);
        customerHeaderIds.add(PrintValueId.viCustomerAddress);
        customerHeaderIds.add(PrintValueId.viCustomerInn);
        customerHeaderIds.add(PrintValueId.viCustomerEmail);
        customerHeaderIds.add(PrintValueId.viCustomerPhone);
        customerHeaderIds.add(PrintValueId.viCustomerBank);
        customerHeaderIds.add(PrintValueId.viCustomerNote);

        customerHeaderIds.add(PrintValueId.viSourceStore);
        customerHeaderIds.add(PrintValueId.viDocPayed);
        customerHeaderIds.add(PrintValueId.viDocPending);
        customerHeaderIds.add(PrintValueId.viCustomerDebt);

        //Колонки табличной строки
        discountLineValueIds.addAll(rowIds);

        // The discount price and sum ids are offered in the line list, but the discount map gets
        // no entries for them, so their column name lookups give null.
        discountLineValueIds.add(PrintValueId.viPriceDiscountDiff);
        discountLineValueIds.add(PrintValueId.viPrice);
        discountLineValueIds.add(PrintValueId.viPriceDiscount);

        discountLineValueIds.add(PrintValueId.viSumma);
        discountLineValueIds.add(PrintValueId.viSummaDiscount);

        //Все колонки
        discountLineAllIds.addAll(discountLineValueIds);
        discountLineAllIds.addAll(rowIds2);

        //Соответствие колонок и полей БД
        discountLineColumnMap.putAll(rowMap);
        // Only `viPrice` and `viSumma` are added beyond the shared map for `docType` 2.
        discountLineColumnMap.put(PrintValueId.viPrice, DocLineTable.getFullPriceColumn());
        discountLineColumnMap.put(PrintValueId.viSumma, DocLineTable.getSumColumn());
        //Колонки итогового документа
        discountDocumentIds.addAll(customerHeaderIds);
        discountDocumentIds.addAll(sumIds);
        discountDocumentIds.add(PrintValueId.viSumSummaDiscount);
        discountDocumentIds.add(PrintValueId.viSumDiscountDiff);
        //------------Колонки для печати инвентаризации товара на складе
        //Колонки заголовка документа
        storeHeaderIds.addAll(headerIds);
        storeHeaderIds.add(PrintValueId.viDate);
        storeHeaderIds.add(PrintValueId.viDescription);
        storeHeaderIds.add(PrintValueId.viDocNum);
        storeHeaderIds.add(PrintValueId.viStore);

        //Колонки табличной строки
        storeLineValueIds.addAll(rowIds);

        storeLineValueIds.add(PrintValueId.viPrice);
        storeLineValueIds.add(PrintValueId.viPriceOut);

        storeLineValueIds.add(PrintValueId.viSumma);
        // `viOldQuantity` is offered in store lines without a map entry; its total,
        // `viSumOldQuantity`, is added to the store footer below.
        storeLineValueIds.add(PrintValueId.viOldQuantity);

        //Все колонки
        storeLineAllIds.addAll(storeLineValueIds);
        storeLineAllIds.addAll(rowIds2);

        //Соответствие колонок и полей БД
        storeLineColumnMap.putAll(rowMap);
        storeLineColumnMap.put(PrintValueId.viPrice, DocLineTable.getFullPriceColumn());
        storeLineColumnMap.put(PrintValueId.viSumma, DocLineTable.getSumColumn());
        storeLineColumnMap.put(PrintValueId.viPriceOut, DocLineTable.getFullPriceOutColumn());
        //Колонки итогового документа
        storeDocumentIds.addAll(storeHeaderIds);
        storeDocumentIds.addAll(sumIds);
        storeDocumentIds.add(PrintValueId.viSumOldQuantity);

        //------------Колонки для печати перемещения товара
        //Колонки заголовка документа
        moveHeaderIds.addAll(headerIds);
        moveHeaderIds.add(PrintValueId.viDate);
        moveHeaderIds.add(PrintValueId.viDescription);
        moveHeaderIds.add(PrintValueId.viDocNum);
        moveHeaderIds.add(PrintValueId.viDestStore);
        moveHeaderIds.add(PrintValueId.viSourceStore);

        //Колонки табличной строки
        moveLineValueIds.addAll(rowIds);

        // Move lines offer the in/out price and sum ids, not `viPrice` or `viSumma`.
        moveLineValueIds.add(PrintValueId.viPriceIn);
        moveLineValueIds.add(PrintValueId.viPriceOut);

        moveLineValueIds.add(PrintValueId.viSummaIn);
        moveLineValueIds.add(PrintValueId.viSummaOut);

        //Все колонки
        moveLineAllIds.addAll(moveLineValueIds);
        moveLineAllIds.addAll(rowIds2);

        //Соответствие колонок и полей БД
        moveLineColumnMap.putAll(rowMap);
        moveLineColumnMap.put(PrintValueId.viPrice, DocLineTable.getFullPriceColumn());
        moveLineColumnMap.put(PrintValueId.viSumma, DocLineTable.getSumColumn());
        // `viPriceIn` maps to the same full-price column as `viPrice`. `viPrice` and `viSumma` are
        // mapped even though move lines do not list them.
        moveLineColumnMap.put(PrintValueId.viPriceIn, DocLineTable.getFullPriceColumn());
        moveLineColumnMap.put(PrintValueId.viPriceOut, DocLineTable.getFullPriceOutColumn());
        //Колонки итогового документа
        moveDocumentIds.addAll(moveHeaderIds);
        moveDocumentIds.addAll(sumIds);
        moveDocumentIds.add(PrintValueId.viSumSummaIn);

        //------------Колонки для печати списка товаров
        //Колонки заголовка документа
        inventoryHeaderIds.addAll(headerIds);
        // The inventory header gets only the common ids plus `viStore`, with no date, description
        // or document number.
        inventoryHeaderIds.add(PrintValueId.viStore);

        //Колонки табличной строки
        inventoryLineValueIds.addAll(rowIds);

        inventoryLineValueIds.add(PrintValueId.viPriceIn);
        inventoryLineValueIds.add(PrintValueId.viPriceOut);

        inventoryLineValueIds.add(PrintValueId.viSummaIn);
        inventoryLineValueIds.add(PrintValueId.viSummaOut);

        //Все колонки
        inventoryLineAllIds.addAll(inventoryLineValueIds);
        inventoryLineAllIds.addAll(rowIds2);

        //Соответствие колонок и полей БД
        inventoryColumnMap.putAll(rowMap);
        // Inventory prices come from `TovarTable` columns, while `viQuantity` still comes from the
        // shared `DocLineTable` quantity column.
        inventoryColumnMap.put(PrintValueId.viPriceIn, TovarTable.getFullPriceInColumn());
        inventoryColumnMap.put(PrintValueId.viPriceOut, TovarTable.getFullPriceOutColumn());
        //Колонки итогового документа
        inventoryDocumentIds.addAll(inventoryHeaderIds);
        // The inventory footer offers quantity, in-sum and out-sum totals, but not `viSumSumma`.
        inventoryDocumentIds.add(PrintValueId.viSumQuantity);
        inventoryDocumentIds.add(PrintValueId.viSumSummaIn);
        inventoryDocumentIds.add(PrintValueId.viSumSummaOut);
    }

    /**
     * `docType` selects the map with the same codes as `getValues`. For example, `viPrice` with
     * `docType` 1000 finds no key in `inventoryColumnMap` and yields null.
     */
    public static String getColumnName(PrintValue printValue, int docType) {
        HashMap columnMap = null;
        switch (docType) {
            case 0:
                columnMap = storeLineColumnMap;
                break;
            case 1:
                columnMap = lineColumnMap;
                break;
            case 2:
                columnMap = discountLineColumnMap;
                break;
            case 3:
                columnMap = moveLineColumnMap;
                break;
            case 1000:
                columnMap = inventoryColumnMap;
                break;
            default:
                // An unknown `docType` gives the empty string before `printValue` is dereferenced.
                // For a known `docType`, a null `printValue` throws.
                return "";
        }

        // A missing key makes `HashMap.get` return null, so callers must handle both "" (unknown
        // type) and null (unmapped id).
        return (String) columnMap.get(printValue.valueId);
    }

    /**
     * The ids offered for a section of a form of the given docType (same codes as getColumnName):
     * header ids for the header, line ids for the body (with the gallery photos unless the form
     * is a table), header ids plus totals for the footer. Any other docType gets an empty list.
     */
    public static ArrayList getValues(PrintSection section, int docType, boolean tableView) {
        // Slot order is fixed: 0 is header, 1 is table-view body, 2 is full body, 3 is footer. The
        // section switch below indexes by these positions.
        ArrayList[] lists;
        switch (docType) {
            case 0:
                lists = new ArrayList[]{storeHeaderIds, storeLineValueIds, storeLineAllIds, storeDocumentIds};
                break;
            case 1:
                lists = new ArrayList[]{providerHeaderIds, lineValueIds, lineAllIds, documentIds};
                break;
            case 2:
                lists = new ArrayList[]{customerHeaderIds, discountLineValueIds, discountLineAllIds, discountDocumentIds};
                break;
            case 3:
                lists = new ArrayList[]{moveHeaderIds, moveLineValueIds, moveLineAllIds, moveDocumentIds};
                break;
            case 1000:
                lists = new ArrayList[]{inventoryHeaderIds, inventoryLineValueIds, inventoryLineAllIds, inventoryDocumentIds};
                break;
            default:
                // Unknown codes get a new empty list; known codes get the shared static list, so
                // changing a returned list alters what every later call sees.
                return new ArrayList<>();
        }
        // Switching on a null section throws `NullPointerException`, because Java enum switches
        // dereference the value.
        switch (section) {
            case psHeader:
                return lists[0];
            case psBody:
                // For `docType` 1, the table view offers 16 ids (13 row ids plus price, sum and
                // out price), and the other view offers 24 once the 8 gallery ids are added.
                return tableView ? lists[1] : lists[2];
            default:
                // Every section other than `psHeader` and `psBody` falls here and gets the footer
                // list.
                return lists[3];
        }
    }
}
