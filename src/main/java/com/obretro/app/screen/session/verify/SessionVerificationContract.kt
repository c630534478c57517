/*
 * Declares the view–presenter pair for session verification. The activity calls verifyToken,
 * getServerInfo and verifyHash, then reacts to the matching View callbacks onAuthTokenStatus,
 * onServerInfoReceived and onSessionVerification. It also uses showLoader to gate input and
 * showSnackbar to report messages.
 */
package com.obretro.app.screen.session.verify

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.data.model.Session
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType

interface SessionVerificationContract {

    interface View : LoadDataView {

        fun onAuthTokenStatus(isValid: Boolean)

        fun onServerInfoReceived(info: ServerInfo?, success: Boolean)

        fun onSessionVerification(
            verified: Boolean,
            session: Session?,
            message: String,
            isProtected: Boolean
        )

        fun showLoader(show: Boolean)

        /**
         * Callers that omit color pass -1.
         */
        fun showSnackbar(message: String, color: Int = -1)
    }

    interface Presenter {

        fun verifyToken(userId: String?, profileId: String?)

        fun getServerInfo(sessionHash: String, data: DeviceInfo)

        fun verifyHash(type: SessionType, userRole: KudoRole, sessionHash: String)

        fun verifyLargeSession(sessionHash: String)

    }

}
