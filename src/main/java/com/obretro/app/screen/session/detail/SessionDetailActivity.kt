/*
 * Shows one session received through the intent, lets the user expand its details, lists its
 * recordings and starts the join flow. onCreate builds a Dagger component that injects the
 * presenter. Each resume or swipe asks the presenter for the session, which comes back through
 * showSessionDetail; for sessions that are not live this in turn requests recordings. Joining asks
 * the presenter for OTData, and onOTDataRecieved then opens either the lobby or, when skipLobby
 * was set by a returning activity result, the session console directly.
 */
package com.obretro.app.screen.session.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.obretro.app.R
import com.obretro.app.base.BaseActivity
import com.obretro.app.data.model.OTData
import com.obretro.app.data.model.Recording
import com.obretro.app.data.model.Session
import com.obretro.app.databinding.RecordingViewBinding
import com.obretro.app.databinding.SessionDetailBinding
import com.obretro.app.screen.session.console.SessionConsoleActivity
import com.obretro.app.screen.session.lobby.LobbyActivity
import com.obretro.app.screen.video.VideoPlayerActivity
import com.obretro.app.util.KudoRole
import com.obretro.app.util.SessionType
import kotlinx.android.synthetic.main.activity_session_detail.*
import javax.inject.Inject

class SessionDetailActivity : BaseActivity(), SessionDetailContract.View {

    @Inject
    lateinit var presenter: SessionDetailPresenter
    lateinit var session: Session
    lateinit var layoutManager: LinearLayoutManager
    private lateinit var adapter: RecordingListAdapter
    private var recordings: MutableList<Recording>? = null
    /**
     * Set to true only in onActivityResult, then read and reset by onOTDataRecieved, so it affects
     * just the next delivery of OTData.
     */
    var skipLobby = false
    lateinit var otData: OTData
    lateinit var binding: SessionDetailBinding

    companion object{
        const val ARG_SESSION = "session"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_session_detail)
        binding.home.setOnClickListener {
            // finishAfterTransition exists only from Lollipop on, so older devices fall back to a
            // plain finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition()
            } else {
                finish()
            }
        }
        // Must run before the component is built, because session.id is handed to the presenter
        // module; a missing extra fails here since session is non-null.
        session = intent.getParcelableExtra(ARG_SESSION)

        val id : String = session.id
        // The presenter module receives this view, the session id, the stored user id under
        // "user_id_v1" and the role string "participant".
        DaggerSessionDetailComponent.builder()
                .repositoryComponent(repositoryComponent)
                .sessionDetailPresenterModule(SessionDetailPresenterModule(this, id, pref
                        .getStringValue("user_id_v1"), "participant"))
                .build()
                .inject(this)

        binding.session = session
        adapter = RecordingListAdapter(this,
                listItemSelectListener
        )
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        binding.showDetails.setOnClickListener{
            // Acts as a toggle: when the details are visible, they collapse together with the
            // thumbnail and the button is deactivated.
            if(binding.details.visibility == View.VISIBLE){
                binding.showDetails.isActivated = false
                binding.details.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                return@setOnClickListener
            }
            binding.showDetails.isActivated = true
            binding.details.visibility = View.VISIBLE
            // Hide the thumbnail when there is no image or only the default placeholder
            if(session.image?.thumbnailUrl?.contains("thumb_default_image") != false){
                binding.thumbnail.visibility = View.GONE
            }
            else{
                binding.thumbnail.visibility = View.VISIBLE
            }
        }
        binding.swipeContainer.setOnRefreshListener {
            refresh()
        }

        binding.join.setOnClickListener {
            // The participant permission requirement is passed as the forLobby argument.
            presenter.fetchOpenTokData(session.requiresPermissionToJoin(KudoRole.Participant))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1234 is the request code used by gotoSessionConsole; when the console returns 4321, data
        // is fetched again and skipLobby sends the user straight back to the console.
        if(requestCode == 1234 && resultCode == 4321){
            skipLobby = true
            presenter.fetchOpenTokData(false)
        }
        else if(requestCode == 9876 && resultCode == Activity.RESULT_OK){
            // user completed from lobby view
            skipLobby = true
            // Same path after the lobby (request 9876) finishes with RESULT_OK: the next OTData
            // goes directly to the console.
            presenter.fetchOpenTokData(false)
        }
    }

    private fun refresh() {
        presenter.fetchSession()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume reloads the session on first display and again after
        // returning from the player, lobby or console.
        refresh()
    }

    private val listItemSelectListener = object : RecordingListAdapter.RecordingSelectListener {
        override fun onListItemSelected(binding: RecordingViewBinding, model: Recording) {
            val intent = Intent(this@SessionDetailActivity, VideoPlayerActivity::class.java)
            intent.putExtra("recording", model)
            startActivity(intent)
        }
    }

    override fun showLoader(show: Boolean) {
        // post queues the change on the view's message queue instead of setting the indicator
        // immediately.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = show
        }
    }

    override fun showSessionDetail(session: Session) {
        this.session = session
        binding.session = session
        // Live sessions skip the recordings request, so their list keeps whatever it showed
        // before.
        if (!session.isLive()) {
            presenter.fetchRecordings()
        }
    }

    override fun showRecordings(recordings: List<Recording?>?) {
        // A null list leaves both the adapter and the label unchanged; the label is shown only for
        // a non-empty list.
        if (recordings != null) {
            this.recordings = recordings as? MutableList<Recording>
            adapter.setCollection(recordings as List<Recording>)
            if (recordings != null && !recordings.isEmpty()) {
                recordingsLabel.visibility = View.VISIBLE
            } else {
                recordingsLabel.visibility = View.GONE
            }
        }
    }

    override fun onOTDataRecieved(data: OTData, forLobby: Boolean) {
        this.otData = data
        // The forLobby argument is not read here; the choice depends on skipLobby alone.
        if(!skipLobby){
            val intent = Intent(this, LobbyActivity::class.java)
            intent.putExtra("session", session)
            intent.putExtra("credentials", this.otData)
            startActivityForResult(intent, 9876)
        }
        else {
            gotoSessionConsole(otData)
        }
        // Reset in both branches so that the next press of join goes through the lobby again.
        skipLobby = false
    }

    fun gotoSessionConsole(otData: OTData){
        val intent = Intent(this@SessionDetailActivity, SessionConsoleActivity::class.java)
        intent.putExtra("OT_data", otData)
        intent.putExtra("session", session)
        intent.putExtra("sessionType", SessionType.Normal)
        intent.putExtra("user_role", KudoRole.Participant)
        // Request code 1234 is what onActivityResult checks to decide whether to rejoin without
        // the lobby.
        startActivityForResult(intent, 1234)
    }

    override fun showSnackbar(message: String) {
        Snackbar.make(binding.title, message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Always reports active, regardless of the activity lifecycle.
     */
    override fun isActive(): Boolean = true

    override fun getContext(): Context = this

    override fun showNetworkConnectionError(error: String) {
        Snackbar.make(binding.title, error, Snackbar.LENGTH_LONG).show()
    }

}
