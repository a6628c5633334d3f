package app.data;

import java.util.List;

public interface UpstreamFcmDao {
   int countByDevice(String messageId);
   int countStatistics(String messageId, int status);
   /**
    * Raw List: this interface does not fix the element type.
    */
   List getStatistics();
   void saveFilter(UpstreamFcm message);
}
