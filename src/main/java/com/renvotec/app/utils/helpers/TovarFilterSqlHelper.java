package com.renvotec.app.utils.helpers;

import app.text.TextHelper;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.renvotec.app.data.beans.CustomColumnType;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.filters.tovar.TovarFilterStrategyFactory;
import com.renvotec.app.data.database.orm.tables.filters.tovar.TovarFilterStrategyParams;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.filters.TovarCustomColumnFilter;
import com.renvotec.app.data.models.filters.TovarFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * SQL clause builder for {@code TovarFilter} and custom column search
 * (LIKE conditions on a tovar custom column value subquery).
 */
public class TovarFilterSqlHelper {

    /**
     * Appends LIKE condition for a custom column to an SQL string builder.
     */
    public static void appendLikeCondition(String searchWord, String clause, TovarCustomColumn tovarColumn, StringBuilder sb, String prefix) {
        // Example: "red" becomes '%red%' after sqlEscapeString, which also doubles any single
        // quotes inside the word.
        String value = "%" + searchWord + "%";
        // Produces "prefix ( SELECT value-column where-clause ) LIKE '%word%'". An empty prefix
        // yields a bare condition, as used for the first word of a group.
        sb.append("\n ")
                .append(prefix)
                .append(" ( SELECT ")
                .append(TovarCustomColumnValueTable.getFullValueColumn())
                .append(TovarCustomColumnValueTable.getTovarCustomColumnQueryWhereClause(tovarColumn.columnId, clause));
        sb.append(" ) LIKE ").append(DatabaseUtils.sqlEscapeString(value)).append(" ");
    }

    /**
     * Builds the SQL fragment for custom column search (normal OR mode, with optional AND-word splitting).
     */
    public static String buildCustomColumnsCondition(String searchWord, CustomColumnType filterType,
                                              String filterColumnName, List<TovarCustomColumn> cols,
                                              String clause, boolean searchWordByWord) {
        // An empty clause turns off custom column search entirely.
        if (TextUtils.isEmpty(clause)) return "";
        StringBuilder result = new StringBuilder();
        for (TovarCustomColumn tovarColumn : cols) {
            // List columns never take part in the text search.
            if (tovarColumn.columnType.isList()) continue;
            // apply column filter if specified
            if ((filterType != CustomColumnType.ctNone && tovarColumn.columnType != filterType) ||
                    (!TextUtils.isEmpty(filterColumnName) && !filterColumnName.equals(tovarColumn.columnName)))
                continue;
            // string/memo columns are split into words unless the flag is set
            if ((tovarColumn.columnType == CustomColumnType.ctString || tovarColumn.columnType == CustomColumnType.ctMemo)
                    && !searchWordByWord) {
                // With words, appends " OR ( c1 AND c2 ... )", so every word must match the same
                // column. For example, "red box" needs both '%red%' and '%box%'. With no words, it
                // falls back to one LIKE on the whole search text.
                ArrayList<String> words = SqlClauseHelper.splitSearchWords(searchWord);
                if (words.isEmpty()) {
                    appendLikeCondition(searchWord, clause, tovarColumn, result, "OR");
                    continue;
                }
                result.append(" OR "); // group OR
                result.append(" (");
                String listPrefix = "";
                for (String searchWordPart : words) {
                    appendLikeCondition(searchWordPart, clause, tovarColumn, result, listPrefix);
                    listPrefix = "AND";
                }
                result.append(") ");
            } else {
                appendLikeCondition(searchWord, clause, tovarColumn, result, "OR");
            }
        }
        // Every fragment starts with OR, so callers must append it after an existing condition.
        // With no matching columns the result is empty.
        return result.toString();
    }

    /**
     * Builds the SQL WHERE-clause fragment for a {@link TovarFilter}.
     * Returns an empty string when no filter is set, otherwise delegates to
     * {@link TovarFilterStrategyFactory#createStrategy}.
     */
    public static String buildFilterSql(int filterVariant, String searchWord, TovarFilter filter,
                                 List<TovarCustomColumn> tovarCustomColumnList,
                                 String mainPrefix, boolean mainFirst) {
        // Returns "" only when no filter flag, no tags filter, no custom column values and no date
        // bounds are set.
        if (!filter.isFiltered() && !filter.isTagsFiltered) {
            TovarCustomColumnFilter customColumnFilter = filter.customColumnFilter;
            if (customColumnFilter.columnValues.isEmpty() && customColumnFilter.startDate == null
                    && customColumnFilter.endDate == null) {
                return "";
            }
        }
        // mainFirst decides whether the fragment opens the WHERE clause or extends an existing
        // one.
        String prefix = mainFirst ? " where " : " and ";
        String result = TovarFilterStrategyFactory
                .createStrategy(new TovarFilterStrategyParams(prefix, filterVariant, filter, searchWord, mainPrefix, tovarCustomColumnList))
                .toSqlClause();
        TextHelper.logDebug("----------------------------\n", result, "filter_strategy");
        return result;
    }
}
