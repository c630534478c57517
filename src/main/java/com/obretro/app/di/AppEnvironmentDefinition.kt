/*
 * Exposes the existing AppEnvironment object to injection rather than constructing a new instance.
 */
package com.obretro.app.di

import b9.AppEnvironment
import org.koin.core.module.Module

val AppEnvironmentDefinition: Module.() -> Unit = {
    single { AppEnvironment }
}
