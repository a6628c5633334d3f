/*
 * Declares log-event queries: an insert, a single-event lookup and a device feed as LiveData, and
 * deletes and updates that return affected-row counts.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface LogEventDao {
  void insert(LogEvent logEvent);

  LiveData<LogEvent> observeById(int logEventId);

  LiveData<List<EventFeedItem>> observeEventsByDeviceId(String deviceId);

  int deleteByUid(int logEventId);

  int deleteByDeviceId(String deviceId);

  int updateDeviceId(String oldDeviceId, String newDeviceId);
}
