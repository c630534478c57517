package com.obretro.app.view.screen.session.console.live

import androidx.fragment.app.Fragment
import cd.a_2
import kotlin.jvm.internal.Lambda

/**
 * invoke returns a new a_2 built from the captured fragment's viewModelStore, for use by a_2.q.
 */
class AbstractGalleryFragmentMeetingConsoleViewModelFactory(private val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return a_2(fragment.viewModelStore)
    }
}
