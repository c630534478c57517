/*
 * Supplies the question screen's view model with the API repository, device info and analytics,
 * all resolved unqualified from the scope.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import session.QuestionViewModel

/**
 * Each call yields a separate QuestionViewModel; the collaborators are whatever instances their
 * own definitions provide.
 */
internal object AppModuleDefinition54 : Function2<Scope, ParametersHolder, QuestionViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): QuestionViewModel = QuestionViewModel(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
