/*
 * Builds the poll remote source from the API repository, device info and analytics, each fetched
 * by type from the scope.
 */
package com.obretro.app.di

import poll.PollRemoteSource
import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics

/**
 * PollViewModel (AppModuleDefinition57) resolves this source as its second constructor argument.
 */
internal object AppModuleDefinition62 : Function2<Scope, ParametersHolder, PollRemoteSource> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): PollRemoteSource = PollRemoteSource(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
