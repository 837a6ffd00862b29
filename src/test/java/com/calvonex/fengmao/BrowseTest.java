/*
 * Robolectric tests of the browse flow from the home list through a district's buildings into the
 * audio player, built on the AppCase helpers. Each test starts from a fresh database with two
 * Chinese districts, the second empty. The three buildings of the first include 999999, the
 * overview entry. Media files and MP3 durations are registered per test. The helpers start the
 * app, tap rows, let the main looper run, and read the player's private MediaPlayer by reflection.
 */
package com.calvonex.fengmao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calvonex.fengmao.bean.PlayInfo;
import com.calvonex.fengmao.common.Constants;
import com.calvonex.fengmao.ui.AudioPlayer;
import com.calvonex.fengmao.ui.AutoList;
import com.calvonex.fengmao.ui.MainActivity;
import com.calvonex.fengmao.ui.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

public class BrowseTest extends AppCase {

    /**
     * Building 1001's expected audio path: BASEPATH plus the folder column CHINESE/1001, then the
     * number and the extension column MP3.
     */
    private static final String PATH = Constants.BASEPATH + "CHINESE/1001/1001.MP3";

    @Before
    public void data() throws Exception {
        // Columns follow the _BUILD layout that Utils.setPlayInfo(Cursor) reads: number, title,
        // address, longitude, latitude, folder, extension and two further values.
        db("INSERT INTO CHINESE_DISTRICT VALUES('1','五大道')", "INSERT INTO CHINESE_DISTRICT VALUES('2','空区')",
                "INSERT INTO CHINESE_BUILD VALUES('1001','庆王府','重庆道55号','117.2','39.1','CHINESE/1001','MP3','1','1')",
                "INSERT INTO CHINESE_BUILD VALUES('1002','张园','鞍山道59号','117.3','39.2','CHINESE/1002','MP3','1','1')",
                "INSERT INTO CHINESE_BUILD VALUES('999999','总览','','117.4','39.3','CHINESE/999999','MP3','1','1')");
    }

    /**
     * Starts the app from Splash and opens the district at this row of the home list. Row 1 is the
     * empty district.
     */
    private static AutoList district(int row) {
        MainActivity main = start();
        shadowOf((ListView) main.findViewById(R.id.list)).performItemClick(row);
        return (AutoList) next(main);
    }

    /**
     * Taps a building row, runs the main looper so the click's work completes, and returns the
     * activity it started.
     */
    private static Activity tap(AutoList list, int row) {
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(row);
        idle();
        return next(list);
    }

    /**
     * Registers a 10 s MP3 for 1001 before tapping. AutoList then finds the media and opens the
     * player without downloading.
     */
    private static AudioPlayer player() throws Exception {
        media("CHINESE", "1001", 10000);
        AudioPlayer player = (AudioPlayer) tap(district(0), 0);
        idle();
        return player;
    }

    private static MediaPlayer audio(AudioPlayer player) {
        // Reads the private field named audioPlayer, so renaming that field in AudioPlayer breaks
        // every player test.
        return ReflectionHelpers.getField(player, "audioPlayer");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void districtListsItsBuildingsAndAnEmptyDistrictCloses() {
        AutoList list = district(0);
        assertEquals("五大道", text(list, R.id.top_title));
        ListView view = list.findViewById(R.id.list);
        // Three rows, because the overview building 999999 is listed beside 1001 and 1002.
        assertEquals(3, view.getAdapter().getCount());
        View row = view.getAdapter().getView(1, null, view);
        assertEquals("张园", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("鞍山道59号", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        // No media exists in this test, so the row falls back to the bundled building icon.
        assertEquals(R.drawable.building_icon, shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        // A district with no buildings finishes its list at once.
        assertTrue(district(1).isFinishing());
    }

    @Test
    public void buildingWithMediaOpensThePlayer() throws Exception {
        media("CHINESE", "1001", 10000);
        AutoList list = district(0);
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
        idle();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(AudioPlayer.class.getName(), intent.getComponent().getClassName());
        PlayInfo info = (PlayInfo) intent.getSerializableExtra("PlayInfo");
        assertEquals("1001", info.getNum());
        assertEquals("庆王府", info.getInfo());
        assertEquals(PATH, info.getPath());
    }

    @Test
    public void buildingWithoutMediaIsDownloadedThenPlayedAndAMissingPackEndsInAToast() throws Exception {
        // The pack is served at RES/CHINESE/1002.zip through the local proxy. Its MP3 duration is
        // registered before the file exists, so the player can open it after unpacking.
        zip("RES/CHINESE/1002.zip", "1002.MP3", "1002.html");
        mp3(Constants.BASEPATH + "CHINESE/1002/1002.MP3", 5000);
        AutoList list = district(0);
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(1);
        // The download runs on a worker thread, so the test polls the looper until AutoList starts
        // the player.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        assertTrue(new File(Constants.BASEPATH + "CHINESE/1002/1002.html").exists());
        // The temporary archive is gone once unpacking succeeds.
        assertFalse(new File(Constants.BASEPATH + "temp/1002.zip").exists());
        assertEquals("张园", text(next(list), R.id.top_title));

        // Row 0 has neither media nor a served pack, so the download fails: a toast appears and no
        // activity starts.
        shadowOf((ListView) list.findViewById(R.id.list)).performItemClick(0);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(list.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void playerShowsTextAndTimesPausesSeeksAndClosesAtTheEnd() throws Exception {
        AudioPlayer player = player();
        assertEquals("庆王府", text(player, R.id.top_title));
        assertEquals("file:///" + PATH.replace("MP3", "html"), shadowOf((WebView) player.findViewById(R.id.content)).getLastLoadedUrl());
        // Ten seconds formatted as mm:ss gives 00:10.
        assertEquals("00:10", text(player, R.id.total_duration));
        assertTrue(audio(player).isPlaying());
        // After 3.5 s of playback the played label reads 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", text(player, R.id.has_played));

        // The play button toggles. The first click pauses and swaps the background to the play
        // drawable, and the second click resumes.
        player.findViewById(R.id.button_play).performClick();
        assertFalse(audio(player).isPlaying());
        assertEquals(R.drawable.play, shadowOf(player.findViewById(R.id.button_play).getBackground()).getCreatedFromResId());
        player.findViewById(R.id.button_play).performClick();
        assertTrue(audio(player).isPlaying());

        SeekBar seek = player.findViewById(R.id.progress_bar);
        // The player reacts when a drag ends, so after setting 8000 ms the test calls
        // onStopTrackingTouch itself.
        seek.setProgress(8000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals("00:08", text(player, R.id.has_played));
        // About 2 s remain after the seek, so 3 more seconds run the track to its end and the
        // player finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isFinishing());
    }

    /**
     * Sets the telephony call state, then broadcasts the phone state change that the player reacts
     * to.
     */
    private static void call(int state) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        idle();
    }

    @Test
    public void ringingPausesAndIdleResumesOnlyWhatTheCallPaused() throws Exception {
        AudioPlayer player = player();
        // Ringing pauses playback and idle resumes it. Off-hook followed by idle also leaves it
        // playing.
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(audio(player).isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(audio(player).isPlaying());
        call(TelephonyManager.CALL_STATE_OFFHOOK);
        call(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(audio(player).isPlaying());
        // After a manual pause, the end of a call must not resume playback.
        player.findViewById(R.id.button_play).performClick();
        call(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(audio(player).isPlaying());
        call(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(audio(player).isPlaying());
    }

    @Test
    public void playBroadcastSwitchesThePlayer() throws Exception {
        AudioPlayer player = player();
        media("CHINESE", "1002", 5000);
        PlayInfo info = new PlayInfo();
        info.setNum("1002");
        info.setInfo("张园");
        info.setPath(Constants.BASEPATH + "CHINESE/1002/1002.MP3");
        // Pausing first shows that the broadcast starts the new track anyway. The next click then
        // pauses it again.
        player.findViewById(R.id.button_play).performClick();
        // The PLAY_INTENT broadcast carries a new PlayInfo. The open player switches its title,
        // duration and audio without starting a new activity.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Constants.PLAY_INTENT).putExtra("PlayInfo", info));
        idle();
        assertEquals("张园", text(player, R.id.top_title));
        assertEquals("00:05", text(player, R.id.total_duration));
        assertTrue(audio(player).isPlaying());
        player.findViewById(R.id.button_play).performClick();
        assertFalse(audio(player).isPlaying());
    }

    @Test
    public void locationButtonOpensTheMapAtTheBuildingAndTheOverviewHidesIt() throws Exception {
        AudioPlayer player = player();
        player.findViewById(R.id.play_location).performClick();
        Intent intent = shadowOf(player).getNextStartedActivity();
        assertEquals(Map.class.getName(), intent.getComponent().getClassName());
        // The coordinates come from the building's row as strings: longitude 117.2 and latitude
        // 39.1.
        assertEquals("117.2", intent.getStringExtra("Lon"));
        assertEquals("39.1", intent.getStringExtra("Lat"));

        media("CHINESE", "999999", 5000);
        // Row 2 is the overview building 999999, whose player hides the location and share
        // buttons.
        AudioPlayer overview = (AudioPlayer) tap(district(0), 2);
        assertEquals(View.GONE, overview.findViewById(R.id.play_location).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.play_share).getVisibility());
    }

    @Test
    public void shareNeedsANetworkAndHandsTheBuildingToTheChooser() throws Exception {
        AudioPlayer player = player();
        ConnectivityManager cm = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the share button only shows the network error toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        player.findViewById(R.id.play_share).performClick();
        assertEquals(player.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(player).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        player.findViewById(R.id.play_share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("庆王府", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared stream is the building's png beside its MP3, and the subject is the building
        // title.
        assertEquals(Uri.fromFile(new File(PATH.replace("MP3", "png"))), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
