package com.obretro.app.data.di

import android.app.Application

import com.obretro.app.data.api.ApiService
import com.obretro.app.data.api.ServerApiService
import com.obretro.app.data.source.country.CountryDataSource
import com.obretro.app.data.source.country.CountryRemoteDataSource
import com.obretro.app.data.source.document.DocumentDataSource
import com.obretro.app.data.source.document.DocumentRemoteDataSource
import com.obretro.app.data.source.event.EventDataSource
import com.obretro.app.data.source.event.EventRemoteDataSource
import com.obretro.app.data.source.message.MessageDataSource
import com.obretro.app.data.source.message.MessageRemoteDataSource
import com.obretro.app.data.source.poll.PollDataSource
import com.obretro.app.data.source.poll.PollRemoteDataSource
import com.obretro.app.data.source.recording.RecordingDataSource
import com.obretro.app.data.source.recording.RecordingRemoteDataSource
import com.obretro.app.data.source.server.ServerDataSource
import com.obretro.app.data.source.server.ServerRemoteDataSource
import com.obretro.app.data.source.session.SessionDataSource
import com.obretro.app.data.source.session.SessionRemoteDataSource
import com.obretro.app.data.source.user.UserDataSource
import com.obretro.app.data.source.user.UserRemoteDataSource
import com.obretro.app.util.annotation.Remote

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

/**
 * Module which provide instances of the data source
 */
@Module(includes = [NetworkModule::class])
class RepositoryModule {

    /**
     * It provides an instance of UserRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteUserDataSource(app: Application, apiService: ApiService): UserDataSource =
            UserRemoteDataSource(app, apiService)

    /**
     * It provides an instance of EventRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteEventDataSource(app: Application, apiService: ApiService): EventDataSource =
            EventRemoteDataSource(app, apiService)

    /**
     * It provides an instance of SessionRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteSessionDataSource(app: Application, apiService: ApiService): SessionDataSource =
            SessionRemoteDataSource(app, apiService)

    /**
     * It provides an instance of PollRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemotePollDataSource(app: Application, apiService: ApiService): PollDataSource =
            PollRemoteDataSource(app, apiService)

    /**
     * It provides an instance of DocumentRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteDocumentDataSource(app: Application, apiService: ApiService): DocumentDataSource =
            DocumentRemoteDataSource(app, apiService)

    /**
     * It provides an instance of CountryRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteCountryDataSource(app: Application, apiService: ApiService): CountryDataSource =
            CountryRemoteDataSource(app, apiService)

    /**
     * It provides an instance of MessageRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteMessageDataSource(app: Application, apiService: ApiService): MessageDataSource =
            MessageRemoteDataSource(app, apiService)

    /**
     * It provides an instance of RecordingRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteRecordingDataSource(app: Application, apiService: ApiService): RecordingDataSource =
            RecordingRemoteDataSource(app, apiService)

    /**
     * It provides an instance of ServerRemoteDataSource
     *
     * @param app is the current application running
     * @param apiService is an instance of the retrofit ServerApiService
     */
    @Remote
    @Provides
    @Singleton
    fun provideRemoteServerDataSource(app: Application, apiService: ServerApiService): ServerDataSource =
            ServerRemoteDataSource(app, apiService)
}
