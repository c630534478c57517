/*
 * Assembles the results view model from the same API, device and analytics trio used by the other
 * session screens.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import session.ResultsViewModel

/**
 * Changing ResultsViewModel's constructor means updating these three get calls to match its order.
 */
internal object AppModuleDefinition55 : Function2<Scope, ParametersHolder, ResultsViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ResultsViewModel = ResultsViewModel(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
