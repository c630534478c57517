/*
 * Assembles a MeetingConsoleViewModel together with a fresh per-meeting object graph on every
 * call. Five positional injection parameters give the credentials, initial mute and camera choices
 * and app config, while other services come from the Koin scope. One RoomSession, built on a
 * ConnectionConfig, is shared by the media controller, video state holder, session use case,
 * LiveMeetingViewModel and the console view model.
 */
package com.obretro.app.di

import android.Manifest
import android.content.pm.PackageManager
import caption.CaptionSettingsController
import com.obretro.app.model.AppConfig
import com.obretro.app.model.MeetingCredential
import com.obretro.app.model.SessionCredential
import com.obretro.app.view.screen.session.console.MeetingConsoleViewModel
import com.obretro.app.view.screen.session.console.live.LiveMeetingViewModel
import conference.AttendeeStateHolder
import conference.MediaController
import conference.SpeakingStateHolder
import conference.VideoOnlyStateHolder
import connection.ConnectionConfig
import connection.MediaPreferences
import connection.RoleChangeEventsSource
import ld.a_2
import meetinginfo.MeetingInfoProvider
import network.NetworkClient
import org.koin.core.scope.Scope
import resolver.resolveContext
import room.RoomSession
import usecase.SessionUseCase

object MeetingConsoleViewModelDefinition :
    (Scope, a_2) -> MeetingConsoleViewModel {
    override fun invoke(scope: Scope, parameterHolder: a_2): MeetingConsoleViewModel {

        // Injection parameters, by position
        val credential: MeetingCredential = parameterHolder.a(0, MeetingCredential::class)
        val sessionCredential: SessionCredential = parameterHolder.a(1, SessionCredential::class)
        // Positions 2 and 3 are both Boolean, so a caller that swaps them gets no type error, only
        // the mute and camera choices exchanged.
        val initialMuted: Boolean = parameterHolder.a(2, Boolean::class)
        val initialCameraOff: Boolean = parameterHolder.a(3, Boolean::class)
        val config: AppConfig = parameterHolder.a(4, AppConfig::class)

        // The flag is true only when the check returns PERMISSION_GRANTED, and it is computed once
        // here and passed on as a plain Boolean.
        val hasRecordAudioPermission = (y0.a_2.a(
            resolveContext(scope),
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED)

        val hasCameraPermission = (y0.a_2.a(
            resolveContext(scope),
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED)

        val mediaPreferences = MediaPreferences(scope.get(), scope.get(), scope.get())
        val networkClient = scope.get<NetworkClient>()

        // The mic and camera flags come from granted permissions, not from initialMuted or
        // initialCameraOff, which go only to LiveMeetingViewModel. For example, with RECORD_AUDIO
        // denied and initialMuted false, isMicOn is still false.
        val connectionConfig = ConnectionConfig(
            mediaPreferences,
            networkClient = networkClient,
            isCameraOn = hasCameraPermission,
            isMicOn = hasRecordAudioPermission,
            credential
        )


        // This is the single RoomSession for this console; every session-aware object below
        // receives this same instance, so it must exist before them.
        val roomSession = RoomSession(
            scope.get(),
            connectionConfig,
            scope.get()
        )

        val mediaController = MediaController(roomSession)
        val stateHolder = VideoOnlyStateHolder(roomSession)
        val callSessionStateManager = SessionUseCase(roomSession)
        val attendeeStateHolder = AttendeeStateHolder()


        // LiveMeetingViewModel shares roomSession and connectionConfig with the console and
        // receives the caller's initial mute, camera and voteOnlyParticipant settings.
        val meetingViewModel = LiveMeetingViewModel(
            roomSession,
            mediaController,
            stateHolder,
            callSessionStateManager,
            credential,
            scope.get(),
            scope.get(),
            scope.get(),
            connectionConfig,
            initialMuted,
            initialCameraOff,
            config.voteOnlyParticipant
        )

        val speakingStateHolder = SpeakingStateHolder(scope.get())
        val infoProvider = MeetingInfoProvider(credential, scope.get())

        // RoleChangeEventsSource and CaptionSettingsController are constructed here as new objects
        // rather than resolved from the scope, while the remaining services are scope lookups.
        return MeetingConsoleViewModel(
            context = scope.get(),
            credential = credential,
            pollViewModel = scope.get(),
            pollResultViewModel = scope.get(),
            docsViewModel = scope.get(),
            meetingViewModel = meetingViewModel,
            roomSession = roomSession,
            sessionCredential = sessionCredential,
            speakingStateHolder = speakingStateHolder,
            attendeeStateHolder = attendeeStateHolder,
            infoProvider = infoProvider,
            roleChangeEventsSource = RoleChangeEventsSource(scope.get()),
            configRepository = scope.get(),
            captionSettingsController = CaptionSettingsController(scope.get(),scope.get(),scope.get()),
            captionService = scope.get(),
            meetingLogger = scope.get(),
            consentManager = scope.get(),
            config = config
        )
    }
}
