/*
 * Creates the caption repository on top of the shared API repository, device information and
 * analytics.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import caption.CaptionRepository

/**
 * CaptionViewModel (AppModuleDefinition48) takes this result as its second constructor argument.
 */
internal object AppModuleDefinition50 : Function2<Scope, ParametersHolder, CaptionRepository> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): CaptionRepository = CaptionRepository(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
