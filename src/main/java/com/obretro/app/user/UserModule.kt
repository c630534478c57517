/*
 * Registers Koin singletons for user and account handling. Each is built lazily on its first
 * request and then shared. Every get() resolves a dependency by the constructor parameter's type,
 * so each such type must be bound in a loaded module or that first request fails.
 */
package com.obretro.app.user

import account.AccountRepository
import account.ApiService
import account.ApiServiceImpl
import account.SessionStore
import account.SessionStoreImpl
import account.UserManager
import account.UserManagerImpl
import analytics.Analytics
import analytics.NoOpAnalytics
import org.koin.dsl.module
import repository.AuthRepository
import repository.ContactRepository
import repository.ConversationRepository
import repository.DeviceLinker
import repository.MeetingRepository
import repository.NotificationRepository
import repository.SettingsRepository

/**
 * User/account module — wires the user manager and the repositories it depends on.
 */
val userModule = module {
    // Twelve get() calls match UserManagerImpl's twelve constructor parameters, so a new parameter
    // needs another get() here.
    single<UserManager> {
        UserManagerImpl(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    single { AccountRepository(get()) }
    single { AuthRepository(get(), get(), get(), get()) }
    single { DeviceLinker(get(), get(), get()) }
    // Bound only under the interface type, so callers must request SessionStore, not
    // SessionStoreImpl. The same holds for ApiService below.
    single<SessionStore> { SessionStoreImpl(get()) }
    single { ContactRepository(get(), get(), get()) }
    single { MeetingRepository(get(), get(), get()) }
    single<ApiService> { ApiServiceImpl(get()) }
    single { ConversationRepository(get(), get(), get()) }
    single { SettingsRepository(get(), get(), get()) }
    single { NotificationRepository(get(), get(), get()) }
    // NoOpAnalytics is used as a single value rather than constructed, so every request returns
    // that same object.
    single<Analytics> { NoOpAnalytics }
}
