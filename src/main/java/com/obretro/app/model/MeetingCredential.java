/*
 * Immutable parcelable carrying one user's identity, the meeting's identifiers and passcode, join
 * options, caption and spoken language lists, and feature flags for a meeting session. A few
 * methods derive state from these values: the role comes from the joiningId prefix, and the
 * approval checks come from speakingMode and requiresApproval. copy builds a variant in which each
 * field comes either from a source credential or from an argument or default, chosen per field by
 * mask bits. writeToParcel and createFromParcel use one fixed field order, with presence markers
 * for the two nullable lists and for viewerSetting, so a change to either method has to be made in
 * both.
 */
package com.obretro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class MeetingCredential implements Parcelable {
    /**
     * Must be non-null, because hashCode calls userId.hashCode() directly.
     */
    public final String userId;
    public final String firstName;
    public final String lastName;
    public final String displayName;
    public final String email;
    public final String alternateName;
    public final String meetingTitle;
    public final String meetingId;
    /**
     * Must be non-null for isParticipant, which calls startsWith on it; its first two characters
     * decide the role.
     */
    public final String joiningId;
    public final String passcode;
    public final String speakingMode;
    public final boolean requiresApproval;
    public final String token;
    /**
     * May be null. A presence marker in the parcel keeps null and an empty list apart.
     */
    public final List<KudoSession.Language> captionLanguages;
    public final List<KudoSession.Language> spokenLanguages;
    /**
     * Must be non-null: it is parcelled without a presence marker, and hashCode and writeToParcel
     * call it directly.
     */
    public final KudoSession.Setting onlineParticipantSetting;
    /**
     * May be null; it is parcelled behind a 0 or 1 presence marker.
     */
    public final KudoSession.Setting viewerSetting;
    public final boolean muteOnEntry;
    public final boolean screenShareAllowed;
    public final String sessionNote;
    public final boolean audioEnabled;
    public final boolean videoEnabled;
    public final boolean recordingAllowed;
    public final boolean chatEnabled;

    /**
     * Required by Parcelable; the system uses it to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<MeetingCredential> CREATOR =
            new MeetingCredentialCreator();

    public static final class MeetingCredentialCreator implements Parcelable.Creator<MeetingCredential> {
        @Override
        public final MeetingCredential createFromParcel(Parcel parcel) {
            // Reads in exactly the order writeToParcel writes, one field at a time. Booleans come
            // back from ints, and any nonzero value means true.
            String userId = parcel.readString();
            String firstName = parcel.readString();
            String lastName = parcel.readString();
            String displayName = parcel.readString();
            String email = parcel.readString();
            String alternateName = parcel.readString();
            String meetingTitle = parcel.readString();
            String meetingId = parcel.readString();
            String joiningId = parcel.readString();
            String passcode = parcel.readString();
            String speakingMode = parcel.readString();
            boolean requiresApproval = parcel.readInt() != 0;
            String token = parcel.readString();
            List<KudoSession.Language> captionLanguages;
            // A 0 marker means the list was null; otherwise a count follows and then that many
            // languages. For example, two caption languages are read as 1, 2, then two Language
            // records.
            if (parcel.readInt() == 0) {
                captionLanguages = null;
            } else {
                int size = parcel.readInt();
                captionLanguages = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    captionLanguages.add(KudoSession.Language.CREATOR.createFromParcel(parcel));
                }
            }
            List<KudoSession.Language> spokenLanguages;
            // Uses the same marker, count and elements layout as the caption list.
            if (parcel.readInt() == 0) {
                spokenLanguages = null;
            } else {
                int size = parcel.readInt();
                spokenLanguages = new ArrayList<>(size);
                for (int index = 0; index != size; index++) {
                    spokenLanguages.add(KudoSession.Language.CREATOR.createFromParcel(parcel));
                }
            }
            // Read without a marker because writeToParcel always writes this setting.
            KudoSession.Setting onlineParticipantSetting = KudoSession.Setting.CREATOR.createFromParcel(parcel);
            // A nonzero marker means a viewer setting follows; 0 gives null.
            KudoSession.Setting viewerSetting = parcel.readInt() != 0
                    ? KudoSession.Setting.CREATOR.createFromParcel(parcel) : null;
            boolean muteOnEntry = parcel.readInt() != 0;
            boolean screenShareAllowed = parcel.readInt() != 0;
            String sessionNote = parcel.readString();
            boolean audioEnabled = parcel.readInt() != 0;
            boolean videoEnabled = parcel.readInt() != 0;
            boolean recordingAllowed = parcel.readInt() != 0;
            boolean chatEnabled = parcel.readInt() != 0;
            // The arguments follow the constructor's parameter order, which matches the read order
            // above.
            return new MeetingCredential(userId, firstName, lastName, displayName, email, alternateName, meetingTitle, meetingId, joiningId, passcode, speakingMode, requiresApproval, token, captionLanguages, spokenLanguages, onlineParticipantSetting, viewerSetting, muteOnEntry, screenShareAllowed, sessionNote, audioEnabled, videoEnabled, recordingAllowed, chatEnabled);
        }

        @Override
        public final MeetingCredential[] newArray(int size) {
            return new MeetingCredential[size];
        }
    }

    /**
     * Stores every argument as given, including the list references, with no checks.
     */
    public MeetingCredential(String userId, String firstName, String lastName, String displayName, String email, String alternateName, String meetingTitle, String meetingId, String joiningId, String passcode, String speakingMode, boolean requiresApproval, String token, List<KudoSession.Language> captionLanguages, List<KudoSession.Language> spokenLanguages, KudoSession.Setting onlineParticipantSetting, KudoSession.Setting viewerSetting, boolean muteOnEntry, boolean screenShareAllowed, String sessionNote, boolean audioEnabled, boolean videoEnabled, boolean recordingAllowed, boolean chatEnabled) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.email = email;
        this.alternateName = alternateName;
        this.meetingTitle = meetingTitle;
        this.meetingId = meetingId;
        this.joiningId = joiningId;
        this.passcode = passcode;
        this.speakingMode = speakingMode;
        this.requiresApproval = requiresApproval;
        this.token = token;
        this.captionLanguages = captionLanguages;
        this.spokenLanguages = spokenLanguages;
        this.onlineParticipantSetting = onlineParticipantSetting;
        this.viewerSetting = viewerSetting;
        this.muteOnEntry = muteOnEntry;
        this.screenShareAllowed = screenShareAllowed;
        this.sessionNote = sessionNote;
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        this.recordingAllowed = recordingAllowed;
        this.chatEnabled = chatEnabled;
    }

    // Bits in mask select which values are taken from the source credential
    public static MeetingCredential copy(MeetingCredential meetingCredential, String displayName, String alternateName, String speakingMode, boolean requiresApproval, KudoSession.Setting onlineParticipantSetting, String sessionNote, boolean audioEnabled, int mask) {
        // Bit values double for each field in declaration order, from 1 for userId up to 8388608
        // for chatEnabled, so 16777215 copies all 24 fields. When their bit is clear, only
        // displayName, alternateName, speakingMode, requiresApproval, onlineParticipantSetting,
        // sessionNote and audioEnabled take the matching argument. Every other field falls back to
        // null or false.
        String newUserId;
        String newFirstName;
        String newLastName;
        String newDisplayName;
        String newEmail;
        String newAlternateName;
        String newMeetingTitle;
        String newMeetingId;
        String newJoiningId;
        String newPasscode;
        String newSpeakingMode;
        boolean newRequiresApproval;
        String newToken;
        List<KudoSession.Language> newCaptionLanguages;
        List<KudoSession.Language> newSpokenLanguages;
        KudoSession.Setting newOnlineParticipantSetting;
        KudoSession.Setting newViewerSetting;
        boolean newMuteOnEntry;
        boolean newScreenShareAllowed;
        String newSessionNote;
        boolean newAudioEnabled;
        boolean newVideoEnabled;
        boolean newRecordingAllowed;
        if ((mask & 1) != 0) {
            newUserId = meetingCredential.userId;
        } else {
            newUserId = null;
        }
        if ((mask & 2) != 0) {
            newFirstName = meetingCredential.firstName;
        } else {
            newFirstName = null;
        }
        if ((mask & 4) != 0) {
            newLastName = meetingCredential.lastName;
        } else {
            newLastName = null;
        }
        // Example: mask 16777207, which is 16777215 with the 8 bit cleared, yields a copy of the
        // source with only displayName replaced by the argument.
        if ((mask & 8) != 0) {
            newDisplayName = meetingCredential.displayName;
        } else {
            newDisplayName = displayName;
        }
        if ((mask & 16) != 0) {
            newEmail = meetingCredential.email;
        } else {
            newEmail = null;
        }
        if ((mask & 32) != 0) {
            newAlternateName = meetingCredential.alternateName;
        } else {
            newAlternateName = alternateName;
        }
        if ((mask & 64) != 0) {
            newMeetingTitle = meetingCredential.meetingTitle;
        } else {
            newMeetingTitle = null;
        }
        if ((mask & 128) != 0) {
            newMeetingId = meetingCredential.meetingId;
        } else {
            newMeetingId = null;
        }
        if ((mask & 256) != 0) {
            newJoiningId = meetingCredential.joiningId;
        } else {
            newJoiningId = null;
        }
        if ((mask & 512) != 0) {
            newPasscode = meetingCredential.passcode;
        } else {
            newPasscode = null;
        }
        if ((mask & 1024) != 0) {
            newSpeakingMode = meetingCredential.speakingMode;
        } else {
            newSpeakingMode = speakingMode;
        }
        if ((mask & 2048) != 0) {
            newRequiresApproval = meetingCredential.requiresApproval;
        } else {
            // A cleared 2048 bit takes the requiresApproval argument, which together with
            // speakingMode decides isApprovalRequested.
            newRequiresApproval = requiresApproval;
        }
        if ((mask & 4096) != 0) {
            newToken = meetingCredential.token;
        } else {
            newToken = null;
        }
        if ((mask & 8192) != 0) {
            newCaptionLanguages = meetingCredential.captionLanguages;
        } else {
            newCaptionLanguages = null;
        }
        if ((mask & 16384) != 0) {
            newSpokenLanguages = meetingCredential.spokenLanguages;
        } else {
            newSpokenLanguages = null;
        }
        // With bit 32768 clear the caller's argument becomes this setting, so it must be non-null
        // for hashCode and writeToParcel.
        if ((mask & 32768) != 0) {
            newOnlineParticipantSetting = meetingCredential.onlineParticipantSetting;
        } else {
            newOnlineParticipantSetting = onlineParticipantSetting;
        }
        if ((mask & 65536) != 0) {
            newViewerSetting = meetingCredential.viewerSetting;
        } else {
            newViewerSetting = null;
        }
        if ((mask & 131072) != 0) {
            newMuteOnEntry = meetingCredential.muteOnEntry;
        } else {
            newMuteOnEntry = false;
        }
        if ((mask & 262144) != 0) {
            newScreenShareAllowed = meetingCredential.screenShareAllowed;
        } else {
            newScreenShareAllowed = false;
        }
        if ((mask & 524288) != 0) {
            newSessionNote = meetingCredential.sessionNote;
        } else {
            newSessionNote = sessionNote;
        }
        if ((mask & 1048576) != 0) {
            newAudioEnabled = meetingCredential.audioEnabled;
        } else {
            newAudioEnabled = audioEnabled;
        }
        if ((2097152 & mask) != 0) {
            newVideoEnabled = meetingCredential.videoEnabled;
        } else {
            newVideoEnabled = false;
        }
        if ((4194304 & mask) != 0) {
            newRecordingAllowed = meetingCredential.recordingAllowed;
        } else {
            newRecordingAllowed = false;
        }
        // Bit 8388608 is the highest bit read, so any higher bits in mask have no effect.
        boolean newChatEnabled = (mask & 8388608) != 0 ? meetingCredential.chatEnabled : false;
        MeetingCredential meetingCredential2 = new MeetingCredential(newUserId, newFirstName, newLastName, newDisplayName, newEmail, newAlternateName, newMeetingTitle, newMeetingId, newJoiningId, newPasscode, newSpeakingMode, newRequiresApproval, newToken, newCaptionLanguages, newSpokenLanguages, newOnlineParticipantSetting, newViewerSetting, newMuteOnEntry, newScreenShareAllowed, newSessionNote, newAudioEnabled, newVideoEnabled, newRecordingAllowed, newChatEnabled);
        return meetingCredential2;
    }

    /**
     * Gives "participant" or "viewer" from isParticipant, so a joiningId starting with 11 or 77
     * reads as viewer.
     */
    public final String roleName() {
        if (isParticipant()) {
            return "participant";
        }

        return "viewer";
    }

    /**
     * startsWith(prefix, 0) checks from the first character. So "7701" and "1100" are not
     * participants, while "1701" and an empty id are.
     */
    public final boolean isParticipant() {
        String id = this.joiningId;
        return !id.startsWith("11", 0) && !id.startsWith("77", 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Intrinsics.areEqual treats a null speakingMode as unequal to "request", so a null mode gives
     * false.
     */
    public final boolean isApprovalRequested() {
        return Intrinsics.areEqual(this.speakingMode, "request") && this.requiresApproval;
    }

    /**
     * Compares all 24 fields one by one and returns at the first difference. Intrinsics.areEqual
     * is null-aware, and the language lists compare by List.equals, so element order matters.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MeetingCredential)) {
            return false;
        }
        MeetingCredential meetingCredential = (MeetingCredential) obj;
        if (!Intrinsics.areEqual(this.userId, meetingCredential.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.firstName, meetingCredential.firstName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lastName, meetingCredential.lastName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayName, meetingCredential.displayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, meetingCredential.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alternateName, meetingCredential.alternateName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meetingTitle, meetingCredential.meetingTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meetingId, meetingCredential.meetingId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.joiningId, meetingCredential.joiningId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.passcode, meetingCredential.passcode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speakingMode, meetingCredential.speakingMode)) {
            return false;
        }
        if (this.requiresApproval != meetingCredential.requiresApproval) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, meetingCredential.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.captionLanguages, meetingCredential.captionLanguages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.spokenLanguages, meetingCredential.spokenLanguages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onlineParticipantSetting, meetingCredential.onlineParticipantSetting)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viewerSetting, meetingCredential.viewerSetting)) {
            return false;
        }
        if (this.muteOnEntry != meetingCredential.muteOnEntry) {
            return false;
        }
        if (this.screenShareAllowed != meetingCredential.screenShareAllowed) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionNote, meetingCredential.sessionNote)) {
            return false;
        }
        if (this.audioEnabled != meetingCredential.audioEnabled) {
            return false;
        }
        if (this.videoEnabled != meetingCredential.videoEnabled) {
            return false;
        }
        if (this.recordingAllowed != meetingCredential.recordingAllowed) {
            return false;
        }
        return this.chatEnabled == meetingCredential.chatEnabled;
    }

    /**
     * Folds the fields in declaration order with a multiplier of 31, matching the fields equals
     * compares. Objects.hashCode and the explicit null checks give 0 for null values, and flags
     * add 1 or 0.
     */
    @Override
    public final int hashCode() {
        int result = this.userId.hashCode() * 31;
        result = (result + Objects.hashCode(this.firstName)) * 31;
        result = (result + Objects.hashCode(this.lastName)) * 31;
        result = (result + Objects.hashCode(this.displayName)) * 31;
        result = (result + Objects.hashCode(this.email)) * 31;
        String alternate = this.alternateName;
        result = (result + (alternate == null ? 0 : alternate.hashCode())) * 31;
        result = (result + Objects.hashCode(this.meetingTitle)) * 31;
        result = (result + Objects.hashCode(this.meetingId)) * 31;
        result = (result + Objects.hashCode(this.joiningId)) * 31;
        String code = this.passcode;
        result = (result + (code == null ? 0 : code.hashCode())) * 31;
        result = (result + Objects.hashCode(this.speakingMode)) * 31;
        result = (result + (this.requiresApproval ? 1 : 0)) * 31;
        result = (result + Objects.hashCode(this.token)) * 31;
        List<KudoSession.Language> list = this.captionLanguages;
        result = (result + (list == null ? 0 : list.hashCode())) * 31;
        List<KudoSession.Language> list2 = this.spokenLanguages;
        result = (result + (list2 == null ? 0 : list2.hashCode())) * 31;
        result = (this.onlineParticipantSetting.hashCode() + result) * 31;
        KudoSession.Setting setting = this.viewerSetting;
        result = (result + (setting == null ? 0 : setting.hashCode())) * 31;
        result = (result + (this.muteOnEntry ? 1 : 0)) * 31;
        result = (result + (this.screenShareAllowed ? 1 : 0)) * 31;
        String note = this.sessionNote;
        result = (result + (note != null ? note.hashCode() : 0)) * 31;
        result = (result + (this.audioEnabled ? 1 : 0)) * 31;
        result = (result + (this.videoEnabled ? 1 : 0)) * 31;
        result = (result + (this.recordingAllowed ? 1 : 0)) * 31;
        return result + (this.chatEnabled ? 1 : 0);
    }

    /**
     * Prints only three fields, so the passcode and token never appear. For userId u1, displayName
     * D and joiningId 7701 the result is "UserId: u1 DisplayName: D JoiningId: 7701".
     */
    @Override
    public final String toString() {
        String user = this.userId;
        String name = this.displayName;
        String joining = this.joiningId;
        StringBuilder builder = new StringBuilder().append("UserId: ").append(user).append(" DisplayName: ").append(name).append(" JoiningId: ");
        builder.append(joining);
        return builder.toString();
    }

    /**
     * The two checks together cover both values of requiresApproval, so this is true exactly when
     * speakingMode equals "request". With speakingMode "request" and requiresApproval false it
     * still returns true.
     */
    public final boolean needsApproval() {
        if (isApprovalRequested() || (Intrinsics.areEqual(this.speakingMode, "request") && !this.requiresApproval)) {
            return true;
        }
        return false;
    }

    /**
     * Walks the whole list without stopping at the first match, and a null list gives false.
     * Because areEqual is null-aware, a null code matches a language whose code is null.
     */
    public final boolean hasSpokenLanguage(String code) {
        Iterable<KudoSession.Language> iterable = this.spokenLanguages;
        boolean found = false;
        if (iterable != null) {
            for (KudoSession.Language language : iterable) {
                if (Intrinsics.areEqual(language.code, code)) {
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Booleans go out as 1 or 0 and strings through writeString, which keeps nulls. The field
     * order here is the contract that createFromParcel reads back.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userId);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.displayName);
        parcel.writeString(this.email);
        parcel.writeString(this.alternateName);
        parcel.writeString(this.meetingTitle);
        parcel.writeString(this.meetingId);
        parcel.writeString(this.joiningId);
        parcel.writeString(this.passcode);
        parcel.writeString(this.speakingMode);
        parcel.writeInt(this.requiresApproval ? 1 : 0);
        parcel.writeString(this.token);
        List<KudoSession.Language> list = this.captionLanguages;
        // A null list writes a single 0. A non-null list writes 1, its size and then each
        // language, so an empty list writes 1 then 0.
        if (list == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (KudoSession.Language language : list) {
                language.writeToParcel(parcel, flags);
            }
        }
        List<KudoSession.Language> list2 = this.spokenLanguages;
        if (list2 == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(list2.size());
            for (KudoSession.Language language : list2) {
                language.writeToParcel(parcel, flags);
            }
        }
        // Written with no presence marker, matching the unconditional read in createFromParcel.
        this.onlineParticipantSetting.writeToParcel(parcel, flags);
        KudoSession.Setting setting = this.viewerSetting;
        if (setting == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            setting.writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.muteOnEntry ? 1 : 0);
        parcel.writeInt(this.screenShareAllowed ? 1 : 0);
        parcel.writeString(this.sessionNote);
        parcel.writeInt(this.audioEnabled ? 1 : 0);
        parcel.writeInt(this.videoEnabled ? 1 : 0);
        parcel.writeInt(this.recordingAllowed ? 1 : 0);
        parcel.writeInt(this.chatEnabled ? 1 : 0);
    }
}
