/*
 * Wires the settings screen's view model to the Android Context, a ContextHelper and the
 * UserManager.
 */
package com.obretro.app.di

import android.content.Context
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.ContextHelper
import settings.SettingsViewModel
import user.UserManager

/**
 * The Context must itself be registered in the container; otherwise resolution throws before the
 * view model is built.
 */
internal object AppModuleDefinition5 : Function2<Scope, ParametersHolder, SettingsViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): SettingsViewModel = SettingsViewModel(
        scope.get<Context>(null, null),
        scope.get<ContextHelper>(null, null),
        scope.get<UserManager>(null, null),
    )
}
