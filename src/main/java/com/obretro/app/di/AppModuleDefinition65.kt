/*
 * Creates the profile repository on top of the API repository, device information and analytics
 * resolved from the current scope.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import repository.ProfileRepository
import analytics.Analytics

/**
 * The collaborators are passed in constructor order, and each must have exactly one unqualified
 * binding for resolution to succeed.
 */
internal object AppModuleDefinition65 : Function2<Scope, ParametersHolder, ProfileRepository> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ProfileRepository = ProfileRepository(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
