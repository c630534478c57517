/*
 * Registers a Koin module that builds the app's HTTP stack: named interceptor singletons, a
 * resource provider, and three Retrofit services. Each service binding looks up interceptors by
 * qualifier and hands them to createHttpClient, which fixes their order in one OkHttp client per
 * service. The mapper client gets no extra or refresh-token interceptor, while the API and meeting
 * clients differ only in their header and extra interceptors. Because every binding is a single,
 * one interceptor instance is shared by all clients that resolve it.
 */
package com.obretro.app.di

import android.content.Context
import android.content.pm.ApplicationInfo
import api.ApiService
import api.MapperApiService
import api.MeetingApiService
import com.google.gson.Gson
import device.DeviceInfoProvider
import interceptor.ApiExtraInterceptor
import interceptor.ApiHeaderInterceptor
import interceptor.LoggedInFromOtherDeviceInterceptor
import interceptor.MapperHeaderInterceptor
import interceptor.MeetingExtraInterceptor
import interceptor.MeetingHeaderInterceptor
import interceptor.RefreshTokenInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import platform.AppEventNotifier
import platform.ResourceProvider
import platform.ResourceProviderImpl
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.create
import storage.AppSettings
import storage.BuildInterface
import storage.MeetingLocalStore
import token.TokenManager
import vd.g_2
import java.util.concurrent.TimeUnit

val remoteDataSourceModule = module {
    // All interceptors are bound as the same Interceptor type, so each binding is keyed by a
    // qualifier built from its concrete class, and every lookup must pass that same qualifier to
    // get the right one.
    single<Interceptor>(qualifier<ApiHeaderInterceptor>()) {
        ApiHeaderInterceptor(
            appSettings = get<AppSettings>(),
            refreshTokenInterceptor = get<TokenManager>()
        )
    }
    single<Interceptor>(qualifier<MapperHeaderInterceptor>()) {
        MapperHeaderInterceptor(
            appSettings = get<AppSettings>(),
            buildInterface = get<BuildInterface>(),
        )
    }
    single<Interceptor>(qualifier<MeetingHeaderInterceptor>()) {
        MeetingHeaderInterceptor(
            appSettings = get<AppSettings>(),
            meetingLocalStore = get<MeetingLocalStore>(),
        )
    }
    single<Interceptor>(qualifier<ApiExtraInterceptor>()) {
        ApiExtraInterceptor(
            appSettings = get<AppSettings>(),
        )
    }
    single<Interceptor>(qualifier<MeetingExtraInterceptor>()) {
        MeetingExtraInterceptor(
            meetingLocalStore = get<MeetingLocalStore>(),
        )
    }
    // This binding and the other-device binding below resolve the same four dependencies, so both
    // share the single TokenManager and ResourceProvider instances.
    single<Interceptor>(qualifier<RefreshTokenInterceptor>()) {
        RefreshTokenInterceptor(
            tokenManager = get<TokenManager>(),
            resourceProvider = get<ResourceProvider>(),
            deviceInfoProvider = get<DeviceInfoProvider>(),
            appEventNotifier = get<AppEventNotifier>(),
        )
    }
    single<Interceptor>(qualifier<LoggedInFromOtherDeviceInterceptor>()) {
        LoggedInFromOtherDeviceInterceptor(
            tokenManager = get<TokenManager>(),
            resourceProvider = get<ResourceProvider>(),
            deviceInfoProvider = get<DeviceInfoProvider>(),
            appEventNotifier = get<AppEventNotifier>(),
        )
    }
    single<Interceptor>(qualifier<HttpLoggingInterceptor>()) {
        // Tests the debuggable bit of the application flags, so a build with FLAG_DEBUGGABLE set
        // gets BODY logging of headers and bodies. Any other build gets NONE, which keeps the
        // interceptor in the chain but logs nothing.
        val debuggable =
            (get<Context>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        HttpLoggingInterceptor().apply {
            level = if (debuggable) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }
    }
    // Koin resolves bindings only when first requested, so the interceptors above can depend on
    // this provider even though it is declared after them.
    single<ResourceProvider> {
        ResourceProviderImpl(
            application = get<Context>(),
        )
    }

    single<MapperApiService> {
        // Passing null for the extra and refresh-token interceptors makes createHttpClient leave
        // them out of this client's chain.
        val client = createHttpClient(
            httpLoggingInterceptor = get<Interceptor>(qualifier<HttpLoggingInterceptor>()),
            headerInterceptor = get<Interceptor>(qualifier<MapperHeaderInterceptor>()),
            extraInterceptor = null,
            refreshTokenInterceptor = null,
            loggedInFromOtherDeviceInterceptor = get<Interceptor>(qualifier<LoggedInFromOtherDeviceInterceptor>())
        )

        val buildInterface = get<BuildInterface>()
        buildInterface.environment

        // Built like the other two services, with a fresh Gson and the same call adapter, but
        // against its own base URL.
        Retrofit.Builder()
            .baseUrl("https://mapper.service.example")
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(
                    Gson(),
                ),
            )
            .addCallAdapterFactory(g_2())
            .build()
            .create(MapperApiService::class.java)
    }


    single<ApiService> {
        val httpLoggingInterceptor =
            get<Interceptor>(qualifier<HttpLoggingInterceptor>())
        val headerInterceptor = get<Interceptor>(qualifier<ApiHeaderInterceptor>())
        val refreshTokenInterceptor = get<Interceptor>(qualifier<RefreshTokenInterceptor>())
        val loggedInFromOtherDeviceInterceptor = get<Interceptor>(qualifier<LoggedInFromOtherDeviceInterceptor>())
        val extraInterceptor = get<Interceptor>(qualifier<ApiExtraInterceptor>())
        val client = createHttpClient(
            httpLoggingInterceptor = httpLoggingInterceptor,
            headerInterceptor = headerInterceptor,
            extraInterceptor = extraInterceptor,
            refreshTokenInterceptor = refreshTokenInterceptor,
            loggedInFromOtherDeviceInterceptor = loggedInFromOtherDeviceInterceptor
        )

        // The reified create() extension infers ApiService from the binding's declared type, so no
        // class argument is needed.
        Retrofit.Builder()
            .baseUrl("https://api.service.example")
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(
                    Gson(),
                ),
            )
            .addCallAdapterFactory(g_2())
            .build()
            .create()
    }

    // Shares the base URL, logging, refresh and other-device interceptors with ApiService, and
    // differs only in its header and extra interceptors.
    single<MeetingApiService> {
        val httpLoggingInterceptor =
            get<Interceptor>(qualifier<HttpLoggingInterceptor>())
        val headerInterceptor = get<Interceptor>(qualifier<MeetingHeaderInterceptor>())
        val refreshTokenInterceptor = get<Interceptor>(qualifier<RefreshTokenInterceptor>())
        val loggedInFromOtherDeviceInterceptor = get<Interceptor>(qualifier<LoggedInFromOtherDeviceInterceptor>())
        val extraInterceptor = get<Interceptor>(qualifier<MeetingExtraInterceptor>())
        val client = createHttpClient(
            httpLoggingInterceptor = httpLoggingInterceptor,
            headerInterceptor = headerInterceptor,
            extraInterceptor = extraInterceptor,
            refreshTokenInterceptor = refreshTokenInterceptor,
            loggedInFromOtherDeviceInterceptor = loggedInFromOtherDeviceInterceptor
        )

        Retrofit.Builder()
            .baseUrl("https://api.service.example")
            .client(client)
            .addConverterFactory(
                GsonConverterFactory.create(
                    Gson(),
                ),
            )
            .addCallAdapterFactory(g_2())
            .build()
            .create()
    }
}

/**
 * Each call starts from a new builder, so each service gets a separate OkHttpClient with its own
 * connection pool and dispatcher.
 */
fun createHttpClient(
    httpLoggingInterceptor: Interceptor,
    headerInterceptor: Interceptor,
    extraInterceptor: Interceptor?,
    refreshTokenInterceptor: Interceptor?,
    loggedInFromOtherDeviceInterceptor: Interceptor
) = OkHttpClient.Builder().apply {
    // Only connect and read timeouts are set, at 10 and 15 seconds; write and overall call
    // timeouts keep OkHttp's defaults.
    connectTimeout(10, TimeUnit.SECONDS)
    readTimeout(15, TimeUnit.SECONDS)

    // Application interceptors run in the order added on the way out and in reverse on the way
    // back. A request passes header, other-device, extra, refresh-token and then logging before
    // reaching the network, and the response returns through them in the opposite order.
    addInterceptor(headerInterceptor)
    addInterceptor(loggedInFromOtherDeviceInterceptor)
    // Null arguments are skipped, so a chain can be shorter than five interceptors.
    extraInterceptor?.let { addInterceptor(it) }
    refreshTokenInterceptor?.let { addInterceptor(it) }

    // Added last, so it logs the request after every other interceptor has changed it, and it sees
    // the response before any of them do.
    addInterceptor(httpLoggingInterceptor)
}.build()
