/*
 * Hosts a participant's view of a large session and switches its audio between the floor and an
 * interpreted language. getInstance packs the session, role, language, config and user details
 * into arguments, and onCreate reads them back. onActivityCreated injects once and feeds the
 * initial config to onConfigFetched. A language pick stores the language as the presenter's
 * transientLanguage, then either ends the current session or asks settingsPresenter for that
 * language's config. When onSessionStatus later reports an unforced disconnect, it starts the
 * stored interpreter audio data. Otherwise it hands the transient language to the presenter.
 */
package com.obretro.app.screen.session.participate.large

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import com.obretro.app.R
import com.obretro.app.base.OTActivity
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.Session
import com.obretro.app.screen.session.participate.DaggerSessionParticipateComponent
import com.obretro.app.screen.session.participate.SessionParticipatePresenterModule
import com.obretro.app.screen.session.participate.regular.SessionParticipateFragment
import com.obretro.app.screen.session.participate.small.LargeSessionParticipatePresenter
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType

import javax.inject.Inject

/**
 * Bundle keys written by getInstance; onCreate reads back every one except the role key.
 */
private const val ARG_SESSION_HASH = "sessionHash"
private const val ARG_USER_ROLE = "user_role"
private const val ARG_SESSION_INFO = "sessionInfo"
private const val ARG_LANGUAGE = "language"
private const val ARG_NAME = "username"
private const val ARG_EMAIL = "userEmail"
private const val ARG_PIN = "pin"

class LargeSessionParticipateFragment : SessionParticipateFragment(), LargeSessionParticipateContract.View {

    @Inject
    lateinit var settingsPresenter: LargeSessionParticipatePresenter

    lateinit var sessionHash: String
    lateinit var userName: String
    lateinit var userEmail: String
    var pin: String? = null
    /**
     * onActivityCreated can run again on the same instance, so this flag keeps injection and the
     * first config step to a single run.
     */
    private var alreadyLoaded = false
    private var sessionInfo: ChildSessionInfo? = null
    /**
     * Config of the floor channel, kept apart from sessionInfo, which holds the
     * interpreted-language config used to restart audio in onSessionStatus.
     */
    private var floorSessionInfo: ChildSessionInfo? = null
    private lateinit var selectedLanguage: Language
    /**
     * Set by any language selection; afterwards onConfigFetched calls endSession(false) right
     * after starting a floor session.
     */
    private var disconnectInterpreter = false

    /**
     * Reads sessionHash, a lateinit, so this must run only after onCreate has assigned it.
     */
    override fun createDaggerComponent() {
        daggerComponent = DaggerSessionParticipateComponent.builder()
                .repositoryComponent(getRepositoryComponent())
                .sessionParticipatePresenterModule(SessionParticipatePresenterModule(this, this, otService, session, pref.getStringValue("user_id_v1"), userRole.raw, sessionHash))
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing strings fall back to empty, and a missing language falls back to the floor
        // language with code "floor".
        arguments?.let {
            sessionHash = it.getString(ARG_SESSION_HASH) ?: ""
            userName = it.getString(ARG_NAME) ?: ""
            userEmail = it.getString(ARG_EMAIL) ?: ""
            pin = it.getString(ARG_PIN)
            selectedLanguage = it.getParcelable<Language>(ARG_LANGUAGE) ?: Language("Floor", "floor")
            sessionInfo = it.getParcelable(ARG_SESSION_INFO)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection and the first config run only once per instance.
        if (!alreadyLoaded) {
            alreadyLoaded = true
            daggerComponent.inject(this)
            otService.handleLargeSession = true
            presenter.sessionType = SessionType.Large
            presenter.isViewer = isViewer()
            // Throws if no session info was passed. A non-floor language is passed by lowercased
            // name, e.g. name "Spanish" gives "spanish", which takes the interpreter branch of
            // onConfigFetched.
            onConfigFetched(
                    sessionInfo!!,
                    if (selectedLanguage.code != "floor")
                        selectedLanguage.name.toLowerCase()
                    else
                        "floor"
            )
            presenter.updateRosterLanguage(selectedLanguage.code)
        }
        // These lines run on every call, so the view state is reapplied after the view is
        // recreated.
        view!!.findViewById<TextView>(R.id.activeCount).visibility = View.INVISIBLE
        view!!.findViewById<TextView>(R.id.currentLanguage).text = selectedLanguage.name
    }

    companion object {
        const val TAG = "large_session_participate"

        fun getInstance(
                session: Session,
                sessionHash: String,
                userRole: KudoRole,
                sessionInfo: ChildSessionInfo,
                selectedLanguage: Language,
                name: String,
                email: String,
                pin: String?
        ): LargeSessionParticipateFragment {
            val fragment = LargeSessionParticipateFragment()
            val args = Bundle()
            args.putParcelable("session", session)
            args.putParcelable(ARG_LANGUAGE, selectedLanguage)
            args.putParcelable(ARG_SESSION_INFO, sessionInfo)
            args.putString(ARG_SESSION_HASH, sessionHash)
            args.putSerializable(ARG_USER_ROLE, userRole)
            args.putString(ARG_NAME, name)
            args.putString(ARG_EMAIL, email)
            args.putString(ARG_PIN, pin)
            args.putSerializable("sessionType", SessionType.Large)
            fragment.arguments = args
            return fragment
        }
    }

    override fun switchLanguage(model: Language) {
        this.selectedLanguage = model
        handleLanguageSelection(model)
    }

    /**
     * Floor shows a snackbar and ends the session. Any other code fetches config by the lowercased
     * name of selectedLanguage, and the reply arrives in onConfigFetched.
     */
    fun handleLanguageSelection(model: Language) {
        disconnectInterpreter = true
        presenter.transientLanguage = model
        if (model.code == "floor") {
            val message = getString(R.string.message_floor_selected)
            showSnackbar(message)
            otService.endSession(false)
        } else {
            settingsPresenter.fetchSessionConfig(
                    selectedLanguage.name.toLowerCase(),
                    userName,
                    userEmail,
                    pin
            )
        }
        presenter.updateRosterLanguage(model.code)
        updateSelectedLanguage(model)
    }

    /**
     * Does nothing while the presenter has no selected language. Muted selects that language, and
     * unmuted falls back to a floor language whose label comes from resources, or "FLOOR" without
     * a context.
     */
    override fun handleVenueAudio(isMicMuted: Boolean) {
        presenter.selectedLanguage?.let {
            if (isMicMuted)
                handleLanguageSelection(it)
            else
                handleLanguageSelection(Language(context?.getString(R.string.label_floor) 
                        ?: "FLOOR", "floor"))
        }
    }

    override fun showLoader(show: Boolean) {
        view!!.findViewById<ProgressBar>(R.id.loader).visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Acts only if a language switch is pending. An unforced disconnect restarts the stored
     * interpreter audio for a non-floor language. A connect or a forced leave applies the pending
     * language through the presenter.
     */
    override fun onSessionStatus(connected: Boolean, forceLeave: Boolean) {
        Log.d("myLog_sessionStatus", "$connected $forceLeave")
        presenter.transientLanguage?.let {
            if (!connected && !forceLeave) {
                if (it.code != "floor") {
                    sessionInfo?.settings?.subscribeMeta?.audioMeta?.data?.let { data ->
                        Log.d("myLog_test", "data: ${data.otSessionId}")
                        otService.startSession(data)
                        // Returns early so the missing-data error below is logged only when the
                        // audio data chain is null.
                        return
                    }
                    Log.e("myLog_test", "Tokbox data not found")
                }
            } else {
                presenter.switchLanguageTo(it)
            }
        }
    }

    /**
     * The language string is compared case-insensitively, so "FLOOR" also takes the floor branch.
     */
    override fun onConfigFetched(sessionInfo: ChildSessionInfo, language: String) {
        if (language.toLowerCase() == "floor") {
            floorSessionInfo = sessionInfo
            // Viewers take the subscribe audio data and other roles take the publish data. The
            // result is also stored on the hosting activity, which must be an OTActivity.
            val data = if (isViewer())
                floorSessionInfo?.settings?.subscribeMeta?.audioMeta?.data
            else 
                floorSessionInfo?.settings?.publishMeta?.data
            (context as OTActivity).otData = data
            data?.let {
                otService.startSession(it, true)
                if (disconnectInterpreter) {
                    otService.endSession(false)
                }
            }
        } else {
            // Only stores the interpreter config and ends the session; the interpreter audio is
            // started later, in onSessionStatus.
            this.sessionInfo = sessionInfo
            otService.endSession(false)
        }
    }
}
