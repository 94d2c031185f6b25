/*
 * Maps each contractor field to an export column by reading its column preference and converting
 * it with CommonUtils.getColumnNumber. Every has-method treats -1 as an unmapped field. Nothing is
 * cached, so each call reads the preference again and reflects its current value.
 */
package com.renvotec.app.data.models.exports.impl;

import com.renvotec.app.StockApp;
import com.renvotec.app.utils.CommonUtils;

public class ContrasColumnIndexes {
    public static boolean hasPhoneColumn(){
        return (getPhoneColumnIndex() != -1);
    }
    public static boolean hasTaxIdColumn(){
        return (getTaxIdColumnIndex() != -1);
    }
    /**
     * Also false whenever maxContrasColumnIndex is 0, even if the discount column is mapped. For
     * example, a max of 5 with a column index of 3 gives true, and a max of 0 gives false.
     */
    public static boolean hasDiscountColumn(int maxContrasColumnIndex){
        int columnIndex = getDiscountColumnIndex();
        return ((maxContrasColumnIndex != 0) && (columnIndex != -1));
    }
    public static boolean hasEmailColumn(){
        return (getEmailColumnIndex() != -1);
    }
    public static boolean hasNameColumn(){
        return (getNameColumnIndex() != -1);
    }
    public static boolean hasContactPersonColumn(){
        return (getContactPersonColumnIndex() != -1);
    }
    public static boolean hasAddressColumn(){
        return (getAddressColumnIndex() != -1);
    }
    public static boolean hasDescriptionColumn(){
        return (getDescriptionColumnIndex() != -1);
    }

    public static int getPhoneColumnIndex(){
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasPhoneExcelColumn.getListener.getValue());
    }
    public static int getTaxIdColumnIndex(){
        return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasTaxIdExcelColumn.getListener.getValue());
    }
    public static int getDiscountColumnIndex() {return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasDiscountExcelColumn.getListener.getValue());}
    public static int getEmailColumnIndex() {return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasEmailExcelColumn.getListener.getValue());}
    public static int getNameColumnIndex() {return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasNameExcelColumn.getListener.getValue());}
    /**
     * The contact person index is read from the bank-details column preference.
     */
    public static int getContactPersonColumnIndex() {return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasBankDetailsExcelColumn.getListener.getValue());}
    public static int getAddressColumnIndex() {return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasAddressExcelColumn.getListener.getValue());}
    public static int getDescriptionColumnIndex() {return CommonUtils.getColumnNumber(StockApp.getPrefsManager().contrasNotesExcelColumn.getListener.getValue());}
}
