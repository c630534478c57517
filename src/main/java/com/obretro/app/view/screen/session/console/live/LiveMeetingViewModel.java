/*
 * Keeps the live-meeting speaking controls as LiveData: whether the user may speak, the mic flags,
 * and a separate request-state holder for each of the speak and point-of-order flows. The
 * constructor wires MediatorLiveData combiners over these holders to derive button enablement and
 * visibility, then sets the starting mic state and, for credentials that need approval, seeds two
 * flags that feed the visibility combiners. User actions enter through requestPointOfOrder or
 * dispatchRequest, which pick request, cancel or release from the current RequestState, subscribe
 * to the matching use case and hand back the LambdaObserver. onSpeakingChanged feeds speaker
 * changes in, can republish the mic flags and resets request state under approval. Every update
 * goes through setValue, so these calls belong on the main thread.
 */
package com.obretro.app.view.screen.session.console.live;

import androidx.biometric.h_2;
import androidx.biometric.j_2;
import androidx.biometric.k_2;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.obretro.app.model.MeetingCredential;

import consent.ConsentStateObserver;

import control.MediaControlPort;

import event.Event;

import ib.d_2;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import media.MediaControlImpl;

import mergers.BooleanMerger;

import pb.l_2;

import qb.e_2;

import reactive.ConsentSingle;

import room.ClearObserver;
import room.RoomUseCase;
import room.RoomUseCaseImpl;
import room.SpeakingMerger;

import tracking.EventTracker;

import usecase.CancelRequestToSpeakUseCase;
import usecase.FlagMerger;
import usecase.MergeObserver;
import usecase.PointOfOrderUseCase;
import usecase.ReleaseRequestToSpeakUseCase;
import usecase.RequestToSpeakUseCase;
import usecase.SourceObserver;
import usecase.StateMerger;
import usecase.ToggleMerger;
import usecase.VideoOnlyStateHolder;

import util.KoinResolverKt;

/**
 * Holds the speaking state, the mic controls and the request, cancel and
 * release flow for "Ask to Speak" and "Point of Order".
 */
public final class LiveMeetingViewModel {

    /**
     * dispatchRequest switches on ordinal(): 0 (INITIAL_STATE) sends a request, 2 (ASK_TO_SPEAK)
     * cancels and 4 (PUBLISHING) releases, while the other three states do nothing, so reordering
     * or inserting constants changes which action a state triggers.
     */
    public enum RequestState {
        INITIAL_STATE,
        ASK_TO_SPEAK_REQUEST,
        ASK_TO_SPEAK,
        CANCEL_ASK_TO_SPEAK,
        PUBLISHING,
        RELEASING_MIC
    }

    public final MediaControlPort mediaController;
    public final PointOfOrderUseCase pointOfOrderUseCase;
    public final VideoOnlyStateHolder sessionUseCase;
    public final EventTracker eventTracker;
    public final MeetingCredential credential;

    public final RequestToSpeakUseCase requestToSpeakUseCase;
    public final CancelRequestToSpeakUseCase cancelRequestToSpeakUseCase;
    public final ReleaseRequestToSpeakUseCase releaseRequestToSpeakUseCase;
    public final RoomUseCase roomUseCase;

    public final boolean initialMicEnabled;
    public final boolean initialMuted;

    /**
     * Request id shared by the cancel and release branches of dispatchRequest; while it is null
     * those branches send nothing and return null.
     */
    public String pendingRequestId;

    public final MutableLiveData<Boolean> canSpeak = new MutableLiveData<>();
    public final MutableLiveData<Boolean> requestReset = new MutableLiveData<>();
    public final MediatorLiveData speakingState;

    public final MutableLiveData<Boolean> videoEnabled = new MutableLiveData<>();
    /**
     * Alias of the same instance, not a second holder; the same holds for every other *Live field
     * assigned straight from a MutableLiveData, so a write through either name reaches the same
     * observers.
     */
    public final MutableLiveData videoEnabledLive = videoEnabled;

    public final MutableLiveData<Boolean> audioEnabled = new MutableLiveData<>();
    public final MutableLiveData audioEnabledLive = audioEnabled;

    public final MutableLiveData<Event<Boolean>> pointOfOrderEvent = new MutableLiveData<>();
    public final MutableLiveData pointOfOrderEventLive = pointOfOrderEvent;

    public final MutableLiveData<Event<Boolean>> dialogEvent = new MutableLiveData<>();
    public final MutableLiveData dialogEventLive = dialogEvent;

    /**
     * Created with initialMuted but overwritten by the constructor's muteMic or unmuteMic call;
     * publishMicState sends it as the first publish flag.
     */
    public final MutableLiveData<Boolean> micActive;
    public final MediatorLiveData micActiveLive;

    public final MutableLiveData<String> currentTopic = new MutableLiveData<>();

    public final MutableLiveData<RequestState> speakRequestState = new MutableLiveData<>();
    /**
     * Either the raw speakRequestState or a mapped view of it, chosen by isSpeakerOnly; the
     * combiners read this view, while dispatchRequest writes the raw holder.
     */
    public final MutableLiveData speakRequestStateLive;

    public final MutableLiveData<RequestState> pointOfOrderRequestState = new MutableLiveData<>();
    public final MutableLiveData pointOfOrderRequestStateLive;

    public final MediatorLiveData<Boolean> speakButtonEnabled;
    public final MediatorLiveData<Boolean> pointOfOrderButtonEnabled;

    public final MutableLiveData<Boolean> requestSpeakPending = new MutableLiveData<>();
    public final MutableLiveData<Boolean> micEnabled;
    public final MediatorLiveData micEnabledLive;

    public final MutableLiveData<Boolean> releaseRequested = new MutableLiveData<>();
    public final MediatorLiveData<Boolean> speakButtonVisible;

    public final MediatorLiveData<Boolean> pointOfOrderVisible;

    public final MutableLiveData<Event<Boolean>> toastEvent = new MutableLiveData<>();
    public final MutableLiveData toastEventLive = toastEvent;

    public final MutableLiveData<Event<Boolean>> errorEvent = new MutableLiveData<>();
    public final MutableLiveData errorEventLive = errorEvent;

    public final MutableLiveData<Integer> participantCount = new MutableLiveData<>();
    public final MutableLiveData participantCountLive = participantCount;

    /** Emitted when we still need to confirm a Point-of-Order request. */
    public final MutableLiveData<Event<Boolean>> confirmEvent = new MutableLiveData<>();

    public final MutableLiveData confirmEventLive = confirmEvent;

    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MediatorLiveData loadingLive;

    public l_2<? super Boolean, d_2> onSpeakerChanged;

    /**
     * Order matters: both request-state views must exist before the combiners that take them as
     * sources, and the mic and approval values are set only after every combiner has been
     * registered.
     */
    public LiveMeetingViewModel(MediaControlImpl mediaController, PointOfOrderUseCase pointOfOrderUseCase, VideoOnlyStateHolder sessionUseCase, EventTracker eventTracker, MeetingCredential credential,
            RequestToSpeakUseCase requestToSpeakUseCase,
            CancelRequestToSpeakUseCase cancelRequestToSpeakUseCase,
            ReleaseRequestToSpeakUseCase releaseRequestToSpeakUseCase,
            RoomUseCaseImpl roomUseCase,
            boolean initialMicEnabled, boolean initialMuted, boolean isSpeakerOnly) {
        e_2.f("requestToSpeakUseCase", requestToSpeakUseCase);
        e_2.f("cancelRequestToSpeakUseCase", cancelRequestToSpeakUseCase);
        e_2.f("releaseRequestToSpeakUseCase", releaseRequestToSpeakUseCase);
        this.mediaController = mediaController;
        this.pointOfOrderUseCase = pointOfOrderUseCase;
        this.sessionUseCase = sessionUseCase;
        this.eventTracker = eventTracker;
        this.credential = credential;
        this.requestToSpeakUseCase = requestToSpeakUseCase;
        this.cancelRequestToSpeakUseCase = cancelRequestToSpeakUseCase;
        this.releaseRequestToSpeakUseCase = releaseRequestToSpeakUseCase;
        this.roomUseCase = roomUseCase;
        this.initialMicEnabled = initialMicEnabled;
        this.initialMuted = initialMuted;

        // Combines canSpeak and requestReset into speakingState; as with every MediatorLiveData
        // here, sources are only observed while the mediator itself has an active observer.
        MediatorLiveData mediatorLiveData = new MediatorLiveData();
        StateMerger stateMerger = new StateMerger(mediatorLiveData, this);
        mediatorLiveData.addSource(canSpeak, stateMerger);

        SourceObserver noteMerger = new SourceObserver(this, mediatorLiveData, 0);
        mediatorLiveData.addSource(requestReset, noteMerger);

        speakingState = mediatorLiveData;

        micActive = new MutableLiveData<>(Boolean.valueOf(initialMuted));
        micActiveLive = KoinResolverKt.map(micActive, new ConsentStateObserver(12, this));

        // Speaker-only screens use both request-state holders unmapped; otherwise both go through
        // the same kind of mapping.
        this.speakRequestStateLive = isSpeakerOnly
                ? speakRequestState
                : KoinResolverKt.map(speakRequestState, new j_2(21, this));

        this.pointOfOrderRequestStateLive = !isSpeakerOnly
                ? KoinResolverKt.map(pointOfOrderRequestState, new j_2(21, this))
                : pointOfOrderRequestState;

        // Both button-enabled mediators listen to both request-state views, so a change in either
        // flow recomputes both buttons.
        MediatorLiveData<Boolean> speakEnabledMediator = new MediatorLiveData<>();
        FlagMerger talkStateMerger = new FlagMerger(speakEnabledMediator, 1);
        speakEnabledMediator.addSource(speakRequestStateLive, talkStateMerger);
        ToggleMerger talkStateMerger2 = new ToggleMerger(speakEnabledMediator, 1);
        speakEnabledMediator.addSource(pointOfOrderRequestStateLive, talkStateMerger2);
        speakButtonEnabled = speakEnabledMediator;

        MediatorLiveData<Boolean> pointOfOrderEnabledMediator = new MediatorLiveData<>();
        SpeakingMerger speakingMerger = new SpeakingMerger(pointOfOrderEnabledMediator, 2);
        pointOfOrderEnabledMediator.addSource(pointOfOrderRequestStateLive, speakingMerger);
        MergeObserver pendingMerger = new MergeObserver(pointOfOrderEnabledMediator, 2);
        pointOfOrderEnabledMediator.addSource(speakRequestStateLive, pendingMerger);
        pointOfOrderButtonEnabled = pointOfOrderEnabledMediator;

        micEnabled = new MutableLiveData<>(Boolean.valueOf(initialMicEnabled));
        this.micEnabledLive = KoinResolverKt.map(micEnabled, new k_2(19, this));

        // Local flag that only feeds speakButtonVisible; it is set only when the credential needs
        // approval, and a LiveData that never gets a value never calls its observer, so
        // clearMerger runs only in that case.
        MutableLiveData speakApprovalRequired = new MutableLiveData<>();
        MediatorLiveData<Boolean> mediatorLiveData2 = new MediatorLiveData<>();
        SourceObserver grantMerger = new SourceObserver(this, mediatorLiveData2, 1);
        mediatorLiveData2.addSource(requestSpeakPending, grantMerger);
        BooleanMerger idleOnRejectMerger = new BooleanMerger(mediatorLiveData2, 2);
        mediatorLiveData2.addSource(pointOfOrderRequestStateLive, idleOnRejectMerger);
        MergeObserver resetOnStateChangeMerger = new MergeObserver(mediatorLiveData2, 0);
        // Listens to the raw speakRequestState rather than speakRequestStateLive, so this source
        // sees the unmapped state even when isSpeakerOnly is false.
        mediatorLiveData2.addSource(speakRequestState, resetOnStateChangeMerger);
        ClearObserver clearMerger = new ClearObserver(mediatorLiveData2, 1);
        mediatorLiveData2.addSource(speakApprovalRequired, clearMerger);
        speakButtonVisible = mediatorLiveData2;

        MediatorLiveData<Boolean> canSpeakLive = KoinResolverKt.map(canSpeak, new androidx.biometric.l_2(18, this));

        // pointOfOrderVisible draws on six sources; canSpeak arrives twice, once through the
        // mapped canSpeakLive and once directly at the end, so one canSpeak change reaches two
        // observers.
        MutableLiveData pointOfOrderApprovalRequired = new MutableLiveData<>();
        MediatorLiveData<Boolean> mediatorLiveData3 = new MediatorLiveData<>();
        BooleanMerger booleanMerger = new BooleanMerger(mediatorLiveData3, 1);
        mediatorLiveData3.addSource(canSpeakLive, booleanMerger);
        FlagMerger flagMerger = new FlagMerger(mediatorLiveData3, 0);
        mediatorLiveData3.addSource(pointOfOrderApprovalRequired, flagMerger);
        ToggleMerger toggleMerger = new ToggleMerger(mediatorLiveData3, 0);
        mediatorLiveData3.addSource(speakRequestStateLive, toggleMerger);
        StateMerger stateMerger2 = new StateMerger(this, mediatorLiveData3);
        mediatorLiveData3.addSource(releaseRequested, stateMerger2);
        MergeObserver mergeObserver = new MergeObserver(mediatorLiveData3, 1);
        mediatorLiveData3.addSource(pointOfOrderRequestStateLive, mergeObserver);
        ClearObserver clearObserver = new ClearObserver(mediatorLiveData3, 2);
        mediatorLiveData3.addSource(canSpeak, clearObserver);
        pointOfOrderVisible = mediatorLiveData3;

        // Going through muteMic or unmuteMic sets micActive and the media controller's muted state
        // in one step, replacing the value micActive was created with.
        if (initialMuted) {
            unmuteMic();
        } else {
            muteMic();
        }
        if (initialMicEnabled) {
            micEnabled.setValue(Boolean.TRUE);
        } else {
            micEnabled.setValue(Boolean.FALSE);
        }

        // Only approval-required credentials seed these two local flags; otherwise they stay unset
        // and their combiner observers never run.
        if (this.credential.getNeedsApproval()) {
            pointOfOrderApprovalRequired.setValue(Boolean.TRUE);
            speakApprovalRequired.setValue(Boolean.TRUE);
        }

        this.loadingLive = KoinResolverKt.distinctUntilChanged(loading);
    }

    // ── Mic ────────────────────────────────────────────────────────────────────

    public final void muteMic() {
        // micActive false is paired with setMuted(true); publishMicState later sends this flag, so
        // the two must change together.
        micActive.setValue(Boolean.FALSE);
        mediaController.setMuted(true);
    }

    public final void unmuteMic() {
        micActive.setValue(Boolean.TRUE);
        mediaController.setMuted(false);
    }

    // ── Speaker change ────────────────────────────────────────────────────────

    public final void onSpeakingChanged(boolean speaking) {
        // Record the new flag first, because speakingState, canSpeakLive and pointOfOrderVisible
        // all derive from canSpeak.
        canSpeak.setValue(speaking);

        // Under the "open-mic" speakingMode check, a participant whose speaking turned false has
        // the current mic flags published again.
        if (e_2.a(credential.speakingMode, "open-mic")
                && credential.isParticipant() && !speaking) {
            publishMicState();
        }

        // With approval required the speak flow returns to INITIAL_STATE, so the next dispatch
        // sends a fresh request; point of order is reset only when isApprovalRequested also holds.
        if (credential.getNeedsApproval()) {
            speakRequestState.setValue(RequestState.INITIAL_STATE);
            if (credential.isApprovalRequested()) {
                pointOfOrderRequestState.setValue(RequestState.INITIAL_STATE);
            }
        }
    }

    // ── Room use-case delegates ───────────────────────────────────────────────

    public final LambdaObserver requestPointOfOrder(boolean isConfirmed) {
        // The topic is recorded before the confirm check, so it changes even when the call only
        // asks for confirmation.
        currentTopic.setValue("PointOfOrder");
        // Reads the possibly mapped view, while the dispatch below works on the raw
        // pointOfOrderRequestState holder.
        Object pointOfOrderState = pointOfOrderRequestStateLive.getValue();
        // An unconfirmed first request only emits confirmEvent and returns null; the caller
        // repeats with isConfirmed true. Example: state INITIAL_STATE and isConfirmed false gives
        // confirmEvent; the repeat with true reaches dispatchRequest, whose INITIAL_STATE branch
        // sends the request.
        if (!isConfirmed && (pointOfOrderState == null || pointOfOrderState == RequestState.INITIAL_STATE)) {
            confirmEvent.setValue(new Event<>(Boolean.TRUE));
            return null;
        }
        return dispatchRequest("PointOfOrder", pointOfOrderRequestState);
    }

    /**
     * Dispatch the appropriate speak/cancel/release request depending on the
     * current [RequestState] stored in [liveData].
     */
    public final LambdaObserver dispatchRequest(
            String topic,
            MutableLiveData liveData) {
        e_2.f("liveData", liveData);
        RequestState state = (RequestState) liveData.getValue();
        // An unset holder counts as INITIAL_STATE, so the first call on a fresh holder always
        // sends a request.
        if (state == null) {
            state = RequestState.INITIAL_STATE;
        }

        // ASK_TO_SPEAK_REQUEST, CANCEL_ASK_TO_SPEAK and RELEASING_MIC match no case and fall
        // through to return null, so presses while a call is in flight send nothing.
        switch (state.ordinal()) {
            case 0: { // INITIAL_STATE → ask to speak
                // The callback is built around the same liveData that was read, tying the response
                // to that holder; the LambdaObserver is returned so the caller can dispose the
                // subscription.
                ConsentSingle requestSpeakCompletable = requestToSpeakUseCase.execute(
                        new RequestToSpeakUseCase.Params(credential.userId, topic, credential.meetingId));
                androidx.biometric.g_2 requestCallback = new androidx.biometric.g_2(15, liveData);
                xa.a_2.f_2 onError = xa.a_2.d;
                LambdaObserver requestObserver = new LambdaObserver<>(requestCallback, onError);
                requestSpeakCompletable.subscribe(requestObserver);
                return requestObserver;
            }

            case 2: { // ASK_TO_SPEAK → cancel the request
                // Cancelling needs the pending request id; without it no call is made.
                String cancelRequestID = pendingRequestId;
                if (cancelRequestID != null) {
                    ConsentSingle cancelRequestCompletable = cancelRequestToSpeakUseCase.execute(
                            new CancelRequestToSpeakUseCase.Params(cancelRequestID, credential.meetingId));
                    h_2 cancelCallback = new h_2(14, liveData);
                    xa.a_2.f_2 onError = xa.a_2.d;
                    LambdaObserver cancelObserver = new LambdaObserver<>(cancelCallback, onError);
                    cancelRequestCompletable.subscribe(cancelObserver);
                    return cancelObserver;
                }
                return null;
            }

            case 4: { // PUBLISHING → release
                // Release reuses the pending id that cancel uses.
                String releaseRequestID = pendingRequestId;
                if (releaseRequestID != null) {
                    ConsentSingle releaseCompletable = releaseRequestToSpeakUseCase.execute(
                            new ReleaseRequestToSpeakUseCase.Params(releaseRequestID, credential.meetingId));
                    androidx.biometric.i_2 releaseCallback = new androidx.biometric.i_2(22, liveData);
                    xa.a_2.f_2 onError = xa.a_2.d;
                    LambdaObserver releaseObserver = new LambdaObserver<>(releaseCallback, onError);
                    releaseCompletable.subscribe(releaseObserver);
                    return releaseObserver;
                }
                return null;
            }
        }

        return null;
    }

    public final void emitDialogEvent() {
        // Each call wraps TRUE in a new Event on pointOfOrderEvent, so every call is a new value
        // even though the payload repeats.
        pointOfOrderEvent.setValue(new Event<>(Boolean.TRUE));
    }

    public final void publishMicState() {
        MediaControlPort controller = mediaController;
        Boolean active = micActive.getValue();
        // A null flag counts as false; the controller receives micActive first and micEnabled
        // second.
        boolean booleanValue = active != null ? active.booleanValue() : false;

        Boolean enabled = micEnabled.getValue();
        boolean isEnabledValue = enabled != null ? enabled.booleanValue() : false;

        controller.publish(booleanValue, isEnabledValue);
    }

    public final void resetRequest() {
        // requestReset is the second source of speakingState, so this write goes through that
        // combiner's reset observer.
        requestReset.setValue(Boolean.FALSE);
    }

    public final void setVideoEnabled(boolean enabled) {
        videoEnabled.setValue(enabled);
    }

    public final void setAudioEnabled(boolean enabled) {
        audioEnabled.setValue(enabled);
    }
}
