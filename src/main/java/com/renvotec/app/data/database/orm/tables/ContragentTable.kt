/*
 * Defines the contragents SQLite table and builds SQL text for it as plain strings. It supplies
 * the column list for table creation, bare and table-qualified column names, a fluent builder that
 * appends column names and operators, and several query generators. The main list query wraps the
 * table in a subselect. When enabled by settings, that subselect adds three computed sums per row
 * from documents, document lines and payments, limited by the selected store and a stock-state
 * clause. An outer filter can then keep only rows with a non-zero balance. Values passed in are
 * concatenated directly into the SQL text, and AppPrefs and StockApp decide which optional parts
 * appear.
 */
package com.renvotec.app.data.database.orm.tables

import android.util.Log
import com.renvotec.app.StockApp
import com.renvotec.app.data.database.orm.BaseTable
import com.renvotec.app.data.database.orm.tables.filters.contragent.ContragentFilterStrategyFactory
import com.renvotec.app.data.database.orm.tables.filters.contragent.ContragentFilterStrategyParams
import com.renvotec.app.data.models.filters.BaseFilter
import com.renvotec.app.data.prefs.AppPrefs

open class ContragentTable : BaseTable() {
    /**
     * Returns only the column definitions. The type column defaults to -1, which getTypeFilter
     * treats as "no type restriction". hidden defaults to 0, the value the hideHidden filter
     * keeps.
     */
    override fun getCreateTableBodyScript(): String {
        return (" " + BaseTable.getIdColumn()
                + " integer primary key autoincrement, "
                + nameColumn + " text, "
                + nameLowerColumn + " text, "
                + hiddenColumn + " integer default 0, "
                + bankColumn + " text, "
                + innColumn + " text, "
                + addressColumn + " text, "
                + emailColumn + " text, "
                + phoneColumn + " text, "
                + discountColumn + " real default 0, "
                + remarkColumn + " text, "
                + typeColumn + " integer default -1, "
                + shortName + " text ")
    }

    /**
     * Gives the same name as getTableName, but read from the constant.
     */
    public override fun getScriptTableName(): String {
        return tableName
    }

    /**
     * Overrides each chaining call to run the base version and then return this. That keeps a
     * chain typed as ContrasBuilder, so the column appenders below stay reachable mid-chain. Being
     * an inner class, it needs a ContragentTable instance, which sqlBuilder supplies.
     */
    inner class ContrasBuilder : BaseTable.Builder() {
        override fun where(): ContrasBuilder {
            super.where()
            return this
        }

        fun getIdColumn(): ContrasBuilder {
            // Each column appender pads the bare name with a space on both sides so consecutive
            // pieces never run together. The names are not qualified with the table name.
            sql = sql + " " + BaseTable.getIdColumn() + " "
            return this
        }

        override fun equal(value: String): ContrasBuilder {
            super.equal(value)
            return this
        }

        override fun notEqual(value: String): ContrasBuilder {
            super.notEqual(value)
            return this
        }

        fun getTypeColumn(): ContrasBuilder {
            sql = sql + " " + typeColumn + " "
            return this
        }

        fun getEmailColumn(): ContrasBuilder {
            sql = sql + " " + emailColumn + " "
            return this
        }

        fun getInnColumn(): ContrasBuilder {
            sql = sql + " " + innColumn + " "
            return this
        }

        fun getNameColumn(): ContrasBuilder {
            sql = sql + " " + nameColumn + " "
            return this
        }

        fun getNameLowerColumn(): ContrasBuilder {
            sql = sql + " " + nameLowerColumn + " "
            return this
        }

        fun getPhoneColumn(): ContrasBuilder {
            sql = sql + " " + phoneColumn + " "
            return this
        }

        override fun like(value: String): ContrasBuilder {
            super.like(value)
            return this
        }

        override fun and(): ContrasBuilder {
            super.and()
            return this
        }

        override fun or(): ContrasBuilder {
            super.or()
            return this
        }

        override fun leftBrace(): ContrasBuilder {
            super.leftBrace()
            return this
        }

        override fun rightBrace(): ContrasBuilder {
            super.rightBrace()
            return this
        }
    }

    /**
     * The constants hold the real column names. The last three are not table columns: they are
     * aliases for the sums computed in the list query.
     */
    companion object {
        internal const val typeColumn: String = "cont_type"
        internal const val nameColumn: String = "cont_name"
        internal const val nameLowerColumn: String = "cont_name_lower"
        internal const val hiddenColumn: String = "hidden"
        internal const val bankColumn: String = "cont_bank"
        internal const val innColumn: String = "cont_inn"
        internal const val addressColumn: String = "cont_address"
        internal const val phoneColumn: String = "cont_phone"
        internal const val emailColumn: String = "cont_email"
        internal const val discountColumn: String = "cont_discount"
        internal const val remarkColumn: String = "cont_remark"
        internal const val shortName: String = "short_name"

        /**
         * Set only as aliases inside getContrasListSql when the paid column is shown, so they
         * exist only in that query's result.
         */
        internal const val paidSumColumn: String = "paid_sum"
        internal const val docSumColumn: String = "doc_sum"
        internal const val paymentsSumColumn: String = "payments_sum"

        protected const val tableName: String = "contragents"

        /**
         * The getters below return literals equal to the constants above, so renaming a column
         * means changing both.
         */
        @JvmStatic
        fun getTableName(): String {
            return "contragents"
        }

        @JvmStatic
        fun getTypeColumn(): String {
            return "cont_type"
        }

        @JvmStatic
        fun getNameColumn(): String {
            return "cont_name"
        }

        @JvmStatic
        fun getNameLowerColumn(): String {
            return "cont_name_lower"
        }

        @JvmStatic
        fun getHiddenColumn(): String {
            return "hidden"
        }

        /**
         * A type of -1 means no restriction and yields an empty string. Otherwise the clause is
         * prefixed with " where " or " and ". For example, (2, true) gives " where
         * contragents.cont_type = 2 ".
         */
        @JvmStatic
        private fun getTypeFilter(contraType: Int, useWhere: Boolean): String {
            var comparePart = ""
            if (contraType != -1) {
                comparePart = (if (useWhere) " where " else " and ") + getFullTypeColumn() + " = " + contraType + " "
            }
            return comparePart
        }

        /**
         * Qualified names prefix the table name so columns stay unambiguous when other tables join
         * in.
         */
        @JvmStatic
        fun getFullTypeColumn(): String {
            return tableName + "." + typeColumn
        }

        @JvmStatic
        fun getFullNameColumn(): String {
            return tableName + "." + nameColumn
        }

        @JvmStatic
        fun getFullNameLowerColumn(): String {
            return tableName + "." + nameLowerColumn
        }

        @JvmStatic
        fun getFullIdColumn(): String {
            return tableName + "." + BaseTable.getIdColumn()
        }

        @JvmStatic
        fun getFullAddressColumn(): String {
            return tableName + "." + addressColumn
        }

        @JvmStatic
        fun getFullPhoneColumn(): String {
            return tableName + "." + phoneColumn
        }

        @JvmStatic
        fun getFullEmailColumn(): String {
            return tableName + "." + emailColumn
        }

        @JvmStatic
        fun getFullRemarkColumn(): String {
            return tableName + "." + remarkColumn
        }

        @JvmStatic
        fun getFullShortNameColumn(): String {
            return tableName + "." + shortName
        }

        @JvmStatic
        fun getBankColumn(): String {
            return "cont_bank"
        }

        @JvmStatic
        fun getInnColumn(): String {
            return "cont_inn"
        }

        @JvmStatic
        fun getAddressColumn(): String {
            return "cont_address"
        }

        @JvmStatic
        fun getEmailColumn(): String {
            return "cont_email"
        }

        @JvmStatic
        fun getPhoneColumn(): String {
            return "cont_phone"
        }

        @JvmStatic
        fun getDiscountColumn(): String {
            return "cont_discount"
        }

        @JvmStatic
        fun getRemarkColumn(): String {
            return "cont_remark"
        }

        @JvmStatic
        fun getShortNameColumn(): String {
            return "short_name"
        }

        @JvmStatic
        fun getPaidSumColumn(): String {
            return "paid_sum"
        }

        @JvmStatic
        fun getDocSumColumn(): String {
            return "doc_sum"
        }

        @JvmStatic
        fun getPaymentsSumColumn(): String {
            return "payments_sum"
        }

        /**
         * For example, (-1, "") gives "select * from contragents". Passing (1, "cont_name") gives
         * "select * from contragents where contragents.cont_type = 1  Order by cont_name".
         */
        @JvmStatic
        fun getContrasListSql(contraType: Int, orderBy: String): String {
            var whereClause = ""
            whereClause += getTypeFilter(contraType, true)
            val orderClause = if (orderBy.length > 0) " Order by $orderBy" else ""

            return "select * from " + tableName + whereClause + orderClause
        }

        @JvmStatic
        fun getContrasListSql(
            useFilter: Boolean,
            filter: BaseFilter?,
            orderBy: String,
            contraType: Int,
            hideHidden: Boolean
        ): String {
            val storeId = AppPrefs.getSelectedStore().getValue()
            // -3 leaves the sums unrestricted by store
            val storeParams = storeId != -3

            // The three sum columns are added only for property admins who enabled the pending
            // column. StockApp.prefsManager must be initialised first, or the !! throws.
            val showPaidColumn =
                StockApp.prefsManager!!.accessPrefs.isPropertyAdmin && AppPrefs.getShowContrasPendingColumn().getValue()

            // When useFilter is true, filter must be non-null or the !! throws. When useFilter is
            // false, the short-circuit never touches filter.
            val filterApplied = useFilter && filter!!.isFiltered()
            val showOnlyContrasPending = AppPrefs.getShowOnlyContrasPendingColumn().getValue()


            // A document counts for the store when the store is either its destination or its
            // source.
            var storeSqlPart = ""
            if (storeParams) {
                storeSqlPart =
                    (" and (${DocumentTable.fullDestStoreColumn} = $storeId or ${DocumentTable.fullStoreColumn} = $storeId)")

            }
            var filterWhereClause = ""
            // The strategy receives " where " as its lead-in, which is why the type filter
            // appended after it uses " and ".
            if (filterApplied) {
                val filterStrategyParams = ContragentFilterStrategyParams(
                    " where ",
                    filter!!,
                    tableName,
                    contraType
                )
                val filterStrategy = ContragentFilterStrategyFactory.createStrategy(filterStrategyParams)
                filterWhereClause = filterStrategy.toSqlClause()
                Log.d("filter_strategy", "----------------------------\n$filterWhereClause")
            }
            var whereClause = if (filterApplied) {
                filterWhereClause + getTypeFilter(contraType, false)
            } else {
                getTypeFilter(contraType, true)
            }
            // The hidden condition starts with " where " only when nothing came before it. For
            // example, type -1, no filter and hideHidden give " where hidden =  0".
            whereClause += if (hideHidden) {
                (if (whereClause.isEmpty()) " where " else " and ") + "$hiddenColumn =  0"
            } else {
                ""
            }

            // Rows are always ordered by hidden first, so visible rows (0) come before hidden
            // ones, then by the caller's order. For example, "cont_name" gives " ORDER BY
            // hidden,cont_name".
            val orderClause = if (orderBy.length > 0) " ORDER BY $hiddenColumn," + orderBy else " Order by $hiddenColumn "

            // The subselect computes three sums per contragent, each wrapped in IFNULL so no
            // matches gives 0. paid_sum totals line quantity times price for paid documents that
            // have no payment rows. doc_sum totals lines of all matching documents. payments_sum
            // totals payment amounts. The outer WHERE keeps rows where doc_sum minus paid_sum
            // minus payments_sum is non-zero, but only when both the paid column and "only
            // pending" are on. For example, 500 − 200 − 300 = 0 drops the row, while 500 − 200 −
            // 250 = 50 keeps it.
            return (
                "SELECT * FROM (SELECT " + tableName + ".* \n" +
                        (if (showPaidColumn)
                            "    , IFNULL((SELECT sum(decimal_quantity * price) \n" +
                                    "           FROM documents,\n" +
                                    "                doc_lines\n" +
                                    "          WHERE documents._id = doc_lines.doc_id AND \n" +
                                    "                doc_state = 'dsPaid' AND \n" +
                                    "                NOT EXISTS (SELECT " + BaseTable.getIdColumn() +
                                    " from " + DocumentPaymentsTable.getTableName() +
                                    "                WHERE " + DocumentPaymentsTable.getDocIdColumn() +
                                    " = " + DocumentTable.fullIdColumn + ")" +
                                    "            " + storeSqlPart +
                                    "           " + DocumentTable.docStockStateClause() +
                                    "                AND doc_contras_id = contragents._id \n" +
                                    "     ),0)\n" +
                                    "     " + paidSumColumn + ",\n" +
                                    "    IFNULL((SELECT sum(decimal_quantity * price) \n" +
                                    "           FROM documents,\n" +
                                    "                doc_lines\n" +
                                    "          WHERE documents._id = doc_lines.doc_id \n" +
                                    "           " + storeSqlPart +
                                    "           " + DocumentTable.docStockStateClause() +
                                    "               AND doc_contras_id = contragents._id \n" +
                                    "     ),0)\n" +
                                    "     " + docSumColumn + ",\n" +
                                    "     IFNULL((\n" +
                                    "         SELECT sum(sum) \n" +
                                    "           FROM documents,\n" +
                                    "                document_payments\n" +
                                    "          WHERE documents._id = document_payments.doc_pay_id \n" +
                                    "           " + storeSqlPart +
                                    "           " + DocumentTable.docStockStateClause() +
                                    "               AND doc_contras_id = contragents._id\n" +
                                    "     ),0)\n" +
                                    "     " + paymentsSumColumn +
                                    "       "
                        else "") +
                        " FROM " + tableName + whereClause + orderClause +
                        ") " + (if (showPaidColumn && showOnlyContrasPending) " WHERE " + docSumColumn + "-" + paidSumColumn + "-" + paymentsSumColumn + " <> 0 " else "")
                )
        }

        /**
         * Creates a throwaway table instance because ContrasBuilder is an inner class.
         */
        @JvmStatic
        fun sqlBuilder(): ContrasBuilder {
            return ContragentTable().ContrasBuilder()
        }

        /**
         * Unlike getTypeFilter, a type of -1 is not ignored here: it counts only rows whose type
         * is -1.
         */
        @JvmStatic
        fun getCountSql(contraType: Int): String {
            return "select count(*) as " + BaseTable.getCountColumn() + " from " + tableName + " where " + typeColumn + " = " + contraType
        }

        /**
         * Returns SQL rather than an answer: a non-empty result means another contragent of the
         * same type has this phone. Spaces are stripped on both sides, so "555 12 34" matches
         * "5551234". A null phone becomes the text null inside the quotes.
         */
        @JvmStatic
        fun isPhoneNumberUnique(
            contrasId: Int,
            contrasType: String?,
            contraPhone: String?
        ): String {
            // A positive id marks an existing record, which is excluded so it does not match
            // itself. A new record (id 0 or below) is compared against every row.
            val excludeCurrentContra = contrasId > 0

            var excludeCurrentContraClause = ""
            if (excludeCurrentContra) {
                excludeCurrentContraClause = " AND " + BaseTable.getIdColumn() + " <> " + contrasId
            }

            // single quotes are doubled so the phone stays inside the SQL literal
            return ("SELECT * " +
                    "FROM " + tableName + " " +
                    "WHERE " + typeColumn + " = " + contrasType + " " +
                    excludeCurrentContraClause +
                    " AND REPLACE(" + phoneColumn + ", ' ', '') = REPLACE('" + contraPhone?.replace("'", "''") + "', ' ', '')")
        }
    }
}
