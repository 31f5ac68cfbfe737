/*
 * Drives the whole app from its launcher entry. follow alternates nextScreen and launch until a
 * screen starts nothing, printing each screen on the way, and every requested tap is followed the
 * same way from the screen last reached. print writes the visible view tree, one indent per level,
 * then draws the decor view into a PNG. Native graphics mode and the fixed screen size make that
 * picture a real rendering at one size.
 */
package com.melbedex.dine;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q test -Dtest=StartApp` (not a *Test, so plain `mvn test` skips it). It starts the
 * stand-in server, points the app at it, puts the device at Kochi, launches the launcher activity as the home screen would,
 * allows the location prompt as a user's tap would, follows every activity the app starts and prints
 * each screen it reaches, with a picture of it under target/start/. -Dstart.click=id1,id2 taps those
 * views, one after the other, on the screen reached.
 */
@RunWith(DineRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

    @Test
    public void run() throws Exception {
        Host host = new Host();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Host.placeDevice(9.9816, 76.2759);
            // The intent the home screen would send, built from the manifest's launcher entry;
            // null when none is declared.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertNotNull("no launcher activity in the manifest", launch);
            Activity current = follow(Host.launch(launch));
            String clicks = System.getProperty("start.click", "");
            // An empty property splits into one empty name, which is skipped below; " a , b " taps
            // a then b once trimmed.
            for (String idName : clicks.split(",")) {
                if (idName.trim().isEmpty()) {
                    continue;
                }
                // An unknown name resolves to 0, and a view that is not found fails the assertion
                // with the screen's name.
                View view = current.findViewById(app.getResources().getIdentifier(idName.trim(), "id", app.getPackageName()));
                assertNotNull("no view @id/" + idName + " on " + current.getClass().getSimpleName(), view);
                System.out.println("[start] tap @id/" + idName);
                view.performClick();
                // A tap may start a new screen, which then takes the next tap.
                current = follow(current);
            }
        } finally {
            host.stop();
        }
    }

    /** Lets each screen load and prints it, then goes on to the activity it starts, until one starts none. */
    private Activity follow(Activity current) throws Exception {
        while (true) {
            // The wait comes before printing, so the dump shows the screen after its loading has
            // run.
            Intent next = Host.nextScreen(current);
            print(current);
            // A null intent or an implicit one, such as a web link, ends the walk, since launch
            // needs a class name.
            if (next == null || next.getComponent() == null) {
                return current;
            }
            current = Host.launch(next);
        }
    }

    private static void print(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("[start] screen " + activity.getClass().getSimpleName());
        dump(root, "  ");
        // A zero width or height becomes 1, because createBitmap refuses a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Named by class, so reaching the same screen twice keeps only the last picture.
        File png = new File("target/start/" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " @id/" + view.getResources().getResourceEntryName(view.getId());
            } catch (Exception ignored) {
                // a generated id has no name
            }
        }
        // Quoted, so an empty TextView still prints as "".
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views with neither id nor text are not printed, but their children are still visited one
        // indent deeper.
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println("[start]" + indent + view.getClass().getSimpleName() + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
