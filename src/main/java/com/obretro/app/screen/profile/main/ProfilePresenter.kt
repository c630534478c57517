/*
 * Loads and saves one user's profile through UserRepository, using the user and profile ids
 * injected by name. Each call raises the Espresso idling counter and shows the loader, runs the
 * repository work on the computation scheduler, then delivers on the UI scheduler. A doFinally
 * step lowers the counter and hides the loader whether the call succeeds or fails. Results reach
 * the view only while isActive() is true, after being mapped from Profile into UserInfo.
 */
package com.obretro.app.screen.profile.main

import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.model.user.UserInfo
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject
import javax.inject.Named

class ProfilePresenter
@Inject constructor(
        private val repository: UserRepository,
        private val schedulerProvider: BaseSchedulerProvider,
        private val view: ProfileContract.View,
        @Named("user_id") private val userId: String,
        @Named("profile_id") private val profileId: String) : ProfileContract.Presenter {

    override fun fetchUserProfile() {
        EspressoIdlingResource.increment()

        if (view.isActive()) {
            view.showLoader(true)
        }
        repository.fetchUserProfile(userId, profileId)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    // Skips the decrement when the idling resource already reports idle, so the
                    // counter is only lowered while it still counts busy work.
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    if (view.isActive()) {
                        view.showLoader(false)
                    }
                }
                .subscribe(object : DefaultObserver<Profile, ProfileContract.View>(view) {

                    override fun onSuccess(profile: Profile) {
                        if (view.isActive()) {
                            view.showProfile(mapToUserData(profile))
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }

                })
    }

    override fun updateProfile(data: UserInfo) {
        EspressoIdlingResource.increment()

        if (view.isActive()) {
            view.showLoader(true)
        }
        repository.updateUserProfile(userId, profileId, data)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.idlingResource.isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    if (view.isActive()) {
                        view.showLoader(false)
                    }
                }
                .subscribe(object : DefaultObserver<Profile, ProfileContract.View>(view) {

                    // A successful save goes to onProfileSaved rather than showProfile, so the
                    // view can tell a save from a load.
                    override fun onSuccess(profile: Profile) {
                        if (view.isActive()) {
                            view.onProfileSaved(mapToUserData(profile))
                        }
                    }

                    override fun onError(code: Int, message: String) {
                        if (view.isActive()) {
                            view.showSnackbar(message)
                        }
                    }

                })
    }

    // Flattens a Profile into UserInfo. userData.profile is the same object as the argument, not a
    // copy, so the nulling below also strips user and image from the caller's Profile. The
    // thumbnail URL and user id are read before that, which is why the order matters: moving the
    // nulling up would leave imageUrl and userId null.
    private fun mapToUserData(profile: Profile): UserInfo {
        val userData = UserInfo()
        userData.userId = profile.user?.id
        userData.profileId = profile.id
        userData.user = profile.user
        userData.profile = profile
        userData.imageUrl = profile.image?.thumbnailUrl
        // User and image are kept on UserInfo itself, so drop them from the nested profile
        userData.profile?.user = null
        userData.profile?.image = null
        return userData
    }
}
