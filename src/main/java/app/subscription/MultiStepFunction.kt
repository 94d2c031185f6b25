package app.subscription

import actions.SubscribeAction
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.crashlytics.KeyValueBuilder
import com.renvotec.app.data.managers.billing.revenuecat.RevenueCatBillingCheckManager
import com.renvotec.app.data.repos.firebase.UsersRepository
import com.renvotec.app.ui.fragments.lists.subscription.SubscriptionsFragment
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import java.util.Locale
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.android.HandlerContext

/**
 * The types of target and data depend on kind. A mismatch throws ClassCastException when invoked.
 */
class MultiStepFunction(
    private val kind: Int,
    private val target: Any,
    private val data: Any,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Cancels the pending Runnable on the handler. The argument is ignored.
            0 -> {
                (target as HandlerContext).handler.removeCallbacks(data as Runnable)
                return Unit
            }

            1 -> {
                val p1 = p1 as KeyValueBuilder
                RevenueCatBillingCheckManager.retryCount
                // Sets crash-report keys for the signed-in user. A null email is recorded as an
                // empty string.
                p1.key("user_uid", (target as FirebaseUser).uid)
                p1.key("user_email", target.email ?: "")
                p1.key("locale", Locale.getDefault().displayName)
                p1.key("country", (data as RevenueCatBillingCheckManager).userCountryProvider.currentCountry())
                return Unit
            }

            else -> {
                val p1 = p1 as Boolean
                // Only a false flag builds the subscribe Single, with the user's uid and email. A
                // true flag emits true at once and never touches the repository.
                if (!p1) {
                    // Throws NullPointerException if the fragment's repository has not been set
                    // yet.
                    val usersRepository: UsersRepository = (target as SubscriptionsFragment).usersRepository!!
                    return SingleCreate(
                        SubscribeAction(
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
