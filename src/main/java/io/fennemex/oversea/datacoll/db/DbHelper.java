/*
 * Stores queued log entries in a SQLite database with two tables of the same shape, cache and
 * backup, through one process-wide instance. Entries are written encrypted with flag 0. getLogs
 * reads them a page at a time from the rows still at flag 0 and decrypts them into LogTo objects.
 * updateLogFlag marks rows with flag 1 while they are submitted, and removeLog deletes rows by
 * key. resetFlag returns every row in both tables to 0. The list methods run inside one
 * transaction each and print exceptions instead of throwing them.
 */
package io.fennemex.oversea.datacoll.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import io.fennemex.oversea.datacoll.data.LogTo;
import io.fennemex.oversea.datacoll.util.LogUtil;
import io.fennemex.oversea.security.FennemexCodecUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * cacheLogs and backupLogs share one schema, and every method picks a table by isBackup. The logs
 * column holds text encrypted with FennemexCodecUtil mode 2.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static volatile DbHelper INSTANCE;

    /**
     * Synchronized lazy creation. It keeps the application context, so an Activity passed in is
     * not retained by the singleton.
     */
    public synchronized static DbHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new DbHelper(context.getApplicationContext());
        }
        return INSTANCE;
    }

    private Context context;
    /**
     * A single writable connection, cached here and reopened by getDb when it is missing or
     * closed.
     */
    private SQLiteDatabase db;

    private DbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    private static final String DB_NAME = "DataColl.db";
    private static final int VERSION = 1;
    public static final String CACHE_LOG_TAB_NAME = "cacheLogs";
    public static final String BACKUP_LOG_TAB_NAME = "backupLogs";

    @Override
    public void onCreate(SQLiteDatabase db) {
        // logkey is an INTEGER PRIMARY KEY, so it aliases the rowid and a second row with the same
        // key is rejected.
        String mainSql = "CREATE TABLE IF NOT EXISTS cacheLogs(logkey INTEGER PRIMARY KEY, arcT INTEGER, logs TEXT, flag INTEGER)";
        String backupSql = "CREATE TABLE IF NOT EXISTS backupLogs(logkey INTEGER PRIMARY KEY, arcT INTEGER, logs TEXT, flag INTEGER)";
        db.execSQL(mainSql);
        db.execSQL(backupSql);
        LogUtil.d("onCreate", "创建表");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    private SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            // getWritableDatabase opens or creates the file and runs onCreate the first time the
            // database is created.
            db = getWritableDatabase();
        }
        return db;
    }
    /** -------------------- 提供对外方法 Start -------------------- */

    /**
     * 执行 sql 语句
     * @param sql
     */
    public void exeSql(String sql) {
        if (TextUtils.isEmpty(sql)) {
            LogUtil.e("DbHelper", "执行sql失败，sql为空");
            return ;
        }
        getDb().execSQL(sql);
    }
    /**
     * 获取缓存表或备份表日志数量
     * @param isBackup 是否获取备份表数据，false:获取缓存表数据
     * @return 日志数量
     */
    public int getLogCount(boolean isBackup) {
        String tabName;
        if (isBackup) {
            tabName = BACKUP_LOG_TAB_NAME;
        } else {
            tabName = CACHE_LOG_TAB_NAME;
        }
        int count = 0;  //共查询到的条数
        // Counts every row whatever its flag by selecting all rowids and taking the cursor size.
        // On any error the count stays 0.
        String sql = String.format("SELECT rowid FROM %s", tabName);
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(sql, null);
            count = cursor.getCount();
        } catch(Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 插入日志
     * @param isBackup 是否插入备份表数据，false:插入缓存表数据
     * @param logTo
     */
    public void saveLog(boolean isBackup, LogTo logTo) {
        String tabName;
        if (isBackup) {
            tabName = BACKUP_LOG_TAB_NAME;
        } else {
            tabName = CACHE_LOG_TAB_NAME;
        }
        // Only the JSON text is encrypted; key and time go into plain integer columns. A new row
        // always starts at FLAG_NO_START. This single insert runs without an explicit transaction.
        String logStr = FennemexCodecUtil.encrypt(2, logTo.log);
        ContentValues values = new ContentValues();
        values.put("logkey", logTo.key);
        values.put("logs", logStr);
        values.put("arcT", logTo.time);
        values.put("flag", LogTo.FLAG_NO_START);
        getDb().insert(tabName, null, values);
    }

    /**
     * 事务批量插入日志
     * @param isBackup 是否插入备份表数据，false:插入缓存表数据
     * @param logList
     */
    public void saveLog(boolean isBackup, List<LogTo> logList) {
        try {
            // The whole list commits together. An exception on any item skips
            // setTransactionSuccessful, so endTransaction rolls back every insert made in this
            // call.
            getDb().beginTransaction();
            String tabName;
            if (isBackup) {
                tabName = BACKUP_LOG_TAB_NAME;
            } else {
                tabName = CACHE_LOG_TAB_NAME;
            }
            for (LogTo logTo : logList) {
                String logStr = FennemexCodecUtil.encrypt(2, logTo.log);
                ContentValues values = new ContentValues();
                values.put("logkey", logTo.key);
                values.put("logs", logStr);
                values.put("arcT", logTo.time);
                values.put("flag", LogTo.FLAG_NO_START);
                getDb().insert(tabName, null, values);
            }
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * 修改日志标志
     * @param isBackup 是否修改备份表数据，false:修改缓存表数据
     * @param logList
     * @param flag 标志位 0或1
     */
    public void updateLogFlag(boolean isBackup, List<LogTo> logList, int flag) {
        // Only the two FLAG constants are accepted; any other value is logged and nothing is
        // updated.
        if (flag != LogTo.FLAG_NO_START && flag != LogTo.FLAG_RUNNING) {
            Log.d("updateLogFlag", "更新标志失败，flag错误");
            return;
        }
        try {
            getDb().beginTransaction();
            String tabName;
            if (isBackup) {
                tabName = BACKUP_LOG_TAB_NAME;
            } else {
                tabName = CACHE_LOG_TAB_NAME;
            }
            for (LogTo logTo : logList) {
                ContentValues values = new ContentValues();
                values.put("flag", flag);
                // Rows are matched by key alone. A key that is not in the table changes zero rows
                // and raises no error.
                getDb().update(tabName, values, "logkey=?", new String[]{String.valueOf(logTo.key)});
            }
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * 重置flag为0
     */
    public void resetFlag() {
        try {
            getDb().beginTransaction();
            // Both updates share one transaction, so every row in both tables, including rows
            // marked running, becomes visible to getLogs again.
            String backupSql = "UPDATE backupLogs SET flag=0";
            String cacheSql = "UPDATE cacheLogs SET flag=0";
            getDb().execSQL(backupSql);  //调用方法修改备份表所有flag
            getDb().execSQL(cacheSql);  //调用方法修改缓存表所有flag
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * 清除日志
     * @param isBackup 是否删除备份表数据，false:删除缓存表数据
     * @param logList
     */
    public void removeLog(boolean isBackup, List<LogTo> logList) {
        try {
            getDb().beginTransaction();
            String tabName;
            if (isBackup) {
                tabName = BACKUP_LOG_TAB_NAME;
            } else {
                tabName = CACHE_LOG_TAB_NAME;
            }
            //in语法的值列表
            Set<String> placeholder = new LinkedHashSet<>();
            for (LogTo logTo : logList) {
                // Keys are quoted and joined into a literal IN list, and the set drops repeated
                // keys; for example, keys 5, 7, 5 give IN ('5','7').
                placeholder.add("\'" + logTo.key + "\'");
            }
            String placeholderStr = TextUtils.join(",", placeholder);
            // SQLite column names ignore case, so logKey here matches the logkey column.
            String sql = "DELETE FROM " + tabName + " WHERE logKey IN (" + placeholderStr + ")";
            getDb().execSQL(sql);
            getDb().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getDb().endTransaction();
        }
    }

    /**
     * 分页获取日志
     * @param isBackup 是否获取备份表数据，false:获取缓存表数据
     * @param page 页码，从1开始
     * @param pageNum 数量，必须大于或等于1
     * @return
     */
    public List<LogTo> getLogs(boolean isBackup, int page, int pageNum) {
        // Returns null for a page or size below 1 and also when the query itself fails. An error
        // while reading rows returns the rows read so far.
        if (page < 1 || pageNum < 1) {
            LogUtil.d("getLogs", "页码或数量小于1");
            return null;
        }
        String tabName;
        if (isBackup) {
            tabName = BACKUP_LOG_TAB_NAME;
        } else {
            tabName = CACHE_LOG_TAB_NAME;
        }
        // Page 3 with pageNum 20 gives start 40, so the query uses LIMIT 40, 20. Because only
        // flag-0 rows are counted, marking a page as running shifts the rows of later pages
        // forward.
        int start = (page - 1) * pageNum;
        String sql = new StringBuilder().append("SELECT * FROM ")
                .append(tabName)
                .append(" WHERE flag=0")
                .append(" LIMIT ")
                .append(start)
                .append(", ")
                .append(pageNum)
                .toString();
        Cursor cursor = null;
        List<LogTo> logList = null;
        try {
            cursor = getDb().rawQuery(sql, null);
            logList = new ArrayList<>();
            while (cursor.moveToNext()) {
                LogTo logTo = new LogTo();
                // 日志主键
                int keyIndex = cursor.getColumnIndex("logkey");
                logTo.key = cursor.getLong(keyIndex);
                // 日志时间
                int timeIndex = cursor.getColumnIndex("arcT");
                logTo.time = cursor.getLong(timeIndex);
                // 日志json
                int logsIndex = cursor.getColumnIndex("logs");
                String logs = cursor.getString(logsIndex);
                // Decryption undoes saveLog's encryption with the same mode 2. The flag column is
                // not copied into LogTo.
                logs = FennemexCodecUtil.decrypt(2, logs);
                logTo.log = logs;
                logList.add(logTo);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return logList;
    }

}
