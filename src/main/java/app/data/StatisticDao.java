/*
 * Declares the access methods for Statistic rows, each picked by a device id together with a
 * period type and a period value, some narrowed further to one package name. The LiveData methods
 * let a caller watch a result as it changes, while the others run at once and return rows, a
 * single row or an int.
 */
package app.data;

import java.util.List;

import androidx.lifecycle.LiveData;

public interface StatisticDao {

    void insert(Statistic entry);

    LiveData<List<Statistic>> observeSettings(String deviceId, int periodType, long period);

    LiveData<Statistic> observeSettingById(String deviceId, int periodType, long period);

    List<Statistic> listSettings(String deviceId, int periodType, long period);

    Statistic findSetting(String deviceId, int periodType, long period, String packageName);

    List<Statistic> listActive(String deviceId, int periodType, long period);

    List<Statistic> listEntries(String deviceId, String packageName, int periodType, long period);

    int updateEntry(String deviceId, String packageName, int periodType, long period, String fcmMessageId);

    void deleteEntry(String deviceId, int periodType, long period);

    int updateDeviceId(String oldDeviceId, String newDeviceId);

    void deleteByDeviceId(String deviceId);

    int updateAppInfo(String packageName, String appName, String iconFile);

    Statistic loadEntry(String deviceId, int periodType, long period);

    int updateFcmStatus(String fcmMessageId, int fcmStatus);

    /**
     * Unlike the others, this takes a range of periods, a start and an end, rather than a single
     * period.
     */
    LiveData<List<Statistic>> observeExtension(String deviceId, String packageName, int periodType, long periodStart, long periodEnd);
}
