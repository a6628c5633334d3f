/*
 * Declares three watched queries on one device's installed apps, each giving InfoCard rows that
 * update as the data changes.
 */
package app.data;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The installed apps of a device with their AppDetail category, by app name.
 */
public interface UsageDao {
  LiveData<List<InfoCard>> getAllApps(String deviceId);

  /**
   * The apps of every game category (categories starting with GAME).
   */
  LiveData<List<InfoCard>> getGameApps(String deviceId);

  /**
   * Matches the category exactly, not as a prefix.
   */
  LiveData<List<InfoCard>> getAppsByCategory(String deviceId, String category);
}
