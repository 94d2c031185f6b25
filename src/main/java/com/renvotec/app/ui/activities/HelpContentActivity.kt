/*
 * Shows one bundled help page in a web view. The page is chosen by the URL_PARAM intent extra.
 * initContent checks the value against a fixed set of page names, sets the matching title and
 * loads the localized URL; any other value shows a toast and closes the screen. The premium page
 * swaps the toolbar for a premium layout and, when a paywall source screen is passed, sends two
 * analytics events. While started, the activity listens on EventBus for requests to send a
 * feedback email.
 */
package com.renvotec.app.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.renvotec.app.R
import com.renvotec.app.data.security.ObfuscateData
import com.renvotec.app.domain.analytics.AnalyticsEvent
import com.renvotec.app.domain.event.PaywallSourceScreen
import com.renvotec.app.events.ui.SendEmailEvent
import com.renvotec.app.mvp.presenters.EmailPresenter
import com.renvotec.app.mvp.presenters.HelpContentPresenter
import com.renvotec.app.mvp.views.BaseView
import com.renvotec.app.ui.components.views.LollipopFixedWebView
import com.renvotec.app.ui.fragments.HelpFragment
import com.renvotec.app.utils.CommonUtils
import com.renvotec.app.utils.GuiUtils
import com.renvotec.app.utils.ResUtils
import moxy.presenter.InjectPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * As a BaseView it receives progress callbacks, which do nothing here.
 */
open class HelpContentActivity : BaseActivity(), BaseView {

    @InjectPresenter
    lateinit var presenter: HelpContentPresenter

    @InjectPresenter
    lateinit var emailPresenter: EmailPresenter

    /**
     * These stay null until initViews binds them from the layout.
     */
    @JvmField
    var webView: LollipopFixedWebView? = null

    @JvmField
    var premiumLayout: LinearLayout? = null

    @JvmField
    var premiumButton: Button? = null

    @JvmField
    var toolbar: Toolbar? = null

    final override fun initViews() {
        toolbar = findViewById(R.id.toolbar)
        webView = findViewById(R.id.webView)
        premiumLayout = findViewById(R.id.premiumLayout)
        premiumButton = findViewById(R.id.buttonPremium)
    }

    /**
     * Taken from the intent and kept in saved state under the same URL_PARAM key.
     */
    @JvmField
    var urlParam: String? = null

    final override fun showProgress() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSendEmailEvent(event: SendEmailEvent?) {
        val email = getString(R.string.feedback_email)
        ObfuscateData.checkLocale()
        // Opens an email to the feedback address with an empty third argument.
        emailPresenter.sendEmail(this, email, "")
    }

    final override fun initContent() {
        // layoutId must be set before super.initContent, which throws on 0. super.initContent
        // inflates the layout and calls initViews, so the !! view references below are bound by
        // then.
        layoutId = R.layout.activity_wake_help_content
        super.initContent()
        webView!!.getSettings().builtInZoomControls = true
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        urlParam = intent.getStringExtra("URL_PARAM")
        // The raw extra is matched against the enum constant names. A missing or unknown name
        // gives null and skips tracking.
        val paywallSourceScreen = intent.getStringExtra("paywall_source_screen")?.let { raw ->
            PaywallSourceScreen.values().firstOrNull { it.name == raw }
        }
        if (paywallSourceScreen != null) {
            // For a constant named X, this sends "open_paywall_X", then "open_paywall" with the
            // payload paywall_source_screen = X.
            presenter.analyticsTracker.track(AnalyticsEvent.Simple("open_paywall_${paywallSourceScreen.name}"))
            presenter.analyticsTracker.track(AnalyticsEvent.WithPayload("open_paywall", mapOf("paywall_source_screen" to paywallSourceScreen.name)))
        }

        // A missing or empty page name shows a toast and closes the screen. The return stops the
        // rest of setup.
        if (TextUtils.isEmpty(urlParam)) {
            GuiUtils.showToastResource(R.string.incorrect_url_param_value, Toast.LENGTH_LONG)
            finish()
            return
        }

        // Only known help pages are shown; any other value closes the screen
        var title = ""
        var correctPage = false
        when (urlParam) {
            "catalog.html" -> {
                title = ResUtils.getString(R.string.catalog)
                correctPage = true
            }
            "documents.html" -> {
                title = ResUtils.getString(R.string.documents)
                correctPage = true
            }
            "tovar_custom_columns.html" -> {
                title = String.format(ResUtils.getString(R.string.tovar_custom_columns_title))
                correctPage = true
            }
            "custom_columns.html" -> {
                title = String.format(ResUtils.getString(R.string.page_custom_columns_title))
                correctPage = true
            }
            "store.html" -> {
                title = ResUtils.getString(R.string.stores)
                correctPage = true
            }
            "contras.html" -> {
                title = ResUtils.getString(R.string.contragents)
                correctPage = true
            }
            "scanning.html" -> {
                title = ResUtils.getString(R.string.scanning)
                correctPage = true
            }
            "min_quantity.html" -> {
                title = ResUtils.getString(R.string.min_quantity)
                correctPage = true
            }
            "settings.html" -> {
                title = ResUtils.getString(R.string.help_settings)
                correctPage = true
            }
            "feedback.html" -> {
                title = ResUtils.getString(R.string.feedback)
                correctPage = true
            }
            "expenses.html" -> {
                title = ResUtils.getString(R.string.expenses)
                correctPage = true
            }
            "index.html" -> {
                title = ResUtils.getString(R.string.index_title)
                correctPage = true
            }
            "premium01.html" -> {
                // The premium page hides the up arrow and the toolbar and shows the premium
                // layout, whose button passes action 7 to ActivityActionClickListener.
                actionBar?.setDisplayHomeAsUpEnabled(false)
                toolbar!!.visibility = View.GONE
                premiumLayout!!.visibility = View.VISIBLE
                urlParam = "premium01.html"
                title = ResUtils.getString(R.string.premium_title)
                premiumButton!!.setOnClickListener(
                    ActivityActionClickListener(
                        this,
                        7
                    )
                )
                correctPage = true
            }
        }

        // A name outside the when leaves correctPage false. For example, "faq.html" gets a toast
        // and the screen closes without loading anything.
        if (TextUtils.isEmpty(urlParam) || !correctPage) {
            GuiUtils.showToastResource(R.string.incorrect_url_param_value, Toast.LENGTH_LONG)
            finish()
            return
        }

        setTitle(title)
        // Only a page name that passed the check reaches buildLocalizedUrl.
        webView!!.loadUrl(HelpFragment.buildLocalizedUrl(urlParam!!))
    }

    final override fun closeProgress() {
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate has already loaded the page from the intent extra, so it only
        // replaces the field value.
        urlParam = savedInstanceState.getString("URL_PARAM")
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("URL_PARAM", urlParam)
    }

    final override fun onStart() {
        super.onStart()
        // Registration in onStart is paired with unregistration in onStop, so email events arrive
        // only while the screen is started. EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this)
    }

    final override fun onStop() {
        super.onStop()
        // super.onStop also releases the keyboard handler in BaseActivity.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        const val defaultValue: Int = 0
        const val REQUEST_CODE_NONE: Int = -1

        @JvmStatic
        fun startWithUrl(activity: Activity, pageUrl: String?) {
            // Targets this activity by class name. A null pageUrl reaches initContent as an empty
            // value, so the screen shows a toast and closes.
            val helpIntent = Intent(Intent.ACTION_VIEW)
            helpIntent.setClassName(activity, HelpContentActivity::class.java.name)
            helpIntent.putExtra("URL_PARAM", pageUrl)
            CommonUtils.startActivitySafely(activity, helpIntent)
        }

        @JvmStatic
        fun startWithPaywall(activity: Activity, paywallSourceScreen: PaywallSourceScreen) {
            // Always opens the premium page and names the source screen, so initContent tracks the
            // paywall events and shows the premium layout.
            val helpIntent = Intent(Intent.ACTION_VIEW)
            helpIntent.setClassName(activity, HelpContentActivity::class.java.name)
            helpIntent.putExtra("URL_PARAM", "premium01.html")
            helpIntent.putExtra("paywall_source_screen", paywallSourceScreen.name)
            CommonUtils.startActivitySafely(activity, helpIntent)
        }
    }
}
