/*
 * Declares the user account contract as Single-returning calls: login, login-status check, logout,
 * profile read and update, and password change. Both UserRemoteDataSource and UserRepository
 * implement it, so the repository can be injected wherever this interface is expected.
 */
package com.obretro.app.data.source.user

import com.obretro.app.data.model.login.LoginRequest
import com.obretro.app.data.model.login.LoginResponse
import com.obretro.app.data.model.login.LoginStatus
import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.model.user.User
import com.obretro.app.data.model.user.UserInfo
import io.reactivex.Single
import retrofit2.Response

interface UserDataSource {

    fun login(data: LoginRequest): Single<LoginResponse>

    fun checkLoginStatus(data: LoginRequest): Single<LoginStatus>

    fun logout(data: LoginRequest): Single<Response<Any?>>

    fun fetchUserProfile(userId: String, profileId: String): Single<Profile>

    fun updateUserProfile(
        userId: String,
        profileId: String,
        data: UserInfo
    ): Single<Profile>

    fun updatePassword(userId: String, data: User): Single<User>
}
