/*
 * Caches chat messages, message translations, work-order and FAQ lists and talk records in a
 * LitePal database chosen per role, running nearly every read and write on ThreadPoolUtil threads.
 * init opens the database and stores its handle in the shared sqLiteDatabase field. Tasks wrapped
 * in DBRunnable skip all work once closeDB has cleared that field. Message rows are upserted by
 * server msgId or, lacking one, by a local msgKey. History loads page backwards by createTime and
 * merge in entries taken from an EnterUIResultTO before being handed to the UI thread. Depending
 * on the method, results reach callers through the game activity's UI thread or directly on the
 * pool thread.
 */
package io.fennemex.oversea.customer.db;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import io.fennemex.oversea.customer.CsSdkHelper;
import io.fennemex.oversea.customer.chat.CsClientOperator;
import io.fennemex.oversea.customer.chat.CsConstants;
import io.fennemex.oversea.customer.chat.CsMsgCallback;
import io.fennemex.oversea.customer.chat.CsMsgHelper;
import io.fennemex.oversea.customer.data.BaseTO;
import io.fennemex.oversea.customer.data.CsTranslateTO;
import io.fennemex.oversea.customer.data.EnterUIResultTO;
import io.fennemex.oversea.customer.data.SimpleFaqTO;
import io.fennemex.oversea.customer.data.TalkMsgTO;
import io.fennemex.oversea.customer.data.TalkTO;
import io.fennemex.oversea.customer.data.UploadMsgTO;
import io.fennemex.oversea.customer.data.WorkOrderTO;
import io.fennemex.oversea.customer.util.CsEmojiHelper;
import io.fennemex.oversea.customer.util.DataHelper;
import io.fennemex.oversea.customer.util.MediaHelper;
import io.fennemex.oversea.customer.util.PrefUtil;
import io.fennemex.oversea.customer.util.ThreadPoolUtil;
import io.fennemex.oversea.customer.util.Util;
import io.fennemex.oversea.customer.volley.Response;
import io.fennemex.oversea.customer.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.CsLitePal;
import org.litepal.LitePal;
import org.litepal.LitePalApplication;
import org.litepal.LitePalDB;
import org.litepal.crud.MultiDbLitePalSupport;
import org.litepal.tablemanager.Connector;

/**
 * Static-only helper; every member is static and the class holds no per-instance state.
 */
public class CsDbHelper {

    /**
     * Handle of the currently open database, shared by all tasks; DBRunnable, saveWorkOrderModules
     * and closeDB read it, init and closeDB write it, and volatile makes a null set by closeDB
     * visible to pool threads.
     */
    public volatile static SQLiteDatabase sqLiteDatabase;

    /**
     * Initializes LitePal and then opens the database for the current role, so calling it again
     * after the role changes switches to that role's file (clear relies on this).
     */
    public static void init(Context context) {
        LitePal.initialize(context);
        useDb();
    }

    /**
     * Builds the database file name from the role id, falling back to the Android id when no role
     * is set; for example role id "1001" gives "dgcs_1001".
     */
    private static String getDbName() {
        boolean noRoleId = TextUtils.isEmpty(CsSdkHelper.getRoleId());
        return "dgcs_" + (noRoleId ? Util.getAndroidId(LitePalApplication.sContext) : CsSdkHelper.getRoleId());
    }

    /**
     * Describes the database with schema version 8 and registers the five persisted model classes;
     * the name is recomputed on each call, so both storage variants of one call to useDb share the
     * same role-based name.
     */
    private static LitePalDB getLitePalDB(boolean useExternal) {
        String dbName = getDbName();
        LitePalDB litePalDB = new LitePalDB(dbName, 8);
        litePalDB.addClassName(TalkMsgTO.class.getName());
        litePalDB.addClassName(WorkOrderTO.class.getName());
        litePalDB.addClassName(CsTranslateTO.class.getName());
        litePalDB.addClassName(SimpleFaqTO.class.getName());
        litePalDB.addClassName(TalkTO.class.getName());
        if (useExternal) {
            litePalDB.setStorage("external");
        } else {
            litePalDB.setStorage("internal");
        }
        return litePalDB;
    }

    /**
     * Opens the per-role database on external storage first. If it cannot be opened, it shows a
     * toast (only the first time) and falls back to internal storage, so the same role can end up
     * with two separate database files.
     */
    private static void useDb() {
        LitePalDB litePalDB = getLitePalDB(true);
        try {
            LitePal.use(litePalDB);
            sqLiteDatabase = Connector.getDatabase();
        } catch (SQLiteCantOpenDatabaseException e) {
            final String msg = "The cs-data file may be corrupted";
            Log.e("csDbHelper", msg);
            Context context = LitePalApplication.sContext;
            // Without an application context only the toast is skipped; the fallback to internal
            // storage below still runs.
            if (context != null) {
                if (!PrefUtil.getInstance().getBoolean("toast_db_error", false)) {
                    PrefUtil.getInstance().saveBoolean("toast_db_error", true);
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                }
            }
            litePalDB = getLitePalDB(false);
            // The helper is cleared before the internal database is opened; if this second open
            // also throws, the exception leaves useDb and sqLiteDatabase keeps whatever value it
            // had before.
            MultiDbLitePalSupport.clearDatabaseHelper();
            LitePal.use(litePalDB);
            sqLiteDatabase = Connector.getDatabase();
        }
        MultiDbLitePalSupport.clearDatabaseHelper();
    }

    /**
     * Loads one page of stored history older than createTime and delivers it on the UI thread
     * together with the index where stored history ends; on the first page it also removes invalid
     * rows first and appends the entries derived from enterUIResult.
     */
    public static void getHistoryMsgs(final EnterUIResultTO enterUIResult, final boolean first, final long createTime, final CsMsgCallback.GetHistoryMsgCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                if (first) {
                    deleteInvalidMsg(enterUIResult);
                }
                // Takes the 15 newest rows strictly older than createTime; for example, passing
                // the createTime of the oldest message on screen fetches the previous page.
                List<TalkMsgTO> talkMsgTOS = CsLitePal.where("createTime < ?", String.valueOf(createTime)).order("createTime desc").limit(15).find(TalkMsgTO.class);
                if (talkMsgTOS == null) {
                    talkMsgTOS = new ArrayList<>();
                }
                // The query returns newest first, so reversing puts the page in ascending time
                // order for display.
                Collections.reverse(talkMsgTOS);
                // Computed before addMoreMsg runs, so only rows read from the database are
                // checked, never the appended entries.
                final boolean doNotHaveDownUrl = doNotHaveDownUrl(talkMsgTOS);
                // Captured before extras are appended: with 15 stored rows and 3 appended entries
                // the callback gets scrollPos 15, the boundary between history and the added
                // entries.
                final int scrollPos = talkMsgTOS.size();
                if (first) {
                    addMoreMsg(talkMsgTOS, enterUIResult);
                }
                CsMsgHelper.judgeShowTime(talkMsgTOS);

                final List<TalkMsgTO> backItems = talkMsgTOS;
                // Runs the callback on the game activity's UI thread; if no game activity is
                // available the callback is never invoked.
                dealCallback(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(backItems, scrollPos);
                        checkClearCache(doNotHaveDownUrl);
                    }
                });
            }
        });
    }

    /**
     * Clears the media cache on a pool thread unless the page just shown held a type-3 message
     * with an empty download URL, in which case nothing is cleared.
     */
    private static void checkClearCache(final boolean doNotHaveDownUrl) {
        if (doNotHaveDownUrl) {
            return;
        }

        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                Activity activity = CsSdkHelper.getGameActivity();
                if (activity != null) {
                    MediaHelper.clearCache(activity);
                }
            }
        });
    }

    /**
     * Returns true as soon as one message of type 3 (treated as media) has a content object whose
     * download URL is null or empty; messages without a content object are passed over.
     */
    private static boolean doNotHaveDownUrl(List<TalkMsgTO> talkMsgTOS) {
        for (TalkMsgTO talkMsgTO : talkMsgTOS) {
            int type = talkMsgTO.getType();
            boolean isMedia = type == 3;
            if (isMedia) {
                if (talkMsgTO.getContentObj() != null
                        && TextUtils.isEmpty(talkMsgTO.getContentObj().getDownUrl())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Inserts or updates a single message keyed by msgKey.
     */
    public static void saveLocalMsg(final TalkMsgTO item) {
        // The key is assigned on the calling thread before scheduling, so the caller sees it at
        // once even if the database task is later skipped.
        if (item.getMsgKey() == null) {
            item.setMsgKey(CsMsgHelper.generateMsgKey());
        }
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                String [] params = new String[]{
                        "msgKey = ?",
                        item.getMsgKey()
                };
                // If a row with this key exists, updateAll overwrites every row with that key;
                // otherwise the message is inserted as a new row.
                List<TalkMsgTO> items = CsLitePal.where(params).find(TalkMsgTO.class);
                if (items == null || items.size() == 0) {
                    item.save();
                } else {
                    item.updateAll(params);
                }
            }
        });
    }

    /**
     * Deletes every stored row carrying the item's msgKey.
     */
    public static void deleteLocalMsg(final TalkMsgTO item) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                List<TalkMsgTO> items = CsLitePal.where("msgKey = ?", item.getMsgKey()).find(TalkMsgTO.class);
                // With no matching row, delete is called on the passed object itself, which only
                // acts if that object is already tied to a stored row.
                if (items == null || items.size() == 0) {
                    item.delete();
                } else {
                    for (TalkMsgTO talkMsgTO : items) {
                        talkMsgTO.delete();
                    }
                }
            }
        });
    }

    /**
     * Upserts each message of the list by msgId inside one pool task; the list is read on the pool
     * thread, so it should not be changed while the task is pending.
     */
    public static void saveMsgs(final List<TalkMsgTO> list) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                for (TalkMsgTO talkMsgTO : list) {
                    String [] params = new String[]{
                            "msgId = ?",
                            String.valueOf(talkMsgTO.getMsgId())
                    };
                    // Unlike saveAllMsgs there is no msgKey fallback here: a message with msgId 0
                    // matches every stored row whose msgId is 0.
                    List<TalkMsgTO> items = CsLitePal.where(params).find(TalkMsgTO.class);
                    if (items == null || items.size() == 0) {
                        talkMsgTO.save();
                    } else {
                        talkMsgTO.updateAll(params);
                    }
                }

            }
        });
    }

    /**
     * Single-message form of saveMsgs, with the same msgId-only matching.
     */
    public static void saveMsg(final TalkMsgTO msg) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                String [] params = new String[]{
                        "msgId = ?",
                        String.valueOf(msg.getMsgId())
                };
                List<TalkMsgTO> list = CsLitePal.where(params).find(TalkMsgTO.class);
                if (list == null || list.size() == 0) {
                    msg.save();
                } else {
                    msg.updateAll(params);
                }
            }
        });
    }

    /**
     * Reopens the database for the current role, then deletes every chat message created before
     * now; work orders, FAQs, translations and talk rows are left in place.
     */
    public static void clear(Context context) {
        init(context);
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                List<TalkMsgTO> talkMsgTOS = CsLitePal.where("createTime < ?", System.currentTimeMillis() + "").find(TalkMsgTO.class);
                if (talkMsgTOS != null && talkMsgTOS.size() > 0) {
                    for (TalkMsgTO talkMsgTO : talkMsgTOS) {
                        talkMsgTO.delete();
                    }
                }
            }
        });
    }

    /**
     * An id of 0 is ignored; otherwise all rows with that msgId are deleted.
     */
    public static void deleteMsg(final long msgId) {
        if (msgId == 0) {
            return;
        }
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                List<TalkMsgTO> talkMsgTOS = CsLitePal.where("msgId = ?", msgId + "").find(TalkMsgTO.class);
                if (talkMsgTOS != null && talkMsgTOS.size() > 0) {
                    for (TalkMsgTO talkMsgTO : talkMsgTOS) {
                        talkMsgTO.delete();
                    }
                }
            }
        });
    }

    /**
     * Uploads recent messages that never received a server id, picking the newest within per-type
     * limits, and records talkId as the current talk.
     */
    public static void uploadLocalMsg(final int talkId) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                List<TalkMsgTO> talkMsgTOS = getLatestLocalMsg();

                // Set before the empty check, so the talk id is updated even when there is nothing
                // to upload.
                CsSdkHelper.setTalkId(talkId);
                if (talkMsgTOS.size() == 0) {
                    return;
                }

                List<UploadMsgTO> uploadMsgTOList = new ArrayList<>();
                int voiceCount = 0, imgCount = 0, textCount = 0;
                // Walks from newest to oldest so that the caps keep the most recent messages of
                // each kind.
                for (int i = talkMsgTOS.size() - 1; i >= 0; i--) {
                    // Stops early once every cap is full: 5 messages of type 2, 1 of type 3 and 20
                    // of all other types.
                    if (voiceCount >= 5 && imgCount >= 1 && textCount >= 20) {
                        break;
                    }

                    TalkMsgTO talkMsgTO = talkMsgTOS.get(i);
                    int type = talkMsgTO.getType();
                    UploadMsgTO uploadMsgTO = UploadMsgTO.create(talkMsgTO);
                    if (type == 2) {
                        // Type 2 and type 3 messages need a non-null download URL; unlike
                        // doNotHaveDownUrl, an empty string still passes here.
                        if (voiceCount < 5 && talkMsgTO.getContentObj().getDownUrl() != null) {
                            uploadMsgTOList.add(uploadMsgTO);
                            voiceCount++;
                        }
                    } else if (type == 3) {
                        if (imgCount < 1 && talkMsgTO.getContentObj().getDownUrl() != null) {
                            uploadMsgTOList.add(uploadMsgTO);
                            imgCount++;
                        }
                    } else {
                        // text messages that are empty once emojis are replaced are skipped
                        if (textCount < 20 && (type != 1
                                || !TextUtils.isEmpty(CsEmojiHelper.replaceEmoji(talkMsgTO.getContentObj().getText())))) {
                            uploadMsgTOList.add(uploadMsgTO);
                            textCount++;
                        }
                    }
                }
                // Back to oldest-first order; for example, 30 qualifying text messages yield the
                // newest 20, sent in chronological order.
                Collections.reverse(uploadMsgTOList);
                // The response and any error are ignored, and the local rows are not changed after
                // uploading, so a later call can select the same rows again.
                DataHelper.uploadLocalMsg(talkId, uploadMsgTOList,
                        new Response.Listener<BaseTO>() {
                            @Override
                            public void onResponse(BaseTO response) {
                                // do nothing
                            }
                        },
                        new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // do nothing
                    }
                });
            }
        });
    }

    /**
     * Selects, oldest first, the local messages from the last hour (3600000 ms before now up to
     * now) with type at most 7, talkId 0, msgId 0 and status 1.
     */
    private static List<TalkMsgTO> getLatestLocalMsg() {
        long currentTimeMillis = System.currentTimeMillis();
        return CsLitePal.where(
                    "createTime <= ? and createTime >= ? and type<=? and "
                            + "talkId=0 and msgId=0 and status=?",
                    currentTimeMillis + "",
                    (currentTimeMillis - 3600000L) + "",
                    "7",
                    "1"
                ).order("createTime asc")
                .find(TalkMsgTO.class);
    }


    /**
     * Stamps talkId onto every stored message created up to now that has no talk yet; talkId 0 is
     * ignored.
     */
    public static void setTalkId(final int talkId) {
        if (talkId == 0) {
            return;
        }
        // This task is a plain Runnable, not a DBRunnable, so it has neither the null check on
        // sqLiteDatabase nor the catch around the work.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                List<TalkMsgTO> talkMsgTOS = CsLitePal.where("createTime <= ? and talkId=0",
                            System.currentTimeMillis() + ""
                        ).order("createTime asc")
                        .find(TalkMsgTO.class);
                for (TalkMsgTO talkMsgTO : talkMsgTOS) {
                    talkMsgTO.setTalkId(talkId);
                    // save on a row loaded from the database writes the new talkId back to that
                    // same row.
                    talkMsgTO.save();
                }
            }
        });
    }

    /**
     * Replaces the cached work-order list for one language; a null or empty list returns early and
     * keeps the existing cache.
     */
    public static void saveWorkOrderModules(final String language, final List<WorkOrderTO> items) {
        if (items == null || items.size() == 0) {
            return;
        }
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {

                try {
                    String[] params = new String[]{
                            "workOrderId != 0 and languageCode = ?",
                            language
                    };
                    // Existing rows for the language are removed first, so the lookup below only
                    // finds rows saved earlier in this loop, which happens when the list holds the
                    // same id twice.
                    CsLitePal.deleteAll(WorkOrderTO.class, params);
                    for (WorkOrderTO workOrderTO : items) {
                        // Checked on each item so that a closeDB during the loop stops further
                        // writes.
                        if (CsDbHelper.sqLiteDatabase == null) {
                            return;
                        }
                        workOrderTO.setLanguageCode(language);
                        String[] itemParams = new String[]{"workOrderId = ? and languageCode = ?"
                                        , workOrderTO.getWorkOrderTypeId() + "", workOrderTO.getLanguageCode()};
                        List<WorkOrderTO> list = CsLitePal.where(itemParams)
                                .find(WorkOrderTO.class);
                        if (list == null || list.size() == 0) {
                            workOrderTO.save();
                        } else {
                            workOrderTO.updateAll(itemParams);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failure the stored value under CsConstants.getWorkOrderTime() is
                    // reset to 0, but only when the SDK has an application.
                    if (CsSdkHelper.get().getApplication() != null) {
                        PrefUtil.getInstance().saveLong(CsConstants.getWorkOrderTime(), 0L);
                    }
                }
            }
        });
    }

    /**
     * Reads the cached work orders for one language and hands them to the callback on the pool
     * thread, not the UI thread; if the database is closed the callback is never called.
     */
    public static void getWorkOrderModules(final String language, final WorkOrderCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                List<WorkOrderTO> items = CsLitePal.where("workOrderId != 0 and languageCode = ?", language)
                        .find(WorkOrderTO.class);
                if (callback != null) {
                    callback.callback(items);
                }
            }
        });
    }

    /**
     * Removes rows of types 104, 106 and 107, plus every message whose id the server listed for
     * rollback; runs on the history task's thread.
     */
    private static void deleteInvalidMsg(EnterUIResultTO result) {
        deleteMsgByType(104);
        deleteMsgByType(106);
        deleteMsgByType(107);
        if (result != null && result.getRollbackMsgIds() != null) {
            for (Long id : result.getRollbackMsgIds()) {
                deleteMsgByMsgId(id);
            }
        }
    }

    private static void deleteMsgByType(int type) {
        List<TalkMsgTO> talkMsgTOS = CsLitePal.where("type = ?", type + "").find(TalkMsgTO.class);
        if (talkMsgTOS != null && talkMsgTOS.size() > 0) {
            for (TalkMsgTO talkMsgTO : talkMsgTOS) {
                talkMsgTO.delete();
            }
        }
    }

    /**
     * An id of 0 is skipped so it cannot match the local rows that have no server id yet.
     */
    private static void deleteMsgByMsgId(long msgId) {
        if (msgId == 0) {
            return;
        }
        List<TalkMsgTO> talkMsgTOS = CsLitePal.where("msgId = ?", msgId + "").find(TalkMsgTO.class);
        if (talkMsgTOS != null && talkMsgTOS.size() > 0) {
            for (TalkMsgTO talkMsgTO : talkMsgTOS) {
                talkMsgTO.delete();
            }
        }
    }

    /**
     * Appends the entries that start a conversation view to the loaded page, in place.
     */
    private static void addMoreMsg(List<TalkMsgTO> talkMsgTOS, EnterUIResultTO result) {

        boolean show = true;
        if (result != null) {
            List<TalkMsgTO> talkMsgTOList = result.getTalkMsgs();
            if (talkMsgTOList != null && talkMsgTOList.size() > 0) {
                // 添加离线消息
                CsMsgHelper.setWaiterInfo(talkMsgTOList);
                // The last flag is true only when the user is neither queued nor in an active
                // talk.
                CsMsgHelper.addOfflineMsg(talkMsgTOS,
                        talkMsgTOList,
                        !result.isQueueUp() && result.getTalkingId() == 0);
                // Once server messages were added, the default always-asks, notice and welcome
                // entries are suppressed in every branch below.
                show = false;
            }
        }
        // A queued user gets a queue entry with the wait count, and both the queued case and an
        // active talk initialise the client operator; only when neither holds do the defaults
        // appear.
        if (result != null) {
            if (result.isQueueUp()) {
                CsMsgHelper.addConnectServerQueueUp(talkMsgTOS, result.getWaitNumber());
                CsClientOperator.get().init();
            } else if (result.getTalkingId() != 0) {
                CsClientOperator.get().init();
            } else {
                if (show) {
                    CsMsgHelper.addAlwaysAsks(talkMsgTOS);
                    CsMsgHelper.addNotice(talkMsgTOS);
                    CsMsgHelper.addWelcome(talkMsgTOS);
                }
            }
        } else {
            // With no result at all, the defaults are always added, since show stays true.
            if (show) {
                CsMsgHelper.addAlwaysAsks(talkMsgTOS);
                CsMsgHelper.addNotice(talkMsgTOS);
                CsMsgHelper.addWelcome(talkMsgTOS);
            }
        }
    }

    /**
     * Runs saveAllMsgs off the main thread: from the main thread it goes to the pool, otherwise it
     * runs synchronously on the caller's thread; both paths bypass the DBRunnable guard.
     */
    public static void saveMsgsOnThread(final List<TalkMsgTO> items) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            ThreadPoolUtil.execute(new Runnable() {
                @Override
                public void run() {
                    saveAllMsgs(items);
                }
            });
        } else {
            saveAllMsgs(items);
        }
    }

    /**
     * Upserts each message by msgId, or by msgKey for messages without a server id.
     */
    private static void saveAllMsgs(List<TalkMsgTO> items) {
        for (TalkMsgTO talkMsgTO : items) {
            String [] params = new String[]{
                    "msgId = ?",
                    String.valueOf(talkMsgTO.getMsgId())
            };
            // Messages without a server id are matched by their local key instead; one without a key
            // gets its key first.
            if (talkMsgTO.getMsgId() == 0) {
                if (talkMsgTO.getMsgKey() == null) {
                    talkMsgTO.setMsgKey(CsMsgHelper.generateMsgKey());
                }
                params = new String[]{
                        "msgKey = ?",
                        talkMsgTO.getMsgKey()
                };
            }
            List<TalkMsgTO> talkMsgTOList = CsLitePal.where(params).find(TalkMsgTO.class);
            if (talkMsgTOList == null || talkMsgTOList.size() == 0) {
                // Only reachable with a null key when msgId is non-zero: msgId 55 with no key is
                // matched by id and, when new, gets a key just before insertion; msgId 0 already
                // has a key by this point.
                if (talkMsgTO.getMsgKey() == null) {
                    talkMsgTO.setMsgKey(CsMsgHelper.generateMsgKey());
                }
                talkMsgTO.save();
            } else {
                talkMsgTO.updateAll(params);
            }
        }
    }

    /**
     * Posts to the current game activity's UI thread and silently drops the runnable when there is
     * none.
     */
    private static void dealCallback(Runnable runnable) {
        Activity activity = CsSdkHelper.getGameActivity();
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Returns a cached translation for the message in the current game language if one exists,
     * otherwise hands the request to DataHelper.translateText; both go through the passed
     * activity's UI thread.
     */
    public static void translateText(final Activity activity,
                                     final long msgId,
                                     final String needTranslateText,
                                     final CsMsgCallback.TranslateTextCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                // The cache key is the message id plus the game language name, the same pair
                // saveTranslateText writes.
                String [] params = new String[] {
                        "msgId = ? and languageCode = ?",
                        msgId + "",
                        CsSdkHelper.getGameLanguage().getName()
                };
                final List<CsTranslateTO> list = CsLitePal.where(params).find(CsTranslateTO.class);
                if (list != null && list.size() > 0) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first matching row is used if several exist.
                            callback.onSuccess(list.get(0).getTranslateText());
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DataHelper.translateText(msgId, needTranslateText, callback);
                        }
                    });
                }

            }
        });
    }

    /**
     * Stores or updates the translation of one message for the current game language.
     */
    public static void saveTranslateText(final long msgId, final String translateText) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                String [] params = new String[] {
                        "msgId = ? and languageCode = ?",
                        msgId + "",
                        CsSdkHelper.getGameLanguage().getName()
                };
                List<CsTranslateTO> list = CsLitePal.where(params).find(CsTranslateTO.class);
                if (list == null || list.size() == 0) {
                    new CsTranslateTO(msgId,
                            CsSdkHelper.getGameLanguage().getName(),
                            translateText)
                            .save();
                } else {
                    // Only the translateText column is written, so other columns of the cached row
                    // keep their values.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("translateText", translateText);
                    String [] params2 = new String[] {
                            "msgId = ? and languageCode = ?",
                            msgId + "",
                            CsSdkHelper.getGameLanguage().getName()
                    };
                    CsLitePal.updateAll(CsTranslateTO.class, contentValues, params2);
                }
            }
        });
    }

    /**
     * Replaces the cached FAQ list for one language in the same delete-then-upsert way as
     * saveWorkOrderModules; a null or empty list keeps the existing cache.
     */
    public static void saveAllFaq(final String language, final List<SimpleFaqTO> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                String[] params = new String[]{
                        "faqId != 0 and language = ?",
                        language
                };
                // Removes this language's FAQs first; the per-item lookup below then only finds
                // duplicates within the same list.
                CsLitePal.deleteAll(SimpleFaqTO.class, params);
                for (SimpleFaqTO simpleFaqTO : list) {
                    simpleFaqTO.setLanguage(language);
                    String[] params2 = new String[]{
                            "faqId = ? and language = ?",
                            simpleFaqTO.getFaqId() + "",
                            language
                    };
                    List<SimpleFaqTO> faqTOS = CsLitePal.where(params2).find(SimpleFaqTO.class);
                    if (faqTOS == null || faqTOS.size() == 0) {
                        simpleFaqTO.save();
                    } else {
                        simpleFaqTO.updateAll(params2);
                    }
                }
            }
        });
    }

    /**
     * Returns cached FAQs of every language on the pool thread; there is no language filter and no
     * callback when the database is closed.
     */
    public static void getAllFaq(final AllFaqCallback callback) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                List<SimpleFaqTO> list = CsLitePal.where("faqId != 0").find(SimpleFaqTO.class);
                if (callback != null) {
                    callback.callback(list);
                }
            }
        });
    }

    /**
     * Inserts the talk, or updates every row with the same talkId; SQLite treats "==" like "=".
     */
    public static void saveTalk(final TalkTO talk) {
        ThreadPoolUtil.execute(new DBRunnable() {
            @Override
            public void realRun() {
                String[] params = new String[] {
                        "talkId == ?",
                        String.valueOf(talk.getTalkId())
                };
                List<TalkTO> list = CsLitePal.where(params).find(TalkTO.class);
                if (list != null && list.size() != 0) {
                    talk.updateAll(params);
                } else {
                    talk.save();
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread without the DBRunnable guard, and never returns
     * null: when no row exists it returns a new, unsaved TalkTO carrying talkId.
     */
    public static TalkTO getTalkByTalkId(int talkId) {
        TalkTO talkTO = CsLitePal.where("talkId == ?", String.valueOf(talkId)).findFirst(TalkTO.class);
        if (talkTO == null) {
            talkTO = new TalkTO();
            talkTO.setTalkId(talkId);
        }
        return talkTO;
    }

    /**
     * Closes the shared handle and clears it, after which pending and future DBRunnable tasks
     * return without touching the database until init runs again.
     */
    public static void closeDB() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
            sqLiteDatabase = null;
        }
    }

    /**
     * Base for pool tasks that need the database: skips the work when no database is open and logs
     * any exception so the pool thread carries on.
     */
    private abstract static class DBRunnable implements Runnable {

        @Override
        public void run() {
            // The handle is only checked when the task starts; a closeDB during realRun is not
            // detected here.
            if (sqLiteDatabase == null) {
                return;
            }
            try {
                realRun();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds the task's database work; it runs on a pool thread.
         */
        public abstract void realRun();
    }

    /**
     * Receives cached work orders on the pool thread that ran the query.
     */
    public interface WorkOrderCallback {
        void callback(List<WorkOrderTO> item);
    }

    /**
     * Receives cached FAQs on the pool thread that ran the query.
     */
    public interface AllFaqCallback {
        void callback(List<SimpleFaqTO> item);
    }
}
