/*
 * Factory for MeetingSessionUseCase, built from three type-resolved dependencies on each request.
 */
package com.obretro.app.di

import l9.MeetingSessionUseCase
import org.koin.core.module.Module

val MeetingSessionUseCaseDefinition: Module.() -> Unit = {
    factory { MeetingSessionUseCase(get(), get(), get()) }
}
