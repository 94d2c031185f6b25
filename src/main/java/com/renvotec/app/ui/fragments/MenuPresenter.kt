/*
 * Drives the menu's promotional banner. It collects the main-screen banner state, maps each value
 * for presentation, pushes it to the view, and sends banner actions either to the use case or to
 * navigation. Dependencies are injected in init before the use case is taken from the factory, and
 * that order must hold. fetchBannerData and handleBannerAction each launch in presenterScope.
 */
package com.renvotec.app.ui.fragments

import android.net.Uri
import com.renvotec.app.StockApp
import com.renvotec.app.data.banner.factory.BannerFactory
import com.renvotec.app.data.banner.model.Action
import com.renvotec.app.data.banner.presentation.PresentationBannerMapper
import com.renvotec.app.data.banner.usecase.BannerUseCase
import com.renvotec.app.domain.event.SubscriptionsSourceScreen
import com.renvotec.app.mvp.presenters.BasePresenter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import moxy.InjectViewState

@InjectViewState
class MenuPresenter
    : BasePresenter<MenuView>()
{

    @Inject
    lateinit var bannerFactory: BannerFactory

    @Inject
    lateinit var presentationBannerMapper: PresentationBannerMapper

    private val bannerUseCase: BannerUseCase

    private var bannerJob: Job? = null

    init {
        // Injection must come first, because bannerFactory is read on the next line and would
        // otherwise throw an uninitialized-property error.
        StockApp.instance!!.appComponent.injectMenuPresenter(this)

        bannerUseCase = bannerFactory.getMainScreenBanner()
    }

    override fun attachView(view: MenuView?) {
        super.attachView(view)

        // Every attach replaces the previous collector in presenterScope; nothing here cancels it
        // on detach.
        bannerJob?.cancel()
        bannerJob = bannerUseCase.bannerState
            .map(presentationBannerMapper::map)
            .onEach { presentationBanner ->
                viewState?.showBanner(presentationBanner)
            }
            .launchIn(presenterScope)
    }

    fun fetchBannerData() {
        presenterScope.launch {
            bannerUseCase.fetchBanner()
        }
    }

    fun handleBannerAction(action: Action) {
        presenterScope.launch {
            when (action) {
                // Closing goes through the use case, while both navigation cases only call the
                // view.
                Action.CloseBanner -> bannerUseCase.dismissBanner()
                Action.Navigation.ToSubscriptions -> viewState?.navigateToSubscriptions(
                    SubscriptionsSourceScreen.PROMO_BANNER)
                is Action.Navigation.ToUrl -> viewState?.navigateToUrl(Uri.parse(action.url.value))
            }
        }
    }
}
