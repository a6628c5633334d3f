/*
 * Declares blocking reads, LiveData observations, an insert, updates and deletes on Restriction
 * records, chosen by device id, by device id plus package name, or by package name alone.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface RestrictionDao {

    List<Restriction> getAll();

    LiveData<List<Restriction>> observeByDeviceId(String deviceId);

    List<Restriction> getByDeviceId(String deviceId);

    Restriction getRestriction(String deviceId, String packageName);

    LiveData<Restriction> observeRestriction(String deviceId, String packageName);

    int updateExtension(String deviceId, String packageName, int extensionRequestId, long extensionTime, long extensionExpiration, int extensionStatus);

    /**
     * Takes no device id; the implementation matches on package name only, so every device's row
     * for that package changes.
     */
    int updateAppInfo(String packageName, String appName, String iconFile);

    void insert(Restriction restriction);

    int deleteRestriction(String deviceId, String packageName);

    void deleteByDeviceId(String deviceId);

    int updateDeviceId(String oldDeviceId, String newDeviceId);

}
