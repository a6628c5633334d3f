/*
 * Read access to app detail rows, exposed as an observable stream keyed by package name.
 */
package app.data;

import androidx.lifecycle.LiveData;

public interface AppDetailDao {
  /**
   * Emits null while no row has this package name.
   */
  LiveData<AppDetail> observeByPackageName(String packageName);
}
