/*
 * Builds SQL text for the backup_tovars table, which stores per-document-line product quantities
 * and prices. It covers the create body, index creation and removal, deletes, counts and a bulk
 * data update. Static getters return bare column names for use inside this table, and
 * "table.column" forms for queries that also read the document line table, whose column getters
 * have the same names. Callers run the returned strings themselves, and nothing here touches the
 * database. The nested builder lets callers chain condition fragments while keeping access to this
 * table's column names.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;
import com.renvotec.app.utils.DbUtils;

public class BackupTable extends BaseTable {
        // Метод для формирования sql-запроса для удаления строк с изменениями документов по удаляемому товару
        public static String getDeleteTovarBackupSql(int tovarId) {
            String sql = "delete from " + getTableName() + " where " + getTovarIdColumn() + " = ";
            sql = sql + tovarId;

            return sql;
        }

        private static final String tableName = "backup_tovars";

        private static final String tovarIdColumn = "tovar_id";
        private static final String docLineIdColumn = "doc_line_id";
        private static final String priceInColumn = "price_in";
        private static final String priceOutColumn = "price_out";
        private static final String docIdColumn = "doc_id";
        private static final String quantityColumn = "decimal_quantity";
        private static final String quantityStoreColumn = "store_quantity";
        private static final String quantityOldColumn = "quantity"; // Старое имя поля
        private static final String quantitySelectColumn = "backup_quantity";

        public static String getQuantityColumn() {
            return quantityColumn;
        }

        /**
         * The qualified form, "backup_tovars.decimal_quantity", keeps the name unambiguous next to
         * the document line table's own quantity column.
         */
        public static String getFullQuantityColumn() {
            return getTableName() + "." + getQuantityColumn();
        }

        public static String getQuantityStoreColumn() {
            return quantityStoreColumn;
        }

        /**
         * Used by the cloud document and document line tables in their type-0 quantity
         * expressions, where it is added to the line's stock_diff.
         */
        public static String getFullQuantityStoreColumn() {
            return getTableName() + "." + getQuantityStoreColumn();
        }


        /**
         * Each index name is shared by its create and drop method, so a drop targets exactly the
         * index the matching create made.
         */
        private static final String DOC_ID_INDEX = "backup_doc_id_idx";
        private static final String DOC_LINE_ID_INDEX = "backup_doc_line_id_idx";
        private static final String TOVAR_ID_INDEX = "backup_tov_id_idx";

        public static String getTableName() {
            return tableName;
        }

        public static String getTovarIdColumn() {
            return tovarIdColumn;
        }

        /**
         * Prefixing with the table name keeps tovar_id unambiguous when this table is read
         * together with the document line table, which has a tovar id column of its own.
         */
        public static String getFullTovarIdColumn() {
            return getTableName() + "." + getTovarIdColumn();
        }

        public static String getDocLineIdColumn() {
            return docLineIdColumn;
        }

        public static String getFullDocLineIdColumn() {
            return getTableName() + "." + getDocLineIdColumn();
        }

        public static String getPriceInColumn() {
        return priceInColumn;
    }

        public static String getPriceOutColumn() {
        return priceOutColumn;
    }

        public static String getDocIdColumn() {
            return docIdColumn;
        }

        public static String getFullDocIdColumn() {
            return getTableName() + "." + getDocIdColumn();
        }

        public static String getQuantityOldColumn() {
        return quantityOldColumn;
    }

        public static String getQuantitySelectColumn() {
            return quantitySelectColumn;
        }

        // Формируем sql для подсчёта строк товаров документа в более поздних документах
        public static String getTovarLinesForDocSql(int docId) {
            StringBuilder sql = new StringBuilder();
            sql.append("select count(*) as ").append(getCountColumn());
            sql.append(" from ").append(getTableName());
            sql.append(" where ").append(getDocIdColumn()).append(" > ").append(docId);
            sql.append(" and ").append(getTovarIdColumn()).append(" in");
            sql.append(" (select ").append(DocLineTable.getTovarIdColumn()).append(" from ").append(DocLineTable.getTableName());
            sql.append(" where ").append(DocLineTable.getDocIdColumn()).append(" = ").append(docId).append(")");
            return sql.toString();
        }

    /**
     * The same count narrowed to one product: docId 10 and tovarId 5 count backup rows with doc_id
     * above 10 and tovar_id 5.
     */
    public static String getTovarLinesForDocLineSql(int docId, int tovarId) {
        StringBuilder sql = new StringBuilder();
        sql.append("select count(*) as ").append(getCountColumn());
        sql.append(" from ").append(getTableName());
        sql.append(" where ").append(getDocIdColumn()).append(" > ").append(docId);
        sql.append(" and ").append(getTovarIdColumn()).append(" = ").append(tovarId);
        return sql.toString();
    }
        @Override
        public String getScriptTableName() {
            return tableName;
        }

        public static BackupBuilder sqlBuilder() {
            // BackupBuilder is an inner class, so it needs an enclosing BackupTable instance, and
            // a new one is created on each call.
            return new BackupTable().new BackupBuilder();
        }

        /**
         * Each method appends to the inherited sql text and returns this, so calls chain. and()
         * and equal() are overridden to narrow the return type, which keeps the column methods
         * below reachable mid-chain.
         */
        public class BackupBuilder extends Builder {
            @Override
            public BackupBuilder and() {
                super.and();
                return this;
            }

            @Override
            public BackupBuilder equal(String arg) {
                super.equal(arg);
                return this;
            }

            public BackupBuilder getTovarIdColumn() {
                // Pads the column name with a space on both sides so it cannot fuse with the
                // previous or next fragment.
                sql = sql + " "  + BackupTable.getTovarIdColumn() + " ";
                return this;
            }

            public BackupBuilder getIdColumn() {
                sql = sql + " "  + BackupTable.getIdColumn() + " ";
                return this;
            }

            public BackupBuilder getDocIdColumn() {
                sql = sql + " "  + BackupTable.getDocIdColumn() + " ";
                return this;
            }

            public BackupBuilder getDocLineIdColumn() {
                sql = sql + " "  + BackupTable.getDocLineIdColumn() + " ";
                return this;
            }

        }

        public static String getCreateDocIndexSql() {
            return DbUtils.createIndexSql(getTableName(), DOC_ID_INDEX, getDocIdColumn());
        }

        public static String getDropDocIdIndexSql() {
            return DbUtils.dropIndexSql(DOC_ID_INDEX);
        }

        public static String getCreateDocLineIndexSql() {
            return DbUtils.createIndexSql(getTableName(), DOC_LINE_ID_INDEX, getDocLineIdColumn());
        }

        public static String getDropDocLineIdIndexSql() {
            return DbUtils.dropIndexSql(DOC_LINE_ID_INDEX);
        }

        public static String getCreateTovarIndexSql() {
            return DbUtils.createIndexSql(getTableName(), TOVAR_ID_INDEX, getTovarIdColumn());
        }

        public static String getDropTovarIdIndexSql() {
            return DbUtils.dropIndexSql(TOVAR_ID_INDEX);
        }

        public static String getInitBackupDataSql() {
            // There is no where clause, so it copies decimal_quantity into store_quantity on every
            // row, overwriting what was stored there. The trailing semicolon is part of the
            // returned text.
            StringBuilder sql = new StringBuilder();
            sql.append("update ").append(getTableName()).append(" set ").append(getQuantityStoreColumn());
            sql.append(" = ").append(getQuantityColumn()).append(";");
            return sql.toString();
        }

        @Override
        public String getCreateTableBodyScript() {
            // The body ends without a trailing comma and is wrapped by the inherited script code.
            // Prices and quantities default to 0, so inserted rows that omit them read as zero
            // rather than null.
            return " " + getIdColumn() + " integer primary key autoincrement, "
                    + getTovarIdColumn() + " integer, "
                    + getDocLineIdColumn() + " integer, "
                    + getPriceInColumn() + " real default 0, "
                    + getPriceOutColumn() + " real default 0, "
                    + getDocIdColumn() + " integer, "
                    + getQuantityColumn() + " real default 0, "
                    + getQuantityStoreColumn() + " real default 0 ";
        }
}
