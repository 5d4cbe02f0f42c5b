/*
 * Installs itself as the default uncaught exception handler and, on a crash, appends a header line
 * and the stack trace to a log file in the app's private files folder, then passes the exception
 * to the handler that was installed before it. init must run first to capture the context and that
 * previous handler. AppUtils.readLog reads the same file through getLogFile.
 */
package com.TelnoDex.WuSe.utils;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把异常堆栈追加写入应用私有目录下的 crash.log，
 * 再交给原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String LOG_NAME = "crash.log";

	private static CrashHandler instance;

	private Context mContext;
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check a second init would store this object as the previous handler, and
		// uncaughtException would call itself without end.
		if (current != this) {
			mDefaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Logging comes first because the previous handler may end the process.
		saveCrashInfo(thread, ex);
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/** 崩溃日志文件 */
	static File getLogFile(Context context) {
		return new File(context.getFilesDir(), LOG_NAME);
	}

	private void saveCrashInfo(Thread thread, Throwable ex) {
		if (mContext == null) {
			return;
		}
		PrintWriter pw = null;
		try {
			// Append mode keeps earlier crashes, so the file grows with each one.
			pw = new PrintWriter(new FileWriter(getLogFile(mContext), true));
			// The header carries local time, thread name, device model and SDK level.
			pw.println("---- "
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
					+ " thread=" + thread.getName() + " model=" + Build.MODEL
					+ " sdk=" + Build.VERSION.SDK_INT);
			ex.printStackTrace(pw);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (pw != null) {
				pw.close();
			}
		}
	}
}
