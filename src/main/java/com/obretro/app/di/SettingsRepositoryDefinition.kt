package com.obretro.app.di

import ld.a_2
import org.koin.core.scope.Scope
import settings.SettingsRepository

object SettingsRepositoryDefinition :
    (Scope, a_2) -> SettingsRepository {
    /**
     * Injection parameters are ignored; its three dependencies are resolved from the scope.
     * Resolution throws unless all three constructor dependency types are registered in the
     * container.
     */
    override fun invoke(scope: Scope, parameterHolder: a_2): SettingsRepository {
        return SettingsRepository(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
