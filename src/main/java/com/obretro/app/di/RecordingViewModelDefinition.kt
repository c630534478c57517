/*
 * Creates a RecordingViewModel, resolving its recordingRepository argument from the Koin scope;
 * injection parameters are unused.
 */
package com.obretro.app.di

import ld.a_2
import org.koin.core.scope.Scope
import recording.RecordingViewModel

object RecordingViewModelDefinition : (Scope, a_2) -> RecordingViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): RecordingViewModel {
        return RecordingViewModel(
            recordingRepository = scope.get(),
        )
    }
}
