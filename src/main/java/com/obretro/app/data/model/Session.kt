/*
 * Holds one session as Gson reads it from JSON through the SerializedName keys, and carries it
 * between Android components as a Parcelable. The parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so any field added or moved must change both together. The
 * query methods turn nullable flags and feature objects into plain booleans with fixed defaults:
 * absent settings count as request-to-speak, and an absent messaging, polls or documents feature
 * counts as enabled. An absent lobby means no permission is needed. Title and description pass
 * through replaceUnicode on every read.
 */
package com.obretro.app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obretro.app.util.KudoRole
import com.obretro.app.util.replaceUnicode

class Session : Parcelable {

    // Required identifiers
    @SerializedName("id")
    val id: String

    /**
     * Raw title as received; callers read the converted text through title below.
     */
    @SerializedName("title")
    val title_: String

    // Description (raw, unicode escapes replaced when read)
    @SerializedName("description")
    var description: String? = null
        get() = field?.replaceUnicode()

    @SerializedName("uuid")
    var uuid: String? = null

    @SerializedName("start_time")
    var startDate: String? = null

    @SerializedName("started_at")
    var startedAtDate: String? = null

    @SerializedName("end_time")
    var endDate: String? = null

    @SerializedName("timezone")
    var timeZone: String? = null

    @SerializedName("floor_language")
    var floorLanguage: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("location")
    var location: String? = null

    @SerializedName("venue")
    var venue: String? = null

    @SerializedName("speakers")
    var speakers: List<Speaker>? = null

    @SerializedName("available_languages")
    var languages: List<Language>? = null

    @SerializedName("available_sign_languages")
    var signLanguages: List<Language>? = null

    @SerializedName("images")
    var image: Image? = null

    @SerializedName("settings")
    var settings: SessionSetting? = null

    // Not serialized; the displayed title is always derived from title_
    @Transient
    var title: String = ""
        get() = title_.replaceUnicode()

    // Constructor for creating a Session with default values
    constructor(id: String, title_: String) {
        // Every other field keeps its initializer, so a session built here reports live as false,
        // request-to-speak as true and the three plain features as enabled.
        this.id = id
        this.title_ = title_
    }

    // Constructor to reconstruct the object from a Parcel
    constructor(parcel: Parcel) {
        // A null string in the parcel becomes "" so that id and title_ keep their non-null types.
        id = parcel.readString() ?: ""
        title_ = parcel.readString() ?: ""
        uuid = parcel.readString()
        startDate = parcel.readString()
        startedAtDate = parcel.readString()
        endDate = parcel.readString()
        timeZone = parcel.readString()
        floorLanguage = parcel.readString()
        status = parcel.readString()
        location = parcel.readString()
        venue = parcel.readString()
        // writeTypedList writes a marker for a null list, and createTypedArrayList then returns
        // null, so a null list stays null after the round trip.
        speakers = parcel.createTypedArrayList(Speaker.CREATOR)
        languages = parcel.createTypedArrayList(Language.CREATOR)
        signLanguages = parcel.createTypedArrayList(Language.CREATOR)
        image = parcel.readParcelable(Image::class.java.classLoader)
        settings = parcel.readParcelable(SessionSetting::class.java.classLoader)
        // readValue and writeValue keep null distinct from false for these Boolean? fields; the
        // as? cast yields null for any value that is not a Boolean.
        hasPointOfOrder = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        hasVenueAudioConfigured = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isVoteOnly = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        lobbyFeature = parcel.readParcelable(LobbyFeature::class.java.classLoader)
        messagingFeature = parcel.readParcelable(Feature::class.java.classLoader)
        pollsFeature = parcel.readParcelable(Feature::class.java.classLoader)
        documentsFeature = parcel.readParcelable(Feature::class.java.classLoader)
    }

    // Write data to a Parcel for serialization
    override fun writeToParcel(dest: Parcel, flag: Int) {
        // Session basic data
        dest.writeString(id)
        dest.writeString(title_)
        dest.writeString(uuid)
        dest.writeString(startDate)
        dest.writeString(startedAtDate)
        dest.writeString(endDate)
        dest.writeString(timeZone)
        dest.writeString(floorLanguage)
        dest.writeString(status)
        dest.writeString(location)
        dest.writeString(venue)

        // Speakers, languages and sign languages
        dest.writeTypedList(speakers)
        dest.writeTypedList(languages)
        dest.writeTypedList(signLanguages)

        // Images and settings
        dest.writeParcelable(image, flag)
        dest.writeParcelable(settings, flag)
        // writeValue is used because a byte cannot express null; the read side takes these back in
        // the same order: point of order, venue audio, vote only.
        dest.writeValue(hasPointOfOrder)
        dest.writeValue(hasVenueAudioConfigured)
        dest.writeValue(isVoteOnly)

        // Features
        dest.writeParcelable(lobbyFeature, flag)
        dest.writeParcelable(messagingFeature, flag)
        dest.writeParcelable(pollsFeature, flag)
        dest.writeParcelable(documentsFeature, flag)
    }

    /**
     * Zero declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Checks if the session is live
    fun isLive(): Boolean = status.equals("live", ignoreCase = true)

    // Checks if the session is finished
    fun isFinished(): Boolean {
        val isEnded = status.equals("ended", true)
        // Either word counts, in any case, so "Ended" and "FINISHED" both return true; a null
        // status returns false.
        return status.equals("finished", true) || isEnded
    }

    // Checks if the session involves requesting to speak
    fun isRequestToSpeak(): Boolean {
        // With no settings object, the session is treated as request-to-speak.
        return settings?.isRequestToSpeak() ?: true
    }

    // Point of order requests, only available in request-to-speak mode
    @SerializedName("point_of_order_request")
    var hasPointOfOrder: Boolean? = null

    fun hasPointOfOrder(): Boolean {
        // A true flag still gives false unless request-to-speak holds; for example, speakingMode
        // "open" with hasPointOfOrder true returns false.
        return isRequestToSpeak() && (hasPointOfOrder ?: false)
    }

    // Vote-only session
    @SerializedName("vote_only")
    var isVoteOnly: Boolean? = null

    fun isVoteOnlySession(): Boolean {
        return isVoteOnly ?: false
    }

    // Venue audio configuration
    @SerializedName("venue_config")
    var hasVenueAudioConfigured: Boolean? = false

    /**
     * The initializer is false, but null can still arrive from JSON or a parcel, and the elvis
     * maps it to false.
     */
    fun isVenueAudioEnabled(): Boolean {
        return hasVenueAudioConfigured ?: false
    }

    // Lobby / Waiting room
    @SerializedName("lobby_waiting_room_feature")
    var lobbyFeature: LobbyFeature? = null

    fun requiresPermissionToJoin(role: KudoRole): Boolean {
        // With no lobby object, no role needs permission.
        val lobby = lobbyFeature ?: return false
        // A Participant checks the participants flag and every other role checks the viewers flag;
        // with isEnabled true, participants false and viewers true, a Participant gets false and
        // any other role gets true.
        return lobby.isEnabled && if (role == KudoRole.Participant) lobby.isEnabledForParticipants else lobby.isEnabledForViewers
    }

    // Messaging Feature
    @SerializedName("messaging_feature")
    var messagingFeature: Feature? = null

    fun hasMessagingFeature(): Boolean {
        // An absent feature counts as enabled, the opposite of the lobby default; polls and
        // documents below follow the same rule.
        return messagingFeature?.isEnabled ?: true
    }

    // Polls Feature
    @SerializedName("polls_feature")
    var pollsFeature: Feature? = null

    fun hasPollsFeature(): Boolean {
        return pollsFeature?.isEnabled ?: true
    }

    // Documents Feature
    @SerializedName("documents_feature")
    var documentsFeature: Feature? = null

    fun hasDocumentsFeature(): Boolean {
        return documentsFeature?.isEnabled ?: true
    }

    // Checks if the given code is one of the session's sign languages
    fun isSignLanguage(code: String): Boolean {
        // An entry must both be flagged as a sign language and match the code exactly, with case
        // counted; a null list gives false.
        return signLanguages?.any { it.isSignLanguage && it.code == code } ?: false
    }

    /**
     * The named companion object becomes the static CREATOR field that Android looks up to rebuild
     * a Session from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session = Session(parcel)
        override fun newArray(size: Int): Array<Session?> = arrayOfNulls(size)
    }
}
