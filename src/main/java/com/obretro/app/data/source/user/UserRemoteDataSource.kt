/*
 * Turns each UserDataSource call into an ApiService request. Every method builds the call on
 * apiService with the same arguments, hands it to the inherited handleObservable, and returns
 * whatever Single that produces. The Context is only passed to the RemoteDataSource superclass,
 * and nothing is kept besides the two injected references.
 */
package com.obretro.app.data.source.user

import android.content.Context
import com.obretro.app.data.api.ApiService
import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.model.login.LoginResponse
import com.obretro.app.data.model.login.LoginStatus
import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.model.user.User
import com.obretro.app.data.model.user.UserInfo
import com.obretro.app.data.source.RemoteDataSource
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class UserRemoteDataSource @Inject constructor(
    context: Context,
    val apiService: ApiService
) : RemoteDataSource(context), UserDataSource {

    override fun login(data: LoginRequest): Single<LoginResponse> =
        handleObservable(apiService.login(data))

    override fun checkLoginStatus(data: LoginRequest): Single<LoginStatus> =
        handleObservable(apiService.checkLoginStatus(data))

    /**
     * logout yields a Retrofit Response with an untyped body, so callers get the HTTP status and
     * headers rather than a parsed model.
     */
    override fun logout(data: LoginRequest): Single<Response<Any?>> =
        handleObservable(apiService.logout(data))

    override fun fetchUserProfile(userId: String, profileId: String): Single<Profile> =
        handleObservable(apiService.fetchUserProfile(userId, profileId))

    /**
     * Forwards to apiService.updateProfile, whose name differs from this method's.
     */
    override fun updateUserProfile(
        userId: String,
        profileId: String,
        data: UserInfo
    ): Single<Profile> =
        handleObservable(apiService.updateProfile(userId, profileId, data))

    override fun updatePassword(userId: String, data: User): Single<User> =
        handleObservable(apiService.updatePassword(userId, data))
}
