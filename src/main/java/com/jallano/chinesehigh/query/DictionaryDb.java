/*
 * Wraps a read-write SQLite dictionary file. open sets the path and context and tries to open the
 * file, lookup fetches the explanation for one character, and close releases the handle. open must
 * run before lookup, because lookup uses the stored context to report a missing database.
 */
package com.jallano.chinesehigh.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.io.File;

public final class DictionaryDb {

    /**
     * This field is static, so every instance shares the directory last set by open.
     */
    public static String dictPath = "";

    private Context context = null;

    private SQLiteDatabase database = null;

    public final QueryResult lookup(final String word) {
        QueryResult result = null;
        if (database == null) {
            // Depends on open() having set context. lookup runs on a worker thread, so the toast is
            // shown from the main thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getResources().getString(R.string.db_open_failed), 200).show());
        } else {
            String sql = "select * from word where zi=?";
            Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(word)});
            // When several rows match, each pass overwrites explain, so the last row's text is
            // kept. When no row matches, result stays null.
            if (cursor != null && cursor.getCount() != 0) {
                cursor.moveToFirst();
                result = new QueryResult();
                do {
                    result.setExplain(cursor.getString(cursor.getColumnIndex("explain")));
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public final void close() {
        if (database != null) {
            database.close();
        }
    }

    public final void open(final Context context) {
        dictPath = Constants.dbDir;
        this.context = context;
        String dbFile = dictPath + "/" + "chinese_high_dict.db";
        try {
            database = SQLiteDatabase.openDatabase(dbFile, null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            File file = new File(dbFile);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
