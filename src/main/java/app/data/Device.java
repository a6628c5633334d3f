package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the Device table: one known device. id is device_id, label the name, timestamp the last
 * contact, path the ip column, note the timezone and source the locale.
 */
public final class Device implements Parcelable {
  private String id = "";

  private String label = "";

  private long timestamp;

  private String battery = "";

  private String path = "";

  private double latitude;

  private double longitude;

  private float accuracy;

  private long time;

  private String note = "";

  private String source = "";

  public static final Creator<Device> CREATOR = new Creator<Device>() {
    public Device createFromParcel(Parcel parcel) {
      return new Device(parcel);
    }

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

  public final String getLabel() {
    return this.label;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  public final long getTimestamp() {
    return this.timestamp;
  }

  public final void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  public final String getBattery() {
    return this.battery;
  }

  public final void setBattery(String battery) {
    this.battery = battery;
  }

  public final String getPath() {
    return this.path;
  }

  public final void setPath(String path) {
    this.path = path;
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

  public final String getNote() {
    return this.note;
  }

  public final void setNote(String note) {
    this.note = note;
  }

  public final String getSource() {
    return this.source;
  }

  public final void setSource(String source) {
    this.source = source;
  }

  public int describeContents() {
    return 0;
  }

  /**
   * The write order must match the reads in Device(Parcel).
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.id);
    parcel.writeString(this.label);
    parcel.writeLong(this.timestamp);
    parcel.writeString(this.battery);
    parcel.writeString(this.path);
    parcel.writeDouble(this.latitude);
    parcel.writeDouble(this.longitude);
    parcel.writeFloat(this.accuracy);
    parcel.writeLong(this.time);
    parcel.writeString(this.note);
    parcel.writeString(this.source);
  }

  public Device(Parcel parcel) {
    this.id = parcel.readString();
    this.label = parcel.readString();
    this.timestamp = parcel.readLong();
    this.battery = parcel.readString();
    this.path = parcel.readString();
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
    this.accuracy = parcel.readFloat();
    this.time = parcel.readLong();
    this.note = parcel.readString();
    this.source = parcel.readString();
  }
}
