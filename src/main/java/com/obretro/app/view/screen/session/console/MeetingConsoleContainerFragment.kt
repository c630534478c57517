/*
 * Hosts the meeting console: a child navigation host whose screens are switched by events from a
 * MeetingConsoleViewModel, plus a banner view held in the binding. onViewCreated wires the view
 * model's events either to navigation on the child controller or to showNotification. Banner tap
 * actions are small function classes that hold this fragment and call back into navController or
 * navigateToSessionDetail. The session controller is attached in onViewCreated, paused in onPause
 * and resumed in onResume. Banners appear only while the activity view model's
 * updateAvailableState is not false.
 */
package com.obretro.app.view.screen.session.console

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.MeetingConsoleContainerFragmentArgs
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.inflaterFor
import databinding.FragmentMeetingConsoleContainerBinding
import org.koin.android.viewmodel.ext.android.getViewModel as getLifecycleViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class MeetingConsoleContainerFragment : Fragment() {
    val navArgs by navArgs<MeetingConsoleContainerFragmentArgs>()
    /**
     * Taken from the hosting activity, so values read and written here are shared with the
     * activity's other screens.
     */
    val activityViewModel: MainActivityViewModel by lazy {
        requireActivity().getLifecycleViewModel(MainActivityViewModel::class)
    }
    /**
     * Built lazily on first use, handing credential, session, meeting, participant and settings
     * from the navigation arguments to Koin in that order.
     */
    val meetingConsoleViewModel: MeetingConsoleViewModel by lazy {
        getViewModel<MeetingConsoleViewModel> {
            parametersOf(navArgs.credential, navArgs.session, navArgs.meeting, navArgs.participant, navArgs.settings)
        }
    }

    /**
     * Child controller found in onViewCreated; null until then or if the container holds no
     * NavHostFragment, and every navigation call on it is null-safe.
     */
    var navController: NavHostController? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses below assume a live view.
     */
    var binding: FragmentMeetingConsoleContainerBinding? = null

    /**
     * Owner that the permission observer was last registered with, so onResume registers it once
     * per view instead of on every resume.
     */
    private var permissionObserverOwner: LifecycleOwner? = null

    /**
     * Passed to each banner as its first callback; it sets the activity's isUpdateAvailable to
     * false.
     */
    val turnOffNotification: () -> Unit = {
        activityViewModel.isUpdateAvailable.value = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val meetingConsoleServiceInflater = inflaterFor(this, inflater)
        binding = FragmentMeetingConsoleContainerBinding.inflate(
            meetingConsoleServiceInflater, container, false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        // Clearing the observer owner makes the next view register the permission observer again.
        binding = null
        permissionObserverOwner = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Pauses the session controller before the fragment's own pause handling; onResume resumes
        // it only after super.
        meetingConsoleViewModel.sessionController.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // viewLifecycleOwner is a new object for each view, so a recreated view gets a fresh
        // observer, while a second resume of the same view adds none.
        if (permissionObserverOwner !== viewLifecycleOwner) {
            permissionObserverOwner = viewLifecycleOwner
            // A non-null permission notification gets a banner whose tap runs
            // MeetingConsoleResumeAction.
            meetingConsoleViewModel.permissionEvent.observe(viewLifecycleOwner, Observer { notification ->
                if (notification != null) showNotification(
                    notification.title, notification.message, notification.icon,
                    onAction = MeetingConsoleResumeAction(this)
                )
            })
        }
        meetingConsoleViewModel.sessionController.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looks up the child NavHostFragment in the meetingConsoleContainer view; in-console
        // navigation goes through this controller, not findNavController().
        navController = (childFragmentManager.findFragmentById(R.id.meetingConsoleContainer) as NavHostFragment?)?.navController as NavHostController?
        val onBackPressed = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // On the live screen, back hangs up the meeting instead of navigating; on any
                // other screen it pops the child stack.
                val isLiveFragmentOnTop = navController?.run {
                    currentDestination?.id == R.id.liveFragment
                } ?: false
                if (isLiveFragmentOnTop) meetingConsoleViewModel.liveMeetingViewModel.hangUp()
                else navController?.popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed)

        with(meetingConsoleViewModel) {
            // Attaches the session controller with the activity's current server name before the
            // observers below are registered.
            sessionController.attach(activityViewModel.currentServerName)
            // Observed only to keep the source active
            liveMeetingViewModel.inviteEvent.observe(viewLifecycleOwner, Observer { })
            liveMeetingViewModel.errorMessageEvent.observe(viewLifecycleOwner, Observer { })
            // Sets the warning only for a non-null status that is on; without a context the
            // observer returns early and nothing changes.
            liveMeetingViewModel.captionStatusEvent.observe(viewLifecycleOwner, Observer { status ->
                if (status != null && status.isOn) notificationWarning.value = status.message(context ?: return@Observer)
            })
            // Clears the pending notification message once the user starts speaking.
            liveMeetingViewModel.speakingEvent.observe(viewLifecycleOwner, Observer { isSpeaking ->
                if (isSpeaking) notificationMessage.value = null
            })
            // The empty first source only keeps updateAvailableState observed while this mediator
            // is; notificationHelper alone sets the value, so a true from it shows the recording
            // banner.
            with<MediatorLiveData<Boolean?>>(MediatorLiveData()) {
                addSource(activityViewModel.updateAvailableState) { }
                addSource(meetingConsoleViewModel.notificationHelper) { value = it }
                observe(viewLifecycleOwner, Observer { show ->
                    if (show == true) showRecordingNotification()
                })
            }
            // The battery banner is shown only when getContentIfNotHandled returns content, and
            // its close action hides the banner view.
            pollEvent.observe(viewLifecycleOwner, Observer { event ->
                event.getContentIfNotHandled()?.let {
                    showNotification(
                        getString(R.string.title_battery_warning),
                        getString(R.string.message_battery_warning),
                        R.drawable.drawable_battery_notification,
                        titleColor = R.color.battery_warning_title,
                        actionIcon = R.drawable.ic_close_notification,
                        actionBackground = R.color.battery_warning_action_background,
                        onAction = { binding!!.meetingNotification.hide() }
                    )
                }
            })
            // Any non-null id returns to session detail; the id itself is not used.
            sessionEvent.observe(viewLifecycleOwner, Observer { sessionId ->
                if (sessionId != null) navigateToSessionDetail()
            })
            documentEvent.observe(viewLifecycleOwner, Observer { id ->
                if (id != null) navController?.navigate(R.id.documentsFragment)
            })
            // Same pattern as above: any non-null documentSource value opens the documents screen
            // on the child controller.
            with<MediatorLiveData<Any?>>(MediatorLiveData()) {
                addSource(activityViewModel.updateAvailableState) { }
                addSource(meetingConsoleViewModel.documentSource) { value = it }
                observe(viewLifecycleOwner, Observer { document ->
                    if (document != null) navController?.navigate(R.id.documentsFragment)
                })
            }
            // Same pattern with pollSource; a non-null value opens the polls container.
            with<MediatorLiveData<Any?>>(MediatorLiveData()) {
                addSource(activityViewModel.updateAvailableState) { }
                addSource(meetingConsoleViewModel.pollSource) { d -> value = d }
                observe(viewLifecycleOwner, Observer { d ->
                    if (d != null) navController?.navigate(R.id.pollsContainerFragment)
                })
            }
            // Mirrors the repository's participant list into the view model's own participants
            // LiveData while the view lives.
            participantsRepository.participants.observe(viewLifecycleOwner, Observer { p -> participants.value = p })
            // The pair's Boolean becomes the polls screen's showList argument when the banner is
            // tapped.
            liveMeetingViewModel.handRaisedEvent.observe(viewLifecycleOwner, Observer { pair ->
                if (pair != null) showNotification(
                    pair.second.title, pair.second.message, pair.second.icon,
                    onAction = OpenPollsAction(this@MeetingConsoleContainerFragment, pair)
                )
            })
            navigateEvent.observe(viewLifecycleOwner, Observer { notification ->
                if (notification != null) showNotification(
                    notification.title, notification.message, notification.icon,
                    onAction = OpenDocumentsAction(this@MeetingConsoleContainerFragment)
                )
            })
            // The pair's String becomes the participant argument of the message screen when
            // tapped.
            liveMeetingViewModel.toastEvent.observe(viewLifecycleOwner, Observer { pair ->
                if (pair != null) showNotification(
                    pair.second.title, pair.second.message, pair.second.icon,
                    onAction = OpenParticipantMessageAction(this@MeetingConsoleContainerFragment, pair)
                )
            })
            presentationEvent.observe(viewLifecycleOwner, Observer { show ->
                if (show == true) navController?.navigate(R.id.liveFragment)
            })
            // Pops back to the live screen and keeps it; if it is not on the stack, popBackStack
            // returns false and nothing moves.
            signLanguageEvent.observe(viewLifecycleOwner, Observer { show ->
                if (show == true) navController?.popBackStack(R.id.liveFragment, false)
            })
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed)
    }

    /**
     * Returns to session detail on the fragment's own navigation graph, keeping that destination;
     * isAdded guards calls from banner actions that may run after the fragment is removed.
     */
    fun navigateToSessionDetail() {
        if (isAdded) {
            findNavController().popBackStack(R.id.sessionDetailContainerFragment, false)
        }
    }

    // Shown only while notifications are enabled in the activity
    private fun showNotification(
        title: String,
        message: String,
        icon: Int,
        duration: Long = 5000L,
        titleColor: Int? = null,
        actionIcon: Int? = null,
        actionBackground: Int? = null,
        isPersistent: Boolean = false,
        onAction: () -> Unit
    ) {
        // Null also passes this check, so banners show before updateAvailableState has a value;
        // only an explicit false suppresses them.
        if (activityViewModel.updateAvailableState.value != false) {
            binding!!.meetingNotification.show(
                title, message, icon, titleColor, actionIcon, actionBackground,
                duration, turnOffNotification, onAction, isPersistent
            )
        }
    }

    /**
     * Recording banner with an empty message and the close icon; it is marked persistent and its
     * action only hides the banner view.
     */
    fun showRecordingNotification() {
        showNotification(
            getString(R.string.message_recording),
            "",
            R.drawable.drawable_recording_icon,
            actionIcon = R.drawable.ic_close_notification,
            actionBackground = R.color.battery_warning_action_background,
            isPersistent = true
        ) {
            binding!!.meetingNotification.hide()
        }
    }
}
