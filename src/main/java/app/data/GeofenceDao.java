/*
 * Declares data access for the geofence table: one write, deletes by uid or device, and observable
 * queries by context menu id or by device.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The Geofence table.
 */
public interface GeofenceDao {
  /**
   * Stores the geofence, replacing the row with the same uid.
   */
  void insert(Geofence geofence);

  /**
   * Deletes the geofence with this uid and returns the number of rows removed.
   */
  int deleteById(String uid);

  /**
   * The geofences whose context menu id is contextMenuId.
   */
  LiveData<List<Geofence>> observeByContextMenuId(int contextMenuId);

  /**
   * An observable list of the geofences whose device id matches; it updates whenever the table
   * changes.
   */
  LiveData<List<Geofence>> observeDevice(String deviceId);

  void deleteByDevice(String deviceId);
}
