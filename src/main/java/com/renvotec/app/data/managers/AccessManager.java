/*
 * Answers permission questions from the PermissionManager it is given. Every check first returns
 * true when hasFullAccess() is true, then returns false when no profile is loaded, and otherwise
 * reads the profile's flags. For customers, suppliers, expenses and documents an edit flag also
 * grants viewing, and canAddDoc also grants adding to anyone who may edit that document type.
 * Document checks take a type code from 0 to 3, each mapped to its own set of flags, and any other
 * code is denied unless full access is held. This class never reads its three public boolean
 * fields.
 */
package com.renvotec.app.data.managers;

public class AccessManager {
    public boolean pendingPermissionRefresh;
    public boolean permissionsLoaded;
    public boolean emptyPermissions;

    /**
     * Supplies hasFullAccess() and the nullable profile that every check reads; the profile is
     * read on each call, so answers follow whatever profile is current at that moment.
     */
    public final PermissionManager permissionManager;

    public AccessManager(PermissionManager permissionManager) {
        this.permissionManager = permissionManager;
    }

    /**
     * True with full access, otherwise when the profile may view or may edit customers, because
     * edit rights here imply view rights.
     */
    public final boolean canViewCustomer() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanViewCustomers() || permissionManager.profile.isCanEditCustomers();
    }

    /**
     * Only the edit flag counts here, so a view-only profile gets true from canViewCustomer but
     * false from this method.
     */
    public final boolean canEditCustomer() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanEditCustomers();
    }

    /**
     * The type code selects one export flag: 0 Invent, 1 Inner, 2 Outer, 3 Move; any other code,
     * such as 4 or -1, falls through to false unless full access was granted above.
     */
    public final boolean canExportDoc(int docType) {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        if (docType == 0) {
            return permissionManager.profile.isCanExportInventDoc();
        } else if (docType == 1) {
            return permissionManager.profile.isCanExportInnerDoc();
        } else if (docType == 2) {
            return permissionManager.profile.isCanExportOuterDoc();
        } else if (docType == 3) {
            return permissionManager.profile.isCanExportMoveDoc();
        }

        return false;
    }

    /**
     * Uses the same code-to-flag mapping as canExportDoc but with the edit flags; canAddDoc and
     * canViewDoc both also accept these edit flags.
     */
    public final boolean canEditDoc(int docType) {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        if (docType == 0) {
            return permissionManager.profile.isCanEditInventDoc();
        } else if (docType == 1) {
            return permissionManager.profile.isCanEditInnerDoc();
        } else if (docType == 2) {
            return permissionManager.profile.isCanEditOuterDoc();
        } else if (docType == 3) {
            return permissionManager.profile.isCanEditMoveDoc();
        }

        return false;
    }

    /**
     * The add flag is collected into canAdd instead of being returned early, so the last line can
     * also grant adding to anyone who may edit that type. Example: a profile with isCanAddOuterDoc
     * false and isCanEditOuterDoc true gets canAddDoc(2) true through canEditDoc(2).
     */
    public final boolean canAddDoc(int docType) {
        boolean canAdd = false;
        if (permissionManager.hasFullAccess()) {
            canAdd = true;
        } else {
            if (permissionManager.profile != null) {
                if (docType == 0) {
                    canAdd = permissionManager.profile.isCanAddInventDoc();
                } else if (docType == 1) {
                    canAdd = permissionManager.profile.isCanAddInnerDoc();
                } else if (docType == 2) {
                    canAdd = permissionManager.profile.isCanAddOuterDoc();
                } else if (docType == 3) {
                    canAdd = permissionManager.profile.isCanAddMoveDoc();
                }
            }
        }

        // With full access canAdd is already true, so || short-circuits and canEditDoc is not
        // called; an unknown code gives false from both sides.
        return canAdd || canEditDoc(docType);
    }

    /**
     * Either the edit flag or the view flag of the given type is enough; unknown type codes give
     * false.
     */
    public final boolean canViewDoc(int docType) {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        if (docType == 0) {
            return permissionManager.profile.isCanEditInventDoc() || permissionManager.profile.isCanViewInventDoc();
        } else if (docType == 1) {
            return permissionManager.profile.isCanEditInnerDoc() || permissionManager.profile.isCanViewInnerDoc();
        } else if (docType == 2) {
            return permissionManager.profile.isCanEditOuterDoc() || permissionManager.profile.isCanViewOuterDoc();
        } else if (docType == 3) {
            return permissionManager.profile.isCanEditMoveDoc() || permissionManager.profile.isCanViewMoveDoc();
        }

        return false;
    }

    /**
     * An edit flag implies a view flag here as well, in the same way as canViewCustomer.
     */
    public final boolean canViewExpenses() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanViewExpenses() || permissionManager.profile.isCanEditExpenses();
    }

    public final boolean canEditExpenses() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanEditExpenses();
    }

    /**
     * In and out prices have separate view flags, and no edit flag grants either of them.
     */
    public final boolean canViewInPrice() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanViewInPrice();
    }

    public final boolean canViewOutPrice() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanViewOutPrice();
    }

    /**
     * Viewing and exporting reports use independent flags, so a profile may export reports without
     * being able to view them, or the other way round.
     */
    public final boolean canViewReport() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanViewReport();
    }

    public final boolean canExportReport() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanExportReports();
    }

    /**
     * A profile that may edit suppliers may also view them.
     */
    public final boolean canViewSuppliers() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanViewSuppliers() || permissionManager.profile.isCanEditSuppliers();
    }

    public final boolean canEditSuppliers() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanEditSuppliers();
    }

    /**
     * Deleting and editing Tovar use separate flags, and neither one implies the other.
     */
    public final boolean canDeleteTovar() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanDeleteTovar();
    }

    public final boolean canEditTovar() {
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        if (permissionManager.profile == null) {
            return false;
        }

        return permissionManager.profile.isCanEditTovar();
    }

    /**
     * Profiles carry no goods view flag, so any loaded profile may view goods.
     */
    public final boolean canViewTovar() {
        // Full access is checked before the profile, so it holds even when no profile is loaded.
        if (permissionManager.hasFullAccess()) {
            return true;
        }

        return permissionManager.profile != null;
    }
}
