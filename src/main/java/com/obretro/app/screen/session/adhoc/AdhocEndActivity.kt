/*
 * Screen shown when an ad hoc session ends, with one button that opens the pre-login screen.
 */
package com.obretro.app.screen.session.adhoc

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.screen.login.pre.PreLoginActivity

class AdhocEndActivity: BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_adhoc_end)

    val loginButton = findViewById<Button>(R.id.login)
    loginButton.setOnClickListener {
      startActivity(Intent(this, PreLoginActivity::class.java))
      // finish() removes this screen, so Back from pre-login does not return here.
      finish()
    }
  }

}
