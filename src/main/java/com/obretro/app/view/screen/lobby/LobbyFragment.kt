/*
 * Serves as a shared base for lobby screens. Subclasses supply the meeting credential, the host
 * flag and the credential type to request. This class binds the view, sets up the buttons and
 * reacts to LobbyViewModel events. Join asks for either a lobby or a session credential. For
 * hosts, the start and cancel buttons forward failures into errorEvent. A ready event either
 * starts the session or asks for a lobby credential again. The end of a session shows a message,
 * tells the activity view model to refresh, and leaves the screen.
 */
package com.obretro.app.view.screen.lobby

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.obretro.app.R
import com.obretro.app.databinding.FragmentLobbyBinding
import com.obretro.app.model.MeetingCredential
import com.obretro.app.view.MainActivityViewModel
import com.obretro.app.view.showMessage
import com.obretro.app.view.wrap
import event.Event
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class LobbyFragment : Fragment() {

	private var binding: FragmentLobbyBinding? = null
	private val activityViewModel by lazy { requireActivity().getViewModel(MainActivityViewModel::class) }
	/**
	 * Koin builds the view model with meetingCredential on first access, so subclasses must have
	 * the credential ready before onViewCreated.
	 */
	protected val lobbyViewModel by viewModel<LobbyViewModel> { parametersOf(meetingCredential) }

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? = FragmentLobbyBinding.inflate(wrap(layoutInflater), container, false).also { binding = it }.root

	override fun onDestroyView() {
		binding = null
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		val binding = binding!!

		binding.viewModel = lobbyViewModel
		binding.lifecycleOwner = viewLifecycleOwner
		// The layout reads isHost, so host-only controls such as start and cancel depend on the
		// subclass's answer.
		binding.isHost = isHost()

		// 세션 시작
		binding.joinButton.setOnClickListener { onJoinClicked(it) }
		// 백 버튼
		binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
		// 세션 종료 메시지 처리
		lobbyViewModel.sessionEvent.observe(viewLifecycleOwner) { if (it.isOnceRead()) this.onSessionFinished() }

		// Start Meeting (호스트 전용 기능)
		binding.startButton.setOnClickListener { lobbyViewModel.host(binding.primaryVideo.isChecked, binding.primaryAudio.isChecked, "").chainFailure(lobbyViewModel.errorEvent) }
		// End Meeting (호스트 전용 기능)
		binding.cancelButton.setOnClickListener { lobbyViewModel.cancel().chainFailure(lobbyViewModel.errorEvent) }

		// 세션에 대한 상태 정보를 관찰 / HOST 전용 필드
		val vm = lobbyViewModel
		// 호스트인 경우 플래그를 false로 초기화
		if (isHost()) vm.hostFlag.setValue(false)
		// 상태 및 에러 이벤트 처리
		vm.readyEvent.observe(viewLifecycleOwner, ReadyObserver(this))
		// Each observer is tied to viewLifecycleOwner, so it stops receiving events once the view
		// is destroyed.
		vm.statusEvent.observe(viewLifecycleOwner, StatusCodeObserver(this))
		vm.errorEvent.observe(viewLifecycleOwner, ErrorCodeObserver(this))
	}

	/**
	 * isLobbyCredential picks the request; both paths send the same meeting id, user id and role
	 * name.
	 */
	private fun onJoinClicked(v: View) {
		if (isLobbyCredential())
			lobbyViewModel.getLobbyCredential(
				meetingCredential.meetingId,
				meetingCredential.userId,
				meetingCredential.roleName
			)
		else
		// 세션 시작 가능
			lobbyViewModel.getSessionCredential(
				meetingCredential.meetingId,
				meetingCredential.userId,
				meetingCredential.roleName
			)
	}

	/**
	 * The role-change dialog is popped only when it is on top, so the later navigateUp leaves the
	 * lobby and does not just close that dialog.
	 */
	private fun onSessionFinished() {
		// 메시지 처리
		findNavController().takeIf { it.currentDestination?.id == R.id.roleChangeDialogFragment }?.popBackStack()
		showMessage(R.string.message_session_finished, def = 0) {
			// The callback may run after the fragment has been detached, and isAdded guards
			// activityViewModel and findNavController in that case.
			if (isAdded) {
				// MainActivityViewModel에 갱신 이벤트 전달
				activityViewModel.updateEventSource.value = Event(true)
				// 화면 종료
				findNavController().navigateUp()
			}
		}
	}

	// 자식 Fragment에서 오버라이드한다.
	protected abstract fun observeLobbyState()

	protected abstract fun onSessionStarted()

	protected abstract fun onRoleChanged()

	protected abstract fun isHost(): Boolean

	protected abstract val meetingCredential: MeetingCredential

	/**
	 * Decides whether the join button requests a lobby credential (true) or a session credential
	 * (false).
	 */
	protected abstract fun isLobbyCredential(): Boolean

	/**
	 * For pair (a, b): if a is false, the event is ignored. For (true, true), onSessionStarted
	 * runs. For (true, false) or (true, null), a lobby credential is requested again with the same
	 * meeting values.
	 */
	private class ReadyObserver(private val fragment: LobbyFragment) : EventObserver<Pair<Boolean, Boolean?>>({ (a, b) ->
		if (!a) return@EventObserver
		// 상태 변경
		if (b == true) {
			fragment.onSessionStarted()
		} else fragment.lobbyViewModel.getLobbyCredential(
			fragment.meetingCredential.meetingId,
			fragment.meetingCredential.userId,
			fragment.meetingCredential.roleName
		)
	})
}
