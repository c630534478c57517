/*
 * Creates an AppSettingsStore whose three constructor arguments are each resolved from the Koin
 * scope by their declared types.
 */
package com.obretro.app.di

import ld.a_2
import org.koin.core.scope.Scope
import settings.AppSettingsStore

object AppSettingsStoreDefinition : (Scope, a_2) -> AppSettingsStore {
    override fun invoke(scope: Scope, parameterHolder: a_2): AppSettingsStore {
        return AppSettingsStore(
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
