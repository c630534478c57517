/*
 * Creates the docs repository from the API repository, device info and analytics resolved from the
 * scope.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import docs.DocsRepository

/**
 * DocsViewModel (AppModuleDefinition58) resolves this repository as its first argument.
 */
internal object AppModuleDefinition59 : Function2<Scope, ParametersHolder, DocsRepository> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): DocsRepository = DocsRepository(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
