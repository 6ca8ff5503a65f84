/*
 * Drives PlayerBookActivity, the audio player for a book unit, through Robolectric's MediaPlayer
 * shadow. open() goes from the home screen through the 课本 tab and the unit list, leaving the
 * unit's file complete so that a tap opens the player directly. A create listener records each
 * MediaPlayer the app builds, and mp() always takes the newest, so after a second open() the
 * checks follow the newest player. Simulated time moves by idling the main looper; toEnd() jumps
 * just past the current media's duration so that completion fires. The tests cover loading and the
 * one-time tip, pausing for a call, line highlighting and seeking, the settings dialog, and
 * end-of-playback for single and timed loop play.
 */
package com.jallano.chinesehigh.book;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.R;
import com.jallano.chinesehigh.common.Constants;
import com.jallano.chinesehigh.explain.ExplainShowActivity;
import com.jallano.chinesehigh.practice.PracticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerBookActivityTest {
    /**
     * Players are kept in creation order. JUnit builds a new test instance for each method, so
     * every test starts with an empty list.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        AppHost.prepare();
        // The listener is registered before any open(), so the first player the app builds is
        // captured too.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(mp));
    }

    @After
    public void tearDown() {
        // Clears DataSource's static settings, such as the file-descriptor transform set in the
        // end-of-playback test, so they do not carry into later tests.
        DataSource.reset();
    }

    /**
     * Starts the app and opens book 0's unit 0 (an audio unit, its file left complete on the
     * device) from the 课本 tab's unit list.
     */
    public static PlayerBookActivity open() throws Exception {
        // Tab 0 is the 课本 tab, and child 0 of its list is book 0.
        ViewGroup books = AppHost.openTab(AppHost.startHome(), 0).findViewById(R.id.group_main_linearlayout);
        books.getChildAt(0).findViewById(R.id.item_group_btn).performClick();
        UnitBookActivity units = AppHost.next(UnitBookActivity.class);
        // A file named audioDir + "0_0" + pendingValue is sized to unitSizes[0][0], so the tapped
        // unit counts as complete and opens the player with no download.
        UnitDownloadRig.stored(Constants.audioDir + "0_0" + Constants.pendingValue, units.unitSizes[0][0]);
        UnitDownloadRig.tap(units.findViewById(R.id.unit_listview), 0);
        PlayerBookActivity a = AppHost.next(PlayerBookActivity.class);
        // listView is assigned after launch, so the helper waits until it is set before returning.
        AppHost.waitFor(() -> a.listView != null);
        return a;
    }

    private MediaPlayer mp() {
        // This is the most recently created player, which is the one the current screen is using.
        return players.get(players.size() - 1);
    }

    private void click(PlayerBookActivity a, int id) {
        a.findViewById(id).performClick();
        AppHost.idle();
    }

    private void toEnd() {
        // Idles for the duration plus 100 ms. For example, 12700 ms of media means 12800 ms of
        // looper time, so the player's completion callback has run by the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mp().getDuration() + 100));
    }

    @Test
    public void loadsLinesAndAudioAndShowsTipOnce() throws Exception {
        PlayerBookActivity a = open();
        // Lines start at 200 ms and 2700 ms. The seek bar's maximum is 12700 ms, the length the
        // loop test counts as one pass.
        assertEquals(Arrays.asList("第1课", "本课配有朗读音频。"), a.lines);
        assertEquals(Arrays.asList(200, 2700), a.times);
        assertEquals(12700, a.seekBar.getMax());
        assertEquals(2, a.listView.getAdapter().getCount());
        assertEquals(0, a.flipper.getDisplayedChild());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(mp()).getState());
        assertFalse(mp().isLooping());
        // Only the first open shows this tip. It also writes false under firstOpenPlayBookKey,
        // which is what suppresses the tip next time.
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals(a.getString(R.string.playtip_books), ((TextView) tip.findViewById(R.id.commondialog_tipmsg)).getText().toString());
        assertFalse(a.prefs.getBoolean(Constants.firstOpenPlayBookKey, true));

        // The button's tag tracks playback state: "pause" while playing, "play" while stopped.
        click(a, R.id.play_playorpause);
        assertTrue(mp().isPlaying());
        assertEquals("pause", a.findViewById(R.id.play_playorpause).getTag());
        click(a, R.id.play_playorpause);
        assertFalse(mp().isPlaying());
        assertEquals("play", a.findViewById(R.id.play_playorpause).getTag());

        click(a, R.id.topbar_right_tv_practice);
        Intent practice = shadowOf(a).getNextStartedActivity();
        assertEquals(PracticeActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(0, practice.getIntExtra(Constants.termIndexExtra, -1));
        click(a, R.id.topbar_right_tv_jiangjie);
        Intent explain = shadowOf(a).getNextStartedActivity();
        assertEquals(ExplainShowActivity.class.getName(), explain.getComponent().getClassName());
        assertEquals(0, explain.getIntExtra("tag", -1));

        // A second open runs with the preference already false, so exactly one shown dialog
        // carries the tip text. Dialogs without a tip view are filtered out first.
        open();
        String tipText = a.getString(R.string.playtip_books);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.commondialog_tipmsg))
                .filter(t -> t != null && tipText.contentEquals(t.getText())).count());
    }

    @Test
    public void aCallPausesAndLeavingReleasesPlayerAndCallListener() throws Exception {
        PlayerBookActivity a = open();
        // Setting the call state on the shadow TelephonyManager notifies the app's registered
        // listener, so ringing pauses playback. After onDestroy the player is in END and the
        // listener flags are LISTEN_NONE.
        TelephonyManager tm = a.getSystemService(TelephonyManager.class);
        click(a, R.id.play_playorpause);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(mp().isPlaying());
        assertEquals("play", a.findViewById(R.id.play_playorpause).getTag());
        a.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp()).getState());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(tm).getEventFlags());
    }

    @Test
    public void progressHighlightsLineAndTapSeeks() throws Exception {
        PlayerBookActivity a = open();
        click(a, R.id.play_playorpause);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        AppHost.waitFor(() -> a.progress == 1, AppHost::idle);
        assertEquals(1, a.progress);
        assertTrue(a.seekBar.getProgress() >= 2700);
        int green = a.getResources().getColor(R.color.textgreen);
        // The current line's text turns textgreen and the other line's does not. Rows are read
        // from the laid-out list children, not from fresh adapter views.
        assertEquals(green, ((TextView) a.listView.getChildAt(1).findViewById(R.id.item_textview_english)).getCurrentTextColor());
        assertNotEquals(green, ((TextView) a.listView.getChildAt(0).findViewById(R.id.item_textview_english)).getCurrentTextColor());

        // Playback is paused first. Tapping row 0 must then seek to its 200 ms start and resume on
        // its own.
        click(a, R.id.play_playorpause);
        a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
        AppHost.idle();
        assertTrue(mp().isPlaying());
        assertEquals(200, mp().getCurrentPosition());
        assertEquals("pause", a.findViewById(R.id.play_playorpause).getTag());
    }

    @Test
    public void settingsDialogStoresAndApplies() throws Exception {
        PlayerBookActivity a = open();
        // Opening settings pauses playback, and the default choices are size02, playstyle01 and
        // time01.
        click(a, R.id.play_playorpause);
        click(a, R.id.play_set);
        assertFalse(mp().isPlaying());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) d.findViewById(R.id.playdialog_size02)).isChecked());
        assertTrue(((RadioButton) d.findViewById(R.id.playdialog_playstyle01)).isChecked());
        assertTrue(((RadioButton) d.findViewById(R.id.playdialog_time01)).isChecked());
        ((RadioButton) d.findViewById(R.id.playdialog_size04)).setChecked(true);
        ((RadioButton) d.findViewById(R.id.playdialog_playstyle02)).setChecked(true);
        ((RadioButton) d.findViewById(R.id.playdialog_time02)).setChecked(true);
        ((Button) d.findViewById(R.id.playdialog_ok)).performClick();
        AppHost.idle();
        // size04 is stored as textSize 21, playstyle02 as 1 and time02 as 20 under "play_time". OK
        // applies the font size and resumes playback.
        assertEquals(21, a.prefs.getInt(Constants.textSizeKey, 0));
        assertEquals(1, a.prefs.getInt(Constants.playStyleWordKey, 0));
        assertEquals(20, a.prefs.getInt("play_time", 0));
        assertEquals(21, a.fontSize);
        assertTrue(mp().isPlaying());

        // Reopening the dialog shows the stored choices. Cancel closes it without resuming
        // playback.
        click(a, R.id.play_playorpause);
        click(a, R.id.play_set);
        d = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) d.findViewById(R.id.playdialog_size04)).isChecked());
        assertTrue(((RadioButton) d.findViewById(R.id.playdialog_time02)).isChecked());
        ((Button) d.findViewById(R.id.playdialog_cancel)).performClick();
        AppHost.idle();
        assertFalse(d.isShowing());
        assertFalse(mp().isPlaying());
    }

    @Test
    public void endOfPlaybackSingleLoopAndTimer() throws Exception {
        // single play through the fallback path (file descriptor refused): the end still arrives
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd");
        // Every file-descriptor data source becomes "fd", which is set to fail with an
        // IOException, so the player has to take its other path. The file check shows the audio
        // exists under the audioExt name after opening.
        ShadowMediaPlayer.addException(DataSource.toDataSource("fd"), new IOException("unsupported"));
        PlayerBookActivity a = open();
        assertTrue(new File(Constants.audioDir + "0_0" + Constants.audioExt).exists());
        click(a, R.id.play_playorpause);
        toEnd();
        assertEquals("play", a.findViewById(R.id.play_playorpause).getTag());
        // A single play ends with the button back to "play" and no toast. The loop toast only
        // appears in loop mode.
        assertNull(ShadowToast.getTextOfLatestToast());

        // loop with the 20-minute timer, both chosen in the settings dialog: each pass of the
        // media ends and starts again from the top, until the passes counted reach 20 minutes
        PlayerBookActivity b = open();
        click(b, R.id.play_playorpause);
        click(b, R.id.play_set);
        Dialog d = ShadowDialog.getLatestDialog();
        ((RadioButton) d.findViewById(R.id.playdialog_playstyle02)).setChecked(true);
        ((RadioButton) d.findViewById(R.id.playdialog_time02)).setChecked(true);
        ((Button) d.findViewById(R.id.playdialog_ok)).performClick();
        AppHost.idle();
        toEnd();
        // In loop mode the first end shows 重新开始循环播放, and playback restarts from the top.
        assertEquals("重新开始循环播放", ShadowToast.getTextOfLatestToast());
        assertTrue(mp().isPlaying());
        // The count starts at 1 because one pass has already ended. Each further loop does a
        // toEnd() and adds one, so passes equals the total number of ends. The cap of 200 stops
        // the loop if the timer toast never shows.
        int passes = 1;
        // 94 × 12700 ms = 1193800 ms is still under 20 minutes (1200000 ms), while 95 × 12700 ms =
        // 1206500 ms passes it.
        for (; passes < 200 && !"定时停止".equals(ShadowToast.getTextOfLatestToast()); passes++) {
            toEnd();
        }
        assertEquals(95, passes); // 95 passes of 12.7 s, as the handler counts them, reach 20 minutes
        assertFalse(mp().isPlaying());
        assertEquals("play", b.findViewById(R.id.play_playorpause).getTag());
    }
}
