/*
 * Deletes the cached audio of one term or group on demand. run picks the directory and unit-count
 * array that match the stored book version, then walks every unit index of the selected entry and
 * removes its finished audio file or its pending file. When the walk ends it posts message 2 to
 * the owning activity's handler. The dialog supplies both the preferences and the activity whose
 * count arrays bound the loop.
 */
package com.jallano.chinesehigh;

import com.jallano.chinesehigh.common.Constants;

import java.io.File;

final class CacheCleanTask implements Runnable {

    /**
     * Index into the unit-count arrays and the first part of each file name; it must lie within
     * the bounds of the array for the current version.
     */
    private final int selection;
    final MainDeleteFilesDialog cleanDialog;

    CacheCleanTask(MainDeleteFilesDialog dialog, int type) {
        this.cleanDialog = dialog;
        this.selection = type;
    }

    @Override
    public final void run() {
        // Version 0 uses audioDir and defaultUnitCounts, 1 uses yjbDir and yueUnitCounts, and 2
        // uses sjbDir and suUnitCounts. Any other value deletes nothing but still posts
        // message 2.
        if (this.cleanDialog.prefs.getInt(Constants.bookVersionKey, 0) == 0) {
            for (int i = 0; i < this.cleanDialog.activity.defaultUnitCounts[this.selection]; i++) {
                // Names follow dir + selection + "_" + unit + suffix, so selection 1 and unit 0
                // give audioDir followed by 1_0 and audioExt.
                File audioFile = new File(Constants.audioDir + this.selection + "_" + i + Constants.audioExt);
                if (audioFile.exists()) {
                    audioFile.delete();
                } else {
                    File pendingFile = new File(Constants.audioDir + this.selection + "_" + i + Constants.pendingValue);
                    if (pendingFile.exists()) {
                        pendingFile.delete();
                    }
                }
            }
        } else if (this.cleanDialog.prefs.getInt(Constants.bookVersionKey, 0) == 1) {
            for (int i = 0; i < this.cleanDialog.activity.yueUnitCounts[this.selection]; i++) {
                File audioFile = new File(Constants.yjbDir + this.selection + "_" + i + Constants.audioExt);
                if (audioFile.exists()) {
                    audioFile.delete();
                } else {
                    File pendingFile = new File(Constants.yjbDir + this.selection + "_" + i + Constants.pendingValue);
                    if (pendingFile.exists()) {
                        pendingFile.delete();
                    }
                }
            }
        } else if (this.cleanDialog.prefs.getInt(Constants.bookVersionKey, 0) == 2) {
            for (int i = 0; i < this.cleanDialog.activity.suUnitCounts[this.selection]; i++) {
                File audioFile = new File(Constants.sjbDir + this.selection + "_" + i + Constants.audioExt);
                if (audioFile.exists()) {
                    audioFile.delete();
                } else {
                    File pendingFile = new File(Constants.sjbDir + this.selection + "_" + i + Constants.pendingValue);
                    if (pendingFile.exists()) {
                        pendingFile.delete();
                    }
                }
            }
        }
        this.cleanDialog.activity.handler.sendEmptyMessage(2);
    }
}
