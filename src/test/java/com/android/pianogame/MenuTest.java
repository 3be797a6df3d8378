/*
 * Drives MenuUtamaActivity, which shows a loading dialog, fetches the config and stores it in App,
 * and keeps its buttons doing nothing until then. Each test sets the server's config answer, may
 * mark consent as personalized before launch, waits for the stored config and checks what each
 * button starts. click returns the next started intent, so null means the tap started nothing. The
 * update and consent popups are both checked through the shared popupView.
 */
package com.android.pianogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.android.pianogame.karaoke.HomeKarokeActivity;
import com.android.pianogame.model.Config;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.musicgametiles.marshmellobestpianotile.R;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends Host {
    private ActivityController<MenuUtamaActivity> controller;
    private MenuUtamaActivity menu;

    /**
     * Consent is written before setup so the menu reads it on its first check; start(false) leaves
     * it unset and the consent popup appears.
     */
    private void start(boolean consentGiven) {
        if (consentGiven) {
            ConsentInformation.getInstance(RuntimeEnvironment.getApplication()).setConsentStatus(ConsentStatus.PERSONALIZED);
        }
        controller = Robolectric.buildActivity(MenuUtamaActivity.class).setup();
        menu = controller.get();
    }

    private void awaitConfig() throws InterruptedException {
        until(() -> App.getObject("config", Config.class) != null);
    }

    private Intent click(int id) {
        menu.findViewById(id).performClick();
        // getNextStartedActivity also removes the intent it returns, so each click sees only what
        // it started.
        return shadowOf(menu).getNextStartedActivity();
    }

    private boolean popupShown() {
        return menu.findViewById(R.id.popupView).getVisibility() == View.VISIBLE;
    }

    @Test
    public void startShowsLoadingAndStoresTheConfig() throws Exception {
        // Created only: no answer can arrive before the looper runs.
        menu = Robolectric.buildActivity(MenuUtamaActivity.class).create().get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Loading...", shadowOf(dialog).getMessage());
        assertNull("the buttons wait for the config", click(R.id.btnPiano));
        awaitConfig();
        // The default "1" differs from the stored "0", so the result shows the config's value was
        // written.
        assertEquals("0", App.getString("neo", "1"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedFetchShowsToastAndKeepsButtonsLocked() throws Exception {
        // A reply that does not parse, and one without a body.
        for (String reply : new String[]{"oops", "null"}) {
            // Clears the toast from the previous reply, so the wait sees only this reply's toast.
            ShadowToast.reset();
            server.answer("config", reply);
            start(true);
            until(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Oops! Something went wrong. Try to reopen or check your connection", ShadowToast.getTextOfLatestToast());
            assertNull(click(R.id.btnPiano));
            assertNull(click(R.id.btnMoreApp));
        }
    }

    @Test
    public void updatePopupOpensStoreAndKeepsButtonsLocked() throws Exception {
        String config = Files.readString(Path.of("stubs/gameserver/config.json"));
        // A non-empty upd value shows the update popup, whose button opens a market search for
        // that value while the menu buttons stay locked.
        server.answer("config", config.replace("\"upd\": \"\"", "\"upd\": \"pub:Piano Studio\""));
        start(true);
        awaitConfig();
        assertTrue(popupShown());
        assertEquals("market://search?q=pub:Piano Studio", click(R.id.update).getDataString());
        assertNull(click(R.id.btnKaroke));
    }

    @Test
    public void consentPopupOnFirstStartThenAcceptUnlocks() throws Exception {
        start(false);
        awaitConfig();
        assertTrue(popupShown());
        // On the first start the consent popup has no close button.
        assertEquals(View.GONE, menu.findViewById(R.id.closeButton).getVisibility());
        // The privacy button opens the ppu link from the stored config.
        assertEquals(((Config) App.getObject("config", Config.class)).ppu, click(R.id.privacyButton).getDataString());
        // Accept starts nothing itself but hides the popup, stores personalized consent and
        // unlocks both buttons.
        assertNull(click(R.id.acceptButton));
        assertFalse(popupShown());
        assertEquals(ConsentStatus.PERSONALIZED, menu.consentInformation.getConsentStatus());
        assertEquals(MainActivity.class.getName(), click(R.id.btnPiano).getComponent().getClassName());
        assertEquals(HomeKarokeActivity.class.getName(), click(R.id.btnKaroke).getComponent().getClassName());

        // Revoke on the piano screen drops the config; back at the front the menu fetches it again.
        MainActivity piano = Robolectric.buildActivity(MainActivity.class).setup().get();
        piano.findViewById(R.id.aboutButton).performClick();
        piano.findViewById(R.id.consentButton).performClick();
        piano.findViewById(R.id.revokeButton).performClick();
        assertTrue(piano.isFinishing());
        assertNull(App.getObject("config", Config.class));
        // Revoking removed the config from App; bringing the menu back to the front makes it fetch
        // the config again and ask for consent again.
        controller.pause().stop().restart().resume();
        awaitConfig();
        assertTrue(popupShown());
        assertNull(click(R.id.acceptButton));
        assertEquals(MainActivity.class.getName(), click(R.id.btnPiano).getComponent().getClassName());
        // A new piano screen opened with the config stored shows its fragment container.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.fragmentContainer).getVisibility());
    }

    @Test
    public void givenConsentUnlocksPianoAndKaraoke() throws Exception {
        // Without an admob_id the consent lookup fails, and the consent given before still holds.
        String config = Files.readString(Path.of("stubs/gameserver/config.json"));
        // The regex blanks the first admob_id value, so the second run starts with no ad id.
        for (String reply : new String[]{config, config.replaceFirst("\"admob_id\": \"[^\"]*\"", "\"admob_id\": \"\"")}) {
            // Removing the stored config makes awaitConfig wait for this run's fetch rather than
            // the previous one.
            App.remove("config");
            server.answer("config", reply);
            start(true);
            awaitConfig();
            assertFalse(popupShown());
            assertEquals(MainActivity.class.getName(), click(R.id.btnPiano).getComponent().getClassName());
            assertEquals(HomeKarokeActivity.class.getName(), click(R.id.btnKaroke).getComponent().getClassName());
        }
    }

    @Test
    public void moreAppsRateAndShare() throws Exception {
        start(true);
        awaitConfig();
        Config config = (Config) App.getObject("config", Config.class);
        // More apps opens the config's moreapp link, and rate opens the market page of this
        // package.
        assertEquals(config.moreapp, click(R.id.btnMoreApp).getDataString());
        String pkg = menu.getPackageName();
        assertEquals("market://details?id=" + pkg, click(R.id.btnRate).getDataString());
        Intent chooser = click(R.id.btnShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the store path for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + pkg));
    }
}
