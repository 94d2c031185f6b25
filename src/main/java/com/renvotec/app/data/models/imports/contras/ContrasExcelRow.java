/*
 * A spreadsheet row that also carries the counterparty type set while loading.
 */
package com.renvotec.app.data.models.imports.contras;

import com.renvotec.app.data.models.imports.ExcelRow;

public class ContrasExcelRow extends ExcelRow {
    public int contragentType;
}
