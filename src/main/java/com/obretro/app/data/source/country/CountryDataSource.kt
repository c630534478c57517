/*
 * Declares the single fetch that returns the list of countries, shared by the remote source and
 * the repository.
 */
package com.obretro.app.data.source.country

import com.obretro.app.data.model.Country

import io.reactivex.Single

interface CountryDataSource {

    fun fetchCountries(): Single<List<Country>>

}
