/*
 * Buffers log lines in memory and appends them in batches to a per-day file named
 * log<yyyy-MM-dd>.log in the app's external cache directory. The constructor finds that directory
 * and removes old files. flush() then swaps out the shared list and writes the detached batch
 * through an Okio appending sink. If no external cache directory exists, logDir stays null and no
 * file path is computed.
 */
package app.logging;

import android.text.format.DateFormat;

import com.cloud.common.base.BaseApplication;

import okio.BufferedSink;
import okio.Okio;

import java.io.File;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class FileLogger {
	public static FileLogger instance = new FileLogger();

	public String logDir;
	public String logFilePath;
	public LinkedList<String> logs = new LinkedList<String>();

	public FileLogger() {
		File cacheDir = BaseApplication.instance.getExternalCacheDir();
		if (cacheDir != null) {
			logDir = cacheDir.getAbsolutePath();
			logFilePath = MessageFormat.format("{0}{1}log{2}.log", logDir, File.separator, DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString());

			// delete files last modified more than 7 days ago
			Calendar calendar = Calendar.getInstance();
			// Every entry in the cache directory is checked, not only log files, and a failed
			// delete is ignored.
			calendar.add(Calendar.DAY_OF_YEAR, -7);
			long weekAgo = calendar.getTimeInMillis();
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					if (f.lastModified() < weekAgo) {
						f.delete();
					}
				}
			}
		}
	}

	public final void flush() {
		// Nothing is written until at least 20 lines are queued; smaller batches stay in memory
		// for a later call.
		if (logs.size() >= 20) {
			List<String> copyLogs = logs;
			logs = new LinkedList<String>();

			if (copyLogs != null && !copyLogs.isEmpty()) {
				try {
					if (logDir != null) {
						// The path is recomputed on each write, so lines flushed after midnight go
						// into the new day's file.
						logFilePath = MessageFormat.format("{0}{1}log{2}.log", logDir, File.separator, DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString());
					}
					File logFile = new File(instance.logFilePath);

					boolean isExist = logFile.exists();
					if (!isExist) {
						File parent = logFile.getParentFile();
						if (parent != null) {
							if (!parent.exists()) {
								parent.mkdirs();
							}

							if (!logFile.exists()) {
								isExist = logFile.createNewFile();
							}
						}
					}

					if (isExist) {
						BufferedSink sink = Okio.buffer(Okio.appendingSink(logFile));
						for (String line : copyLogs) {
							sink.writeUtf8(line);
							sink.writeUtf8("\n");
						}
						sink.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
