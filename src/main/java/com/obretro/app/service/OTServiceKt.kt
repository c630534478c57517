package com.obretro.app.service

import android.view.View
import com.obretro.app.R

fun View.evaluateAvatarView(forced: Boolean = true) {
    // Posting waits until after layout so measuredWidth is known. An unforced call only replaces a
    // background that is already set.
    this.post(Runnable {

        //Draw the avatar only when forced or when a background is already set
        if (forced || background != null) {
            //Views narrower than 750px get the picture-in-picture avatar
            if (measuredWidth < 750) {
                background = resources.getDrawable(R.drawable.background_ot_avatar_pip)
            } else {
                background = resources.getDrawable(R.drawable.background_ot_avatar)
            }
        }
    })
}
