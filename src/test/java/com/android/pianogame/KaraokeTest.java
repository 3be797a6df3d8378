/*
 * Exercises the karaoke screens: HomeKarokeActivity either lists the song list stored in Paper or
 * fetches it from the server with req=karaoke, KaraokeAsliActivity streams songs through a
 * MediaPlayer, and WrapperKaraoke carries the list and the selected index between them. Each home
 * launch first writes the stored list and a timestamp in seconds, so the activity's choice between
 * stored and fetched data is fixed before setup runs. Player tests read the activity's private
 * mainPlayer field and its shadow state, and advance the main looper's clock so preparation and
 * progress updates run.
 */
package com.android.pianogame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Parcel;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.pianogame.karaoke.HomeKarokeActivity;
import com.android.pianogame.karaoke.data.KaraokeSong;
import com.android.pianogame.karaoke.data.WrapperKaraoke;
import com.android.pianogame.karaoke.fragment.KaraokeAsliActivity;
import com.android.pianogame.karaoke.fragment.KaraokeFragment;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.musicgametiles.marshmellobestpianotile.R;

import io.paperdb.Paper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.util.ReflectionHelpers;

public class KaraokeTest extends Host {
    /**
     * The keys come from KaraokeSettings, so the test reads and writes the same entries as the
     * app.
     */
    private static final String DATA = KaraokeSettings.INSTANCE.getDataKey();
    private static final String STAMP = KaraokeSettings.INSTANCE.getTimestampKey();
    private static final String TWINKLE = "Traditional - Twinkle Twinkle Little Star";
    private ActivityController<KaraokeAsliActivity> player;

    @Test
    public void homeFetchesStoresAndListsSongs() throws Exception {
        // Request counts are taken before and compared after because the server and its log are
        // shared by every test; start is in seconds, the unit of the stored timestamp.
        long fetched = fetches(), start = now();
        // An empty stored list with timestamp 0 is expected to cause exactly one fetch.
        var home = home(List.of(), 0);
        var list = rows(home, 3);
        assertEquals(home.getTitle(), ((Toolbar) home.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Karaoke", tabs.getTabAt(0).getText());
        assertEquals(fetched + 1, fetches());
        assertEquals(fields(songs()), fields(Paper.book().read(DATA)));
        assertTrue(App.getLong(STAMP, 0) >= start);
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            // Each row shows the title and the band, and every song in the data has the band
            // "Traditional".
            assertEquals(songs().get(i).getTitle() + "Traditional", text(row, R.id.judul) + text(row, R.id.band));
        }
        // A view made again for the same fragment lists each song once.
        var fm = home.getSupportFragmentManager();
        var karaoke = (KaraokeFragment) fm.getFragments().get(0);
        fm.beginTransaction().detach(karaoke).commitNow();
        fm.beginTransaction().attach(karaoke).commitNow();
        // Three rather than six shows that building the view again does not append the songs a
        // second time.
        assertEquals(3, karaoke.getAdapter().getItemCount());
    }

    @Test
    public void tappingSongOpensPlayerWithWholeList() throws Exception {
        var home = home(List.of(), 0);
        rows(home, 3).getChildAt(1).performClick();
        var started = shadowOf(home).getNextStartedActivity();
        assertEquals(KaraokeAsliActivity.class.getName(), started.getComponent().getClassName());
        // The second row was tapped, so the wrapper in the "lagu" extra must carry index 1 and the
        // whole list.
        WrapperKaraoke w = started.getParcelableExtra("lagu");
        assertEquals(1, w.getSelected());
        assertEquals(fields(songs()), fields(w.getLaguKaraoke()));
    }

    @Test
    public void playerStreamsPausesResumesAndSkips() throws Exception {
        View v = player(0);
        assertEquals(TWINKLE, text(v, R.id.lagu));
        assertEquals(songs().get(0).getLyrics(), text(v, R.id.lirik));
        assertTrue(((ViewGroup) v.findViewById(R.id.containerAdsBanner)).getChildAt(0) instanceof AdView);
        // tap runs only the tasks already due and does not move the clock, so both taps land
        // before the 10 ms preparation ends and buffering is still shown.
        tap(R.id.play);
        tap(R.id.play);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvBuffering).getVisibility());
        // 20 ms covers the 10 ms preparation delay, after which the stream is started and
        // buffering hidden.
        idle(20);
        assertEquals(State.STARTED, state());
        assertEquals(View.GONE, v.findViewById(R.id.tvBuffering).getVisibility());
        // 10000 ms shows as 00:10, and the seek bar's maximum is in whole seconds, 10.
        assertEquals("00:10", text(v, R.id.tvDuration));
        assertEquals(10, ((SeekBar) v.findViewById(R.id.seekBar)).getMax());
        tap(R.id.play);
        assertEquals(State.PAUSED, state());
        // 500 ms pass while paused; after resuming and 3000 ms more the elapsed time reads 00:03,
        // so paused time is not counted.
        idle(500);
        tap(R.id.play);
        idle(3000);
        assertEquals("00:03", text(v, R.id.tvDurationPass));
        tap(R.id.next_song);
        assertEquals("Traditional - Row Row Row Your Boat", text(v, R.id.lagu));
        // A tap while the next song buffers waits for it.
        tap(R.id.play);
        idle(20);
        assertEquals(State.STARTED, state());
        tap(R.id.previous_song);
        assertEquals(TWINKLE, text(v, R.id.lagu));
    }

    @Test
    public void storedListServesFor60Seconds() throws Exception {
        long fetched = fetches(), start = now();
        var cached = songs().subList(1, 2);
        // Stored 50 s ago: the single stored song is listed and nothing is fetched; the 300 ms
        // sleep gives a stray request time to reach the server before the count is checked.
        assertEquals(cached.get(0).getTitle(), text(rows(home(cached, start - 50), 1).getChildAt(0), R.id.judul));
        Thread.sleep(300);
        assertEquals(fetched, fetches());
        // Stored 61 s ago: the list is fetched again, all three songs show, and the timestamp is
        // renewed.
        rows(home(cached, start - 61), 3);
        assertEquals(fetched + 1, fetches());
        assertTrue(App.getLong(STAMP, 0) >= start);
    }

    @Test
    public void failedFetchKeepsOldTimestamp() throws Exception {
        // A reply that does not parse, and one without a body.
        for (String reply : new String[]{"oops", "null"}) {
            server.answer("karaoke", reply);
            // The old timestamp is 100 s back, so the stored list is stale and a fetch is made;
            // after it fails the stamp must still equal old.
            long fetched = fetches(), old = now() - 100;
            var home = home(List.of(), old);
            // The loading view going GONE marks the end of the failed request.
            until(() -> home.findViewById(R.id.loading).getVisibility() == View.GONE);
            assertEquals(fetched + 1, fetches());
            assertEquals(old, App.getLong(STAMP, 0));
        }
    }

    @Test
    public void skippingStaysAtListEnds() throws Exception {
        // Index 2 is the last of three songs, so next stays on it; three previous taps from there
        // stop at index 0.
        View v = player(2);
        tap(R.id.next_song);
        assertEquals("Traditional - Mary Had a Little Lamb", text(v, R.id.lagu));
        tap(R.id.previous_song);
        tap(R.id.previous_song);
        tap(R.id.previous_song);
        assertEquals(TWINKLE, text(v, R.id.lagu));
    }

    @Test
    public void timeDropsHoursAndPauseKeepsPosition() throws Exception {
        // 3725000 ms is 1 h 2 min 5 s, which shows as 02:05 with the hour dropped.
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(3725000, 10));
        View v = player(0);
        tap(R.id.play);
        idle(1500);
        assertEquals("02:05", text(v, R.id.tvDuration));
        tap(R.id.play);
        // The position is read right after the pause tap; pausing and resuming the activity and 5
        // s of clock must not move it.
        int at = mainPlayer().getCurrentPosition();
        player.pause().resume();
        idle(5000);
        assertEquals(at, mainPlayer().getCurrentPosition());
        tap(R.id.play);
        idle(1000);
        // After the resume tap and 1000 ms the position is at least one second past where it
        // stopped.
        assertTrue(mainPlayer().getCurrentPosition() >= at + 1000);
        // Back from the pause, the seek bar moves on again.
        assertEquals(mainPlayer().getCurrentPosition() / 1000, ((SeekBar) v.findViewById(R.id.seekBar)).getProgress());
    }

    @Test
    public void leavingWhilePlayingStopsStream() throws Exception {
        View v = player(0);
        tap(R.id.play);
        idle(20);
        player.pause();
        // Leaving the activity while playing resets the player to IDLE and puts the play button
        // back to its goplay image.
        assertEquals(State.IDLE, state());
        assertEquals(R.drawable.goplay, shadowOf(v.findViewById(R.id.play).getBackground()).getCreatedFromResId());
        player.resume();
        tap(R.id.play);
        // Back in front, a tap prepares the stream again from IDLE.
        assertEquals(State.PREPARING, state());
        idle(20);
        tap(R.id.back);
        // The back button finishes the activity; the lifecycle is then driven by hand, with pause
        // resetting the player and destroy releasing it to END.
        assertTrue(player.get().isFinishing());
        player.pause();
        assertEquals(State.IDLE, state());
        player.stop().destroy();
        assertEquals(State.END, state());
    }

    @Test
    public void wrapperSurvivesParcel() throws Exception {
        var p = Parcel.obtain();
        new WrapperKaraoke(songs(), 2).writeToParcel(p, 0);
        p.setDataPosition(0);
        var w = WrapperKaraoke.CREATOR.createFromParcel(p);
        // A read position equal to the data size shows the creator reads exactly what
        // writeToParcel wrote.
        assertEquals(p.dataSize(), p.dataPosition());
        assertEquals(2, w.getSelected());
        assertEquals(fields(songs()), fields(w.getLaguKaraoke()));
    }

    private static List<String> fields(List<KaraokeSong> songs) {
        // Joins the four fields of each song, so two lists compare by content.
        return songs.stream().map(s -> s.getSrc() + s.getBand() + s.getTitle() + s.getLyrics()).toList();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long fetches() {
        // String.valueOf turns a null query into "null" instead of throwing, so requests without a
        // query are skipped.
        return server.requests().stream().filter(r -> String.valueOf(r.query).startsWith("req=karaoke")).count();
    }

    private static List<KaraokeSong> songs() throws Exception {
        var json = Files.readString(Path.of("stubs/gameserver/karaoke.json"));
        // The file holds {origin} placeholders; replacing them makes each src point at the running
        // server.
        return List.of(new Gson().fromJson(json.replace("{origin}", server.origin()), KaraokeSong[].class));
    }

    private static HomeKarokeActivity home(List<KaraokeSong> stored, long stamp) throws Exception {
        storeConfig();
        // The stored list and stamp are written before setup, so the activity sees them when it
        // starts.
        Paper.book().write(DATA, new java.util.ArrayList<>(stored));
        App.putLong(STAMP, stamp);
        return Robolectric.buildActivity(HomeKarokeActivity.class).setup().get();
    }

    private static RecyclerView rows(HomeKarokeActivity a, int n) throws Exception {
        RecyclerView list = a.findViewById(R.id.listLagu);
        // Waits until exactly n rows are laid out, so a wrong count fails the wait.
        until(() -> list.getChildCount() == n);
        return list;
    }

    private View player(int index) throws Exception {
        storeConfig();
        player = Robolectric.buildActivity(KaraokeAsliActivity.class,
                new Intent().putExtra("lagu", new WrapperKaraoke(songs(), index))).setup();
        // Calls in a state the player does not allow fail as on a device.
        shadowOf(mainPlayer()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        return player.get().getWindow().getDecorView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        player.get().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private MediaPlayer mainPlayer() {
        // Reads the activity's private mainPlayer field by reflection; it must exist after setup
        // for the shadow calls.
        return ReflectionHelpers.getField(player.get(), "mainPlayer");
    }

    private State state() {
        return shadowOf(mainPlayer()).getState();
    }
}
