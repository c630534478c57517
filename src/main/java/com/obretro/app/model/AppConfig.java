/*
 * Immutable parcelable holding four app settings, with equality, hashing and printing over all
 * four fields. writeToParcel and createFromParcel share one layout: the pusher key string, an int
 * for voteOnlyParticipant, a presence int followed by the nested MeetingFeature when it is
 * non-null, and an int for enableTacking. copy builds a variant whose fields come either from a
 * source config or from arguments, chosen by mask bits.
 */
package com.obretro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfig implements Parcelable {
    public final String pusherKey;
    public final boolean voteOnlyParticipant;
    public final MeetingFeature meetingFeature;
    public final boolean enableTacking;

    public static final Parcelable.Creator<AppConfig> CREATOR =
            new AppConfigCreator();

    public static final class AppConfigCreator implements Parcelable.Creator<AppConfig> {
        @Override
        public final AppConfig createFromParcel(Parcel parcel) {
            // Java evaluates constructor arguments left to right, so the reads happen in the order
            // writeToParcel wrote the values. Any nonzero int reads as true.
            return new AppConfig(parcel.readString(), parcel.readInt() != 0,
                    parcel.readInt() == 0 ? null : MeetingFeature.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0);
        }

        @Override
        public final AppConfig[] newArray(int size) {
            return new AppConfig[size];
        }
    }

    public AppConfig(String pusherKey, boolean voteOnlyParticipant, MeetingFeature meetingFeature, boolean enableTacking) {
        this.pusherKey = pusherKey;
        this.voteOnlyParticipant = voteOnlyParticipant;
        this.meetingFeature = meetingFeature;
        this.enableTacking = enableTacking;
    }

    // Bits in mask select which values are taken from the source config
    public static AppConfig copy(AppConfig config, boolean voteOnlyParticipant, MeetingFeature meetingFeature, int mask) {
        // A cleared bit does not keep the source value: bits 1 and 8 fall back to null and false,
        // and bits 2 and 4 take the arguments. For example, mask 6 gives a null pusherKey, the
        // source voteOnlyParticipant and meetingFeature, and enableTacking false.
        String newPusherKey = (mask & 1) != 0 ? config.pusherKey : null;
        boolean newVoteOnlyParticipant = (mask & 2) != 0 ? config.voteOnlyParticipant : voteOnlyParticipant;
        MeetingFeature newMeetingFeature = (mask & 4) != 0 ? config.meetingFeature : meetingFeature;
        boolean newEnableTacking = (mask & 8) != 0 ? config.enableTacking : false;
        return new AppConfig(newPusherKey, newVoteOnlyParticipant, newMeetingFeature, newEnableTacking);
    }

    @Override
    public final String toString() {
        return "AppConfig(pusherKey=" + this.pusherKey + ", voteOnlyParticipant=" + this.voteOnlyParticipant + ", meetingFeature=" + this.meetingFeature + ", enableTacking=" + this.enableTacking + ")";
    }

    @Override
    public final int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppConfig)) {
            return false;
        }
        AppConfig appConfig = (AppConfig) obj;
        if (!Intrinsics.areEqual(this.pusherKey, appConfig.pusherKey)) {
            return false;
        }
        if (this.voteOnlyParticipant != appConfig.voteOnlyParticipant) {
            return false;
        }
        if (!Intrinsics.areEqual(this.meetingFeature, appConfig.meetingFeature)) {
            return false;
        }
        return this.enableTacking == appConfig.enableTacking;
    }

    @Override
    public final int hashCode() {
        // Each field's hash is added and the sum is multiplied by 31 before the next field. Null
        // fields and false flags contribute 0, and the fields used are the same ones equals
        // compares.
        int result = (this.pusherKey == null ? 0 : this.pusherKey.hashCode()) * 31;
        result = (result + (this.voteOnlyParticipant ? 1 : 0)) * 31;
        result = (result + (this.meetingFeature != null ? this.meetingFeature.hashCode() : 0)) * 31;
        return result + (this.enableTacking ? 1 : 0);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.pusherKey);
        parcel.writeInt(this.voteOnlyParticipant ? 1 : 0);
        MeetingFeature feature = this.meetingFeature;
        // The 0 or 1 presence marker lets createFromParcel tell a null feature apart from nested
        // feature data.
        if (feature == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            feature.writeToParcel(parcel, flags);
        }
        parcel.writeInt(this.enableTacking ? 1 : 0);
    }
}
