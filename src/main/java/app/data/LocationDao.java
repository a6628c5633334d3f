/*
 * Declares two bulk operations on location rows keyed by device id, each returning the affected
 * row count.
 */
package app.data;

public interface LocationDao {
  int deleteByDeviceId(String deviceId);

  int updateDeviceId(String oldDeviceId, String newDeviceId);
}
