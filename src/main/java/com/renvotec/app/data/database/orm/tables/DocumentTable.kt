/*
 * Generates SQLite statement text for the documents table: column definitions, indexes, the
 * filtered main list, per-product and per-counterparty histories, one-row summaries, counts and
 * lookups by id. Each method returns a string with ids and settings written straight into the SQL,
 * and other code runs it and reads result columns by the alias names held in the companion object.
 * Many builders read the selected store from AppPrefs and the payments switch from
 * StockApp.prefsManager at call time, so the same call can give different SQL once those
 * preferences change. The three summary methods share one private two-level query, and the list
 * queries share store filtering, join aliases and the stock-state condition.
 */
package com.renvotec.app.data.database.orm.tables

import android.text.TextUtils
import android.util.Log
import com.renvotec.app.StockApp
import com.renvotec.app.data.database.orm.BaseTable
import com.renvotec.app.data.database.orm.tables.filters.document.DocumentFilterStrategyFactory
import com.renvotec.app.data.database.orm.tables.filters.document.DocumentFilterStrategyParams
import com.renvotec.app.data.database.orm.tables.params.DocumentListParams
import com.renvotec.app.data.models.filters.DocumentFilter
import com.renvotec.app.data.prefs.AppPrefs
import com.renvotec.app.utils.ConvertUtils
import com.renvotec.app.utils.DbUtils
import java.util.Date

/**
 * Declares no backing fields of its own. Apart from what subclasses override, the SQL it produces
 * depends only on its arguments and the preferences read at call time.
 */
open class DocumentTable : BaseTable() {

    /**
     * Inner class, so it can only be created from a DocumentTable instance, as sqlBuilder does.
     * The overrides narrow the return type to DocumentBuilder so that a chain keeps access to the
     * column getters below, e.g. where().typeColumn.equal("3").
     */
    inner class DocumentBuilder : Builder() {
        /**
         * Lets Builder do the work, then returns this under the narrower type so chaining can
         * continue with DocumentBuilder members.
         */
        override fun equal(filterValue: String): DocumentBuilder {
            super.equal(filterValue)
            return this
        }

        override fun where(): DocumentBuilder {
            super.where()
            return this
        }

        /**
         * Appends the keyword directly to the inherited sql text, with spaces on both sides so
         * neighbouring fragments stay separated.
         */
        override fun or(): DocumentBuilder {
            sql += " or "
            return this
        }

        /**
         * These column getters are properties with side effects: each read appends a bare,
         * unqualified column name padded with spaces and returns the builder. Reading one twice
         * appends the name twice, so they belong only inside a chain.
         */
        val idColumn: DocumentBuilder
            get() {
                sql += " " + BaseTable.getIdColumn() + " "
                return this
            }
        val typeColumn: DocumentBuilder
            get() {
                // Must be qualified with DocumentTable, because inside this getter the plain name
                // typeColumn would resolve to the builder property itself and recurse. The same
                // applies to the other getters below.
                sql += " ${DocumentTable.typeColumn} "
                return this
            }
        val storeColumn: DocumentBuilder
            get() {
                sql += " ${DocumentTable.storeColumn} "
                return this
            }
        val destStoreColumn: DocumentBuilder
            get() {
                sql += " ${DocumentTable.destStoreColumn} "
                return this
            }
        val docContrasColumn: DocumentBuilder
            get() {
                sql += " ${DocumentTable.docContrasColumn} "
                return this
            }
    }

    /**
     * First column of the three list queries. It is table-qualified by default because the joined
     * store and counterparty tables also have an id column, which would make a bare name
     * ambiguous.
     */
    open val listIdsColumns: String
        get() = fullIdColumn
    /**
     * The quantity expression summed by the main filtered list and by the summary query, and open
     * so subclasses can change what those totals add up.
     */
    open val docQuantityColumn: String
        get() = DocLineTable.getFullQuantityColumn()

    /**
     * Must stay equal to the companion's tableName, which every query here uses in FROM clauses
     * and qualified column names.
     */
    override fun getScriptTableName(): String {
        return "documents"
    }

    /**
     * Summary for a single document. It adds no stock-state or store condition, only the id match
     * that getCommonSummarySql needs as a non-empty where clause.
     */
    open fun getSummarySql(documentId: Int): String {
        return getCommonSummarySql("${DocumentTable.fullIdColumn} = $documentId")
    }

    /**
     * Returns SQL arithmetic, not a number. For example, a line quantity of 10 and a backup
     * quantity of 4 give 6 in the per-product quantity and summa_per_tovar columns of
     * getTovarDocumentListSql.
     */
    open fun getTovarDocumentQuantity(backupQuantity: String): String {
        return "${DocLineTable.getFullQuantityColumn()} - $backupQuantity"
    }

    /**
     * Lists the documents that contain the given product, one row per document through the GROUP
     * BY. Because the WHERE clause tests a doc-line column, documents with no line for this
     * product drop out even though the line table is left-joined. The quantity and summa_per_tovar
     * aggregates therefore cover only that product's lines, while the sum column's correlated
     * subquery totals every line of the document.
     */
    open fun getTovarDocumentListSql(tovarId: Int): String {
        // -3 stands for "all stores", so no store condition is added
        val isStoreFiltered = AppPrefs.getSelectedStore().getValue() != -3
        val selectedStoreId: Int = AppPrefs.getSelectedStore().getValue()
        // Correlated subquery evaluated per joined line. It yields that line's backup store
        // quantity, or 0 through IFNULL when the backup table has no row for the line, so the
        // subtraction never becomes NULL.
        val quantityBackup = "IFNULL((select ${BackupTable.getFullQuantityStoreColumn()} " +
                "from ${BackupTable.getTableName()} " +
                "where ${BackupTable.getFullDocLineIdColumn()}=${DocLineTable.getFullIdColumn()}), 0)"

        // When usePayments is off, a literal 0 is selected under the same summa_paid and
        // paid_count aliases, so the result has the same columns either way. The !! on
        // prefsManager throws if it has not been set.
        return "select ${listIdsColumns}," +
                "${DocumentTable.fullModifiedTimeColumn}," +
                "${DocumentTable.documentStateColumn}," +
                "${DocumentTable.fullDocContrasColumn}," +
                "${DocumentTable.fullStoreColumn}," +
                "${DocumentTable.fullDestStoreColumn}," +
                "${DocumentTable.fullAddDateColumn}," +
                "${DocumentTable.fullTypeColumn}," +
                "${DocumentTable.fullDocDateColumn}," +
                "${DocumentTable.fullDocNumColumn}," +
                "${DocumentTable.fullDescriptionColumn}," +
                "${DocumentTable.docStockStateColumn}," +
                "contras.${ContragentTable.getNameColumn()} ${DocumentTable.contrasNameColumn}," +
                "dest.${StoreTable.getNameColumn()} ${DocumentTable.destStoreNameColumn}," +
                "store.${StoreTable.getNameColumn()} ${DocumentTable.storeNameColumn}," +
                (if (StockApp.prefsManager!!.documentPrefs.usePayments.getValue())
                    " (select sum(" + DocumentPaymentsTable.getSumColumn() + ") from " + DocumentPaymentsTable.getTableName() + " where " + DocumentPaymentsTable.getDocIdColumn() + " = " + DocumentTable.fullIdColumn + ") "
                else " 0 ") +
                DocumentTable.summaPaidColumn + ", " +
                (if (StockApp.prefsManager!!.documentPrefs.usePayments.getValue())
                    " (select count(${BaseTable.getIdColumn()})" +
                            " from ${DocumentPaymentsTable.getTableName()}" +
                            " where ${DocumentPaymentsTable.getDocIdColumn()} = ${DocumentTable.fullIdColumn}) "
                else " 0 ") +
                "${DocumentTable.paidCountColumn}, " +
                "sum(" + getTovarDocumentQuantity(quantityBackup) + ") as ${DocLineTable.getQuantityColumn()}," +
                "ifnull((select sum(${DocLineTable.getFullQuantityColumn()} * ${DocLineTable.getFullPriceColumn()}) " +
                "from ${DocLineTable.getTableName()} " +
                "where ${DocLineTable.getFullDocIdColumn()}=${DocumentTable.fullIdColumn}),0)" +
                " as ${DocLineTable.getSumColumn()}," +
                "  sum((" + getTovarDocumentQuantity(quantityBackup) + ") * ${DocLineTable.getFullPriceColumn()}) as summa_per_tovar " +
                "from $tableName " +
                "left join ${DocLineTable.getTableName()} on ${DocLineTable.getFullDocIdColumn()} = ${DocumentTable.fullIdColumn} " +
                "left join ${ContragentTable.getTableName()} contras  on ${DocumentTable.fullDocContrasColumn} = contras.${BaseTable.getIdColumn()} " +
                " left join ${StoreTable.getTableName()} dest  on ${DocumentTable.fullDestStoreColumn} = dest.${BaseTable.getIdColumn()} " +
                " left join ${StoreTable.getTableName()} store  on ${DocumentTable.fullStoreColumn} = store.${BaseTable.getIdColumn()} " +
                " where ${DocLineTable.getFullTovarIdColumn()}=$tovarId${docStockStateClause()}" +
                (if (isStoreFiltered)
                    " and (${DocumentTable.fullDestStoreColumn} = $selectedStoreId" +
                            " or ${DocumentTable.fullStoreColumn} = $selectedStoreId)"
                else
                    "") +
                " group by ${DocumentTable.fullIdColumn}," +
                "${DocumentTable.fullAddDateColumn}," +
                "${DocumentTable.fullDocDateColumn}," +
                "${DocumentTable.fullDocNumColumn}," +
                "contras.${ContragentTable.getNameColumn()}," +
                "dest.${StoreTable.getNameColumn()}," +
                "${DocumentTable.fullDescriptionColumn}," +
                "${DocumentTable.fullTypeColumn}" +
                " Order by ${DocumentTable.docDateColumn} desc, ${DocumentTable.fullIdColumn} desc"
    }

    /**
     * Builds the main document list. All totals come from correlated subqueries, so it needs no
     * GROUP BY and, provided the store and counterparty ids are unique, yields one row per
     * document. The left joins keep documents whose counterparty or store row is missing, with
     * NULL names.
     */
    open fun getDocListWithFilterSql(params: DocumentListParams): String {

        // Unlike the per-product and per-counterparty lists, the store comes from params rather
        // than AppPrefs, so the caller decides whether store filtering applies.
        val isStoreFiltered = params.storeId != -3
        // True when either the filter or typeFilter would contribute a condition; used below to
        // choose between " and " and " where " before the store condition.
        val isAlreadyFiltered = params.filter.isFiltered() || !TextUtils.isEmpty(params.typeFilter)

        val sortColumns = params.sortColumns
        // The offset only reaches the SQL inside the LIMIT part, since SQLite accepts OFFSET only
        // after LIMIT; with useLimit false the offset is dropped as well.
        val offsetClause = if (params.useOffset) " OFFSET ${params.offsetValue} " else ""
        val limitValue = params.limitValue
        Log.d("document_offset", "offset clause = $offsetClause limit = $limitValue sort = $sortColumns")

        // The sum subquery joins the product table because getDocLinesPrice can fall back to the
        // product's price-in column. For example, a type 0 document whose line has a NULL price-in
        // and a product price-in of 12 is valued at 12 per unit.
        return "select ${listIdsColumns}," +
                fullModifiedTimeColumn + "," +
                documentStateColumn + "," +
                fullDocContrasColumn + "," +
                fullStoreColumn + "," +
                fullDestStoreColumn + "," +
                fullAddDateColumn + "," +
                fullDocDateColumn + "," +
                fullDocNumColumn + "," +
                fullDescriptionColumn + "," +
                fullTypeColumn + "," +
                docStockStateColumn + "," +
                "contras.${ContragentTable.getNameColumn()} ${DocumentTable.contrasNameColumn}," +
                "dest.${StoreTable.getNameColumn()} ${DocumentTable.destStoreNameColumn}," +
                "store.${StoreTable.getNameColumn()} ${DocumentTable.storeNameColumn}," +
                fullDestStoreColumn + "," +
                "ifnull((select sum($docQuantityColumn) from ${DocLineTable.getTableName()}" +
                " where ${DocLineTable.getFullDocIdColumn()}=${DocumentTable.fullIdColumn})," +
                "0) as ${DocLineTable.getQuantityColumn()}," +
                "ifnull((select sum(${DocLineTable.getFullQuantityColumn()} * ${getDocLinesPrice()}) from ${DocLineTable.getTableName()}," +
                "${TovarTable.getTableName()} where ${DocLineTable.getFullDocIdColumn()}=${DocumentTable.fullIdColumn} and ${TovarTable.getFullIdColumn()}=${DocLineTable.getFullTovarIdColumn()})," +
                "0) as ${DocLineTable.getSumColumn()}, " +
                (if (StockApp.prefsManager!!.documentPrefs.usePayments.getValue())
                    " (select sum(" + DocumentPaymentsTable.getSumColumn() + ") from " + DocumentPaymentsTable.getTableName() + " where " + DocumentPaymentsTable.getDocIdColumn() + " = " + DocumentTable.fullIdColumn + ") "
                else " 0 ") +
                DocumentTable.summaPaidColumn + ", " +
                (if (StockApp.prefsManager!!.documentPrefs.usePayments.getValue())
                    " (select count(${BaseTable.getIdColumn()})" +
                            " from ${DocumentPaymentsTable.getTableName()}" +
                            " where ${DocumentPaymentsTable.getDocIdColumn()} = ${DocumentTable.fullIdColumn}) "
                else " 0 ") +
                DocumentTable.paidCountColumn +
                " from $tableName " +
                "left join ${ContragentTable.getTableName()} contras " +
                " on $fullDocContrasColumn = contras.${BaseTable.getIdColumn()} " +
                " left join ${StoreTable.getTableName()} dest " +
                " on $fullDestStoreColumn = dest.${BaseTable.getIdColumn()} " +
                " left join ${StoreTable.getTableName()} store " +
                " on $fullStoreColumn = store.${BaseTable.getIdColumn()} " +
                (if (params.useFilter && params.filter.isFiltered()) {
                    val filter: DocumentFilter = params.filter
                    val filterSql = if (!filter.isFiltered()) {
                        ""
                    } else {
                        // The strategy receives " where " together with the filter. The store
                        // clause further down relies on this: when useFilter is set and the filter
                        // is active, it joins with " and " and does not start a second WHERE.
                        val strategySql = DocumentFilterStrategyFactory
                            .createStrategy(DocumentFilterStrategyParams(" where ", filter))
                            .toSqlClause()
                        Log.d("filter_strategy", "----------------------------\n$strategySql")
                        strategySql
                    }
                    // typeFilter is appended as given, both after the filter clause and on its
                    // own, so it must bring its own leading keyword for whichever case applies.
                    filterSql + params.typeFilter
                } else
                    params.typeFilter) +
                (if (isStoreFiltered)
                    (if (isAlreadyFiltered && (params.useFilter || !TextUtils.isEmpty(params.typeFilter))) " and " else " where ") +
                            "($fullStoreColumn = ${params.storeId} or $fullDestStoreColumn = ${params.storeId})"
                else "") +
                " ORDER BY $sortColumns" +
                (if (params.useLimit) " LIMIT $limitValue $offsetClause" else "")

    }

    /**
     * Same shape as the per-product list, but it matches on the counterparty column, so documents
     * without lines survive the left join. For such a document, the quantity and summa_per_tovar
     * aggregates come out NULL because SQLite's sum over only NULLs is NULL. Its sum subquery
     * multiplies by the line price column directly, with no product price fallback.
     */
    open fun getContrasDocumentListSql(contrasId: Int): String {
        val isStoreFiltered = AppPrefs.getSelectedStore().getValue() != -3
        val selectedStoreId: Int = AppPrefs.getSelectedStore().getValue()
        return "select ${listIdsColumns}," + fullModifiedTimeColumn + "," + fullDocContrasColumn + "," +
                "${DocumentTable.documentStateColumn}," +
                fullStoreColumn + "," + fullDestStoreColumn + "," + fullAddDateColumn + "," + fullTypeColumn + "," +
                fullDocDateColumn + "," + fullDocNumColumn + "," +
                fullDescriptionColumn + "," +
                docStockStateColumn + "," +
                "contras.${ContragentTable.getNameColumn()} ${DocumentTable.contrasNameColumn}," +
                "dest.${StoreTable.getNameColumn()} ${DocumentTable.destStoreNameColumn}," +
                "store.${StoreTable.getNameColumn()} ${DocumentTable.storeNameColumn}," +
                "sum(${DocLineTable.getFullQuantityColumn()}) as ${DocLineTable.getQuantityColumn()}," +
                (if (StockApp.prefsManager!!.documentPrefs.usePayments.getValue())
                    " (select sum(" + DocumentPaymentsTable.getSumColumn() + ") from " + DocumentPaymentsTable.getTableName() + " where " + DocumentPaymentsTable.getDocIdColumn() + " = " + DocumentTable.fullIdColumn + ") "
                else " 0 ") +
                DocumentTable.summaPaidColumn + ", " +
                (if (StockApp.prefsManager!!.documentPrefs.usePayments.getValue())
                    " (select count(${BaseTable.getIdColumn()})" +
                            " from ${DocumentPaymentsTable.getTableName()}" +
                            " where ${DocumentPaymentsTable.getDocIdColumn()} = ${DocumentTable.fullIdColumn}) "
                else " 0 ") +
                "${DocumentTable.paidCountColumn}, " +
                "ifnull((select sum(${DocLineTable.getFullQuantityColumn()} * ${DocLineTable.getFullPriceColumn()}) " +
                "from ${DocLineTable.getTableName()} where ${DocLineTable.getFullDocIdColumn()}=${DocumentTable.fullIdColumn}),0)" +
                " as ${DocLineTable.getSumColumn()}, " +
                " sum(${DocLineTable.getFullQuantityColumn()} * ${DocLineTable.getFullPriceColumn()}) as summa_per_tovar " +
                "from $tableName " +
                "left join ${DocLineTable.getTableName()} on ${DocLineTable.getFullDocIdColumn()} = ${DocumentTable.fullIdColumn} " +
                "left join ${ContragentTable.getTableName()} contras  on ${DocumentTable.fullDocContrasColumn} = contras.${BaseTable.getIdColumn()} " +
                " left join ${StoreTable.getTableName()} dest  on ${DocumentTable.fullDestStoreColumn} = dest.${BaseTable.getIdColumn()} " +
                " left join ${StoreTable.getTableName()} store  on ${DocumentTable.fullStoreColumn} = store.${BaseTable.getIdColumn()} " +
                " where ${DocumentTable.fullDocContrasColumn}=$contrasId${docStockStateClause()}" +
                (if (isStoreFiltered)
                    " and (${DocumentTable.fullDestStoreColumn} = $selectedStoreId" +
                            " or ${DocumentTable.fullStoreColumn} = $selectedStoreId" + ")"
                else
                    "") +
                " group by ${DocumentTable.fullIdColumn}," +
                "${DocumentTable.fullAddDateColumn}," +
                "${DocumentTable.fullDocDateColumn}," +
                "${DocumentTable.fullDocNumColumn}," +
                "contras.${ContragentTable.getNameColumn()}," +
                "dest.${StoreTable.getNameColumn()}," +
                "${DocumentTable.fullDescriptionColumn}," +
                "${DocumentTable.fullTypeColumn}" +
                " Order by ${DocumentTable.docDateColumn} desc, ${DocumentTable.fullIdColumn} desc"
    }

    /**
     * Example: contrasId 7 and selected store 2 give the where clause "documents.doc_contras_id=7
     * AND documents.doc_stock_state IN (0,2) and (documents.doc_dest_store_id = 2 or
     * documents.doc_store_id = 2)".
     */
    open fun getContrasSummarySql(contrasId: Int): String {
        val isStoreFiltered = AppPrefs.getSelectedStore().getValue() != -3
        val selectedStoreId: Int = AppPrefs.getSelectedStore().getValue()

        return getCommonSummarySql(
            "${DocumentTable.fullDocContrasColumn}=${contrasId}${docStockStateClause()}" +
                    if (isStoreFiltered)
                        " and (${DocumentTable.fullDestStoreColumn} = $selectedStoreId or ${DocumentTable.fullStoreColumn} = $selectedStoreId)"
                    else
                        ""
        )
    }

    /**
     * Unlike the counterparty summary, it adds no stock-state condition, so documents in any stock
     * state containing the product are counted.
     */
    open fun getTovarSummarySql(tovarId: Int): String {
        val isStoreFiltered = AppPrefs.getSelectedStore().getValue() != -3
        val selectedStoreId: Int = AppPrefs.getSelectedStore().getValue()
        return getCommonSummarySql("${DocLineTable.getTovarIdColumn()} = $tovarId" +
                if (isStoreFiltered)
                    " and (${DocumentTable.fullDestStoreColumn} = $selectedStoreId or ${DocumentTable.fullStoreColumn} = $selectedStoreId)"
                else
                    ""
        )
    }

    /**
     * Builds a two-level query. The inner select groups by document id, so it yields one row per
     * document, and its distinct id count counts that document once. The outer select sums those
     * per-document rows. whereClause must not be empty, because " and " follows it directly. Lines
     * whose product row is missing are dropped by the inner join with the product table.
     */
    private fun getCommonSummarySql(whereClause: String): String {
        return "select ${BaseTable.getSumColumn(docCountColumn)}, ${BaseTable.getSumColumn(quantityPaidColumn)}, " +
                "${BaseTable.getSumColumn(summaPaidColumn)}, " +
                "${BaseTable.getSumColumn(DocLineTable.getQuantityColumn())}, " +
                "${BaseTable.getSumColumn(TovarTable.getPriceOutColumn())}, " +
                "${BaseTable.getSumColumn(DocLineTable.getSumColumn())}, " +
                "${BaseTable.getSumColumn(oldQuantitySumColumn)} " +
                "from (select count(distinct ${DocumentTable.fullIdColumn}) as $docCountColumn, " +
                "sum(CASE WHEN $documentStateColumn = 'dsPaid' " +
                " THEN ${DocLineTable.getFullQuantityColumn()} ELSE 0 END) as $quantityPaidColumn, " +
                "sum(" +
                "CASE WHEN $documentStateColumn = 'dsPaid' " +
                " AND NOT EXISTS (SELECT ${BaseTable.getIdColumn()} from ${DocumentPaymentsTable.getTableName()}" +
                " WHERE ${DocumentPaymentsTable.getDocIdColumn()} = ${DocumentTable.fullIdColumn})" +
                " THEN ${getDocLinesPrice()} * ${DocLineTable.getFullQuantityColumn()} ELSE 0 END" +
                ") as $summaPaidColumn, " +
                "sum($docQuantityColumn) as ${DocLineTable.getQuantityColumn()}, " +
                "sum(${TovarTable.getFullPriceOutColumn()} * ${DocLineTable.getFullQuantityColumn()}) as " +
                "${TovarTable.getPriceOutColumn()}," +
                " sum(${getDocLinesPrice()} * ${DocLineTable.getFullQuantityColumn()}  ) as " +
                "${DocLineTable.getSumColumn()}," +
                " IFNULL((SELECT SUM(${BackupTable.getFullQuantityColumn()}) FROM ${BackupTable.getTableName()} " +
                "WHERE ${BackupTable.getFullDocIdColumn()} = ${DocumentTable.fullIdColumn}), 0) AS $oldQuantitySumColumn" +
                " from ${DocLineTable.getTableName()},$tableName,${TovarTable.getTableName()} where " +
                "$whereClause and ${DocumentTable.fullIdColumn} = ${DocLineTable.getFullDocIdColumn()}" +
                " and ${DocLineTable.getFullTovarIdColumn()} = ${TovarTable.getFullIdColumn()}" +
                " group by ${DocumentTable.fullIdColumn}) "
    }

    /**
     * Only the column definitions are returned. The defaults decide what rows inserted without
     * those columns hold: for example, a new row with no state gets 'dsPaid' and stock state 0,
     * which passes docStockStateClause.
     */
    override fun getCreateTableBodyScript(): String {
        return " " +
                BaseTable.getIdColumn() + " integer primary key autoincrement, " +
                "${DocumentTable.typeColumn} integer default 0, " +
                "${DocumentTable.addDateColumn} date, " +
                "${DocumentTable.docDateColumn} date, " +
                "${DocumentTable.docNumColumn} text, " +
                "${DocumentTable.descriptionColumn} text, " +
                "${DocumentTable.documentStateColumn} text default 'dsPaid', " +
                "${DocumentTable.docContrasColumn} integer default -1, " +
                "${DocumentTable.modifiedTimeColumn} integer, " +
                "${DocumentTable.discountColumn} real default 0, " +
                "${DocumentTable.storeColumn} integer default -2, " +
                "${DocumentTable.destStoreColumn} integer default -1, " +
                "${DocumentTable.docStockStateColumn} integer default 0"
    }

    companion object {

        /**
         * Each index name is used by both its create and drop statement, so create and drop stay
         * paired only while these names are shared.
         */
        private const val CONTRAS_ID_INDEX = "contras_id_idx"

        private const val DOC_DEST_STORE_ID_INDEX = "doc_dest_store_id_idx"

        private const val DOC_STORE_ID_INDEX = "doc_store_id_idx"

        /**
         * Used as the prefix of every full* column below. It must match the literal returned by
         * getScriptTableName.
         */
        @JvmStatic
        val tableName: String = "documents"

        @JvmStatic
        val typeColumn: String
            get() = "doc_type"

        /**
         * The full* variants qualify a column with the table name. They are needed wherever joins
         * bring in tables with the same column names, such as the id column every joined table
         * has.
         */
        @JvmStatic
        val fullTypeColumn: String
            get() = "$tableName.${Companion.typeColumn}"

        @JvmStatic
        val fullIdColumn: String
            get() = "$tableName." + BaseTable.getIdColumn()

        @JvmStatic
        val documentStateColumn = "doc_state"

        @JvmStatic
        val storeColumn = "doc_store_id"

        @JvmStatic
        val fullStoreColumn: String
            get() = "$tableName.${Companion.storeColumn}"

        /**
         * This and the other *NameColumn values are only result aliases for joined store and
         * counterparty names; the create script defines no such columns.
         */
        @JvmStatic
        val contrasNameColumn = "doc_contras_name"

        @JvmStatic
        val docContrasColumn = "doc_contras_id"

        @JvmStatic
        val fullDocContrasColumn: String
            get() = "$tableName.${Companion.docContrasColumn}"

        @JvmStatic
        val destStoreColumn = "doc_dest_store_id"

        @JvmStatic
        val fullDestStoreColumn: String
            get() = "$tableName.${Companion.destStoreColumn}"

        @JvmStatic
        val destStoreNameColumn = "doc_dest_store_name"

        /**
         * Alias of the inner document count in getCommonSummarySql. Like the other summary
         * aliases, readers of the cursor must use the same string.
         */
        @JvmStatic
        val docCountColumn: String
            get() = "doc_cnt"

        @JvmStatic
        val storeNameColumn = "doc_store_name"

        @JvmStatic
        val docDateColumn: String
            get() = "doc_date"

        @JvmStatic
        val fullDocDateColumn: String
            get() = "$tableName.${Companion.docDateColumn}"

        @JvmStatic
        val quantityPaidColumn: String
            get() = "quantity_paid"

        @JvmStatic
        val summaPaidColumn: String
            get() = "summa_paid"

        @JvmStatic
        val paidCountColumn: String
            get() = "paid_count"

        @JvmStatic
        val paymentCountColumn: String
            get() = "payment_count"

        @JvmStatic
        val summaPaymentColumn: String
            get() = "summa_payment"

        @JvmStatic
        val oldQuantitySumColumn: String
            get() = "old_quantity_sum"

        @JvmStatic
        val modifiedTimeColumn: String
            get() = "modified_time"

        @JvmStatic
        val fullModifiedTimeColumn: String
            get() = "$tableName.${Companion.modifiedTimeColumn}"

        @JvmStatic
        val discountColumn = "doc_discount"

        /**
         * Matches the literal "summa_per_tovar" written into the two history queries, so it only
         * finds that column while both spellings agree.
         */
        @JvmStatic
        val summaPerTovarColumn: String
            get() = "summa_per_tovar"

        @JvmStatic
        val docNumColumn: String
            get() = "doc_num"

        @JvmStatic
        val fullDocNumColumn: String
            get() = "$tableName.${Companion.docNumColumn}"

        @JvmStatic
        val descriptionColumn: String
            get() = "doc_description"

        @JvmStatic
        val fullDescriptionColumn: String
            get() = "$tableName.${Companion.descriptionColumn}"

        @JvmStatic
        val docStockStateColumn: String
            get() = "doc_stock_state"

        @JvmStatic
        val addDateColumn = "add_date"

        @JvmStatic
        val fullAddDateColumn: String
            get() = "$tableName.${Companion.addDateColumn}"

        @JvmStatic
        val sumColumn: String
            get() = "summa"

        /**
         * Alias returned by getLastDocSql, which selects the same max id as getMaxIdSql under this
         * different name.
         */
        @JvmStatic
        val lastIdColumn: String
            get() = "last_doc_id"

        /**
         * Built by DbUtils from the shared index name, so dropContrasIndexSql removes exactly this
         * index.
         */
        @JvmStatic
        val createContrasIndexSql: String
            get() = DbUtils.createIndexSql(tableName, CONTRAS_ID_INDEX, Companion.docContrasColumn)

        @JvmStatic
        val dropContrasIndexSql: String
            get() = DbUtils.dropIndexSql(CONTRAS_ID_INDEX)

        /**
         * For document types 0 and 3, it uses the line's price-in, falling back to the product's
         * price-in when that is NULL; every other type uses the line price. The product table must
         * be in the FROM clause wherever this is used, as it is in getCommonSummarySql and the
         * main list's sum subquery.
         */
        @JvmStatic
        fun getDocLinesPrice(): String {
            return "(case when " + DocumentTable.fullTypeColumn + " in (0,3) then " +
                    " IFNULL(${DocLineTable.getFullPriceInColumn()}, ${TovarTable.getFullPriceInColumn()}) " + "else " + DocLineTable.getFullPriceColumn() + " end)"
        }

        /**
         * Counts documents without any stock-state condition. With selected store 4 it appends "
         * where documents.doc_store_id = 4 or documents.doc_dest_store_id = 4"; when the selected
         * store is -3, it counts every row.
         */
        @JvmStatic
        val countSql: String
            get() {
                val isStoreFiltered = AppPrefs.getSelectedStore().getValue() != -3
                return "select count(*) as ${BaseTable.getCountColumn()}" +
                        " from $tableName" +
                        if (isStoreFiltered) " where $fullStoreColumn = ${AppPrefs.getSelectedStore().getValue()} or $fullDestStoreColumn = ${AppPrefs.getSelectedStore().getValue()}" else ""
            }

        /**
         * Counts rows of the doc-line table, not documents. The clause is inserted unchanged, so
         * it must be a complete condition over that table.
         */
        @JvmStatic
        fun getCountWithWhereSql(whereClause: String?): String {
            return "select count(*) as ${BaseTable.getCountColumn()} from ${DocLineTable.getTableName()} where $whereClause"
        }

        /**
         * Returns every document's id, add date and type, with no filter or ordering.
         */
        @JvmStatic
        val docListSql: String
            get() = "select ${BaseTable.getIdColumn()}," +
                    "$addDateColumn," +
                    "${Companion.typeColumn} from $tableName"

        @JvmStatic
        val createStoreIndexSql: String
            get() = DbUtils.createIndexSql(tableName, DOC_STORE_ID_INDEX, Companion.storeColumn)

        @JvmStatic
        val dropStoreIndexSql: String
            get() = DbUtils.dropIndexSql(DOC_STORE_ID_INDEX)

        /**
         * Single-column lookup by id. It returns no row when the id is absent, which callers
         * reading the cursor must handle.
         */
        @JvmStatic
        fun getDestStoreSql(docId: Int): String {
            return ("select " + Companion.destStoreColumn) + " from $tableName where ${BaseTable.getIdColumn()} = $docId"
        }

        @JvmStatic
        fun getStockStateSql(docId: Int): String {
            return ("select " + Companion.docStockStateColumn) + " from $tableName where ${BaseTable.getIdColumn()} = $docId"
        }

        @JvmStatic
        val createDestStoreIndexSql: String
            get() = DbUtils.createIndexSql(tableName, DOC_DEST_STORE_ID_INDEX, Companion.destStoreColumn)

        @JvmStatic
        val dropDestStoreIndexSql: String
            get() = DbUtils.dropIndexSql(DOC_DEST_STORE_ID_INDEX)

        /**
         * docIds is placed inside IN (...) unchanged, so it must be a comma-separated id list. No
         * all-stores branch exists here: when the selected store is -3, only rows whose
         * destination store is -3 match.
         */
        @JvmStatic
        fun getMovementsDocsByIdsSql(docIds: String?): String {
            return "Select ${BaseTable.getIdColumn()}" +
                    " from $tableName" +
                    " where ${BaseTable.getIdColumn()} in ($docIds) " +
                    " and ${DocumentTable.fullDestStoreColumn} = ${AppPrefs.getSelectedStore().getValue()}" +
                    " and ${DocumentTable.typeColumn} = 3"
        }

        /**
         * Newest id first. An id in the list with no matching row is simply left out of the
         * result.
         */
        @JvmStatic
        fun getDocsByIdsSql(docIds: String?): String {
            return "Select ${BaseTable.getIdColumn()},${Companion.typeColumn}" +
                    " from $tableName" +
                    " where ${BaseTable.getIdColumn()} in ($docIds)" +
                    " Order by ${BaseTable.getIdColumn()} DESC"
        }

        /**
         * Within the given ids, it drops type 3 documents whose destination is the selected store,
         * the set getMovementsDocsByIdsSql selects. Example: ids "4,9", store 2, with document 9
         * of type 3 going to store 2, returns only 4. When the store is -3, every listed id is
         * returned.
         */
        @JvmStatic
        fun getDocsByIdsWithoutMovementSql(docIds: String): String {
            val isStoreFiltered = AppPrefs.getSelectedStore().getValue() != -3
            return "Select ${BaseTable.getIdColumn()},${Companion.typeColumn}" +
                    " from $tableName" +
                    " where ${BaseTable.getIdColumn()} in ($docIds) " +
                    (if (isStoreFiltered)
                        " and not (${Companion.fullDestStoreColumn} = ${AppPrefs.getSelectedStore().getValue()} and ${Companion.typeColumn} = 3) "
                    else
                        "") + "Order by ${BaseTable.getIdColumn()} DESC"
        }

        /**
         * Removes only the document row; this statement touches no other table.
         */
        @JvmStatic
        fun getDeleteSql(docId: Int): String {
            return "Delete from $tableName where ${BaseTable.getIdColumn()} = $docId"
        }

        /**
         * Compares doc_date as text with the ISO string. This orders dates correctly only if
         * stored dates use the same ISO format, and a date equal to the given one is excluded by
         * the strict >.
         */
        @JvmStatic
        fun getValidDocumentSql(docIds: String?, date: Date): String {
            return "select ${BaseTable.getIdColumn()}" +
                    " from $tableName" +
                    " where ${BaseTable.getIdColumn()} in (" + docIds + ")" +
                    " and $docDateColumn > '${ConvertUtils.formatIsoDate(date)}'"
        }

        /**
         * Finds the highest numeric document number among documents of the given type whose id is
         * above docId. Casting makes the comparison numeric: with doc_num values "12", "9" and
         * "A-7", "A-7" is excluded and the result is 12, where a text max would give "9". NULL
         * doc_num rows drop out, since NOT applied to a NULL GLOB result stays NULL, and with no
         * qualifying rows MAX returns NULL.
         */
        @JvmStatic
        fun getMaxDocumentNumberSql(type: Int, docId: Int): String {
            val sb = StringBuilder()
            sb.append("SELECT MAX(CAST(")
            sb.append(Companion.docNumColumn)
            sb.append(" AS INTEGER)) AS ")
            sb.append(Companion.docNumColumn)
            sb.append(" FROM ")
            sb.append(Companion.tableName)
            sb.append(" WHERE ")
            sb.append("doc_num")
            // doc_num is filtered by the GLOB pattern before the cast.
            sb.append(" NOT GLOB '*[^0-9]*' AND ")
            sb.append(Companion.typeColumn)
            sb.append(" = ")
            sb.append(type)
            sb.append(" AND ")
            sb.append(BaseTable.getIdColumn())
            sb.append(" > ")
            sb.append(docId)
            return sb.toString()
        }

        @JvmField
        var documentMainListLimit = 300

        @JvmStatic
        fun getDocumentMainListLimit(): Int {
            return documentMainListLimit
        }

        @JvmStatic
        fun setDocumentMainListLimit(documentMainListLimit: Int) {
            this.documentMainListLimit = documentMainListLimit
        }

        /**
         * Returns NULL in the id column when the table is empty, since MAX over no rows yields
         * NULL.
         */
        @JvmStatic
        fun getMaxIdSql(): String {
            return "select max(" + BaseTable.getIdColumn() + ") as " + BaseTable.getIdColumn() + " from $tableName"
        }

        @JvmStatic
        fun getLastDocSql(): String {
            return ("select max(" + BaseTable.getIdColumn() + ") as " + Companion.lastIdColumn) + " from $tableName"
        }

        /**
         * Like getMaxIdSql, but restricted to one document type, and it gives NULL when no
         * document has that type.
         */
        @JvmStatic
        fun getMaxDocIdForTypeSql(docType: Int): String {
            val sb = StringBuilder()
            sb.append("SELECT MAX(CAST(")
            sb.append(BaseTable.getIdColumn())
            sb.append(" AS INTEGER)) AS ")
            sb.append(BaseTable.getIdColumn())
            sb.append(" FROM ")
            sb.append(Companion.tableName)
            sb.append(" WHERE ")
            sb.append(Companion.typeColumn)
            sb.append(" = ")
            sb.append(docType)
            return sb.toString()
        }

        /**
         * The clause starts with " AND ", so it can only follow an existing condition. It yields "
         * AND documents.doc_stock_state IN (0,2)" and is used by both history lists and the
         * counterparty summary.
         */
        @JvmStatic
        fun docStockStateClause(): String {
            return docStockStateClause(tableName)
        }

        /**
         * The table argument lets the condition target an alias instead of the table name. A null
         * argument is written into the SQL as the text "null".
         */
        @JvmStatic
        fun docStockStateClause(fromTable: String?): String {
            return " AND " + fromTable + "." +
                    docStockStateColumn + " IN (0,2)"
        }

        /**
         * Creates a new DocumentTable only to host the inner builder, so each call returns its own
         * builder instance.
         */
        @JvmStatic
        fun sqlBuilder(): DocumentBuilder = DocumentTable().DocumentBuilder()

    }

}
