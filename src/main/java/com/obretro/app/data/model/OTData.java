/*
 * Carries a token, an API key, a session id and a meeting id as an immutable value that Gson can
 * fill from JSON and Android can pass between components in a Parcel. The constructor sets each
 * field once. writeToParcel writes the four strings in field order, and OTDataCreator reads them
 * back in that same order, so the two must change together. equals and hashCode both use all four
 * fields.
 */
package com.obretro.app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Parcelable holder for four strings. Unlike the other three fields, token carries no
 * SerializedName annotation.
 */
public final class OTData implements Parcelable
{
  /**
   * Android finds this static field by the name CREATOR when it rebuilds an OTData from a Parcel.
   */
  public static final Parcelable.Creator<OTData> CREATOR = new OTDataCreator();

  public final String token;
  @SerializedName("api_key")
  private final String apiKey;
  @SerializedName("session_id")
  private final String otSessionId;
  @SerializedName("meeting_id")
  private final String meetingId;

  public OTData(String token, String apiKey, String otSessionId, String meetingId)
  {
    this.token = token;
    this.apiKey = apiKey;
    this.otSessionId = otSessionId;
    this.meetingId = meetingId;
  }

  public String getApiKey()
  {
    return apiKey;
  }

  public String getOtSessionId()
  {
    return otSessionId;
  }

  @Override
  public String toString()
  {
    return "OTData(token=" + token + ", apiKey=" + apiKey + ", otSessionId=" + otSessionId + ", sessionId=" + meetingId + ")";
  }

  @Override
  public int describeContents()
  {
    // Returning 0 says the parcelled data holds no file descriptors.
    return 0;
  }

  @Override
  public boolean equals(Object other)
  {
    if(this == other) return true;
    if(!(other instanceof OTData)) return false;

    OTData otherModel = (OTData)other;

    if(!Objects.equals(token, otherModel.token))
      return false;
    if(!Objects.equals(apiKey, otherModel.apiKey))
      return false;
    if(!Objects.equals(otSessionId, otherModel.otSessionId))
      return false;
    return Objects.equals(meetingId, otherModel.meetingId);
  }

  @Override
  public int hashCode()
  {
    // Folds the field hashes as 31*result+next; for example, hashes 1, 2, 3 and 4 give
    // ((1*31+2)*31+3)*31+4 = 31810.
    int result = token.hashCode();
    result = 31 * result + apiKey.hashCode();
    result = 31 * result + otSessionId.hashCode();
    result = 31 * result + (meetingId == null ? 0: meetingId.hashCode());
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    // Parcel strings are read back by position, so this order must match the constructor order
    // used in createFromParcel.
    out.writeString(token);
    out.writeString(apiKey);
    out.writeString(otSessionId);
    out.writeString(meetingId);
  }

  public static final class OTDataCreator implements Parcelable.Creator<OTData>
  {
    @Override
    public OTData createFromParcel(Parcel in)
    {
      // Java evaluates arguments left to right, so the four reads land in token, apiKey,
      // otSessionId and meetingId, matching the write order.
      return new OTData(
        in.readString(),
        in.readString(),
        in.readString(),
        in.readString()
      );
    }

    @Override
    public OTData[] newArray(int size)
    {
      // Android calls this to allocate typed arrays when it unparcels several OTData values.
      return new OTData[size];
    }
  }
}
