/*
 * Builds the report view model from the API repository, the device info provider and analytics,
 * each fetched by type alone from the current scope.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import session.ReportViewModel

/**
 * Resolution order follows the constructor's parameter order; a missing binding stops creation
 * with an exception.
 */
internal object AppModuleDefinition52 : Function2<Scope, ParametersHolder, ReportViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ReportViewModel = ReportViewModel(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
