/*
 * Static file and storage helpers: percent and free-space text for display, server rotation,
 * recursive directory copy and delete, and entry counting. copyDirectory walks the tree and hands
 * each regular file to the private copyFile; deleteRecursively walks it the same way. copyFile,
 * getFreeSpaceText and countFiles catch exceptions and report them as false, an empty string or 0.
 */
package com.jallano.chinesehigh.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件帮助类
 * */
public final class FileUtils {

	/**
	 * 转换百分比
	 */
	public static String getPercent(long currentSize, long totalSize) {
		int tempPercent = (int) ((((float) currentSize) / totalSize) * 100);
		// Capped at 99 so a finished size never shows 100%: 200 of 200 gives 99%, 50 of 200 gives
		// 25%; values past the total are not capped, so 300 of 200 gives 150%.
		if (tempPercent == 100) {
			tempPercent = 99;
		}
		return tempPercent + "%";
	}

	/**
	 * 文件所在存储空间的可用空间
	 */
	public static String getFreeSpaceText(String filepath) {
		String sizeTxt = "";
		try {
			StatFs sf = new StatFs(filepath);
			// The long cast applies before the multiply, so large volumes do not overflow int.
			long sizeNum = (long) sf.getAvailableBlocks() * sf.getBlockSize() / 1024 / 1024; // M为单位
			// Up to 1024 MiB is shown in M, and above that in G with one decimal: 1536 becomes 1.5
			// G.
			if (sizeNum <= 1024) {
				sizeTxt = "[ 剩余" + sizeNum + " M ]";
			} else {
				DecimalFormat df = new DecimalFormat("#.0");
				sizeTxt = "[ 剩余" + df.format((float) sizeNum / 1024) + " G ]";
			}
		} catch (Exception e) {
		}
		// Empty if any step above throws.
		return sizeTxt;
	}

	public static void switchServer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(Constants.prefsName, Context.MODE_PRIVATE);
		// Moves to the next of four fixed addresses in order; the last one, or any unrecognised
		// value, wraps to the first.
		if (Constants.serverUrl.equals("http://203.0.113.1:8080")) {
			Constants.serverUrl = "http://203.0.113.2:8080";
		} else if (Constants.serverUrl.equals("http://203.0.113.2:8080")) {
			Constants.serverUrl = "http://203.0.113.3:8080";
		} else if (Constants.serverUrl.equals("http://203.0.113.3:8080")) {
			Constants.serverUrl = "http://server.example:8080";
		} else {
			Constants.serverUrl = "http://203.0.113.1:8080";
		}
		// commit writes the preference synchronously before returning.
		prefs.edit().putString(Constants.serverUrlKey, Constants.serverUrl).commit();
	}

	/**
	 * targetDir should end with a separator, since subdirectory targets are built by appending
	 * names. Returns false for a missing or unlistable source or the first failed file copy;
	 * subdirectory results do not change the return value.
	 */
	public static boolean copyDirectory(String sourceDir, String targetDir) {
		boolean result = false;
		File file = new File(sourceDir);
		File[] listFiles = file.listFiles();
		if (file.exists() && listFiles != null) {
			File targetFile = new File(targetDir);
			if (!targetFile.exists()) {
				targetFile.mkdirs();
			}

			for (int i = 0; i < listFiles.length; i++) {
				// Subdirectories recurse with both paths ending in a separator.
				if (listFiles[i].isDirectory()) {
					copyDirectory(listFiles[i].getPath() + File.separator, targetDir + listFiles[i].getName() + File.separator);
				} else {
					boolean copyResult = copyFile(listFiles[i].getPath(), targetDir + File.separator + listFiles[i].getName());
					if (!copyResult) {
						return result;
					}
				}
			}
			result = true;
		}
		return result;
	}

	public static void deleteRecursively(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] listFiles = file.listFiles();
			// A directory is removed only when it lists as empty; for a non-empty one, this call
			// deletes the contents and leaves the now-empty directory in place.
			if (listFiles == null || listFiles.length == 0) {
				file.delete();
			} else {
				for (int i = 0; i < listFiles.length; i++) {
					deleteRecursively(listFiles[i].getAbsolutePath());
				}
			}
		}
	}

	private static boolean copyFile(String sourcePath, String targetPath) {
		boolean result = false;
		File targetFile = new File(targetPath);
		if (!targetFile.exists()) {
			// The parent folder is taken up to the last '/', so targetPath must contain one, or
			// substring throws.
			String folderPath = targetPath.substring(0, targetPath.lastIndexOf("/"));
			File folder = new File(folderPath);
			folder.mkdirs();
		}
		try (InputStream inputStream = new FileInputStream(sourcePath);
				OutputStream outputStream = new FileOutputStream(targetPath)) {
			byte[] buffer = new byte[1024];
			int length;
			while ((length = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, length);
			}
		} catch (Exception e) {
			return result;
		}
		return true;
	}

	public static int countFiles(String dir) {
		int result = 0;
		try {
			File file = new File(dir);
			if (file.exists() && file.isDirectory() && file.listFiles() != null) {
				// Counts direct entries only, files and subdirectories alike; a missing path or a
				// non-directory gives 0.
				result = file.listFiles().length;
			}
		} catch (Exception e) {
		}
		return result;
	}
}
