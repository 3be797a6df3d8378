/*
 * Tests the piano side: MainActivity with its song pager and song downloads, the GameFragment
 * result popup and ads, and PianoView's tile logic driven by touch events. Rec records listener
 * calls, so PianoView can run outside any activity. Helpers read private fields by reflection,
 * such as columns, scroll, state, hit, speed and boardReady, to find tiles and check state. await
 * moves the main looper's clock 20 ms per round, so media, frames and animations go on while a
 * condition is polled.
 */
package com.android.pianogame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.pianogame.fragment.GameFragment;
import com.android.pianogame.fragment.HomeFragment;
import com.android.pianogame.model.Song;
import com.android.pianogame.support.PianoView;
import com.android.pianogame.support.PopupView;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdView;
import com.musicgametiles.marshmellobestpianotile.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PianoTest extends Host {
    /**
     * Used to build the expected market, share and provider URIs.
     */
    private static final String PKG = "com.musicgametiles.marshmellobestpianotile";

    /**
     * over stays null until showResult runs, so null means the game has not ended; in and out
     * count animation calls.
     */
    private static class Rec implements PianoView.PianoListener {
        int in, out, percent;
        Boolean over;

        public void animateIn() { in++; }

        public void animateOut() { out++; }

        public void updateProgress(int score, int progress) { }

        public void showResult(int score, int percent, boolean gameOver) {
            this.percent = percent;
            over = gameOver;
        }
    }

    /** FileProvider caches its roots statically, but each test has a new files dir. */
    @Before
    public void forgetFileRoots() {
        ((Map<?, ?>) getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void mainActivityDismissesSplashPreparesAdAndIgnoresBackInGame() throws Exception {
        // Index 1 of admob_piano is the id the interAdmob object must carry.
        String adId = storeConfig().admob_piano[1];
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupView popup = a.findViewById(R.id.popupView);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(0, popup.getChildCount());
        Object ad = getField(getField(a, "adsController"), "interAdmob");
        assertEquals(adId, getField(ad, "adUnitId"));
        await(() -> shown(a) instanceof HomeFragment);
        openGame(a);
        // Back during a game neither finishes the activity nor leaves the game fragment.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertTrue(shown(a) instanceof GameFragment);
    }

    @Test
    public void songPagerFetchesSongsAndRestoresBestStarsAndPosition() throws Exception {
        // Best 42, two stars and page 1 are stored before launch and must show once the songs
        // arrive.
        App.putInt("best1", 42);
        App.putInt("stars1", 2);
        App.putInt("current_song", 1);
        // POST requests to exec?req=musics are counted before and after to see exactly one fetch.
        long before = count("POST", "exec?req=musics");
        MainActivity a = home("1");
        assertEquals(before + 1, count("POST", "exec?req=musics"));
        ViewPager pager = a.findViewById(R.id.songPager);
        assertEquals(1, pager.getCurrentItem());
        // Pages are tagged with the song id.
        View page = pager.findViewWithTag("1");
        assertEquals("1 - Twinkle Twinkle Little Star", text(page, R.id.songTitle));
        assertEquals("42", text(page, R.id.bestScore));
        assertStars(page, 2);

        // A "null" reply gives no songs: a toast shows and the play button stays hidden.
        server.answer("musics", "null");
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "Oops! something went wrong while fetching data".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, empty.findViewById(R.id.playButton).getVisibility());
    }

    @Test
    public void playDownloadsSongOnceAndOpensGameOrToastsFailure() throws Exception {
        MainActivity a = home("1");
        long before = count("GET", "/songs/1.wav");
        play(a);
        assertEquals(before + 1, count("GET", "/songs/1.wav"));
        // The download is kept as 1.mp3 in the files dir with the same length as the server's
        // 1.wav, and the game receives a provider content URI for it.
        assertEquals(new File("stubs/gameserver/songs/1.wav").length(), new File(a.getFilesDir(), "1.mp3").length());
        Song song = shown(a).getArguments().getParcelable("song");
        assertEquals("content://" + PKG + ".provider/songs/1.mp3", song.path.toString());

        // No server there, and a song the server doesn't have: no file is kept.
        for (String src : new String[]{"http://127.0.0.1:1/x.wav", "{origin}/songs/none.wav"}) {
            ShadowToast.reset();
            server.answer("musics", "[{\"id\":\"9\",\"title\":\"x\",\"src\":\"" + src + "\",\"speed\":2}]");
            MainActivity b = home("9");
            b.findViewById(R.id.playButton).performClick();
            await(() -> "Failed!".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(shown(b) instanceof HomeFragment);
            // A failed download leaves the home fragment shown and no 9.mp3 behind.
            assertFalse(new File(b.getFilesDir(), "9.mp3").exists());
        }
    }

    @Test
    public void playReusesDownloadedFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "1.mp3");
        // A one-byte file already there is used as is: no GET is made and its length stays 1.
        Files.write(file.toPath(), new byte[]{1});
        MainActivity a = home("1");
        long before = count("GET", "/songs/1.wav");
        play(a);
        assertEquals(before, count("GET", "/songs/1.wav"));
        assertEquals(1, file.length());
    }

    @Test
    public void homeButtonsRateShareAndAbout() throws Exception {
        MainActivity a = home("1");
        a.findViewById(R.id.rateButton).performClick();
        assertEquals("market://details?id=" + PKG, shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=" + PKG));
        View popup = about(a);
        // The about popup shows the version and both privacy and consent buttons; close hides it.
        assertEquals("v1.9", text(popup, R.id.versionText));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.privacyButton).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.consentButton).getVisibility());
        popup.findViewById(R.id.closeButton).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }

    @Test
    public void roundScoresEndsShowsDoneAndReplays() throws Exception {
        View root = play(home("1")).getView();
        PianoView piano = root.findViewById(R.id.pianoView);
        // Two black taps give score 1.
        tap(piano, 0, true);
        tap(piano, 1, true);
        assertEquals("1", text(root, R.id.scoreText));
        // A white cell ends the game; after 2500 ms the popup shows score 1, no stars and a banner
        // with an AdView.
        tap(piano, 2, false);
        assertEquals("GAME OVER!", text(root, R.id.resultText));
        idle(2500);
        View popup = root.findViewById(R.id.popupView);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("1", text(popup, R.id.scoreText));
        assertStars(popup, 0);
        ViewGroup banner = root.getRootView().findViewById(R.id.bannerContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // best1 rises from 0 to the score 1.
        assertEquals(1, App.getInt("best1", 0));
        // Replay hides the popup, sets the piano's state to 1 and clears the hit flag of row 0.
        popup.findViewById(R.id.replayButton).performClick();
        idle(100);
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(1, (int) getField(piano, "state"));
        assertFalse(((boolean[]) getField(piano, "hit"))[0]);
    }

    @Test
    public void consentAcceptStoresPersonalizedAndLoadsBanner() throws Exception {
        MainActivity a = home("1");
        ViewGroup banner = a.findViewById(R.id.bannerContainer);
        // No banner before consent; accepting adds exactly one child.
        assertEquals(0, banner.getChildCount());
        View popup = about(a);
        popup.findViewById(R.id.consentButton).performClick();
        popup.findViewById(R.id.acceptButton).performClick();
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(a).getConsentStatus());
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void pianoEndsOnWhiteCellOrMissedTileAndRestartWaitsForStart() throws Exception {
        Rec rec = new Rec();
        PianoView piano = piano(rec);
        // Before the start, a white tap and a tap on row 1 neither end the game nor animate out.
        tap(piano, 0, false);
        tap(piano, 1, true);
        assertEquals(0, rec.out);
        // Row 0's black tile starts the round and animates out once; a white tap after that ends
        // it.
        tap(piano, 0, true);
        assertEquals(1, rec.out);
        tap(piano, 1, false);
        assertEquals(Boolean.TRUE, rec.over);

        piano.restart();
        // restart animates in again, so in goes from 1 to 2.
        assertEquals(2, rec.in);
        rec.over = null;
        // After restart, row 1 again does nothing until row 0 is tapped.
        tap(piano, 1, true);
        assertEquals(1, rec.out);
        assertNull(rec.over);
        tap(piano, 0, true);
        assertEquals(2, rec.out);
        // Left alone at speed 2, the started board ends on a missed tile between 900 and 1100 ms.
        idle(900);
        assertNull(rec.over);
        idle(200);
        assertEquals(Boolean.TRUE, rec.over);
    }

    @Test
    public void pianoFinishesWithSongAndCapsSpeed() throws Exception {
        Rec rec = new Rec();
        PianoView piano = piano(rec);
        tap(piano, 0, true);
        // Up to 150 rounds of 100 ms, each tapping the black tile of all five rows, until
        // showResult runs.
        for (int i = 0; i < 150 && rec.over == null; i++) {
            idle(100);
            for (int row = 0; row < 5; row++) {
                tap(piano, row, true);
            }
        }
        // over is FALSE with 100 percent, so the round ended because the song finished.
        assertEquals(Boolean.FALSE, rec.over);
        assertEquals(100, rec.percent);
        // From speed 2, twenty raises of 0.5 would reach 12, but speed stops at the cap 10.
        for (int i = 0; i < 20; i++) {
            piano.increaseSpeed(0.5f, 10);
        }
        assertEquals(10f, (float) getField(piano, "speed"), 0f);
    }

    @Test
    public void resultTextAndStarsAtThresholdsNeverLowerStored() throws Exception {
        App.putInt("best1", 7);
        App.putInt("stars1", 1);
        GameFragment game = openGame(home("1"));
        // 15 percent gives no stars and 16 one; the stored 1 star and best 7 are kept since
        // neither result is higher.
        result(game, 1, 15, true, "GAME OVER!", 0);
        assertEquals(1, App.getInt("stars1", 0));
        assertEquals(7, App.getInt("best1", 0));
        result(game, 1, 16, true, "GAME OVER!", 1);
        // 90 percent gives two stars and "SO CLOSE!", and the stored stars rise to 2.
        result(game, 3, 90, true, "SO CLOSE!", 2);
        assertEquals(2, App.getInt("stars1", 0));
        // A finished song at 100 percent gives three stars and "YOU ARE BEST!", and best rises
        // from 7 to 20.
        result(game, 20, 100, false, "YOU ARE BEST!", 3);
        assertEquals(3, App.getInt("stars1", 0));
        assertEquals(20, App.getInt("best1", 0));
    }

    private static void result(GameFragment game, int score, int percent, boolean over, String text, int stars) {
        PopupView popup = game.getView().findViewById(R.id.popupView);
        // Dismissed first, so the visibility check sees only the popup from this result.
        popup.dismiss();
        game.showResult(score, percent, over);
        idle(2500);
        assertEquals(text, text(game.getView(), R.id.resultText));
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertStars(popup, stars);
    }

    /** Opens the main screen and waits for the page of the song with the id. */
    private static MainActivity home(String id) throws Exception {
        storeConfig();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the pager has built the page tagged with the song id.
        await(() -> a.findViewById(R.id.songPager).findViewWithTag(id) != null);
        return a;
    }

    private static View about(MainActivity a) {
        a.findViewById(R.id.aboutButton).performClick();
        View popup = a.findViewById(R.id.popupView);
        assertEquals(View.VISIBLE, popup.getVisibility());
        return popup;
    }

    /** Opens the game on song 1 through the activity's navigator. */
    private static GameFragment openGame(MainActivity a) throws Exception {
        Song song = new Song();
        song.id = "1";
        song.path = Uri.parse("content://" + PKG + ".provider/songs/1.mp3");
        Bundle args = new Bundle();
        args.putParcelable("song", song);
        a.navigateTo(GameFragment.class, true, args);
        return game(a);
    }

    private static GameFragment play(MainActivity a) throws Exception {
        a.findViewById(R.id.playButton).performClick();
        return game(a);
    }

    /** Waits for the game with its board set up. */
    private static GameFragment game(MainActivity a) throws Exception {
        await(() -> shown(a) instanceof GameFragment
                && (boolean) getField(shown(a).getView().findViewById(R.id.pianoView), "boardReady"));
        return (GameFragment) shown(a);
    }

    private static PianoView piano(Rec rec) throws Exception {
        PianoView piano = new PianoView(RuntimeEnvironment.getApplication());
        piano.loadSong(Uri.parse("file:///song.mp3"), 2, false, rec);
        // The 400 by 800 layout gives the board its size; the first animateIn marks it ready.
        piano.layout(0, 0, 400, 800);
        await(() -> rec.in == 1);
        return piano;
    }

    /** Taps the middle of row's black tile, or of the white cell right of it. */
    private static void tap(PianoView piano, int row, boolean black) {
        // columns[row] is the black tile's column and +1 the white cell right of it, wrapped by %
        // 4 into 0..3, so a black tile in column 3 gives white column 0.
        int column = ((int[]) getField(piano, "columns"))[row] + (black ? 0 : 1);
        float scroll = getField(piano, "scroll");
        // The centre of a column a quarter of the width wide: width 400 and column 2 give 250.
        float x = (column % 4 + 0.5f) * piano.getWidth() / 4f;
        // Rows count up from the bottom, each a quarter of the height, shifted by scroll: height
        // 800, row 0 and scroll 0 give 700.
        float y = piano.getHeight() - (row + 0.5f) * piano.getHeight() / 4f + scroll;
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        piano.dispatchTouchEvent(event);
    }

    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertStars(View root, int filled) {
        int[] ids = {R.id.star1, R.id.star2, R.id.star3};
        for (int i = 0; i < 3; i++) {
            ImageView star = root.findViewById(ids[i]);
            // Star i is filled when i is below filled; the drawable is checked by the resource it
            // was created from.
            assertEquals(i < filled ? R.drawable.ic_star_fill : R.drawable.ic_star_line,
                    shadowOf(star.getDrawable()).getCreatedFromResId());
        }
    }

    private static long count(String method, String part) {
        // Matches the method and a part of the request's text, such as exec?req=musics or
        // /songs/1.wav.
        return server.requests().stream().filter(r -> r.method.equals(method) && r.toString().contains(part)).count();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** until, with the clock moving on for media, frames and animations. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // idle runs inside the condition, so each of until's rounds also moves the clock 20 ms.
        until(() -> {
            idle(20);
            return done.getAsBoolean();
        });
    }
}
