/*
 * Closes the start drawer with animation when a language is picked, then hands the language to the
 * fragment's switchLanguage. That call updates the current-language label and tells the presenter.
 * The binding and the position are ignored.
 */
package com.obretro.app.screen.session.participate.regular

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import com.obretro.app.R
import com.obretro.app.data.model.Language
import com.obretro.app.databinding.SessionLanguageBinding
import com.obretro.app.screen.session.participate.LanguageAdapter

class SessionLanguageSelectListener(val fragment: SessionParticipateFragment) : LanguageAdapter.LanguageSelectListener {
    override fun onListItemSelected(binding: SessionLanguageBinding?, model: Language, position: Int) {
        fragment.requireView().findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(Gravity.START, true)
        fragment.switchLanguage(model)
    }
}
