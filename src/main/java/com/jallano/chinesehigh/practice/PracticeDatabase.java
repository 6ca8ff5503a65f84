/*
 * Reads practice questions from a SQLite file under Constants.dbDir and writes each question's
 * error flag. open must run before any query or update, and close releases the handle. The query
 * methods build a WHERE clause from their int arguments and pass it to queryQuestions. That method
 * turns each row into a Question, running text columns through decodeText.
 */
package com.jallano.chinesehigh.practice;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 读取和更新本地练习题数据库
 *
 */
public final class PracticeDatabase {
	/**
	 * Kept from open; used only for the failure toast.
	 */
	private Context context=null;
	/**
	 * Stays null when open fails, so the query and update methods need a successful open first.
	 */
	private SQLiteDatabase database = null;

    /** 处理密码字符 */
    private static String decodeText(String content) {
        try {
            // On UnsupportedEncodingException the stack trace is printed and the undecoded text is
            // shifted below.
            content = URLDecoder.decode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer buffer = new StringBuffer();

        // Each character is moved down by one code unit after URL decoding, so a stored b becomes
        // a.
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ed = (char) (chars[i] - 1);
            buffer.append(ed + "");
        }
        return buffer.toString();
    }
	/**
	 * selection is an SQL WHERE clause without the keyword. The query is DISTINCT. No rows gives an
	 * empty list. Text columns pass through decodeText, while int columns are used as stored.
	 */
	public static ArrayList queryQuestions(SQLiteDatabase tempDb, String selection)
	{
		ArrayList questions = new ArrayList();
		Cursor cursor = tempDb.query(true, "practice", new String[]{
				"_id","term","unit",
				"question","option1","option2","option3","option4",
				"answer","explain","error"
		}, selection, null, null, null, null, null);
		// The count check comes before moveToFirst because the do-while reads the first row
		// unconditionally and would fail on an empty cursor.
		if(cursor!=null && cursor.getCount()!=0){
			cursor.moveToFirst();
			do {
				Question q = new Question();
				q.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				q.setTerm(cursor.getInt(cursor.getColumnIndex("term")));
				q.setUnit(cursor.getInt(cursor.getColumnIndex("unit")));
				String questionEncode=cursor.getString(cursor.getColumnIndex("question"));
				q.setQuestion(decodeText(questionEncode));
				String option1Encode=cursor.getString(cursor.getColumnIndex("option1"));
	            q.setOption1(decodeText(option1Encode));
	            String option2Encode=cursor.getString(cursor.getColumnIndex("option2"));
	            q.setOption2(decodeText(option2Encode));
	            String option3Encode=cursor.getString(cursor.getColumnIndex("option3"));
	            q.setOption3(decodeText(option3Encode));
	            String option4Encode=cursor.getString(cursor.getColumnIndex("option4"));
	            q.setOption4(decodeText(option4Encode));
				q.setAnswer(cursor.getInt(cursor.getColumnIndex("answer")));
				String explainEncode=cursor.getString(cursor.getColumnIndex("explain"));
				q.setExplain(decodeText(explainEncode));
				q.setError(cursor.getInt(cursor.getColumnIndex("error")));
				
				questions.add(q);
			} while (cursor.moveToNext());
		}
		// The cursor is closed on both the empty and non-empty paths before the list is returned.
		if(cursor!=null){
			cursor.close();
		}
		return questions;
	}
	
	public final ArrayList queryByTermAndUnit(int term,int unit)
	{	
		// Both values are ints, so the clause is plain text such as term=3 and unit=2.
		String selection = "term="+term+" and unit="+unit;
		return queryQuestions(database,selection);
	}
	
	public final void open(Context context)
	{
        File file = new File(Constants.dbDir+"/chinese_high_practice04.db");
		this.context = context;
		try {
			// Opened read-write because updateError changes rows in place.
			database = SQLiteDatabase.openDatabase(Constants.dbDir+"/chinese_high_practice04.db", null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
            // On any open failure the file on disk is deleted and a toast is shown; the exception
            // is not rethrown, so callers see a null handle.
            if(file.exists()){
                file.delete();
            }
            Toast.makeText(context, context.getResources().getString(R.string.db_open_failed), 200).show();
		}
	}

	public final void close()
	{
		// Guards against a failed or never-called open.
		if(database!=null){
			database.close();
		}
	}

	public final boolean updateError(Question q,int error)
	{
		ContentValues value = new ContentValues();
		value.put("error", error);
		// Matches on the row's _id; the result is true when at least one row changed.
		return database.update("practice", value, "_id="+q.getId(), null)>0;
	}

	public final ArrayList queryByTermAndError(int term, int error) {
		// Selects every question of the term whose error column equals the given value, for
		// example term=3 and error=1.
		String selection = "term="+term+" and error="+error;
		return queryQuestions(database,selection);
	}
}
