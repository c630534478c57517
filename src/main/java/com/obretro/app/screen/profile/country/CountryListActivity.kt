/*
 * Screen for choosing a country, started with the current country name under COUNTRY. onCreate
 * reads that name, injects the presenter through Dagger, builds the adapter around the name and
 * asks the presenter to load. The presenter sends the list back through showCountries, which fills
 * the adapter. Each tap sets RESULT_OK with the tapped name under COUNTRY but leaves the screen
 * open, so the caller gets the last tap.
 */
package com.obretro.app.screen.profile.country

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.Country
import kotlinx.android.synthetic.main.activity_country_list.*
import javax.inject.Inject

class CountryListActivity : BaseActivity(), CountryListContract.View,
    CountryAdapter.CountrySelectListener {

    override fun getContext(): Context = this

    @Inject
    lateinit var presenter: CountryListPresenter

    lateinit var adapter: CountryAdapter

    private var selectedCountry: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_list)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The starting intent is expected to carry this extra, because the value goes into a
        // non-null String.
        selectedCountry = intent.getStringExtra(COUNTRY)
        // Injection has to happen before presenter.fetchCountries() below, since presenter is
        // lateinit.
        DaggerCountryListComponent
            .builder()
            .countryListPresenterModule(CountryListPresenterModule(this))
            .repositoryComponent(repositoryComponent)
            .build()
            .inject(this)

        adapter = CountryAdapter(getContext(), selectedCountry,this)
        recyclerView.layoutManager =
            LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        presenter.fetchCountries()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The up arrow closes the screen, and any result set by an earlier tap is kept.
        if (item != null && item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onListItemSelected(country: String) {
        selectedCountry = country
        val result = Intent()
        result.putExtra(COUNTRY, selectedCountry)
        // Runs on every tap and overwrites the previous result; it does not finish the activity.
        setResult(Activity.RESULT_OK, result)
    }

    override fun showLoader(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun isActive(): Boolean = true

    override fun showCountries(data: List<Country>) {
        adapter.setCollection(data)
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(container, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(container, error, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        /**
         * The same key names both the incoming extra and the returned result.
         */
        const val COUNTRY = "country"
    }
}
