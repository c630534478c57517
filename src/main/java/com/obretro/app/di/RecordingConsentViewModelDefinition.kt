/*
 * Creates a RecordingConsentViewModel with its single dependency resolved from the Koin scope;
 * parameters are ignored.
 */
package com.obretro.app.di

import consent.RecordingConsentViewModel
import ld.a_2
import org.koin.core.scope.Scope

object RecordingConsentViewModelDefinition : (Scope, a_2) -> RecordingConsentViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): RecordingConsentViewModel {
        return RecordingConsentViewModel(scope.get())
    }
}
