/*
 * Runs the onboarding flow: a ViewPager fed by OnboardPagerAdapter with a page indicator, a next
 * button whose label follows the selected page, and a skip button. Skip, and next on the last
 * page, both open PreLoginActivity, set pref's first flag to false and finish this activity. A
 * permission result carrying this activity's request code moves the pager to the last page.
 */
package com.obretro.app.screen.onboarding

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.screen.login.pre.PreLoginActivity
import kotlinx.android.synthetic.main.activity_onboarding.*

class OnboardingActivity : BaseActivity() {

    // The audio and camera permission request uses this code, and onRequestPermissionsResult
    // matches against it.
    private val requestCode = 9032
    lateinit var adapter: OnboardPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        adapter = OnboardPagerAdapter(this, supportFragmentManager)
        viewpager.adapter = adapter
        indicator.setViewPager(viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Maps the page to the button label. With five pages, index 4 is the only one
                // reaching else, so only the last page reads sign in.
                when (position) {
                    0 -> {
                        next.setText(R.string.label_next)
                    }
                    1, 2, 3 -> {
                        next.setText(R.string.label_ok)
                    }
                    else -> {
                        next.setText(R.string.label_sign_in)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        skip.setOnClickListener {
            startActivity(Intent(this, PreLoginActivity::class.java))
            pref.setIsFirst(false)
            finish()
        }

        next.setOnClickListener {
            val current = viewpager.currentItem
            when (current) {
                // Index 4 is the last of PAGE_COUNT pages. Any other index advances one page, and
                // the bound check stops it at adapter.count; for example, 3 goes to 4 because 4 <
                // 5.
                4 -> {
                    startActivity(Intent(this, PreLoginActivity::class.java))
                    pref.setIsFirst(false)
                    finish()
                }
                else -> if (current + 1 < adapter.count) {
                    viewpager.currentItem = current + 1
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == this.requestCode) {
            // Jumps to the last page whatever grantResults holds.
            viewpager.currentItem = 4
        }
    }

    private fun requestPermissions() {
        // Runs only on API 23 and later, where runtime permission requests exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val perms = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
            requestPermissions(perms, requestCode)
        }
    }

    private fun checkForPermissions(): Boolean {
        val audio = ContextCompat.checkSelfPermission(
            this, Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        val video = ContextCompat.checkSelfPermission(
            this, Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        // True only when both record audio and camera are granted.
        return audio && video
    }
}
