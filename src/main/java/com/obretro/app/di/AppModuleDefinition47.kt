/*
 * Creates a ChatViewModel that uses the same three collaborators as the account screen: the API
 * repository, the device info provider and the analytics tracker.
 */
package com.obretro.app.di

import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ApiRepository
import analytics.Analytics
import account.ChatViewModel

/**
 * The arguments are passed in constructor order, so reordering the get calls would also require
 * changing ChatViewModel's parameter list.
 */
internal object AppModuleDefinition47 : Function2<Scope, ParametersHolder, ChatViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): ChatViewModel = ChatViewModel(
        scope.get<ApiRepository>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<Analytics>(null, null),
    )
}
