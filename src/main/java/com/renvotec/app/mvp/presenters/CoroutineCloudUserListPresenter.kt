/*
 * Fetches the maximum cloud user count, then either opens a user screen or passes the count to a
 * caller-supplied action. checkUserCount sets the loading flag and shows progress before launching
 * the request in presenterScope. A CloudUserListErrorHandler is attached to the job as its
 * completion handler. On failure, progress is closed and the error's message is shown as a toast.
 */
package com.renvotec.app.mvp.presenters

import com.renvotec.app.CloudStockApp
import com.renvotec.app.data.managers.billing.domain.usecase.GetMaxUserCountUseCase
import com.renvotec.app.mvp.views.CloudUserListView
import com.renvotec.app.ui.fragments.settings.CloudUsersLoadAction
import com.renvotec.app.utils.GuiUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class CoroutineCloudUserListPresenter: BasePresenter<CloudUserListView>() {

    @Inject
    lateinit var getMaxUserCountUseCase: GetMaxUserCountUseCase

    fun checkUserCount(fragment: CloudUsersLoadAction) {
        // Ignore repeated calls while a check is still running
        if (loading)
            return
        loading = true
        viewState.showProgress()

         val job = presenterScope.launch {
             val answer = getMaxUserCountUseCase.getMaxUserCount()

            if (answer.isSuccess) {
                val answer = answer.getOrThrow()
                // A count of -99 opens user "-2" instead of invoking the action. On this path and
                // on failure, loading is cleared here, while on the normal path it stays set after
                // the action runs.
                if (answer == -99) {
                    loading = false
                    viewState.closeProgress()
                    viewState.openUser("-2")
                } else {
                    fragment.invoke(answer)
                }
            } else {
                loading = false
                viewState?.closeProgress()
                GuiUtils.showToastOrDefault(answer.exceptionOrNull()?.localizedMessage)
            }
        }

        job.invokeOnCompletion(CloudUserListErrorHandler(this))
    }

    init {
        CloudStockApp.getCloudInstance().getCloudAppComponent().injectCoroutineCloudUserListPresenter(this)
    }
}
