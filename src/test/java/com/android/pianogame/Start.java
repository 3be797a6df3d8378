/*
 * Builds the menu activity, waits until a Config is readable from App under "config", then lays
 * the window out at a fixed 720 by 1280 pixels so text and drawing get real sizes. The same
 * laid-out tree is both printed and drawn, so the printed list and the PNG describe one state.
 */
package com.android.pianogame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.musicgametiles.marshmellobestpianotile.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app as its host would, under Robolectric against the game-server stand-in,
 * prints what the main menu shows once the config arrived and saves a screenshot. Not part of the
 * default test run: mvn -q test -Dtest=Start
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends Host {
    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume, so its content view exists
        // before the wait.
        MenuUtamaActivity menu = Robolectric.buildActivity(MenuUtamaActivity.class).setup().get();
        // The tree is measured only once a Config is stored, so what is printed and drawn comes
        // after that point.
        until(() -> App.getObject("config", com.android.pianogame.model.Config.class) != null);
        View root = menu.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 720 by 1280 whatever the Robolectric display is,
        // matching the bitmap below; layout then places it at the origin.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        print(root, "");
        Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // Relative path, so the file lands in target under the working directory;
        // try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/menu.png");
    }

    /**
     * Depth-first print with two more spaces of indent per level; a view that is not VISIBLE is
     * skipped with its whole subtree, so INVISIBLE and GONE parts never appear.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id get an empty name instead of a lookup, since getResourceEntryName
        // throws for NO_ID.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text are not printed, but their children are still visited
        // below.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
