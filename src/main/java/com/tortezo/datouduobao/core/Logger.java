/*
 * Static logger that filters messages by level, prefixes them with the caller's file name and
 * writes them to logcat. It also writes to a file while a writer is open. Uncaught exceptions
 * become a crash report sent to logcat, the log file and a separate timestamped text file. Old
 * text files in the log directory are then pruned.
 */
package com.tortezo.datouduobao.core;

import android.util.Log;

import com.tortezo.datouduobao.plugins.AppGlobals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The logger
 */
public final class Logger {
	
	private static LogLevel logLevel = LogLevel.Verbose;
	/**
	 * Indexed by LogLevel ordinal, so its order must match the enum's.
	 */
	private static String[] levelPrefixes = { "N", "E", "W", "I", "D", "V" };
	private static String defaultTag = "liberty";
	private static long rotateBytes = Long.MAX_VALUE;
	/**
	 * Age in milliseconds past which saved .txt files are deleted. With this default, none ever
	 * exceeds it.
	 */
	private static long preserveMillis = Long.MAX_VALUE;
	/**
	 * Used for file log lines and crash file names, giving month, day, hour 1-24, minutes, seconds
	 * and milliseconds.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MMdd_kkmmss.SSS", Locale.getDefault());
	private static FileWriter logWriter = null;
	private static File logDir = null;
	public static boolean enabled = false;
	

	public static final String describeSettings() {
		StringBuilder builder = new StringBuilder();
		builder.append("{");
		builder.append("logLevel=").append(logLevel).append(",");
		builder.append("logRotateBytes=").append(rotateBytes).append(",");
		// Milliseconds are divided down to whole hours, e.g. 7200000 gives 2.
		builder.append("logPreserveHours=").append(preserveMillis/1000/60/60);
		builder.append("}");
		return builder.toString();
	}
	
	public static final void error(String format, Object... args) {
		// A message passes when its level's ordinal is at most the configured one, and with the
		// default Verbose every level passes.
		if (LogLevel.Error.ordinal() <= logLevel.ordinal()) {
			log(true, LogLevel.Error, format, args);
		}
	}

	public static final void info(String format, Object... args) {
		if (LogLevel.Info.ordinal() <= logLevel.ordinal()) {
			log(true, LogLevel.Info, format, args);
		}
	}

	public static final void debug(String format, Object... args) {
		if (LogLevel.Debug.ordinal() <= logLevel.ordinal()) {
			log(true, LogLevel.Debug, format, args);
		}
	}

	public static final void verbose(String format, Object... args) {
		if (LogLevel.Verbose.ordinal() <= logLevel.ordinal()) {
			log(true, LogLevel.Verbose, format, args);
		}
	}

	private static final void log(boolean writeFile, LogLevel level,
			String format, Object... args) {
		// A fixed stack index is taken as the caller, so adding or removing a frame between the
		// caller and here shifts which frame is reported.
		StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
		String file = caller.getFileName();
		// Names longer than five characters lose their last five, taken to be the extension, e.g.
		// "Logger.java" becomes "Logger".
		if (file.length() > 5) {
			file = file.substring(0, file.length() - ".java".length());
		}
		String finalMsg = null;
		// A bad format, such as one with too few arguments, logs the exception's message instead
		// of throwing to the caller.
		try {
			finalMsg = file + ": " + String.format(format, args);
		} catch (Exception ex) {
			finalMsg = file + ": " + ex.getMessage();
		}
		writeLogcat(level, defaultTag, finalMsg);
		if (writeFile && null != logWriter) {
			writeFile(level, defaultTag, finalMsg);
		}
	}

	/**
	 * The None level maps to no logcat call.
	 */
	private static final void writeLogcat(LogLevel level, String tag, String msg) {
		switch (level) {
		case Error:
			Log.e(tag, msg);
			break;
		case Warning:
			Log.w(tag, msg);
			break;
		case Info:
			Log.i(tag, msg);
			break;
		case Debug:
			Log.d(tag, msg);
			break;
		case Verbose:
			Log.v(tag, msg);
			break;
		default:
			break;
		}
	}

	private static final void writeFile(LogLevel level, String tag, String msg) {
		String date = dateFormat.format(new Date());
		// getStackElement(2) looks two frames further up than getCaller. Lines end with CRLF, e.g.
		// "E/Logger: msg[Class::method(File.java:12)]" after the timestamp.
		String elem = formatElement(getStackElement(2));
		String finalMsg = date + " " + levelPrefixes[level.ordinal()] + "/" + msg
			+ "[" + elem + "]\r\n";
		try {
			if (null != logWriter) {
				logWriter.write(finalMsg);
				logWriter.flush();
			}
		} catch (IOException ex) {
			// After an IO failure the writer is dropped, so file logging stops until a writer is
			// set again.
			logWriter = null;
		}
	}
	
	/**
	 * Runs only when Error passes the level filter. Unlike log, it writes the crash file too.
	 */
	public static final void logUncaughtException(Thread t, Throwable e) {
		if (LogLevel.Error.ordinal() <= logLevel.ordinal()) {
			String msg = buildCrashReport(t, e);
			writeLogcat(LogLevel.Error, defaultTag, msg);
			writeFile(LogLevel.Error, defaultTag, msg);
			saveCrashLog(msg);
		}
	}

	private static final void saveCrashLog(String msg) {
		// Quietly does nothing without an available SD card or a log directory.
		if (!DensityUtil.isSdCardAvailable()) return;
		
		Date now = new Date();
		String suffix = dateFormat.format(now);
		if (logDir == null) return;
		// Named from the crash prefix and the current time in dateFormat's pattern, with a .txt
		// suffix.
		String filepath = logDir.getAbsolutePath() + File.separator + AppGlobals.getCrashLogPrefix() + "_"+suffix+".txt"; 
		File finalFile = new File(filepath);
		try {
			finalFile.createNewFile();
			FileWriter writer = new FileWriter(finalFile, true);
			writer.write(msg);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			Log.e(defaultTag, filepath, e);
			return;
		}
		// remove outdated log file
		long expiredTime = System.currentTimeMillis();
		File[] files = logDir.listFiles();
		for (File f : files) {
			if (f.getName().endsWith(".txt")) {
				// Only .txt files are aged, so with preserveMillis at Long.MAX_VALUE nothing is
				// ever deleted.
				if (expiredTime - f.lastModified() > preserveMillis) {
					f.delete();
				}
			}
		}
	}
	
	/**
	 * Uses the same fixed index as log, so the frame it returns depends on how many frames lie
	 * between the caller and here.
	 */
	public static final StackTraceElement getCaller() {
		return Thread.currentThread().getStackTrace()[4];
	}
	
	/**
	 * deep counts extra frames beyond getCaller's fixed index.
	 */
	public static final StackTraceElement getStackElement(int deep) {
		return Thread.currentThread().getStackTrace()[deep+4];
	}
	
	public static final String formatElement(StackTraceElement it) {
		String clazz = it.getClassName();
		int index = clazz.lastIndexOf('.');
		if (index >= 0)
			clazz = clazz.substring(index + 1);
		return clazz + "::" + it.getMethodName() + "("
				+ it.getFileName() + ":"
				+ it.getLineNumber() + ")";
	}

	/**
	 * The report holds the thread id and name, the exception message, then the printed trace of
	 * the exception followed by each of its causes in turn.
	 */
	public static final String buildCrashReport(Thread t, Throwable e) {
		StringBuilder sb = new StringBuilder("Unhandled Exception In Thread :");
		sb.append("id=").append(t.getId()).append(",");
		sb.append("name=").append(t.getName()).append("\n");
		sb.append("exception=").append(e.getMessage()).append("\n");
		sb.append("Exception stacktaces : \n");
		StringWriter sbuffer = new StringWriter();
		PrintWriter writer = new PrintWriter(sbuffer);
		e.printStackTrace(writer);
		Throwable t2 = e.getCause();
		while (t2 != null) {
			t2.printStackTrace(writer);
			t2 = t2.getCause();
		}
		writer.close();
		sb.append(sbuffer.toString());
		return sb.toString();
	}
	
	/**
	 * On failure it logs the caller's location at error level. It throws only when debug is
	 * enabled, otherwise it returns false so callers can branch.
	 */
	public static final boolean assertTrue(boolean x) {
		if (!x) {
			Logger.error(defaultTag + "Assert failed! "+ formatElement(getCaller()));
			if(AppGlobals.isDebugEnabled()) {
				throw new RuntimeException();
			}
		}
		return x;
	}

}
