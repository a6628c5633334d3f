/*
 * Mutable record of one device's last reported state: name, last contact, battery, IP, a location
 * fix with accuracy and time, timezone and locale. It can travel in a Parcel and is stored by
 * DeviceDaoImpl. Strings start empty and numbers start at zero until set.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the Device table: one known device. id is device_id.
 */
public final class Device implements Parcelable {
  private String id = "";

  private String name = "";

  private long lastContact;

  private String battery = "";

  private String ip = "";

  private double latitude;

  private double longitude;

  private float accuracy;

  private long time;

  private String timezone = "";

  private String locale = "";

  /**
   * Android uses CREATOR to rebuild a Device from a Parcel; it simply delegates to the Parcel
   * constructor.
   */
  public static final Creator<Device> CREATOR = new Creator<Device>() {
    public Device createFromParcel(Parcel parcel) {
      return new Device(parcel);
    }

    // Returns an array of nulls, sized for the framework to fill.
    public Device[] newArray(int size) {
      return new Device[size];
    }
  };

  public Device() {}

  public final String getId() {
    return this.id;
  }

  public final void setId(String id) {
    this.id = id;
  }

  public final String getName() {
    return this.name;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final long getLastContact() {
    return this.lastContact;
  }

  public final void setLastContact(long lastContact) {
    this.lastContact = lastContact;
  }

  public final String getBattery() {
    return this.battery;
  }

  public final void setBattery(String battery) {
    this.battery = battery;
  }

  public final String getIp() {
    return this.ip;
  }

  public final void setIp(String ip) {
    this.ip = ip;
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

  public final float getAccuracy() {
    return this.accuracy;
  }

  public final void setAccuracy(float accuracy) {
    this.accuracy = accuracy;
  }

  public final long getTime() {
    return this.time;
  }

  public final void setTime(long time) {
    this.time = time;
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

  public int describeContents() {
    // 0 means the parcel holds no file descriptors.
    return 0;
  }

  /**
   * The write order must match the reads in Device(Parcel).
   */
  public void writeToParcel(Parcel parcel, int flags) {
    // A null string field is written as null and read back as null, which bypasses the
    // empty-string defaults.
    parcel.writeString(this.id);
    parcel.writeString(this.name);
    parcel.writeLong(this.lastContact);
    parcel.writeString(this.battery);
    parcel.writeString(this.ip);
    parcel.writeDouble(this.latitude);
    parcel.writeDouble(this.longitude);
    // accuracy is written as a float, so the read side must use readFloat at the same position.
    parcel.writeFloat(this.accuracy);
    parcel.writeLong(this.time);
    parcel.writeString(this.timezone);
    parcel.writeString(this.locale);
  }

  /**
   * Reads must mirror writeToParcel exactly, because a Parcel has no field names. For example,
   * swapping the latitude and longitude writes would silently swap the coordinates, and inserting
   * a field shifts every read after it.
   */
  public Device(Parcel parcel) {
    this.id = parcel.readString();
    this.name = parcel.readString();
    this.lastContact = parcel.readLong();
    this.battery = parcel.readString();
    this.ip = parcel.readString();
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
    this.accuracy = parcel.readFloat();
    this.time = parcel.readLong();
    this.timezone = parcel.readString();
    this.locale = parcel.readString();
  }
}
