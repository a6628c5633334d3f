/*
 * Plain mutable holder for one app's package name, display name, icon file and store flag, filled
 * field by field by AppDetailDaoImpl. The String fields start as empty strings, but the setters do
 * no checks and store whatever they are given.
 */
package app.data;

/**
 * Row of the AppDetail table: name, icon and store presence of one package.
 */
public final class AppDetail {
  private String packageName = "";

  private String appName = "";

  private String iconFile = "";

  /**
   * Stays false until set; the DAO sets it from an integer column.
   */
  private boolean notOnPlayStore;

  public AppDetail() {}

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

  public final String getIconFile() {
    return this.iconFile;
  }

  public final void setIconFile(String iconFile) {
    this.iconFile = iconFile;
  }

  public final boolean isNotOnPlayStore() {
    return this.notOnPlayStore;
  }

  public final void setNotOnPlayStore(boolean notOnPlayStore) {
    this.notOnPlayStore = notOnPlayStore;
  }
}
