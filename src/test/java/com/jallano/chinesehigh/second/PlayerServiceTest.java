/*
 * One Robolectric test drives PlayerService through broadcasts only. send broadcasts an intent and
 * idles, so the service's receiver has run before the checks. sent lists the actions of every
 * broadcast the application has sent, including the test's own. The service announces its start
 * when created, and a change-source intent replaces its player with a new, prepared one. Play,
 * pause and play-from-time act on that player, which reports its position and the end of playback
 * by broadcast. onDestroy clears running and leaves the player in the ended state.
 */
package com.jallano.chinesehigh.second;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.jallano.chinesehigh.AppHost;
import com.jallano.chinesehigh.common.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.prepare();
    }

    private List<String> sent() {
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        AppHost.idle();
    }

    @Test
    public void changesSourcePlaysPausesSeeksAndReports() {
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        assertTrue(sent().contains(Constants.completeStartServiceAction));
        MediaPlayer first = service.player;

        send(new Intent(Constants.changeSourceAction).putExtra(Constants.dataSourceExtra, "/sdcard/unit0.mp3"));
        MediaPlayer mp = service.player;
        assertNotSame(first, mp);
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(mp).getState());

        send(new Intent(Constants.clickPlayerAction));
        assertTrue(mp.isPlaying());
        // The wait lets the service's position report arrive before the test goes on.
        AppHost.waitFor(() -> sent().contains(Constants.mediaCurAction));

        send(new Intent(Constants.clickPauseAction));
        assertFalse(mp.isPlaying());

        // Playing from a time seeks to clickPlayTimeExtra, 3000 ms here, and starts playback.
        send(new Intent(Constants.clickItemPlayerAction).putExtra(Constants.clickPlayTimeExtra, 3000));
        assertTrue(mp.isPlaying());
        assertEquals(3000, mp.getCurrentPosition());

        // Advancing the main looper by the whole duration lets the shadow player reach its end,
        // which the service reports as completeMediaPlayAction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(mp.getDuration()));
        AppHost.idle();
        assertTrue(sent().contains(Constants.completeMediaPlayAction));
        service.onDestroy();
        assertFalse(service.running);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }
}
