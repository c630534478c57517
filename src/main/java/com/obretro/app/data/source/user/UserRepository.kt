/*
 * Gives callers one UserDataSource entry point by delegating every call to the injected
 * remoteSource, with arguments and the returned Single left untouched. It follows the same shape
 * as SessionRepository. Nothing is cached or transformed, so errors and threading come from the
 * remote source and the subscriber.
 */
package com.obretro.app.data.source.user

import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.model.login.LoginResponse
import com.obretro.app.data.model.login.LoginStatus
import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.model.user.User
import com.obretro.app.data.model.user.UserInfo
import com.obretro.app.util.annotation.Remote
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
open class UserRepository @Inject constructor(
    @param:Remote private val remoteSource: UserDataSource
) : UserDataSource {

    override fun login(data: LoginRequest): Single<LoginResponse> =
        remoteSource.login(data)

    override fun checkLoginStatus(data: LoginRequest): Single<LoginStatus> =
        remoteSource.checkLoginStatus(data)

    override fun logout(data: LoginRequest): Single<Response<Any?>> =
        remoteSource.logout(data)

    override fun fetchUserProfile(userId: String, profileId: String): Single<Profile> =
        remoteSource.fetchUserProfile(userId, profileId)

    override fun updateUserProfile(
        userId: String,
        profileId: String,
        data: UserInfo
    ): Single<Profile> =
        remoteSource.updateUserProfile(userId, profileId, data)

    override fun updatePassword(userId: String, data: User): Single<User> =
        remoteSource.updatePassword(userId, data)
}
