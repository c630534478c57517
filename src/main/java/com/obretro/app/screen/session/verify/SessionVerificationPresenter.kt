/*
 * Checks a session hash with the server and reports the outcome to the view, choosing the
 * large-session, broadcast or adhoc repository call from the session type and user role. Each
 * request subscribes on the computation scheduler and delivers on the UI scheduler. Each one
 * raises the Espresso idling counter before it starts and lowers it in doFinally. Failures go
 * through ErrorMessageFactory, where codes 401 and 420 mark an expired token. The same presenter
 * also checks the auth token by fetching the user profile, and it fetches server info for the hash
 * and device.
 */
package com.obretro.app.screen.session.verify

import com.obretro.app.base.interfaces.context
import com.obretro.app.base.interfaces.isActive
import android.util.Log

import com.google.gson.Gson
import com.obretro.app.base.interfaces.LoadDataView
import com.obretro.app.data.model.AdhocVerificationResponse
import com.obretro.app.data.model.DeviceInfo
import com.obretro.app.data.model.ServerInfo
import com.obretro.app.data.model.user.Profile
import com.obretro.app.data.observer.DefaultObserver
import com.obretro.app.data.observer.ResponseObserver
import com.obretro.app.data.source.server.ServerRepository
import com.obretro.app.data.source.session.SessionRepository
import com.obretro.app.data.source.user.UserRepository
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType
import com.obretro.app.util.espressoHelper.EspressoIdlingResource
import com.obretro.app.util.exception.ErrorMessageFactory
import com.obretro.app.util.scheduler.BaseSchedulerProvider

import javax.inject.Inject

class SessionVerificationPresenter @Inject constructor(
        private val sessionRepository: SessionRepository,
        private val userRepository: UserRepository,
        private val serverRepository: ServerRepository,
        private val schedulerProvider: BaseSchedulerProvider,
        private val view: SessionVerificationContract.View
) : SessionVerificationContract.Presenter {
    /**
     * Runs when verifyHash gets SessionType.Large; the user role plays no part on this path.
     */
    override fun verifyLargeSession(sessionHash: String) {
        EspressoIdlingResource.increment()
        // The loader is hidden again in doFinally, so it clears after success, after an error, or
        // when the subscription is disposed.
        view.showLoader(true)
        sessionRepository.verifyLargeSession(sessionHash)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    // The counter is lowered only while the idling resource reports busy, so a
                    // call that ends when it is already idle leaves the counter as it is.
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    view.showLoader(false)
                }
                .subscribe(object : ResponseObserver<AdhocVerificationResponse, SessionVerificationContract.View>(view) {
                    override fun onSuccessResponse(response: AdhocVerificationResponse?) {
                        // A null response makes no view callback, so the view gets no verification
                        // result and only the loader is hidden.
                        response?.let {
                            view.onSessionVerification(true, it.session, "", it.isPinProtected)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()

                        // Without a context no error is classified, and the view hears nothing
                        // about the failure.
                        view.context?.let {
                            val handledException = ErrorMessageFactory.create(it, e)
                            // Code 420 calls onTokenExpired(true) and code 401 calls
                            // onTokenExpired(false).
                            if (handledException.code == 401 || handledException.code == 420) {
                                view.onTokenExpired(if (handledException.code == 420) true else false)
                            } else {
                                Log.d("myLog_test", "${handledException.message}")
                            }

                            // This check runs after the token handling, so an expired token also
                            // reports a failed verification; for example, code 420 gives
                            // onTokenExpired(true) and then onSessionVerification(false, null,
                            // message, false).
                            if (handledException.code >= 300) {
                                view.onSessionVerification(false, null, handledException.message, false)
                            } else {
                                // The error body may still hold a valid verification response
                                try {
                                    // For codes below 300 the error body is read as a verification
                                    // response, and it counts as success only if it holds a
                                    // session id; a parse exception or a missing id reports
                                    // failure with the handled message.
                                    val verificationResponse = Gson().fromJson(handledException.body, AdhocVerificationResponse::class.java)
                                    if (verificationResponse?.session?.id != null) {
                                        view.onSessionVerification(true, verificationResponse.session, "", verificationResponse.isPinProtected)
                                    } else {
                                        view.onSessionVerification(false, null, handledException.message, false)
                                    }
                                } catch (e: Exception) {
                                    view.onSessionVerification(false, null, handledException.message, false)
                                }
                            }
                        }

                    }

                    // This overload gives a code and message directly and reports failure with
                    // that message, without any token-expiry check.
                    override fun onError(code: Int, errorMessage: String) {
                        view.onSessionVerification(false, null, errorMessage, false)
                    }

                })
    }

    /**
     * The if/else expression gives the single that the chain subscribes to: viewers use the
     * broadcast endpoint and every other role uses the adhoc endpoint. Loader, idling and error
     * handling match verifyLargeSession line for line.
     */
    private fun verifyAdhocSession(isViewer: Boolean, sessionHash: String) {
        EspressoIdlingResource.increment()
        view.showLoader(true)
        if (isViewer){
            sessionRepository.verifyBroadcastSession(sessionHash)
        }else {
            sessionRepository.verifyAdhocSession(sessionHash)
        }.subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                    view.showLoader(false)
                }
                .subscribe(object : ResponseObserver<AdhocVerificationResponse, SessionVerificationContract.View>(view) {
                    override fun onSuccessResponse(response: AdhocVerificationResponse?) {
                        response?.let {
                            view.onSessionVerification(true, it.session, "", it.isPinProtected)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()

                        view.context?.let {
                            val handledException = ErrorMessageFactory.create(it, e)
                            if (handledException.code == 401 || handledException.code == 420) {
                                view.onTokenExpired(if (handledException.code == 420) true else false)
                            } else {
                                Log.d("myLog_test", "${handledException.message}")
                            }

                            if (handledException.code >= 300) {
                                view.onSessionVerification(false, null, handledException.message, false)
                            } else {
                                // The error body may still hold a valid verification response
                                try {
                                    val verificationResponse = Gson().fromJson(handledException.body, AdhocVerificationResponse::class.java)
                                    if (verificationResponse?.session?.id != null) {
                                        view.onSessionVerification(true, verificationResponse.session, "", verificationResponse.isPinProtected)
                                    } else {
                                        view.onSessionVerification(false, null, handledException.message, false)
                                    }
                                } catch (e: Exception) {
                                    view.onSessionVerification(false, null, handledException.message, false)
                                }
                            }
                        }

                    }

                    override fun onError(code: Int, errorMessage: String) {
                        view.onSessionVerification(false, null, errorMessage, false)
                    }

                })
    }

    /**
     * Only SessionType.Large takes the large-session path; every other type is split by whether
     * the role is Viewer.
     */
    override fun verifyHash(type: SessionType, userRole: KudoRole, sessionHash: String) {
        if (type == SessionType.Large) {
            verifyLargeSession(sessionHash)
        } else {
            verifyAdhocSession(userRole == KudoRole.Viewer, sessionHash)
        }
    }

    /**
     * Null ids are sent as empty strings. No loader is shown, and the only result is
     * onAuthTokenStatus.
     */
    override fun verifyToken(userId: String?, profileId: String?) {
        EspressoIdlingResource.increment()
        userRepository.fetchUserProfile(userId ?: "", profileId ?: "")
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                }
                .subscribe(object : DefaultObserver<Profile, SessionVerificationContract.View>(view) {
                    override fun onSuccess(response: Profile) {
                        // On success the view is told only while it is active; otherwise the
                        // result is dropped.
                        if (view.isActive) {
                            view.onAuthTokenStatus(true)
                        }
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()

                        view.context?.let {
                            val handledException = ErrorMessageFactory.create(it, e)
                            // Only 401 and 420 report an invalid token; any other failure, such as
                            // a 500, reports the token as valid. If there is no context, no status
                            // is reported at all.
                            when (handledException.code) {
                                401, 420 -> view.onAuthTokenStatus(false)
                                else -> view.onAuthTokenStatus(true)
                            }
                        }

                    }

                    // Errors that arrive through this overload produce no token status.
                    override fun onError(code: Int, errorMessage: String) {}

                })
    }

    /**
     * Returns its result through onServerInfoReceived: true with the info on success, or false
     * with null after an error snackbar. No loader is shown here.
     */
    override fun getServerInfo(sessionHash: String, data: DeviceInfo) {
        EspressoIdlingResource.increment()
        serverRepository.getServerInfo(sessionHash, data)
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.ui())
                .doFinally {
                    if (!EspressoIdlingResource.getIdlingResource().isIdleNow) {
                        EspressoIdlingResource.decrement()
                    }
                }
                .subscribe(object : DefaultObserver<ServerInfo, SessionVerificationContract.View>(view, false) {
                    override fun onSuccess(info: ServerInfo) {
                        if (view.isActive) {
                            view.onServerInfoReceived(info, true)
                        }
                    }

                    // Both the snackbar and the failure callback are skipped when the view is
                    // inactive.
                    override fun onError(code: Int, errorMessage: String) {
                        if (view.isActive) {
                            view.showSnackbar(errorMessage)
                            view.onServerInfoReceived(null, false)
                        }
                    }
                })
    }
}
