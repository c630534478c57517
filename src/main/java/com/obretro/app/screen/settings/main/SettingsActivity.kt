package com.obretro.app.screen.settings.main

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity

/**
 * Hosts SettingsFragment before sign-in (opened from PreLoginActivity); once signed in the same
 * fragment is shown inside MainActivity.
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.title_settings)

        // After recreation the FragmentManager restores the fragment itself.
        savedInstanceState ?: supportFragmentManager.beginTransaction()
            .replace(R.id.settingsContainer, SettingsFragment(), SettingsFragment.TAG)
            .commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
