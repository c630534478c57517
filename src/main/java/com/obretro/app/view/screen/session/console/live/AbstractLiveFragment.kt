/*
 * Drives the live meeting screen: it inflates the live layout, picks the starting screen
 * orientation from pending portrait requests, and in onViewCreated wires the buttons and observers
 * to the console view model found two fragments up and to its live meeting sub-model. The binding
 * exists from onCreateView to onDestroyView, and everything registered in onViewCreated is tied to
 * the view lifecycle. Subclasses only decide whether the screen is speaker-only, since
 * onViewCreated and the permission callbacks are final. Permission results update the mic and
 * camera flags and may start sharing or stop casting. A mic denial opens a dialog that leads to
 * the app's system settings.
 */
package com.obretro.app.view.screen.session.console.live

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.obretro.app.R
import com.obretro.app.base.view.MicAndCameraPermissionFragment
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.element.NotificationRadioButton
import com.obretro.app.view.getThemedInflater
import com.obretro.app.view.isLandscape
import com.obretro.app.view.showDialog
import com.obretro.app.view.showText
import com.obretro.app.view.screen.MyDialogFragment
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import databinding.LiveFragmentBinding
import events.EventPayload
import extensions.loadImage
import liveui.LanguageAdapter
import liveui.d_2
import liveui.e_2
import liveui.f_2
import liveui.g_2
import liveui.h_2
import liveui.i_2
import liveui.j_2
import liveui.l_2
import liveui.m_2
import liveui.n_2
import liveui.o_2
import liveui.p_2
import liveui.q_2
import liveui.r_2
import liveui.s_2
import liveui.t_2
import org.koin.android.viewmodel.ext.android.getViewModel as getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Subclasses supply only isSpeakerOnly; mic and camera permission outcomes arrive through the
 * inherited callbacks overridden below.
 */
abstract class AbstractLiveFragment : MicAndCameraPermissionFragment() {

    /**
     * Assigned in onViewCreated from the NavHostFragment in mainContainer; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    /**
     * Taken from the grandparent fragment's scope, so other fragments asking that same fragment
     * get the same instance; it is resolved lazily on first use, which must happen while both
     * parent links exist, because requireParentFragment throws IllegalStateException otherwise.
     */
    val meetingConsoleViewModel : MeetingConsoleViewModel by lazy {
        val parentFrag : Fragment = requireParentFragment().requireParentFragment()
        parentFrag.getViewModel<MeetingConsoleViewModel>()
    }

    /**
     * Scoped to the hosting activity; mergeWithActivityState reads its switchingState, and
     * onViewCreated writes the meeting title into it.
     */
    private val activityViewModel : MainActivityViewModel by lazy {
        requireActivity().getActivityViewModel<MainActivityViewModel>()
    }

    /**
     * Read once per view creation in onViewCreated, to set speakerOnly and to pick the default
     * view type.
     */
    abstract fun isSpeakerOnly() : Boolean;

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads here and in the button
     * state updaters throw outside that window.
     */
    var binding : LiveFragmentBinding? = null

    /**
     * Each call builds a fresh mediator fed by both the activity's switchingState and the given
     * source, so an observer reacts when either one changes; as with any MediatorLiveData, the
     * sources are only observed while the mediator itself has an active observer.
     */
    fun mergeWithActivityState(s_ : LiveData<*>) : MediatorLiveData<Boolean> {
        val q_ = MediatorLiveData<Boolean>()
        q_.addSource(activityViewModel.switchingState, v.l_2(q_, 4, s_))
        q_.addSource(s_, u.b_2(q_, 3, this))
        return q_;
    }

    companion object {
        const val NO_REQUEST = 0;
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the themed inflater and not attached, because the fragment framework adds
        // the returned root to the container itself.
        val i0 = LiveFragmentBinding.inflate(getThemedInflater(inflater), container, false)
        binding = i0
        // A pending portrait request locks the screen to portrait; otherwise the user's setting applies
        if(!isLandscape()&&meetingConsoleViewModel.portraitRequest.value?.content == true){
            activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            // Records, as a fresh EventPayload, that this request has been applied.
            meetingConsoleViewModel.portraitRequestHandled.value = EventPayload(true)
        } else if(!isLandscape()&&meetingConsoleViewModel.pendingPortraitRequest.value?.content == true){
            activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            meetingConsoleViewModel.pendingPortraitRequestHandled.value = EventPayload(true)
        } else {
            activity?.requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_USER;
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        // The video views are removed while the binding can still be reached, so they are detached
        // from the old hierarchy before the binding is dropped.
        val i0 = this.binding!!
        i0.videoContainer.removeAllViews()
        this.binding = null
        super.onDestroyView()
    }

    /**
     * Observers registered here use viewLifecycleOwner, so they stop at onDestroyView, and a
     * recreated view registers fresh ones without duplicates.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val i0 = binding!!

        val config = meetingConsoleViewModel.session

        // The status, point-of-order and language views start hidden, and only the observers below
        // can show them; the views reached with ?. are nullable in the binding because some layout
        // variants lack them.
        i0.checkViewCamera.visibility = View.GONE
        i0.checkViewMic.visibility = View.GONE

        i0.castProgress?.visibility = View.GONE


        i0.statusActionContainer.visibility = View.GONE
        i0.buttonPointOfOrder.visibility = View.GONE

        i0.textCallLabel?.visibility = View.GONE

        i0.languageContainer.visibility = View.GONE
        i0.languageChangeOverlay?.visibility = View.GONE;

        // Lets textCall scroll when its text is taller than the view.
        i0.textCall.movementMethod = ScrollingMovementMethod();

        // Follows the session's showParticipants flag, which is also passed to the LanguageAdapter
        // below.
        i0.imageButtonParticipants?.visibility = if(config.showParticipants) View.VISIBLE else View.GONE

        // speakerOnly is set first because the fallback reads it: with viewType still null and
        // isSpeakerOnly true the request becomes SPEAKER_ONLY, otherwise GALLERY; a viewType that
        // already exists is requested again unchanged.
        meetingConsoleViewModel.speakerOnly = isSpeakerOnly();
        meetingConsoleViewModel.requestedViewType.value = meetingConsoleViewModel.viewType.value ?: (
                if(meetingConsoleViewModel.speakerOnly) MeetingConsoleViewModel.ViewType.SPEAKER_ONLY else MeetingConsoleViewModel.ViewType.GALLERY
        )

        binding!!.meetingImage.loadImage(config.imageUrl);
        meetingConsoleViewModel.meetingEndEvent.observe(viewLifecycleOwner, d_2(this, 0));
        activityViewModel.meetingTitle = config.title;
        val languageAdapter = LanguageAdapter(config.showParticipants);
        // Choosing the language coded "floor" also clears savedLanguage before updateLanguage
        // runs; every choice then collapses the dimming layout.
        languageAdapter.onLanguageSelected = { item ->
            val model = meetingConsoleViewModel
            val language = item.language
            if (language.code == "floor") {
                model.savedLanguage = null
            }
            model.updateLanguage(language)
            binding!!.dimmingLayout.collapse()
        }
        // The child NavHostFragment exists only after the layout holding mainContainer is
        // inflated; if that container holds any other fragment, the cast throws.
        val navHostFragment = childFragmentManager.findFragmentById(R.id.mainContainer) as NavHostFragment
        navController = navHostFragment.navController

        val model = this.meetingConsoleViewModel
        // The live meeting sub-model, passed to many of the listeners and observers below.
        val i1 = model.liveMeetingViewModel;
        i0.buttonBack.setOnClickListener(z5.c(9, i0))
        i0.languageSpinner.adapter = languageAdapter
        i0.textViewMeetingTitle.showText(config.title)
        i0.manualLanguage.setOnClickListener(l_2(this, 2))
        i0.dimmingBackground.setOnClickListener(k9.a_2(3, i0))

        meetingConsoleViewModel.speakerState.observe(viewLifecycleOwner, androidx.biometric.g_2(14, i1))
        meetingConsoleViewModel.userCount.observe(viewLifecycleOwner, s_2(i0, 1))
        meetingConsoleViewModel.viewTitle.observe(viewLifecycleOwner, androidx.biometric.h_2(12, i0))
        meetingConsoleViewModel.titleUnderlineVisible.observe(viewLifecycleOwner, androidx.biometric.i_2(20, i0))

        i0.liveFragmentChat?.setOnClickListener(j_2(this, 0))
        i0.aiButton?.setOnClickListener(q_2(this, 1))
        i0.languageSettingButton?.setOnClickListener(l_2(this, 0))
        i0.feedbackButton?.setOnClickListener(m_2(i1, 0))
        i0.exitButton.setOnClickListener(n_2(this, 0))
        i0.leaveButton.setOnClickListener(z5.c(8, i1))
        i0.chatButton.setOnClickListener(o_2(i1, 0))
        i0.pollButton.setOnClickListener(g9.a_2(7, i1))
        i0.buttonMicMobile.setOnClickListener(p_2(this, 0))
        i0.speakerSwitchButtonMobile.setOnClickListener(l_2(this, 1))
        i0.leaveButton.setOnClickListener(m_2(i1, 1))
        i0.exitButton.setOnClickListener(n_2(this, 1))
        i0.leaveButton.setOnClickListener(o_2(i1, 1))
        i0.buttonCam.setOnClickListener(q_2(this, 0))
        i0.buttonMic.setOnClickListener(r_2(this, i1, 0))
        i0.buttonPointOfOrder.setOnClickListener(n9.b_2(this, 1, i1))

        meetingConsoleViewModel.recordingState.observe(viewLifecycleOwner, s_2(i0,0));
        i1.callState.observe(viewLifecycleOwner, g0.c(this, 3, i0));
        i0.checkViewCamera.setOnClickListener(t_2(i0, i1, this))
        i0.checkViewMic.setOnClickListener(e_2(i0, i1, this))
        meetingConsoleViewModel.connectionState.observe(viewLifecycleOwner, androidx.biometric.k_2(18, i0));
        meetingConsoleViewModel.tileClickEvent.observe(viewLifecycleOwner, d_2(this, 1))

        val model1 = meetingConsoleViewModel
        model1.participantsEvent.observe(viewLifecycleOwner, f_2(this, 0));
        model1.chatEvent.observe(viewLifecycleOwner, a_2(this, 0))
        model1.documentEvent.observe(viewLifecycleOwner, b_2(this, 0))
        model1.viewType.observe(viewLifecycleOwner, g_2(this, 0))
        model1.pollEvent.observe(viewLifecycleOwner, h_2(this, 0))
        model1.layoutState.observe(viewLifecycleOwner, d_2(this, 2))
        i1.speakingState.observe(viewLifecycleOwner, i_2(this, 0));
        i1.manualCaptionVisible.observe(this.viewLifecycleOwner, f_2(this, 1));
        i1.chatVisible.observe(this.viewLifecycleOwner, a_2(this, 1));
        i1.presentingVisible.observe(this.viewLifecycleOwner, b_2(this, 1));
        i1.presentationVisible.observe(this.viewLifecycleOwner, h_2(this, 1));
        i1.manualCaptionTitleVisible.observe(this.viewLifecycleOwner, d_2(this, 3))
        i1.languageTitleVisible.observe(this.viewLifecycleOwner, i_2(this, 1))
        model1.settingsVisible.observe(this.viewLifecycleOwner, f_2(this, 2))
        model1.activityState.observe(this.viewLifecycleOwner, a_2(this, 2))
        model1.languages.observe(this.viewLifecycleOwner, androidx.biometric.i_2(19, languageAdapter))
        model1.captionState.observe(this.viewLifecycleOwner, g_2(this, 1))
        model1.interpretationState.observe(this.viewLifecycleOwner, h_2(this, 2))
        model1.notificationEvent.observe(this.viewLifecycleOwner, d_2(this, 4))
        // The cast, crop and cast-pause visibility streams are each merged with the activity's
        // switchingState, so their observers also fire when that state changes; each merge is a
        // separate mediator.
        i1.castVisible.let{ v ->
            mergeWithActivityState(v).observe(this.viewLifecycleOwner, i_2(this, 2))
        }
        i1.cropVisible.let{  v ->
            mergeWithActivityState(v).observe(this.viewLifecycleOwner, a_2(this, 3))
        }
        i1.castPauseVisible.let{  v ->
            mergeWithActivityState(v).observe(this.viewLifecycleOwner, b_2(this, 2))
        }
        i1.captionStatus.observe(this.viewLifecycleOwner, g_2(this, 2))
        i1.layoutMode.observe(this.viewLifecycleOwner, h_2(this, 3))
        i1.recordingVisible.observe(this.viewLifecycleOwner, d_2(this, 5));
        i1.requestState.observe(this.viewLifecycleOwner, i_2(this, 3));
    }

    /**
     * Only the camera flag changes here; the mic flag keeps its value.
     */
    final override fun onCameraPermissionResult(granted: Boolean) {
        meetingConsoleViewModel.liveMeetingViewModel.cameraEnabled.value = granted
    }

    /**
     * Both flags are written before any branching, even when audio is denied. With audio granted,
     * code 2 starts sharing, code 3 stops casting and other codes do nothing more; for example,
     * code 3 with audio granted and video denied sets cameraEnabled to false and still stops
     * casting.
     */
    final override fun onPermissionsResult(requestCode: Int, audio: Boolean, video: Boolean) {
        meetingConsoleViewModel.liveMeetingViewModel.micEnabled.value = audio
        meetingConsoleViewModel.liveMeetingViewModel.cameraEnabled.value = video

        if (!audio) {
            showPermissionDeniedDialog();
        } else when(requestCode){
            2 -> {
                meetingConsoleViewModel.startSharing()
            }
            3 -> {
                meetingConsoleViewModel.stopCasting();
            }
        }
    }

    /**
     * On denial the dialog is shown and micEnabled stays unchanged; on grant, code 2 starts
     * sharing without touching micEnabled, and any other code sets micEnabled to true.
     */
    final override fun onPermissionResult(requestCode: Int, granted: Boolean) {
        if(!granted) {
            showPermissionDeniedDialog()
        } else when(requestCode){
            2 -> {
                meetingConsoleViewModel.startSharing()
            }
            else -> {
                meetingConsoleViewModel.liveMeetingViewModel.micEnabled.value = granted
            }
        }
    }

    /**
     * The message is the microphone-denied text for every caller, including a denial on the
     * single-permission path for request code 2.
     */
    fun showPermissionDeniedDialog() {
        val title = getString(R.string.label_permission_denied)
        val message = getString(R.string.message_permission_denied_mic)
        val positiveButtonString = getString(R.string.label_go_to_settings)
        val negativeButtonString = getString(R.string.label_cancel)

        showDialog(
            this,
            message,
            positiveButtonString,
            negativeButtonString,
            listener = object : MyDialogFragment.DialogListener {
                override fun onPositiveClick() {
                    // Opens this app's details page in the system settings: the package URI built
                    // with Uri.fromParts is the form that settings action expects, and
                    // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    val intent = Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", requireContext().packageName, null)
                    );
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }

                override fun onNegativeClick() {
                }

            },
            title = title
        )
    }

    /**
     * Builds one navigation entry from a drawable resource id and a string resource label, themed
     * with the mobile navigation style; the button is returned without being added to any parent.
     */
    @SuppressLint("SetTextI18n")
    fun createNavButton(id: Int, label: Int): NotificationRadioButton {
        val button = NotificationRadioButton(
            ContextThemeWrapper(
                requireContext(), R.style.MeetingConsoleNavigationStyleMobile
            )
        )
        button.setTextColor(Color.WHITE)
        button.setText(label)

        // Clearing the button drawable removes the radio circle, so only the white top icon and
        // the 12sp label show, anchored to the bottom center.
        button.setButtonDrawable(null)
        button.gravity = (Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        button.setBackgroundResource(R.drawable.nav_menu_drawable)
        val drawable = ContextCompat.getDrawable(requireContext(), id)
        // Throws if the id resolves to no drawable.
        DrawableCompat.setTint(drawable!!, Color.WHITE)
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)

        // Zero width with weight 1 splits a horizontal LinearLayout evenly: four such buttons in a
        // 360dp row, with no other weighted children or margins, get 90dp each.
        val layoutParams = LinearLayout.LayoutParams(
            0,
            ViewGroup.LayoutParams.MATCH_PARENT,
            1f,
        )
        button.layoutParams = layoutParams
        return button;
    }
}
