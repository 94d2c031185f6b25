/*
 * Shows HTML with app theming. Bundled asset pages are read, given an inline stylesheet chosen by
 * dark mode and page name, and loaded as data, while other URLs load normally. The init block
 * turns on JavaScript and DOM storage, installs a client that turns mailto links into a
 * SendEmailEvent and keeps other links inside this view, and sets the theme background.
 */
package com.renvotec.app.ui.components.views

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renvotec.app.R
import com.renvotec.app.events.ui.SendEmailEvent
import com.renvotec.app.system.LocaleHelper
import com.renvotec.app.utils.ColorUtils
import org.greenrobot.eventbus.EventBus

/**
 * WebView that works around issues on Android 5.0 and 5.1 (Lollipop)
 * by being created with a configuration context there.
 */
open class LollipopFixedWebView(context: Context, attrs: AttributeSet) : WebView(getFixedContext(context), attrs) {

    init {
        setThemeComponents(context)
    }

    private fun getThemedWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (url.startsWith("mailto")) {
                    EventBus.getDefault().post(SendEmailEvent())
                } else {
                    view.loadUrl(url)
                }

                // Returning true claims every URL, so navigation never hands off to another app;
                // non-mailto links go back through the overridden loadUrl, which restyles asset
                // pages.
                return true
            }
        }
    }

    override fun loadUrl(url: String) {
        if (url.startsWith("file:///android_asset/")) {
            val assetPath = url.replace("file:///android_asset/", "")
            val contents = context.assets.open(assetPath).bufferedReader().use {
                it.readText()
            }

            var webViewTheme: String? = null
            if (url.startsWith("file:///android_asset/")) {
                webViewTheme = url.substring(22).split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    .let { it[it.size - 1] }
                    .let { fileName ->
                        val isDarkTheme = ColorUtils.isDarkThemeActive()
                        val isPremium = fileName == "premium01.html"
                        if (isDarkTheme) {
                            if (isPremium) "premium01_dark_style.css" else "dark_style.css"
                        } else {
                            if (isPremium) "premium01_style.css" else "style.css"
                        }
                    }
                    .let { resourceFileName ->
                        context.assets.open(resourceFileName)
                            .bufferedReader().use { it.readText() }
                    }
            }

            // The CSS text is put after every literal <head> tag; a page without one loads
            // unstyled.
            val contentStyled = contents.replace("<head>", "<head><style>$webViewTheme</style>")

            // The asset URL is kept as the base URL so relative links in the page still resolve
            // against the asset folder.
            loadDataWithBaseURL(url, contentStyled, "text/html", "UTF-8", null)
        } else {
            super.loadUrl(url)
        }
    }

    private fun setThemeComponents(context: Context) {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = getThemedWebViewClient()
        // color resolved from an app theme attribute
        setBackgroundColor(ColorUtils.getThemeColor(R.attr.main_background))
        LocaleHelper.applyLocale(LocaleHelper.getCurrentLocale())
    }

}
