package app.data;

import java.util.List;

public interface UpstreamFcmDao {
   int countByDevice(String deviceId);
   int countStatistics(String deviceId, int periodType);
   /**
    * Raw List: this interface does not fix the element type.
    */
   List getStatistics();
   void saveFilter(UpstreamFcm filter);
}
