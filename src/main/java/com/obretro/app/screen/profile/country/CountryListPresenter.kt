/*
 * Loads the country list from the repository on the computation scheduler and delivers it on the
 * UI scheduler. Before the request starts, the Espresso idling counter is raised and the loader is
 * shown. doFinally runs after both success and error, so it lowers the counter and hides the
 * loader in every outcome. Espresso tests can therefore wait for the load to finish. A success
 * fills the view with the list, and an error shows its message.
 */
package com.obretro.app.screen.profile.country

import com.obretro.app.data.model.Country
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.country.CountryRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider
import javax.inject.Inject

class CountryListPresenter @Inject
constructor(
    private val repository: CountryRepository,
    private val schedulerProvider: BaseSchedulerProvider,
    private val view: CountryListContract.View
) : CountryListContract.Presenter {

    override fun fetchCountries() {
        EspressoIdlingResource.increment()
        view.showLoader(true)
        repository.fetchCountries()
            .subscribeOn(schedulerProvider.computation())
            .observeOn(schedulerProvider.ui())
            .doFinally {
                // Only decrements while the resource reports busy, so the counter is not lowered
                // past idle.
                if (!EspressoIdlingResource.idlingResource.isIdleNow) EspressoIdlingResource.decrement()
                view.showLoader(false)
            }
            .subscribe(object : DefaultObserver<List<Country>, CountryListContract.View>(view) {

                override fun onSuccess(data: List<Country>) {
                    view.showCountries(data)
                }

                // The error code is ignored, and only the message reaches the user, as a snackbar.
                override fun onError(code: Int, message: String) {
                    view.showSnackbar(message)
                }
            })
    }
}
