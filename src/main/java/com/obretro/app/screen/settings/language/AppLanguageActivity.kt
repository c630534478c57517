/*
 * Shows the list of app languages and applies the user's choice. A tap reports the row's position
 * and name. Both are saved to preferences and passed to LocaleManager, and then the app restarts
 * at SplashActivity. The saved name is read back when the list is built, so it decides which row
 * is marked.
 */
package com.obretro.app.screen.settings.language

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.screen.splash.SplashActivity
import com.obretro.app.util.LocaleManager

class AppLanguageActivity : BaseActivity() {
    lateinit var adapter: LanguageAdapter
    private val languageSelectListener = object : LanguageAdapter.LanguageSelectListener {
        override fun onLanguageSelected(position: Int, language: String) {
            // The position is used as an index into LocaleManager.locales, so that array must list
            // locales in the same order as R.array.app_languages; otherwise the wrong locale is
            // saved.
            val locale = LocaleManager.locales[position]
            pref.setStringValue("app_locale__v1", locale)
            pref.setStringValue("app_language__v1", language)
            LocaleManager.updateResources(this@AppLanguageActivity, locale)
            // Clearing the task restarts the app from SplashActivity, so no screen built under the
            // old locale stays on the back stack.
            val intent = Intent(this@AppLanguageActivity, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_language)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Falls back to the English label when no language has been saved yet, so the English row
        // is marked on first use.
        val currentLanguage = pref.getStringValue("app_language__v1", getString(R.string.lang_english))
        adapter = LanguageAdapter(this, resources.getStringArray(R.array.app_languages).asList() as MutableList<String>, currentLanguage, languageSelectListener)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
