/*
 * Builds the SQL for a settings table that keeps running document-number counters, one integer
 * column per document kind. getGenerateInitSettingsSql inserts a row with one starting value in
 * all four columns. getDocumentNumberSql reads a counter and getUpdateDocumentNumberSql overwrites
 * it, and both pick the column through getNumberColumnName from an integer document type.
 */
package com.renvotec.app.data.database.orm.tables;

import com.renvotec.app.data.database.orm.BaseTable;

public class SettingsTable extends BaseTable{

    protected static final String tableName = "settings";
    private static final String innerDocumentNumberColumn = "inner_doc_number";
    private static final String outerDocumentNumberColumn = "outer_doc_number";
    private static final String inventDocumentNumberColumn = "invent_doc_number";
    private static final String moveDocumentNumberColumn = "move_doc_number";

    /**
     * There is no where clause, so the new number is written to every row in the table. The value
     * is the absolute counter, not an increment.
     */
    public static String getUpdateDocumentNumberSql(int docType, int number) {
        String numberColumnName = getNumberColumnName(docType);

        return "update " + getTableName() + " set " + numberColumnName + " = " + number;
    }

    /**
     * Maps a document type code to its counter column: 2 gives outer_doc_number, 0 gives
     * invent_doc_number and 3 gives move_doc_number. Every other value, such as 1 or 7, keeps the
     * initial inner_doc_number.
     */
    public static String getNumberColumnName(int docType) {
        String numberColumnName = innerDocumentNumberColumn;

        switch (docType) {
            case 2:
                numberColumnName = outerDocumentNumberColumn;
                break;

            case 0:
                numberColumnName = inventDocumentNumberColumn;
                break;

            case 3:
                numberColumnName = moveDocumentNumberColumn;
                break;
        }
        return numberColumnName;
    }

    /**
     * Returns this one column from all rows with no filter; after a single init insert there is
     * exactly one row to read.
     */
    public static String getDocumentNumberSql(int docType) {
        String numberColumnName = getNumberColumnName(docType);
        return "select " + numberColumnName + " from " + getTableName();
    }

    public static String getTableName() {
        return tableName;
    }

    @Override
    public String getScriptTableName() {
        return getTableName();
    }

    @Override
    public String getCreateTableBodyScript() {
        StringBuilder script = new StringBuilder();

        script.append(super.getCreateTableBodyScript());

        // Unlike the next three columns, this first one gets no leading comma and follows the base
        // body text directly. Each counter defaults to 0 when an insert leaves it out.
        script.append(getInnerDocumentNumberColumn()).append(" integer default 0");
        script.append(", ").append(getOuterDocumentNumberColumn()).append(" integer default 0");
        script.append(", ").append(getInventDocumentNumberColumn()).append(" integer default 0");
        script.append(", ").append(getMoveDocumentNumberColumn()).append(" integer default 0");
        return script.toString();
    }

    public static String getInnerDocumentNumberColumn() {
        return innerDocumentNumberColumn;
    }

    public static String getOuterDocumentNumberColumn() {
        return outerDocumentNumberColumn;
    }

    public static String getInventDocumentNumberColumn() {
        return inventDocumentNumberColumn;
    }

    public static String getMoveDocumentNumberColumn() {
        return moveDocumentNumberColumn;
    }

    /**
     * Inserts one row with the same starting number in all four counters, so number 1 gives values
     * (1, 1, 1, 1). Each further call adds another row.
     */
    public static String getGenerateInitSettingsSql(int number) {
        StringBuilder script = new StringBuilder();
        script.append("insert into ").append(getTableName());
        script.append(" (").append(getInnerDocumentNumberColumn()).append(", ");
        script.append(getOuterDocumentNumberColumn()).append(", ");
        script.append(getInventDocumentNumberColumn()).append(", ");
        script.append(getMoveDocumentNumberColumn()).append(")");
        script.append(" values ");
        script.append("(").append(number).append(", ");
        script.append(number).append(", ");
        script.append(number).append(", ");
        script.append(number).append(")");
        return script.toString();
    }
}
