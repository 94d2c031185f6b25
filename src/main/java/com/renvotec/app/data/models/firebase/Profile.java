/*
 * Holds one access profile: an id, a display name and 31 boolean permission flags covering four
 * kinds of documents, reports, expenses, prices, suppliers, customers, goods and export. A
 * profile's name and flags can be filled in three ways: through the inner Builder returned by
 * newBuilder, by copy from another profile, or by restoreState from a Bundle that saveState wrote
 * earlier. None of these three sets the id; only setId and getAdmin assign one. equals compares
 * the id, the name and every flag, while hashCode uses the flags alone. isNewModel decides from
 * the id alone whether the profile counts as new.
 */
package com.renvotec.app.data.models.firebase;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvotec.app.R;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;

import java.util.Arrays;

/**
 * Mutable value object. Every field has a setter, some of them private. The Builder also writes
 * straight into the instance it wraps, so a Profile can still change after it has been built or
 * compared.
 */
public class Profile {
    /**
     * Also serves as the Bundle key that saveState and restoreState use for the name. The two
     * methods must keep using this same constant, or the name comes back null.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_ID = "id";

    /**
     * The id is left out of copy, saveState, restoreState and hashCode. Only getId, equals and
     * isNewModel read it. A profile from the implicit no-arg constructor or from newBuilder keeps
     * a null id until setId is called.
     */
    private String id;
    private String name;

    /**
     * Like every flag below, this starts as false. A fresh Profile, including the one getAdmin
     * returns, therefore grants nothing until a setter, copy, restoreState or the Builder turns a
     * flag on.
     */
    private boolean canAddInnerDoc;          // Добавлять внутренние документы
    private boolean canEditInnerDoc;        // Редактировать внутренние документы
    private boolean canViewInnerDoc;        // Просматривать внутренние документы

    private boolean canAddOuterDoc;         // Добавлять приходные/расходные документы
    private boolean canEditOuterDoc;        // Редактировать приходные/расходные док-ты
    private boolean canViewOuterDoc;        // Просматривать приходные/расходные док-ты

    private boolean canAddInventDoc;        // Добавлять документы инвентаризации
    private boolean canEditInventDoc;       // Редактировать  документы инвентаризации
    private boolean canViewInventDoc;       // Просматривать  документы инвентаризации

    private boolean canAddMoveDoc;          // Добавлять документы перемещений
    private boolean canEditMoveDoc;         // Редактировать  документы перемещений
    private boolean canViewMoveDoc;         // Просматривать  документы перемещений

    private boolean canViewReport;          // Просматривать отчеты
    private boolean canViewExpenses;        // Просматривать расходы
    private boolean canEditExpenses;        // Редактировать расходы

    private boolean canViewInPrice;         // Просматривать входные цены
    private boolean canViewOutPrice;        // Просматривать выходные цены

    private boolean canEditSuppliers;       // Редактировать поставщиков
    private boolean canViewSuppliers;       // Просматривать поставщиков
    private boolean canEditCustomers;       // Редактировать покупателей
    private boolean canViewCustomers;       // Просматривать покупателей

    private boolean canEditTovar;           // Редактировать товары
    private boolean canDeleteTovar;         // Удалять товары

    private boolean canExportTovar;         // Экспортировать каталог товаров
    private boolean canExportInnerDoc;      // Экспортировать внутренние документы
    private boolean canExportOuterDoc;      // Экспортировать приходные/расходные документы
    private boolean canExportMoveDoc;       // Экспортировать документы перемещений
    private boolean canExportInventDoc;     // Экспортировать документы инвентаризации
    private boolean canExportReports;       // Экспортировать отчеты
    private boolean canExportSuppliers;     // Экспортировать поставщиков
    private boolean canExportCustomers;     // Экспортировать покупателей

    /**
     * Bundle keys, one per flag, each spelled the same as its field. saveState and restoreState
     * must pair the same constant with the same flag. A key that is written under one name and
     * read under another silently restores as false.
     */
    private static final String FIELD_CAN_ADD_INNER_DOC = "canAddInnerDoc";
    private static final String FIELD_CAN_ADD_OUTER_DOC = "canAddOuterDoc";
    private static final String FIELD_CAN_ADD_INVENT_DOC = "canAddInventDoc";
    private static final String FIELD_CAN_ADD_MOVE_DOC = "canAddMoveDoc";
    private static final String FIELD_CAN_EDIT_INNER_DOC = "canEditInnerDoc";
    private static final String FIELD_CAN_EDIT_OUTER_DOC = "canEditOuterDoc";
    private static final String FIELD_CAN_EDIT_INVENT_DOC = "canEditInventDoc";
    private static final String FIELD_CAN_EDIT_MOVE_DOC = "canEditMoveDoc";
    private static final String FIELD_CAN_VIEW_INNER_DOC = "canViewInnerDoc";
    private static final String FIELD_CAN_VIEW_OUTER_DOC = "canViewOuterDoc";
    private static final String FIELD_CAN_VIEW_INVENT_DOC = "canViewInventDoc";
    private static final String FIELD_CAN_VIEW_MOVE_DOC = "canViewMoveDoc";
    private static final String FIELD_CAN_VIEW_REPORT = "canViewReport";
    private static final String FIELD_CAN_VIEW_EXPENSES = "canViewExpenses";
    private static final String FIELD_CAN_EDIT_EXPENSES = "canEditExpenses";
    private static final String FIELD_CAN_VIEW_IN_PRICE = "canViewInPrice";
    private static final String FIELD_CAN_VIEW_OUT_PRICE = "canViewOutPrice";
    private static final String FIELD_CAN_EDIT_SUPPLIERS = "canEditSuppliers";
    private static final String FIELD_CAN_VIEW_SUPPLIERS = "canViewSuppliers";
    private static final String FIELD_CAN_EDIT_CUSTOMERS = "canEditCustomers";
    private static final String FIELD_CAN_VIEW_CUSTOMERS = "canViewCustomers";
    private static final String FIELD_CAN_EDIT_TOVAR = "canEditTovar";
    private static final String FIELD_CAN_DELETE_TOVAR = "canDeleteTovar";
    private static final String FIELD_CAN_EXPORT_TOVAR = "canExportTovar";
    private static final String FIELD_CAN_EXPORT_INNER_DOC = "canExportInnerDoc";
    private static final String FIELD_CAN_EXPORT_OUTER_DOC = "canExportOuterDoc";
    private static final String FIELD_CAN_EXPORT_MOVE_DOC = "canExportMoveDoc";
    private static final String FIELD_CAN_EXPORT_INVENT_DOC = "canExportInventDoc";
    private static final String FIELD_CAN_EXPORT_REPORTS = "canExportReports";
    private static final String FIELD_CAN_EXPORT_SUPPLIERS = "canExportSuppliers";
    private static final String FIELD_CAN_EXPORT_CUSTOMERS = "canExportCustomers";

    /**
     * Builds a new instance on every call, with id "admin" and a name read from a string resource.
     * No flag is touched, so all 31 permission fields of the returned profile are false.
     */
    public static Profile getAdmin() {
        Profile profile = new Profile();
        // A fixed non-empty id other than "-2", so isNewModel returns false for this profile.
        profile.setId("admin");
        // The name is fetched through ResUtils on each call rather than held in a static field.
        profile.setName(ResUtils.getString(R.string.option_admin));
        return profile;
    }

    /**
     * Overwrites the name and all 31 flags with the given profile's values but keeps this
     * profile's own id. Afterwards the two can still be unequal under equals when their ids
     * differ. A null argument throws NullPointerException at the first getter call, before any
     * field has changed.
     */
    public void copy(Profile profile) {
        // Each setter touches only its own field, so the order of these calls does not matter. Any
        // new flag must be added here as well, or copy silently leaves it at its old value.
        setName(profile.getName());
        setCanAddInnerDoc(profile.isCanAddInnerDoc());
        setCanEditInnerDoc(profile.isCanEditInnerDoc());
        setCanViewInnerDoc(profile.isCanViewInnerDoc());
        setCanAddOuterDoc(profile.isCanAddOuterDoc());
        setCanEditOuterDoc(profile.isCanEditOuterDoc());
        setCanViewOuterDoc(profile.isCanViewOuterDoc());
        setCanAddInventDoc(profile.isCanAddInventDoc());
        setCanEditInventDoc(profile.isCanEditInventDoc());
        setCanViewInventDoc(profile.isCanViewInventDoc());
        setCanAddMoveDoc(profile.isCanAddMoveDoc());
        setCanEditMoveDoc(profile.isCanEditMoveDoc());
        setCanViewMoveDoc(profile.isCanViewMoveDoc());
        setCanViewReport(profile.isCanViewReport());
        setCanViewExpenses(profile.isCanViewExpenses());
        setCanEditExpenses(profile.isCanEditExpenses());
        setCanViewInPrice(profile.isCanViewInPrice());
        setCanViewOutPrice(profile.isCanViewOutPrice());
        setCanEditSuppliers(profile.isCanEditSuppliers());
        setCanViewSuppliers(profile.isCanViewSuppliers());
        setCanEditCustomers(profile.isCanEditCustomers());
        setCanViewCustomers(profile.isCanViewCustomers());
        setCanEditTovar(profile.isCanEditTovar());
        setCanDeleteTovar(profile.isCanDeleteTovar());
        setCanExportTovar(profile.isCanExportTovar());
        setCanExportInnerDoc(profile.isCanExportInnerDoc());
        setCanExportOuterDoc(profile.isCanExportOuterDoc());
        setCanExportMoveDoc(profile.isCanExportMoveDoc());
        setCanExportInventDoc(profile.isCanExportInventDoc());
        setCanExportReports(profile.isCanExportReports());
        setCanExportSuppliers(profile.isCanExportSuppliers());
        setCanExportCustomers(profile.isCanExportCustomers());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only another Profile is compared field by field. The name and id go through
        // StringUtils.isEqual, then all 31 flags are compared with ==. The && chain stops at the
        // first mismatch, so the order affects speed but not the result.
        if (obj instanceof Profile){
            Profile profileObj = (Profile) obj;
            return StringUtils.isEqual(getName(), profileObj.getName()) &&
                    StringUtils.isEqual(getId(), profileObj.getId()) &&
                    isCanAddInnerDoc() == profileObj.isCanAddInnerDoc() &&
                    isCanEditInnerDoc() == profileObj.isCanEditInnerDoc() &&
                    isCanViewInnerDoc() == profileObj.isCanViewInnerDoc() &&

                    isCanAddOuterDoc() == profileObj.isCanAddOuterDoc() &&
                    isCanEditOuterDoc() == profileObj.isCanEditOuterDoc() &&
                    isCanViewOuterDoc() == profileObj.isCanViewOuterDoc() &&

                    isCanAddInventDoc() == profileObj.isCanAddInventDoc() &&
                    isCanEditInventDoc() == profileObj.isCanEditInventDoc() &&
                    isCanViewInventDoc() == profileObj.isCanViewInventDoc() &&

                    isCanAddMoveDoc() == profileObj.isCanAddMoveDoc() &&
                    isCanEditMoveDoc() == profileObj.isCanEditMoveDoc() &&
                    isCanViewMoveDoc() == profileObj.isCanViewMoveDoc() &&

                    isCanViewExpenses() == profileObj.isCanViewExpenses() &&
                    isCanEditExpenses() == profileObj.isCanEditExpenses() &&

                    isCanViewInPrice() == profileObj.isCanViewInPrice() &&
                    isCanViewOutPrice() == profileObj.isCanViewOutPrice() &&

                    isCanEditSuppliers() == profileObj.isCanEditSuppliers() &&
                    isCanViewSuppliers() == profileObj.isCanViewSuppliers() &&
                    isCanEditCustomers() == profileObj.isCanEditCustomers() &&
                    isCanViewCustomers() == profileObj.isCanViewCustomers() &&

                    isCanEditTovar() == profileObj.isCanEditTovar() &&
                    isCanDeleteTovar() == profileObj.isCanDeleteTovar() &&

                    isCanViewReport() == profileObj.isCanViewReport() &&

                    isCanExportTovar() == profileObj.isCanExportTovar() &&
                    isCanExportInnerDoc() == profileObj.isCanExportInnerDoc() &&
                    isCanExportOuterDoc() == profileObj.isCanExportOuterDoc() &&
                    isCanExportMoveDoc() == profileObj.isCanExportMoveDoc() &&
                    isCanExportInventDoc() == profileObj.isCanExportInventDoc() &&
                    isCanExportReports() == profileObj.isCanExportReports() &&
                    isCanExportSuppliers() == profileObj.isCanExportSuppliers() &&
                    isCanExportCustomers() == profileObj.isCanExportCustomers();
        }
        // For null or any object that is not a Profile, this falls back to Object.equals, which is
        // reference identity. Such an argument can never be this object, so the result here is
        // false.
        return super.equals(obj);
    }

    /**
     * Built from the flags only. equals compares name and id through StringUtils.isEqual, so
     * leaving them out keeps equal profiles on the same hash whatever rules that method applies.
     */
    @Override
    public int hashCode() {
        // Arrays.hashCode folds the values in array order, starting from 1 and multiplying by 31
        // before adding each element's boolean hash. Two profiles that differ only in name or id
        // therefore share a hash. For example, two profiles with every flag false get the same
        // value whatever their names. A new flag added to equals should be added here too, to keep
        // the spread of hashes.
        return Arrays.hashCode(new boolean[]{
                canAddInnerDoc, canEditInnerDoc, canViewInnerDoc,
                canAddOuterDoc, canEditOuterDoc, canViewOuterDoc,
                canAddInventDoc, canEditInventDoc, canViewInventDoc,
                canAddMoveDoc, canEditMoveDoc, canViewMoveDoc,
                canViewReport, canViewExpenses, canEditExpenses,
                canViewInPrice, canViewOutPrice,
                canEditSuppliers, canViewSuppliers, canEditCustomers, canViewCustomers,
                canEditTovar, canDeleteTovar,
                canExportTovar, canExportInnerDoc, canExportOuterDoc, canExportMoveDoc,
                canExportInventDoc, canExportReports, canExportSuppliers, canExportCustomers});
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCanAddInnerDoc() {
        return canAddInnerDoc;
    }

    public boolean isCanAddInventDoc() {
        return canAddInventDoc;
    }

    public boolean isCanAddMoveDoc() {
        return canAddMoveDoc;
    }

    public boolean isCanAddOuterDoc() {
        return canAddOuterDoc;
    }

    public boolean isCanDeleteTovar() {
        return canDeleteTovar;
    }

    public boolean isCanEditCustomers() {
        return canEditCustomers;
    }

    public boolean isCanEditExpenses() {
        return canEditExpenses;
    }

    public boolean isCanEditInnerDoc() {
        return canEditInnerDoc;
    }

    public boolean isCanEditInventDoc() {
        return canEditInventDoc;
    }

    public boolean isCanEditMoveDoc() {
        return canEditMoveDoc;
    }

    public boolean isCanEditOuterDoc() {
        return canEditOuterDoc;
    }

    public boolean isCanEditSuppliers() {
        return canEditSuppliers;
    }

    public boolean isCanEditTovar() {
        return canEditTovar;
    }

    public boolean isCanExportCustomers() {
        return canExportCustomers;
    }

    public boolean isCanExportInnerDoc() {
        return canExportInnerDoc;
    }

    public boolean isCanExportInventDoc() {
        return canExportInventDoc;
    }

    public boolean isCanExportMoveDoc() {
        return canExportMoveDoc;
    }

    public boolean isCanExportOuterDoc() {
        return canExportOuterDoc;
    }

    public boolean isCanExportReports() {
        return canExportReports;
    }

    public boolean isCanExportSuppliers() {
        return canExportSuppliers;
    }

    public boolean isCanExportTovar() {
        return canExportTovar;
    }

    public boolean isCanViewCustomers() {
        return canViewCustomers;
    }

    public boolean isCanViewExpenses() {
        return canViewExpenses;
    }

    public boolean isCanViewInPrice() {
        return canViewInPrice;
    }

    public boolean isCanViewInnerDoc() {
        return canViewInnerDoc;
    }

    public boolean isCanViewInventDoc() {
        return canViewInventDoc;
    }

    public boolean isCanViewMoveDoc() {
        return canViewMoveDoc;
    }

    public boolean isCanViewOutPrice() {
        return canViewOutPrice;
    }

    public boolean isCanViewOuterDoc() {
        return canViewOuterDoc;
    }

    public boolean isCanViewReport() {
        return canViewReport;
    }

    public boolean isCanViewSuppliers() {
        return canViewSuppliers;
    }

    /**
     * True when the id is null or empty (TextUtils.isEmpty covers both) or equals the string that
     * String.valueOf(-2) yields, "-2". For example, null, "" and "-2" give true, and "admin" gives
     * false. Because the Builder, copy and restoreState never set the id, a profile made only
     * through them stays new until setId is called.
     */
    public boolean isNewModel(){
        // isEmpty is checked first, so the equals call on the right is reached only when the id is
        // non-null.
        return TextUtils.isEmpty(getId()) || getId().equals(String.valueOf(-2));
    }

    /**
     * Creates the Profile first and then binds a Builder to it as an inner instance, which a
     * non-static inner class requires. Every Builder setter writes directly into that one Profile.
     * build returns that same object, not a copy.
     */
    public static Builder newBuilder(){
        return new Profile().new Builder();
    }

    /**
     * Reads the name and all 31 flags back under the same keys saveState used. A null Bundle
     * leaves the profile unchanged. The id is neither saved nor read, so it keeps its current
     * value. A missing key gives false for a flag and null for the name, since those are the
     * Bundle getters' defaults.
     */
    public void restoreState(Bundle savedInstanceState) {
        // Without this guard, a first launch with no saved state would throw on the Bundle reads.
        // With it, the profile simply keeps its existing values.
        if (savedInstanceState != null) {
            // The qualified Profile.FIELD_NAME is the same public key that saveState writes.
            setName(savedInstanceState.getString(Profile.FIELD_NAME));
            setCanAddInnerDoc(savedInstanceState.getBoolean(FIELD_CAN_ADD_INNER_DOC));
            setCanEditInnerDoc(savedInstanceState.getBoolean(FIELD_CAN_EDIT_INNER_DOC));
            setCanViewInnerDoc(savedInstanceState.getBoolean(FIELD_CAN_VIEW_INNER_DOC));

            setCanAddOuterDoc(savedInstanceState.getBoolean(FIELD_CAN_ADD_OUTER_DOC));
            setCanEditOuterDoc(savedInstanceState.getBoolean(FIELD_CAN_EDIT_OUTER_DOC));
            setCanViewOuterDoc(savedInstanceState.getBoolean(FIELD_CAN_VIEW_OUTER_DOC));

            setCanAddInventDoc(savedInstanceState.getBoolean(FIELD_CAN_ADD_INVENT_DOC));
            setCanEditInventDoc(savedInstanceState.getBoolean(FIELD_CAN_EDIT_INVENT_DOC));
            setCanViewInventDoc(savedInstanceState.getBoolean(FIELD_CAN_VIEW_INVENT_DOC));

            setCanAddMoveDoc(savedInstanceState.getBoolean(FIELD_CAN_ADD_MOVE_DOC));
            setCanEditMoveDoc(savedInstanceState.getBoolean(FIELD_CAN_EDIT_MOVE_DOC));
            setCanViewMoveDoc(savedInstanceState.getBoolean(FIELD_CAN_VIEW_MOVE_DOC));

            setCanViewReport(savedInstanceState.getBoolean(FIELD_CAN_VIEW_REPORT));

            setCanViewExpenses(savedInstanceState.getBoolean(FIELD_CAN_VIEW_EXPENSES));
            setCanEditExpenses(savedInstanceState.getBoolean(FIELD_CAN_EDIT_EXPENSES));

            setCanViewInPrice(savedInstanceState.getBoolean(FIELD_CAN_VIEW_IN_PRICE));
            setCanViewOutPrice(savedInstanceState.getBoolean(FIELD_CAN_VIEW_OUT_PRICE));

            setCanEditSuppliers(savedInstanceState.getBoolean(FIELD_CAN_EDIT_SUPPLIERS));
            setCanViewSuppliers(savedInstanceState.getBoolean(FIELD_CAN_VIEW_SUPPLIERS));
            setCanEditCustomers(savedInstanceState.getBoolean(FIELD_CAN_EDIT_CUSTOMERS));
            setCanViewCustomers(savedInstanceState.getBoolean(FIELD_CAN_VIEW_CUSTOMERS));

            setCanEditTovar(savedInstanceState.getBoolean(FIELD_CAN_EDIT_TOVAR));
            setCanDeleteTovar(savedInstanceState.getBoolean(FIELD_CAN_DELETE_TOVAR));

            setCanExportTovar(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_TOVAR));

            setCanExportInnerDoc(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_INNER_DOC));
            setCanExportOuterDoc(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_OUTER_DOC));
            setCanExportMoveDoc(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_MOVE_DOC));
            setCanExportInventDoc(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_INVENT_DOC));
            setCanExportReports(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_REPORTS));
            setCanExportSuppliers(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_SUPPLIERS));
            setCanExportCustomers(savedInstanceState.getBoolean(FIELD_CAN_EXPORT_CUSTOMERS));
        }
    }

    /**
     * Writes the name under FIELD_NAME and each flag under its own key into the given Bundle.
     * outState must be non-null, because it is dereferenced at once. The id is not written, so
     * restoring this state into a new Profile yields one for which isNewModel is true.
     */
    public void saveState(Bundle outState) {
        // putString accepts a null name, and restoreState then reads it back as null.
        outState.putString(Profile.FIELD_NAME, getName());
        outState.putBoolean(FIELD_CAN_ADD_INNER_DOC,  canAddInnerDoc);
        outState.putBoolean(FIELD_CAN_EDIT_INNER_DOC,  canEditInnerDoc);
        outState.putBoolean(FIELD_CAN_VIEW_INNER_DOC,  canViewInnerDoc);

        outState.putBoolean(FIELD_CAN_ADD_OUTER_DOC,  canAddOuterDoc);
        outState.putBoolean(FIELD_CAN_EDIT_OUTER_DOC,  canEditOuterDoc);
        outState.putBoolean(FIELD_CAN_VIEW_OUTER_DOC,  canViewOuterDoc);

        outState.putBoolean(FIELD_CAN_ADD_INVENT_DOC,  canAddInventDoc);
        outState.putBoolean(FIELD_CAN_EDIT_INVENT_DOC,  canEditInventDoc);
        outState.putBoolean(FIELD_CAN_VIEW_INVENT_DOC,  canViewInventDoc);

        outState.putBoolean(FIELD_CAN_ADD_MOVE_DOC,  canAddMoveDoc);
        outState.putBoolean(FIELD_CAN_EDIT_MOVE_DOC,  canEditMoveDoc);
        outState.putBoolean(FIELD_CAN_VIEW_MOVE_DOC,  canViewMoveDoc);

        outState.putBoolean(FIELD_CAN_VIEW_REPORT,  canViewReport);

        outState.putBoolean(FIELD_CAN_VIEW_EXPENSES,  canViewExpenses);
        outState.putBoolean(FIELD_CAN_EDIT_EXPENSES,  canEditExpenses);

        outState.putBoolean(FIELD_CAN_VIEW_IN_PRICE,  canViewInPrice);
        outState.putBoolean(FIELD_CAN_VIEW_OUT_PRICE,  canViewOutPrice);

        outState.putBoolean(FIELD_CAN_EDIT_SUPPLIERS,  canEditSuppliers);
        outState.putBoolean(FIELD_CAN_VIEW_SUPPLIERS,  canViewSuppliers);
        outState.putBoolean(FIELD_CAN_EDIT_CUSTOMERS,  canEditCustomers);
        outState.putBoolean(FIELD_CAN_VIEW_CUSTOMERS,  canViewCustomers);

        outState.putBoolean(FIELD_CAN_EDIT_TOVAR, canEditTovar);
        outState.putBoolean(FIELD_CAN_DELETE_TOVAR, canDeleteTovar);

        outState.putBoolean(FIELD_CAN_EXPORT_TOVAR, canExportTovar);

        outState.putBoolean(FIELD_CAN_EXPORT_INNER_DOC, canExportInnerDoc);
        outState.putBoolean(FIELD_CAN_EXPORT_OUTER_DOC, canExportOuterDoc);
        outState.putBoolean(FIELD_CAN_EXPORT_MOVE_DOC, canExportMoveDoc);
        outState.putBoolean(FIELD_CAN_EXPORT_INVENT_DOC, canExportInventDoc);
        outState.putBoolean(FIELD_CAN_EXPORT_REPORTS, canExportReports);
        outState.putBoolean(FIELD_CAN_EXPORT_SUPPLIERS, canExportSuppliers);
        outState.putBoolean(FIELD_CAN_EXPORT_CUSTOMERS, canExportCustomers);
    }

    public void setCanAddInnerDoc(boolean canAddInnerDoc) {
        this.canAddInnerDoc = canAddInnerDoc;
    }

    public void setCanAddInventDoc(boolean canAddInventDoc) {
        this.canAddInventDoc = canAddInventDoc;
    }

    public void setCanAddMoveDoc(boolean canAddMoveDoc) {
        this.canAddMoveDoc = canAddMoveDoc;
    }

    public void setCanAddOuterDoc(boolean canAddOuterDoc) {
        this.canAddOuterDoc = canAddOuterDoc;
    }

    public void setCanDeleteTovar(boolean canDeleteTovar) {
        this.canDeleteTovar = canDeleteTovar;
    }

    public void setCanEditCustomers(boolean canEditCustomers) {
        this.canEditCustomers = canEditCustomers;
    }

    public void setCanEditExpenses(boolean canEditExpenses) {
        this.canEditExpenses = canEditExpenses;
    }

    /**
     * The edit and view setters of the four document kinds are private, while their add setters
     * are public. Code outside this class can change these eight flags only through copy,
     * restoreState or the Builder, which as an inner class may call private members of Profile.
     */
    private void setCanEditInnerDoc(boolean canEditInnerDoc) {
        this.canEditInnerDoc = canEditInnerDoc;
    }

    private void setCanEditInventDoc(boolean canEditInventDoc) {
        this.canEditInventDoc = canEditInventDoc;
    }

    private void setCanEditMoveDoc(boolean canEditMoveDoc) {
        this.canEditMoveDoc = canEditMoveDoc;
    }

    private void setCanEditOuterDoc(boolean canEditOuterDoc) {
        this.canEditOuterDoc = canEditOuterDoc;
    }

    public void setCanEditSuppliers(boolean canEditSuppliers) {
        this.canEditSuppliers = canEditSuppliers;
    }

    public void setCanEditTovar(boolean canEditTovar) {
        this.canEditTovar = canEditTovar;
    }

    public void setCanExportCustomers(boolean canExportCustomers) {
        this.canExportCustomers = canExportCustomers;
    }

    public void setCanExportInnerDoc(boolean canExportInnerDoc) {
        this.canExportInnerDoc = canExportInnerDoc;
    }

    public void setCanExportInventDoc(boolean canExportInventDoc) {
        this.canExportInventDoc = canExportInventDoc;
    }

    public void setCanExportMoveDoc(boolean canExportMoveDoc) {
        this.canExportMoveDoc = canExportMoveDoc;
    }

    public void setCanExportOuterDoc(boolean canExportOuterDoc) {
        this.canExportOuterDoc = canExportOuterDoc;
    }

    public void setCanExportReports(boolean canExportReports) {
        this.canExportReports = canExportReports;
    }

    public void setCanExportSuppliers(boolean canExportSuppliers) {
        this.canExportSuppliers = canExportSuppliers;
    }

    public void setCanExportTovar(boolean canExportTovar) {
        this.canExportTovar = canExportTovar;
    }

    public void setCanViewCustomers(boolean canViewCustomers) {
        this.canViewCustomers = canViewCustomers;
    }

    public void setCanViewExpenses(boolean canViewExpenses) {
        this.canViewExpenses = canViewExpenses;
    }

    public void setCanViewInPrice(boolean canViewInPrice) {
        this.canViewInPrice = canViewInPrice;
    }

    /**
     * Private for the same reason as the other document view and edit setters. To set this flag
     * from outside, use the Builder or copy.
     */
    private void setCanViewInnerDoc(boolean canViewInnerDoc) {
        this.canViewInnerDoc = canViewInnerDoc;
    }

    private void setCanViewInventDoc(boolean canViewInventDoc) {
        this.canViewInventDoc = canViewInventDoc;
    }

    private void setCanViewMoveDoc(boolean canViewMoveDoc) {
        this.canViewMoveDoc = canViewMoveDoc;
    }

    public void setCanViewOutPrice(boolean canViewOutPrice) {
        this.canViewOutPrice = canViewOutPrice;
    }

    private void setCanViewOuterDoc(boolean canViewOuterDoc) {
        this.canViewOuterDoc = canViewOuterDoc;
    }

    public void setCanViewReport(boolean canViewReport) {
        this.canViewReport = canViewReport;
    }

    public void setCanViewSuppliers(boolean canViewSuppliers) {
        this.canViewSuppliers = canViewSuppliers;
    }

    /**
     * Apart from getAdmin, this is the only place an id is assigned. The Builder has no id setter,
     * so a built profile needs this call before isNewModel can return false.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The string form is the stored name alone, with no id or flags. Two profiles with the same
     * name but different permissions therefore print identically.
     */
    @NonNull
    @Override
    public String toString() {
        return getName();
    }

    /**
     * A non-static inner class: each Builder is tied to the Profile it was created from. The
     * private constructor leaves newBuilder as the only way to get one. Each setter returns this
     * for chaining and takes effect on the Profile immediately, not at build time.
     */
    public class Builder{
        private Builder() {}

        public Builder setName(String name){
            Profile.this.setName(name);
            return this;
        }
        public Builder setCanAddInnerDoc(boolean canAddInnerDoc){
            Profile.this.setCanAddInnerDoc(canAddInnerDoc);
            return this;
        }
        /**
         * Calls the enclosing Profile's private setter, which this inner class is allowed to
         * reach. Together with the three other private document setters the Builder exposes, this
         * is the public route to those flags.
         */
        public Builder setCanEditInnerDoc(boolean canEditInnerDoc){
            Profile.this.setCanEditInnerDoc(canEditInnerDoc);
            return this;
        }
        public Builder setCanViewInnerDoc(boolean canViewInnerDoc){
            Profile.this.setCanViewInnerDoc(canViewInnerDoc);
            return this;
        }

        public Builder setCanAddOuterDoc(boolean canAddOuterDoc){
            Profile.this.setCanAddOuterDoc(canAddOuterDoc);
            return this;
        }
        public Builder setCanEditOuterDoc(boolean canEditOuterDoc){
            Profile.this.setCanEditOuterDoc(canEditOuterDoc);
            return this;
        }
        public Builder setCanViewOuterDoc(boolean canViewOuterDoc){
            Profile.this.setCanViewOuterDoc(canViewOuterDoc);
            return this;
        }

        public Builder setCanAddInventDoc(boolean canAddInventDoc){
            Profile.this.setCanAddInventDoc(canAddInventDoc);
            return this;
        }
        public Builder setCanEditInventDoc(boolean canEditInventDoc){
            Profile.this.setCanEditInventDoc(canEditInventDoc);
            return this;
        }
        public Builder setCanViewInventDoc(boolean canViewInventDoc){
            Profile.this.setCanViewInventDoc(canViewInventDoc);
            return this;
        }

        public Builder setCanAddMoveDoc(boolean canAddMoveDoc){
            Profile.this.setCanAddMoveDoc(canAddMoveDoc);
            return this;
        }
        public Builder setCanEditMoveDoc(boolean canEditMoveDoc){
            Profile.this.setCanEditMoveDoc(canEditMoveDoc);
            return this;
        }
        public Builder setCanViewMoveDoc(boolean canViewMoveDoc){
            Profile.this.setCanViewMoveDoc(canViewMoveDoc);
            return this;
        }

        public Builder setCanViewReport(boolean canViewReport){
            Profile.this.setCanViewReport(canViewReport);
            return this;
        }
        public Builder setCanViewExpenses(boolean canViewExpenses){
            Profile.this.setCanViewExpenses(canViewExpenses);
            return this;
        }
        public Builder setCanEditExpenses(boolean canEditExpenses){
            Profile.this.setCanEditExpenses(canEditExpenses);
            return this;
        }
        public Builder setCanViewInPrice(boolean canViewInPrice){
            Profile.this.setCanViewInPrice(canViewInPrice);
            return this;
        }
        public Builder setCanViewOutPrice(boolean canViewOutPrice){
            Profile.this.setCanViewOutPrice(canViewOutPrice);
            return this;
        }
        public Builder setCanEditSuppliers(boolean canEditSuppliers){
            Profile.this.setCanEditSuppliers(canEditSuppliers);
            return this;
        }
        public Builder setCanViewSuppliers(boolean canViewSuppliers){
            Profile.this.setCanViewSuppliers(canViewSuppliers);
            return this;
        }
        public Builder setCanEditCustomers(boolean canEditCustomers){
            Profile.this.setCanEditCustomers(canEditCustomers);
            return this;
        }
        public Builder setCanViewCustomers(boolean canViewCustomers){
            Profile.this.setCanViewCustomers(canViewCustomers);
            return this;
        }
        public Builder setCanEditTovar(boolean canEditTovar){
            Profile.this.setCanEditTovar(canEditTovar);
            return this;
        }
        public Builder setCanDeleteTovar(boolean canDeleteTovar){
            Profile.this.setCanDeleteTovar(canDeleteTovar);
            return this;
        }
        public Builder setCanExportTovar(boolean canExportTovar){
            Profile.this.setCanExportTovar(canExportTovar);
            return this;
        }
        public Builder setCanExportInnerDoc(boolean canExportInnerDoc){
            Profile.this.setCanExportInnerDoc(canExportInnerDoc);
            return this;
        }
        public Builder setCanExportOuterDoc(boolean canExportOuterDoc){
            Profile.this.setCanExportOuterDoc(canExportOuterDoc);
            return this;
        }
        public Builder setCanExportMoveDoc(boolean canExportMoveDoc){
            Profile.this.setCanExportMoveDoc(canExportMoveDoc);
            return this;
        }
        public Builder setCanExportInventDoc(boolean canExportInventDoc){
            Profile.this.setCanExportInventDoc(canExportInventDoc);
            return this;
        }
        public Builder setCanExportReports(boolean canExportReports){
            Profile.this.setCanExportReports(canExportReports);
            return this;
        }
        public Builder setCanExportSuppliers(boolean canExportSuppliers){
            Profile.this.setCanExportSuppliers(canExportSuppliers);
            return this;
        }
        public Builder setCanExportCustomers(boolean canExportCustomers){
            Profile.this.setCanExportCustomers(canExportCustomers);
            return this;
        }

        /**
         * Returns the wrapped Profile itself. A setter called on the Builder after build therefore
         * still changes the returned object, and calling build twice gives the same instance. The
         * id is still null at this point unless setId is called on the result.
         */
        public Profile build(){
            return Profile.this;
        }
    }
}
