/*
 * Acts as a one-argument function whose target and data roles depend on kind. Kind 1 fills a
 * crash-report key builder with the user's uid, email, display locale and country, then returns
 * Unit. Any other kind maps a Boolean to a Single: false builds one through CallbackDispatcher
 * over the users repository, and true yields Single.just(true) without touching the repository.
 */
package app.subscription

import app.data.tasks.CallbackDispatcher
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.KeyValueBuilder
import com.renvotec.app.data.auth.UserCountryProvider
import com.renvotec.app.data.repos.firebase.UsersRepository
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsFragment
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import java.util.Locale
import kotlin.jvm.functions.Function1

class MultiStepFunction(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            1 -> {
                val p1 = p1 as KeyValueBuilder
                p1.key("user_uid", (target as FirebaseUser).uid)
                // target is already smart-cast to FirebaseUser here; a null email is stored as an
                // empty string.
                p1.key("user_email", target.email ?: "")
                p1.key("locale", Locale.getDefault().displayName)
                p1.key("country", (data as UserCountryProvider).getCountryCode())
                return Unit
            }

            else -> {
                val p1 = p1 as Boolean
                if (!p1) {
                    // Throws NullPointerException if the fragment's repository is still null.
                    val usersRepository: UsersRepository = (target as SubscriptionsFragment).usersRepository!!
                    return SingleCreate(
                        CallbackDispatcher(
                            usersRepository,
                            (data as FirebaseUser).uid,
                            data.email,
                            28
                        )
                    )
                }
                return Single.just(true)
            }
        }
    }
}
