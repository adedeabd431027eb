/*
 * Installs itself as the process-wide default handler for uncaught exceptions on the first init,
 * keeping the previous handler. On a crash it logs one line and queues the stack trace to be
 * written to a file on a single background thread. It then waits one second, passes the crash to
 * the previous handler, and kills the process. Files go to a hidden folder on external storage, or
 * to the app's external files dir when that folder cannot be written.
 */
package io.fennemex.oversea.datacoll.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Crash处理，拦截UncaughtException异常
 *
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private volatile static CrashHandler sInstance;

	private SimpleDateFormat mSimpleDateFormat;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private ExecutorService mExecutorService;
	private Context mContext;

	private CrashHandler(Context context) {
		mSimpleDateFormat = new SimpleDateFormat("");
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		mExecutorService = Executors.newSingleThreadExecutor();
		// The old handler is read before this replaces it, so crashes still reach it afterwards.
		Thread.setDefaultUncaughtExceptionHandler(this);
		mContext = context;
	}

	/**
	 * Double-checked locking on a volatile field makes only the first call construct the handler;
	 * later calls return it and ignore their context.
	 */
	public static CrashHandler init(Context context) {
		if (sInstance == null) {
			synchronized (CrashHandler.class) {
				if (sInstance == null) {
					sInstance = new CrashHandler(context);
				}
			}
		}
		return sInstance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		LogUtil.e("crashHandler", "thread = " + thread.getName() + ", msg = " + throwable.getLocalizedMessage());
		handleException(throwable);
		try {
			// The file write is asynchronous, and this sleep is the only wait for it; a write
			// taking longer than one second may be cut off by the exit.
			Thread.sleep(1000L);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		} finally {
			// Placed in finally so the previous handler and the exit run even if the sleep is
			// interrupted.
			mDefaultHandler.uncaughtException(thread, throwable);
			exit();
		}
	}

	private void handleException(final Throwable ex) {
		if (ex == null) {
			return;
		}
		mExecutorService.execute(new Runnable() {

			@Override
			public void run() {
				String stackTrace = Log.getStackTraceString(ex);
				try {
					String crashLogsDir = getCrashLogsDir();
					if (crashLogsDir != null) {
						String fileName = "" + mSimpleDateFormat.format(new Date()) + ".log";
						try (FileOutputStream fileOutputStream = new FileOutputStream(crashLogsDir + "/" + fileName)) {
							// Each crash opens a new file without append and writes the trace in
							// the platform default charset.
							fileOutputStream.write(stackTrace.getBytes());
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 返回Crash Log的路径
			 */
			private String getCrashLogsDir() {
				String path = null;
				// Returns null when external storage is not mounted, and then no log file is
				// written.
				boolean mounted = "mounted".equals(Environment.getExternalStorageState());
				if (mounted) {
					// SD卡存在的时候， 保存 在SD卡的根目录的".fennemex/crashLogs"目录中
					String crashLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.fennemex/crashLogs";
					File crashLogDir = new File(crashLogPath);
					if (!crashLogDir.exists()) {
						crashLogDir.mkdirs();
					}
					if (!crashLogDir.exists() || !crashLogDir.canWrite()) {
						// 目录不可用的时候， 保存 在APP内的"crashLogs"目录中
						crashLogDir = mContext.getExternalFilesDir("crashLogs");
					}
					if (crashLogDir != null) {
						path = crashLogDir.getAbsolutePath();
					}
				}

				return path;
			}
		});
	}

	private void exit() {
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
