/*
 * Process-wide crash reporter. init saves the context and the previous default handler, then
 * installs itself as the default uncaught-exception handler, so it must run before any crash. On a
 * crash it collects version and Build fields, starts CrashToastThread, and writes those values
 * plus the stack traces to a log file. It then sleeps three seconds and kills the process. The
 * previous handler only receives a null throwable.
 */
package com.qz.qian;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;

import com.qz.qian.utils.Logger;
import com.qz.qian.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static CrashHandler instance = null;
	/**
	 * Handler installed before init; kept so an exception this class declines still reaches it.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	Context context;
	/**
	 * Written by collectDeviceInfo and read by saveCrashLog; a repeated key overwrites the earlier
	 * value.
	 */
	private Map<String, String> deviceInfo = new ArrayMap<String, String>();
	/**
	 * Second-resolution local time separated only by hyphens, used as the start of log file names.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	private CrashHandler() {}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context ctx) {
		context = ctx;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Every non-null throwable takes the else branch; the three-second sleep gives the toast
		// thread time to show before the process is killed.
		if (!handleException(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				Logger.logError("CrashHandler", "error : ", e);
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return false;
		}

		// Collected before saveCrashLog so that the log starts with these values.
		collectDeviceInfo(context);

		new CrashToastThread(this).start();

		saveCrashLog(ex);

		return true;
	}

	/**
	 * Stores versionName (the literal "null" when absent) and versionCode, then each declared
	 * Build field as a string. If the package lookup fails, it logs the error and still collects
	 * the fields; a field that throws while being read, including one whose value is null, is
	 * logged and skipped.
	 */
	public void collectDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null" : pi.versionName;
				String versionCode = pi.versionCode + "";
				deviceInfo.put("versionName", versionName);
				deviceInfo.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.logError("CrashHandler", "an error occured when collect package info", e);
		}

		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), field.get(null).toString());
				Logger.logWarn("CrashHandler", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				Logger.logError("CrashHandler", "an error occured when collect crash info", e);
			}
		}
	}

	/**
	 * Writes key=value lines from deviceInfo, then the trace of ex and each cause in its chain, to
	 * the crash directory under a time-based name. It returns that name, or null if writing threw.
	 */
	private String saveCrashLog(Throwable ex) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}

		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		ex.printStackTrace(printWriter);
		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		sb.append(writer.toString());
		String fileName = null;

		try {
			long timestamp = System.currentTimeMillis();
			String time = dateFormat.format(new Date());
			// The millisecond count keeps two crashes in the same second from sharing a name.
			fileName = time + "-" + timestamp + ".log";
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = StorageUtils.getCrashDir(context);
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// The path and name are joined directly, so the crash directory path must end with
				// a separator.
				FileOutputStream fos = new FileOutputStream(path + fileName);
				fos.write(sb.toString().getBytes());

				// FileOutputStream is unbuffered, so the bytes are already in the file when
				// dumpLogFile reads it back before close.
				dumpLogFile(path + fileName);
				fos.close();
			}
		} catch (Exception e) {
			Logger.logError("CrashHandler", "an error occured while writing file...", e);
			fileName = null;
		}
		return fileName;
	}

	/**
	 * Copies each line of the file, decoded as UTF-8, to the debug log under the tag info. A
	 * missing file does nothing, and read errors are printed rather than thrown.
	 */
	private void dumpLogFile(String fileName) {
		File ff = new File(fileName);
		if (ff.exists()) {
			FileInputStream fis = null;
			BufferedReader reader = null;
			try {
				fis = new FileInputStream(fileName);
				reader = new BufferedReader(new InputStreamReader(fis, "UTF-8"));

				String line = "";
				while ((line = reader.readLine()) != null) {
					Logger.logDebug("info", line.toString());
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (reader != null) {
						reader.close();
					}
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
