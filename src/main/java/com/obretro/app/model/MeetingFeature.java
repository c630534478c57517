/*
 * Holds five on/off switches for meeting features (messaging, polls, documents, request list and
 * active user list) as an immutable value that can travel in an Android Parcel. writeToParcel
 * encodes each boolean as the int 1 or 0. MeetingFeatureCreator decodes the ints in the same order
 * and treats any nonzero int as true. equals and hashCode both use all five flags.
 */
package com.obretro.app.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class MeetingFeature implements Parcelable
{
  /**
   * Android finds this field by the name CREATOR when it rebuilds a MeetingFeature from a Parcel.
   */
  public static final Parcelable.Creator<MeetingFeature> CREATOR = new MeetingFeatureCreator();

  public final boolean enabledMessaging;
  public final boolean enabledPoll;
  public final boolean enabledDocument;
  public final boolean enabledRequestList;
  public final boolean enableActiveUserList;

  public MeetingFeature(boolean enabledMessaging, boolean enabledPoll, boolean enabledDocument, boolean enabledRequestList, boolean enableActiveUserList)
  {
    this.enabledMessaging = enabledMessaging;
    this.enabledPoll = enabledPoll;
    this.enabledDocument = enabledDocument;
    this.enabledRequestList = enabledRequestList;
    this.enableActiveUserList = enableActiveUserList;
  }

  @Override
  public String toString()
  {
    return "MeetingFeature(enabledMessaging=" + enabledMessaging + ", enabledPoll=" + enabledPoll + ", enabledDocument=" + enabledDocument + ", enabledRequestList=" + enabledRequestList + ", enableActiveUserList=" + enableActiveUserList + ")";
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public boolean equals(Object other)
  {
    if(this == other) return true;
    if(!(other instanceof MeetingFeature)) return false;

    MeetingFeature otherModel = (MeetingFeature)other;

    if(enabledMessaging != otherModel.enabledMessaging)
      return false;
    if(enabledPoll != otherModel.enabledPoll)
      return false;
    if(enabledDocument != otherModel.enabledDocument)
      return false;
    if(enabledRequestList != otherModel.enabledRequestList)
      return false;
    return enableActiveUserList == otherModel.enableActiveUserList;
  }

  @Override
  public int hashCode()
  {
    // Each flag adds a 1 or 0 digit in base 31. With only enabledMessaging true the result is 31^4
    // = 923521, and with only enableActiveUserList true it is 1.
    int result = enabledMessaging ? 1 : 0;
    result = 31 * result + (enabledPoll ? 1 : 0);
    result = 31 * result + (enabledDocument ? 1: 0);
    result = 31 * result + (enabledRequestList ? 1: 0);
    result = 31 * result + (enableActiveUserList ? 1: 0);
    return result;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    // Each flag goes out as a separate int, and the order must match the constructor parameters
    // that createFromParcel fills.
    out.writeInt(enabledMessaging ? 1: 0);
    out.writeInt(enabledPoll ? 1: 0);
    out.writeInt(enabledDocument ? 1: 0);
    out.writeInt(enabledRequestList ? 1: 0);
    out.writeInt(enableActiveUserList ? 1: 0);
  }

  public static final class MeetingFeatureCreator implements Parcelable.Creator<MeetingFeature>
  {
    @Override
    public MeetingFeature createFromParcel(Parcel in)
    {
      // Arguments are evaluated left to right, so the first int read becomes enabledMessaging and
      // the fifth becomes enableActiveUserList. A stored 5 would also read back as true.
      return new MeetingFeature(
        in.readInt() != 0,
        in.readInt() != 0,
        in.readInt() != 0,
        in.readInt() != 0,
        in.readInt() != 0
      );
    }

    @Override
    public MeetingFeature[] newArray(int size)
    {
      // Android calls this to allocate typed arrays when it unparcels several values.
      return new MeetingFeature[size];
    }
  }
}
