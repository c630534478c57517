/*
 * Registers ApiGateway as a Koin singleton, with its one argument resolved by type.
 */
package com.obretro.app.di

import b9.ApiGateway
import org.koin.core.module.Module

val ApiGatewayDefinition: Module.() -> Unit = {
    single { ApiGateway(get()) }
}
