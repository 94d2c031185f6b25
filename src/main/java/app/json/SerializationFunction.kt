package app.json

import android.util.Log
import androidx.documentfile.provider.DocumentFile
import com.renvotec.app.data.banner.model.Action
import com.renvotec.app.data.models.firebase.SubscriptionItem
import com.renvotec.app.ui.viewholders.BannerViewHolder
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.PlatformKt
import kotlinx.serialization.json.JsonBuilder
import kotlin.reflect.KClass

/**
 * `kind` selects the branch, and the input must have the type that branch casts to.
 */
class SerializationFunction(val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 turns on five builder flags. Kind 1 turns on only `c`.
            0 -> {
                p1 as JsonBuilder
                p1.c = true
                p1.d = true
                p1.a = true
                p1.e = true
                p1.g = true
                Unit
            }

            1 -> {
                p1 as JsonBuilder
                p1.c = true
                Unit
            }

            2 -> {
                p1 as DocumentFile
                p1.a()
            }

            3 -> {
                p1 as DocumentFile
                p1.n()
            }

            4 -> {
                p1 as DocumentFile
                p1.m()
            }

            5 -> {
                p1 as SubscriptionItem
                "id: ${p1.id} purchased: ${p1.isPurchased}"
            }

            6 -> {
                // The cause is null when the job completed normally, and then it is logged as
                // "null".
                p1 as Throwable?
                Log.e("RevenueCatBillingCheck", "init invokeOnCompletion: $p1")
                Unit
            }

            7 -> {
                p1 as Action
                BannerViewHolder.ignoreAction(p1)
            }

            8 -> {
                p1 as CoroutineContext.Element?
                p1 as? CoroutineDispatcher
            }

            9 -> {
                p1 as CoroutineContext.Element?
                p1 as? ExecutorCoroutineDispatcher
            }

            // Identity: the input is returned unchanged.
            10 -> p1

            11 -> {
                p1 as KClass<Any>
                // Falls back to PolymorphicSerializer only when PlatformKt.c holds. Otherwise the
                // result is null.
                SerializersKt.b(p1) ?: if (PlatformKt.c(p1)) PolymorphicSerializer(p1) else null
            }

            12 -> {
                p1 as KClass<Any>
                val serializer: KSerializer<*>? =
                    SerializersKt.b(p1) ?: if (PlatformKt.c(p1)) PolymorphicSerializer(p1) else null
                // Stays null when no serializer was found, and is wrapped by
                // BuiltinSerializersKt.c otherwise.
                serializer?.let {
                    BuiltinSerializersKt.c(it)
                }
            }

            else -> {
                p1 as ClassSerialDescriptorBuilder
                Unit
            }
        }
    }
}
