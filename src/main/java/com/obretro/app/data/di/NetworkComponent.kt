package com.obretro.app.data.di

import com.obretro.app.data.api.ApiService
import com.obretro.app.data.api.ServerApiService

import dagger.Component

import javax.inject.Singleton

/**
 * Dagger component that is responsible to provide instances of ApiService (Retrofit interface)
 */
@Singleton
@Component(modules = [NetworkModule::class])
interface NetworkComponent {
    /**
     * Dagger provides an instance of ApiService
     *
     * @return retrofit interface ApiService
     */
    fun getApiService(): ApiService

    /**
     * Dagger provides an instance of ServerApiService
     *
     * @return retrofit interface ServerApiService
     */
    fun getServerApiService(): ServerApiService
}
