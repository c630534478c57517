/*
 * Factory for RoomRepository, with four type-resolved constructor arguments per request.
 */
package com.obretro.app.di

import d9.RoomRepository
import org.koin.core.module.Module

val RoomRepositoryDefinition : Module.() ->  Unit = {
    factory { RoomRepository(get(), get(), get(), get()) }
}
