/*
 * Builds the SQL and column metadata for a report of items sold per contragent over a period, with
 * quantity, revenue, cost, profit, mark-up and margin. getSql nests SELECTs. Lines of type-2
 * documents for contragents whose type is 1 or null are summed per contragent and the chosen item
 * columns. Profit and two percentages are then derived from those sums, and the outermost SELECT
 * adds the requested columns plus item custom-column values. The summary, currency, number and
 * decimal-count lists name the same SQL aliases, so renaming an alias means changing every list.
 */
package com.renvotec.app.data.database.orm.reports.table;

import static app.text.TextHelper.newColumn;

import android.text.TextUtils;

import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.database.orm.TableColumn;
import com.renvotec.app.data.database.orm.tables.TovarCustomColumnValueTable;
import com.renvotec.app.data.models.reports.ReportQuery;
import com.renvotec.app.data.models.reports.reportConditions.ContrasPeriodReportConditions;
import com.renvotec.app.data.models.reports.summary.ColumnValue;
import com.renvotec.app.data.models.reports.summary.ConstantValue;
import com.renvotec.app.data.models.reports.summary.Operation;
import com.renvotec.app.data.models.reports.summary.SummaryColumn;
import com.renvotec.app.data.prefs.AppPrefs;
import com.renvotec.app.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerItemsMovementQuery extends ReportQuery<ContrasPeriodReportConditions> {
   public static final String CUSTOMER_ITEMS_MOVEMENT_QUERY = "CUSTOMER_ITEMS_MOVEMENT_QUERY";

   /**
    * Both this and SALES_CUST_CONT_NAME hold the alias cont_name; getSql and the group list use
    * SALES_CUST_CONT_NAME.
    */
   public static final String SALES_CONT_NAME = "cont_name";
   public static final String SALES_CUST_CONT_NAME = "cont_name";
   public static final String SALES_CUST_PRICE_IN = "price_in";
   public static final String SALES_CUST_PRICE = "price";
   public static final String SALES_CUST_DEC_QTY = "decimal_quantity";
   public static final String SALES_CUST_GAIN = "gain";
   public static final String SALES_CUST_GAIN_PERCENT = "gain_percent";
   public static final String SALES_CUST_RENT = "rent";
   public static final String SALES_CUST_NAME = "name";
   public static final String SALES_CUST_BARCODE = "barcode";
   public static final String SALES_CUST_DESCRIPTION = "description";
   public static final String SALES_CUST_MEASURE = "measure";

   public CustomerItemsMovementQuery(boolean useAllColumns) {
      super(useAllColumns);
   }

   /**
    * Paired with getSql, which appends whatever getTovarCustomColumnsQuery builds from
    * getCustomColumns() to the outermost SELECT.
    */
   @Override
   public boolean useTovarCustomColumns() {
      return true;
   }

   @Override
   public String getQueryTag() {
      return CUSTOMER_ITEMS_MOVEMENT_QUERY;
   }

	@Override
	public String[] getDecimalCountColumnsNames() {
		return new String[]{
				SALES_CUST_DEC_QTY
		};
	}

   /**
    * Quantity, revenue, cost and profit are given by name only. gain_percent and rent are given as
    * gain divided by price_in or by price, times a ConstantValue, matching the per-row formulas
    * getSql computes for the same aliases.
    */
   @Override
   public SummaryColumn[] getSummaryColumns() {
      return new SummaryColumn[]{
              SummaryColumn.newBuilder()
                      .setName(SALES_CUST_DEC_QTY)
                      .build(),
              SummaryColumn.newBuilder()
                      .setName(SALES_CUST_PRICE)
                      .build(),
              SummaryColumn.newBuilder()
                      .setName(SALES_CUST_PRICE_IN)
                      .build(),
              SummaryColumn.newBuilder()
                      .setName(SALES_CUST_GAIN)
                      .build(),
              SummaryColumn.newBuilder()
                      .setName(SALES_CUST_GAIN_PERCENT)
                      .addItem(new ColumnValue(SALES_CUST_GAIN))
                      .addItem(new Operation("/"))
                      .addItem(new ColumnValue(SALES_CUST_PRICE_IN))
                      .addItem(new Operation("*"))
                      .addItem(new ConstantValue())
                      .build(),
              SummaryColumn.newBuilder()
                      .setName(SALES_CUST_RENT)
                      .addItem(new ColumnValue(SALES_CUST_GAIN))
                      .addItem(new Operation("/"))
                      .addItem(new ColumnValue(SALES_CUST_PRICE))
                      .addItem(new Operation("*"))
                      .addItem(new ConstantValue())
                      .build(),
      };
   }

   /**
    * Returns a new list on each call. Only the item name is flagged as a group column; the
    * remaining entries follow it in display order, with the money and percent columns last.
    */
   @Override
   public List<TableColumn> getDefaultColumns() {
      List<TableColumn> columns = new ArrayList<>();
      columns.add(TableColumn.newBuilder()
              .setName(SALES_CUST_NAME)
              .setReportColumnType(ReportColumnType.itemName)
              .setWidth(10).setIsGroupColumn(true)
              .build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_BARCODE).setReportColumnType(ReportColumnType.barcode).setWidth(10).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_DESCRIPTION).setReportColumnType(ReportColumnType.description).setWidth(10).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_MEASURE).setReportColumnType(ReportColumnType.measure).setWidth(5).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_DEC_QTY).setReportColumnType(ReportColumnType.quantity).setWidth(10).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_PRICE).setReportColumnType(ReportColumnType.contractorAmount).setWidth(10).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_PRICE_IN).setReportColumnType(ReportColumnType.cost).setWidth(10).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_GAIN).setReportColumnType(ReportColumnType.profit).setWidth(10).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_GAIN_PERCENT).setReportColumnType(ReportColumnType.markUp).setWidth(10).build());
      columns.add(TableColumn.newBuilder().setName(SALES_CUST_RENT).setReportColumnType(ReportColumnType.marginPerCent).setWidth(10).build());
      return columns;
   }

   @Override
   public boolean hasGroup() {
      return groupColumnsIsNotEmpty();
   }

   @Override
   public String getSummaryCaptionColumn() {
      return SALES_CUST_NAME;
   }

   @Override
   public String[] getCurrencyColumnsNames() {
      return new String[]{
              SALES_CUST_PRICE,
              SALES_CUST_PRICE_IN,
              SALES_CUST_GAIN,
      };
   }

   @Override
   public String[] getNumberColumnsNames() {
      return new String[]{SALES_CUST_DEC_QTY, SALES_CUST_PRICE, SALES_CUST_PRICE_IN, SALES_CUST_GAIN, SALES_CUST_GAIN_PERCENT, SALES_CUST_RENT};
   }

   /**
    * The report's group column is the contragent name, while getGroupConcatColumns supplies the
    * item columns the inner query groups by under each contragent.
    */
   @Override
   public String[] getGroupColumnsNames() {
      return new String[]{SALES_CUST_CONT_NAME};
   }

   /**
    * Passes true where getSql's own visible-column list passes false, over the same four item
    * columns. getSql selects this list in the two inner layers and the other list in the profit
    * layer, so any column in the latter must also appear in this one.
    */
   @Override
   public String getGroupConcatColumns() {
      return getVisibleConcatColumns(true, newColumn(SALES_CUST_NAME), newColumn(SALES_CUST_BARCODE), newColumn(SALES_CUST_DESCRIPTION), newColumn(SALES_CUST_MEASURE));
   }


   @Override
   public String getSql(ContrasPeriodReportConditions condition) {
      // An empty select list leaves only cont_name and any custom columns in the outermost SELECT.
      // Empty group or visible lists drop those columns along with their trailing commas.
      String concatSelectColumns = getSelectConcatColumns();
      boolean hasSelectColumns = !TextUtils.isEmpty(concatSelectColumns);
      String concatGroupColumns = getGroupConcatColumns();
      boolean hasGroupColumns = !TextUtils.isEmpty(concatGroupColumns);
      String concatVisibleColumns = getVisibleConcatColumns(false, newColumn(SALES_CUST_NAME), newColumn(SALES_CUST_BARCODE), newColumn(SALES_CUST_DESCRIPTION), newColumn(SALES_CUST_MEASURE));
      boolean hasVisibleColumns = !TextUtils.isEmpty(concatVisibleColumns);
      // The custom-column fragment is appended with a leading comma after the select list, so it
      // always follows cont_name even when the select list is empty.
      String customColumnsQuery = TovarCustomColumnValueTable.getTovarCustomColumnsQuery(getCustomColumns());
      boolean hasCustomColumns = !TextUtils.isEmpty(customColumnsQuery);
      // Layers from the inside out: document lines are summed per contragent and group columns,
      // sorted by contragent name and then those columns. The next layer passes the sums on, with
      // payments_summa as the sum of document_payments over all documents of the same contragent.
      // The next derives gain as price minus price_in, gain_percent against price_in and rent
      // against price, each 0 when its divisor is 0. The outermost layer picks cont_name with the
      // requested and custom columns.
      StringBuilder additionalSelectConditions = new StringBuilder();
      // In the innermost layer, price is the rounded sum of line price times quantity, and
      // price_in is the rounded sum of line cost times quantity, where a null or zero line cost
      // falls back to the item's own price_in. A null or missing contragent name shows as '-'.
      // Only doc_type 2 documents of contragents whose cont_type is 1 or null pass, within the
      // period and contragent filter, plus the selected store when useStock() is on. Example:
      // price 120.0 and price_in 100.0 give gain 20.0, gain_percent 20.0 and rent about 16.67.
      additionalSelectConditions.append("SELECT ")
              .append(SALES_CUST_CONT_NAME)
              .append(" ")
              .append(hasSelectColumns ? ", " + concatSelectColumns : "")
              .append(hasCustomColumns ? "," + customColumnsQuery : "")
              .append(" FROM ( SELECT id, ").append(SALES_CUST_CONT_NAME).append(",\n")
              .append(hasVisibleColumns ? concatVisibleColumns + ", " : "")
              .append("       ")
              .append(SALES_CUST_PRICE)
              .append(",        ")
              .append(SALES_CUST_PRICE_IN)
              .append(",        ")
              .append(SALES_CUST_DEC_QTY)
              .append(",        (")
              .append(SALES_CUST_PRICE)
              .append(" - ")
              .append(SALES_CUST_PRICE_IN)
              .append(") ")
              .append(SALES_CUST_GAIN)
              .append(",       (case when ")
              .append(SALES_CUST_PRICE_IN)
              .append(" = 0 then 0 else ((")
              .append(SALES_CUST_PRICE)
              .append(" - ")
              .append(SALES_CUST_PRICE_IN)
              .append(") / ")
              .append(SALES_CUST_PRICE_IN)
              .append(" * 100) end) ")
              .append(SALES_CUST_GAIN_PERCENT)
              .append(",       (case when ")
              .append(SALES_CUST_PRICE)
              .append(" = 0 then 0 else (")
              .append(SALES_CUST_PRICE)
              .append(" - ")
              .append(SALES_CUST_PRICE_IN)
              .append(") / ")
              .append(SALES_CUST_PRICE)
              .append(" * 100 end) ")
              .append(SALES_CUST_RENT)
              .append("   FROM (    SELECT id, ").append(SALES_CUST_CONT_NAME).append(", ").append(SALES_CUST_PRICE).append(", ").append(SALES_CUST_PRICE_IN).append(", ").append(hasGroupColumns ? concatGroupColumns + ", " : "")
              .append("           (SELECT sum(sum) \n" +
                      "              FROM documents,\n" +
                      "                   document_payments\n" +
                      "              WHERE documents._id = document_payments.doc_pay_id AND \n" +
                      "                             doc_contras_id = contras_id) payments_summa,\n")
              .append("           decimal_quantity FROM (   SELECT t._id as id, c._id contras_id, IFNULL(c.cont_name, '-') cont_name, ")
              .append(hasGroupColumns ? concatGroupColumns + ", " : "")
              .append("       sum(dl.decimal_quantity) decimal_quantity,\n" +
                      "       IFNULL(sum(" + CommonUtils.roundQuantityColumn("dl.price * dl.decimal_quantity") + "),0) price,\n" +
                      "       IFNULL(sum(" + CommonUtils.roundQuantityColumn("(case when (IFNULL(dl.price_in, 0)) = 0 then t.price_in else dl.price_in end) * dl.decimal_quantity") + "),0) price_in\n" +
                      "  FROM documents doc,\n" +
                      "       doc_lines dl,\n" +
                      "       tovars t\n" +
                      "       LEFT JOIN contragents c ON (doc.doc_contras_id = c._id) WHERE dl.doc_id = doc._id AND \n" +
                      "       t._id = dl.tovar_id \n" +
                      docStockStateClause() +
                      "       AND doc.doc_type = 2")
              .append(" AND        IFNULL(c.cont_type, 1) = 1")
              .append(" and ").append(condition.getPeriodSql("doc.doc_date")).append("\n")
              .append(condition.getContragentFilter())
              .append(useStock() ? " AND doc.doc_store_id = " + AppPrefs.getSelectedStore().d() : "")
              .append(" GROUP BY c._id, c.cont_name ").append(hasGroupColumns ? ", " + concatGroupColumns :  "\n ")
              .append(" ORDER BY c.cont_name ")
              .append(hasGroupColumns ? ", " + concatGroupColumns :  "\n ").append(")))");
      return additionalSelectConditions.toString();
   }
}
