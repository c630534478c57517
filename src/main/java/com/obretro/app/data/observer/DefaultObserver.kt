/*
 * Base RxJava single observer that turns failures into an error code and message for a
 * LoadDataView. When logout is enabled, it sends session-expiry codes to the view's token handler
 * instead.
 */
package com.obretro.app.data.observer

import com.obretro.app.base.interfaces.context
import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.util.exception.ErrorMessageFactory
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class DefaultObserver<T : Any, V: LoadDataView>(val view: V,
                                                         val logout: Boolean = true) : SingleObserver<T> {
    abstract fun onError(code: Int, message: String)

    override fun onSubscribe(d: Disposable) {

    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // Nothing is reported when the view has no context.
        view.context?.let {
            val error = ErrorMessageFactory.create(it, e)
            if (logout && (error.code == 401 || error.code == 420)) {
                // Passes true only for code 420 and false for 401.
                view.onTokenExpired(error.code == 420)
            } else {
                onError(error.code, error.message)
            }
        }
    }
}
