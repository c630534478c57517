/*
 * Builds the caption socket client from the meeting's local store, device info and app
 * configuration, all looked up by type in the scope.
 */
package com.obretro.app.di

import config.AppConfig
import com.obretro.app.captionservice.CaptionSocketClient
import device.DeviceInfoProvider
import parameter.ParametersHolder
import org.koin.core.scope.Scope
import meeting.MeetingLocalStore

/**
 * A new client is returned per call, so each consumer gets its own instance unless the definition
 * is registered as a single.
 */
internal object AppModuleDefinition49 : Function2<Scope, ParametersHolder, CaptionSocketClient> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): CaptionSocketClient = CaptionSocketClient(
        scope.get<MeetingLocalStore>(null, null),
        scope.get<DeviceInfoProvider>(null, null),
        scope.get<AppConfig>(null, null),
    )
}
