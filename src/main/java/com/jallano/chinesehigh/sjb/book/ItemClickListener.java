/*
 * Handles taps on unit rows. If the unit at the tapped position counts as downloaded, it packs the
 * book index, unit index, unit name and a fixed termTag of 2 into a Bundle and opens one of two
 * screens chosen by the unit's unitNeedsDownload flag. Otherwise it asks the activity for the
 * download dialog.
 */
package com.jallano.chinesehigh.sjb.book;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.jallano.chinesehigh.book.OnlyTextActivity;
import com.jallano.chinesehigh.book.PlayerBookActivity;
import com.jallano.chinesehigh.common.Constants;

/**
 * 单元列表点击事件监听器
 *
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SjbUnitBookActivity activity;
    ItemClickListener(SjbUnitBookActivity sjbUnitBookActivity) {
        activity = sjbUnitBookActivity;
    }

    /**
     * Position i is used directly as the unit index into titles and into the unitNeedsDownload row
     * for bookIndex.
     */
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        if (activity.isUnitDownloaded(activity.bookIndex, i)) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constants.termIndexExtra, activity.bookIndex);
            bundle.putInt(Constants.unitIndexExtra, i);
            bundle.putString(Constants.unitNameExtra, activity.unitNames[i]);
            bundle.putInt("termTag", 2);
            // A flag of 0 opens the text-only screen with the alternate raw id and no path.
            if (activity.unitNeedsDownload[activity.bookIndex][i] == 0) {
                bundle.putInt("wordRawId",activity.getUnitRawIdAlt(i));
                activity.startActivityAnimated(bundle, OnlyTextActivity.class);
            } else {
                // The path is storageDir followed by "bookIndex_unit", so bookIndex 1 and unit 3
                // give storageDir + "1_3".
                bundle.putString("wordPath", (new StringBuilder(String.valueOf(activity.storageDir))).append(activity.bookIndex).append("_").append(i).toString());
                bundle.putInt("wordRawId",activity.getUnitRawId(i));
                activity.startActivityAnimated(bundle, PlayerBookActivity.class);
            }
        } else {
            // Passing false marks this as a tap-initiated request rather than a long-press one.
            activity.showDownloadDialog(i, false);
        }
    }
}
