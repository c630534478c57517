/*
 * Supplies the country list from the network by calling ApiService.fetchCountries and passing the
 * resulting stream through handleObservable, which this class inherits from RemoteDataSource.
 */
package com.obretro.app.data.source.country

import android.content.Context

import com.obretro.app.data.api.ApiService
import com.obretro.app.data.model.Country
import com.obretro.app.data.source.RemoteDataSource

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Context is only forwarded to the RemoteDataSource constructor and is not kept as a property of
 * this class.
 */
@Singleton
class CountryRemoteDataSource @Inject constructor(
    context: Context,
    val apiService: ApiService
) : CountryDataSource, RemoteDataSource(context) {

    override fun fetchCountries(): Single<List<Country>> {
        return handleObservable(apiService.fetchCountries())
    }

}
