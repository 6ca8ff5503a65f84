/*
 * Reads the local idiom SQLite file. init opens it on the main thread and keeps the context for
 * later toasts. The two lookups, called from worker threads, query the idiomtable table and copy
 * cursor columns 1 onward into IdiomBean objects. The prefix lookup fills only idiom and pinyin
 * and returns a list of beans. The exact lookup fills all sixteen fields of one bean.
 */
package com.jallano.chinesehigh.idiom;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.io.File;
import java.util.ArrayList;

/**
 * 成语数据库访问类
 *
 */
public final class IdiomDatabase {

    private Context context = null;
    private SQLiteDatabase database = null;

    /**
     * 查询以指定字符串开头的成语。
     *
     * @param query 查询的成语
     * @return 成语记录列表，没有结果时返回null
     */
    public final ArrayList findIdiomsByPrefix(String query) {
        // 如果数据库没有被成功打开
        if (database == null) {
            // A null database means init failed. The caller gets null, the same as no match. The
            // query runs on a worker thread, so the toast is shown from the main thread.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getResources().getString(R.string.db_open_failed), 200).show());
            return null;
        }

        Cursor cursor;
        ArrayList results = new ArrayList();

        // The pattern is the input followed by %, so 一心 matches 一心一意. distinct=true drops
        // duplicate rows. Any % or _ in the input also acts as a LIKE wildcard.
        cursor = database.query(true, "idiomtable", null, "idiom like ?", new String[] { query + "%" }, null,
                null, null, null);

        // No rows gives null rather than an empty list, and the cursor is still closed on this
        // path.
        if (cursor == null || cursor.getCount() == 0
                || cursor.moveToFirst() == false) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        // A do-while fits because moveToFirst has already placed the cursor on the first row.
        do {
            IdiomBean bean = new IdiomBean();

            bean.setIdiom(cursor.getString(1));
            bean.setPinyin(cursor.getString(2));

            results.add(bean);
        } while (cursor.moveToNext());

        cursor.close();

        return results;
    }

    /**
     * 查询指定的成语，返回结果将包含该成语的所有信息。
     *
     * @param query 查询的成语
     * @return 该成语的记录，没有结果时返回null
     */
    public final IdiomBean findIdiom(String query) {
        // 如果数据库没有被成功打开
        if (database == null) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, context.getResources().getString(R.string.db_open_failed), 200).show());
            return null;
        }

        Cursor cursor;
        IdiomBean bean = new IdiomBean();

        // Equality match, so only the full idiom text finds a row.
        cursor = database.query(true, "idiomtable", null, "idiom=?", new String[] { query },
                null, null, null, null);

        if (cursor == null || cursor.getCount() == 0
                || cursor.moveToFirst() == false) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        }

        // Every matching row writes into the same bean, so if several rows match, the last row's
        // values are returned.
        do {
            // Column 0 is skipped. Indices 1 to 16 must follow the table's column order, or fields
            // land in the wrong setters.
            bean.setIdiom(cursor.getString(1));
            bean.setPinyin(cursor.getString(2));
            bean.setExplanation(cursor.getString(3));
            bean.setSource(cursor.getString(4));
            bean.setSynonyms(cursor.getString(5));
            bean.setAntonyms(cursor.getString(6));
            bean.setExamples(cursor.getString(7));
            bean.setUsageLevel(cursor.getString(8));
            bean.setEmotionColor(cursor.getString(9));
            bean.setGrammarUsage(cursor.getString(10));
            bean.setStructure(cursor.getString(11));
            bean.setOriginYear(cursor.getString(12));
            bean.setPronunciation(cursor.getString(13));
            bean.setDiscrimination(cursor.getString(14));
            bean.setEnglishTranslation(cursor.getString(15));
            bean.setStory(cursor.getString(16));
        } while (cursor.moveToNext());

        cursor.close();

        return bean;
    }

    /**
     * 打开成语数据库，失败时删除数据库文件并提示。
     *
     * @param c 上下文对象
     */
    public final void init(Context c) {
        // The context is stored before opening so that lookups can still build their toasts if
        // opening fails.
        context = c;

        try {
            // If opening throws, the file is deleted and database stays null, so every later
            // lookup takes its null path.
            database = SQLiteDatabase.openDatabase(Constants.dbDir + "/idiom_db_part.db", null, SQLiteDatabase.OPEN_READWRITE);
        } catch (Exception e) {
            File file = new File(Constants.dbDir + "/idiom_db_part.db");
            if (file.exists()) {
                file.delete();
            }
            Toast.makeText(context, context.getResources().getString(R.string.db_open_failed), 200).show();
        }
    }
}
