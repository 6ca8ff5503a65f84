package com.jallano.chinesehigh;

import com.jallano.chinesehigh.common.Constants;

import java.io.File;

/**
 * Deletes the cached files of one selection for the textbook version stored in prefs, then posts
 * message 2 to the activity's handler.
 */
final class CacheCleanTask implements Runnable {

    private final int selection;
    final MainDeleteFilesDialog cleanDialog;

    CacheCleanTask(MainDeleteFilesDialog dialog, int type) {
        this.cleanDialog = dialog;
        this.selection = type;
    }

    @Override
    public final void run() {
        // Version 0 uses audioDir and audioUnitCounts, 1 uses bookDir and bookUnitCounts, and 2
        // uses reciteDir and reciteUnitCounts. Any other value deletes nothing but still posts
        // message 2.
        if (this.cleanDialog.prefs.getInt(Constants.bookVersionKey, 0) == 0) {
            for (int i = 0; i < this.cleanDialog.activity.audioUnitCounts[this.selection]; i++) {
                // The file name is dir + selection + "_" + unit + extension. For example,
                // selection 3 and unit 0 give audioDir + "3_0" + audioExt.
                String str01 = Constants.audioDir + this.selection + "_" + i + Constants.audioExt;
                File file01 = new File(str01);
                if (file01.exists()) {
                    file01.delete();
                } else {
                    // The pendingValue file is checked only when the audioExt file is absent, so
                    // at most one file per unit is removed.
                    String str02 = Constants.audioDir + this.selection + "_" + i + Constants.pendingValue;
                    File file02 = new File(str02);
                    if (file02.exists()) {
                        file02.delete();
                    }
                }
            }
        } else if (this.cleanDialog.prefs.getInt(Constants.bookVersionKey, 0) == 1) {
            for (int i = 0; i < this.cleanDialog.activity.bookUnitCounts[this.selection]; i++) {
                String str01 = Constants.bookDir + this.selection + "_" + i + Constants.audioExt;
                File file01 = new File(str01);
                if (file01.exists()) {
                    file01.delete();
                } else {
                    String str02 = Constants.bookDir + this.selection + "_" + i + Constants.pendingValue;
                    File file02 = new File(str02);
                    if (file02.exists()) {
                        file02.delete();
                    }
                }
            }
        } else if (this.cleanDialog.prefs.getInt(Constants.bookVersionKey, 0) == 2) {
            for (int i = 0; i < this.cleanDialog.activity.reciteUnitCounts[this.selection]; i++) {
                String str01 = Constants.reciteDir + this.selection + "_" + i + Constants.audioExt;
                File file01 = new File(str01);
                if (file01.exists()) {
                    file01.delete();
                } else {
                    String str02 = Constants.reciteDir + this.selection + "_" + i + Constants.pendingValue;
                    File file02 = new File(str02);
                    if (file02.exists()) {
                        file02.delete();
                    }
                }
            }
        }
        // This is sent whatever the version is and whether or not anything was deleted.
        this.cleanDialog.activity.handler.sendEmptyMessage(2);
    }
}
