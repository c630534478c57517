/*
 * Defines how the country screen and its presenter talk: the presenter starts loading, and the
 * view shows progress, the list or messages.
 */
package com.obretro.app.screen.profile.country

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.Country

interface CountryListContract {

    interface View : LoadDataView {
        fun showSnackbar(message: String)
        fun showLoader(show: Boolean)
        fun showCountries(data: List<Country>)
    }

    interface Presenter {
        fun fetchCountries()
    }
}
