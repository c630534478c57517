/*
 * Creates a MeetingSettingViewModel with no dependencies; neither the scope nor the injection
 * parameters are used.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.session.console.setting.MeetingSettingViewModel
import ld.a_2
import org.koin.core.scope.Scope

object MeetingSettingViewModelDefinition : (Scope, a_2) -> MeetingSettingViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): MeetingSettingViewModel {
        return MeetingSettingViewModel()
    }
}
