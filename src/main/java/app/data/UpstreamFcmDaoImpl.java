/*
 * Implements UpstreamFcmDao on Room. The constructor prepares one insert adapter and two shared
 * statements that every later call reuses. Each write runs in its own transaction, and getUnsent
 * runs a one-off query. Together they move a message through the buffer: insert stores it,
 * updateStatus switches it between waiting and resend, getUnsent lists those to resend, and
 * deleteByMessageId drops it.
 */
package app.data;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The UpstreamFCM table, the buffer of upstream messages. An UpstreamFcm row's status is 0 to
 * resend, 1 sent and waiting for the reply.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UpstreamFcmDaoImpl implements UpstreamFcmDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UpstreamFcm> __insertionAdapterOfUpstreamFcm;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByMessageId;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  public UpstreamFcmDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUpstreamFcm = new EntityInsertionAdapter<UpstreamFcm>(__db) {
      @Override
      protected String createQuery() {
        // On a clash with a unique or primary key, SQLite deletes the old row and inserts this
        // one, so the insert does not fail.
        return "INSERT OR REPLACE INTO `UpstreamFCM` (`message_id`,`payload`,`time`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final UpstreamFcm entity) {
        statement.bindString(1, entity.getMessageId());
        statement.bindString(2, entity.getPayload());
        statement.bindLong(3, entity.getTime());
        // Bind indexes 1 to 4 follow the column list of the insert query above.
        statement.bindLong(4, entity.getStatus());
      }
    };
    this.__preparedStmtOfDeleteByMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names regardless of case, so upstreamFCM here is the same table as
        // UpstreamFCM in the insert.
        return "DELETE FROM upstreamFCM WHERE message_id = ?";
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE upstreamFCM SET status = ? WHERE message_id = ?";
      }
    };
  }

  @Override
  public void insert(final UpstreamFcm message) {
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUpstreamFcm.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      // The insert commits only if setTransactionSuccessful was reached; if the insert throws, it
      // is rolled back.
      __db.endTransaction();
    }
  }

  /**
   * Removes the message once it was sent; returns the number of rows removed.
   */
  @Override
  public int deleteByMessageId(final String messageId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed and must be given back; the outer finally returns it even
    // when the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByMessageId.acquire();
    _stmt.bindString(1, messageId);
    try {
      __db.beginTransaction();
      try {
        // The result is the number of rows removed, which is 0 when no row has this id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByMessageId.release(_stmt);
    }
  }

  /**
   * Sets the status of the message; returns the number of rows changed.
   */
  @Override
  public int updateStatus(final String messageId, final int status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    // Parameters follow the SQL: status is placeholder 1 and the id is placeholder 2.
    _stmt.bindLong(1, status);
    _stmt.bindString(2, messageId);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  /**
   * The messages waiting to be sent again (status 0), oldest first.
   */
  @Override
  public List<UpstreamFcm> getUnsent() {
    // The 0 is the argument count, because this query has no placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM upstreamFCM WHERE status = 0 ORDER BY time", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The cursor's row count sets the list's size up front.
      final List<UpstreamFcm> _result = new ArrayList<UpstreamFcm>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UpstreamFcm _item = new UpstreamFcm();
        // Each column index is looked up by name on every row, and a missing column throws.
        _item.setMessageId(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "message_id")));
        _item.setPayload(_cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "payload")));
        _item.setTime(_cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")));
        _item.setStatus(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "status")));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are released even if reading a row throws, and the query object goes back to Room's
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, since every column maps directly to a String, long or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
