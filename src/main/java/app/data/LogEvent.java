/*
 * Holds one log event for a device and can be written into an Android Parcel and rebuilt from it.
 * String fields default to empty, and their setters reject null. The parcel constructor replaces
 * any null string it reads with an empty one, so a round trip through writeToParcel and
 * LogEvent(Parcel) never produces null fields. CREATOR is the hook Android uses to rebuild
 * instances from a Parcel.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogEvent implements Parcelable, Cloneable {
  /**
   * Row key; 0 is the default, and LogEventDaoImpl's insert stores 0 as NULL.
   */
  private int uid;

  private String deviceId = "";

  private String deviceName = "";

  private String eventType = "";

  private int eventStatus;

  private String packageName = "";

  private String details = "";

  private long time;

  /**
   * Companion holder with no members beyond its constructors.
   */
  public static final Companion Companion = new Companion(null);

  /**
   * Android calls createFromParcel to rebuild an event and newArray to allocate a typed array of
   * the given size.
   */
  public static final Creator<LogEvent> CREATOR = new Creator<LogEvent>() {
    public LogEvent createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new LogEvent(parcel);
    }

    public LogEvent[] newArray(int size) {
      return new LogEvent[size];
    }
  };

  public LogEvent() {}

  public final String getDetails() {
    return this.details;
  }

  public final String getDeviceId() {
    return this.deviceId;
  }

  /**
   * Object.clone makes a shallow copy; all fields are primitives or immutable Strings, so the copy
   * shares nothing mutable.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  public int describeContents() {
    return 0;
  }

  public final String getDeviceName() {
    return this.deviceName;
  }

  public final int getEventStatus() {
    return this.eventStatus;
  }

  public final String getEventType() {
    return this.eventType;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final long getTime() {
    return this.time;
  }

  public final int getUid() {
    return this.uid;
  }

  public final void setDetails(String details) {
    Intrinsics.checkNotNullParameter(details, "<set-?>");
    this.details = details;
  }

  public final void setDeviceId(String deviceId) {
    Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
    this.deviceId = deviceId;
  }

  public final void setDeviceName(String deviceName) {
    Intrinsics.checkNotNullParameter(deviceName, "<set-?>");
    this.deviceName = deviceName;
  }

  public final void setEventStatus(int eventStatus) {
    this.eventStatus = eventStatus;
  }

  public final void setEventType(String eventType) {
    Intrinsics.checkNotNullParameter(eventType, "<set-?>");
    this.eventType = eventType;
  }

  public final void setPackageName(String packageName) {
    Intrinsics.checkNotNullParameter(packageName, "<set-?>");
    this.packageName = packageName;
  }

  public final void setTime(long time) {
    this.time = time;
  }

  public final void setUid(int uid) {
    this.uid = uid;
  }

  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    // Write order must match the read order in LogEvent(Parcel) exactly: uid, three strings,
    // status, two strings, time. Changing one side alone misreads every later field.
    parcel.writeInt(this.uid);
    parcel.writeString(this.deviceId);
    parcel.writeString(this.deviceName);
    parcel.writeString(this.eventType);
    parcel.writeInt(this.getEventStatus());
    parcel.writeString(this.packageName);
    parcel.writeString(this.details);
    parcel.writeLong(this.time);
  }

  public LogEvent(Parcel parcel) {
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    this.uid = parcel.readInt();
    // A null read, such as a string that was written as null, becomes an empty string to keep the
    // fields non-null.
    String value = parcel.readString();
    if (value == null) {
      value = "";
    }

    this.deviceId = value;
    value = parcel.readString();
    if (value == null) {
      value = "";
    }

    this.deviceName = value;
    value = parcel.readString();
    if (value == null) {
      value = "";
    }

    this.eventType = value;
    this.setEventStatus(parcel.readInt());
    value = parcel.readString();
    if (value == null) {
      value = "";
    }

    this.packageName = value;
    value = parcel.readString();
    if (value == null) {
      value = "";
    }

    this.details = value;
    this.time = parcel.readLong();
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
