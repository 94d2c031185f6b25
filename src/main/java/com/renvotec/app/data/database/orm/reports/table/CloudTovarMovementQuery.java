/*
 * Supplies the inventory fragments of the product movement report. Inventory documents (type 0)
 * are left out of the regular movement rows, and their stock differences are read from
 * backup_tovars instead. Each fragment selects the same column list, with zeros in every measure
 * except the ones it feeds, so the fragments can be stacked by UNION ALL with the report's other
 * rows.
 */
package com.renvotec.app.data.database.orm.reports.table;

import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.utils.CommonUtils;

public class CloudTovarMovementQuery extends TovarMovementQuery {
    public CloudTovarMovementQuery(boolean useAllColumns) {
        super(useAllColumns);
    }

    @Override
    public String getBackupPriceInColumn() {
        // Gives the cost of a stock difference as the backup row's price_in times stock_diff. It
        // falls back to the product's price_in from tovars when the backup price_in is null or 0.
        // For example, a backup price of 0, a product price of 12 and a stock_diff of -3 give -36
        // before rounding, and a null result becomes 0.
        return "IFNULL(" + CommonUtils.roundQuantityColumn("((case when (IFNULL(bp.price_in, 0)) = 0 then tv.price_in else bp.price_in end) * stock_diff)") + ",0)";
    }

    @Override
    public String getExcludeInventClause() {
        // The leading and trailing spaces let this clause be appended directly between other
        // conditions.
        return " AND doc.doc_type <> 0 ";
    }

    @Override
    public String getInventQuantityQuery(PeriodReportConditions conditions, int storeId) {
        // Inventory lines dated inside the period feed quantity_invent and price_in_invent.
        // getTableJoin must supply the aliases tv, gr, doc and dl used here. The join on both
        // doc_id and doc_line_id ties each backup row to its own document line.
        return "           SELECT tv._id as id, IFNULL(gr.name, '') group_name,\n" +
                "                  tv.name,\n" +
                "                  tv.barcode,\n" +
                "                  tv.description,\n" +
                "                  tv.measure,\n" +
                "                  " + getMinQuantityColumn() + ",\n" +
                "                  0 quantity_in_ost,\n" +
                "                  0 quantity_in,\n" +
                "                  0 price_in_in_ost,\n" +
                "                  0 price_in_in,\n" +
                "                  0 price_in_move,\n" +
                "                  0 price_in_out,\n" +
                "                  " + getBackupPriceInColumn() + " price_in_invent,\n" +
                "                  0 price_in_out_ost,\n" +
                "                  0 quantity_move,\n" +
                "                  0 quantity_out,\n" +
                CommonUtils.roundPriceColumn("stock_diff") + " quantity_invent,\n" +
                "                  0 quantity_out_ost\n" +
                getTableJoin() +
                "             JOIN backup_tovars bp\n" +
                "                 ON (doc._id = bp.doc_id AND dl._id = bp.doc_line_id)\n" +
                "           WHERE doc.doc_type = 0 " +
                "              AND " + conditions.getPeriodSql("doc.doc_date") + docStockStateClause() +
                (ReportQuery.useStock() ? " AND doc.doc_store_id = " + storeId : "");
    }

    @Override
    public String getInOutInventQuantityQuery(PeriodReportConditions conditions, int storeId) {
        // The result starts with UNION ALL, so it is valid only after another SELECT with the same
        // column list. The first part, left out for an all-time report, puts inventory differences
        // matched by getStartDateSql into quantity_in_ost and price_in_in_ost. The second part is
        // always present and puts those matched by getEndDateSql into quantity_out_ost and
        // price_in_out_ost. Both parts use the same state and store filters as
        // getInventQuantityQuery.
        return (conditions.allTime ? "" :
                "            UNION ALL            \n" +
                        "           SELECT tv._id as id, IFNULL(gr.name, '') group_name,\n" +
                        "                  tv.name,\n" +
                        "                  tv.barcode,\n" +
                        "                  tv.description,\n" +
                        "                  tv.measure,\n" +
                        "                  " + getMinQuantityColumn() + ",\n" +
                        CommonUtils.roundPriceColumn("stock_diff") + " quantity_in_ost,\n" +
                        "                  0 quantity_in,\n" +
                        "                  " + getBackupPriceInColumn() + " price_in_in_ost,\n" +
                        "                  0 price_in_in,\n" +
                        "                  0 price_in_move,\n" +
                        "                  0 price_in_out,\n" +
                        "                  0 price_in_invent,\n" +
                        "                  0 price_in_out_ost,\n" +
                        "                  0 quantity_move,\n" +
                        "                  0 quantity_out,\n" +
                        "                  0 quantity_invent,\n" +
                        "                  0 quantity_out_ost\n" +
                        getTableJoin() +
                        "             JOIN backup_tovars bp\n" +
                        "                 ON (doc._id = bp.doc_id AND dl._id = bp.doc_line_id)\n" +
                        "            WHERE " + conditions.getStartDateSql() +
                        "              AND doc.doc_type = 0" + docStockStateClause() +
                        (ReportQuery.useStock() ? " AND doc.doc_store_id = " + storeId : "")) +
                "                  UNION ALL            \n" +
                "           SELECT tv._id as id, IFNULL(gr.name, '') group_name,\n" +
                "                  tv.name,\n" +
                "                  tv.barcode,\n" +
                "                  tv.description,\n" +
                "                  tv.measure,\n" +
                "                  " + getMinQuantityColumn() + ",\n" +
                "                  0 quantity_in_ost,\n" +
                "                  0 quantity_in,\n" +
                "                  0 price_in_in_ost,\n" +
                "                  0 price_in_in,\n" +
                "                  0 price_in_move,\n" +
                "                  0 price_in_out,\n" +
                "                  0 price_in_invent,\n" +
                "                  " + getBackupPriceInColumn() + " price_in_out_ost,\n" +
                "                  0 quantity_move,\n" +
                "                  0 quantity_out,\n" +
                "                  0 quantity_invent,\n" +
                CommonUtils.roundPriceColumn("stock_diff") + " quantity_out_ost\n" +
                getTableJoin() +
                "             JOIN backup_tovars bp\n" +
                "                 ON (doc._id = bp.doc_id AND dl._id = bp.doc_line_id)\n" +
                "            WHERE " + conditions.getEndDateSql() +
                "              AND doc.doc_type = 0" + docStockStateClause() +
                (ReportQuery.useStock() ? " AND doc.doc_store_id = " + storeId : "");
    }
}
