/*
 * Registers MeetingRepositoryImpl as a factory, so it is created anew on each request.
 */
package com.obretro.app.di

import com.obretro.app.view.screen.meeting.verify.MeetingRepositoryImpl
import org.koin.core.module.Module

val MeetingRepositoryDefinition: Module.() -> Unit = {
    factory {
        // Each of the seven constructor arguments is looked up by its parameter type.
        MeetingRepositoryImpl(get(), get(), get(), get(), get(), get(), get())
    }
}
