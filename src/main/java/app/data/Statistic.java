package app.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * String fields start empty rather than null, level starts at 1, and the numeric fields start at
 * 0.
 */
public final class Statistic {
    public static final Companion companion = new Companion(null);
    private String packageName = "";
    private String deviceId = "";
    private String requestId = "";
    private int status;
    private long expiration;
    private String iconFile = "";
    private String appName = "";
    private long timestamp;
    private int level = 1;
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

    public final String getRequestId() {
        return this.requestId;
    }

    public final int getStatus() {
        return this.status;
    }

    public final long getExpiration() {
        return this.expiration;
    }

    public final String getIconFile() {
        return this.iconFile;
    }

    public final String getAppName() {
        return this.appName;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final int getLevel() {
        return this.level;
    }

    public final long getTime() {
        return this.time;
    }

    /**
     * Each string setter calls Intrinsics.checkNotNullParameter with the value before assigning, so
     * the field changes only if that call returns normally.
     */
    public final void setPackageName(String packageName) {
        Intrinsics.checkNotNullParameter(packageName, "<set-?>");
        this.packageName = packageName;
    }

    public final void setDeviceId(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
        this.deviceId = deviceId;
    }

    public final void setRequestId(String requestId) {
        Intrinsics.checkNotNullParameter(requestId, "<set-?>");
        this.requestId = requestId;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setExpiration(long expiration) {
        this.expiration = expiration;
    }

    public final void setIconFile(String iconFile) {
        Intrinsics.checkNotNullParameter(iconFile, "<set-?>");
        this.iconFile = iconFile;
    }

    public final void setAppName(String appName) {
        Intrinsics.checkNotNullParameter(appName, "<set-?>");
        this.appName = appName;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setTime(long time) {
        this.time = time;
    }
}
