/*
 * Holds one app's limit settings and its extra-time request. It moves between the database, copies
 * made with clone, and Android components through parcels. The settings form three groups: a usage
 * cap (blockUsage with maxTime), a time window (blockInterval with from and to), and the two flags
 * blockAlways and allowAlways. The extension fields hold the request's time, expiration, status
 * and request id, and isExtensionEnabled ties their use to blockUsage. writeToParcel and the
 * Parcel constructor must stay a matching pair in field order and type.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Row of the Restriction table: the limits set on one app (package) of one device, and the state
 * of the child's latest request for extra time.
 */
public final class Restriction implements Parcelable, Cloneable {
  /**
   * On a fresh instance the strings start empty, the numbers at zero and the flags false.
   */
  private String deviceId = "";

  private String packageName = "";

  private String appName = "";

  private boolean blockUsage;

  private long maxTime;

  private boolean blockInterval;

  private String from = "";

  private String to = "";

  private boolean blockAlways;

  private boolean allowAlways;

  private long time;

  private String iconFile = "";

  private long extensionTime;

  private long extensionExpiration;

  private int extensionStatus;

  private int extensionRequestId;

  /**
   * CREATOR rebuilds an instance through the Parcel constructor. newArray gives Android a typed
   * array of the requested size.
   */
  public static final Creator<Restriction> CREATOR = new Creator<Restriction>() {
    public Restriction createFromParcel(Parcel parcel) {
      return new Restriction(parcel);
    }

    public Restriction[] newArray(int size) {
      return new Restriction[size];
    }
  };

  public Restriction() {}

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public final String getAppName() {
    return this.appName;
  }

  public final void setAppName(String appName) {
    this.appName = appName;
  }

  public final boolean getBlockUsage() {
    return this.blockUsage;
  }

  public final void setBlockUsage(boolean blockUsage) {
    this.blockUsage = blockUsage;
  }

  public final long getMaxTime() {
    return this.maxTime;
  }

  public final void setMaxTime(long maxTime) {
    this.maxTime = maxTime;
  }

  public final boolean getBlockInterval() {
    return this.blockInterval;
  }

  public final void setBlockInterval(boolean blockInterval) {
    this.blockInterval = blockInterval;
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

  public final boolean getBlockAlways() {
    return this.blockAlways;
  }

  public final void setBlockAlways(boolean blockAlways) {
    this.blockAlways = blockAlways;
  }

  public final boolean getAllowAlways() {
    return this.allowAlways;
  }

  public final void setAllowAlways(boolean allowAlways) {
    this.allowAlways = allowAlways;
  }

  public final long getTime() {
    return this.time;
  }

  public final void setTime(long time) {
    this.time = time;
  }

  public final String getIconFile() {
    return this.iconFile;
  }

  public final void setIconFile(String iconFile) {
    this.iconFile = iconFile;
  }

  public final long getExtensionTime() {
    return this.extensionTime;
  }

  public final void setExtensionTime(long extensionTime) {
    this.extensionTime = extensionTime;
  }

  public final long getExtensionExpiration() {
    return this.extensionExpiration;
  }

  public final void setExtensionExpiration(long extensionExpiration) {
    this.extensionExpiration = extensionExpiration;
  }

  public final int getExtensionStatus() {
    return this.extensionStatus;
  }

  public final void setExtensionStatus(int extensionStatus) {
    this.extensionStatus = extensionStatus;
  }

  public final int getExtensionRequestId() {
    return this.extensionRequestId;
  }

  public final void setExtensionRequestId(int extensionRequestId) {
    this.extensionRequestId = extensionRequestId;
  }

  /**
   * Extra time lengthens the usage limit, so only a restriction that blocks usage after max_time
   * can ask for it.
   */
  public final boolean isExtensionEnabled() {
    // The result depends on blockUsage alone; maxTime, blockInterval and the always flags do not
    // affect it. For example, blockUsage true with maxTime 0 still returns true.
    return this.blockUsage;
  }

  /**
   * Every field is a primitive or an immutable String, so the shallow copy shares nothing mutable.
   */
  public Object clone() throws CloneNotSupportedException {
    // Because the class implements Cloneable, Object.clone succeeds here and this call does not
    // throw the declared exception.
    return super.clone();
  }

  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  /**
   * The write order must match the reads in Restriction(Parcel).
   */
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(this.deviceId);
    parcel.writeString(this.packageName);
    parcel.writeString(this.appName);
    // Booleans are written as the int 1 or 0, so four ints sit among the strings and longs. For
    // example, blockUsage true with maxTime 3600 writes int 1 and then long 3600.
    parcel.writeInt(this.blockUsage ? 1 : 0);
    parcel.writeLong(this.maxTime);
    parcel.writeInt(this.blockInterval ? 1 : 0);
    parcel.writeString(this.from);
    parcel.writeString(this.to);
    parcel.writeInt(this.blockAlways ? 1 : 0);
    parcel.writeInt(this.allowAlways ? 1 : 0);
    parcel.writeLong(this.time);
    parcel.writeString(this.iconFile);
    // The four extension fields close the parcel as two longs followed by two ints, and they are
    // read back in that order.
    parcel.writeLong(this.extensionTime);
    parcel.writeLong(this.extensionExpiration);
    parcel.writeInt(this.extensionStatus);
    parcel.writeInt(this.extensionRequestId);
  }

  public Restriction(Parcel parcel) {
    // readString returns null when null was written, so after a round trip any string field here
    // can be null despite its empty default.
    this.deviceId = parcel.readString();
    this.packageName = parcel.readString();
    this.appName = parcel.readString();
    // readInt() != 0 undoes the 1 or 0 encoding, and any value other than 0 or 1 also reads as
    // true.
    this.blockUsage = parcel.readInt() != 0;
    this.maxTime = parcel.readLong();
    this.blockInterval = parcel.readInt() != 0;
    this.from = parcel.readString();
    this.to = parcel.readString();
    this.blockAlways = parcel.readInt() != 0;
    this.allowAlways = parcel.readInt() != 0;
    this.time = parcel.readLong();
    this.iconFile = parcel.readString();
    this.extensionTime = parcel.readLong();
    this.extensionExpiration = parcel.readLong();
    this.extensionStatus = parcel.readInt();
    this.extensionRequestId = parcel.readInt();
  }
}
