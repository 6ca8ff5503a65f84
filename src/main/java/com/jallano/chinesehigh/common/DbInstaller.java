/*
 * Installs database files bundled as raw resources by copying them into Constants.dbDir, which
 * must be set first. Each copy is skipped when its target already holds at least 100000 bytes; a
 * smaller file is replaced, so a short copy is redone on the next call. The methods are
 * synchronized static, so concurrent calls share one class lock and run one at a time.
 */
package com.jallano.chinesehigh.common;

import android.content.Context;

import com.jallano.chinesehigh.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class DbInstaller {
	/**
	 * 拷贝练习用数据库
	 */
	public synchronized static void copyPracticeDb(Context context) {
		String dataBaseFile = Constants.dbDir + "/chinese_high_practice04.db";
		File db = new File(Constants.dbDir);
		// mkdir creates only the last level, so the parent of dbDir must already exist; a freshly
		// made directory holds no file, so the size check is skipped.
		if (!db.exists()) {
			db.mkdir();
		} else {
			File dbFile = new File(dataBaseFile);
			if (dbFile.exists()) {
				// Size is the only test of a good install: a 99999-byte file is deleted and
				// recopied, while a 100000-byte one is kept.
				if (dbFile.length() >= 100000) {
					return;
				} else {
					dbFile.delete();
				}
			}
		}

		InputStream inputStream = context.getResources().openRawResource(R.raw.chinese_high_practice04);
		OutputStream outputStream = null;

		// Copy errors are printed and a part-written file is deleted, so it is not kept as installed
		// and the next start copies it again. Both streams are closed in finally either way.
		try {
			outputStream = new FileOutputStream(dataBaseFile);
			int count;
			byte[] buffer = new byte[2048];
			// read returns -1 at the end of the resource, ending the loop; each pass writes only
			// the count bytes actually read.
			while ((count = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, count);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(dataBaseFile).delete();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
			}
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}
	
	/**
	 * 拷贝成语字典用数据库
	 */
	public synchronized static void copyIdiomDb(Context context) {
		String dataBaseFile = Constants.dbDir + "/idiom_db_part.db";
		File db = new File(Constants.dbDir);
		if (!db.exists()) {
			db.mkdir();
		} else {
			File dbFile = new File(dataBaseFile);
			if (dbFile.exists()) {
				if (dbFile.length() >= 100000) {
					return;
				} else {
					dbFile.delete();
				}
			}
		}

		InputStream inputStream = context.getResources().openRawResource(R.raw.idiom_db_part);
		OutputStream outputStream = null;

		try {
			outputStream = new FileOutputStream(dataBaseFile);
			int count;
			// Same copy as copyPracticeDb with a 1024-byte buffer, which changes only the number
			// of passes.
			byte[] buffer = new byte[1024];
			while ((count = inputStream.read(buffer)) > 0) {
				outputStream.write(buffer, 0, count);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			new File(dataBaseFile).delete();
		} finally {
			try {
				if (outputStream != null) {
					outputStream.flush();
					outputStream.close();
				}
			} catch (IOException e) {
			}
			try {
				inputStream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 拷贝汉字字典用数据库, kept like the two above once it is 100000 bytes or more.
	 */
	public synchronized static void copyDictDb(Context context) {
		File dbFile = new File(Constants.dbDir + "/chinese_high_dict.db");
		// Its result is ignored; if the directory already exists, mkdir just returns false.
		new File(Constants.dbDir).mkdir();
		// length() is 0 for a missing file, so an absent database falls through to the copy just
		// like a short one.
		if (dbFile.length() >= 100000) {
			return;
		}
		// Opening FileOutputStream truncates any short file left behind, so no separate delete is
		// needed; both streams close automatically.
		try (InputStream in = context.getResources().openRawResource(R.raw.chinese_high_dict);
				OutputStream out = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[2048];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// A partial file that already passed 100000 bytes would otherwise be kept as
			// installed.
			dbFile.delete();
		}
	}
}
