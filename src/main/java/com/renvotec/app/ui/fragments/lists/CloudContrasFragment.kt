/*
 * Extends the contragent list screen with cloud account rules. Add, edit and delete are gated by
 * per-type customer and supplier permissions, and export needs full access or a profile export
 * flag. The limit message depends on connectivity. Add and delete share the static
 * checkContragentAccess test, while edit repeats the same type test but shows its message through
 * CloudStringUtils.formatPrimary. A ContragentUpdateEvent delivered on the main thread reloads the
 * list through contrasListPresenter.
 */
package com.renvotec.app.ui.fragments.lists

import com.renvotec.app.CloudStockApp
import com.renvotec.app.R
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.auth.FirebaseAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.models.Contragent
import com.renvotec.app.data.models.exception.ContrasLimitRestrictionException
import com.renvotec.app.events.ContragentUpdateEvent
import com.renvotec.app.utils.CloudStringUtils
import com.renvotec.app.utils.DialogUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils
import com.renvotec.app.utils.reportNonFatal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudContrasFragment : ContrasFragment() {

    override fun showContrasLimitMessage() {
        // Online, the base class message is used; offline, a non-fatal is reported and the owner
        // email fills the string resource's placeholder.
        if (ConnectionManager.isConnected()) {
            super.showContrasLimitMessage()
        } else {
            reportContrasLimitError()
            var messageText = getString(R.string.message_contragent_limit_reached)
            messageText =
                String.format(
                    messageText,
                    CloudAuthManager.getOwnerEmail()
                )

            DialogUtils.showInfoDialog(activity, messageText)
        }
    }

    override fun openExportSheet() {
        // Stays false for any type other than 0 or 1, so such lists always get the toast and never
        // open the sheet.
        var canExport = false

        // contragent type 1 holds customers, type 0 suppliers
        if (contrasType == 1) {
            val permissionManager =
                CloudStockApp.getPermissionManager().permissions.permissionManager
            if (permissionManager.hasFullAccess()) {
                canExport = true
            } else {
                val profile = permissionManager.profile
                // A missing profile counts as no export right.
                canExport = profile?.isCanExportCustomers ?: false
            }
        } else if (contrasType == 0) {
            val permissionManager =
                CloudStockApp.getPermissionManager().permissions.permissionManager
            if (permissionManager.hasFullAccess()) {
                canExport = true
            } else {
                val profile = permissionManager.profile
                canExport = profile?.isCanExportSuppliers ?: false
            }
        }

        if (!canExport) {
            GuiUtils.showToastOrDefault(getString(R.string.message_no_data_to_export))
            return
        }

        super.openExportSheet()
    }

    override fun addContras(contragent: Contragent?) {
        // The non-null assertion throws NullPointerException for a null contragent before any
        // permission check runs.
        if (!checkContragentAccess(contragent!!)) {
            return
        }

        super.addContras(contragent)
    }

    override fun editContras(contragent: Contragent?) {
        val contrasType = contragent!!.type

        val messageRes: Int

        // Same rule as checkContragentAccess: type 1 needs canEditCustomer, type 0 needs
        // canEditSuppliers, and any other type always goes to the base class.
        if (contrasType == 1 &&
            !CloudStockApp.getPermissionManager().permissions.canEditCustomer()
        ) {
            messageRes = R.string.message_can_not_add_customers
        } else {
            if (contrasType != 0 ||
                CloudStockApp.getPermissionManager().permissions.canEditSuppliers()
            ) {
                super.editContras(contragent)
                return
            }
            messageRes = R.string.message_can_not_add_suppliers
        }

        GuiUtils.showToastOrDefault(CloudStringUtils.formatPrimary(ResUtils.getString(messageRes)))
    }

    override fun deleteContras(contragent: Contragent?) {
        if (!checkContragentAccess(contragent!!)) {
            return
        }
        super.deleteContras(contragent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContragentUpdateEvent(event: ContragentUpdateEvent) {
        // Reloads on every posted update; the two flags are passed unchanged to the presenter.
        contrasListPresenter!!.loadContras(
            true,
            false
        )
    }

    override fun reportContrasLimitError() {
        try {
            // Builds text of the form owner:<owner email> client:<user email>, where the client
            // part is empty when no user is signed in or the user email is null.
            val sb = StringBuilder("owner:")
                .append(CloudAuthManager.getOwnerEmail())
                .append(" client:")
            val userEmail: String

            if (FirebaseAuthManager.isUserSignedIn()) {
                userEmail = CloudAuthManager.getUserEmail() ?: ""
            } else {
                userEmail = ""
            }

            sb.append(userEmail)

            val message = sb.toString()
            reportNonFatal(ContrasLimitRestrictionException(message))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun checkContragentAccess(contragent: Contragent): Boolean {
            val messageRes: Int

            if (contragent.type == 1 &&
                !CloudStockApp.getPermissionManager().permissions.canEditCustomer()
            ) {
                messageRes = R.string.message_can_not_add_customers
            } else {
                if (contragent.type != 0 ||
                    CloudStockApp.getPermissionManager().permissions.canEditSuppliers()
                ) {
                    return true
                }
                messageRes = R.string.message_can_not_add_suppliers
            }

            GuiUtils.showToastResource(messageRes, 1)
            return false
        }
    }
}
