/*
 * Hosts the tabbed meeting console: it inflates the container layout, wires a child
 * NavHostFragment's controller to the tab radio group and the back button, and turns events from
 * MeetingConsoleViewModel, its liveMeetingViewModel and chat, and the activity-wide
 * MainActivityViewModel into tab state, dot badges and pop-up notifications. Every observer is
 * registered in onViewCreated against viewLifecycleOwner, so it runs only while binding is set.
 * The companion's small function classes are the callbacks for the shared notification view. Each
 * one goes through showNotification, which honours the activity-level notifications switch.
 */
package com.obretro.app.view.screen.session.console

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.obretro.app.R
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.wrapInflater
import console.MeetingConsoleArgs
import console.TabCheckedChangeListener
import databinding.TabMeetingConsoleContainerBinding
import event.Event
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class TabMeetingConsoleContainerFragment : Fragment() {

    /**
     * The five components of the navigation arguments are handed to Koin, in order, as the
     * constructor parameters of MeetingConsoleViewModel.
     */
    val args by navArgs<MeetingConsoleArgs>()

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes it runs
     * inside that window.
     */
    var binding: TabMeetingConsoleContainerBinding? = null

    /**
     * Taken from the activity's scope, so its notificationsEnabled, updateEventSource and
     * updateAvailableState are shared with the rest of the activity.
     */
    val activityViewModel by lazy { requireActivity().getViewModel<MainActivityViewModel>() }

    val meetingConsoleViewModel by lazy {
        getViewModel<MeetingConsoleViewModel> {
            parametersOf(args.component1(), args.component2(), args.component3(), args.component4(), args.component5())
        }
    }

    /**
     * Passed to every notification. Once it has run, showNotification's gate suppresses all later
     * notifications from this fragment.
     */
    val turnOffNotification: () -> Unit = { activityViewModel.notificationsEnabled.value = false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TabMeetingConsoleContainerBinding.inflate(wrapInflater(inflater), container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        // Pauses the session controller before the fragment itself pauses. onResume resumes it
        // only after super.onResume, so the controller runs only while the fragment is resumed.
        meetingConsoleViewModel.sessionController.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        meetingConsoleViewModel.sessionController.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The tab bar stays hidden until meetingFeatureLive reports galleryView.
        binding!!.radioGroup.isVisible = false

        meetingConsoleViewModel.sessionStartedEvent.observe(viewLifecycleOwner) { success ->
            if (!success) {
                // A failed session start writes Event(true) to updateEventSource and pops the
                // outer back stack to the session detail screen.
                ResumeAction(this).invoke()
            }
        }

        // The controller is null if the child NavHostFragment is not found. Every later use goes
        // through ?., so tab switching and navigation then silently do nothing.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment?

        val navController = navHostFragment?.navController

        val callback = TabBackPressedCallback(navController, this)

        val dispatcher = requireActivity().onBackPressedDispatcher

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed. While
        // the view exists, it takes every back press ahead of the activity's default handling.
        dispatcher.addCallback(viewLifecycleOwner, callback)

        binding!!.run {

            meetingConsoleViewModel.sessionController.bindServerName(activityViewModel.currentServerName)

            meetingConsoleViewModel.meetingFeatureLive.observe(viewLifecycleOwner) { meetingFeature ->
                participantsTab.isEnabled =
                    meetingFeature.is_participant_list_enabled
                chatTab.isEnabled = meetingFeature.is_public_attendee_messaging_enabled
                // The live tab and the tab bar follow one flag, galleryView: with it false, only
                // the close button and the notification view remain usable.
                liveTab.isVisible = meetingFeature.galleryView
                radioGroup.isVisible = meetingFeature.galleryView
            }

            // Tab changes, including the ones made by calling radioGroup.check and setting
            // isChecked below, reach the child nav controller through this listener.
            radioGroup.setOnCheckedChangeListener(
                TabCheckedChangeListener(
                    navController
                )
            )

            closeButton.setOnClickListener { requireActivity().finish() }
        }

        meetingConsoleViewModel.run {

            liveMeetingViewModel.run {
                interpreterEvent.observe(viewLifecycleOwner) { }

                errorMessageEvent.observe(viewLifecycleOwner) { }

                // Checks the live tab only when the child graph is not already on tabLiveFragment,
                // so a reconnect does not re-trigger a tab that is already shown.
                reconnectEvent.observe(viewLifecycleOwner) {
                    runUnlessOnDestination(R.id.tabLiveFragment) { binding!!.liveTab.isChecked = true }
                }

                captionEvent.observe(viewLifecycleOwner) { show ->
                    runUnlessOnDestination(R.id.tabLiveFragment) { binding!!.liveTab.isChecked = show }
                }
            }

            // The updateAvailableState source has an empty callback, so it never sets a value.
            // Only notificationHelper events reach the observer.
            MediatorLiveData<Event<MeetingConsoleViewModel.NotificationUi>>().also { mediatorLiveData ->
                mediatorLiveData.addSource(activityViewModel.updateAvailableState) { }

                mediatorLiveData.addSource(meetingConsoleViewModel.notificationHelper) { event ->
                    mediatorLiveData.value = event
                }

                mediatorLiveData.observe(viewLifecycleOwner) { event ->
                    event.getContentIfNotHandled()?.run {
                        showNotification(
                            this@TabMeetingConsoleContainerFragment, title, description, iconRes,
                            closeIcon = R.drawable.ic_close_notification,
                            closeIconColor = R.color.battery_warning_action_background,
                            action = DismissNotification(this@TabMeetingConsoleContainerFragment)
                        )
                    }
                }
            }

            unmuteEvent.observe(viewLifecycleOwner) {
                binding!!.liveTab.isChecked = true
            }

            liveTabEvent.observe(viewLifecycleOwner) { isOn ->
                binding!!.liveTab.isEnabled = isOn
            }

            participantsEvent.observe(viewLifecycleOwner) { trigger ->
                binding!!.participantsTab.isEnabled = trigger
            }

            liveMeetingViewModel.participantsVisible.observe(viewLifecycleOwner) { visible ->
                binding!!.participantsTab.isVisible = visible
            }

            recordingEvent.observe(viewLifecycleOwner) { recording ->
                if (recording) {
                    // Only a true value shows the banner; false does nothing, so a banner already
                    // on screen is not hidden here.
                    showRecordingNotification()
                }
            }

            pollsVisible.observe(viewLifecycleOwner) { visible ->
                binding!!.pollsTab.isVisible = visible
            }

            docsVisible.observe(viewLifecycleOwner) { visible ->
                binding!!.docsTab.isVisible = visible
            }

            liveMeetingViewModel.chatVisible.observe(viewLifecycleOwner) { visible ->
                binding!!.chatTab.isVisible = visible
            }

            // Same pattern as the notificationHelper mediator above, but carrying a Boolean
            // alongside the notification. ShowPollNotification reads only the second element.
            MediatorLiveData<Event<Pair<Boolean, MeetingConsoleViewModel.NotificationUi>>>().also { mediatorLiveData ->
                mediatorLiveData.addSource(activityViewModel.updateAvailableState) { }

                mediatorLiveData.addSource(meetingConsoleViewModel.pollsEnabled) { event ->
                    mediatorLiveData.value = event
                }

                mediatorLiveData.observe(viewLifecycleOwner) { event ->
                    event.getContentIfNotHandled()?.let { pair ->
                        ShowPollNotification(this@TabMeetingConsoleContainerFragment, pair).invoke()
                    }
                }
            }

            MediatorLiveData<Event<MeetingConsoleViewModel.NotificationUi>>().also { mediatorLiveData ->
                mediatorLiveData.addSource(activityViewModel.updateAvailableState) { }

                mediatorLiveData.addSource(meetingConsoleViewModel.docsEnabled) { event ->
                    mediatorLiveData.value = event
                }

                mediatorLiveData.observe(viewLifecycleOwner) { event ->
                    event.getContentIfNotHandled()?.let { state ->
                        ShowDocNotification(this@TabMeetingConsoleContainerFragment, state).invoke()
                    }
                }
            }

            pollStateEvent.observe(viewLifecycleOwner) { isOn ->
                PollsDotAction(this@TabMeetingConsoleContainerFragment, isOn).invoke()
            }

            docsStateEvent.observe(viewLifecycleOwner) { isOn ->
                DocsDotAction(this@TabMeetingConsoleContainerFragment, isOn).invoke()
            }

            // Gallery state drives the participants tab's checked state directly, in both
            // directions.
            chat.galleryStateEvent.observe(viewLifecycleOwner) { isOn ->
                binding!!.participantsTab.isChecked = isOn
            }

            chatEvent.observe(viewLifecycleOwner) { isOn ->
                ChatDotAction(this@TabMeetingConsoleContainerFragment, isOn).invoke()
            }

            // Passes the child controller and this view model, so the open-chat check can see
            // where the child graph currently is.
            chat.chatStateEvent.observe(viewLifecycleOwner) { event ->
                showParticipantNotification(navController, this, this@TabMeetingConsoleContainerFragment, event)
            }
        }
    }

    fun popSessionDetail() {
        // Does nothing once the fragment is detached, so a late callback cannot reach for a nav
        // controller the fragment no longer has.
        if (isAdded) {
            // inclusive=false leaves sessionDetailContainerFragment on the stack and removes only
            // what is above it.
            findNavController().popBackStack(R.id.sessionDetailContainerFragment, false)
        }
    }

    fun runUnlessOnDestination(@IdRes destinationId: Int, action: () -> Unit) {
        // If the NavHostFragment or its current destination is missing, the comparison is null !=
        // destinationId, which is true, so the action runs.
        val shouldOpen =
            (childFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment?)?.navController?.currentDestination?.id != destinationId

        if (shouldOpen) {
            action()
        }
    }

    fun showRecordingNotification() {
        val title = getString(R.string.message_recording)

        // Uses an empty description and dismiss=true. Its close action dismisses the notification
        // view directly instead of switching tabs.
        showNotification(this, title, "", R.drawable.drawable_recording_icon,
            closeIcon = R.drawable.ic_close_notification, closeIconColor = R.color.battery_warning_action_background, dismiss = true, action = { binding!!.notificationView.dismiss() })
    }

    companion object {

        // Shows the notification only while notifications have not been turned off.
        fun showNotification(
            fragment: TabMeetingConsoleContainerFragment, title: String, description: String, iconRes: Int,
            badgeRes: Int? = null, closeIcon: Int? = null, closeIconColor: Int? = null, dismiss: Boolean = false,
            action: () -> Unit
        ) = fragment
            .run {
                // The check is against false, not for true, so an unset (null) value still lets
                // notifications show.
                if (activityViewModel.notificationsEnabled.value != false) {
                    binding!!.notificationView.show(
                        title, description, iconRes,
                        badgeRes, closeIcon, closeIconColor,
                        5000L, turnOffNotification,
                        action, dismiss
                    )
                }
            }

        fun showParticipantNotification(controller: NavController?, model: MeetingConsoleViewModel, fragment: TabMeetingConsoleContainerFragment, event: Event<Pair<String, MeetingConsoleViewModel.NotificationUi>>) =
            event.getContentIfNotHandled()?.run {

                // Suppresses the pop-up only when all three conditions hold: the child graph is on
                // the message screen, the chat is open, and it is with the sender in first. For
                // example, with chat open for "A", a message from "B" still shows.
                val open = controller?.currentDestination?.id == R.id.messageContainerFragment && model.chat.isOpen && model.chat.participant == first

                if (!open) {
                    // A null controller makes open false, so the notification shows, but its
                    // action then only checks the participants tab and does not navigate.
                    showNotification(fragment, second.title, second.description, R.drawable.drawable_document_notification, action = OpenParticipantAction(fragment, controller, this))
                }
            }

        private class ShowPollNotification(private val fragment: TabMeetingConsoleContainerFragment, private val pair: Pair<Boolean, MeetingConsoleViewModel.NotificationUi>) : () -> Unit {
            override fun invoke() {
                showNotification(fragment, pair.second.title, pair.second.description, R.drawable.drawable_poll_notification, action = SelectPollsTab(fragment))
            }
        }

        private class SelectPollsTab(private val fragment: TabMeetingConsoleContainerFragment) : () -> Unit {
            override fun invoke() {
                // Checking the radio button fires the group's TabCheckedChangeListener, so tapping
                // the notification also navigates to the polls tab.
                fragment.binding!!.radioGroup.check(R.id.polls)
            }
        }

        private class ShowDocNotification(private val fragment: TabMeetingConsoleContainerFragment, private val state: MeetingConsoleViewModel.NotificationUi) : () -> Unit {

            override fun invoke() {
                showNotification(fragment, state.title, state.description, R.drawable.drawable_document_notification, action = SelectDocsTab(fragment))
            }
        }

        private class SelectDocsTab(private val fragment: TabMeetingConsoleContainerFragment) : () -> Unit {
            override fun invoke() {
                // Like SelectPollsTab, this works through the group's checked-change listener
                // rather than calling the controller itself.
                fragment.binding!!.radioGroup.check(R.id.docs)
            }
        }

        private class PollsDotAction(private val fragment: TabMeetingConsoleContainerFragment, private val enabled: Boolean) : () -> Unit {
            override fun invoke() {
                // The Boolean captured when the event arrived sets the dot. A later event with
                // false clears it.
                fragment.binding!!.pollsTab.setDotVisible(enabled)
            }
        }

        private class DocsDotAction(private val fragment: TabMeetingConsoleContainerFragment, private val enabled: Boolean) : () -> Unit {
            override fun invoke() {
                fragment.binding!!.docsTab.setDotVisible(enabled)
            }
        }

        private class ChatDotAction(private val fragment: TabMeetingConsoleContainerFragment, private val enabled: Boolean) : () -> Unit {
            override fun invoke() {
                fragment.binding!!.chatTab.setDotVisible(enabled)
            }
        }

        private class OpenParticipantAction(private val fragment: TabMeetingConsoleContainerFragment, private val controller: NavController?, private val pair: Pair<String, MeetingConsoleViewModel.NotificationUi>) : () -> Unit {
            override fun invoke() {
                fragment.run {
                    // Switches to the participants tab first; the navigate call below then opens
                    // the message screen for this sender.
                    binding!!.participantsTab.isChecked = true

                    // popUpTo the same destination, inclusive, replaces an existing message screen
                    // instead of stacking one per participant. The sender id travels under the
                    // "participant" argument key.
                    controller?.navigate(
                        R.id.messageContainerFragment,
                        bundleOf("participant" to pair.first),
                        NavOptions.Builder()
                            .setPopUpTo(R.id.messageContainerFragment, true)
                            .build()
                    )
                }

            }
        }

        private class DismissNotification(private val fragment: TabMeetingConsoleContainerFragment) : () -> Unit {
            override fun invoke() {
                // Closes the shared notification view, whichever notification it is showing at
                // that moment.
                fragment.binding!!.notificationView.dismiss()
            }
        }
    }

    private class ResumeAction(private val fragment: TabMeetingConsoleContainerFragment) : () -> Unit {
        override fun invoke() {
            // Wrapping true in a new Event lets observers of updateEventSource consume it once,
            // before the outer graph is popped.
            fragment.activityViewModel.updateEventSource.value = Event(true)
            fragment.popSessionDetail()
        }
    }

    /**
     * Constructed enabled, so it always consumes back presses. It never finishes the activity
     * itself; only the close button does that.
     */
    class TabBackPressedCallback(private val navController: NavController?, private val fragment: TabMeetingConsoleContainerFragment) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val isLiveTabSelected = navController?.currentDestination?.id == R.id.tabLiveFragment

            if (isLiveTabSelected) {
                // On the live tab, the live meeting view model decides what back means.
                fragment.meetingConsoleViewModel.liveMeetingViewModel.onBackAction()
            } else {
                // From any other tab, back returns to the live tab. It marks the radio button
                // checked and also navigates directly, so the child graph reaches tabLiveFragment
                // even if the listener does not navigate.
                fragment.binding!!.liveTab.isChecked = true
                navController?.navigate(R.id.tabLiveFragment)
            }
        }
    }
}
