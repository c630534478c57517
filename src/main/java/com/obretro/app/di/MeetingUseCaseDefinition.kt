/*
 * Builds a MeetingUseCase by resolving its three constructor arguments from the Koin container.
 */
package com.obretro.app.di

import ia.MeetingUseCase
import org.koin.core.definition.Definition

val MeetingUseCaseDefinition: Definition<MeetingUseCase> = {
    MeetingUseCase(get(), get(), get())
}
