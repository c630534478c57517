/*
 * Builds a TimerUseCase with no arguments, so it needs nothing else registered in the container.
 */
package com.obretro.app.di

import org.koin.core.definition.Definition
import w9.TimerUseCase

val TimerUseCaseDefinition: Definition<TimerUseCase> = {
    TimerUseCase()
}
