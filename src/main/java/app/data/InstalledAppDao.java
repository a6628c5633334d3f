/*
 * Declares the installed-app queries: an insert, two deletes, two updates that return an
 * affected-row count, and two reads filtered by device id, one as a LiveData and one as a one-shot
 * list.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface InstalledAppDao {
  void insert(InstalledApp app);

  void deleteByDeviceId(String deviceId);

  void deleteByDeviceIdAndPackageName(String deviceId, String packageName);

  int updateAppDetails(String packageName, String appName, String iconFile);

  int updateDeviceId(String oldDeviceId, String newDeviceId);

  LiveData<List<InstalledApp>> observeByDeviceId(String deviceId);

  List<InstalledApp> getAllByDeviceId(String deviceId);
}
