/*
 * invoke returns a new a_2 built from the captured fragment's viewModelStore, for use by a_2.q.
 */
package com.obretro.app.view.screen.session.console.docs

import androidx.fragment.app.Fragment
import cd.a_2
import kotlin.jvm.internal.Lambda

class AbstractDocumentsFragmentMeetingConsoleViewModelFactory(private val fragment: Fragment) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return a_2(fragment.viewModelStore)
    }
}
