/*
 * Moves logs from an in-memory queue into a local database and uploads them in batches from two
 * worker threads, one for the normal table and one for the backup table. offerLog hands each log
 * to a single saver thread that writes it and trims old rows, and startUpload starts whichever
 * upload thread is not running. Each upload thread holds its lock, pages through rows 20 at a
 * time, marks each batch running, posts it and puts a token into a 4-slot queue. It then waits
 * until a request callback frees a slot and notifies it. Failed normal batches move to the backup
 * table, and failed backup batches get their flag reset.
 */
package io.fennemex.oversea.datacoll;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.datacoll.data.BaseTO;
import io.fennemex.oversea.datacoll.data.LogTo;
import io.fennemex.oversea.datacoll.data.UriHelper;
import io.fennemex.oversea.datacoll.db.DbHelper;
import io.fennemex.oversea.datacoll.request.ApiEntity;
import io.fennemex.oversea.datacoll.request.DataCollRequest;
import io.fennemex.oversea.datacoll.request.RequestManager;
import io.fennemex.oversea.datacoll.util.HostCheckTool;
import io.fennemex.oversea.datacoll.util.IdGenerator;
import io.fennemex.oversea.datacoll.util.LogUtil;
import io.fennemex.oversea.datacoll.util.NetUtils;
import io.fennemex.oversea.datacoll.volley.Request;
import io.fennemex.oversea.datacoll.volley.Response;
import io.fennemex.oversea.datacoll.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class DataCollLogUtil {
    private static final String TAG = "DataCollLogUtil";

    /**
     * Monitor for the normal upload thread: it waits on this while requests are in flight, and
     * notifyLogThread notifies it when one ends.
     */
    private static final Object LOG_LOCK = new Object();
    private static final Object BACKUP_LOG_LOCK = new Object();

    // 上传线程
    private volatile Thread normalLogThread;
    /**
     * Each thread sets its field to null when it exits, so startUpload knows a new one must be
     * created; volatile so that write is seen from the caller's thread.
     */
    private volatile Thread backupLogThread;

    // 最大同时执行的网络请求
    private final int QUEUE_SIZE = 4;
    // 保存id队列中实际日志id
    private LinkedBlockingQueue<Long> logQueue = new LinkedBlockingQueue<Long>(QUEUE_SIZE);
    /**
     * One token per request in flight, capacity 4; tokens are plain ids and are removed in arrival
     * order, not matched to the request that finished.
     */
    private LinkedBlockingQueue<Long> backupLogQueue = new LinkedBlockingQueue<Long>(QUEUE_SIZE);

    // 最多一次上传20条日志
    private final int MAX_PACK_LOG = 20;
    /**
     * Idle pause and wait timeout, in milliseconds.
     */
    private final int SLEEP_TIME = 5000;
    /**
     * 500 consecutive empty polls at 5 s each, about 2500 s or roughly 42 minutes without logs,
     * end an upload thread.
     */
    private final int SLEEP_COUNT = 100*5;

    /**
     * Reset at thread start and whenever a batch is in flight, so only consecutive empty polls
     * count.
     */
    private int normalIdleCount = 0;
    private int backupIdleCount = 0;

    private DbHelper dbHelper;
    private DataCollSdk sdk;
    /**
     * Runs the notify tasks, so callbacks hand the blocking poll and the lock acquisition to
     * another thread.
     */
    private ExecutorService notifyThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());

    private DataCollLogUtil() {
        super();
    }

    DataCollLogUtil(DataCollSdk sdk) {
        this.sdk = sdk;
        dbHelper = DbHelper.getInstance(sdk.getContext());
        // Runs once per instance, before either upload thread exists.
        dbHelper.resetFlag();
    }

    /**
     * Starts the normal-table loop; the caller must hold the instance lock, as startUpload does,
     * so that only one thread exists at a time.
     */
    private void startUploadLog() {
        normalIdleCount = 0;
        normalLogThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Page advances after each batch is sent and goes back to 1 only after an empty
                // poll.
                int page = 1;
                while (true) {
                    try {
                        synchronized (LOG_LOCK) {
                            // Rechecked on every pass, so a saved config whose isOpenSdk is not 1
                            // ends the thread at its next loop.
                            if (sdk.getConfig().isOpenSdk == 1) {
                                // Fills the free slots: at most 4 batches of 20, so up to 80 logs
                                // can be in flight.
                                while (logQueue.size() < QUEUE_SIZE) {
                                    // 查询没有上传的日志
                                    List<LogTo> logs = dbHelper.getLogs(false, page, MAX_PACK_LOG);
                                    if (logs.isEmpty()) {
                                        break;
                                    }
                                    LogUtil.d(TAG, String.format("上传【%s】条日志", logs.size()));
                                    // 日志id存入 任务id队列中
                                    logQueue.offer(uploadLog(logs));
                                    page++;
                                }

                                if (logQueue.size() > 0) {
                                    normalIdleCount = 0;
                                    // 队列中有任务正在执行，主动阻塞
                                    LOG_LOCK.wait(SLEEP_TIME);
                                } else {
                                    normalIdleCount++;
                                    if (normalIdleCount >= SLEEP_COUNT) {
                                        LogUtil.d(TAG, "长时间没有日志，将停止上传普通日志的的线程");
                                        // Cleared before leaving, so the next startUpload call
                                        // creates a fresh thread.
                                        normalLogThread = null;
                                        break;
                                    } else {
                                        LogUtil.d(TAG, "没有日志，睡眠5s");
                                        // 睡眠后从第一页重新查询
                                        page = 1;
                                        // Thread.sleep keeps LOG_LOCK held, so notify tasks queued
                                        // in this time block until it wakes.
                                        Thread.sleep(SLEEP_TIME);
                                    }
                                }
                            } else {
                                normalLogThread = null;
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        normalLogThread.start();
    }

    /**
     * Same loop as startUploadLog, run over the backup table with BACKUP_LOG_LOCK and
     * backupLogQueue.
     */
    private void startUploadBackupLog() {
        backupIdleCount = 0;
        backupLogThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int page = 1;
                while (true) {
                    try {
                        synchronized (BACKUP_LOG_LOCK) {
                            if (sdk.getConfig().isOpenSdk == 1) {
                                while (backupLogQueue.size() < QUEUE_SIZE) {
                                    // 查询没有上传的缓存日志
                                    List<LogTo> logs = dbHelper.getLogs(true, page, MAX_PACK_LOG);
                                    if (logs.isEmpty()) {
                                        break;
                                    }
                                    LogUtil.d(TAG, String.format("上传【%s】条备份日志", logs.size()));
                                    backupLogQueue.offer(uploadBackLog(logs));
                                    page++;
                                }

                                if (backupLogQueue.size() > 0) {
                                    backupIdleCount = 0;
                                    // 队列中有任务正在执行，主动阻塞
                                    BACKUP_LOG_LOCK.wait(SLEEP_TIME);
                                } else {
                                    backupIdleCount++;
                                    if (backupIdleCount >= SLEEP_COUNT) {
                                        LogUtil.d(TAG, "长时间没有缓存日志，将停止上传缓存日志的的线程");
                                        backupLogThread = null;
                                        break;
                                    } else {
                                        LogUtil.d(TAG, "没有备份日志，睡眠5s");
                                        // 睡眠后从第一页重新查询
                                        page = 1;
                                        Thread.sleep(SLEEP_TIME);
                                    }
                                }
                            } else {
                                backupLogThread = null;
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        backupLogThread.start();
    }

    /**
     * Builds the request body as a JSON array of objects with appid, actDate and appLog, one per
     * log, and flags the rows in the table picked by backup.
     */
    private String createLogJson(boolean backup, List<LogTo> logs) {
        JsonArray param = new JsonArray();
        try {
            for (LogTo logTo : logs) {
                JsonObject object = new JsonObject();
                object.addProperty("appid", sdk.getAppId());
                object.addProperty("actDate", logTo.time);
                // Log text is URL-encoded as UTF-8 inside the JSON value; Java always supports
                // UTF-8, so the catch is not reached in practice.
                object.addProperty("appLog", URLEncoder.encode(logTo.log, "UTF-8"));
                param.add(object);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 请求数据入库
        dbHelper.updateLogFlag(backup, logs, LogTo.FLAG_RUNNING);
        return param.toString();
    }

    /**
     * 添加日志
     */
    private BlockingQueue<LogTo> logToQueue = new LinkedBlockingQueue<>();
    private Thread saveLogDispatcher = null;

    /**
     * Synchronized so that only one saver thread is ever created; it starts on the first call and
     * loops for the life of the process.
     */
    synchronized void offerLog(final LogTo logTo) {
        if (saveLogDispatcher == null) {
            LogUtil.e("tag", "创建 saveLogDispatcher");
            saveLogDispatcher = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            LogTo take = logToQueue.take();
                            // 本地保存的条数大于，指定数据时，删除前最早新增的超出数据
                            int count = dbHelper.getLogCount(false);
                            int maxNum = sdk.getConfig().maxNum;
                            //先保存下再删除
                            dbHelper.saveLog(false, take);
                            // With maxNum 5000, a count of 5101 passes (5101 > 5100); the table
                            // holds 5102 after the insert, 101 rows are deleted and 5001 remain.
                            if (count > maxNum + DELETE_THRESHOLD) {
                                LogUtil.d(TAG, String.format("日志 > %s条，将删除老旧数据", maxNum));
                                // The oldest rows by arcT go first, count - maxNum of them from
                                // cacheLogs.
                                String delSql = String.format("DELETE FROM %s WHERE rowid IN (SELECT rowid FROM %s ORDER BY arcT ASC LIMIT %s)", "cacheLogs", "cacheLogs", count - maxNum);
                                LogUtil.d(TAG, delSql);
                                dbHelper.exeSql(delSql);
                            }

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            saveLogDispatcher.start();
        }
        logToQueue.offer(logTo);
    }

    /**
     * Lets a table grow 100 rows past maxNum before trimming, so the DELETE runs about once per
     * 100 inserts instead of on each one.
     */
    private static final int DELETE_THRESHOLD = 100;

    /**
     * Synchronized, so two callers cannot both see null and start two threads; a thread that ended
     * on idle or on disable is restarted here.
     */
    synchronized void startUpload() {
        if (normalLogThread == null) {
            // 上传日志
            LogUtil.e("tag", "启动上传");
            startUploadLog();
        }
        if (backupLogThread == null) {
            // 上传缓存
            startUploadBackupLog();
        }
    }

    /**
     * Posts one batch and returns a queue token at once; the outcome is handled in the callbacks,
     * which free a slot through notifyLogThread.
     */
    private long uploadLog(final List<LogTo> logs, final boolean autoRetry) {
        ApiEntity appLogApi = UriHelper.getAppLogApi();
        Type type = new TypeToken<BaseTO<DataCollConfig>>() {
        }.getType();
        DataCollRequest request = new DataCollRequest(Request.Method.POST, appLogApi.url, new Response.Listener<BaseTO<DataCollConfig>>() {
            @Override
            public void onResponse(BaseTO<DataCollConfig> response) {
                // A null reply or any code other than 200 moves the batch to the backup table.
                if (response == null || response.getCode() != 200) {
                    // 上传失败，存入缓存表
                    saveBackupLog(logs);
                } else {
                    if (response.getData() != null) {
                        // A returned config replaces the current one at once; isOpenSdk other than
                        // 1 stops both upload threads on their next pass.
                        sdk.saveConfig(response.getData());
                    }
                    // 上传成功，删除已上传的日志
                    delCacheLog(logs);
                }
                notifyLogThread();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The slot is freed before the error is handled, so the upload thread can refill
                // while a retry runs.
                notifyLogThread();
                if (!NetUtils.isConnected(sdk.getContext())) {
                    //没网
                    saveBackupLog(logs);
                    return;
                }
                // Only one retry: once checkHost finds a host the batch is resent with autoRetry
                // false, and a null result means no host answered.
                if (autoRetry) {
                    LogUtil.e("uploadLog", "errorResponse, checkHost...");
                    UriHelper.checkHost(sdk.getContext(), new HostCheckTool.CheckResultListener() {
                        @Override
                        public void onResult(HostCheckTool.CheckResult result) {
                            if (result == null) {
                                LogUtil.e("uploadLog", "所有域名不可用。");
                                saveBackupLog(logs);
                                return;
                            }
                            uploadLog(logs, false);
                        }
                    });
                } else {
                    // 重试仍失败，存入缓存表
                    saveBackupLog(logs);
                }
            }
        }, createLogJson(false, logs), type);

        RequestManager.startRequest(sdk.getContext(), request);
        // The token is unrelated to the request; it only takes up a queue slot.
        return IdGenerator.getInstance().nextId();
    }

    private Long uploadLog(final List<LogTo> logs) {
        return uploadLog(logs, true);
    }

    /**
     * Frees one slot in logQueue and wakes the normal upload thread.
     */
    private void notifyLogThread() {
        // 从队列中取出任务
        notifyThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits up to 1 s for a token and logs it; null is logged if none arrives.
                    LogUtil.d(TAG, String.format("日志上传任务【%s】完成", logQueue.poll(1, TimeUnit.SECONDS)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 唤起线程继续上传
                synchronized (LOG_LOCK) {
                    // Wakes the 5 s wait early, so the free slots are refilled at once.
                    LOG_LOCK.notifyAll();
                }
            }
        });
    }

    private void notifyBackupLogThread() {
        // 从队列中取出任务
        notifyThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    LogUtil.d(TAG, String.format("备份日志上传任务【%s】完成", backupLogQueue.poll(1, TimeUnit.SECONDS)));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // 唤起线程继续上传
                synchronized (BACKUP_LOG_LOCK) {
                    BACKUP_LOG_LOCK.notifyAll();
                }
            }
        });
    }

    /**
     * 上传备份日志
     *
     * @param logs
     * @param autoRetry  是否开启自动重试
     */
    private Long uploadBackLog(final List<LogTo> logs, final boolean autoRetry) {
        // On failure the rows stay in the backup table and go back to FLAG_NO_START; on success
        // they are deleted from it.
        ApiEntity appLogApi = UriHelper.getAppLogApi();
        Type type = new TypeToken<BaseTO<DataCollConfig>>() {
        }.getType();
        DataCollRequest request = new DataCollRequest(Request.Method.POST, appLogApi.url, new Response.Listener<BaseTO<DataCollConfig>>() {
            @Override
            public void onResponse(BaseTO<DataCollConfig> response) {
                if (response == null || response.getCode() != 200) {
                    updateBackupLog(logs);
                } else {
                    if (response.getData() != null) {
                        sdk.saveConfig(response.getData());
                    }
                    delBackupLog(logs);
                }
                notifyBackupLogThread();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyBackupLogThread();
                if (!NetUtils.isConnected(sdk.getContext())) {
                    updateBackupLog(logs);
                    return;
                }
                if (autoRetry) {
                    UriHelper.checkHost(sdk.getContext(), new HostCheckTool.CheckResultListener() {
                        @Override
                        public void onResult(HostCheckTool.CheckResult result) {
                            if (result == null) {
                                LogUtil.e("uploadBackLog", "所有域名不可用。");
                                updateBackupLog(logs);
                                return;
                            }
                            uploadBackLog(logs, false);
                        }
                    });
                } else {
                    updateBackupLog(logs);
                }
            }
        }, createLogJson(true, logs), type);

        RequestManager.startRequest(sdk.getContext(), request);
        return IdGenerator.getInstance().nextId();
    }

    private Long uploadBackLog(final List<LogTo> logs) {
        return uploadBackLog(logs, true);
    }

    private synchronized void updateBackupLog(final List<LogTo> logs) {
        dbHelper.updateLogFlag(true, logs, LogTo.FLAG_NO_START);
    }

    /**
     * 保存备份到内部数据库
     *
     * @param logs 日志信息
     */
    private synchronized void saveBackupLog(final List<LogTo> logs) {
        // 本地保存的条数大于，指定数据时，删除前最早新增的超出数据
        int count = dbHelper.getLogCount(true);
        int maxNum = sdk.getConfig().maxNum;
        // 存入数据
        dbHelper.saveLog(true, logs);
        // Removing the rows from the normal table leaves each log in only one table.
        delCacheLog(logs);

        // 查询缓存表，当前条数是否大于指定数据条数
        if (count > maxNum + DELETE_THRESHOLD) { // 当count大于阈值+maxNum的时候，删除最早的count-maxNum条
            LogUtil.d(TAG, String.format("错误日志 > %s条，将删除老旧数据", maxNum));
            String delSql = String.format("DELETE FROM %s WHERE rowid IN (SELECT rowid FROM %s ORDER BY arcT ASC LIMIT %s)", "backupLogs", "backupLogs", count - maxNum);
            LogUtil.d(TAG, delSql);
            dbHelper.exeSql(delSql);
        }
    }

    /**
     * 删除备份日志
     *
     * @param logs
     */
    private synchronized void delBackupLog(final List<LogTo> logs) {
        dbHelper.removeLog(true, logs);
    }

    /**
     * 删除缓存中的日志
     */
    private synchronized void delCacheLog(final List<LogTo> logs) {
        dbHelper.removeLog(false, logs);
    }
}
