/*
 * Handles a Retrofit Response and reads paging headers on success. It hands the body, the page
 * number and a last-page flag to the subclass, while error statuses go through DefaultObserver's
 * error routing.
 */
package com.obretro.app.data.observer

import com.obretro.app.base.interfaces.LoadDataView
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import retrofit2.Response

abstract class PaginatedResponseObserver<T, V: LoadDataView>(view: V)
    : DefaultObserver<Response<T>, V>(view) {
    abstract fun onSuccessResponse(response: T?, page: Int, isLastPage: Boolean)

    override fun onSubscribe(d: Disposable) {

    }

    // Returns the current page and the page count read from the response headers.
    private fun getPageInfo(response: Response<T>): Pair<Int, Int> {
        return try {
            val headers = response.headers()
            val itemsTotal = headers["Total"]!!.toInt()
            val itemsPerPage = headers["Per-Page"]!!.toInt()
            val page = headers["Current-Page"]!!.toInt()
            // Example: Total 45 with Per-Page 20 gives ceil(2.25) = 3 pages. Total 0 is raised to
            // a single page.
            Pair(page, Math.ceil(itemsTotal.toDouble() / itemsPerPage).toInt().coerceAtLeast(1))
        } catch (e: Exception) {
            // Any missing or non-numeric header lands here and reports page 1 of 1, so the
            // response is treated as the last page.
            Pair(1,1)
        }
    }

    override fun onSuccess(response: Response<T>) {
        if (response.isSuccessful) {
            val pageInfo = getPageInfo(response)
            val page = pageInfo.first
            val pageCount = pageInfo.second
            // isLastPage is true only when the current page equals the computed page count.
            onSuccessResponse(response.body(), page, page == pageCount)
        } else {
            onError(HttpException(response))
        }
    }
}
