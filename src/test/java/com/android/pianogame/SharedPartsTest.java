/*
 * Checks, under Robolectric, two things shared across the app: what the requests from App.api
 * carry to the server the test host records (query string, method and User-Agent), and the
 * data-binding mapper that turns each inflated layout into its binding class by the tag on its
 * root view. The request test relies on the server's list holding requests in the order they were
 * made, so the last two entries are the two calls this test makes.
 */
package com.android.pianogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import com.android.pianogame.databinding.*;
import com.musicgametiles.marshmellobestpianotile.R;

import gameserver.GameServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SharedPartsTest extends Host {
    /**
     * The Robolectric application; its package name is what the request test expects in both the
     * pac parameter and the User-Agent header.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A separate mapper instance, used directly so lookups by layout id and by tag can be tested
     * without going through DataBindingUtil.
     */
    private final DataBinderMapperImpl mapper = new DataBinderMapperImpl();

    /**
     * Inflates with no parent and without attaching, so the returned view is the layout's own
     * root, carrying whatever tag the layout puts on it.
     */
    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    @Test
    public void requestsCarryPackageAndNeo() throws Exception {
        // The songs request is made before neo is written here and is expected to carry neo=1; the
        // karaoke request after writing "0" must carry neo=0, so the value is read each time a
        // request is built, not fixed once.
        App.api.fetchSongs().execute();
        App.putString("neo", "0");
        App.api.fetchKaraoke().execute();
        List<GameServer.Received> requests = server.requests();
        // The two calls just made are the newest entries, songs then karaoke, so any requests
        // recorded earlier in the run do not affect the checks.
        GameServer.Received songs = requests.get(requests.size() - 2), karaoke = requests.get(requests.size() - 1);
        // Expected pac value is the package name's bytes in Base64 with no trailing line break,
        // for example a package "a.b" becomes "YS5i".
        String pac = Base64.encodeToString(context.getPackageName().getBytes(), Base64.NO_WRAP);
        assertEquals("req=musics&pac=" + pac + "&neo=1", songs.query);
        assertEquals("req=karaoke&pac=" + pac + "&neo=0", karaoke.query);
        // Only the karaoke request's method and header are checked: it must be a POST whose
        // User-Agent is exactly the package name.
        assertEquals("POST", karaoke.method);
        assertEquals(context.getPackageName(), karaoke.userAgent);
    }

    @Test
    public void eachLayoutGetsItsBindingByRootTag() {
        // Parallel arrays: the binding expected for layouts[i] is bindings[i], so both must keep
        // the same order and length, and the loop would throw if bindings were shorter. Two
        // entries are not Impl classes: popup_quit gives PopupQuitBinding and popup_update gives
        // UpdateButtonBinding.
        int[] layouts = {R.layout.activity_main, R.layout.activity_menu_utama, R.layout.fragment_game, R.layout.fragment_home,
                R.layout.item_song, R.layout.popup_about, R.layout.popup_consent, R.layout.popup_done, R.layout.popup_quit,
                R.layout.popup_splash, R.layout.popup_update};
        Class<?>[] bindings = {ActivityMainBindingImpl.class, ActivityMenuUtamaBindingImpl.class, FragmentGameBindingImpl.class,
                FragmentHomeBindingImpl.class, ItemSongBindingImpl.class, PopupAboutBindingImpl.class, PopupConsentBindingImpl.class,
                PopupDoneBindingImpl.class, PopupQuitBinding.class, PopupSplashBindingImpl.class, UpdateButtonBinding.class};
        for (int i = 0; i < layouts.length; i++) {
            ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layouts[i], null, false);
            // assertSame on the class means a subclass or superclass of the expected binding also
            // fails.
            assertSame(bindings[i], binding.getClass());
        }
        View root = inflate(R.layout.popup_update);
        // The cast only succeeds because UpdateButtonBinding, expected above for popup_update,
        // must be an AbstractUpdateButtonBinding.
        AbstractUpdateButtonBinding update = (AbstractUpdateButtonBinding) mapper.getDataBinder(null, root, R.layout.popup_update);
        // The binding's updateButton field must hold the very view with id update from this
        // inflated tree.
        assertSame(root.findViewById(R.id.update), update.updateButton);
        // Reverse lookup: the root tag string layout/popup_done_0 must resolve to the popup_done
        // layout id.
        assertEquals(R.layout.popup_done, mapper.getLayoutId("layout/popup_done_0"));
    }

    @Test
    public void mapperRefusesWrongOrMissingTagAndSkipsUnknownLayouts() {
        View root = inflate(R.layout.popup_update);
        // A tag belonging to another layout on the popup_update root must be rejected with an
        // IllegalArgumentException whose message names popup_update.
        root.setTag("layout/popup_quit_0");
        try {
            mapper.getDataBinder(null, root, R.layout.popup_update);
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("popup_update"));
        }
        // With no tag at all the mapper must throw a RuntimeException with exactly this message.
        root.setTag(null);
        try {
            mapper.getDataBinder(null, root, R.layout.popup_update);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
        // fragment_karaoke has no binding in the mapper, and both lookups report that without
        // throwing: null by layout id and 0 by tag.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.fragment_karaoke), R.layout.fragment_karaoke));
        assertEquals(0, mapper.getLayoutId("layout/fragment_karaoke_0"));
    }
}
