/*
 * Bundles an API key, a session id and a connection token into an immutable value that can pass
 * between Android components in a Parcel. writeToParcel writes the three strings in field order,
 * and SessionCredentialCreator reads them back in the same order into the constructor. equals and
 * hashCode both use all three fields.
 */
package com.obretro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class SessionCredential implements Parcelable {
    /**
     * Android finds this field by the name CREATOR when it rebuilds an instance from a Parcel.
     */
    public static final Creator<SessionCredential> CREATOR = new SessionCredentialCreator();
    public final String apiKey;
    public final String openTokSessionId;
    public final String connectionToken;

    public SessionCredential(String apiKey, String openTokSessionId, String connectionToken) {
        this.apiKey = apiKey;
        this.openTokSessionId = openTokSessionId;
        this.connectionToken = connectionToken;
    }

    public String toString() {
        return "SessionCredential(apiKey=" + this.apiKey + ", openTokSessionId=" + this.openTokSessionId + ", connectionToken=" + this.connectionToken + ')';
    }

    public int describeContents() {
        // Returning 0 says the parcelled data holds no file descriptors.
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SessionCredential)) return false;
        SessionCredential credential = (SessionCredential) other;
        if (!Objects.equals(this.apiKey, credential.apiKey)) return false;
        if (!Objects.equals(this.openTokSessionId, credential.openTokSessionId)) return false;
        return Objects.equals(this.connectionToken, credential.connectionToken);
    }

    public int hashCode() {
        // Combines the hashes as 31*result+next; for example, field hashes 1, 2 and 3 give
        // (1*31+2)*31+3 = 1026.
        int result = this.apiKey.hashCode();
        result = (result * 31) + this.openTokSessionId.hashCode();
        result = (result * 31) + this.connectionToken.hashCode();
        return result;
    }

    /**
     * The write order here must match the reads in createFromParcel, because Parcel strings come
     * back by position.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.apiKey);
        out.writeString(this.openTokSessionId);
        out.writeString(this.connectionToken);
    }

    public static final class SessionCredentialCreator implements Creator<SessionCredential> {
        public SessionCredential createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads fill apiKey,
            // openTokSessionId and connectionToken in write order.
            return new SessionCredential(in.readString(), in.readString(), in.readString());
        }

        public SessionCredential[] newArray(int size) {
            return new SessionCredential[size];
        }
    }
}
