/*
 * Registers one shared device info provider and one API client, built once through its builder,
 * with Koin.
 */
package com.obretro.app.di

import api.ApiClient
import api.ApiClientBuilder
import device.DeviceInfoProvider
import device.DeviceInfoProviderImpl
import org.koin.core.module.Module

val rxModule : Module.() -> Unit = {

    single<DeviceInfoProvider> { DeviceInfoProviderImpl() }
    single<ApiClient> { ApiClientBuilder().build() }
}
