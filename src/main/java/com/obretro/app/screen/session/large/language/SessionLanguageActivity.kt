/*
 * Lists a session's spoken and sign languages and, once one is chosen, asks the presenter for that
 * language's session config before opening the session console. onCreate reads the session and
 * user details from the intent and builds the list: the languages sorted by name, followed by the
 * sign languages sorted by name. If a language matches the language extra, it is selected at once;
 * otherwise the list is shown. The presenter answers through onConfigFetched, which either stores
 * the returned credentials and starts the console, or clears login data and shows the list again.
 * When the console returns, this screen finishes with RESULT_OK.
 */
package com.obretro.app.screen.session.large.language

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.KudoApplication
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.ChildSessionInfo
import com.obretro.app.data.model.Language
import com.obretro.app.data.model.Session
import com.obretro.app.databinding.SessionLanguageListBinding
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType
import com.obretro.app.util.setColor
import kotlinx.android.synthetic.main.activity_session_language.*
import javax.inject.Inject

class SessionLanguageActivity : BaseActivity(), SessionLanguageContract.View, LanguageAdapter.LanguageSelectListener {

    /**
     * Filled by initialize(), which must run before onListItemSelected calls the presenter.
     */
    @Inject
    lateinit var presenter: SessionLanguagePresenter

    private lateinit var adapter: LanguageAdapter

    private var session: Session? = null
    private var sessionHash: String = ""
    private var userRole: KudoRole = KudoRole.Viewer

    lateinit var name: String
    lateinit var email: String

    lateinit var binding: SessionLanguageListBinding
    private var languageParam: String? = null

    private lateinit var sessionLanguages: ArrayList<Language>

    /**
     * Set on each tap and passed to the console as its language extra.
     */
    private var selectedLanguage: Language? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_session_language)
        binding.home.setOnClickListener {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> this.finishAfterTransition()
                else -> finish()
            }
        }
        // Injection has to happen here, before a preselected language below reaches the presenter.
        initialize(true)

        /**
         * Get session from intent.
         */
        session = intent.getParcelableExtra(ARG_SESSION)
        sessionHash = intent.getStringExtra(ARG_SESSION_HASH)
        name = intent.getStringExtra(ARG_NAME)
        email = intent.getStringExtra(ARG_EMAIL)

        // A missing role, or an extra of another type, falls back to Viewer.
        userRole = (intent.getSerializableExtra(ARG_USER_ROLE) as? KudoRole) ?: KudoRole.Viewer
        languageParam = intent.getStringExtra(ARG_LANGUAGE)

        binding.session = session

        adapter = LanguageAdapter(this, this)
        languageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        languageList.adapter = adapter

        sessionLanguages = arrayListOf()
        // The session and its languages list must be non-null here. Sorting uses String.compareTo,
        // which orders by character code, so uppercase names sort before lowercase ones.
        sessionLanguages.addAll(session!!.languages!!.sortedWith(Comparator { o1, o2 -> o1.name.compareTo(o2.name) }))
        if (session!!.signLanguages != null) {
            sessionLanguages.addAll(session!!.signLanguages!!.sortedWith(Comparator { o1, o2 -> o1.name.compareTo(o2.name) }))
        }

        /**
         * Checking if we have a language param here, if we have we should trigger event
         * so that we have our session info for that language to skip language list.
         */
        var hasPreSelected = false
        if (languageParam != null) {
            for (language in sessionLanguages) {
                // A name matches the extra once lowercased with spaces turned into hyphens, e.g.
                // "Sign Language" becomes "sign-language". Only the first match is selected.
                if (language.name.toLowerCase().replace(" ", "-") == languageParam) {
                    hasPreSelected = true
                    onListItemSelected(language)
                    break
                }
            }
        }

        // When a language was preselected, the list stays empty while its config loads. It is
        // filled only if onConfigFetched falls back.
        if (!hasPreSelected) {
            adapter.setCollection(sessionLanguages)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilds the application component and injects again on every resume, replacing the
        // presenter.
        initialize(true)
    }

    override fun showLoader(show: Boolean) {
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(container, message, 3 * 1000).setColor(Color.RED).show()
    }

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(container, error, 3 * 1000).setColor(Color.RED).show()
    }

    /**
     * The view always reports itself active.
     */
    override fun isActive(): Boolean = true

    override fun getContext(): Context = this@SessionLanguageActivity

    override fun onListItemSelected(model: Language) {
        selectedLanguage = model
        // The lowercased name is sent with its spaces kept, unlike the hyphenated form used to
        // match the language extra.
        presenter.fetchSessionConfig(sessionHash, model.name.toLowerCase(),
                name, email)
    }

    override fun onConfigFetched(sessionInfo: ChildSessionInfo, language: String) {
        var authenticateFirst = false
        when {
            // The cases are checked in order. Returned user data is stored first; failing that, a
            // missing login forces the fallback; otherwise the existing login is kept.
            sessionInfo.userData != null -> {
                /**
                 * Setting user credentials.
                 */
                pref.setAuthToken(sessionInfo.userData!!.token)
                val userName = "${sessionInfo.userData!!.firstName} ${sessionInfo.userData!!.lastName}"
                pref.setStringValue("user_id_v1", sessionInfo.userData!!.userId)
                pref.setStringValue("profile_id_v1", sessionInfo.userData!!.profileId)
                pref.setStringValue("first_name_v1", sessionInfo.userData!!.firstName)
                pref.setStringValue("last_name_v1", sessionInfo.userData!!.lastName)
                pref.setStringValue("user_name_v1", userName)
            }
            !pref.isLoggedIn() -> authenticateFirst = true
            else -> {
                pref.getStringValue("user_id_v1")
            }
        }

        when {
            !authenticateFirst -> {
                // After credentials may have changed, the component is rebuilt and fields are
                // injected again before the console starts.
                initialize(true)
                gotoSessionConsole(sessionInfo)
            }
            else -> {
                // On the fallback, the stored login is cleared, an error is shown, and the full
                // list is shown so the user can pick a language by hand.
                pref.clearLoginInformation()
                initialize(true)
                showSnackbar(getString(R.string.error_message_general_try_again))
                languageParam = null
                adapter.setCollection(sessionLanguages)
            }
        }
    }

    private fun gotoSessionConsole(sessionInfo: ChildSessionInfo) {
        // This id is only used for the debug log line below.
        val otSessionId = sessionInfo.settings?.subscribeMeta?.audioMeta?.data?.otSessionId

        Log.d("myLog_sesId", otSessionId.toString())

        /**
         * Redirect to session management activity.
         */
        val intent = Intent(this, SessionConsoleActivity::class.java)
        intent.putExtra("session", session)
        intent.putExtra("sessionInfo", sessionInfo)
        intent.putExtra("sessionHash", sessionHash)
        intent.putExtra("sessionType", SessionType.Large)
        intent.putExtra("user_role", userRole)
        intent.putExtra("language", selectedLanguage)
        intent.putExtra("email", email)
        intent.putExtra("name", name)
        // 3290 is the request code that onActivityResult matches.
        startActivityForResult(intent, 3290)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any result code from the console, including a cancel, finishes this screen with
            // RESULT_OK.
            3290 -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    /**
     * When flag is true, the application component is re-initialized before the Dagger graph is
     * built. Every call in this class passes true.
     */
    private fun initialize(flag: Boolean = false) {
        if (flag) {
            (application as KudoApplication).initializeComponent()
        }
        DaggerSessionLanguageComponent.builder()
                .repositoryComponent(repositoryComponent)
                .sessionLanguagePresenterModule(SessionLanguagePresenterModule(this))
                .build().inject(this)
    }

    /**
     * These are the intent extra keys read in onCreate. The console intent uses its own literal
     * keys, such as "sessionHash" rather than "session_hash".
     */
    companion object {
        const val ARG_SESSION = "session"
        const val ARG_LANGUAGE = "language"
        const val ARG_SESSION_HASH = "session_hash"
        const val ARG_USER_ROLE = "user_role"
        const val ARG_NAME = "name"
        const val ARG_EMAIL = "email"
    }
}
