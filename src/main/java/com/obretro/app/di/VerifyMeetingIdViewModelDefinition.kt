/*
 * Builds a VerifyMeetingIdViewModel with its one constructor dependency resolved from the Koin
 * scope; parameters are ignored.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.meeting.verify.VerifyMeetingIdViewModel
import ld.a_2
import org.koin.core.scope.Scope

object VerifyMeetingIdViewModelDefinition : (Scope, a_2) -> VerifyMeetingIdViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): VerifyMeetingIdViewModel {
        return VerifyMeetingIdViewModel(
            scope.get()
        )
    }
}
