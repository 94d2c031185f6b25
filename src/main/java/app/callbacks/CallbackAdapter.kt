/*
 * Supplies RxJava Consumer and BiConsumer callbacks whose behaviour is chosen by the kind given at
 * construction. The one-argument path either type-checks a Boolean result or handles a Throwable
 * by printing it, reporting it as a non-fatal error with store and user context, or showing its
 * message as a toast. The two-argument path only casts its arguments.
 */
package app.callbacks

import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.models.exception.UpdatePrintFormsException
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.reportNonFatal
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

class CallbackAdapter(val kind: Int) :
    Consumer<Any?>,
    BiConsumer<Any?, Any?> {

    override fun accept(t: Any?) {
        when (kind) {
            0 -> {
                // A null or non-Boolean value throws here.
                t as Boolean
            }

            1 -> {
                t as Throwable
                t.printStackTrace()
            }

            2 -> {
                t as Throwable
                val message = "userStoreId: " + ConnectionManager.getStoreId() +
                    " email: " + CloudAuthManager.getUserEmail()
                reportNonFatal(UpdatePrintFormsException(message, t))
            }

            4 -> {
                t as Throwable
                GuiUtils.showToastOrDefault(t.localizedMessage)
            }

            else -> {
                t as Throwable
                GuiUtils.showToastOrDefault(t.localizedMessage)
            }
        }
    }

    override fun accept(t1: Any?, t2: Any?) {
        t1 as Boolean?
        t2 as Throwable?
    }
}
