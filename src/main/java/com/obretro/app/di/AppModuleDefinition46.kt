/*
 * Builds an AccountViewModel from the API repository, device info provider and analytics tracker,
 * each resolved from the calling scope without a qualifier.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import account.AccountViewModel

/**
 * Each invoke creates a new view model, and Koin throws if any of the three collaborators has no
 * definition.
 */
internal object AppModuleDefinition46 : Function2<Scope, ParametersHolder, AccountViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): AccountViewModel = AccountViewModel(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
