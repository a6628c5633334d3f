package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the Geofence table. deviceId is the geofence's own uid, id its context_menu_id, name the
 * device_id it belongs to, ip its display name, priority the trigger type (1 enter, 2 exit, 3
 * both), active the status, tracked "always", timezone and locale the from and to times, and
 * accuracy the radius in meters.
 */
public final class Geofence implements Parcelable, Cloneable {
  private String deviceId = "";

  private int id;

  private String name = "";

  private String ip = "";

  private int priority;

  private boolean active;

  private boolean tracked;

  private String timezone = "";

  private String locale = "";

  private double latitude;

  private double longitude;

  private int accuracy;

  private long time;

  public static final Creator<Geofence> CREATOR = new Creator<Geofence>() {
    public Geofence createFromParcel(Parcel parcel) {
      return new Geofence(parcel);
    }

    public Geofence[] newArray(int size) {
      return new Geofence[size];
    }
  };

  public Geofence() {}

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final int getId() {
    return this.id;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final String getIp() {
    return this.ip;
  }

  public final void setIp(String ip) {
    this.ip = ip;
  }

  public final int getPriority() {
    return this.priority;
  }

  public final void setPriority(int priority) {
    this.priority = priority;
  }

  public final boolean getActive() {
    return this.active;
  }

  public final void setActive(boolean active) {
    this.active = active;
  }

  public final boolean getTracked() {
    return this.tracked;
  }

  public final void setTracked(boolean tracked) {
    this.tracked = tracked;
  }

  public final String getTimezone() {
    return this.timezone;
  }

  public final void setTimezone(String timezone) {
    this.timezone = timezone;
  }

  public final String getLocale() {
    return this.locale;
  }

  public final void setLocale(String locale) {
    this.locale = locale;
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

  public final int getAccuracy() {
    return this.accuracy;
  }

  public final void setAccuracy(int accuracy) {
    this.accuracy = accuracy;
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
    return super.clone();
  }

  public int describeContents() {
    return 0;
  }

  /**
   * The write order must match the reads in Geofence(Parcel).
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.deviceId);
    parcel.writeInt(this.id);
    parcel.writeString(this.name);
    parcel.writeString(this.ip);
    parcel.writeInt(this.priority);
    parcel.writeInt(this.active ? 1 : 0);
    parcel.writeInt(this.tracked ? 1 : 0);
    parcel.writeString(this.timezone);
    parcel.writeString(this.locale);
    parcel.writeDouble(this.latitude);
    parcel.writeDouble(this.longitude);
    parcel.writeInt(this.accuracy);
    parcel.writeLong(this.time);
  }

  public Geofence(Parcel parcel) {
    this.deviceId = parcel.readString();
    this.id = parcel.readInt();
    this.name = parcel.readString();
    this.ip = parcel.readString();
    this.priority = parcel.readInt();
    this.active = parcel.readInt() != 0;
    this.tracked = parcel.readInt() != 0;
    this.timezone = parcel.readString();
    this.locale = parcel.readString();
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
    this.accuracy = parcel.readInt();
    this.time = parcel.readLong();
  }
}
