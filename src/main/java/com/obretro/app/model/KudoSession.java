/*
 * Holds one session record as an Android Parcelable value whose fields are all final except pin,
 * plus three nested value types for language entries, lobby switches and per-audience feature
 * switches. Each nested type flattens itself into the same Parcel. SessionCreator rebuilds a
 * session by reading values back in exactly the order writeToParcel wrote them, so the two methods
 * must always change together. Helper methods read the status string and the UTC startTime to
 * decide whether a session is live, has started or has ended, and to build a display date. equals,
 * hashCode and toString each cover every field, in constructor order.
 */
package com.obretro.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Every field is public and read directly. Lists are stored as the references passed in, so later
 * changes the owner makes to those lists show through this object.
 */
public final class KudoSession implements Parcelable {
    /**
     * Android looks up this static field by name when it rebuilds sessions from a Parcel; its
     * SessionCreator reads fields in writeToParcel's order.
     */
    public static final Parcelable.Creator<KudoSession> CREATOR = new SessionCreator();

    // Language entry for the original (floor) audio channel
    public static final Language FLOOR_LANGUAGE = new Language("floor", "floor", "ORIGINAL AUDIO", "NL", false, "",
            "ORIGINAL AUDIO", false);

    public final String id;

    public final String title;

    /**
     * Expected in the form yyyy-MM-dd'T'HH:mm:ss.SSS'Z' and read as UTC, e.g.
     * 2024-03-05T14:00:00.000Z. getFormattedStartDate and isLiveOrStarted treat any other form as
     * unparseable.
     */
    public final String startTime;

    /**
     * Kept as received; no method in this class parses it.
     */
    public final String endTime;

    public final String description;

    /**
     * Matched ignoring case: "live" and "scheduled" in isLiveOrStarted, "finished" and "canceled"
     * in isEnded. Any other value counts as neither live nor ended.
     */
    public final String status;

    public final String image;

    public final String eventTitle;

    public final String category;

    /**
     * The copy method replaces this with its joiningId argument unless mask bit 512 is set.
     */
    public final String joiningId;

    /**
     * May be null. The Parcel layout records null apart from an empty list, so a round trip keeps
     * that difference.
     */
    public final List<Language> languages;

    /**
     * Gets the same null-versus-empty handling as languages and is written right after it.
     */
    public final List<Language> signLanguage;

    /**
     * Only stored. getFormattedStartDate parses in UTC and formats in the device's default zone,
     * not in this one.
     */
    public final String timeZone;

    public final boolean pinRequired;

    /**
     * The one non-final field, so it can be filled in after construction, e.g. after the shorter
     * constructor left it null. Because it takes part in equals and hashCode, assigning it changes
     * both results.
     */
    public String pin;

    public final LobbySetting lobbySetting;

    public final String speakingMode;

    /**
     * Boxed so null can act as a third state; the Parcel carries a presence flag before the value
     * to keep null apart from false.
     */
    public final Boolean pointOfOrderRequest;

    /**
     * May be null; it has its own presence flag in the Parcel, written before
     * onsiteParticipantSetting.
     */
    public final Setting onlineParticipantSetting;

    /**
     * May be null; it has its own presence flag in the Parcel, right after
     * onlineParticipantSetting.
     */
    public final Setting onsiteParticipantSetting;

    public final boolean hasCaptionSupport;

    public final boolean venueConfig;

    public final boolean voteOnlyParticipantSession;

    public final boolean isDataCollectionEnabled;

    public final boolean isMachineInterpreted;

    /**
     * Stores each argument as given, with no checks and no copies. SessionCreator, copy and the
     * shorter constructor all end up here.
     */
    public KudoSession(String id, String title, String startTime, String endTime, String description, String status, String image, String eventTitle, String category, String joiningId, List<Language> languages, List<Language> signLanguage, String timeZone, boolean pinRequired, String pin, LobbySetting lobbySetting, String speakingMode, Boolean pointOfOrderRequest, Setting onlineParticipantSetting, Setting onsiteParticipantSetting, boolean hasCaptionSupport, boolean venueConfig, boolean voteOnlyParticipantSession, boolean isDataCollectionEnabled, boolean isMachineInterpreted) {
        this.id = id;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.description = description;
        this.status = status;
        this.image = image;
        this.eventTitle = eventTitle;
        this.category = category;
        this.joiningId = joiningId;
        this.languages = languages;
        this.signLanguage = signLanguage;
        this.timeZone = timeZone;
        this.pinRequired = pinRequired;
        this.pin = pin;
        this.lobbySetting = lobbySetting;
        this.speakingMode = speakingMode;
        this.pointOfOrderRequest = pointOfOrderRequest;
        this.onlineParticipantSetting = onlineParticipantSetting;
        this.onsiteParticipantSetting = onsiteParticipantSetting;
        this.hasCaptionSupport = hasCaptionSupport;
        this.venueConfig = venueConfig;
        this.voteOnlyParticipantSession = voteOnlyParticipantSession;
        this.isDataCollectionEnabled = isDataCollectionEnabled;
        this.isMachineInterpreted = isMachineInterpreted;
    }
    /**
     * Takes raw ArrayList lists and no pin, and passes null for pin to the main constructor, so a
     * session built this way starts with pin unset.
     */
    public KudoSession(String id, String title, String startTime, String endTime, String description, String status, String image, String eventTitle, String category, String joiningId, ArrayList languages, ArrayList signLanguage, String timeZone, boolean pinRequired, LobbySetting lobbySetting, String speakingMode, Boolean pointOfOrderRequest, Setting onlineParticipantSetting, Setting onsiteParticipantSetting, boolean hasCaptionSupport, boolean venueConfig, boolean voteOnlyParticipantSession, boolean isDataCollectionEnabled, boolean isMachineInterpreted) {
        this(id, title, startTime, endTime, description, status, image, eventTitle, category, joiningId, languages, signLanguage, timeZone, pinRequired, null, lobbySetting, speakingMode, pointOfOrderRequest, onlineParticipantSetting, onsiteParticipantSetting, hasCaptionSupport, venueConfig, voteOnlyParticipantSession, isDataCollectionEnabled, isMachineInterpreted);
    }

    // Fields whose bit is set in mask are taken from session; otherwise status and joiningId come from the arguments
    // and every other field is left empty.
    public static KudoSession copy(KudoSession session, String status, String joiningId, int mask) {
        // Mask bits run from 1 (id) to 16777216 (isMachineInterpreted), doubling in constructor
        // order. Example: mask 3 keeps id and title, takes status and joiningId from the
        // arguments, and leaves every other reference null and every boolean false. Setting bit 32
        // instead keeps the session's own status and ignores the status argument.
        Setting noSetting = null;
        String newId = (mask & 1) != 0 ? session.id : null;
        String newTitle = (mask & 2) != 0 ? session.title : null;
        String newStartTime = (mask & 4) != 0 ? session.startTime : null;
        String newEndTime = (mask & 8) != 0 ? session.endTime : null;
        String newDescription = (mask & 16) != 0 ? session.description : null;
        String newStatus = (mask & 32) != 0 ? session.status : status;
        String newImage = (mask & 64) != 0 ? session.image : null;
        String newEventTitle = (mask & 128) != 0 ? session.eventTitle : null;
        String newCategory = (mask & 256) != 0 ? session.category : null;
        String newJoiningId = (mask & 512) != 0 ? session.joiningId : joiningId;
        // A kept list is the very list object held by session, not a new list, so both sessions
        // share it.
        List<Language> newLanguages = (mask & 1024) != 0 ? session.languages : null;
        List<Language> newSignLanguage = (mask & 2048) != 0 ? session.signLanguage : null;
        String newTimeZone = (mask & 4096) != 0 ? session.timeZone : null;
        // A boolean whose bit is clear falls back to false, not to the session's value.
        boolean newPinRequired = (mask & 8192) != 0 ? session.pinRequired : false;
        String newPin = (mask & 16384) != 0 ? session.pin : null;
        LobbySetting newLobbySetting = (mask & 32768) != 0 ? session.lobbySetting : null;
        String newSpeakingMode = (mask & 65536) != 0 ? session.speakingMode : null;
        Boolean newPointOfOrderRequest = (mask & 131072) != 0 ? session.pointOfOrderRequest : null;
        Setting newOnlineSetting = (mask & 262144) != 0 ? session.onlineParticipantSetting : null;
        Setting newOnsiteSetting = (mask & 524288) != 0 ? session.onsiteParticipantSetting : noSetting;
        boolean newHasCaptionSupport = (mask & 1048576) != 0 ? session.hasCaptionSupport : false;
        boolean newVenueConfig = (mask & 2097152) != 0 ? session.venueConfig : false;
        boolean newVoteOnly = (mask & 4194304) != 0 ? session.voteOnlyParticipantSession : false;
        boolean newDataCollection = (mask & 8388608) != 0 ? session.isDataCollectionEnabled : false;
        boolean newMachineInterpreted = (mask & 16777216) != 0 ? session.isMachineInterpreted : false;
        // Goes through the full constructor, so pin survives only when bit 16384 is set.
        return new KudoSession(newId, newTitle, newStartTime, newEndTime, newDescription, newStatus, newImage, newEventTitle, newCategory, newJoiningId, newLanguages, newSignLanguage, newTimeZone, newPinRequired, newPin, newLobbySetting, newSpeakingMode, newPointOfOrderRequest, newOnlineSetting, newOnsiteSetting, newHasCaptionSupport, newVenueConfig, newVoteOnly, newDataCollection, newMachineInterpreted);
    }

    // Start date as e.g. "MON, Jan 01 2024", or "" when the start time cannot be parsed
    public final String getFormattedStartDate() {
        // Starts as the empty string, so any parse failure returns "".
        String formatted = "";
        String start = this.startTime;
        Date date = null;
        try {
            // The pattern matches the trailing Z as literal text, so the UTC zone comes from
            // setTimeZone. Without that call the instant would be read in the device's default
            // zone.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // parse throws ParseException when the text does not match; the catch below logs it
            // and leaves date null.
            Date parsed = format.parse(start);
            if (parsed != null) {
                date = parsed;
            }
        } catch (Exception e) {
            // getLocalizedMessage may return null, so the empty string is logged in its place.
            String localizedMessage = e.getLocalizedMessage();
            Log.e("KudoSession", localizedMessage == null ? "" : localizedMessage);
        }
        if (date != null) {
            // Formats in the default locale and the device's default time zone, so the day can
            // differ from the UTC date. Example: 2024-01-01T23:30:00.000Z shown in a UTC+2 zone
            // yields "Tue, Jan 02 2024".
            String dateText = new SimpleDateFormat("EE, MMM dd yyyy", Locale.getDefault()).format(date);
            // Takes the first three characters as the day name, matching the three-letter
            // abbreviation that EE gives in English, e.g. "Mon".
            String dayName = dateText.substring(0, 3);
            // Upper-cases with the fixed UK locale, so the result does not depend on the device
            // locale's case rules.
            Locale locale = Locale.UK;
            String upperDayName = dayName.toUpperCase(locale);
            // The rest keeps its case: "Mon, Jan 01 2024" becomes "MON" plus ", Jan 01 2024".
            String rest = dateText.substring(3, dateText.length());
            formatted = upperDayName + rest;
        }
        return formatted;
    }

    // True when the session is live, or scheduled with a start time already in the past
    public final boolean isLiveOrStarted() {
        // result stays true only for a live status. Every other path sets it false unless a
        // scheduled start has already passed.
        String currentStatus = this.status;
        boolean result = true;
        // Passing true to StringsKt.equals ignores case, so "LIVE" and "Live" count as well.
        if (!StringsKt.equals(currentStatus, "live", true)) {
            boolean started;
            if (StringsKt.equals(this.status, "scheduled", true)) {
                String start = this.startTime;
                // Both this value and Date.getTime are epoch milliseconds, so the comparison below
                // needs no time-zone conversion.
                long now = Calendar.getInstance().getTimeInMillis();
                Date date = null;
                try {
                    // Uses the same UTC parse as getFormattedStartDate; a failure is logged and
                    // leaves date null.
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date parsed = format.parse(start);
                    if (parsed != null) {
                        date = parsed;
                    }
                } catch (Exception e) {
                    String localizedMessage = e.getLocalizedMessage();
                    Log.e("KudoSession", localizedMessage == null ? "" : localizedMessage);
                }
                // An unparseable start counts as not started. Example: a "Scheduled" session
                // starting at 2024-01-01T09:00:00.000Z gives true from 09:00:01 UTC that day. The
                // test is strict, so a start equal to now to the millisecond gives false.
                started = date != null && date.getTime() < now;
            } else {
                // Any other status, such as "finished", is never treated as started.
                started = false;
            }
            if (!started) {
                result = false;
            }
        }
        return result;
    }

    public final boolean isEnded() {
        String currentStatus = this.status;
        // Ignores case. isEnded and isLiveOrStarted can both return false, e.g. for a scheduled
        // session still in the future or for a status neither method knows.
        return StringsKt.equals(currentStatus, "finished", true) || StringsKt.equals(currentStatus, "canceled", true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact type check against KudoSession; since the class is final, no subclass can break
        // symmetry.
        if (!(obj instanceof KudoSession)) {
            return false;
        }
        KudoSession kudoSession = (KudoSession) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so the lists
        // are compared element by element through Language.equals.
        if (!Intrinsics.areEqual(this.id, kudoSession.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, kudoSession.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTime, kudoSession.startTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.endTime, kudoSession.endTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.description, kudoSession.description)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, kudoSession.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, kudoSession.image)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.eventTitle, kudoSession.eventTitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, kudoSession.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.joiningId, kudoSession.joiningId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languages, kudoSession.languages)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.signLanguage, kudoSession.signLanguage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timeZone, kudoSession.timeZone)) {
            return false;
        }
        // Primitive booleans are compared with != directly.
        if (this.pinRequired != kudoSession.pinRequired) {
            return false;
        }
        // Because pin takes part, a session with a pin set does not equal an otherwise identical
        // session without one.
        if (!Intrinsics.areEqual(this.pin, kudoSession.pin)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lobbySetting, kudoSession.lobbySetting)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.speakingMode, kudoSession.speakingMode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pointOfOrderRequest, kudoSession.pointOfOrderRequest)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onlineParticipantSetting, kudoSession.onlineParticipantSetting)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.onsiteParticipantSetting, kudoSession.onsiteParticipantSetting)) {
            return false;
        }
        if (this.hasCaptionSupport != kudoSession.hasCaptionSupport) {
            return false;
        }
        if (this.venueConfig != kudoSession.venueConfig) {
            return false;
        }
        if (this.voteOnlyParticipantSession != kudoSession.voteOnlyParticipantSession) {
            return false;
        }
        if (this.isDataCollectionEnabled != kudoSession.isDataCollectionEnabled) {
            return false;
        }
        if (this.isMachineInterpreted != kudoSession.isMachineInterpreted) {
            return false;
        }
        // Reached only after all 25 fields match.
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals. The running value is multiplied by 31
        // before the next field is added, null counts as 0, and a boolean counts as 1 or 0. Every
        // compared field is included, so equal sessions hash equally, and int overflow simply
        // wraps.
        int idHash = this.id.hashCode() * 31;
        int titleHash = (idHash + Objects.hashCode(this.title)) * 31;
        int startHash = (titleHash + Objects.hashCode(this.startTime)) * 31;
        int endHash = (startHash + Objects.hashCode(this.endTime)) * 31;
        String descriptionValue = this.description;
        // Two steps share this line: description is added, then status, each followed by a
        // multiply by 31.
        int statusHash = ((endHash + (descriptionValue == null ? 0 : descriptionValue.hashCode())) * 31 + Objects.hashCode(this.status)) * 31;
        String imageValue = this.image;
        int imageHash = (statusHash + (imageValue == null ? 0 : imageValue.hashCode())) * 31;
        String eventTitleValue = this.eventTitle;
        // Likewise, eventTitle is added, then category.
        int categoryHash = ((imageHash + (eventTitleValue == null ? 0 : eventTitleValue.hashCode())) * 31 + Objects.hashCode(this.category)) * 31;
        String joiningIdValue = this.joiningId;
        int joiningIdHash = (categoryHash + (joiningIdValue == null ? 0 : joiningIdValue.hashCode())) * 31;
        List<Language> languageList = this.languages;
        int languagesHash = (joiningIdHash + (languageList == null ? 0 : languageList.hashCode())) * 31;
        List<Language> signLanguageList = this.signLanguage;
        int signLanguageHash = (languagesHash + (signLanguageList == null ? 0 : signLanguageList.hashCode())) * 31;
        String timeZoneValue = this.timeZone;
        int timeZoneHash = (signLanguageHash + (timeZoneValue == null ? 0 : timeZoneValue.hashCode())) * 31;
        int pinRequiredBit = this.pinRequired ? 1 : 0;
        int pinRequiredHash = (timeZoneHash + pinRequiredBit) * 31;
        String pinValue = this.pin;
        int pinHash = (pinRequiredHash + (pinValue == null ? 0 : pinValue.hashCode())) * 31;
        LobbySetting lobbySettingValue = this.lobbySetting;
        int lobbyHash = (pinHash + (lobbySettingValue == null ? 0 : lobbySettingValue.hashCode())) * 31;
        String speakingModeValue = this.speakingMode;
        int speakingModeHash = (lobbyHash + (speakingModeValue == null ? 0 : speakingModeValue.hashCode())) * 31;
        Boolean pointOfOrder = this.pointOfOrderRequest;
        int pointOfOrderHash = (speakingModeHash + (pointOfOrder == null ? 0 : pointOfOrder.hashCode())) * 31;
        Setting onlineSetting = this.onlineParticipantSetting;
        int onlineHash = (pointOfOrderHash + (onlineSetting == null ? 0 : onlineSetting.hashCode())) * 31;
        Setting onsiteSetting = this.onsiteParticipantSetting;
        int onsiteHash = (onlineHash + (onsiteSetting != null ? onsiteSetting.hashCode() : 0)) * 31;
        int captionBit = this.hasCaptionSupport ? 1 : 0;
        int captionHash = (onsiteHash + captionBit) * 31;
        int venueBit = this.venueConfig ? 1 : 0;
        int venueHash = (captionHash + venueBit) * 31;
        int voteOnlyBit = this.voteOnlyParticipantSession ? 1 : 0;
        int voteOnlyHash = (venueHash + voteOnlyBit) * 31;
        int dataCollectionBit = this.isDataCollectionEnabled ? 1 : 0;
        int dataCollectionHash = (voteOnlyHash + dataCollectionBit) * 31;
        // The last field is added without a final multiply, just as in the nested types' hashCode
        // methods.
        return dataCollectionHash + (this.isMachineInterpreted ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Prints every field in constructor order, in the form KudoSession(id=..., ...). Null
        // references print as "null", and list entries print through Language.toString, so a list
        // appears as names, e.g. [English, French].
        String idValue = this.id;
        String titleValue = this.title;
        String startTimeValue = this.startTime;
        String endTimeValue = this.endTime;
        String descriptionValue = this.description;
        String statusValue = this.status;
        String imageValue = this.image;
        String eventTitleValue = this.eventTitle;
        String categoryValue = this.category;
        String joiningIdValue = this.joiningId;
        List<Language> languageList = this.languages;
        List<Language> signLanguageList = this.signLanguage;
        String timeZoneValue = this.timeZone;
        boolean pinRequiredValue = this.pinRequired;
        String pinValue = this.pin;
        LobbySetting lobbySettingValue = this.lobbySetting;
        String speakingModeValue = this.speakingMode;
        Boolean pointOfOrder = this.pointOfOrderRequest;
        Setting onlineSetting = this.onlineParticipantSetting;
        Setting onsiteSetting = this.onsiteParticipantSetting;
        boolean captionSupport = this.hasCaptionSupport;
        boolean venue = this.venueConfig;
        boolean voteOnly = this.voteOnlyParticipantSession;
        boolean dataCollection = this.isDataCollectionEnabled;
        boolean machineInterpreted = this.isMachineInterpreted;
        StringBuilder builder = new StringBuilder().append("KudoSession(id=").append(idValue).append(", title=").append(titleValue).append(", startTime=");
        builder.append(startTimeValue).append(", endTime=").append(endTimeValue).append(", description=");
        builder.append(descriptionValue).append(", status=").append(statusValue).append(", image=");
        builder.append(imageValue).append(", eventTitle=").append(eventTitleValue).append(", category=");
        builder.append(categoryValue).append(", joiningId=").append(joiningIdValue).append(", languages=");
        builder.append(languageList);
        builder.append(", signLanguage=");
        builder.append(signLanguageList);
        builder.append(", timeZone=");
        builder.append(timeZoneValue);
        builder.append(", pinRequired=");
        builder.append(pinRequiredValue);
        builder.append(", pin=");
        builder.append(pinValue);
        builder.append(", lobbySetting=");
        builder.append(lobbySettingValue);
        builder.append(", speakingMode=");
        builder.append(speakingModeValue);
        builder.append(", pointOfOrderRequest=");
        builder.append(pointOfOrder);
        builder.append(", onlineParticipantSetting=");
        builder.append(onlineSetting);
        builder.append(", onsiteParticipantSetting=");
        builder.append(onsiteSetting);
        builder.append(", hasCaptionSupport=");
        builder.append(captionSupport);
        builder.append(", venueConfig=");
        builder.append(venue);
        builder.append(", voteOnlyParticipantSession=");
        builder.append(voteOnly);
        builder.append(", isDataCollectionEnabled=");
        builder.append(dataCollection);
        builder.append(", isMachineInterpreted=");
        return builder.append(machineInterpreted).append(")").toString();
    }

    @Override
    public final int describeContents() {
        // 0 declares that the Parcel holds no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Strings go through writeString, which accepts null. createFromParcel reads each one back
        // with readString in the same slot.
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.description);
        parcel.writeString(this.status);
        parcel.writeString(this.image);
        parcel.writeString(this.eventTitle);
        parcel.writeString(this.category);
        parcel.writeString(this.joiningId);
        List<Language> languageList = this.languages;
        // For each list this writes 0 for null, or 1, then the size, then each Language inline
        // through its own writeToParcel. No class name is written, so the reader must call
        // Language.CREATOR directly. Example: two languages write 1, 2, then two records of four
        // strings, an int, two strings and an int.
        if (languageList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(languageList.size());
            Iterator<Language> it = languageList.iterator();
            while (it.hasNext()) {
                it.next().writeToParcel(parcel, flags);
            }
        }
        List<Language> signLanguageList = this.signLanguage;
        if (signLanguageList == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(signLanguageList.size());
            Iterator<Language> signIterator = signLanguageList.iterator();
            while (signIterator.hasNext()) {
                signIterator.next().writeToParcel(parcel, flags);
            }
        }
        parcel.writeString(this.timeZone);
        // Booleans travel as the int 1 or 0, and the reader maps any non-zero value to true.
        parcel.writeInt(this.pinRequired ? 1 : 0);
        parcel.writeString(this.pin);
        LobbySetting lobbySettingValue = this.lobbySetting;
        if (lobbySettingValue == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            lobbySettingValue.writeToParcel(parcel, flags);
        }
        parcel.writeString(this.speakingMode);
        Boolean pointOfOrder = this.pointOfOrderRequest;
        // This Boolean takes either one int or two: 0 alone for null, or 1 followed by 1 or 0 for
        // the value.
        if (pointOfOrder == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(pointOfOrder.booleanValue() ? 1 : 0);
        }
        // Each Setting writes its own presence flag, then its eight ints when present.
        Setting onlineSetting = this.onlineParticipantSetting;
        if (onlineSetting == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            onlineSetting.writeToParcel(parcel, flags);
        }
        Setting onsiteSetting = this.onsiteParticipantSetting;
        if (onsiteSetting == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            onsiteSetting.writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.hasCaptionSupport ? 1 : 0);
        parcel.writeInt(this.venueConfig ? 1 : 0);
        parcel.writeInt(this.voteOnlyParticipantSession ? 1 : 0);
        parcel.writeInt(this.isDataCollectionEnabled ? 1 : 0);
        // The last value written; any field added after it needs a matching read at the end of
        // createFromParcel.
        parcel.writeInt(this.isMachineInterpreted ? 1 : 0);
    }

    /**
     * equals, hashCode and the Parcel layout all follow the field order enabled,
     * enabledForViewers, enabledForParticipant.
     */
    public static final class LobbySetting implements Parcelable {
        public static final Creator<LobbySetting> CREATOR = new LobbySettingCreator();
        public final boolean enabled;
        public final boolean enabledForViewers;
        public final boolean enabledForParticipant;

        public LobbySetting(boolean enabled, boolean enabledForViewers, boolean enabledForParticipant) {
            this.enabled = enabled;
            this.enabledForViewers = enabledForViewers;
            this.enabledForParticipant = enabledForParticipant;
        }

        @Override
        public final String toString() {
            boolean enabledValue = this.enabled;
            boolean viewersValue = this.enabledForViewers;
            boolean participantValue = this.enabledForParticipant;
            return new StringBuilder().append("LobbySetting(enabled=").append(enabledValue)
                    .append(", enabledForViewers=").append(viewersValue).append(", enabledForParticipant=")
                    .append(participantValue).append(")").toString();
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof LobbySetting)) {
                return false;
            }
            LobbySetting lobbySetting = (LobbySetting) obj;
            if (this.enabled != lobbySetting.enabled) {
                return false;
            }
            if (this.enabledForViewers != lobbySetting.enabledForViewers) {
                return false;
            }
            if (this.enabledForParticipant != lobbySetting.enabledForParticipant) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // Example: enabled true, enabledForViewers false, enabledForParticipant true gives
            // (1*31 + 0)*31 + 1 = 962.
            int enabledBit = this.enabled ? 1 : 0;
            int enabledHash = enabledBit * 31;
            int viewersBit = this.enabledForViewers ? 1 : 0;
            int viewersHash = (enabledHash + viewersBit) * 31;
            return viewersHash + (this.enabledForParticipant ? 1 : 0);
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            // Writes three ints in field order, which LobbySettingCreator reads back by position.
            out.writeInt(this.enabled ? 1 : 0);
            out.writeInt(this.enabledForViewers ? 1 : 0);
            out.writeInt(this.enabledForParticipant ? 1 : 0);
        }

        public static final class LobbySettingCreator implements Parcelable.Creator {

            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Java evaluates arguments left to right, so the three reads land in enabled,
                // enabledForViewers and enabledForParticipant in their write order.
                return new LobbySetting(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
            }

            @Override
            public final Object[] newArray(int size) {
                // Serves typed-array reads; every slot starts null.
                return new LobbySetting[size];
            }
        }
    }

    /**
     * The entry type of the languages and signLanguage lists and of FLOOR_LANGUAGE, which is built
     * in code rather than read from a Parcel.
     */
    public static final class Language implements Parcelable {
        public static final Creator<Language> CREATOR = new LanguageCreator();
        public final String id;
        public final String code;
        public final String name;
        public final String type;
        public final boolean isDefault;
        public final String nativeCode;
        public final String nativeName;
        public final boolean isActive;

        public Language(String id, String code, String name, String type, boolean isDefault, String nativeCode, String nativeName, boolean isActive) {
            this.id = id;
            this.code = code;
            this.name = name;
            this.type = type;
            this.isDefault = isDefault;
            this.nativeCode = nativeCode;
            this.nativeName = nativeName;
            this.isActive = isActive;
        }

        @Override
        public final int hashCode() {
            // Uses the same multiply-by-31 fold as the outer hashCode, over id, code, name, type,
            // isDefault, nativeCode, nativeName and isActive, the same fields that equals
            // compares.
            int typeHash = (((this.id.hashCode() * 31 + Objects.hashCode(this.code)) * 31 + Objects.hashCode(this.name)) * 31 + Objects.hashCode(this.type)) * 31;
            int defaultBit = this.isDefault ? 1 : 0;
            return (((typeHash + defaultBit) * 31 + Objects.hashCode(this.nativeCode)) * 31 + Objects.hashCode(this.nativeName)) * 31 + (this.isActive ? 1 : 0);
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Language)) {
                return false;
            }
            Language language = (Language) obj;
            if (!Intrinsics.areEqual(this.id, language.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.code, language.code)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.name, language.name)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.type, language.type)) {
                return false;
            }
            if (this.isDefault != language.isDefault) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nativeCode, language.nativeCode)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.nativeName, language.nativeName)) {
                return false;
            }
            // The final comparison is returned directly instead of through one more branch.
            return this.isActive == language.isActive;
        }

        @Override
        public final String toString() {
            // Returns only the name. So KudoSession.toString shows a list holding FLOOR_LANGUAGE
            // as [ORIGINAL AUDIO].
            return this.name;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            // Writes eight values in constructor order. LanguageCreator reads them back in that
            // order, and KudoSession writes these records inline within its own layout.
            parcel.writeString(this.id);
            parcel.writeString(this.code);
            parcel.writeString(this.name);
            parcel.writeString(this.type);
            parcel.writeInt(this.isDefault ? 1 : 0);
            parcel.writeString(this.nativeCode);
            parcel.writeString(this.nativeName);
            parcel.writeInt(this.isActive ? 1 : 0);
        }

        public static final class LanguageCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                // Relies on left-to-right argument evaluation so the reads match writeToParcel's
                // order.
                return new Language(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt() != 0);
            }
            @Override
            public final Object[] newArray(int size) {
                return new Language[size];
            }
        }
    }

    /**
     * Holds eight feature switches. KudoSession keeps separate instances for online and onsite
     * participants.
     */
    public static final class Setting implements Parcelable {
        public static final Creator<Setting> CREATOR = new SettingCreator();
        public final boolean enableActiveUserList;
        public final boolean enableRequestList;
        public final boolean enableDocument;
        public final boolean enablePolls;
        public final boolean enableMessage;
        public final boolean enableUserCamera;
        public final boolean enableVideo;
        public final boolean voteOnly;

        public Setting(boolean enableActiveUserList, boolean enableRequestList, boolean enableDocument, boolean enablePolls, boolean enableMessage, boolean enableUserCamera, boolean enableVideo, boolean voteOnly) {
            this.enableActiveUserList = enableActiveUserList;
            this.enableRequestList = enableRequestList;
            this.enableDocument = enableDocument;
            this.enablePolls = enablePolls;
            this.enableMessage = enableMessage;
            this.enableUserCamera = enableUserCamera;
            this.enableVideo = enableVideo;
            this.voteOnly = voteOnly;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Setting)) {
                return false;
            }
            Setting setting = (Setting) obj;
            if (this.enableActiveUserList != setting.enableActiveUserList) {
                return false;
            }
            if (this.enableRequestList != setting.enableRequestList) {
                return false;
            }
            if (this.enableDocument != setting.enableDocument) {
                return false;
            }
            if (this.enablePolls != setting.enablePolls) {
                return false;
            }
            if (this.enableMessage != setting.enableMessage) {
                return false;
            }
            if (this.enableUserCamera != setting.enableUserCamera) {
                return false;
            }
            if (this.enableVideo != setting.enableVideo) {
                return false;
            }
            if (this.voteOnly != setting.voteOnly) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            int activeUserListBit = this.enableActiveUserList ? 1 : 0;
            // Example: with only enableVideo set the result is 31; with only voteOnly set it is 1.
            // The same count of true switches gives different hashes depending on position.
            int activeUserListHash = activeUserListBit * 31;
            int requestListBit = this.enableRequestList ? 1 : 0;
            int requestListHash = (activeUserListHash + requestListBit) * 31;
            int documentBit = this.enableDocument ? 1 : 0;
            int documentHash = (requestListHash + documentBit) * 31;
            int pollsBit = this.enablePolls ? 1 : 0;
            int pollsHash = (documentHash + pollsBit) * 31;
            int messageBit = this.enableMessage ? 1 : 0;
            int messageHash = (pollsHash + messageBit) * 31;
            int userCameraBit = this.enableUserCamera ? 1 : 0;
            int userCameraHash = (messageHash + userCameraBit) * 31;
            int videoBit = this.enableVideo ? 1 : 0;
            int videoHash = (userCameraHash + videoBit) * 31;
            return videoHash + (this.voteOnly ? 1 : 0);
        }

        @Override
        public final String toString() {
            // Prints all eight switches in field order.
            return "Setting(enableActiveUserList=" + this.enableActiveUserList + ", enableRequestList=" + this.enableRequestList
                    + ", enableDocument=" + this.enableDocument + ", enablePolls=" + this.enablePolls + ", enableMessage="
                    + this.enableMessage + ", enableUserCamera=" + this.enableUserCamera + ", enableVideo=" + this.enableVideo
                    + ", voteOnly=" + this.voteOnly + ")";
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            // Writes eight ints in field order, which SettingCreator reads back in the same order.
            out.writeInt(this.enableActiveUserList ? 1 : 0);
            out.writeInt(this.enableRequestList ? 1 : 0);
            out.writeInt(this.enableDocument ? 1 : 0);
            out.writeInt(this.enablePolls ? 1 : 0);
            out.writeInt(this.enableMessage ? 1 : 0);
            out.writeInt(this.enableUserCamera ? 1 : 0);
            out.writeInt(this.enableVideo ? 1 : 0);
            out.writeInt(this.voteOnly ? 1 : 0);
        }

        public static final class SettingCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                // The argument order is the write order, relying on left-to-right evaluation.
                return new Setting(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
            }
            @Override
            public final Object[] newArray(int size) {
                return new Setting[size];
            }
        }
    }

    /**
     * Reads values in exactly writeToParcel's order; a single read out of place shifts every later
     * value.
     */
    public static final class SessionCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            String id = parcel.readString();
            String title = parcel.readString();
            String startTime = parcel.readString();
            String endTime = parcel.readString();
            String description = parcel.readString();
            String status = parcel.readString();
            String image = parcel.readString();
            String eventTitle = parcel.readString();
            String category = parcel.readString();
            String joiningId = parcel.readString();
            ArrayList languages;
            // A presence flag of 0 means the list was null. Otherwise a size follows, then that
            // many inline Language records.
            if (parcel.readInt() == 0) {
                languages = null;
            } else {
                int size = parcel.readInt();
                // A raw ArrayList sized in advance, filled through Language.CREATOR directly
                // because the records carry no class name.
                languages = new ArrayList(size);
                // Loops until index equals size, so size 0 gives an empty, non-null list.
                for (int index = 0; index != size; index++) {
                    languages.add(Language.CREATOR.createFromParcel(parcel));
                }
            }
            ArrayList signLanguage;
            if (parcel.readInt() == 0) {
                signLanguage = null;
            } else {
                int size = parcel.readInt();
                signLanguage = new ArrayList(size);
                for (int index = 0; index != size; index++) {
                    signLanguage.add(Language.CREATOR.createFromParcel(parcel));
                }
            }
            String timeZone = parcel.readString();
            boolean pinRequired = parcel.readInt() != 0;
            String pin = parcel.readString();
            LobbySetting lobbySetting = parcel.readInt() == 0 ? null : LobbySetting.CREATOR.createFromParcel(parcel);
            String speakingMode = parcel.readString();
            // Reads two ints when the value is present: the flag, then the value.
            Boolean pointOfOrderRequest = parcel.readInt() == 0 ? null : Boolean.valueOf(parcel.readInt() != 0);
            Setting onlineSetting = parcel.readInt() == 0 ? null : Setting.CREATOR.createFromParcel(parcel);
            Setting onsiteSetting = parcel.readInt() == 0 ? null : Setting.CREATOR.createFromParcel(parcel);
            boolean hasCaptionSupport = parcel.readInt() != 0;
            boolean venueConfig = parcel.readInt() != 0;
            boolean voteOnlyParticipantSession = parcel.readInt() != 0;
            boolean isDataCollectionEnabled = parcel.readInt() != 0;
            boolean isMachineInterpreted = parcel.readInt() != 0;
            // Uses the full constructor, so the pin read from the Parcel is kept.
            return new KudoSession(id, title, startTime, endTime, description, status, image, eventTitle, category, joiningId, languages, signLanguage, timeZone, pinRequired, pin, lobbySetting, speakingMode, pointOfOrderRequest, onlineSetting, onsiteSetting, hasCaptionSupport, venueConfig, voteOnlyParticipantSession, isDataCollectionEnabled, isMachineInterpreted);
        }

        @Override
        public final Object[] newArray(int size) {
            // Serves typed-array reads; every slot starts null.
            return new KudoSession[size];
        }
    }
}
