/*
 * Exposes the fragment's presenter as a mutable property reference bound to one fragment. get
 * reads presenter from that fragment, and set casts the value to SessionParticipatePresenter
 * before assigning it, so null or any other type fails the cast.
 */
package com.obretro.app.screen.session.participate.regular

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class FullScreenPresenterReference(fragment: SessionParticipateFragment) : MutablePropertyReference0Impl(fragment, SessionParticipateFragment::class.java, "presenter", "getPresenter()Lcom/obretro/app/screen/session/participate/regular/SessionParticipatePresenter;", 0) {
    override fun get(): Any? = (receiver as SessionParticipateFragment).presenter

    override fun set(value: Any?) {
        (receiver as SessionParticipateFragment).presenter = value as SessionParticipatePresenter
    }
}
