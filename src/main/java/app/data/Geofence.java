/*
 * Mutable geofence definition tied to one device: a circle given by a center and radius, a trigger
 * type, an active flag, an always flag with from and to strings, and a time. It can be cloned,
 * giving a separate object to edit, and passed between components in a Parcel. Strings start empty
 * and numbers at zero until set. writeToParcel and the Parcel constructor must stay in lockstep,
 * field for field and type for type.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the Geofence table. triggerType is 1 enter, 2 exit, 3 both, active the status, and radius
 * is in meters.
 */
public final class Geofence implements Parcelable, Cloneable {
  private String uid = "";

  /**
   * Carried through the parcel like every other field, so it survives being passed between
   * components.
   */
  private int contextMenuId;

  private String deviceId = "";

  private String name = "";

  private int triggerType;

  private boolean active;

  /**
   * Stored as a boolean here but sent through the parcel as an int.
   */
  private boolean always;

  /**
   * from and to are free strings; no format is checked here.
   */
  private String from = "";

  private String to = "";

  private double latitude;

  private double longitude;

  private int radius;

  private long time;

  /**
   * Android uses CREATOR to rebuild a Geofence from a Parcel; it delegates to the Parcel
   * constructor.
   */
  public static final Creator<Geofence> CREATOR = new Creator<Geofence>() {
    public Geofence createFromParcel(Parcel parcel) {
      return new Geofence(parcel);
    }

    public Geofence[] newArray(int size) {
      return new Geofence[size];
    }
  };

  public Geofence() {}

  public final String getUid() {
    return this.uid;
  }

  public final void setUid(String uid) {
    this.uid = uid;
  }

  public final int getContextMenuId() {
    return this.contextMenuId;
  }

  public final void setContextMenuId(int contextMenuId) {
    this.contextMenuId = contextMenuId;
  }

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final int getTriggerType() {
    return this.triggerType;
  }

  public final void setTriggerType(int triggerType) {
    this.triggerType = triggerType;
  }

  public final boolean getActive() {
    return this.active;
  }

  public final void setActive(boolean active) {
    this.active = active;
  }

  public final boolean getAlways() {
    return this.always;
  }

  public final void setAlways(boolean always) {
    this.always = always;
  }

  public final String getFrom() {
    return this.from;
  }

  public final void setFrom(String from) {
    this.from = from;
  }

  public final String getTo() {
    return this.to;
  }

  public final void setTo(String to) {
    this.to = to;
  }

  public final double getLatitude() {
    return this.latitude;
  }

  public final void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public final double getLongitude() {
    return this.longitude;
  }

  public final void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public final int getRadius() {
    return this.radius;
  }

  public final void setRadius(int radius) {
    this.radius = radius;
  }

  public final long getTime() {
    return this.time;
  }

  public final void setTime(long time) {
    this.time = time;
  }

  /**
   * Every field is a primitive or an immutable String, so the shallow copy shares nothing mutable.
   */
  public Object clone() throws CloneNotSupportedException {
    // super.clone succeeds only because the class implements Cloneable; without it, Object.clone
    // would throw CloneNotSupportedException.
    return super.clone();
  }

  public int describeContents() {
    return 0;
  }

  /**
   * The write order must match the reads in Geofence(Parcel).
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.uid);
    parcel.writeInt(this.contextMenuId);
    parcel.writeString(this.deviceId);
    parcel.writeString(this.name);
    parcel.writeInt(this.triggerType);
    // Parcel has no boolean field writer here, so the flags go in as 1 or 0, and the read side
    // treats any non-zero value as true.
    parcel.writeInt(this.active ? 1 : 0);
    parcel.writeInt(this.always ? 1 : 0);
    parcel.writeString(this.from);
    parcel.writeString(this.to);
    parcel.writeDouble(this.latitude);
    parcel.writeDouble(this.longitude);
    // radius is written as an int, so the read side must use readInt at the same position.
    parcel.writeInt(this.radius);
    parcel.writeLong(this.time);
  }

  /**
   * Reads follow writeToParcel in the same order. For example, a fence with active true and always
   * false is written as 1 then 0, and read back into active and always in that order; reversing
   * either side would swap the two flags.
   */
  public Geofence(Parcel parcel) {
    this.uid = parcel.readString();
    this.contextMenuId = parcel.readInt();
    this.deviceId = parcel.readString();
    this.name = parcel.readString();
    this.triggerType = parcel.readInt();
    // Any non-zero int reads as true, not only 1.
    this.active = parcel.readInt() != 0;
    this.always = parcel.readInt() != 0;
    this.from = parcel.readString();
    this.to = parcel.readString();
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
    this.radius = parcel.readInt();
    this.time = parcel.readLong();
  }
}
