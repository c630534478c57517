package com.obretro.app.data.di

import android.util.Log

import com.google.gson.Gson
import com.obretro.app.BuildConfig
import com.google.gson.GsonBuilder
import com.obretro.app.data.api.ApiService
import com.obretro.app.data.api.HeaderInterceptor
import com.obretro.app.data.api.ServerApiService
import com.obretro.app.util.serializer.IntValueDeserializer
import com.obretro.app.util.serializer.LongValueDeserializer

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Named
import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Modules which provide instances to ApiService (annotated with @Singleton)
 * HttpClient, Gson and Retrofit objects used to perform an API call are available from here
 *
 * @property locale is the language (default: english) selected by the user just before login is performed
 * @property authToken is the user token received once login is successfully performed
 * @property baseUrl is the base url used to perform API calls
 */
@Module
class NetworkModule(
        private val locale: String = "en",
        private val authToken: String?,
        private val baseUrl: String
) {

    /**
     * Provides the same base url of the one used to initialize the object
     */
    @Singleton
    @Provides
    @Named("app_base_url")
    fun providesBaseUrl(): String = baseUrl

    /**
     * Provides the base url of the server
     */
    @Singleton
    @Provides
    @Named("server_base_url")
    fun providesServerBaseUrl(): String = BuildConfig.SERVER_BASE_URL

    /**
     * Provides an instance of OkHttp with logs enabled
     *
     * @return okHttp Object
     */
    @Singleton
    @Provides
    @Named("app")
    fun provideHttpClient(): OkHttpClient {
        // In debug builds every request and response line is routed to Logcat under one shared tag.
        // The server client below uses the same tag.
        val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            Log.i("myLog-HTTP", message)
        })
        // In debug builds BODY writes full headers and bodies for every call, including request
        // payloads and JSON responses. Release builds log nothing.
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // Application interceptors run in the order they are added. The logger therefore sees the
        // request before HeaderInterceptor adds its headers, so those headers do not appear in the
        // logged request.
        return OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(HeaderInterceptor(locale = locale, authToken = authToken))
                .build()
    }

    /**
     * Provides an instance of OkHttp for Server calls with logs enabled
     *
     * @return okHttp Object
     */
    @Singleton
    @Provides
    @Named(value = "server")
    fun provideServerHttpClient(): OkHttpClient {
        // This logger is a separate instance from the app client's, but it writes under the same
        // tag, so both clients' traffic interleaves in Logcat.
        val interceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            Log.i("myLog-HTTP", message)
        })
        // BODY also applies here, so DeviceInfo payloads and server lists are written to the log
        // in full.
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        // Only connection setup is limited to 8 seconds; read and write timeouts keep OkHttp's
        // defaults. HeaderInterceptor receives the fixed string "7.4" as authToken, not the
        // module's authToken, so these calls never carry the logged-in user's token from here.
        return OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .addInterceptor(HeaderInterceptor(locale = locale, authToken = "7.4"))
                .build()
    }

    /**
     * Provide a Gson object that is needed by Retrofit in order to perform API calls
     *
     * @return Gson object
     */
    @Singleton
    @Provides
    fun provideGson(): Gson = GsonBuilder()
            .registerTypeAdapter(Int::class.java, IntValueDeserializer())
            .registerTypeAdapter(Long::class.java, LongValueDeserializer())
            .create()

    /**
     * @param okHttpClient is the okHttp object created by @OkHttpClient method
     * @param gson is the Gson object to serialise/deserialise content
     *
     * @return Retrofit instance
     */
    @Singleton
    @Provides
    @Named("app")
    fun provideRetrofitForApp(
            @Named(value = "app") okHttpClient: OkHttpClient,
            gson: Gson,
            @Named("app_base_url") baseUrl: String): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()

    /**
     * Provides an instance of ApiService to perform API calls
     *
     * @return Retrofit service
     */
    @Singleton
    @Provides
    internal fun provideAppApiService(
            @Named(value = "app") retrofit: Retrofit): ApiService = retrofit.create(ApiService::class.java)

    /**
     * @param okHttpClient is the okHttp object created by @OkHttpClient method
     * @param gson is the Gson object to serialise/deserialise content
     *
     * @return Retrofit instance
     */
    @Singleton
    @Provides
    @Named("server")
    fun provideRetrofitForServer(
            @Named(value = "server") okHttpClient: OkHttpClient,
            gson: Gson,
            @Named("server_base_url") baseUrl: String): Retrofit =
            Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okHttpClient)
                    .build()

    /**
     * Provides an instance of ServerApiService to perform API calls on the servers
     *
     * @return Retrofit service
     */
    @Singleton
    @Provides
    internal fun provideServerApiService(
            @Named(value = "server") retrofit: Retrofit): ServerApiService = retrofit.create(ServerApiService::class.java)
}
