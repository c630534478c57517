package com.obretro.app.base.interfaces

/**
 * LoadDataView for MVP
 */
interface LoadDataView : BaseView {

    /**
     * Show Network Connection Error
     */

    fun showNetworkConnectionError(error: String)

    /**
     * Token Expired or Someone Else already Login
     */

    fun onTokenExpired(multipleLogin: Boolean)
}
