/*
 * Pairs the profile screen's view, which shows, confirms or reports on a UserInfo, with a
 * presenter that fetches or saves it.
 */
package com.obretro.app.screen.profile.main

import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.user.UserInfo

interface ProfileContract {
    interface View : LoadDataView {
        fun showProfile(data: UserInfo)
        fun onProfileSaved(data: UserInfo)
        fun showLoader(show: Boolean)
        fun showSnackbar(message: String)
    }
    interface Presenter {
        fun fetchUserProfile()
        fun updateProfile(data: UserInfo)
    }
}
