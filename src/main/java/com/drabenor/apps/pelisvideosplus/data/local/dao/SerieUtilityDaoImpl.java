/*
 * Reads and writes rows of the serie_utility table for SerieUtility objects. Writes run as
 * suspending calls through CoroutinesRoom, each inside its own transaction. They use prepared
 * adapters built once in the constructor: insert or replace, delete by serieId, update by serieId,
 * and delete everything. Reads either run once through a coroutine or return LiveData. The
 * LiveData re-runs its query whenever the invalidation tracker reports a change to serie_utility.
 * Every read maps its cursor to SerieUtility with the same column-by-column rule, where the text
 * columns turn SQL NULL into Java null and the numeric columns are read directly.
 */
package com.drabenor.apps.pelisvideosplus.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import app.model.SerieUtility;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SerieUtilityDaoImpl implements SerieUtilityDao {
  // The database shared by every adapter and query below. Transactions, statement compilation and
  // the invalidation tracker behind the LiveData methods all go through it.
  private final RoomDatabase database;

  // Used by insert, insertArray and insertList. Its INSERT OR REPLACE means a row that conflicts
  // on a unique key is removed and the new row takes its place, so a repeated insert overwrites
  // the stored row instead of failing.
  private final EntityInsertionAdapter<SerieUtility> insertAdapter;

  // Used only by deleteArray. It matches rows by serieId alone, so the other fields of the passed
  // objects play no part in which rows are removed.
  private final EntityDeletionOrUpdateAdapter<SerieUtility> deleteAdapter;

  // Used only by updateArray. It rewrites every column of the row whose serieId equals the
  // object's serieId.
  private final EntityDeletionOrUpdateAdapter<SerieUtility> updateAdapter;

  // A single compiled DELETE with no WHERE clause, used by deleteAll. The shared statement is
  // acquired and released around each use so the compiled form can be reused.
  private final SharedSQLiteStatement deleteAllAdapter;

  // Each adapter is built here against the same database, so all writes share its connection and
  // transaction state. Construction only prepares the SQL text; statements are compiled when the
  // adapters are first used.
  public SerieUtilityDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.insertAdapter = new EntityInsertionAdapter<SerieUtility>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow the column order listed here, and bind below must fill
        // indexes 1 to 11 in that same order. Adding a column means changing this text and the
        // bind method together.
        return "INSERT OR REPLACE INTO `serie_utility` (`serieId`,`chapterId`,`title`,`cover`,`season`,`chapter`,`typeContent`,`runningTime`,`publicationDate`,`timeDisplayed`,`dateDisplayed`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SerieUtility value) {
        // serieId, season, chapter and the four numeric fields are bound as long with no null
        // check, so their getters must return primitives or non-null values.
        stmt.bindLong(1, value.getSerieId());
        // The text columns chapterId, title, cover and typeContent can be null. A null value is
        // bound as SQL NULL, because bindString does not accept null.
        if (value.getChapterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapterId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        stmt.bindLong(5, value.getSeason());
        stmt.bindLong(6, value.getChapter());
        if (value.getTypeContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeContent());
        }
        stmt.bindLong(8, value.getRunningTime());
        stmt.bindLong(9, value.getPublicationDate());
        stmt.bindLong(10, value.getTimeDisplayed());
        stmt.bindLong(11, value.getDateDisplayed());
      }
    };
    // Because the key is serieId, deleting an object whose serieId has no row removes nothing and
    // adds 0 to the count that deleteArray returns.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<SerieUtility>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `serie_utility` WHERE `serieId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SerieUtility value) {
        stmt.bindLong(1, value.getSerieId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SerieUtility>(__db) {
      @Override
      public String createQuery() {
        // The SET list sets serieId to the value the WHERE clause matches on, so an update never
        // moves a row to another key. OR REPLACE resolves a constraint conflict by removing the
        // row it conflicts with.
        return "UPDATE OR REPLACE `serie_utility` SET `serieId` = ?,`chapterId` = ?,`title` = ?,`cover` = ?,`season` = ?,`chapter` = ?,`typeContent` = ?,`runningTime` = ?,`publicationDate` = ?,`timeDisplayed` = ?,`dateDisplayed` = ? WHERE `serieId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SerieUtility value) {
        // Indexes 1 to 11 bind the SET values in the same order as the insert adapter. Index 12
        // binds the WHERE parameter.
        stmt.bindLong(1, value.getSerieId());
        if (value.getChapterId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapterId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getCover() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCover());
        }
        stmt.bindLong(5, value.getSeason());
        stmt.bindLong(6, value.getChapter());
        if (value.getTypeContent() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTypeContent());
        }
        stmt.bindLong(8, value.getRunningTime());
        stmt.bindLong(9, value.getPublicationDate());
        stmt.bindLong(10, value.getTimeDisplayed());
        stmt.bindLong(11, value.getDateDisplayed());
        // The same serieId is bound a second time for the WHERE clause. If this line is dropped,
        // the parameter stays unbound, and an unbound parameter compares as NULL, so no row would
        // match.
        stmt.bindLong(12, value.getSerieId());
      }
    };
    // A shared statement instead of an entity adapter, because deleting everything needs no entity
    // values to bind.
    this.deleteAllAdapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM serie_utility";
        return _query;
      }
    };
  }

  // Returns an empty list, meaning this DAO declares no other classes it depends on.
  public static List<Class<?>> emptyClasses() {
        return Collections.emptyList();
    }

  // Removes every row of serie_utility on Room's transaction executor. The LiveData observers are
  // notified when the transaction ends, because the table changed.
  @Override
  public Object deleteAll(final kotlin.coroutines.Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released in the finally
        // block after it ends. The release happens even when the delete throws, so the shared
        // statement can be reused.
        final SupportSQLiteStatement _stmt = deleteAllAdapter.acquire();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Marking the transaction successful only after the delete means an exception from
          // executeUpdateDelete makes endTransaction roll back instead of commit.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteAllAdapter.release(_stmt);
        }
      }
    }, continuation);
  }

  // Inserts the whole list in one transaction and returns the row ids in the same order as the
  // input. If any single insert throws, endTransaction rolls back the earlier ones, so none of the
  // rows are stored.
  @Override
  public Object insertList(final ArrayList<SerieUtility> series,
      final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          // insertAndReturnIdsList runs the INSERT OR REPLACE once per element. For an empty list
          // it returns an empty list and stores nothing.
          final List<Long> _result = insertAdapter.insertAndReturnIdsList(series);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Looks up one row by serieId as a one-shot suspending read. It returns null when no row has
  // that id.
  @Override
  public Object findByContentId(final long contentId,
      final kotlin.coroutines.Continuation<? super SerieUtility> continuation) {
    // The statement is built and bound on the calling thread before execution is handed off. LIMIT
    // 1 keeps the result to one row even if several rows share the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from serie_utility WHERE serieId = ? LIMIT 1", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    // The cancellation signal lets the running query be stopped when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
    // The false argument runs the read outside a transaction, unlike the write methods.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<SerieUtility>() {
      @Override
      public SerieUtility call() throws Exception {
        // Column positions are looked up by name rather than assumed from SELECT *. A missing
        // column makes getColumnIndexOrThrow throw instead of reading the wrong field.
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerieId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfChapterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSeason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfTypeContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeContent");
          final int _cursorIndexOfRunningTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runningTime");
          final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
          final int _cursorIndexOfTimeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeDisplayed");
          final int _cursorIndexOfDateDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplayed");
          final SerieUtility _result;
          // moveToFirst returns false on an empty result, and that becomes the null returned
          // below.
          if(_cursor.moveToFirst()) {
            final long _tmpSerieId;
            _tmpSerieId = _cursor.getLong(_cursorIndexOfSerieId);
            final String _tmpChapterId;
            if (_cursor.isNull(_cursorIndexOfChapterId)) {
              _tmpChapterId = null;
            } else {
              _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final int _tmpSeason;
            // season, chapter and runningTime are read as int, while the id and the three time
            // fields are read as long. This matches the types the SerieUtility constructor takes
            // here.
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpChapter;
            _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
            final String _tmpTypeContent;
            if (_cursor.isNull(_cursorIndexOfTypeContent)) {
              _tmpTypeContent = null;
            } else {
              _tmpTypeContent = _cursor.getString(_cursorIndexOfTypeContent);
            }
            final int _tmpRunningTime;
            _tmpRunningTime = _cursor.getInt(_cursorIndexOfRunningTime);
            final long _tmpPublicationDate;
            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            final long _tmpTimeDisplayed;
            _tmpTimeDisplayed = _cursor.getLong(_cursorIndexOfTimeDisplayed);
            final long _tmpDateDisplayed;
            _tmpDateDisplayed = _cursor.getLong(_cursorIndexOfDateDisplayed);
            // The constructor arguments follow the table's column order, so reordering columns
            // means changing every mapping block in this class.
            _result = new SerieUtility(_tmpSerieId,_tmpChapterId,_tmpTitle,_tmpCover,_tmpSeason,_tmpChapter,_tmpTypeContent,_tmpRunningTime,_tmpPublicationDate,_tmpTimeDisplayed,_tmpDateDisplayed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // A one-shot query releases its statement as soon as it is done, unlike the LiveData
          // queries, which keep theirs for later re-runs.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns LiveData for the row with the given serieId. It emits null while no such row exists
  // and emits again after any change to serie_utility, even when the change affects other rows.
  @Override
  public LiveData<SerieUtility> observeBySerieId(final long serieId) {
    // The query has no LIMIT. Only the first row is mapped anyway, because the body uses
    // moveToFirst and never advances further.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from serie_utility WHERE serieId = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serieId);
    // The table name array tells the invalidation tracker which table triggers a refresh. The
    // false argument runs the callable without wrapping it in a transaction. The same bound
    // statement is reused on each refresh.
    return database.getInvalidationTracker().createLiveData(new String[] {"serie_utility"}, false, new Callable<SerieUtility>() {
      @Override
      public SerieUtility call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerieId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfChapterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSeason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfTypeContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeContent");
          final int _cursorIndexOfRunningTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runningTime");
          final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
          final int _cursorIndexOfTimeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeDisplayed");
          final int _cursorIndexOfDateDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplayed");
          final SerieUtility _result;
          if(_cursor.moveToFirst()) {
            final long _tmpSerieId;
            _tmpSerieId = _cursor.getLong(_cursorIndexOfSerieId);
            final String _tmpChapterId;
            if (_cursor.isNull(_cursorIndexOfChapterId)) {
              _tmpChapterId = null;
            } else {
              _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpChapter;
            _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
            final String _tmpTypeContent;
            if (_cursor.isNull(_cursorIndexOfTypeContent)) {
              _tmpTypeContent = null;
            } else {
              _tmpTypeContent = _cursor.getString(_cursorIndexOfTypeContent);
            }
            final int _tmpRunningTime;
            _tmpRunningTime = _cursor.getInt(_cursorIndexOfRunningTime);
            final long _tmpPublicationDate;
            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            final long _tmpTimeDisplayed;
            _tmpTimeDisplayed = _cursor.getLong(_cursorIndexOfTimeDisplayed);
            final long _tmpDateDisplayed;
            _tmpDateDisplayed = _cursor.getLong(_cursorIndexOfDateDisplayed);
            _result = new SerieUtility(_tmpSerieId,_tmpChapterId,_tmpTitle,_tmpCover,_tmpSeason,_tmpChapter,_tmpTypeContent,_tmpRunningTime,_tmpPublicationDate,_tmpTimeDisplayed,_tmpDateDisplayed);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must stay bound for later
          // refreshes of this LiveData.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool only when this callable is garbage collected, so
      // it is held for as long as the LiveData is alive.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Does the same as insertList but takes an array. It returns one row id per element, in array
  // order, and the whole array succeeds or rolls back together.
  @Override
  public Object insertArray(final SerieUtility[] series,
      final kotlin.coroutines.Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        database.beginTransaction();
        try {
          final List<Long> _result = insertAdapter.insertAndReturnIdsList(series);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates each element by its serieId in one transaction. Elements whose serieId matches no row
  // change nothing, and nothing is inserted for them.
  @Override
  public Object updateArray(final SerieUtility[] series,
      final kotlin.coroutines.Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple runs the update once per array element. Its count of changed rows is
          // ignored here, so the caller gets only Unit.
          updateAdapter.handleMultiple(series);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Inserts or replaces a single row and returns its row id, for example the id of the new row
  // when serieId was not already stored.
  @Override
  public Object insert(final SerieUtility serie, final kotlin.coroutines.Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        database.beginTransaction();
        try {
          // The insert is wrapped in a transaction like the batch variants, so an exception here
          // leaves the table unchanged.
          final Long _result = insertAdapter.insertAndReturnId(serie);
          database.setTransactionSuccessful();
          return _result;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits every row whose timeDisplayed is at least 2, newest dateDisplayed first, and re-emits
  // after each change to serie_utility.
  @Override
  public LiveData<List<SerieUtility>> observeDisplayed() {
    // The filter keeps a row with timeDisplayed 2 or 5 and drops one with 0 or 1. The query has no
    // parameters, so the argument count is 0 and nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM serie_utility WHERE timeDisplayed >= 2 ORDER BY dateDisplayed DESC", 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"serie_utility"}, false, new Callable<List<SerieUtility>>() {
      @Override
      public List<SerieUtility> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerieId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfChapterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSeason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfTypeContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeContent");
          final int _cursorIndexOfRunningTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runningTime");
          final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
          final int _cursorIndexOfTimeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeDisplayed");
          final int _cursorIndexOfDateDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplayed");
          // The list is presized to the row count. An empty result gives an empty list, never
          // null.
          final List<SerieUtility> _result = new ArrayList<SerieUtility>(_cursor.getCount());
          // moveToNext starts before the first row, so this loop visits every row exactly once, in
          // the ORDER BY order.
          while(_cursor.moveToNext()) {
            final SerieUtility _item;
            final long _tmpSerieId;
            _tmpSerieId = _cursor.getLong(_cursorIndexOfSerieId);
            final String _tmpChapterId;
            if (_cursor.isNull(_cursorIndexOfChapterId)) {
              _tmpChapterId = null;
            } else {
              _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpChapter;
            _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
            final String _tmpTypeContent;
            if (_cursor.isNull(_cursorIndexOfTypeContent)) {
              _tmpTypeContent = null;
            } else {
              _tmpTypeContent = _cursor.getString(_cursorIndexOfTypeContent);
            }
            final int _tmpRunningTime;
            _tmpRunningTime = _cursor.getInt(_cursorIndexOfRunningTime);
            final long _tmpPublicationDate;
            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            final long _tmpTimeDisplayed;
            _tmpTimeDisplayed = _cursor.getLong(_cursorIndexOfTimeDisplayed);
            final long _tmpDateDisplayed;
            _tmpDateDisplayed = _cursor.getLong(_cursorIndexOfDateDisplayed);
            _item = new SerieUtility(_tmpSerieId,_tmpChapterId,_tmpTitle,_tmpCover,_tmpSeason,_tmpChapter,_tmpTypeContent,_tmpRunningTime,_tmpPublicationDate,_tmpTimeDisplayed,_tmpDateDisplayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Does the same as observeDisplayed but also keeps only rows whose typeContent equals the given
  // value.
  @Override
  public LiveData<List<SerieUtility>> observeDisplayedByType(final String typeContent) {
    // The type filter is combined with the timeDisplayed >= 2 rule. For example, a row of the
    // matching type with timeDisplayed 1 is still left out.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM serie_utility WHERE typeContent=? AND (timeDisplayed >= 2) ORDER BY dateDisplayed DESC", 1);
    int _argIndex = 1;
    // A null typeContent is bound as SQL NULL. In SQL, typeContent = NULL is never true, so this
    // LiveData then always emits an empty list, even for rows whose typeContent is NULL.
    if (typeContent == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeContent);
    }
    return database.getInvalidationTracker().createLiveData(new String[] {"serie_utility"}, false, new Callable<List<SerieUtility>>() {
      @Override
      public List<SerieUtility> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerieId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfChapterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSeason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfTypeContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeContent");
          final int _cursorIndexOfRunningTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runningTime");
          final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
          final int _cursorIndexOfTimeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeDisplayed");
          final int _cursorIndexOfDateDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplayed");
          final List<SerieUtility> _result = new ArrayList<SerieUtility>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SerieUtility _item;
            final long _tmpSerieId;
            _tmpSerieId = _cursor.getLong(_cursorIndexOfSerieId);
            final String _tmpChapterId;
            if (_cursor.isNull(_cursorIndexOfChapterId)) {
              _tmpChapterId = null;
            } else {
              _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpChapter;
            _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
            final String _tmpTypeContent;
            if (_cursor.isNull(_cursorIndexOfTypeContent)) {
              _tmpTypeContent = null;
            } else {
              _tmpTypeContent = _cursor.getString(_cursorIndexOfTypeContent);
            }
            final int _tmpRunningTime;
            _tmpRunningTime = _cursor.getInt(_cursorIndexOfRunningTime);
            final long _tmpPublicationDate;
            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            final long _tmpTimeDisplayed;
            _tmpTimeDisplayed = _cursor.getLong(_cursorIndexOfTimeDisplayed);
            final long _tmpDateDisplayed;
            _tmpDateDisplayed = _cursor.getLong(_cursorIndexOfDateDisplayed);
            _item = new SerieUtility(_tmpSerieId,_tmpChapterId,_tmpTitle,_tmpCover,_tmpSeason,_tmpChapter,_tmpTypeContent,_tmpRunningTime,_tmpPublicationDate,_tmpTimeDisplayed,_tmpDateDisplayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement for this type is kept until the callable is collected, for the same
      // reason as in the other observers.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes the rows whose serieId matches the elements and returns how many rows were removed in
  // total.
  @Override
  public Object deleteArray(final SerieUtility[] series,
      final kotlin.coroutines.Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        database.beginTransaction();
        try {
          // handleMultiple adds up the rows changed per element. For example, three elements where
          // one id is absent return 2, and repeating an id counts it only once, because the row is
          // already gone on the second try.
          final int _total = deleteAdapter.handleMultiple(series);
          database.setTransactionSuccessful();
          return _total;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  // Emits all rows ordered by publicationDate with the largest value first, and refreshes after
  // any change to serie_utility.
  @Override
  public LiveData<List<SerieUtility>> observeAll() {
    // Rows that have the same publicationDate come back in no defined order relative to each
    // other, because the query sorts on no second column.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from serie_utility ORDER BY publicationDate DESC", 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"serie_utility"}, false, new Callable<List<SerieUtility>>() {
      @Override
      public List<SerieUtility> call() throws Exception {
        final Cursor _cursor = androidx.room.util.DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfSerieId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "serieId");
          final int _cursorIndexOfChapterId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapterId");
          final int _cursorIndexOfTitle = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCover = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
          final int _cursorIndexOfSeason = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "season");
          final int _cursorIndexOfChapter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "chapter");
          final int _cursorIndexOfTypeContent = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "typeContent");
          final int _cursorIndexOfRunningTime = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "runningTime");
          final int _cursorIndexOfPublicationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "publicationDate");
          final int _cursorIndexOfTimeDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "timeDisplayed");
          final int _cursorIndexOfDateDisplayed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dateDisplayed");
          final List<SerieUtility> _result = new ArrayList<SerieUtility>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SerieUtility _item;
            final long _tmpSerieId;
            _tmpSerieId = _cursor.getLong(_cursorIndexOfSerieId);
            final String _tmpChapterId;
            if (_cursor.isNull(_cursorIndexOfChapterId)) {
              _tmpChapterId = null;
            } else {
              _tmpChapterId = _cursor.getString(_cursorIndexOfChapterId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            final int _tmpSeason;
            _tmpSeason = _cursor.getInt(_cursorIndexOfSeason);
            final int _tmpChapter;
            _tmpChapter = _cursor.getInt(_cursorIndexOfChapter);
            final String _tmpTypeContent;
            if (_cursor.isNull(_cursorIndexOfTypeContent)) {
              _tmpTypeContent = null;
            } else {
              _tmpTypeContent = _cursor.getString(_cursorIndexOfTypeContent);
            }
            final int _tmpRunningTime;
            _tmpRunningTime = _cursor.getInt(_cursorIndexOfRunningTime);
            final long _tmpPublicationDate;
            _tmpPublicationDate = _cursor.getLong(_cursorIndexOfPublicationDate);
            final long _tmpTimeDisplayed;
            _tmpTimeDisplayed = _cursor.getLong(_cursorIndexOfTimeDisplayed);
            final long _tmpDateDisplayed;
            _tmpDateDisplayed = _cursor.getLong(_cursorIndexOfDateDisplayed);
            _item = new SerieUtility(_tmpSerieId,_tmpChapterId,_tmpTitle,_tmpCover,_tmpSeason,_tmpChapter,_tmpTypeContent,_tmpRunningTime,_tmpPublicationDate,_tmpTimeDisplayed,_tmpDateDisplayed);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement has no bound arguments but is still pooled, so it is released here when the
      // LiveData's callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
