/*
 * Counts the view model's countdown down by one on each invoke; a null value counts as 0, so the
 * value passed to k is -1.
 */
package com.obretro.app.view.screen.session.console

import androidx.lifecycle.s_2
import kotlin.jvm.internal.Lambda

class NameChangeDialogViewModel1(private val viewModel: NameChangeDialogViewModel) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val countdown: s_2<Int> = viewModel.countdown
        countdown.k((countdown.value ?: 0) - 1)
    }
}
