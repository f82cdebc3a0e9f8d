/*
 * Persists one Functions settings object in the Room table Functions and maps it back, flattening
 * its nested groups into 37 flat columns. Writes go through an insertion adapter whose bind method
 * turns each nullable Boolean into 1, 0 or NULL and each string list into text through
 * StringListConverter, while clear empties the table through one reusable DELETE statement. Reads
 * use SELECT * but map only the first row, in three forms: a synchronous call that returns null
 * when the table is empty, a Single that errors on an empty table, and a Flowable that reruns
 * whenever the table changes. Two further Singles read just the virtual_troika_enabled flag and
 * the facePay_baseUrl string. All list conversions share one converter instance, fetched lazily
 * from the database.
 */
package ru.garratra.base.db;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import ru.garratra.base.data.model.api.Functions;
import ru.garratra.core_data.db.StringListConverter;

/**
 * Implements FunctionsDao on top of the RoomDatabase handed to the constructor. The order of the
 * column names in the INSERT text fixes the bind positions 1 to 37 in bind, and the three
 * row-mapping blocks below look the same columns up by name. Any new column must therefore be
 * added to the INSERT text, to bind and to all three readers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FunctionsDao_Impl implements FunctionsDao {
  // Database behind every query, transaction and converter lookup in this class; insert and clear
  // open their transactions on it, and the Flowable listens to its table invalidations.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert; it pairs the INSERT OR REPLACE text
  // with the bind logic that fills its 37 placeholders from a Functions value.
  private final EntityInsertionAdapter<Functions> __insertionAdapterOfFunctions;

  // One DELETE statement shared across calls to clear; every acquire must be matched by a release,
  // otherwise the shared statement stays taken.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Cached converter; it starts out null, is filled on the first list conversion and is only
  // touched inside __stringListConverter(), which is the way every other method reaches it.
  private StringListConverter __stringListConverter;

  // Sets up the two write helpers once; no SQL runs here, both only supply their query text
  // through createQuery and their binding code until insert or clear uses them.
  public FunctionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFunctions = new EntityInsertionAdapter<Functions>(__db) {
      @Override
      protected String createQuery() {
        // The 37 quoted names and the 37 placeholders must stay in the same order as the indices
        // used in bind, for example position 5 is enabledLocales and position 37 is
        // support_enabled. With OR REPLACE a row that conflicts on a unique constraint is replaced
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `Functions` (`immuneCertVerification`,`topUpTroikaThroughSberOnline`,`urentRentIsAvailable`,`facePayIsAvailable`,`enabledLocales`,`ocpi_chargeStations_enabled`,`achievements_enabled`,`velobike_enableSubscriptionPurchase`,`velobike_enableDebtRepayment`,`velobike_showNear`,`velobike_winterTime`,`velobike_showOnMap`,`velobike_enabledPaymentMethods`,`scooter_showNear`,`scooter_winterTime`,`scooter_showOnMap`,`scooter_urent_enabledPaymentMethods`,`scooter_urent_winterTime`,`scooter_urent_isBannerVisible`,`microtransit_enabledPaymentMethods`,`parking_enabledPaymentMethods`,`parking_enabled`,`parking_paymentEnabled`,`taxi_enabledPaymentMethods`,`traffic_blocking_enabled`,`traffic_congestion_enabled`,`auth_enabledMethods`,`virtual_troika_enabled`,`water_showOnMap`,`water_winterTime`,`water_isBannerVisible`,`water_routeListEnabled`,`faq_enabled`,`carsharing_enabled`,`chatBot_enabled`,`facePay_baseUrl`,`support_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Writes one Functions value into the 1-based placeholders. Each nullable Boolean is stored
      // in three states: true becomes 1, false becomes 0 and null becomes NULL, so for example
      // immuneCertVerification = false binds 0 at position 1 while a null value binds NULL. The
      // readers undo this with isNull first and then getInt != 0.
      @Override
      protected void bind(SupportSQLiteStatement stmt, Functions value) {
        final Integer _tmp;
        if (value.getImmuneCertVerification() == null) {
          _tmp = null;
        } else {
          _tmp = value.getImmuneCertVerification() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, _tmp);
        }
        final Integer _tmp_1;
        if (value.getTopUpTroikaThroughSberOnline() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getTopUpTroikaThroughSberOnline() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getUrentRentIsAvailable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getUrentRentIsAvailable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getFacePayIsAvailable() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getFacePayIsAvailable() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_3);
        }
        // The locale list goes straight into bindString with no NULL branch, unlike the
        // payment-method lists below, so whatever string the converter produces for the list is
        // what lands at position 5.
        stmt.bindString(5, __stringListConverter().fromList(value.getEnabledLocales()));
        // Ocpi is two holders deep but owns a single column: position 6 is NULL when Ocpi is null,
        // when its ChargeStations is null, or when the enabled flag is null. The reader turns a
        // NULL back into a null Ocpi, so an Ocpi holding a null ChargeStations comes back as null
        // after a round trip.
        final Functions.Ocpi _tmpOcpi = value.getOcpi();
        if (_tmpOcpi != null) {
          final Functions.ChargeStations _tmpChargeStations = _tmpOcpi.getChargeStations();
          if (_tmpChargeStations != null) {
            final Integer _tmp_5;
            if (_tmpChargeStations.getEnabled() == null) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _tmpChargeStations.getEnabled() ? 1 : 0;
            }
            if (_tmp_5 == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindLong(6, _tmp_5);
            }
          } else {
            stmt.bindNull(6);
          }
        } else {
          stmt.bindNull(6);
        }
        // Achievements.getEnabled feeds the ternary with no null check, so a present Achievements
        // always writes 0 or 1; only a missing group writes NULL at position 7, which the reader
        // maps back to a null Achievements.
        final Functions.Achievements _tmpAchievements = value.getAchievements();
        if (_tmpAchievements != null) {
          stmt.bindLong(7, _tmpAchievements.getEnabled() ? 1 : 0);
        } else {
          stmt.bindNull(7);
        }
        // Velobike fills positions 8 to 13. When the group is missing all six are bound NULL, and
        // the reader treats six NULL columns as a missing Velobike, so a Velobike whose fields are
        // all null also reads back as null.
        final Functions.Velobike _tmpVelobike = value.getVelobike();
        if (_tmpVelobike != null) {
          final Integer _tmp_6;
          if (_tmpVelobike.getEnableSubscriptionPurchase() == null) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _tmpVelobike.getEnableSubscriptionPurchase() ? 1 : 0;
          }
          if (_tmp_6 == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, _tmp_6);
          }
          final Integer _tmp_7;
          if (_tmpVelobike.getEnableDebtRepayment() == null) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _tmpVelobike.getEnableDebtRepayment() ? 1 : 0;
          }
          if (_tmp_7 == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, _tmp_7);
          }
          final Integer _tmp_8;
          if (_tmpVelobike.getShowNear() == null) {
            _tmp_8 = null;
          } else {
            _tmp_8 = _tmpVelobike.getShowNear() ? 1 : 0;
          }
          if (_tmp_8 == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmp_8);
          }
          final Integer _tmp_9;
          if (_tmpVelobike.getWinterTime() == null) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _tmpVelobike.getWinterTime() ? 1 : 0;
          }
          if (_tmp_9 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, _tmp_9);
          }
          final Integer _tmp_10;
          if (_tmpVelobike.getShowOnMap() == null) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _tmpVelobike.getShowOnMap() ? 1 : 0;
          }
          if (_tmp_10 == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, _tmp_10);
          }
          final String _tmp_11;
          // The payment-method list may convert to null, in which case NULL is bound; on the way
          // back a NULL column gives a null list without calling the converter at all.
          _tmp_11 = __stringListConverter().fromList(_tmpVelobike.getEnabledPaymentMethods());
          if (_tmp_11 == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_11);
          }
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
        // Scooter covers positions 14 to 19, of which its nested Functions.Urent owns 17 to 19. A
        // null Scooter binds NULL at all six positions, while a present Scooter with a null Urent
        // binds NULL only at the last three.
        final Functions.Scooter _tmpScooter = value.getScooter();
        if (_tmpScooter != null) {
          final Integer _tmp_12;
          if (_tmpScooter.getShowNear() == null) {
            _tmp_12 = null;
          } else {
            _tmp_12 = _tmpScooter.getShowNear() ? 1 : 0;
          }
          if (_tmp_12 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, _tmp_12);
          }
          final Integer _tmp_13;
          if (_tmpScooter.getWinterTime() == null) {
            _tmp_13 = null;
          } else {
            _tmp_13 = _tmpScooter.getWinterTime() ? 1 : 0;
          }
          if (_tmp_13 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, _tmp_13);
          }
          final Integer _tmp_14;
          if (_tmpScooter.getShowOnMap() == null) {
            _tmp_14 = null;
          } else {
            _tmp_14 = _tmpScooter.getShowOnMap() ? 1 : 0;
          }
          if (_tmp_14 == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, _tmp_14);
          }
          final Functions.Urent _tmpUrent = _tmpScooter.getUrent();
          if (_tmpUrent != null) {
            final String _tmp_15;
            // Same list rule as for Velobike: a null conversion result binds NULL at position 17
            // instead of calling bindString.
            _tmp_15 = __stringListConverter().fromList(_tmpUrent.getEnabledPaymentMethods());
            if (_tmp_15 == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, _tmp_15);
            }
            final Integer _tmp_16;
            if (_tmpUrent.getWinterTime() == null) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _tmpUrent.getWinterTime() ? 1 : 0;
            }
            if (_tmp_16 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindLong(18, _tmp_16);
            }
            final Integer _tmp_17;
            if (_tmpUrent.isBannerVisible() == null) {
              _tmp_17 = null;
            } else {
              _tmp_17 = _tmpUrent.isBannerVisible() ? 1 : 0;
            }
            if (_tmp_17 == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindLong(19, _tmp_17);
            }
          } else {
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
          }
        } else {
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // Microtransit owns one column, so a present group whose list converts to null stores NULL
        // and reads back as a null Microtransit rather than a Microtransit with a null list.
        final Functions.Microtransit _tmpMicrotransit = value.getMicrotransit();
        if (_tmpMicrotransit != null) {
          final String _tmp_18;
          _tmp_18 = __stringListConverter().fromList(_tmpMicrotransit.getEnabledPaymentMethods());
          if (_tmp_18 == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_18);
          }
        } else {
          stmt.bindNull(20);
        }
        // Parking fills positions 21 to 23. Its two flags are written straight from getEnabled and
        // getPaymentEnabled with no null branch, so a present Parking always stores 0 or 1 at
        // positions 22 and 23, and the reader relies on that by reading them without an isNull
        // test.
        final Functions.Parking _tmpParking = value.getParking();
        if (_tmpParking != null) {
          final String _tmp_19;
          _tmp_19 = __stringListConverter().fromList(_tmpParking.getEnabledPaymentMethods());
          if (_tmp_19 == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmp_19);
          }
          stmt.bindLong(22, _tmpParking.getEnabled() ? 1 : 0);
          stmt.bindLong(23, _tmpParking.getPaymentEnabled() ? 1 : 0);
        } else {
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
        }
        // Taxi nests one more holder, like Ocpi: position 24 is NULL if Taxi is missing, if its
        // inner holder is missing, or if the list converts to null, and any of these reads back as
        // a null Taxi.
        final Functions.Taxi _tmpTaxi = value.getTaxi();
        if (_tmpTaxi != null) {
          final Functions.Citymobil _tmpCitymobil = _tmpTaxi.getCitymobil();
          if (_tmpCitymobil != null) {
            final String _tmp_20;
            _tmp_20 = __stringListConverter().fromList(_tmpCitymobil.getEnabledPaymentMethods());
            if (_tmp_20 == null) {
              stmt.bindNull(24);
            } else {
              stmt.bindString(24, _tmp_20);
            }
          } else {
            stmt.bindNull(24);
          }
        } else {
          stmt.bindNull(24);
        }
        // Each of these single-flag groups writes 0 or 1 through the getter when present and NULL
        // when absent; the matching readers rebuild the group only when the column is non-NULL.
        final Functions.TrafficBlocking _tmpTrafficBlocking = value.getTrafficBlocking();
        if (_tmpTrafficBlocking != null) {
          stmt.bindLong(25, _tmpTrafficBlocking.getEnabled() ? 1 : 0);
        } else {
          stmt.bindNull(25);
        }
        final Functions.TrafficCongestion _tmpTrafficCongestion = value.getTrafficCongestion();
        if (_tmpTrafficCongestion != null) {
          stmt.bindLong(26, _tmpTrafficCongestion.getEnabled() ? 1 : 0);
        } else {
          stmt.bindNull(26);
        }
        // The auth method list is bound with bindString and no NULL branch; on reading, a non-NULL
        // auth_enabledMethods column whose conversion yields a null list makes the read throw
        // IllegalStateException.
        final Functions.Auth _tmpAuth = value.getAuth();
        if (_tmpAuth != null) {
          stmt.bindString(27, __stringListConverter().fromList(_tmpAuth.getEnabledMethods()));
        } else {
          stmt.bindNull(27);
        }
        // Position 28 is the same column that isVirtualTroikaEnabled selects on its own, so a
        // missing VirtualTroika here makes that Single fail later.
        final Functions.VirtualTroika _tmpVirtualTroika = value.getVirtualTroika();
        if (_tmpVirtualTroika != null) {
          stmt.bindLong(28, _tmpVirtualTroika.getEnabled() ? 1 : 0);
        } else {
          stmt.bindNull(28);
        }
        // Water fills positions 29 to 32, each a nullable flag; a missing Water writes four NULLs,
        // which the reader again treats as a missing group.
        final Functions.Water _tmpWater = value.getWater();
        if (_tmpWater != null) {
          final Integer _tmp_22;
          if (_tmpWater.getShowOnMap() == null) {
            _tmp_22 = null;
          } else {
            _tmp_22 = _tmpWater.getShowOnMap() ? 1 : 0;
          }
          if (_tmp_22 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindLong(29, _tmp_22);
          }
          final Integer _tmp_23;
          if (_tmpWater.getWinterTime() == null) {
            _tmp_23 = null;
          } else {
            _tmp_23 = _tmpWater.getWinterTime() ? 1 : 0;
          }
          if (_tmp_23 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindLong(30, _tmp_23);
          }
          final Integer _tmp_24;
          if (_tmpWater.isBannerVisible() == null) {
            _tmp_24 = null;
          } else {
            _tmp_24 = _tmpWater.isBannerVisible() ? 1 : 0;
          }
          if (_tmp_24 == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindLong(31, _tmp_24);
          }
          final Integer _tmp_25;
          if (_tmpWater.getRouteListEnabled() == null) {
            _tmp_25 = null;
          } else {
            _tmp_25 = _tmpWater.getRouteListEnabled() ? 1 : 0;
          }
          if (_tmp_25 == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindLong(32, _tmp_25);
          }
        } else {
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
        // FAQ, and ChatBot further down, null-check their flag, so a present group with a null
        // flag stores NULL and reads back as an absent group, not as a group with a null flag.
        final Functions.FAQ _tmpFaq = value.getFaq();
        if (_tmpFaq != null) {
          final Integer _tmp_26;
          if (_tmpFaq.getEnabled() == null) {
            _tmp_26 = null;
          } else {
            _tmp_26 = _tmpFaq.getEnabled() ? 1 : 0;
          }
          if (_tmp_26 == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindLong(33, _tmp_26);
          }
        } else {
          stmt.bindNull(33);
        }
        // Carsharing's flag goes into the ternary with no null check, so a present Carsharing
        // always stores 0 or 1 at position 34.
        final Functions.Carsharing _tmpCarsharing = value.getCarsharing();
        if (_tmpCarsharing != null) {
          stmt.bindLong(34, _tmpCarsharing.getEnabled() ? 1 : 0);
        } else {
          stmt.bindNull(34);
        }
        final Functions.ChatBot _tmpChatBot = value.getChatBot();
        if (_tmpChatBot != null) {
          final Integer _tmp_27;
          if (_tmpChatBot.getEnabled() == null) {
            _tmp_27 = null;
          } else {
            _tmp_27 = _tmpChatBot.getEnabled() ? 1 : 0;
          }
          if (_tmp_27 == null) {
            stmt.bindNull(35);
          } else {
            stmt.bindLong(35, _tmp_27);
          }
        } else {
          stmt.bindNull(35);
        }
        // Position 36 holds the string that getFacePayBaseUrl reads back; when FacePay is missing
        // NULL is written here, which that Single reports as an empty result.
        final Functions.FacePay _tmpFacePay = value.getFacePay();
        if (_tmpFacePay != null) {
          stmt.bindString(36, _tmpFacePay.getBaseUrl());
        } else {
          stmt.bindNull(36);
        }
        // The getter is getSupportEnabled, but it returns a Functions.Support whose enabled flag
        // goes into support_enabled; the reader rebuilds a Support from that column and passes it
        // as the last constructor argument.
        final Functions.Support _tmpSupportEnabled = value.getSupportEnabled();
        if (_tmpSupportEnabled != null) {
          stmt.bindLong(37, _tmpSupportEnabled.getEnabled() ? 1 : 0);
        } else {
          stmt.bindNull(37);
        }
      }
    };
    // The DELETE has no WHERE clause, so clear removes every row of Functions, and a later Single
    // read then fails with EmptyResultSetException.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Functions";
        return _query;
      }
    };
  }

  // Nothing happens until the Completable is subscribed, and each subscription repeats the insert.
  // The adapter call runs in a transaction; endTransaction in the finally block commits only if
  // setTransactionSuccessful was reached, so an exception from binding or from SQLite rolls the
  // write back and reaches the subscriber as the Completable's error.
  @Override
  public Completable insert(final Functions functions) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfFunctions.insert(functions);
          __db.setTransactionSuccessful();
        } finally {
          __db.endTransaction();
        }
        return null;
      }
    });
  }

  @Override
  public Completable clear() {
    // Like insert, the delete runs only on subscription and again for every subscriber.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is taken before the transaction starts and handed back only after
        // it ends; the outer finally makes sure the release happens even if beginTransaction or
        // the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of removed rows that executeUpdateDelete returns is not used, so clearing
            // an already empty table completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClear.release(_stmt);
        }
      }
    });
  }

  // Runs on the calling thread and returns the first row mapped to a Functions, or null when the
  // table is empty; any further rows are ignored.
  @Override
  public Functions getAllFunctions() {
    final String _sql = "SELECT * FROM Functions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if this blocking read is made while a suspending transaction is in
    // progress, so the check comes before the query runs.
    __db.assertNotSuspendingTransaction();
    // The false argument asks for no cursor copy and null passes no cancellation signal; the
    // cursor and the pooled query object are both released in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name because the query is SELECT *, so the table's physical
      // column order does not matter, but a missing column throws IllegalArgumentException before
      // any row is read.
      final int _cursorIndexOfImmuneCertVerification = CursorUtil.getColumnIndexOrThrow(_cursor, "immuneCertVerification");
      final int _cursorIndexOfTopUpTroikaThroughSberOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "topUpTroikaThroughSberOnline");
      final int _cursorIndexOfUrentRentIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "urentRentIsAvailable");
      final int _cursorIndexOfFacePayIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "facePayIsAvailable");
      final int _cursorIndexOfEnabledLocales = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledLocales");
      // The numeric suffixes on these local names only keep them distinct; each index belongs to
      // the column named in its own call, for example the _1 one to achievements_enabled.
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "ocpi_chargeStations_enabled");
      final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "achievements_enabled");
      final int _cursorIndexOfEnableSubscriptionPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enableSubscriptionPurchase");
      final int _cursorIndexOfEnableDebtRepayment = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enableDebtRepayment");
      final int _cursorIndexOfShowNear = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_showNear");
      final int _cursorIndexOfWinterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_winterTime");
      final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_showOnMap");
      final int _cursorIndexOfEnabledPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enabledPaymentMethods");
      final int _cursorIndexOfShowNear_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_showNear");
      final int _cursorIndexOfWinterTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_winterTime");
      final int _cursorIndexOfShowOnMap_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_showOnMap");
      final int _cursorIndexOfEnabledPaymentMethods_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_enabledPaymentMethods");
      final int _cursorIndexOfWinterTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_winterTime");
      final int _cursorIndexOfIsBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_isBannerVisible");
      final int _cursorIndexOfEnabledPaymentMethods_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "microtransit_enabledPaymentMethods");
      final int _cursorIndexOfEnabledPaymentMethods_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_enabledPaymentMethods");
      final int _cursorIndexOfEnabled_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_enabled");
      final int _cursorIndexOfPaymentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_paymentEnabled");
      final int _cursorIndexOfEnabledPaymentMethods_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxi_enabledPaymentMethods");
      final int _cursorIndexOfEnabled_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic_blocking_enabled");
      final int _cursorIndexOfEnabled_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic_congestion_enabled");
      final int _cursorIndexOfEnabledMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_enabledMethods");
      final int _cursorIndexOfEnabled_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "virtual_troika_enabled");
      final int _cursorIndexOfShowOnMap_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_showOnMap");
      final int _cursorIndexOfWinterTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_winterTime");
      final int _cursorIndexOfIsBannerVisible_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_isBannerVisible");
      final int _cursorIndexOfRouteListEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "water_routeListEnabled");
      final int _cursorIndexOfEnabled_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "faq_enabled");
      final int _cursorIndexOfEnabled_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "carsharing_enabled");
      final int _cursorIndexOfEnabled_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "chatBot_enabled");
      final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facePay_baseUrl");
      final int _cursorIndexOfEnabled_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "support_enabled");
      final Functions _result;
      // moveToFirst is false for an empty table, which leads to a null result; with more than one
      // row only the first is turned into an object.
      if(_cursor.moveToFirst()) {
        // isNull must come first because getInt alone cannot tell NULL from 0. Any non-zero value
        // maps to true, for example a stored 1 or 2 gives true, 0 gives false and NULL gives null.
        final Boolean _tmpImmuneCertVerification = _cursor.isNull(_cursorIndexOfImmuneCertVerification) ? null : (_cursor.getInt(_cursorIndexOfImmuneCertVerification)) != 0;
        final Boolean _tmpTopUpTroikaThroughSberOnline = _cursor.isNull(_cursorIndexOfTopUpTroikaThroughSberOnline) ? null : (_cursor.getInt(_cursorIndexOfTopUpTroikaThroughSberOnline)) != 0;
        final Boolean _tmpUrentRentIsAvailable = _cursor.isNull(_cursorIndexOfUrentRentIsAvailable) ? null : (_cursor.getInt(_cursorIndexOfUrentRentIsAvailable)) != 0;
        final Boolean _tmpFacePayIsAvailable = _cursor.isNull(_cursorIndexOfFacePayIsAvailable) ? null : (_cursor.getInt(_cursorIndexOfFacePayIsAvailable)) != 0;
        // No isNull test precedes this conversion, so the converter decides what a NULL
        // enabledLocales column becomes; if it yields a null list, the whole read fails with
        // IllegalStateException instead of returning an object.
        final List<String> _tmpEnabledLocales = __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledLocales));
        if (_tmpEnabledLocales == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
        }
        // A non-NULL column always yields an Ocpi wrapping a ChargeStations, and a NULL one yields
        // no Ocpi at all, never an Ocpi with a null ChargeStations.
        final Functions.Ocpi _tmpOcpi = _cursor.isNull(_cursorIndexOfEnabled) ? null : new Functions.Ocpi(new Functions.ChargeStations((_cursor.getInt(_cursorIndexOfEnabled)) != 0));
        final Functions.Achievements _tmpAchievements = _cursor.isNull(_cursorIndexOfEnabled_1) ? null : new Functions.Achievements(_cursor.getInt(_cursorIndexOfEnabled_1) != 0);
        // An embedded group is read as null only when all of its columns are NULL
        final Functions.Velobike _tmpVelobike;
        // Example: a row with only velobike_showNear = 1 and the other five columns NULL gives a
        // Velobike whose showNear is true and whose other five fields, including the
        // payment-method list, are null.
        if (_cursor.isNull(_cursorIndexOfEnableSubscriptionPurchase) && _cursor.isNull(_cursorIndexOfEnableDebtRepayment) && _cursor.isNull(_cursorIndexOfShowNear) && _cursor.isNull(_cursorIndexOfWinterTime) && _cursor.isNull(_cursorIndexOfShowOnMap) && _cursor.isNull(_cursorIndexOfEnabledPaymentMethods)) {
          _tmpVelobike = null;
        } else {
          _tmpVelobike = new Functions.Velobike(_cursor.isNull(_cursorIndexOfEnableSubscriptionPurchase) ? null : (_cursor.getInt(_cursorIndexOfEnableSubscriptionPurchase)) != 0,_cursor.isNull(_cursorIndexOfEnableDebtRepayment) ? null : (_cursor.getInt(_cursorIndexOfEnableDebtRepayment)) != 0,_cursor.isNull(_cursorIndexOfShowNear) ? null : (_cursor.getInt(_cursorIndexOfShowNear)) != 0,_cursor.isNull(_cursorIndexOfWinterTime) ? null : (_cursor.getInt(_cursorIndexOfWinterTime)) != 0,_cursor.isNull(_cursorIndexOfShowOnMap) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap)) != 0,_cursor.isNull(_cursorIndexOfEnabledPaymentMethods) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods)));
        }
        final Functions.Scooter _tmpScooter;
        // Scooter counts as present if any of its own three flags or any of the three Urent
        // columns is non-NULL, so a row holding only scooter_urent_winterTime still yields a
        // Scooter, with three null flags and a Urent.
        if (_cursor.isNull(_cursorIndexOfShowNear_1) && _cursor.isNull(_cursorIndexOfWinterTime_1) && _cursor.isNull(_cursorIndexOfShowOnMap_1) && _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) && _cursor.isNull(_cursorIndexOfWinterTime_2) && _cursor.isNull(_cursorIndexOfIsBannerVisible)) {
          _tmpScooter = null;
        } else {
          final Boolean _tmpShowNear = _cursor.isNull(_cursorIndexOfShowNear_1) ? null : (_cursor.getInt(_cursorIndexOfShowNear_1)) != 0;
          final Boolean _tmpWinterTime = _cursor.isNull(_cursorIndexOfWinterTime_1) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_1)) != 0;
          final Boolean _tmpShowOnMap = _cursor.isNull(_cursorIndexOfShowOnMap_1) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap_1)) != 0;
          final Functions.Urent _tmpUrent;
          // The nested Functions.Urent applies the same all-NULL rule, but only to its own three
          // columns, so a Scooter can come back with a null Urent.
          if (_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) && _cursor.isNull(_cursorIndexOfWinterTime_2) && _cursor.isNull(_cursorIndexOfIsBannerVisible)) {
            _tmpUrent = null;
          } else {
            _tmpUrent = new Functions.Urent(_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_1)),_cursor.isNull(_cursorIndexOfWinterTime_2) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_2)) != 0,_cursor.isNull(_cursorIndexOfIsBannerVisible) ? null : (_cursor.getInt(_cursorIndexOfIsBannerVisible)) != 0);
          }
          _tmpScooter = new Functions.Scooter(_tmpShowNear, _tmpWinterTime, _tmpShowOnMap, _tmpUrent);
        }
        // Microtransit is rebuilt only from a non-NULL column, so the converter is never called
        // with a NULL value here.
        final Functions.Microtransit _tmpMicrotransit = _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_2) ? null : new Functions.Microtransit(__stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_2)));
        final Functions.Parking _tmpParking;
        // Parking counts as present if any of its three columns is non-NULL, yet its two flags are
        // then read with getInt and no isNull test, matching bind, which writes 0 or 1 for them
        // whenever Parking is present.
        if (_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_3) && _cursor.isNull(_cursorIndexOfEnabled_2) && _cursor.isNull(_cursorIndexOfPaymentEnabled)) {
          _tmpParking = null;
        } else {
          _tmpParking = new Functions.Parking(_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_3) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_3)),_cursor.getInt(_cursorIndexOfEnabled_2) != 0,_cursor.getInt(_cursorIndexOfPaymentEnabled) != 0);
        }
        // Taxi and its inner holder are created together from the one column; a NULL column gives
        // a null Taxi.
        final Functions.Taxi _tmpTaxi = _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_4) ? null : new Functions.Taxi(new Functions.Citymobil(__stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_4))));
        final Functions.TrafficBlocking _tmpTrafficBlocking = _cursor.isNull(_cursorIndexOfEnabled_3) ? null : new Functions.TrafficBlocking(_cursor.getInt(_cursorIndexOfEnabled_3) != 0);
        final Functions.TrafficCongestion _tmpTrafficCongestion = _cursor.isNull(_cursorIndexOfEnabled_4) ? null : new Functions.TrafficCongestion(_cursor.getInt(_cursorIndexOfEnabled_4) != 0);
        final Functions.Auth _tmpAuth;
        // A NULL auth_enabledMethods column gives a null Auth; only a non-NULL column is
        // converted, and a null list from that conversion throws IllegalStateException.
        if (_cursor.isNull(_cursorIndexOfEnabledMethods)) {
          _tmpAuth = null;
        } else {
          final List<String> _tmpEnabledMethods = __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledMethods));
          if (_tmpEnabledMethods == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
          }
          _tmpAuth = new Functions.Auth(_tmpEnabledMethods);
        }
        final Functions.VirtualTroika _tmpVirtualTroika = _cursor.isNull(_cursorIndexOfEnabled_5) ? null : new Functions.VirtualTroika(_cursor.getInt(_cursorIndexOfEnabled_5) != 0);
        final Functions.Water _tmpWater;
        // Same all-NULL rule as for Velobike, over the four water_ columns; a row with only
        // water_routeListEnabled = 0 gives a Water whose routeListEnabled is false and whose other
        // three flags are null.
        if (_cursor.isNull(_cursorIndexOfShowOnMap_2) && _cursor.isNull(_cursorIndexOfWinterTime_3) && _cursor.isNull(_cursorIndexOfIsBannerVisible_1) && _cursor.isNull(_cursorIndexOfRouteListEnabled)) {
          _tmpWater = null;
        } else {
          _tmpWater = new Functions.Water(_cursor.isNull(_cursorIndexOfShowOnMap_2) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap_2)) != 0,_cursor.isNull(_cursorIndexOfWinterTime_3) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_3)) != 0,_cursor.isNull(_cursorIndexOfIsBannerVisible_1) ? null : (_cursor.getInt(_cursorIndexOfIsBannerVisible_1)) != 0,_cursor.isNull(_cursorIndexOfRouteListEnabled) ? null : (_cursor.getInt(_cursorIndexOfRouteListEnabled)) != 0);
        }
        final Functions.FAQ _tmpFaq = _cursor.isNull(_cursorIndexOfEnabled_6) ? null : new Functions.FAQ((_cursor.getInt(_cursorIndexOfEnabled_6)) != 0);
        final Functions.Carsharing _tmpCarsharing = _cursor.isNull(_cursorIndexOfEnabled_7) ? null : new Functions.Carsharing(_cursor.getInt(_cursorIndexOfEnabled_7) != 0);
        final Functions.ChatBot _tmpChatBot = _cursor.isNull(_cursorIndexOfEnabled_8) ? null : new Functions.ChatBot((_cursor.getInt(_cursorIndexOfEnabled_8)) != 0);
        // The base URL string is passed through unchanged; a NULL column gives a null FacePay.
        final Functions.FacePay _tmpFacePay = _cursor.isNull(_cursorIndexOfBaseUrl) ? null : new Functions.FacePay(_cursor.getString(_cursorIndexOfBaseUrl));
        final Functions.Support _tmpSupport = _cursor.isNull(_cursorIndexOfEnabled_9) ? null : new Functions.Support(_cursor.getInt(_cursorIndexOfEnabled_9) != 0);
        // Arguments follow the Functions constructor's parameter order, which differs from column
        // order: facePayIsAvailable, column 4, is passed sixth after Ocpi and Achievements, and
        // enabledLocales, column 5, is passed fourteenth.
        _result = new Functions(_tmpImmuneCertVerification, _tmpTopUpTroikaThroughSberOnline, _tmpUrentRentIsAvailable, _tmpOcpi, _tmpAchievements, _tmpFacePayIsAvailable, _tmpVelobike, _tmpScooter, _tmpMicrotransit, _tmpParking, _tmpTaxi, _tmpTrafficBlocking, _tmpTrafficCongestion, _tmpEnabledLocales, _tmpAuth, _tmpVirtualTroika, _tmpWater, _tmpFaq, _tmpCarsharing, _tmpChatBot, _tmpFacePay, _tmpSupport);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when mapping throws, so a
      // failed read holds on to neither.
      _cursor.close();
      _statement.release();
    }
  }

  // Performs the same mapping as getAllFunctions, but only when the Single is subscribed, through
  // RxRoom, and it reports an empty table as an EmptyResultSetException error instead of returning
  // null.
  @Override
  public Single<Functions> getAllFunctionsSingle() {
    final String _sql = "SELECT * FROM Functions";
    // The pooled query object is acquired once per call of this method and shared by every
    // subscription of the returned Single; it is released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Functions>() {
      @Override
      public Functions call() throws Exception {
        // The cursor is opened anew on each run of the callable and closed in its own finally
        // block, while _statement outlives it so that later subscriptions can reuse it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column lookup and row mapping repeat those in getAllFunctions and observeAllFunctions
          // line for line; any change to the schema or to bind has to be made in all three copies
          // to keep them consistent.
          final int _cursorIndexOfImmuneCertVerification = CursorUtil.getColumnIndexOrThrow(_cursor, "immuneCertVerification");
          final int _cursorIndexOfTopUpTroikaThroughSberOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "topUpTroikaThroughSberOnline");
          final int _cursorIndexOfUrentRentIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "urentRentIsAvailable");
          final int _cursorIndexOfFacePayIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "facePayIsAvailable");
          final int _cursorIndexOfEnabledLocales = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledLocales");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "ocpi_chargeStations_enabled");
          final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "achievements_enabled");
          final int _cursorIndexOfEnableSubscriptionPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enableSubscriptionPurchase");
          final int _cursorIndexOfEnableDebtRepayment = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enableDebtRepayment");
          final int _cursorIndexOfShowNear = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_showNear");
          final int _cursorIndexOfWinterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_winterTime");
          final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_showOnMap");
          final int _cursorIndexOfEnabledPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enabledPaymentMethods");
          final int _cursorIndexOfShowNear_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_showNear");
          final int _cursorIndexOfWinterTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_winterTime");
          final int _cursorIndexOfShowOnMap_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_showOnMap");
          final int _cursorIndexOfEnabledPaymentMethods_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_enabledPaymentMethods");
          final int _cursorIndexOfWinterTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_winterTime");
          final int _cursorIndexOfIsBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_isBannerVisible");
          final int _cursorIndexOfEnabledPaymentMethods_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "microtransit_enabledPaymentMethods");
          final int _cursorIndexOfEnabledPaymentMethods_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_enabledPaymentMethods");
          final int _cursorIndexOfEnabled_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_enabled");
          final int _cursorIndexOfPaymentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_paymentEnabled");
          final int _cursorIndexOfEnabledPaymentMethods_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxi_enabledPaymentMethods");
          final int _cursorIndexOfEnabled_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic_blocking_enabled");
          final int _cursorIndexOfEnabled_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic_congestion_enabled");
          final int _cursorIndexOfEnabledMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_enabledMethods");
          final int _cursorIndexOfEnabled_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "virtual_troika_enabled");
          final int _cursorIndexOfShowOnMap_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_showOnMap");
          final int _cursorIndexOfWinterTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_winterTime");
          final int _cursorIndexOfIsBannerVisible_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_isBannerVisible");
          final int _cursorIndexOfRouteListEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "water_routeListEnabled");
          final int _cursorIndexOfEnabled_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "faq_enabled");
          final int _cursorIndexOfEnabled_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "carsharing_enabled");
          final int _cursorIndexOfEnabled_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "chatBot_enabled");
          final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facePay_baseUrl");
          final int _cursorIndexOfEnabled_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "support_enabled");
          final Functions _result;
          if(_cursor.moveToFirst()) {
            final Boolean _tmpImmuneCertVerification = _cursor.isNull(_cursorIndexOfImmuneCertVerification) ? null : (_cursor.getInt(_cursorIndexOfImmuneCertVerification)) != 0;
            final Boolean _tmpTopUpTroikaThroughSberOnline = _cursor.isNull(_cursorIndexOfTopUpTroikaThroughSberOnline) ? null : (_cursor.getInt(_cursorIndexOfTopUpTroikaThroughSberOnline)) != 0;
            final Boolean _tmpUrentRentIsAvailable = _cursor.isNull(_cursorIndexOfUrentRentIsAvailable) ? null : (_cursor.getInt(_cursorIndexOfUrentRentIsAvailable)) != 0;
            final Boolean _tmpFacePayIsAvailable = _cursor.isNull(_cursorIndexOfFacePayIsAvailable) ? null : (_cursor.getInt(_cursorIndexOfFacePayIsAvailable)) != 0;
            final List<String> _tmpEnabledLocales = __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledLocales));
            if (_tmpEnabledLocales == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            final Functions.Ocpi _tmpOcpi = _cursor.isNull(_cursorIndexOfEnabled) ? null : new Functions.Ocpi(new Functions.ChargeStations((_cursor.getInt(_cursorIndexOfEnabled)) != 0));
            final Functions.Achievements _tmpAchievements = _cursor.isNull(_cursorIndexOfEnabled_1) ? null : new Functions.Achievements(_cursor.getInt(_cursorIndexOfEnabled_1) != 0);
            final Functions.Velobike _tmpVelobike;
            if (_cursor.isNull(_cursorIndexOfEnableSubscriptionPurchase) && _cursor.isNull(_cursorIndexOfEnableDebtRepayment) && _cursor.isNull(_cursorIndexOfShowNear) && _cursor.isNull(_cursorIndexOfWinterTime) && _cursor.isNull(_cursorIndexOfShowOnMap) && _cursor.isNull(_cursorIndexOfEnabledPaymentMethods)) {
              _tmpVelobike = null;
            } else {
              _tmpVelobike = new Functions.Velobike(_cursor.isNull(_cursorIndexOfEnableSubscriptionPurchase) ? null : (_cursor.getInt(_cursorIndexOfEnableSubscriptionPurchase)) != 0,_cursor.isNull(_cursorIndexOfEnableDebtRepayment) ? null : (_cursor.getInt(_cursorIndexOfEnableDebtRepayment)) != 0,_cursor.isNull(_cursorIndexOfShowNear) ? null : (_cursor.getInt(_cursorIndexOfShowNear)) != 0,_cursor.isNull(_cursorIndexOfWinterTime) ? null : (_cursor.getInt(_cursorIndexOfWinterTime)) != 0,_cursor.isNull(_cursorIndexOfShowOnMap) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap)) != 0,_cursor.isNull(_cursorIndexOfEnabledPaymentMethods) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods)));
            }
            final Functions.Scooter _tmpScooter;
            if (_cursor.isNull(_cursorIndexOfShowNear_1) && _cursor.isNull(_cursorIndexOfWinterTime_1) && _cursor.isNull(_cursorIndexOfShowOnMap_1) && _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) && _cursor.isNull(_cursorIndexOfWinterTime_2) && _cursor.isNull(_cursorIndexOfIsBannerVisible)) {
              _tmpScooter = null;
            } else {
              final Boolean _tmpShowNear = _cursor.isNull(_cursorIndexOfShowNear_1) ? null : (_cursor.getInt(_cursorIndexOfShowNear_1)) != 0;
              final Boolean _tmpWinterTime = _cursor.isNull(_cursorIndexOfWinterTime_1) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_1)) != 0;
              final Boolean _tmpShowOnMap = _cursor.isNull(_cursorIndexOfShowOnMap_1) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap_1)) != 0;
              final Functions.Urent _tmpUrent;
              if (_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) && _cursor.isNull(_cursorIndexOfWinterTime_2) && _cursor.isNull(_cursorIndexOfIsBannerVisible)) {
                _tmpUrent = null;
              } else {
                _tmpUrent = new Functions.Urent(_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_1)),_cursor.isNull(_cursorIndexOfWinterTime_2) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_2)) != 0,_cursor.isNull(_cursorIndexOfIsBannerVisible) ? null : (_cursor.getInt(_cursorIndexOfIsBannerVisible)) != 0);
              }
              _tmpScooter = new Functions.Scooter(_tmpShowNear, _tmpWinterTime, _tmpShowOnMap, _tmpUrent);
            }
            final Functions.Microtransit _tmpMicrotransit = _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_2) ? null : new Functions.Microtransit(__stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_2)));
            final Functions.Parking _tmpParking;
            if (_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_3) && _cursor.isNull(_cursorIndexOfEnabled_2) && _cursor.isNull(_cursorIndexOfPaymentEnabled)) {
              _tmpParking = null;
            } else {
              _tmpParking = new Functions.Parking(_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_3) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_3)),_cursor.getInt(_cursorIndexOfEnabled_2) != 0,_cursor.getInt(_cursorIndexOfPaymentEnabled) != 0);
            }
            final Functions.Taxi _tmpTaxi = _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_4) ? null : new Functions.Taxi(new Functions.Citymobil(__stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_4))));
            final Functions.TrafficBlocking _tmpTrafficBlocking = _cursor.isNull(_cursorIndexOfEnabled_3) ? null : new Functions.TrafficBlocking(_cursor.getInt(_cursorIndexOfEnabled_3) != 0);
            final Functions.TrafficCongestion _tmpTrafficCongestion = _cursor.isNull(_cursorIndexOfEnabled_4) ? null : new Functions.TrafficCongestion(_cursor.getInt(_cursorIndexOfEnabled_4) != 0);
            final Functions.Auth _tmpAuth;
            if (_cursor.isNull(_cursorIndexOfEnabledMethods)) {
              _tmpAuth = null;
            } else {
              final List<String> _tmpEnabledMethods = __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledMethods));
              if (_tmpEnabledMethods == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
              }
              _tmpAuth = new Functions.Auth(_tmpEnabledMethods);
            }
            final Functions.VirtualTroika _tmpVirtualTroika = _cursor.isNull(_cursorIndexOfEnabled_5) ? null : new Functions.VirtualTroika(_cursor.getInt(_cursorIndexOfEnabled_5) != 0);
            final Functions.Water _tmpWater;
            if (_cursor.isNull(_cursorIndexOfShowOnMap_2) && _cursor.isNull(_cursorIndexOfWinterTime_3) && _cursor.isNull(_cursorIndexOfIsBannerVisible_1) && _cursor.isNull(_cursorIndexOfRouteListEnabled)) {
              _tmpWater = null;
            } else {
              _tmpWater = new Functions.Water(_cursor.isNull(_cursorIndexOfShowOnMap_2) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap_2)) != 0,_cursor.isNull(_cursorIndexOfWinterTime_3) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_3)) != 0,_cursor.isNull(_cursorIndexOfIsBannerVisible_1) ? null : (_cursor.getInt(_cursorIndexOfIsBannerVisible_1)) != 0,_cursor.isNull(_cursorIndexOfRouteListEnabled) ? null : (_cursor.getInt(_cursorIndexOfRouteListEnabled)) != 0);
            }
            final Functions.FAQ _tmpFaq = _cursor.isNull(_cursorIndexOfEnabled_6) ? null : new Functions.FAQ((_cursor.getInt(_cursorIndexOfEnabled_6)) != 0);
            final Functions.Carsharing _tmpCarsharing = _cursor.isNull(_cursorIndexOfEnabled_7) ? null : new Functions.Carsharing(_cursor.getInt(_cursorIndexOfEnabled_7) != 0);
            final Functions.ChatBot _tmpChatBot = _cursor.isNull(_cursorIndexOfEnabled_8) ? null : new Functions.ChatBot((_cursor.getInt(_cursorIndexOfEnabled_8)) != 0);
            final Functions.FacePay _tmpFacePay = _cursor.isNull(_cursorIndexOfBaseUrl) ? null : new Functions.FacePay(_cursor.getString(_cursorIndexOfBaseUrl));
            final Functions.Support _tmpSupport = _cursor.isNull(_cursorIndexOfEnabled_9) ? null : new Functions.Support(_cursor.getInt(_cursorIndexOfEnabled_9) != 0);
            _result = new Functions(_tmpImmuneCertVerification, _tmpTopUpTroikaThroughSberOnline, _tmpUrentRentIsAvailable, _tmpOcpi, _tmpAchievements, _tmpFacePayIsAvailable, _tmpVelobike, _tmpScooter, _tmpMicrotransit, _tmpParking, _tmpTaxi, _tmpTrafficBlocking, _tmpTrafficCongestion, _tmpEnabledLocales, _tmpAuth, _tmpVirtualTroika, _tmpWater, _tmpFaq, _tmpCarsharing, _tmpChatBot, _tmpFacePay, _tmpSupport);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so the empty-table case becomes EmptyResultSetException,
          // whose message carries the SQL text of the query.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query only when the callable is garbage-collected, because any number
      // of subscriptions may run it; when that happens therefore depends on the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flowable that RxRoom queries again whenever Room's invalidation tracking reports a
  // change to the Functions table, for example after insert or clear completes.
  @Override
  public Flowable<Functions> observeAllFunctions() {
    final String _sql = "SELECT * FROM Functions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query does not run inside a transaction; the table-name array
    // lists the only table whose changes cause a new query.
    return RxRoom.createFlowable(__db, false, new String[]{"Functions"}, new Callable<Functions>() {
      @Override
      public Functions call() throws Exception {
        // Each rerun opens a fresh cursor with the same shared query object and closes it in the
        // finally block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same column lookup and mapping as in the other two readers; keep all three in step
          // with one another and with bind.
          final int _cursorIndexOfImmuneCertVerification = CursorUtil.getColumnIndexOrThrow(_cursor, "immuneCertVerification");
          final int _cursorIndexOfTopUpTroikaThroughSberOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "topUpTroikaThroughSberOnline");
          final int _cursorIndexOfUrentRentIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "urentRentIsAvailable");
          final int _cursorIndexOfFacePayIsAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "facePayIsAvailable");
          final int _cursorIndexOfEnabledLocales = CursorUtil.getColumnIndexOrThrow(_cursor, "enabledLocales");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "ocpi_chargeStations_enabled");
          final int _cursorIndexOfEnabled_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "achievements_enabled");
          final int _cursorIndexOfEnableSubscriptionPurchase = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enableSubscriptionPurchase");
          final int _cursorIndexOfEnableDebtRepayment = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enableDebtRepayment");
          final int _cursorIndexOfShowNear = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_showNear");
          final int _cursorIndexOfWinterTime = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_winterTime");
          final int _cursorIndexOfShowOnMap = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_showOnMap");
          final int _cursorIndexOfEnabledPaymentMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "velobike_enabledPaymentMethods");
          final int _cursorIndexOfShowNear_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_showNear");
          final int _cursorIndexOfWinterTime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_winterTime");
          final int _cursorIndexOfShowOnMap_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_showOnMap");
          final int _cursorIndexOfEnabledPaymentMethods_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_enabledPaymentMethods");
          final int _cursorIndexOfWinterTime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_winterTime");
          final int _cursorIndexOfIsBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "scooter_urent_isBannerVisible");
          final int _cursorIndexOfEnabledPaymentMethods_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "microtransit_enabledPaymentMethods");
          final int _cursorIndexOfEnabledPaymentMethods_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_enabledPaymentMethods");
          final int _cursorIndexOfEnabled_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_enabled");
          final int _cursorIndexOfPaymentEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "parking_paymentEnabled");
          final int _cursorIndexOfEnabledPaymentMethods_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "taxi_enabledPaymentMethods");
          final int _cursorIndexOfEnabled_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic_blocking_enabled");
          final int _cursorIndexOfEnabled_4 = CursorUtil.getColumnIndexOrThrow(_cursor, "traffic_congestion_enabled");
          final int _cursorIndexOfEnabledMethods = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_enabledMethods");
          final int _cursorIndexOfEnabled_5 = CursorUtil.getColumnIndexOrThrow(_cursor, "virtual_troika_enabled");
          final int _cursorIndexOfShowOnMap_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_showOnMap");
          final int _cursorIndexOfWinterTime_3 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_winterTime");
          final int _cursorIndexOfIsBannerVisible_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "water_isBannerVisible");
          final int _cursorIndexOfRouteListEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "water_routeListEnabled");
          final int _cursorIndexOfEnabled_6 = CursorUtil.getColumnIndexOrThrow(_cursor, "faq_enabled");
          final int _cursorIndexOfEnabled_7 = CursorUtil.getColumnIndexOrThrow(_cursor, "carsharing_enabled");
          final int _cursorIndexOfEnabled_8 = CursorUtil.getColumnIndexOrThrow(_cursor, "chatBot_enabled");
          final int _cursorIndexOfBaseUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "facePay_baseUrl");
          final int _cursorIndexOfEnabled_9 = CursorUtil.getColumnIndexOrThrow(_cursor, "support_enabled");
          final Functions _result;
          if(_cursor.moveToFirst()) {
            final Boolean _tmpImmuneCertVerification = _cursor.isNull(_cursorIndexOfImmuneCertVerification) ? null : (_cursor.getInt(_cursorIndexOfImmuneCertVerification)) != 0;
            final Boolean _tmpTopUpTroikaThroughSberOnline = _cursor.isNull(_cursorIndexOfTopUpTroikaThroughSberOnline) ? null : (_cursor.getInt(_cursorIndexOfTopUpTroikaThroughSberOnline)) != 0;
            final Boolean _tmpUrentRentIsAvailable = _cursor.isNull(_cursorIndexOfUrentRentIsAvailable) ? null : (_cursor.getInt(_cursorIndexOfUrentRentIsAvailable)) != 0;
            final Boolean _tmpFacePayIsAvailable = _cursor.isNull(_cursorIndexOfFacePayIsAvailable) ? null : (_cursor.getInt(_cursorIndexOfFacePayIsAvailable)) != 0;
            final List<String> _tmpEnabledLocales = __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledLocales));
            if (_tmpEnabledLocales == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
            }
            final Functions.Ocpi _tmpOcpi = _cursor.isNull(_cursorIndexOfEnabled) ? null : new Functions.Ocpi(new Functions.ChargeStations((_cursor.getInt(_cursorIndexOfEnabled)) != 0));
            final Functions.Achievements _tmpAchievements = _cursor.isNull(_cursorIndexOfEnabled_1) ? null : new Functions.Achievements(_cursor.getInt(_cursorIndexOfEnabled_1) != 0);
            final Functions.Velobike _tmpVelobike;
            if (_cursor.isNull(_cursorIndexOfEnableSubscriptionPurchase) && _cursor.isNull(_cursorIndexOfEnableDebtRepayment) && _cursor.isNull(_cursorIndexOfShowNear) && _cursor.isNull(_cursorIndexOfWinterTime) && _cursor.isNull(_cursorIndexOfShowOnMap) && _cursor.isNull(_cursorIndexOfEnabledPaymentMethods)) {
              _tmpVelobike = null;
            } else {
              _tmpVelobike = new Functions.Velobike(_cursor.isNull(_cursorIndexOfEnableSubscriptionPurchase) ? null : (_cursor.getInt(_cursorIndexOfEnableSubscriptionPurchase)) != 0,_cursor.isNull(_cursorIndexOfEnableDebtRepayment) ? null : (_cursor.getInt(_cursorIndexOfEnableDebtRepayment)) != 0,_cursor.isNull(_cursorIndexOfShowNear) ? null : (_cursor.getInt(_cursorIndexOfShowNear)) != 0,_cursor.isNull(_cursorIndexOfWinterTime) ? null : (_cursor.getInt(_cursorIndexOfWinterTime)) != 0,_cursor.isNull(_cursorIndexOfShowOnMap) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap)) != 0,_cursor.isNull(_cursorIndexOfEnabledPaymentMethods) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods)));
            }
            final Functions.Scooter _tmpScooter;
            if (_cursor.isNull(_cursorIndexOfShowNear_1) && _cursor.isNull(_cursorIndexOfWinterTime_1) && _cursor.isNull(_cursorIndexOfShowOnMap_1) && _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) && _cursor.isNull(_cursorIndexOfWinterTime_2) && _cursor.isNull(_cursorIndexOfIsBannerVisible)) {
              _tmpScooter = null;
            } else {
              final Boolean _tmpShowNear = _cursor.isNull(_cursorIndexOfShowNear_1) ? null : (_cursor.getInt(_cursorIndexOfShowNear_1)) != 0;
              final Boolean _tmpWinterTime = _cursor.isNull(_cursorIndexOfWinterTime_1) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_1)) != 0;
              final Boolean _tmpShowOnMap = _cursor.isNull(_cursorIndexOfShowOnMap_1) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap_1)) != 0;
              final Functions.Urent _tmpUrent;
              if (_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) && _cursor.isNull(_cursorIndexOfWinterTime_2) && _cursor.isNull(_cursorIndexOfIsBannerVisible)) {
                _tmpUrent = null;
              } else {
                _tmpUrent = new Functions.Urent(_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_1) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_1)),_cursor.isNull(_cursorIndexOfWinterTime_2) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_2)) != 0,_cursor.isNull(_cursorIndexOfIsBannerVisible) ? null : (_cursor.getInt(_cursorIndexOfIsBannerVisible)) != 0);
              }
              _tmpScooter = new Functions.Scooter(_tmpShowNear, _tmpWinterTime, _tmpShowOnMap, _tmpUrent);
            }
            final Functions.Microtransit _tmpMicrotransit = _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_2) ? null : new Functions.Microtransit(__stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_2)));
            final Functions.Parking _tmpParking;
            if (_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_3) && _cursor.isNull(_cursorIndexOfEnabled_2) && _cursor.isNull(_cursorIndexOfPaymentEnabled)) {
              _tmpParking = null;
            } else {
              _tmpParking = new Functions.Parking(_cursor.isNull(_cursorIndexOfEnabledPaymentMethods_3) ? null : __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_3)),_cursor.getInt(_cursorIndexOfEnabled_2) != 0,_cursor.getInt(_cursorIndexOfPaymentEnabled) != 0);
            }
            final Functions.Taxi _tmpTaxi = _cursor.isNull(_cursorIndexOfEnabledPaymentMethods_4) ? null : new Functions.Taxi(new Functions.Citymobil(__stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledPaymentMethods_4))));
            final Functions.TrafficBlocking _tmpTrafficBlocking = _cursor.isNull(_cursorIndexOfEnabled_3) ? null : new Functions.TrafficBlocking(_cursor.getInt(_cursorIndexOfEnabled_3) != 0);
            final Functions.TrafficCongestion _tmpTrafficCongestion = _cursor.isNull(_cursorIndexOfEnabled_4) ? null : new Functions.TrafficCongestion(_cursor.getInt(_cursorIndexOfEnabled_4) != 0);
            final Functions.Auth _tmpAuth;
            if (_cursor.isNull(_cursorIndexOfEnabledMethods)) {
              _tmpAuth = null;
            } else {
              final List<String> _tmpEnabledMethods = __stringListConverter().toList(_cursor.getString(_cursorIndexOfEnabledMethods));
              if (_tmpEnabledMethods == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.util.List<java.lang.String>', but it was NULL.");
              }
              _tmpAuth = new Functions.Auth(_tmpEnabledMethods);
            }
            final Functions.VirtualTroika _tmpVirtualTroika = _cursor.isNull(_cursorIndexOfEnabled_5) ? null : new Functions.VirtualTroika(_cursor.getInt(_cursorIndexOfEnabled_5) != 0);
            final Functions.Water _tmpWater;
            if (_cursor.isNull(_cursorIndexOfShowOnMap_2) && _cursor.isNull(_cursorIndexOfWinterTime_3) && _cursor.isNull(_cursorIndexOfIsBannerVisible_1) && _cursor.isNull(_cursorIndexOfRouteListEnabled)) {
              _tmpWater = null;
            } else {
              _tmpWater = new Functions.Water(_cursor.isNull(_cursorIndexOfShowOnMap_2) ? null : (_cursor.getInt(_cursorIndexOfShowOnMap_2)) != 0,_cursor.isNull(_cursorIndexOfWinterTime_3) ? null : (_cursor.getInt(_cursorIndexOfWinterTime_3)) != 0,_cursor.isNull(_cursorIndexOfIsBannerVisible_1) ? null : (_cursor.getInt(_cursorIndexOfIsBannerVisible_1)) != 0,_cursor.isNull(_cursorIndexOfRouteListEnabled) ? null : (_cursor.getInt(_cursorIndexOfRouteListEnabled)) != 0);
            }
            final Functions.FAQ _tmpFaq = _cursor.isNull(_cursorIndexOfEnabled_6) ? null : new Functions.FAQ((_cursor.getInt(_cursorIndexOfEnabled_6)) != 0);
            final Functions.Carsharing _tmpCarsharing = _cursor.isNull(_cursorIndexOfEnabled_7) ? null : new Functions.Carsharing(_cursor.getInt(_cursorIndexOfEnabled_7) != 0);
            final Functions.ChatBot _tmpChatBot = _cursor.isNull(_cursorIndexOfEnabled_8) ? null : new Functions.ChatBot((_cursor.getInt(_cursorIndexOfEnabled_8)) != 0);
            final Functions.FacePay _tmpFacePay = _cursor.isNull(_cursorIndexOfBaseUrl) ? null : new Functions.FacePay(_cursor.getString(_cursorIndexOfBaseUrl));
            final Functions.Support _tmpSupport = _cursor.isNull(_cursorIndexOfEnabled_9) ? null : new Functions.Support(_cursor.getInt(_cursorIndexOfEnabled_9) != 0);
            _result = new Functions(_tmpImmuneCertVerification, _tmpTopUpTroikaThroughSberOnline, _tmpUrentRentIsAvailable, _tmpOcpi, _tmpAchievements, _tmpFacePayIsAvailable, _tmpVelobike, _tmpScooter, _tmpMicrotransit, _tmpParking, _tmpTaxi, _tmpTrafficBlocking, _tmpTrafficCongestion, _tmpEnabledLocales, _tmpAuth, _tmpVirtualTroika, _tmpWater, _tmpFaq, _tmpCarsharing, _tmpChatBot, _tmpFacePay, _tmpSupport);
          } else {
            // An empty table yields null here; RxJava 2 streams cannot carry null items and RxRoom
            // wraps the callable in a Maybe, so that state produces no emission rather than a null
            // one.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in getAllFunctionsSingle, the shared query is released only when this callable is
      // garbage-collected, since every rerun reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads only virtual_troika_enabled from the first row. An empty table and a stored NULL both
  // leave the result null, and both end as EmptyResultSetException, even though in the second case
  // a row exists.
  @Override
  public Single<Boolean> isVirtualTroikaEnabled() {
    final String _sql = "SELECT virtual_troika_enabled FROM Functions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {{
            final Integer _tmp;
            // Index 0 is the single selected column; the isNull test keeps a stored NULL apart
            // from a stored 0.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Example: a stored 0 gives false, 1 gives true, and NULL gives null, which the check
            // below turns into an error.
            _result = _tmp == null ? null : _tmp != 0;
          }} else {
            _result = null;
          }
          if(_result == null) {
            // The message reads "empty result set" in both null cases, so it does not say whether
            // the row is missing or the flag is NULL.
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reads only facePay_baseUrl from the first row; bind writes NULL there whenever FacePay is
  // missing, and that NULL reaches the subscriber as the same EmptyResultSetException an empty
  // table produces.
  @Override
  public Single<String> getFacePayBaseUrl() {
    final String _sql = "SELECT facePay_baseUrl FROM Functions";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<String>() {
      @Override
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if(_cursor.moveToFirst()) {
            // The isNull test is needed because a NULL column has to end in the error below rather
            // than in a returned value.
            if(_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Names StringListConverter as the only converter class that __stringListConverter asks the
  // database for; the list Arrays.asList returns has a fixed size.
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.asList(StringListConverter.class);
  }

  // Synchronized because the Single, Flowable and Completable callables can run on threads other
  // than the caller's; the lock keeps two first calls from both doing the lookup, and every later
  // call returns the cached instance.
  private synchronized StringListConverter __stringListConverter() {
    if (__stringListConverter == null) {
      // getTypeConverter returns the instance registered with the database for this class, so
      // every conversion in this DAO uses that one object.
      __stringListConverter = __db.getTypeConverter(StringListConverter.class);
    }
    return __stringListConverter;
  }
}
