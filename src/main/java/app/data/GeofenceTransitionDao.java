/*
 * Looks up and deletes recorded transitions by uid, and deletes all transitions of one device.
 */
package app.data;

import androidx.lifecycle.LiveData;

public interface GeofenceTransitionDao {
  /**
   * Emits null when no transition has this uid.
   */
  LiveData<GeofenceTransition> observeByUid(int uid);

  int deleteByUid(int uid);

  int deleteByDeviceId(String deviceId);
}
