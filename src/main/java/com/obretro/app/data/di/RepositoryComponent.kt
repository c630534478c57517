/*
 * Dagger component over RepositoryModule, which also pulls in NetworkModule's HTTP clients, and
 * AppModule; it hands out repositories, the preferences helper and the scheduler provider, and
 * fills SplashActivity's injected fields. Bindings marked @Singleton are created once per
 * component instance.
 */
package com.obretro.app.data.di

import com.obretro.app.data.source.country.CountryRepository
import com.obretro.app.data.source.document.DocumentRepository
import com.obretro.app.data.source.event.EventRepository
import com.obretro.app.data.source.message.MessageRepository
import com.obretro.app.data.source.poll.PollRepository
import com.obretro.app.data.source.recording.RecordingRepository
import com.obretro.app.data.source.server.ServerRepository
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.screen.splash.SplashActivity
import com.obretro.app.util.PreferencesHelper
import com.obretro.app.util.di.AppModule
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import dagger.Component

import javax.inject.Singleton

/**
 * Repository component
 */
@Singleton
@Component(modules = [RepositoryModule::class, AppModule::class])
interface RepositoryComponent {

    fun getUserRepository(): UserRepository

    fun getSessionRepository(): SessionRepository

    fun getDocumentRepository(): DocumentRepository

    fun getEventRepository(): EventRepository

    fun getCountryRepository(): CountryRepository

    fun getMessageRepository(): MessageRepository

    fun getPollRepository(): PollRepository

    fun getPreferenceHelper(): PreferencesHelper

    fun getSchedulerProvider(): BaseSchedulerProvider

    fun getRecordingRepository(): RecordingRepository

    /**
     * The server data source provided in RepositoryModule calls the build-configured server base
     * URL, not the base URL passed to NetworkModule.
     */
    fun getServerRepository(): ServerRepository

    /**
     * SplashActivity's injected fields stay unset until this is called.
     */
    fun inject(activity: SplashActivity)
}
