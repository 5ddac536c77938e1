/*
 * Base class for the screen tests. It starts Backend once per test class, opens activities from
 * Intents the way the app would, finds and clicks buttons by their text, and flattens row views
 * into text. until is the single wait loop: it runs the main looper, where Volley posts replies,
 * until a condition holds. toast, dialog and rows are all built on it.
 */
package com.zenvatra.user.zenvatra;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;

/** What the screen tests share: the stand-in, starting screens, clicks and waiting for Volley. */
@RunWith(RobolectricTestRunner.class)
public abstract class Screens {
    @BeforeClass
    public static void backend() throws Exception {
        // Runs once per test class, before any login in the subclasses' field initializers needs a
        // server.
        Backend.start();
    }

    static String key(String user) {
        // Every user other than "retailer" logs in with "dist123".
        return Backend.login(user, user.equals("retailer") ? "ret123" : "dist123");
    }

    /** Starts a screen as Android does, from an Intent with the given extras (name, value, ...). */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent i = new Intent();
        // Extras are read as name, value pairs. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int n = 0; n < extras.length; n += 2) i.putExtra(extras[n], extras[n + 1]);
        return open(screen, i);
    }

    static <T extends Activity> T open(Class<T> screen, Intent i) {
        // setup() runs the activity through create, start and resume and makes it visible, so
        // onCreate's request has already been queued.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** The screen that the given one started last, itself started from that Intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes and removes the most recently queued Intent, then asserts that it targets the
        // expected class.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertTrue(i.getComponent().getClassName(), i.getComponent().getClassName().equals(screen.getName()));
        return open(screen, i);
    }

    /** Runs the main looper, where Volley answers, until the check holds (10 s at most). */
    static void until(BooleanSupplier check) throws InterruptedException {
        // The deadline is 10 seconds from the first call, not from each check.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (check.getAsBoolean()) return;
            // After the deadline the assertion fails. Its message includes the latest toast, which
            // usually tells why the reply never came.
            assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            // The short sleep lets Volley's background threads finish before the looper is idled
            // again.
            Thread.sleep(20);
        }
    }

    /** Waits for the toast that shows the given text. */
    static void toast(String text) throws InterruptedException {
        until(() -> ShadowToast.showedToast(text));
    }

    /** Waits for the app's own dialog (not a progress dialog) and gives its text. */
    static String dialog() throws InterruptedException {
        // Only the app's own dialog layout has dialogdesc2, which excludes progress dialogs and
        // date pickers.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogdesc2)).getText().toString();
    }

    /** Clicks the button that shows the given word, as the layout wires it. */
    static void click(Activity a, String word) {
        View b = find(a.getWindow().getDecorView(), word);
        assertNotNull("no button " + word, b);
        b.performClick();
    }

    static View find(View v, String word) {
        // Depth-first search returning the first Button whose text matches exactly. A label used
        // twice clicks the earlier one.
        if (v instanceof Button && ((Button) v).getText().toString().equals(word)) return v;
        if (v instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) {
                View f = find(((ViewGroup) v).getChildAt(n), word);
                if (f != null) return f;
            }
        return null;
    }

    /** The list, once its rows have come. */
    static RecyclerView rows(Activity a, int id) throws InterruptedException {
        // The screens set the adapter only when their reply arrives, so a non-null adapter means
        // the rows have loaded.
        until(() -> ((RecyclerView) a.findViewById(id)).getAdapter() != null);
        return a.findViewById(id);
    }

    /** Every text that a row shows, one after another. */
    static String text(RecyclerView list, int row) {
        // A row's holder is null until the list is laid out. A 1000 by 20000 layout makes room for
        // every row the tests read.
        if (list.findViewHolderForAdapterPosition(row) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 20000);
        }
        return text(list.findViewHolderForAdapterPosition(row).itemView);
    }

    static String text(View v) {
        // Buttons and EditTexts are TextViews too, so they add their text and "|". A leaf that is
        // not a TextView adds nothing.
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int n = 0; n < ((ViewGroup) v).getChildCount(); n++) b.append(text(((ViewGroup) v).getChildAt(n)));
        return b.toString();
    }
}
