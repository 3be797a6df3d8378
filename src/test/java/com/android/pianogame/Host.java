/*
 * Base for the Robolectric tests. One GameServer serving files under stubs/gameserver is started
 * once and kept in a static field, and its origin is set as the pianogame.origin system property
 * before each test class. Before each test every MediaPlayer source gets a fixed length; after
 * each test the answers for config, musics and karaoke are set back with null. until is the shared
 * polling wait, and storeConfig puts the config in App.
 */
package com.android.pianogame;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.pianogame.model.Config;
import com.google.gson.Gson;

import gameserver.GameServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part for the tests: the game-server stand-in on 127.0.0.1 with the app pointed at
 * it, and media info for every song, since Robolectric plays no audio.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
    protected static GameServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // @BeforeClass runs once per test class, so the null check keeps a single server for every
        // subclass in the run.
        if (server == null) {
            server = GameServer.start("stubs/gameserver");
        }
        System.setProperty("pianogame.origin", server.origin());
    }

    @Before
    public void registerMedia() {
        // Every source reports 10000 ms, shown as 00:10 in the karaoke tests, and prepares after a
        // 10 ms delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 10));
    }

    @After
    public void resetAnswers() {
        for (String req : new String[]{"config", "musics", "karaoke"}) {
            server.answer(req, null);
        }
    }

    /** Runs the main looper until done holds, as the app's callbacks arrive from the server. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a looper idle plus a 10 ms sleep, about three seconds, before the
        // final assert fails the test.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Stores the server's config as MenuUtamaActivity does before the game screens open. */
    protected static Config storeConfig() throws Exception {
        Config config = new Gson().fromJson(Files.readString(Path.of("stubs/gameserver/config.json")), Config.class);
        App.putObject("config", config);
        return config;
    }
}
