package app.data;

import java.util.List;

import androidx.lifecycle.LiveData;

public interface SettingDao {

    void insert(RestrictionSettings setting);

    LiveData<List<RestrictionSettings>> observeSettings(String deviceId, int level, long time);

    LiveData<RestrictionSettings> observeSettingById(String deviceId, int level, long time);

    List<RestrictionSettings> listSettings(String deviceId, int level, long time);

    RestrictionSettings findSetting(String deviceId, int level, long time, String packageName);

    /**
     * timestamp is an int here, while RestrictionSettings.timestamp is a long.
     */
    List<RestrictionSettings> listActive(String deviceId, int timestamp, long time);

    /**
     * requestId is a long here, while RestrictionSettings.requestId is a String.
     */
    List<RestrictionSettings> listEntries(String deviceId, String pkg, int timestamp, long requestId);

    /**
     * status is a String here, while RestrictionSettings.status is an int.
     */
    int updateEntry(String deviceId, String pkg, int timestamp, long requestId, String status);

    /**
     * level is a long here, while RestrictionSettings.level is an int.
     */
    void deleteEntry(String deviceId, int timestamp, long level);

    int updateDeviceId(String oldDeviceId, String newDeviceId);

    void deleteByDeviceId(String deviceId);

    int updateAppInfo(String packageName, String appName, String iconFile);

    RestrictionSettings loadEntry(String deviceId, int time, long level);

    int countEntries(String deviceId, int level);

    LiveData<List<RestrictionSettings>> observeExtension(String deviceId, String pkg, int level, long time, long requestId);
}
