/*
 * Hosts the main screen: a toolbar with a navigation drawer whose items swap fragments in
 * mainContainer, open other activities or sign out. onCreate wires the drawer, fills the header
 * from prefs, injects NavPresenter through DaggerNavComponent and, on a fresh start, shows the
 * events list. Drawer taps go through showFragment, which reuses fragments found by tag and hands
 * them to replaceFragment. Sign-out is passed to the presenter, which answers through the
 * NavContract.View methods here. The header's edit link opens the profile screen, and a successful
 * result redraws the header.
 */
package com.obretro.app.screen.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.screen.event.masterlist.EventScreenFragment
import com.obretro.app.screen.profile.main.ProfileActivity
import com.obretro.app.screen.session.verify.SessionVerificationActivity
import com.obretro.app.screen.settings.main.SettingsFragment
import com.obretro.app.screen.web.menu.WebMenuFragment

import kotlinx.android.synthetic.main.activity_main.*

import javax.inject.Inject

/**
 * Request code that ties the profile screen launched from the header to the result check in
 * onActivityResult.
 */
private const val REQ_CODE_PROFILE = 3290

class MainActivity : BaseActivity(), NavContract.View,
    NavigationView.OnNavigationItemSelectedListener {

    @Inject
    lateinit var presenter: NavPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        // The toggle keeps the toolbar's navigation button in step with the drawer, and syncState
        // matches it to the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()

        // Set after syncState so the hamburger drawable replaces the icon the toggle installed.
        toolbar.navigationIcon = resources.getDrawable(R.drawable.ic_hamburger)
        navView.setNavigationItemSelectedListener(this)
        // A null tint list keeps each menu icon in its own colours instead of one shared tint.
        navView.itemIconTintList = null
        setUpNavigationHeader()

        // Fills presenter, which is only read from drawer taps, and those arrive after onCreate
        // has finished.
        DaggerNavComponent.builder().navPresenterModule(NavPresenterModule(this))
            .repositoryComponent(repositoryComponent).build().inject(this)

        // Runs only on a fresh start, because after recreation the fragment manager restores its
        // fragments itself. post runs the transaction on a later pass of the main thread's queue,
        // after onCreate returns.
        savedInstanceState ?: let {
            navView.setCheckedItem(R.id.nav_events)
            mainContainer.post {
                showFragment(R.id.nav_events, false)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a confirmed result from the profile screen shows the message and rereads the header
        // from prefs.
        if (requestCode == REQ_CODE_PROFILE && resultCode == RESULT_OK) {
            Snackbar.make(mainContainer, R.string.message_profile_updated, Snackbar.LENGTH_LONG).show()
            setUpNavigationHeader()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer, and only with the drawer closed does it fall to the
        // default handling, which pops the back stack or finishes.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else
            super.onBackPressed()
    }

    /**
     * showFragment always returns true, which marks the tapped item as selected in the drawer.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return showFragment(item.itemId, true)
    }

    /**
     * Called by the presenter after a successful logout request, and the sign-out itself is left
     * to the base class.
     */
    override fun gotoLoginScreen() {
        logOutCurrentUser(false, false)
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(mainContainer, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Always true, so the presenter's callbacks are never skipped for this view.
     */
    override fun isActive(): Boolean {
        return true
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(mainContainer, error, Snackbar.LENGTH_LONG).show()
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Each screen is first looked up by its fixed tag, so a fragment the fragment manager still
     * holds is reused with its state instead of being rebuilt. nav_adhoc opens a separate activity
     * and nav_sign_out only starts the logout request, and both leave the container as it is. An
     * unknown id does nothing but still closes the drawer.
     */
    private fun showFragment(id: Int, addToStack: Boolean): Boolean {
        when (id) {
            R.id.nav_events -> {
                supportFragmentManager.findFragmentByTag("EventScreen")?.let {
                    replaceFragment(it, "EventScreen", addToStack)
                } ?: replaceFragment(EventScreenFragment(), "EventScreen", addToStack)
            }
            R.id.nav_about -> {
                supportFragmentManager.findFragmentByTag("aboutFragment")?.let {
                    replaceFragment(it, "aboutFragment", addToStack)
                } ?: replaceFragment(WebMenuFragment.newInstance(1), "aboutFragment", addToStack)
            }
            R.id.nav_help -> {
                supportFragmentManager.findFragmentByTag("helpFragment")?.let {
                    replaceFragment(it, "helpFragment", addToStack)
                } ?: replaceFragment(WebMenuFragment.newInstance(0), "helpFragment", addToStack)
            }
            R.id.nav_settings -> {
                supportFragmentManager.findFragmentByTag("settings")?.let {
                    replaceFragment(it, "settings", addToStack)
                } ?: replaceFragment(SettingsFragment(), "settings", addToStack)
            }
            R.id.nav_adhoc -> {
                startActivity(Intent(this, SessionVerificationActivity::class.java))
            }
            R.id.nav_sign_out -> {
                // Email and token come from prefs, and the outcome arrives later through
                // gotoLoginScreen or showSnackbar.
                presenter.logout(
                    pref.getStringValue("login_email_v1"),
                    pref.getAuthToken()
                )
            }
        }

        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * A fragment that is already visible is not replaced again, so tapping the current screen's
     * item only closes the drawer. Example: from the events list with an empty back stack, opening
     * About adds an "aboutFragment" entry. Opening Help next finds one entry and replaces without
     * adding one. Selecting events never adds an entry.
     */
    private fun replaceFragment(f: Fragment, tag: String, addToStack: Boolean) {

        if (!f.isVisible) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.mainContainer,
                    f,
                    tag
                )
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .apply {
                    // Only the first screen opened over the events list goes on the back stack
                    if (supportFragmentManager.backStackEntryCount == 0 && tag != "EventScreen") {
                        addToBackStack(tag)
                    }
                }
                .commit()
        }

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    /**
     * Fills the drawer header from prefs with a coloured placeholder, the name's first letter, the
     * name, the country and the profile image. It runs at start and again after a profile save.
     */
    private fun setUpNavigationHeader() {
        val hView = navView.getHeaderView(0)
        val name = pref.getStringValue("user_name_v1")
        val alphabet = hView.findViewById<TextView>(R.id.alphabet)

        hView.findViewById<SimpleDraweeView>(R.id.imageView).run {

            hierarchy.setPlaceholderImage(
                ColorDrawable(Color.parseColor(
                    pref.getStringValue("profile_color_v1",
                    "#32547D")
                )))

            // The letter is the name's first character trimmed, so "Ana" gives "A", while a name
            // starting with a space shows no letter and an empty name clears it.
            if (name.toCharArray().isNotEmpty()) {
                alphabet.text = name.toCharArray()[0].toString().trim()
            } else {
                alphabet.text = ""
            }

            val imageUrl = pref.getStringValue("user_image_v1")

            // The letter is hidden when there is an image, so a loaded image covers the
            // placeholder without text on top, and shown again otherwise.
            if (imageUrl.trim().isNotEmpty()) {
                alphabet.visibility  = View.GONE
            } else {
                alphabet.visibility = View.VISIBLE
            }

            hView.findViewById<TextView>(R.id.name).text = name
            hView.findViewById<TextView>(R.id.country).text = pref.getStringValue("user_country_v1")
            setImageURI(imageUrl)
        }

        // Both ids are read from prefs at click time, not when the header is built, and the drawer
        // is closed as the profile screen opens.
        hView.findViewById<TextView>(R.id.edit).setOnClickListener {
            startActivityForResult(Intent(this, ProfileActivity::class.java).apply {
                putExtra("profile_id", pref.getStringValue("profile_id_v1"))
                putExtra("user_id", pref.getStringValue("user_id_v1"))
            }, REQ_CODE_PROFILE)
            drawerLayout.closeDrawer(GravityCompat.START)
        }
    }
}
