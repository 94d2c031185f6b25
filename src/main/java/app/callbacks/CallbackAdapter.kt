package app.callbacks

import android.content.Context
import android.text.Editable
import android.view.View
import androidx.arch.core.util.Function
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.impl.model.WorkSpec
import com.github.wrdlbrnft.betterbarcodes.reader.BarcodeReader
import com.github.wrdlbrnft.betterbarcodes.reader.base.BaseBarcodeReader
import com.github.wrdlbrnft.betterbarcodes.views.BarcodeView
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.common.collect.ImmutableMultiset
import com.google.common.net.MediaType
import com.google.crypto.tink.Key
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.internal.KeyParser
import com.google.crypto.tink.internal.KeySerializer
import com.google.crypto.tink.internal.ParametersParser
import com.google.crypto.tink.internal.ParametersSerializer
import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.Serialization
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider
import com.google.firebase.appcheck.internal.AppCheckTokenResponse
import com.google.firebase.appcheck.internal.DefaultFirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.renvotec.app.data.auth.CloudAuthManager
import com.renvotec.app.data.managers.ConnectionManager
import com.renvotec.app.data.models.exception.UpdatePrintFormsException
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.reportNonFatal
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer

/**
 * One object stands in for many callback interfaces, and `kind` picks the branch each method
 * takes. An argument of the wrong type for the chosen kind fails with ClassCastException.
 */
class CallbackAdapter(val kind: Int) :
    Consumer<Any?>,
    BiConsumer<Any?, Any?>,
    CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    BarcodeReader.Callback,
    BarcodeView.Transformation,
    TransportScheduleCallback,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    com.google.common.base.Function<Any?, Any?>,
    ParametersSerializer.ParametersSerializationFunction<Parameters, Serialization>,
    ParametersParser.ParametersParsingFunction<Serialization>,
    KeySerializer.KeySerializationFunction<Key, Serialization>,
    KeyParser.KeyParsingFunction<Serialization>,
    PrimitiveConstructor.PrimitiveConstructionFunction<Key, Any?>,
    LibraryVersionComponent.VersionExtractor<Any?>,
    SuccessContinuation<Any?, Any?>,
    Continuation<Any?, Any?> {

    override fun accept(t: Any?) {
        // Kind 0 only checks that the value is a Boolean. Kind 4 and every kind without its own
        // branch, 3 included, show the throwable's localized message as a toast.
        when (kind) {
            0 -> {
                t as Boolean
            }

            1 -> {
                t as Throwable
                t.printStackTrace()
            }

            2 -> {
                t as Throwable
                // The store id and user email go into the report so a failed print form update can
                // be traced to an account. A null value appears as the text "null" in the message.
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

    /**
     * The scheduling result is ignored, failures included.
     */
    override fun onSchedule(e: Exception?) {}

    override fun countLength(text: Editable?): Int {
        // A null text counts as length zero.
        return text?.length ?: 0
    }

    override fun a(page: View, position: Float) {
        BarcodeView.c(page, position)
    }

    override fun extract(context: Any?): String {
        // Kinds 22, 23 and 24 each use their own extractor, and any other kind falls back to `a`.
        // Each one needs a Context.
        return when (kind) {
            22 -> FirebaseCommonRegistrar.c(context as Context)
            23 -> FirebaseCommonRegistrar.b(context as Context)
            24 -> FirebaseCommonRegistrar.d(context as Context)
            else -> FirebaseCommonRegistrar.a(context as Context)
        }
    }

    override fun onResult(barcode: String) {
        val handler = BaseBarcodeReader.h
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(response: Any?): Task<Any?> {
        // Kind 26 goes to the debug provider. Every other kind goes to the Play Integrity
        // provider.
        return when (kind) {
            26 -> DebugAppCheckProvider.c(response as AppCheckTokenResponse)
            else -> PlayIntegrityAppCheckProvider.b(response as AppCheckTokenResponse)
        } as Task<Any?>
    }

    /**
     * Kind 27 uses `b`. Every other kind uses `f`.
     */
    override fun then(task: Task<Any?>): Any? = when (kind) {
        27 -> DefaultFirebaseAppCheck.b(task)
        else -> DefaultFirebaseAppCheck.f(task)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any?): Any? {
        return when (kind) {
            7 -> {
                t as List<WorkSpec.WorkInfoPojo?>?
                val y = WorkSpec.y
                // A null list gives null, not an empty list. A null element throws
                // NullPointerException.
                t?.map { it!!.a() }
            }

            13 -> {
                t as Iterable<*>
                t.iterator()
            }

            14 -> {
                t as Map<*, *>
                t.keys.iterator()
            }

            15 -> {
                t as String
                var s: String = t
                // Values that are not a plain non-empty token get quoted and escaped
                if (!MediaType.g.n(s) || s.isEmpty()) {
                    // Only CR, backslash and double quote are escaped, and a plain newline is kept
                    // as is. For example, a"b becomes "a\"b" and an empty value becomes "".
                    val builder = StringBuilder(s.length + 16)
                    builder.append('"')
                    for (i in 0 until s.length) {
                        val charAt = s[i]
                        if (charAt == '\r' || charAt == '\\' || charAt == '"') {
                            builder.append('\\')
                        }
                        builder.append(charAt)
                    }
                    s = builder.append('"').toString()
                }
                s
            }

            else -> {
                // Kinds 7, 13, 14 and 15 have their own branches, so every other kind must pass a
                // Collection.
                t as Collection<*>
                ImmutableMultiset.n(t)
            }
        }
    }

    override fun apply(cornerSize: CornerSize): CornerSize {
        // Only absolute sizes are wrapped in a clamped size. Relative and other sizes pass through
        // unchanged.
        return if (cornerSize is AbsoluteCornerSize)
            ClampedCornerSize(cornerSize.a)
        else
            cornerSize
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // The future always fails at once. The returned string is used only as a label when the
        // future is printed.
        completer.setException(IllegalStateException("Expedited WorkRequests require a ListenableWorker to provide an implementation for`getForegroundInfoAsync()`"))
        return "default failing getForegroundInfoAsync"
    }

    override fun accept(t1: Any?, t2: Any?) {
        // Both values are type-checked and then dropped. Nulls are accepted.
        t1 as Boolean?
        t2 as Throwable?
    }

}
