/*
 * All database work sits in one try block, so any exception silently skips the remaining steps.
 * The delayed message 111 is still scheduled afterwards. Its delay depends on a first-launch flag
 * kept in the activity's preferences.
 */
package com.jallano.chinesehigh;

import android.database.sqlite.SQLiteDatabase;

import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.common.DbInstaller;
import com.jallano.chinesehigh.practice.PracticeDatabase;
import com.jallano.chinesehigh.practice.Question;

import java.io.File;
import java.util.ArrayList;

/**
 * Installs the bundled databases (practice, idiom, dictionary), carries old wrong answers over, then schedules message 111.
 */
final class StartupTask implements Runnable {
    
    final HomeGroupActivity activity;
    StartupTask(HomeGroupActivity activity) {
        this.activity = activity;
    }
    public final void run() {
        try {
            DbInstaller.copyPracticeDb(activity);
            DbInstaller.copyIdiomDb(activity);
            DbInstaller.copyDictDb(activity);
            PracticeDatabase db = new PracticeDatabase();
            // The new database is opened before the old file is read, so each marked question can
            // be written into it.
            db.open(activity);

            // Carry wrongly answered questions over from the old practice database
            String path = Constants.dbDir + "/chinese_high_practice03.db";
            File file = new File(path);
            if (file.exists()) {
                SQLiteDatabase oldDb = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
                if (oldDb != null) {
                    // Each question that the old file marks with error=1 is written as an error
                    // into the new database; a null list copies nothing.
                    ArrayList<Question> oldQuestions = PracticeDatabase.queryQuestions(oldDb, "error=1");
                    if (oldQuestions != null) {
                        for (int i = 0; i < oldQuestions.size(); i++) {
                            db.updateError(oldQuestions.get(i), 1);
                        }
                    }
                    oldDb.close();
                }
            }
            db.close();
        } catch (Exception e) {
        }
        // Delay in milliseconds is 1800 normally and 2500 on the first launch. After that launch
        // firstOpenStartKey2 is committed as false, so later launches use 1800.
        int delay = 1800;
        if (activity.prefs != null) {
            if (activity.prefs.getBoolean(Constants.firstOpenStartKey2, true)) {
                delay = 2500;
                activity.prefs.edit().putBoolean(Constants.firstOpenStartKey2, false).commit();
            }
        }
        activity.handler.sendEmptyMessageDelayed(111, delay);
    }
}
