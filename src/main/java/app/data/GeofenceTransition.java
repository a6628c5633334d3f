/*
 * A plain holder that moves two ways. GeofenceTransitionDaoImpl fills it through the no-argument
 * constructor and one setter per column. Android passes it between components through
 * writeToParcel, CREATOR and the Parcel constructor. The parcel pair carries no field tags, so
 * both methods must keep the same order and matching types. Strings start as empty strings and
 * numbers start at zero.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the GeofenceTransition table: a device crossing a geofence (name, trigger type, centre
 * and radius) at the trans* location.
 */
public final class GeofenceTransition implements Parcelable {
  /**
   * Matches the uid column, which GeofenceTransitionDaoImpl reads with getInt and filters on in
   * observeByUid and deleteByUid.
   */
  private int uid;

  private String deviceId = "";

  private String name = "";

  private String deviceName = "";

  private int triggerType;

  private double latitude;

  private double longitude;

  private int radius;

  private long time;

  /**
   * The fields prefixed trans are filled from the trans_lat, trans_lng, trans_acc, trans_speed and
   * trans_bearing columns. The accuracy, speed and bearing values keep only float precision.
   */
  private double transLat;

  private double transLng;

  private float transAcc;

  private float transSpeed;

  private float transBearing;

  /**
   * Android looks up CREATOR to rebuild instances from a parcel. newArray lets it allocate a typed
   * array of the requested size.
   */
  public static final Creator<GeofenceTransition> CREATOR = new Creator<GeofenceTransition>() {
    public GeofenceTransition createFromParcel(Parcel parcel) {
      return new GeofenceTransition(parcel);
    }

    public GeofenceTransition[] newArray(int size) {
      return new GeofenceTransition[size];
    }
  };

  /**
   * Used by the DAO, which then sets every field from one row.
   */
  public GeofenceTransition() {}

  public final int getUid() {
    return this.uid;
  }

  public final void setUid(int uid) {
    this.uid = uid;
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

  public final String getDeviceName() {
    return this.deviceName;
  }

  public final void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public final int getTriggerType() {
    return this.triggerType;
  }

  public final void setTriggerType(int triggerType) {
    this.triggerType = triggerType;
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

  public final double getTransLat() {
    return this.transLat;
  }

  public final void setTransLat(double transLat) {
    this.transLat = transLat;
  }

  public final double getTransLng() {
    return this.transLng;
  }

  public final void setTransLng(double transLng) {
    this.transLng = transLng;
  }

  public final float getTransAcc() {
    return this.transAcc;
  }

  public final void setTransAcc(float transAcc) {
    this.transAcc = transAcc;
  }

  public final float getTransSpeed() {
    return this.transSpeed;
  }

  public final void setTransSpeed(float transSpeed) {
    this.transSpeed = transSpeed;
  }

  public final float getTransBearing() {
    return this.transBearing;
  }

  public final void setTransBearing(float transBearing) {
    this.transBearing = transBearing;
  }

  /**
   * Returns 0 because the parcel holds no file descriptors.
   */
  public int describeContents() {
    return 0;
  }

  /**
   * The write order must match the reads in GeofenceTransition(Parcel).
   */
  public void writeToParcel(Parcel parcel, int flags) {
    // Types must match as well as order. For example, writing radius with writeInt but reading it
    // with readLong would misalign every later field, from time through transBearing.
    parcel.writeInt(this.uid);
    parcel.writeString(this.deviceId);
    parcel.writeString(this.name);
    parcel.writeString(this.deviceName);
    parcel.writeInt(this.triggerType);
    parcel.writeDouble(this.latitude);
    parcel.writeDouble(this.longitude);
    parcel.writeInt(this.radius);
    parcel.writeLong(this.time);
    parcel.writeDouble(this.transLat);
    parcel.writeDouble(this.transLng);
    parcel.writeFloat(this.transAcc);
    parcel.writeFloat(this.transSpeed);
    parcel.writeFloat(this.transBearing);
  }

  public GeofenceTransition(Parcel parcel) {
    this.uid = parcel.readInt();
    // readString returns null when null was written, so after a round trip deviceId, name and
    // deviceName can be null even though their defaults are empty strings.
    this.deviceId = parcel.readString();
    this.name = parcel.readString();
    this.deviceName = parcel.readString();
    this.triggerType = parcel.readInt();
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
    this.radius = parcel.readInt();
    this.time = parcel.readLong();
    this.transLat = parcel.readDouble();
    this.transLng = parcel.readDouble();
    this.transAcc = parcel.readFloat();
    this.transSpeed = parcel.readFloat();
    this.transBearing = parcel.readFloat();
  }
}
