/*
 * Exposes countries to the rest of the app by passing each call to the data source injected under
 * the @Remote qualifier, without caching or changing the result.
 */
package com.obretro.app.data.source.country

import com.obretro.app.data.model.Country
import com.obretro.app.util.annotation.Remote

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class CountryRepository @Inject constructor(
    @Remote private val remoteSource: CountryDataSource
) : CountryDataSource {

    override fun fetchCountries(): Single<List<Country>> {
        return remoteSource.fetchCountries()
    }

}
