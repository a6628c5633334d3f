/*
 * Holds one location sample and moves it between Android components as a Parcel. Both
 * writeToParcel and the Parcel constructor reject a null parcel through
 * Intrinsics.checkNotNullParameter before they touch any field. Latitude, longitude, accuracy and
 * time have setters. The empty constructor leaves deviceId empty and the numbers at zero.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Parcelable location sample keyed by deviceId. deviceId has no setter, so outside this class it
 * is set only by reading a parcel.
 */
public final class Location implements Parcelable {
  private String deviceId = "";

  private double latitude;

  private double longitude;

  private float accuracy;

  private long time;
  public static final Companion Companion = new Companion(null);

  /**
   * createFromParcel checks the parcel for null and then delegates to Location(Parcel), so the
   * read order lives in one place.
   */
  public static final Creator<Location> CREATOR = new Creator<Location>() {
    public Location createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new Location(parcel);
    }

    public Location[] newArray(int size) {
      return new Location[size];
    }
  };

  public Location() {}

  public final float getAccuracy() {
    return this.accuracy;
  }

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final double getLatitude() {
    return this.latitude;
  }

  public final double getLongitude() {
    return this.longitude;
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  public int describeContents() {
    return 0;
  }

  public final long getTime() {
    return this.time;
  }

  public final void setAccuracy(float accuracy) {
    this.accuracy = accuracy;
  }

  public final void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public final void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public final void setTime(long time) {
    this.time = time;
  }

  /**
   * The write order deviceId, latitude, longitude, accuracy, time must match the reads in
   * Location(Parcel). Any mismatch shifts every later field.
   */
  public void writeToParcel(Parcel parcel, int flags) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.deviceId);
    parcel.writeDouble(this.latitude);
    parcel.writeDouble(this.longitude);
    parcel.writeFloat(this.accuracy);
    parcel.writeLong(this.time);
  }

  public Location(Parcel parcel) {
    // Delegating to the empty constructor runs the field initialisers before any value is read.
    this();
    Intrinsics.checkNotNullParameter(parcel, "parcel");

    // A null string in the parcel becomes "", so deviceId stays non-null.
    String value = parcel.readString();
    if (value == null) {
      value = "";
    }

    this.deviceId = value;
    // The remaining reads follow the write order. For a sample written as ("d1", 52.1, 4.3, 12.5f,
    // 1000L), two readDouble calls, then readFloat, then readLong return 52.1, 4.3, 12.5 and 1000.
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
    this.accuracy = parcel.readFloat();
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
