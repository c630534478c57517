package com.obretro.app.data.source

import android.content.Context
import android.net.ConnectivityManager
import com.obretro.app.util.exception.NetworkConnectionException
import io.reactivex.Single

/**
 * Base of every remote data source: API calls go through [handleObservable], which fails with
 * [NetworkConnectionException] when the device has no connected network.
 */
open class RemoteDataSource(private val context: Context) {

    @Suppress("UNCHECKED_CAST")
    fun <T> handleObservable(single: Single<*>): Single<T> = Single.defer {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) single as Single<T>
        else Single.error(NetworkConnectionException())
    }
}
