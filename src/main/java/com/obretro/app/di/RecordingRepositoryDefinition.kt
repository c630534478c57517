/*
 * Creates a RecordingRepository whose three constructor dependencies are all resolved from the
 * Koin scope by type.
 */
package com.obretro.app.di

import ld.a_2
import org.koin.core.scope.Scope
import recording.RecordingRepository

object RecordingRepositoryDefinition : (Scope, a_2) -> RecordingRepository {
    override fun invoke(scope: Scope, parameterHolder: a_2): RecordingRepository {
        return RecordingRepository(
           scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
