/*
 * Registers the app's dependency definitions into a Koin Module. Every constructor argument is
 * filled by get(), which Koin resolves by the parameter's type only when an instance is actually
 * requested. Most definitions are factories, so each injection gets a fresh object; seven are
 * singles, built once and shared for the life of the container. Each view model whose definition
 * is kept in a local value is handed to Navigation.bindNavEntry right after it is declared. No
 * get() runs while invoke executes, so the order of declarations does not limit which definition
 * may depend on which.
 */
package com.obretro.app.di

import a2.Navigation
import aa.ErrorHandler
import aa.ParticipantStore
import aa.RetryPolicy
import b9.AppConfig
import b9.ConnectionManager
import b9.NetworkClient
import b9.ServerConfig
import com.obretro.app.captionservice.CaptionServiceInterface
import com.obretro.app.captionservice.CaptionSocketClient
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.screen.enterprise.EnterpriseViewModel
import com.obretro.app.view.screen.login.LoginViewModel
import com.obretro.app.view.screen.lobby.LobbyViewModel
import com.obretro.app.view.screen.meeting.verify.VerifyMeetingIdViewModel
import com.obretro.app.view.screen.profile.ProfileViewModel
import com.obretro.app.view.screen.profile.password.PasswordViewModel
import com.obretro.app.view.screen.resetpassword.ResetPasswordViewModel
import com.obretro.app.view.screen.rolechange.RoleChangeViewModel
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.screen.session.console.NameChangeDialogViewModel
import com.obretro.app.view.screen.session.console.docs.DocsViewModel
import com.obretro.app.view.screen.session.console.message.MessageDetailViewModel
import com.obretro.app.view.screen.session.console.poll.PollResultViewModel
import com.obretro.app.view.screen.session.console.poll.PollViewModel
import com.obretro.app.view.screen.session.console.setting.MeetingSettingViewModel
import com.obretro.app.view.screen.session.detail.SessionDetailViewModel
import com.obretro.app.view.screen.session.list.SessionListViewModel
import com.obretro.app.view.screen.setting.SettingContainerViewModel
import ba.ConsentRequestFactory
import ba.ConsentRepository
import ba.RecordingConsentViewModel
import f9.NotificationRepository
import fa.AnalyticsTracker
import fa.MeetingSocket
import ha.HomeRepository
import ha.SettingsRepository
import ha.AppVersionProvider
import ia.ChatRepository
import ia.MeetingService
import ia.MeetingUseCase
import ia.ServerSelectionViewModel
import l9.MeetingSessionUseCase
import m9.AuthViewModel
import org.koin.core.module.Module
import p9.DeviceInfo
import p9.LocaleStore
import q9.PollListViewModel
import q9.PollRemote
import t8.SpeechRecognizer
import t9.AccountViewModel
import t9.ContextHelper
import t9.ResourceProvider
import v9.CaptionRepository
import v9.CaptionSettings
import w8.AnalyticsEvents
import w8.AnalyticsService
import w9.SessionDataSource
import w9.SessionDetailRepository
import w9.SessionDataStore
import x9.MeetingStateStore
import y8.AppSettings
import y8.BuildInterface
import y8.MeetingLocalStore
import y9.CaptionCache
import y9.LocalCache
import y9.PreferenceStore
import y9.SessionCache
import z9.MeetingRepository
import ea.CaptionRepositoryImpl
import ea.MeetingSettingsStore
import ea.SocketEvents
import ma.Dispatcher
import n9.AuthStore
import n9.TokenStore

// Declares the app's Koin definitions; view model definitions are additionally passed to Navigation.bindNavEntry.
internal class KudoModuleLambda : Function1<Module, Unit> {
    /**
     * Because the class implements Function1<Module, Unit>, an instance can be passed wherever a
     * Module.() -> Unit lambda is expected, since a function type with a receiver compiles to the
     * same Function1. invoke only records definitions; no object in the graph is constructed here.
     */
    override fun invoke(module: Module) {
        // module.factory returns the registered definition. Keeping it in a val is what lets the
        // next line pass that same definition on, rather than registering it a second time.
        val nameChangeDialogDefinition = module.factory { NameChangeDialogViewModel() }
        Navigation.bindNavEntry(nameChangeDialogDefinition)
        // Each get() picks the definition registered for the declared type of that parameter. If
        // no definition matches, Koin fails when a LoginViewModel is first requested, not when
        // this module is loaded.
        val loginDefinition = module.factory {
            LoginViewModel(
                session = get(),
                auth = get(),
                local = get(),
                appCfg = get(),
                logger = get(),
            )
        }
        Navigation.bindNavEntry(loginDefinition)
        val profileDefinition = module.factory { ProfileViewModel(session = get(), auth = get(), logger = get()) }
        Navigation.bindNavEntry(profileDefinition)
        // Named arguments are evaluated in the written order, so api is resolved before tokens and
        // session. A failure in any one of them aborts creation of the whole view model.
        val authDefinition = module.factory {
            AuthViewModel(
                api = get(),
                tokens = get(),
                session = get(),
            )
        }
        Navigation.bindNavEntry(authDefinition)
        val accountDefinition = module.factory { AccountViewModel() }
        Navigation.bindNavEntry(accountDefinition)
        // Its dependencies are fetched on every request, because the definition is a factory. Two
        // screens asking for PasswordViewModel each get separate objects, both for the view model
        // and for any factory-scoped dependencies.
        val passwordDefinition = module.factory {
            PasswordViewModel(
                repository = get(),
                resourceProvider = get(),
                validator = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(passwordDefinition)
        // ContextHelper and ResourceProvider are not passed to bindNavEntry, so they reach other
        // classes only through get() in the definitions that ask for their types.
        module.factory { ContextHelper() }
        module.factory {
            ResourceProvider(
                context = get(),
            )
        }
        // Every resolution builds a new MainActivityViewModel. New instances are also built for
        // whichever of its two dependencies are factory-scoped; singles among them are reused.
        val mainActivityDefinition = module.factory {
            MainActivityViewModel(
                meetingUseCase = get(),
                notificationRepository = get(),
            )
        }
        Navigation.bindNavEntry(mainActivityDefinition)
        // The dispatcher argument is resolved each time a NotificationRepository is built, since
        // this definition keeps no instance of its own.
        module.factory { NotificationRepository(dispatcher = get()) }
        val sessionListDefinition = module.factory {
            SessionListViewModel(
                repository = get(),
                notificationRepository = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(sessionListDefinition)
        val messageDetailDefinition = module.factory {
            MessageDetailViewModel(
                repository = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(messageDetailDefinition)
        // As a factory, MeetingRepository is not shared. Each class that injects it holds its own
        // copy, so any state kept inside one copy is not visible through another.
        module.factory {
            MeetingRepository(
                api = get(),
                appConfig = get(),
                store = get(),
                cache = get(),
            )
        }
        // One SessionDataSource request resolves all eight arguments left to right before the
        // constructor runs. Each of those may in turn build its own dependencies, so one get() can
        // create a deep chain of objects.
        module.factory {
            SessionDataSource(
                verifyApi = get(),
                joinApi = get(),
                tourDetailApi = get(),
                sessionStore = get(),
                nativeConfig = get(),
                logger = get(),
                dispatcher = get(),
                connectionParams = get(),
            )
        }
        // MeetingUseCase is also a factory, so its eight dependencies are resolved again for every
        // consumer that injects it.
        module.factory {
            MeetingUseCase(
                repository = get(),
                speaker = get(),
                record = get(),
                chatApi = get(),
                pollApi = get(),
                nativeConfig = get(),
                sessionStore = get(),
                logger = get(),
            )
        }
        module.factory {
            ChatRepository(
                api = get(),
                sessionInfoStore = get(),
                sessionStore = get(),
                logger = get(),
            )
        }
        module.factory {
            MeetingService(
                context = get(),
                webViewReset = get(),
                logger = get(),
                nativeConfig = get(),
                appCfg = get(),
            )
        }
        // Each injection yields a separate MeetingSocket object, so two consumers never hold the
        // same instance through this definition.
        module.factory {
            MeetingSocket()
        }
        module.factory {
            SocketEvents(
                sessionInfoStore = get(),
                sessionStore = get(),
                nativeConfig = get(),
                logger = get(),
                appCfg = get(),
            )
        }
        // NetworkClient is a single with no createdAtStart flag. It is created lazily on the first
        // request, and that same object is returned to every later get() for the life of the Koin
        // container.
        module.single { NetworkClient() }
        module.factory { CaptionRepositoryImpl() }
        module.factory {
            MeetingSettingsStore(
                analyticsTracker = get(),
            )
        }
        // Registered as a factory, so callers that each inject SessionDetailRepository do not
        // share an instance.
        module.factory {
            SessionDetailRepository(
                dispatcher = get(),
                api = get(),
                sessionStore = get(),
            )
        }
        // This definition is kept, like the other view model definitions, so that bindNavEntry
        // receives the exact definition just registered.
        val sessionDetailDefinition = module.factory {
            SessionDetailViewModel(
                repository = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(sessionDetailDefinition)
        module.factory { HomeRepository(api = get()) }
        module.factory { SettingsRepository(api = get()) }
        module.factory {
            AppVersionProvider()
        }
        val settingContainerDefinition = module.factory {
            SettingContainerViewModel(
                settingsRepository = get(),
                logger = get(),
                appContext = get(),
            )
        }
        Navigation.bindNavEntry(settingContainerDefinition)
        // The four arguments are resolved only when an EnterpriseViewModel is requested. A missing
        // definition for any of them surfaces at that moment rather than at startup.
        val enterpriseDefinition = module.factory {
            EnterpriseViewModel(
                homeRepository = get(),
                sessionStore = get(),
                logger = get(),
                appConfig = get(),
            )
        }
        Navigation.bindNavEntry(enterpriseDefinition)
        val serverSelectionDefinition = module.factory {
            ServerSelectionViewModel(
                appConfig = get(),
                sessionStore = get(),
                localStore = get(),
            )
        }
        Navigation.bindNavEntry(serverSelectionDefinition)
        // Constructing this view model resolves the connectionManager argument anew. Because
        // ConnectionManager is declared below as a factory, that part of the graph is rebuilt for
        // each VerifyMeetingIdViewModel.
        val verifyMeetingIdDefinition = module.factory {
            VerifyMeetingIdViewModel(
                repository = get(),
                connectionManager = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(verifyMeetingIdDefinition)
        val meetingSettingDefinition = module.factory {
            MeetingSettingViewModel(
                settingsRepository = get(),
                appContext = get(),
            )
        }
        Navigation.bindNavEntry(meetingSettingDefinition)
        val resetPasswordDefinition = module.factory {
            ResetPasswordViewModel(
                repository = get(),
                resourceProvider = get(),
                validator = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(resetPasswordDefinition)
        val lobbyDefinition = module.factory {
            LobbyViewModel(
                sessionInfoStore = get(),
                lobbyRepository = get(),
            )
        }
        Navigation.bindNavEntry(lobbyDefinition)
        // The five arguments are resolved per request. Any of them registered as single, such as
        // the definitions at the end of this module, are shared with every other consumer of that
        // type.
        val meetingConsoleDefinition = module.factory {
            MeetingConsoleViewModel(
                useCase = get(),
                localStore = get(),
                network = get(),
                appConfig = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(meetingConsoleDefinition)
        val pollListDefinition = module.factory {
            PollListViewModel(
                api = get(),
                ack = get(),
                local = get(),
                appCfg = get(),
                nativeConfig = get(),
            )
        }
        Navigation.bindNavEntry(pollListDefinition)
        // Declared after PollListViewModel, whose constructor may depend on it. This is fine,
        // because resolution happens at request time, not in declaration order.
        module.factory {
            PollRemote(
                api = get(),
            )
        }
        val recordingConsentDefinition = module.factory {
            RecordingConsentViewModel(
                appCfg = get(),
                consentFactory = get(),
                consentRepository = get(),
                log = get(),
            )
        }
        Navigation.bindNavEntry(recordingConsentDefinition)
        // ConsentRequestFactory is built fresh for each RecordingConsentViewModel that asks for
        // it, so it shares no instance across those view models.
        module.factory {
            ConsentRequestFactory(
                locale = get(),
                deviceInfo = get(),
                auth = get(),
            )
        }
        module.factory {
            ConsentRepository(
                api = get(),
                log = get(),
            )
        }
        // Building this view model resolves eight dependencies at once. Those scoped as factories
        // become new objects used by this view model alone.
        val roleChangeDefinition = module.factory {
            RoleChangeViewModel(
                meetingRepository = get(),
                speakerControlsApi = get(),
                sessionDetailRepository = get(),
                sessionInfoStore = get(),
                nativeConfig = get(),
                keepAuthTokenStore = get(),
                logger = get(),
                resourceProvider = get(),
            )
        }
        Navigation.bindNavEntry(roleChangeDefinition)
        // Because SessionDataStore is a factory, data written through one injected copy is not
        // seen through another copy obtained by a separate get().
        module.factory { SessionDataStore() }
        // As a single, AnalyticsService captures its eleven dependencies once, on first creation.
        // Factory-scoped ones among them are created for it then and kept for its whole lifetime
        // rather than renewed on each use.
        module.single {
            AnalyticsService(
                appCfg = get(),
                connectionParams = get(),
                network = get(),
                localCache = get(),
                logger = get(),
                sessionCache = get(),
                keepAuthTokenStore = get(),
                dispatcher = get(),
                deviceInfoProvider = get(),
                sessionInfoStore = get(),
                context = get(),
            )
        }
        module.factory {
            AnalyticsTracker(
                sessionStore = get(),
                analyticsService = get(),
                logger = get(),
            )
        }
        // AnalyticsEvents is rebuilt per injection, which also rebuilds its tracker argument each
        // time that argument resolves to a factory.
        module.factory {
            AnalyticsEvents(
                tracker = get(),
                keepAuthTokenStore = get(),
                sessionInfoStore = get(),
                appConfig = get(),
                logger = get(),
            )
        }
        module.factory { CaptionSettings(context = get(), logger = get()) }
        module.factory { CaptionRepository() }
        module.factory { CaptionServiceInterface(context = get()) }
        // The eight arguments are resolved in the written order every time a CaptionSocketClient
        // is requested, since this definition holds no cached instance.
        module.factory {
            CaptionSocketClient(
                networkClient = get(),
                sessionInfoStore = get(),
                sessionStore = get(),
                socketEvents = get(),
                networkConfig = get(),
                chatLogger = get(),
                nativeConfig = get(),
                appConfig = get(),
            )
        }
        // Although written on one line, this definition still resolves its six arguments left to
        // right. Because it is a factory, that happens once for every injection of
        // SpeechRecognizer.
        module.factory { SpeechRecognizer(context = get(), logger = get(), captionCache = get(), captionRepository = get(), captionSocketClient = get(), networkConfig = get()) }
        module.factory {
            Dispatcher()
        }
        module.factory {
            CaptionCache()
        }
        module.factory {
            TokenStore()
        }
        module.factory { LocalCache(context = get()) }
        module.factory {
            SessionCache(localCache = get(), keepAuthTokenStore = get())
        }
        module.factory { PreferenceStore(context = get()) }
        // PollViewModel, DocsViewModel and PollResultViewModel are registered without keeping
        // their definitions and are not passed to bindNavEntry, so they are reachable only through
        // get().
        module.factory {
            PollViewModel(
                repository = get(),
                speechRecognizer = get(),
                preferenceStore = get(),
                appContext = get(),
            )
        }
        module.factory {
            DocsViewModel(
                sessionInfoStore = get(),
                sessionStore = get(),
                sessionDetailRepository = get(),
                localStore = get(),
                appConfig = get(),
                log = get(),
            )
        }
        // Each request gets a new MeetingStateStore, so any state it holds lives only as long as
        // the object that received it.
        module.factory {
            MeetingStateStore()
        }
        module.factory {
            PollResultViewModel(
                repo = get(),
                store = get(),
                user = get(),
                logger = get(),
            )
        }
        // These three have no constructor arguments, so resolving them cannot fail on a missing
        // dependency. They are still rebuilt on every request.
        module.factory { ParticipantStore() }
        module.factory { ErrorHandler() }
        module.factory { RetryPolicy() }
        module.factory { AuthStore(context = get(), pref = get()) }
        module.factory { DeviceInfo(context = get()) }
        module.factory { LocaleStore(context = get()) }
        // The six arguments are fetched at creation time. Any that resolve to the singles below
        // are the same shared objects seen by every other consumer.
        module.factory {
            MeetingSessionUseCase(
                appConfig = get(),
                networkConfig = get(),
                sessionStore = get(),
                meetingLocalStore = get(),
                connMgr = get(),
                app = get(),
            )
        }
        // AppSettings, BuildInterface, AppConfig, MeetingLocalStore and ServerConfig are singles.
        // Each is built at most once per Koin container and shared by every definition above that
        // resolves its type.
        module.single {
            AppSettings()
        }
        module.single {
            BuildInterface()
        }
        module.single {
            AppConfig()
        }
        // The context resolved here is captured once and held by the shared MeetingLocalStore for
        // as long as the container lives.
        module.single { MeetingLocalStore(context = get()) }
        module.single {
            ServerConfig()
        }
        // ConnectionManager remains a factory, so each consumer gets its own instance. Its
        // networkConfig argument is resolved again on each creation.
        module.factory {
            ConnectionManager(networkConfig = get())
        }
    }
}
