/*
 * Creates the poll use case from the same four dependencies as the poll repository: API
 * repository, network client, device info and analytics.
 */
package com.obretro.app.di

import poll.PollUseCase
import config.NetworkClient
import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics

/**
 * PollViewModel (AppModuleDefinition57) resolves this use case as its first argument.
 */
internal object AppModuleDefinition63 : Function2<Scope, ParametersHolder, PollUseCase> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PollUseCase = PollUseCase(
        scope.get<ApiRepository>(null, null),
        scope.get<NetworkClient>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
