/*
 * Unwraps a Retrofit Response. A successful status passes its possibly null body to the subclass,
 * and other statuses go through DefaultObserver's error handling as an HttpException.
 */
package com.obretro.app.data.observer

import com.obretro.app.base.interfaces.LoadDataView
import retrofit2.HttpException
import retrofit2.Response

abstract class ResponseObserver<T, V: LoadDataView>(view: V) : DefaultObserver<Response<T>, V>(view) {
    abstract fun onSuccessResponse(response: T?)

    override fun onSuccess(response: Response<T>) {
        if (response.isSuccessful) {
            onSuccessResponse(response.body())
        } else {
            onError(HttpException(response))
        }
    }
}
