/*
 * Holds one upstream message kept for resending: its id, its payload text, a time and a status. As
 * a Parcelable it can travel in an Intent or Bundle. writeToParcel flattens the four fields, and
 * the Parcel constructor, reached through CREATOR, reads them back in the same sequence.
 * UpstreamFcmDaoImpl builds instances through the no-argument constructor and the setters.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Row of the UpstreamFCM table, one buffered upstream message.
 */
public final class UpstreamFcm implements Parcelable {
   /**
    * Holds no state; it exists only to be constructed once here.
    */
   public static final Companion Companion = new Companion(null);
   /**
    * The platform calls this to rebuild single instances and arrays from a Parcel.
    */
   public static final Creator<UpstreamFcm> CREATOR = new Creator<UpstreamFcm>() {
      @Override
      public UpstreamFcm createFromParcel(Parcel parcel) {
         // A null parcel throws here, before the constructor is reached.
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
   private String messageId = "";
   private String payload = "";
   /**
    * Unless set otherwise, the status is 1 and the time is 0.
    */
   private int status = 1;
   private long time;

   public UpstreamFcm() {
   }

   @Override
   public int describeContents() {
      // 0 because no file descriptors are written to the parcel.
      return 0;
   }

   public final String getMessageId() {
      return this.messageId;
   }

   public final long getTime() {
      return this.time;
   }

   public final String getPayload() {
      return this.payload;
   }

   public final int getStatus() {
      return this.status;
   }

   public final void setMessageId(String messageId) {
      Intrinsics.checkNotNullParameter(messageId, "<set-?>");
      this.messageId = messageId;
   }

   public final void setPayload(String payload) {
      Intrinsics.checkNotNullParameter(payload, "<set-?>");
      this.payload = payload;
   }

   public final void setTime(long time) {
      this.time = time;
   }

   public final void setStatus(int status) {
      this.status = status;
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      // The write order must match the reading constructor: messageId, payload, time, status.
      // Since time is a long and status an int, swapping them would misread both.
      parcel.writeString(this.messageId);
      parcel.writeString(this.payload);
      parcel.writeLong(this.time);
      parcel.writeInt(this.status);
   }

   /**
    * Calls this() first so the field defaults are set, then overwrites every field from the
    * parcel. A string that reads back as null is stored as empty.
    */
   public UpstreamFcm(Parcel parcel) {
      this();
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      String readDeviceId = parcel.readString();
      this.messageId = readDeviceId == null ? "" : readDeviceId;
      String readPackageName = parcel.readString();
      this.payload = readPackageName != null ? readPackageName : "";
      // Nothing in the parcel marks which field is which, so only data written by writeToParcel
      // reads back correctly.
      this.time = parcel.readLong();
      this.status = parcel.readInt();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

   }
}
