package app.data;

import java.util.List;

import androidx.lifecycle.LiveData;

public interface StatisticDao {

    void insert(Statistic setting);

    LiveData<List<Statistic>> observeSettings(String deviceId, int level, long time);

    LiveData<Statistic> observeSettingById(String deviceId, int level, long time);

    List<Statistic> listSettings(String deviceId, int level, long time);

    Statistic findSetting(String deviceId, int level, long time, String packageName);

    /**
     * timestamp is an int here, while Statistic.timestamp is a long.
     */
    List<Statistic> listActive(String deviceId, int timestamp, long time);

    /**
     * requestId is a long here, while Statistic.requestId is a String.
     */
    List<Statistic> listEntries(String deviceId, String pkg, int timestamp, long requestId);

    /**
     * status is a String here, while Statistic.status is an int.
     */
    int updateEntry(String deviceId, String pkg, int timestamp, long requestId, String status);

    /**
     * level is a long here, while Statistic.level is an int.
     */
    void deleteEntry(String deviceId, int timestamp, long level);

    int updateDeviceId(String oldDeviceId, String newDeviceId);

    void deleteByDeviceId(String deviceId);

    int updateAppInfo(String packageName, String appName, String iconFile);

    Statistic loadEntry(String deviceId, int time, long level);

    int countEntries(String deviceId, int level);

    LiveData<List<Statistic>> observeExtension(String deviceId, String pkg, int level, long time, long requestId);
}
