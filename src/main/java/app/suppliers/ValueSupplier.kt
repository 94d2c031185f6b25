@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.suppliers

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ContentResolver
import android.content.Context
import android.content.UriPermission
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.wmJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import com.daltano.storage.SimpleStorage
import com.daltano.storage.file.DocumentFileCompat
import com.daltano.storage.file.c
import com.renvotec.app.data.banner.factory.BannerFactory
import com.renvotec.app.data.managers.billing.domain.model.BillingService
import com.renvotec.app.data.managers.billing.domain.usecase.FirebaseGetBillingServiceUseCase
import kotlin.jvm.functions.Function0
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl

/**
 * Supplier whose work is picked by kind; target must have the type that branch casts to. Kinds
 * other than 0 to 5 fall to the hash branch.
 */
class ValueSupplier(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : Function0<Any?> {

    @OptIn(InternalSerializationApi::class)
    override fun invoke(): Any? {
        val i = kind

        if (i == 0) {
            val firebaseGetBillingServiceUseCase = target as FirebaseGetBillingServiceUseCase
            val string: String = firebaseGetBillingServiceUseCase.config.getString("billing_service")

            // The match is exact and case-sensitive; any other config value falls back to the use
            // case's default.
            return if (string == "GOOGLE_BILLING") {
                BillingService.GOOGLE_BILLING
            } else if (string == "REVENUE_CAT") {
                BillingService.REVENUECAT
            } else {
                firebaseGetBillingServiceUseCase.defaultBillingService
            }
        } else if (i == 1) {
            EnqueueRunnable.a(target as WorkContinuationImpl)
            return Unit
        } else if (i == 2) {
            val workManagerImpl = target as WorkManagerImpl
            val i4 = Build.VERSION.SDK_INT
            // Job cancellation runs only on API 23 and above; older devices go straight to the
            // database and Schedulers steps.
            if (i4 >= 23) {
                val context: Context = workManagerImpl.a

                // On API 34 and above, wmJobScheduler is cleared as well, before the system
                // JobScheduler pass.
                if (i4 >= 34) {
                    val jobScheduler = context.wmJobScheduler
                    jobScheduler.cancelAll()
                }

                val jobScheduler2 = context.getSystemService("jobscheduler") as JobScheduler?

                val list = SystemJobScheduler.f(context, jobScheduler2)
                // A null or empty list skips cancellation.
                if (list != null && !list.isEmpty()) {
                    for (jobInfo in list) {
                        SystemJobScheduler.d(jobScheduler2, (jobInfo as JobInfo).id)
                    }
                }
            }

            // Runs on every API level, after any job cancellation above.
            val workDatabase: WorkDatabase = workManagerImpl.c
            workDatabase.w().u()
            Schedulers.b(workManagerImpl.b, workDatabase, workManagerImpl.e)
            return Unit
        } else if (i == 3) {
            return (target as BannerFactory).getSubscriptionsBanner()
        } else if (i == 4) {
            val simpleStorage = target as SimpleStorage
            val applicationContext: Context = simpleStorage.a.context.applicationContext
            val contentResolver: ContentResolver = applicationContext.contentResolver
            val list2: List<UriPermission> = contentResolver.persistedUriPermissions

            // keep only read/write grants on external storage documents
            val partition = ArrayList<UriPermission>()
            for (permission in list2) {
                // Grants must allow both read and write; read-only grants are never collected or
                // released here.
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
                // substringAfter returns the whole path when "/tree/" is absent, e.g.
                // "/tree/primary:Docs" gives "primary:Docs" and "/x" stays "/x".
                val treePath = path?.substringAfter("/tree/", path)
                if (treePath != null) {
                    list4.add(treePath)
                }
            }

            val removedDocs = DocumentFileCompat.e(applicationContext, list4)

            for (uri2 in list3) {
                var uriPath = uri2.path
                if (uriPath == null) uriPath = ""
                // Each path is stripped the same way as above; a grant is released when its
                // resolved value is missing from the returned collection. Flag 3 is read plus
                // write.
                if (!removedDocs.contains(DocumentFileCompat.a(applicationContext, uriPath.substringAfter("/tree/", uriPath)))) {
                    contentResolver.releasePersistableUriPermission(uri2, 3)
                    Log.d("SimpleStorage", "Removed redundant URI permission => $uri2")
                }
            }
            return Unit
        } else if (i != 5) {
            val serialDescriptorImpl = target as SerialDescriptorImpl
            return serialDescriptorImpl.hashCodeImpl(serialDescriptorImpl.k)
        } else {
            val polymorphicSerializer = target as PolymorphicSerializer<*>
            // The descriptor is built with no element descriptors.
            return buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                arrayOf<SerialDescriptor>(),
                c(polymorphicSerializer, 6)
            ).withContext(polymorphicSerializer.a)
        }
    }
}
