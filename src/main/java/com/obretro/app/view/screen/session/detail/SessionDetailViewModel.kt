/*
 * Backs the session join form by holding the form fields and visibility flags as LiveData, keeping
 * the shown session current and checking input before a join request is sent. Session data reaches
 * sessionLiveData from the constructor, from each timer emission and from loadSessionDetail.
 * joinSession runs its checks in a fixed order, stops at the first failure, then chooses a pin and
 * hands off to requestJoin, whose result comes back through joinEvent. Subscriptions are wrapped
 * in track, and the timer's observer is disposed in onCleared.
 */
package com.obretro.app.view.screen.session.detail

import androidx.lifecycle.MutableLiveData
import b9.Utility
import com.obretro.app.R
import com.obretro.app.model.KudoSession
import java.util.Date
import ea.JoinFormTimerUseCase
import ea.JoinSessionUseCase
import ea.SessionInfoUseCase
import p8.Event
import s8.BaseViewModel
import y8.BuildInterface
import y8.PinSetting
import z8.UserManager

class SessionDetailViewModel(
  userManager: UserManager,
  private val sessionInfoUseCase: SessionInfoUseCase,
  private val joinSessionUseCase: JoinSessionUseCase,
  private val joinFormTimerUseCase: JoinFormTimerUseCase,
  private val buildInterface: BuildInterface,
  private val utility: Utility,
  val kudoSession: KudoSession,
  private val pinSetting: PinSetting,
) : BaseViewModel() {

  val loadingState = MutableLiveData<Event<Boolean>>()

  val errorMessage = MutableLiveData<Event<String>>()

  val sessionLiveData = MutableLiveData<KudoSession>()
  val codeLiveData = MutableLiveData<Int>()

  /**
   * Trimmed once from the user's current email when the view model is built; later edits to this
   * value are not trimmed again.
   */
  val emailLiveData = MutableLiveData(userManager.email.value?.trim())
  val emailVisible = MutableLiveData(!userManager.isGuest)

  val nameLiveData = MutableLiveData(userManager.name)
  val nameVisible = MutableLiveData(kudoSession.category != "event_session")

  val pinVisible = MutableLiveData<Boolean>()

  val emailError = MutableLiveData<Event<String>>()

  val isConsentGiven = MutableLiveData<Boolean>()

  // Consent is only asked from signed-in users for sessions whose joining id carries code "05"
  val isConsentRequired = MutableLiveData(
    if (!userManager.isGuest) {
      // Takes the characters at index 2 and 3, so "AB05XY" gives "05"; a null joiningId gives
      // null, which never equals "05".
      val code = kudoSession.joiningId?.subSequence(2, 4)
      buildInterface.refresh()
      code == "05"
    } else {
      false
    }
  )
  val consentRequiredError = MutableLiveData(false)

  val isLobbyEvent = MutableLiveData(kudoSession.isLobbyEvent)

  val joinEvent = MutableLiveData<Event<Pair<String, JoinSessionUseCase.Error>>>()
  val errorMessageRes = MutableLiveData<Event<Int>>()
  val sessionStartedEvent = MutableLiveData<Event<Boolean>>()

  val loadingVisible = MutableLiveData<Boolean>()
  val sessionNotStartedEvent = MutableLiveData<Event<Boolean>>()

  val joiningId: String? = kudoSession.joiningId

  init {
    sessionLiveData.value = kudoSession
    // Each timer emission re-posts the same kudoSession so observers redraw; the emitted value
    // itself is ignored.
    track {
      joinFormTimerUseCase.run(kudoSession)
        .subscribe({ sessionLiveData.value = kudoSession })
    }
  }

  override fun onCleared() {
    joinFormTimerUseCase.observer?.dispose()
    super.onCleared()
  }

  fun loadSessionDetail() {
    // When id equals joiningId, no lookup is made and only the loading indicator is hidden.
    if (kudoSession.id == kudoSession.joiningId) {
      loadingVisible.value = false
      return
    }

    track {
      sessionInfoUseCase.one(kudoSession.id)
        .subscribe({ sessionLiveData.value = it })
    }
  }

  fun joinSession(pinCode: String?) {
    if (nameLiveData.value.isNullOrBlank()) {
      errorMessageRes.value = Event(R.string.error_message_all_fields_required)
      nameVisible.value = true
      return
    }

    if (emailLiveData.value.isNullOrBlank()) {
      errorMessageRes.value = Event(R.string.error_message_all_fields_required)
      return
    }

    if (!utility.isValid(emailLiveData.value)) {
      errorMessageRes.value = Event(R.string.label_invalid_email)
      emailVisible.value = true
      return
    }

    // Only an explicit true counts as consent; an unset (null) value blocks the join just as false
    // does.
    if (isConsentRequired.value == true && isConsentGiven.value != true) {
      consentRequiredError.value = true
      return
    }

    // A pin passed in by the caller wins over the session's stored pin.
    if (pinCode != null) {
      requestJoin(pinCode)
      return
    }

    val pin = kudoSession.pin
    // A stored pin joins at once; if a pin is required but none is stored, no request is sent and
    // one of two events is raised, chosen by whether pinSetting reports the session active at the
    // current time.
    if (pin != null || kudoSession.isPinRequired) {
      if (pin != null) {
        requestJoin(pin)
        return
      }
      if (pinSetting.isActive(kudoSession.id, Date())) {
        sessionStartedEvent.value = Event(true)
      } else {
        sessionNotStartedEvent.value = Event(true)
      }
    } else {
      requestJoin(null)
    }
  }

  private fun requestJoin(pinCode: String?) {
    track {
      // The !! operators rely on joinSession having already rejected a blank name or email; the
      // name is trimmed but the email is sent as stored.
      joinSessionUseCase.one(
        JoinSessionUseCase.Params(
          nameLiveData.value!!.trim(),
          emailLiveData.value!!,
          isConsentGiven.value == true,
          pinCode,
          kudoSession
        )
      )
        .subscribe({ joinEvent.value = Event(it) })
    }
  }

}
