/*
 * Produces one value on demand, with kind choosing the work. The work is one of three: a billing
 * service read from remote config, a subscriptions banner, or a cleanup of persisted document-tree
 * URI permissions that returns Unit. The cleanup gathers grants that allow both reading and
 * writing on the external storage documents provider, turns their tree paths into strings for
 * DocumentFileCompat.e, and releases every grant whose path, passed through DocumentFileCompat.a,
 * is not in the collection e returns.
 */
package app.suppliers

import android.content.ContentResolver
import android.content.Context
import android.content.UriPermission
import android.net.Uri
import android.util.Log
import com.daltano.storage.SimpleStorage
import com.daltano.storage.file.DocumentFileCompat
import com.renvotec.app.data.banner.factory.BannerFactory
import com.renvotec.app.data.managers.billing.domain.model.BillingService
import com.renvotec.app.data.managers.billing.domain.usecase.FirebaseGetBillingServiceUseCase
import kotlin.jvm.functions.Function0

/**
 * Supplier whose work is picked by kind; target must have the type that branch casts to. Kinds
 * other than 0 and 3 fall to the storage branch.
 */
class ValueSupplier(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val i = kind

        if (i == 0) {
            val firebaseGetBillingServiceUseCase = target as FirebaseGetBillingServiceUseCase
            // Only an exact, case-sensitive match selects a service. Any other string falls back
            // to the use case's default.
            val string: String = firebaseGetBillingServiceUseCase.config.getString("billing_service")

            return if (string == "GOOGLE_BILLING") {
                BillingService.GOOGLE_BILLING
            } else if (string == "REVENUE_CAT") {
                BillingService.REVENUECAT
            } else {
                firebaseGetBillingServiceUseCase.defaultBillingService
            }
        } else if (i == 3) {
            return (target as BannerFactory).getSubscriptionsBanner()
        } else {
            val simpleStorage = target as SimpleStorage
            val applicationContext: Context = simpleStorage.a.context.applicationContext
            val contentResolver: ContentResolver = applicationContext.contentResolver
            val list2: List<UriPermission> = contentResolver.persistedUriPermissions

            // keep only read/write grants on external storage documents
            val partition = ArrayList<UriPermission>()
            for (permission in list2) {
                if (permission.isReadPermission && permission.isWritePermission) {
                    val uri: Uri = permission.uri
                    if (uri.authority == "com.android.externalstorage.documents") {
                        partition.add(permission)
                    }
                }
            }

            val list3 = ArrayList<Uri>(partition.size)
            for (permission in partition) {
                list3.add(permission.uri)
            }

            // strip the /tree/ prefix for DocumentFileCompat.e()
            val list4 = ArrayList<String>()
            for (uri3 in list3) {
                val path = uri3.path
                // Passing the path as the fallback keeps the whole path when it has no /tree/
                // segment. For example, /tree/primary:Docs gives primary:Docs.
                val treePath = path?.substringAfter("/tree/", path)
                if (treePath != null) {
                    list4.add(treePath)
                }
            }

            val removedDocs = DocumentFileCompat.e(applicationContext, list4)

            for (uri2 in list3) {
                var uriPath = uri2.path
                // A null path becomes empty here so that every URI in list3 is still checked,
                // whereas the loop above leaves null paths out of list4.
                if (uriPath == null) uriPath = ""
                if (!removedDocs.contains(DocumentFileCompat.a(applicationContext, uriPath.substringAfter("/tree/", uriPath)))) {
                    // Releasing while iterating list3, a local list built earlier, leaves the list
                    // being looped over untouched by the release.
                    contentResolver.releasePersistableUriPermission(uri2, 3)
                    Log.d("SimpleStorage", "Removed redundant URI permission => $uri2")
                }
            }
            return Unit
        }
    }
}
