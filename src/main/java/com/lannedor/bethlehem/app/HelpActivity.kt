package com.lannedor.bethlehem.app

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.lannedor.bethlehem.app.databinding.HelpViewBinding

class HelpActivity : AppCompatActivity() {

    private lateinit var binding: HelpViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HelpViewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // This lookup only finds the view after setContentView has set the inflated layout.
        val wvHelp : WebView = findViewById(R.id.wvHelp)

        wvHelp.settings.builtInZoomControls = true
        wvHelp.settings.useWideViewPort = true
        wvHelp.settings.loadWithOverviewMode = true
        wvHelp.settings.javaScriptEnabled = true
        // textZoom is a percentage, so 100 shows text at its normal size.
        wvHelp.settings.textZoom = 100

        // The feature check must come first, because setForceDark throws on WebView versions that
        // lack FORCE_DARK.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // The mask keeps only the night bits of uiMode, so only an explicit night setting
            // turns forced dark on; undefined and day both leave it off.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> WebSettingsCompat.setForceDark(wvHelp.settings, WebSettingsCompat.FORCE_DARK_ON)
                Configuration.UI_MODE_NIGHT_UNDEFINED -> WebSettingsCompat.setForceDark(wvHelp.settings, WebSettingsCompat.FORCE_DARK_OFF)
                Configuration.UI_MODE_NIGHT_NO -> WebSettingsCompat.setForceDark(wvHelp.settings, WebSettingsCompat.FORCE_DARK_OFF)
                else -> WebSettingsCompat.setForceDark(wvHelp.settings, WebSettingsCompat.FORCE_DARK_OFF)
            }
        }

        // Read the help HTML page from the assets into a string, so it can be passed to
        // WebView.loadDataWithBaseURL together with the base URL for its relative assets.
        val inputStream = assets.open("bhelp/ahelp.html")
        // use closes the reader, and with it the asset stream, even if readText throws; the whole
        // page is held in memory.
        val helpPageContents = inputStream.bufferedReader().use { it.readText() }
        // Base URL of the help assets. Relative URLs in the page contents are resolved
        // against it.
        val baseURL: String = "file:///android_asset/bhelp/"

        wvHelp.loadDataWithBaseURL(baseURL, helpPageContents, "text/html", "UTF-8", "")
    }

    // ====================================================================
    // ExitActivity -- Close activity and return to caller.
    // ====================================================================
    fun ExitActivity(button: View) {
        // Exit this activity and return to the previous one.
        this.finish()
    }

}
