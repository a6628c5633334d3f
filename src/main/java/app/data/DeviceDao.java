/*
 * Contract for Device storage: read all rows, observe one row by id, upsert, delete and rename.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The Device table: one Device per device id.
 */
public interface DeviceDao {
  /**
   * Returns a snapshot list, which is empty when the table has no rows.
   */
  List<Device> getAll();

  /**
   * Emits null while no row has this device id.
   */
  LiveData<Device> observeById(String deviceId);

  /**
   * Stores the record, replacing any row with the same device id, so it also works on an empty
   * table.
   */
  void update(Device record);

  /**
   * Matches on the device id only; the other fields of record play no part.
   */
  void delete(Device record);

  /**
   * Renames the device: sets the name of the row with this device id and returns the number of
   * rows changed.
   */
  int updateName(String deviceId, String name);
}
