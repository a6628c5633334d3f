/*
 * Declares the buffer operations on UpstreamFcm rows: store one, list the unsent ones, change a
 * status, and delete by message id.
 */
package app.data;

import java.util.List;

public interface UpstreamFcmDao {
   int deleteByMessageId(String messageId);
   int updateStatus(String messageId, int status);
   /**
    * Raw List: this interface does not fix the element type.
    */
   List getUnsent();
   void insert(UpstreamFcm message);
}
