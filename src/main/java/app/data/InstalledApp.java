/*
 * Holds one installed-app row for a device: a device id, package name, app name, icon file value
 * and a long time value. Every string field starts as an empty string, and each string setter
 * rejects null through Kotlin's checkNotNullParameter, so the getters never return null.
 * InstalledAppDaoImpl reads and writes these fields one column each.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class InstalledApp {
  private long time;

  private String deviceId = "";

  private String packageName = "";

  private String appName = "";

  private String iconFile = "";

  public InstalledApp() {}

  public final String getAppName() {
    return this.appName;
  }

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final String getIconFile() {
    return this.iconFile;
  }

  public final String getPackageName() {
    return this.packageName;
  }

  public final long getTime() {
    return this.time;
  }

  public final void setAppName(String appName) {
    Intrinsics.checkNotNullParameter(appName, "<set-?>");
    this.appName = appName;
  }

  public final void setDeviceId(String deviceId) {
    Intrinsics.checkNotNullParameter(deviceId, "<set-?>");
    this.deviceId = deviceId;
  }

  public final void setIconFile(String iconFile) {
    Intrinsics.checkNotNullParameter(iconFile, "<set-?>");
    this.iconFile = iconFile;
  }

  public final void setPackageName(String packageName) {
    Intrinsics.checkNotNullParameter(packageName, "<set-?>");
    this.packageName = packageName;
  }

  public final void setTime(long time) {
    this.time = time;
  }

}
