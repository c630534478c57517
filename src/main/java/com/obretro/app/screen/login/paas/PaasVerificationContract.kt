/*
 * Pairs the verification presenter's single request method with the view callbacks it drives; View
 * extends LoadDataView.
 */
package com.obretro.app.screen.login.paas

import android.graphics.Color
import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.AppServer
import com.obretro.app.data.model.DeviceInfo

interface PaasVerificationContract {
    interface Presenter {
        fun verifyPaas(code: String, data: DeviceInfo)
    }


    interface View : LoadDataView {
        fun onPaasVerification(server: AppServer)
        fun showLoader(show: Boolean)
        /**
         * The default color is white, so callers that pass only a message get a white-styled
         * snackbar.
         */
        fun showSnackbar(message: String, color: Int = Color.WHITE)
    }
}
