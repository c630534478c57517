/*
 * Creates the poll repository, which unlike most repositories here also takes the NetworkClient
 * along with the API, device and analytics dependencies.
 */
package com.obretro.app.di

import poll.PollRepository
import config.NetworkClient
import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics

/**
 * The four arguments must stay in this order to match PollRepository's constructor.
 */
internal object AppModuleDefinition61 : Function2<Scope, ParametersHolder, PollRepository> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PollRepository = PollRepository(
        scope.get<ApiRepository>(null, null),
        scope.get<NetworkClient>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
