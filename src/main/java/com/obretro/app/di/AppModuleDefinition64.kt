/*
 * Builds the session view model from the API repository, the device info provider and analytics,
 * each looked up unqualified in the scope.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import storage.SessionViewModel
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics

/**
 * A new SessionViewModel is returned on each invoke, and a missing binding raises an exception.
 */
internal object AppModuleDefinition64 : Function2<Scope, ParametersHolder, SessionViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): SessionViewModel = SessionViewModel(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
