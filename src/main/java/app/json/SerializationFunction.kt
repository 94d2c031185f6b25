/*
 * Provides a Function1 whose work is chosen by the kind given at construction. It can query a
 * DocumentFile for readability, file or directory status, turn a SubscriptionItem into a text
 * line, log a completion Throwable, or pass a banner button to BannerViewHolder.ignoreAction.
 */
package app.json

import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.renvotec.app.data.banner.model.BannerButton
import com.renvotec.app.data.models.firebase.SubscriptionItem
import com.renvotec.app.ui.viewholders.BannerViewHolder
import kotlin.jvm.functions.Function1

class SerializationFunction(val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            2 -> {
                p1 as DocumentFile
                p1.canRead()
            }

            3 -> {
                p1 as DocumentFile
                p1.isFile
            }

            4 -> {
                p1 as DocumentFile
                p1.isDirectory
            }

            5 -> {
                p1 as SubscriptionItem
                "id: ${p1.id} purchased: ${p1.isPurchased}"
            }

            6 -> {
                p1 as Throwable?
                Log.e("RevenueCatBillingCheck", "init invokeOnCompletion: $p1")
                // Returns Unit so the caller still gets a value, because the log call's result is
                // discarded.
                Unit
            }

            7 -> {
                p1 as BannerButton.FullBanner?
                BannerViewHolder.ignoreAction(p1)
            }

            else -> p1
        }
    }
}
