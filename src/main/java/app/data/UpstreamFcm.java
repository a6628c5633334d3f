package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row of the UpstreamFCM table, one buffered upstream message: deviceId holds the message id,
 * packageName the JSON payload, period the time and periodType the status.
 */
public final class UpstreamFcm implements Parcelable {
   public static final Companion Companion = new Companion(null);
   public static final Creator<UpstreamFcm> CREATOR = new Creator<UpstreamFcm>() {
      @Override
      public UpstreamFcm createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         return new UpstreamFcm(parcel);
      }

      @Override
      public UpstreamFcm[] newArray(int size) {
         return new UpstreamFcm[size];
      }
   };
   /**
    * These strings are never null. They default to empty, the setters reject null, and the parcel
    * constructor turns a null read into an empty string.
    */
   private String deviceId = "";
   private String packageName = "";
   /**
    * Unless set otherwise, the period type is 1 and the period is 0.
    */
   private int periodType = 1;
   private long period;

   public UpstreamFcm() {
   }

   @Override
   public int describeContents() {
      // 0 because no file descriptors are written to the parcel.
      return 0;
   }

   public final String getDeviceId() {
      return this.deviceId;
   }

   public final long getPeriod() {
      return this.period;
   }

   public final String getPackageName() {
      return this.packageName;
   }

   public final int getPeriodType() {
      return this.periodType;
   }

   public final void setDeviceId(String deviceId) {
      Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
      this.deviceId = deviceId;
   }

   public final void setPackageName(String packageName) {
      Intrinsics.checkNotNullParameter(packageName, "<set-?>");
      this.packageName = packageName;
   }

   public final void setPeriod(long period) {
      this.period = period;
   }

   public final void setPeriodType(int periodType) {
      this.periodType = periodType;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The write order must match the reading constructor: deviceId, packageName, period,
      // periodType. Since period is a long and periodType an int, swapping them would misread
      // both.
      parcel.writeString(this.deviceId);
      parcel.writeString(this.packageName);
      parcel.writeLong(this.period);
      parcel.writeInt(this.periodType);
   }

   public UpstreamFcm(Parcel parcel) {
      this();
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      String readDeviceId = parcel.readString();
      this.deviceId = readDeviceId == null ? "" : readDeviceId;
      String readPackageName = parcel.readString();
      this.packageName = readPackageName != null ? readPackageName : "";
      this.period = parcel.readLong();
      this.periodType = parcel.readInt();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

   }
}
