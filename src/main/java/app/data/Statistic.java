/*
 * Holds one statistics entry keyed by package name and device id. It carries foreground time,
 * period, periodType, time, the app name and icon file, and an FCM message id with its status.
 * Every string setter rejects null through Intrinsics.checkNotNullParameter, so with the empty
 * defaults the string fields are never null. The numeric setters take any value without checks.
 */
package app.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * String fields start empty rather than null, periodType starts at 1, and the numeric fields start at
 * 0.
 */
public final class Statistic {
    public static final Companion companion = new Companion(null);
    private String packageName = "";
    private String deviceId = "";
    private String fcmMessageId = "";
    private int fcmStatus;
    private long foregroundTime;
    private String iconFile = "";
    private String appName = "";
    private long period;
    private int periodType = 1;
    private long time;

    /**
     * The public constructor ignores its DefaultConstructorMarker argument and only delegates to the
     * private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getFcmMessageId() {
        return this.fcmMessageId;
    }

    public final int getFcmStatus() {
        return this.fcmStatus;
    }

    public final long getForegroundTime() {
        return this.foregroundTime;
    }

    public final String getIconFile() {
        return this.iconFile;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final long getPeriod() {
        return this.period;
    }

    public final int getPeriodType() {
        return this.periodType;
    }

    public final long getTime() {
        return this.time;
    }

    /**
     * Each string setter calls Intrinsics.checkNotNullParameter with the value before assigning, so
     * the field changes only if that call returns normally.
     */
    public final void setPackageName(String packageName) {
        // A null argument throws before the assignment, so the previous package name stays in
        // place. An empty string is accepted and restores the default.
        Intrinsics.checkNotNullParameter(packageName, "<set-?>");
        this.packageName = packageName;
    }

    public final void setDeviceId(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setFcmMessageId(String fcmMessageId) {
        Intrinsics.checkNotNullParameter(fcmMessageId, "<set-?>");
        this.fcmMessageId = fcmMessageId;
    }

    /**
     * fcmStatus is stored as given, with no range check, so any int, including a negative one, is
     * kept.
     */
    public final void setFcmStatus(int fcmStatus) {
        this.fcmStatus = fcmStatus;
    }

    /**
     * foregroundTime, period and time are longs set without validation, and the class does not
     * relate them to one another.
     */
    public final void setForegroundTime(long foregroundTime) {
        this.foregroundTime = foregroundTime;
    }

    public final void setIconFile(String iconFile) {
        Intrinsics.checkNotNullParameter(iconFile, "<set-?>");
        this.iconFile = iconFile;
    }

    public final void setAppName(String appName) {
        Intrinsics.checkNotNullParameter(appName, "<set-?>");
        this.appName = appName;
    }

    public final void setPeriod(long period) {
        this.period = period;
    }

    /**
     * Replaces the default of 1 with any int, including 0 or a negative value.
     */
    public final void setPeriodType(int periodType) {
        this.periodType = periodType;
    }

    public final void setTime(long time) {
        this.time = time;
    }
}
