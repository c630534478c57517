/*
 * Immutable chat participant value that Android can pass in a Parcel, with value equality over six
 * fields. isRegularParticipant is derived from id in the constructor and is never parcelled,
 * compared or hashed, so it is recomputed whenever copy or Creator rebuilds an instance.
 * writeToParcel and createFromParcel must keep one field order: id, name, time, then the three
 * booleans as ints. copy rebuilds an instance through a bit mask that picks, field by field,
 * between the source's value and the given value or a default.
 */
package com.obretro.app.view.screen.session.console.message;

import helper.HashHelper;
import helper.ToStringBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import qb.e_2;

public final class ChatParticipant implements Parcelable {
    public final String id;
    public final String name;
    public final Date time;
    public final boolean hasNewMessage;
    public final boolean isOnSiteParticipant;
    public final boolean isParticipant;
    public final boolean isRegularParticipant;

    public static final Parcelable.Creator<ChatParticipant> CREATOR = new Creator();

    public ChatParticipant(String id, String name, Date time, boolean hasNewMessage, boolean isOnSiteParticipant, boolean isParticipant) {
        e_2.f("id", id);
        e_2.f("name", name);
        this.id = id;
        this.name = name;
        this.time = time;
        this.hasNewMessage = hasNewMessage;
        this.isOnSiteParticipant = isOnSiteParticipant;
        this.isParticipant = isParticipant;
        // False when either e_2.a check, against "SpeakersOperators" or "AskQuestion", passes; any
        // other id gives true.
        this.isRegularParticipant = (e_2.a(id, "SpeakersOperators") || e_2.a(id, "AskQuestion")) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Mixes the fields with multiplier 31 in the order equals compares them; a null time adds
        // 0 and each boolean adds 1 or 0. Leaving out isRegularParticipant keeps hashCode
        // consistent with equals, since that flag follows from id.
        int baseHash = HashHelper.combine(this.name, this.id.hashCode() * 31, 31) + (this.time == null ? 0 : this.time.hashCode());
        int withNewMessage = (baseHash * 31) + (this.hasNewMessage ? 1 : 0);
        int withOnSite = (withNewMessage * 31) + (this.isOnSiteParticipant ? 1 : 0);
        return (withOnSite * 31) + (this.isParticipant ? 1 : 0);
    }

    @Override
    public final String toString() {
        String id = this.id;
        String name = this.name;
        Date time = this.time;
        boolean hasNewMessage = this.hasNewMessage;
        boolean isOnSiteParticipant = this.isOnSiteParticipant;
        boolean isParticipant = this.isParticipant;
        StringBuilder builder = ToStringBuilder.start("ChatParticipant(id=", id, ", name=", name, ", time=");
        builder.append(time);
        builder.append(", hasNewMessage=");
        builder.append(hasNewMessage);
        builder.append(", isOnSiteParticipant=");
        builder.append(isOnSiteParticipant);
        builder.append(", isParticipant=");
        builder.append(isParticipant);
        builder.append(")");
        return builder.toString();
    }

    /**
     * Copies the participant; each bit of mask takes the matching field from
     * the source, unset bits take the given value (or null/false).
     */
    public static ChatParticipant copy(ChatParticipant chatParticipant, Date time, boolean hasNewMessage, int mask) {
        // Example: mask 63 keeps all six fields; mask 3 keeps id and name, takes time and
        // hasNewMessage from the arguments and sets both remaining booleans to false. A mask
        // without bit 1 or bit 2 passes a null id or name on to the e_2.f calls and the
        // constructor.
        String id = (mask & 1) != 0 ? chatParticipant.id : null;
        String name = (mask & 2) != 0 ? chatParticipant.name : null;
        Date newTime = (mask & 4) != 0 ? chatParticipant.time : time;
        boolean newHasNewMessage = (mask & 8) != 0 ? chatParticipant.hasNewMessage : hasNewMessage;
        boolean onSite = (mask & 16) != 0 ? chatParticipant.isOnSiteParticipant : false;
        boolean participant = (mask & 32) != 0 ? chatParticipant.isParticipant : false;
        e_2.f("id", id);
        e_2.f("name", name);
        return new ChatParticipant(id, name, newTime, newHasNewMessage, onSite, participant);
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatParticipant)) {
            return false;
        }
        ChatParticipant chatParticipant = (ChatParticipant) other;
        // Covers the same six fields as hashCode; two instances that differ only in
        // isRegularParticipant cannot occur, because the flag follows from id.
        if (!e_2.a(this.id, chatParticipant.id) || !e_2.a(this.name, chatParticipant.name) || !e_2.a(this.time, chatParticipant.time) || this.hasNewMessage != chatParticipant.hasNewMessage || this.isOnSiteParticipant != chatParticipant.isOnSiteParticipant || this.isParticipant != chatParticipant.isParticipant) {
            return false;
        }
        return true;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        e_2.f("out", parcel);
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        // time goes through writeSerializable so a null Date survives the round trip; booleans are
        // stored as the ints 1 or 0.
        parcel.writeSerializable(this.time);
        parcel.writeInt(this.hasNewMessage ? 1 : 0);
        parcel.writeInt(this.isOnSiteParticipant ? 1 : 0);
        parcel.writeInt(this.isParticipant ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator<ChatParticipant> {
        @Override
        public final ChatParticipant createFromParcel(Parcel parcel) {
            e_2.f("parcel", parcel);
            // Reads in exact write order; Java evaluates arguments left to right, so the three
            // readInt calls land on hasNewMessage, isOnSiteParticipant and isParticipant in that
            // order, and any nonzero int reads as true.
            return new ChatParticipant(parcel.readString(), parcel.readString(), (Date) parcel.readSerializable(), parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public final ChatParticipant[] newArray(int size) {
            return new ChatParticipant[size];
        }
    }
}
