/*
 * Builds the reorder report as one SQL query. It lists items whose minimum quantity is above their
 * current quantity. It also lists item groups whose own minimum is above the summed quantity of
 * all items in the group and its nested subgroups. The metadata methods tell the report layer
 * which result columns to format as quantities or currency, which to total and which to group by
 * path. getSql switches between store stock columns and per-item columns depending on useStock(),
 * and reads the selected store from AppPrefs each time it builds the SQL.
 */
package com.renvotec.app.data.database.orm.reports.table;

import app.text.TextHelper;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.GroupStockTable;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.database.orm.tables.TovarTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.NoConditionsReportConditions;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MinQuantityQuery extends ReportQuery<NoConditionsReportConditions> {
    /**
     * getQueryTag returns this tag. The other constants match the aliases getSql gives its result
     * columns, so renaming one needs the same change in the SQL text.
     */
    public static final String MIN_QUANTITY_QUERY = "MIN_QUANTITY_QUERY";
    public static final String REORDER_MEASURE = "measure";
    public static final String REORDER_DESCRIPTION = "description";
    public static final String REORDER_BARCODE = "barcode";
    public static final String REORDER_DEC_QTY = "decimal_quantity";
    public static final String REORDER_DEC_MIN_QTY = "min_quantity";
    public static final String REORDER_DEC_EXCESS_QTY = "excess_quantity";
    public static final String REORDER_DEC_PRICE_IN = "price_in";
    public static final String REORDER_DEC_SUM_IN = "summa_in";
    public static final String REORDER_NAME = "name";
    public static final String REORDER_PATH = "path";

    public MinQuantityQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getQueryTag() {
        return MIN_QUANTITY_QUERY;
    }

    @Override
    public List<TableColumn> getDefaultColumns() {
        ArrayList<TableColumn> colNames = new ArrayList<>();
        // The item name column comes first, is flagged as a group column and is wider (20) than
        // the rest.
        colNames.add(TableColumn.newBuilder().setName(REORDER_NAME)
                .setReportColumnType(ReportColumnType.itemName).setWidth(20).setIsGroupColumn(true).build());
        // Read the nested calls from the innermost outward. The description builder is paired with
        // the description type and width 10, and each call's last argument names the column the
        // next enclosing call configures. That gives measure (width 5), then barcode, quantity,
        // minQuantity, reorder for excess_quantity, purchasePrice and purchaseAmount, each width
        // 10.
        TextHelper.addColumn(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(
                TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(TextHelper.addColumnChain(
                TableColumn.newBuilder().setName(REORDER_DESCRIPTION),
                ReportColumnType.description, 10, colNames, REORDER_MEASURE), ReportColumnType.measure, 5, colNames, REORDER_BARCODE),
                ReportColumnType.barcode, 10, colNames, REORDER_DEC_QTY), ReportColumnType.quantity, 10, colNames,
                REORDER_DEC_MIN_QTY), ReportColumnType.minQuantity, 10, colNames, REORDER_DEC_EXCESS_QTY), ReportColumnType.reorder,
                10, colNames, REORDER_DEC_PRICE_IN), ReportColumnType.purchasePrice, 10, colNames, REORDER_DEC_SUM_IN),
                ReportColumnType.purchaseAmount, 10, colNames);
        return colNames;
    }

    @Override
    public String[] getNumberColumnsNames() {
        return new String[]{REORDER_DEC_MIN_QTY, REORDER_DEC_QTY, REORDER_DEC_EXCESS_QTY, REORDER_DEC_PRICE_IN, REORDER_DEC_SUM_IN};
    }

    @Override
    public String[] getGroupColumnsNames() {
        // Rows are grouped by path. For item rows this is their own group's name; for group rows
        // it is the name of the parent group.
        return new String[]{REORDER_PATH};
    }

    @Override
    public boolean useTovarCustomColumns() {
        return true;
    }

    @Override
    public String getSql(NoConditionsReportConditions reportConditions) {
        // Quantities come from the store stock alias stock, with group_stock for group minimums,
        // when useStock() is true. Otherwise they come from the item and group rows themselves.
        // The surrounding spaces let these fragments be spliced into SQL with no extra separators.
        String minQuantityColumn = " stock.min_quantity ";
        String decimalQuantityColumn = " stock.decimal_quantity ";
        String groupMinQuantityColumn = " group_stock.min_quantity ";
        if (!useStock()) {
            minQuantityColumn = " t.min_quantity ";
            decimalQuantityColumn = " t.decimal_quantity ";
            groupMinQuantityColumn = " gr.min_quantity ";
        }

        String selectColumns = getSelectConcatColumns();
        // The flag keeps the outer SELECT from gaining a dangling comma when no visible columns
        // are requested.
        boolean fillSelectColumns = !TextUtils.isEmpty(selectColumns);

        // The store id is read once and used only for the stock and group stock joins, which are
        // left out entirely when useStock() is false, matching the t. and gr. columns chosen
        // above.
        int stotreId = AppPrefs.getSelectedStore().getValue();

        String customColumns = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(getCustomColumns());
        boolean fillCustomColumns = !TextUtils.isEmpty(customColumns);

        // The outer SELECT returns id and path first, then the visible and custom columns when
        // present. Beneath it, a UNION ALL joins two branches that expose the same eleven columns
        // in the same order. The item branch keeps items whose minimum is strictly above their
        // quantity. It reports the shortfall as excess_quantity and the shortfall times price_in
        // as summa_in: minimum 10, quantity 4 and price_in 2.5 give excess 6 and summa_in 15. An
        // item whose minimum equals its quantity is not listed.
        StringBuilder query = new StringBuilder("SELECT id, path ");
        // The group branch uses a recursive CTE. The seed pairs each group with its own items; the
        // LEFT JOIN keeps groups that have no items. Each recursive step adds the items of child
        // groups whose _id_id is the current group, while carrying the root group's id, name,
        // barcode and minimum. Rows are summed per root group, with missing quantities counted as
        // 0, and kept when the sum is below the group minimum. A group with no minimum becomes 0
        // and is listed only if its sum is negative. Group rows get empty description and measure
        // and zero prices.
        query.append(fillSelectColumns ? TextHelper.concat(", ", selectColumns) : "")
                .append(fillCustomColumns ? TextHelper.concat(",", customColumns) : "")
                .append(" FROM ( SELECT id,     path,     name,     description,     measure,     barcode,     decimal_quantity,     min_quantity,     excess_quantity,     price_in,     summa_in ")
                .append(" FROM (SELECT t._id as id, name, description, barcode, measure, IFNULL((select name from tovar_groups where _id = t.group_id), '') as path, ")
                .append(minQuantityColumn).append(" min_quantity, ")
                .append(CommonUtils.roundPriceColumn(decimalQuantityColumn)).append(" decimal_quantity, ")
                .append(CommonUtils.roundPriceColumn("(" + minQuantityColumn + " - " + decimalQuantityColumn + ")")).append(" excess_quantity, ")
                .append(CommonUtils.roundQuantityColumn(" t.price_in")).append(" price_in, ")
                .append(CommonUtils.roundQuantityColumn("((" + minQuantityColumn + " - " + decimalQuantityColumn + ") * t.price_in)")).append(" summa_in        FROM tovars t ")
                .append(ReportQuery.useStock() ? TovarTable.getStockLeftJoinClause(stotreId, "t._id") : "")
                .append("       WHERE ").append(minQuantityColumn).append(" > ").append(decimalQuantityColumn)
                .append(") UNION ALL  SELECT id,      IFNULL(path, '') path,      name,      '' as description,      '' as measure,      barcode,      decimal_quantity,      min_quantity,     (min_quantity - decimal_quantity) excess_quantity,      0 price_in,      0 summa_in     FROM (SELECT  _id as id,\n")
                .append("       min_quantity,\n")
                .append("       name,\n")
                .append("       barcode,\n")
                .append("       (select name from tovar_groups where _id = rec._id_id) as path,        SUM(decimal_quantity) decimal_quantity\n")
                .append("     FROM (\n")
                .append("           SELECT group_id _id,\n")
                .append("                  _id_id,\n")
                .append("                  name,\n")
                .append("                  barcode,\n")
                .append("                  min_quantity,\n")
                .append("                  IFNULL(decimal_quantity, 0) decimal_quantity\n")
                .append("             FROM (\n").append("                  WITH RECURSIVE group_tovars (\n")
                .append("                          group_id,\n")
                .append("                          _id,\n")
                .append("                          _id_id,\n")
                .append("                          tovar_id,\n")
                .append("                          name,\n")
                .append("                          barcode,\n")
                .append("                          min_quantity,\n")
                .append("                          price_in,\n")
                .append("                          price_out,\n")
                .append("                          decimal_quantity\n")
                .append("                      )\n").append("                      AS (\n")
                .append("                          SELECT gr._id group_id,\n")
                .append("                                 gr._id,\n")
                .append("                                 gr._id_id,\n")
                .append("                                 t._id tovar_id,\n")
                .append("                                 gr.name,\n")
                .append("                                 gr.barcode,\n")
                .append("                                 IFNULL(").append(groupMinQuantityColumn).append(",0) min_quantity,\n")
                .append(CommonUtils.roundQuantityColumn("t.price_in")).append(" price_in,\n")
                .append(CommonUtils.roundQuantityColumn("t.price_out")).append(" price_out,\n")
                .append("                                 ").append(CommonUtils.roundPriceColumn(decimalQuantityColumn)).append(" decimal_quantity")
                .append("                            FROM tovar_groups gr\n")
                .append("                                 LEFT JOIN\n")
                .append("                                 tovars t ON t.group_id = gr._id \n")
                .append(ReportQuery.useStock() ? GroupStockTable.getGroupStockLeftJoinClause(stotreId, "gr._id") : "")
                .append(ReportQuery.useStock() ? TovarTable.getStockLeftJoinClause(stotreId, "t._id") : "")
                .append("                          UNION\n")
                .append("                          SELECT group_tovars.group_id,\n")
                .append("                                 gr._id _id,\n")
                .append("                                 group_tovars._id_id,\n")
                .append("                                 t._id tovar_id,\n")
                .append("                                 group_tovars.name,\n")
                .append("                                 group_tovars.barcode,\n")
                .append("IFNULL(").append("group_tovars.min_quantity").append(",0) min_quantity,\n")
                .append(CommonUtils.roundQuantityColumn("t.price_in")).append(" price_in,\n")
                .append(CommonUtils.roundQuantityColumn("t.price_out")).append(" price_out,\n")
                .append("                                 ").append(CommonUtils.roundPriceColumn(decimalQuantityColumn)).append(" decimal_quantity")
                .append("                            FROM group_tovars, \n")
                .append("                                 tovar_groups gr\n")
                .append("                                 LEFT JOIN tovars t ON (gr._id = t.group_id) ")
                .append(ReportQuery.useStock() ? GroupStockTable.getGroupStockLeftJoinClause(stotreId, "gr._id") : "")
                .append(ReportQuery.useStock() ? TovarTable.getStockLeftJoinClause(stotreId, "t._id") : "")
                .append("                            where gr._id_id = group_tovars._id \n                      )\n")
                .append("                      SELECT group_id,\n")
                .append("                             _id_id,\n")
                .append("                             name,\n")
                .append("                             barcode,\n")
                .append("                             price_in,\n")
                .append("                             price_out,\n")
                .append("                             min_quantity,\n")
                .append("                             decimal_quantity\n")
                .append("                        FROM group_tovars\n")
                .append("                  )\n")
                .append("       ) rec \n")
                .append("  GROUP BY _id,\n")
                .append("          name,")
                .append("          barcode,")
                .append("          min_quantity) where decimal_quantity < min_quantity) order by path, name");

        // The final ORDER BY path, name sorts item rows and group rows together. A group row whose
        // parent lookup finds nothing gets an empty path.
        return query.toString();
    }

    @Override
    public String[] getDecimalCountColumnsNames() {
        // The three quantity columns use decimal-count formatting, while price_in and summa_in are
        // formatted as currency below.
        return new String[]{REORDER_DEC_MIN_QTY, REORDER_DEC_QTY, REORDER_DEC_EXCESS_QTY};
    }

    @Override
    public String[] getCurrencyColumnsNames() {
        return new String[]{REORDER_DEC_PRICE_IN, REORDER_DEC_SUM_IN};
    }

    @Override
    public SummaryColumn[] getSummaryColumns() {
        // Only quantity, excess and purchase amount are totalled. min_quantity and price_in are
        // left without a summary.
        return new SummaryColumn[]{
                SummaryColumn.newBuilder().setName(REORDER_DEC_QTY).build(),
                SummaryColumn.newBuilder().setName(REORDER_DEC_EXCESS_QTY).build(),
                SummaryColumn.newBuilder().setName(REORDER_DEC_SUM_IN).build(),
        };
    }

    @Override
    public String getSummaryCaptionColumn() {
        return REORDER_NAME;
    }

    @Override
    public boolean hasGroup() {
        return groupColumnsIsNotEmpty();
    }
}
