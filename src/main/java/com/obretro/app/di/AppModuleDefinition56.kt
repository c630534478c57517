/*
 * Creates the screen share view model, passing it the API repository, device information and
 * analytics in constructor order.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import session.ScreenShareViewModel

/**
 * No qualifier is used, so exactly one unnamed binding per collaborator type must exist in the
 * scope.
 */
internal object AppModuleDefinition56 : Function2<Scope, ParametersHolder, ScreenShareViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ScreenShareViewModel = ScreenShareViewModel(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
