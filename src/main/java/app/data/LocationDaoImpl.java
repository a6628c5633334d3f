package app.data;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDaoImpl implements LocationDao {
  private final h0.q_2 __db;

  private final h0.i_2 __insertionAdapterOfLocation2;

  private final h0.h_2 __deletionAdapterOfLocation2;

  private final h0.y_2 __preparedStmtOfUpdateDeviceId;

  private final h0.y_2 __preparedStmtOfDeleteByDeviceId;

  public LocationDaoImpl(final h0.q_2 __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocation2 = new h0.i_2(__db) {
      @Override
      protected String e() {
        // Location2 rows go to the `Location` table. SQLite ignores case, so `Location` and the
        // location in the queries below name the same table.
        return "INSERT OR REPLACE INTO `Location` (`device_id`,`latitude`,`longitude`,`accuracy`,`time`) VALUES (?,?,?,?,?)";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void i(final l0.k_2 statement, final Object entity) {
        bind(statement, (Location2) entity);
      }

      protected void bind(final l0.k_2 statement,
          final Location2 entity) {
        statement.u(1, entity.getDeviceId());
        statement.M(2, entity.getLatitude());
        statement.M(3, entity.getLongitude());
        // The float accuracy is widened to double when bound.
        statement.M(4, entity.getAccuracy());
        statement.g0(5, entity.getTime());
      }
    };
    this.__deletionAdapterOfLocation2 = new h0.h_2(__db) {
      @Override
      protected String e() {
        // Keyed on device_id alone, so deleting one Location2 removes every row of its device.
        return "DELETE FROM `Location` WHERE `device_id` = ?";
      }

      // Untyped binding entry point, forwards to the typed binding below.
      @Override
      protected void i(final l0.k_2 statement, final Object entity) {
        bind(statement, (Location2) entity);
      }

      protected void bind(final l0.k_2 statement,
          final Location2 entity) {
        statement.u(1, entity.getDeviceId());
      }
    };
    this.__preparedStmtOfUpdateDeviceId = new h0.y_2(__db) {
      @Override
      public String e() {
        // The new id is bound first because the SET placeholder precedes the WHERE placeholder.
        final String _query = "UPDATE location SET device_id = ? WHERE device_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDeviceId = new h0.y_2(__db) {
      @Override
      public String e() {
        final String _query = "DELETE FROM location WHERE device_id = ?";
        return _query;
      }
    };
  }

  @Override
  public int deleteByDeviceId(final String deviceId) {
    __db.d();
    final l0.k_2 _stmt = __preparedStmtOfDeleteByDeviceId.b();
    int _argIndex = 1;
    // Bound before the try, so a throw here skips both finally blocks.
    _stmt.u(_argIndex, deviceId);
    try {
      __db.e();
      try {
        // _result is kept and returned only after D() and both finally blocks have run.
        final int _result = _stmt.C();
        __db.D();
        return _result;
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfDeleteByDeviceId.h(_stmt);
    }
  }

  @Override
  public int updateDeviceId(final String oldDeviceId, final String newDeviceId) {
    __db.d();
    final l0.k_2 _stmt = __preparedStmtOfUpdateDeviceId.b();
    int _argIndex = 1;
    _stmt.u(_argIndex, newDeviceId);
    _argIndex = 2;
    _stmt.u(_argIndex, oldDeviceId);
    try {
      __db.e();
      try {
        final int _result = _stmt.C();
        __db.D();
        return _result;
      } finally {
        __db.j();
      }
    } finally {
      __preparedStmtOfUpdateDeviceId.h(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
