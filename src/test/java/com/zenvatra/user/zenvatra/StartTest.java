/*
 * Tests of MainActivity's login, its home screen and its "More" button, and of passchan's password
 * change, all run under Robolectric against the in-memory users held in stubs.Backend. Each test
 * drives the screens through helpers inherited from Screens, then checks the toasts, the views and
 * the "Login" shared preferences, where a saved login sits under stts, Unam and Pasw. The password
 * test changes retailer's password in Backend.users, which is static and so shared by every test
 * in the run, and it restores that password at the end.
 */
package com.zenvatra.user.zenvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.Backend;

/** Log in, the home's buttons, change password. */
public class StartTest extends Screens {
    /**
     * Every test reads this same "Login" file, and a value of "1" under stts marks a saved login.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Login", Context.MODE_PRIVATE);
    }

    /**
     * This only fills in the two fields and clicks "Login", without waiting for any answer, so
     * callers follow it with home(...) or toast(...).
     */
    static MainActivity logIn(String user, String pass) {
        MainActivity m = start(MainActivity.class);
        ((EditText) m.findViewById(R.id.unam)).setText(user);
        ((EditText) m.findViewById(R.id.pasw)).setText(pass);
        click(m, "Login");
        return m;
    }

    /**
     * home_bal exists only once the home view is shown, so this waits for it before returning it;
     * after a refused login the view stays null.
     */
    static TextView home(MainActivity m) throws InterruptedException {
        until(() -> m.findViewById(R.id.home_bal) != null);
        return m.findViewById(R.id.home_bal);
    }

    @Test
    public void loginSavesItAndTheHomeOpensMoreWithTheLogin() throws Exception {
        MainActivity m = logIn("distributor", "dist123");
        // The text must start with the user name, three spaces, then "Balance: ₹ ".
        assertTrue(home(m).getText().toString().startsWith("distributor   Balance: \u20B9 "));
        assertEquals("1", prefs().getString("stts", ""));
        assertEquals("distributor", prefs().getString("Unam", ""));
        assertEquals("dist123", prefs().getString("Pasw", ""));
        click(m, "More");
        more more = next(m, more.class);
        assertEquals("Distributor", more.type);
        // The balance handed to more must equal the backend's own figure for distributor, written
        // with toPlainString.
        assertEquals(Backend.users.get("distributor").bal.toPlainString(), more.bal);
        assertEquals(m.checksm, more.checksm);
        // checksm must reach more unchanged and be longer than ten characters, so an empty value
        // fails.
        assertTrue(m.checksm.length() > 10);
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        MainActivity m = logIn("retailer", "nope");
        toast("Invalid user name or password");
        assertNull(m.findViewById(R.id.home_bal));
        // A refused login must write nothing, so stts falls back to the default "".
        assertEquals("", prefs().getString("stts", ""));
    }

    @Test
    public void savedLoginLogsInAtStart() throws Exception {
        // commit writes at once, so the saved login is in place before MainActivity starts.
        prefs().edit().putString("stts", "1").putString("Unam", "retailer").putString("Pasw", "ret123").commit();
        assertTrue(home(start(MainActivity.class)).getText().toString().startsWith("retailer   Balance"));
    }

    @Test
    public void passwordChangeChecksBothPasswordsThenLogsOut() throws Exception {
        prefs().edit().putString("stts", "1").putString("Unam", "retailer").putString("Pasw", "ret123").commit();
        passchan p = start(passchan.class, "key", key("retailer"));
        EditText old = p.findViewById(R.id.old), pass = p.findViewById(R.id.new_pass), again = p.findViewById(R.id.cnfrm_passwrd);
        old.setText("ret123");
        pass.setText("new456");
        // The confirmation differs by one character, so the mismatch is caught even though the old
        // password is right.
        again.setText("new457");
        click(p, "Change");
        toast("password mismatch");
        again.setText("new456");
        // Both new passwords now match, so only the wrong old password can cause the refusal.
        old.setText("wrong");
        click(p, "Change");
        toast("Old password is wrong");
        old.setText("ret123");
        try {
            click(p, "Change");
            toast("Password Successfully Changed !");
            // "x" is returned only for an absent key, so the sum is "" only if all three keys are
            // still stored but empty.
            assertEquals("", prefs().getString("stts", "x") + prefs().getString("Unam", "x") + prefs().getString("Pasw", "x"));
            assertTrue(p.isFinishing());
            // With the saved login cleared, the new MainActivity shows the login form, and signing
            // in with new456 must reach the home view.
            MainActivity m = next(p, MainActivity.class);
            ((EditText) m.findViewById(R.id.unam)).setText("retailer");
            ((EditText) m.findViewById(R.id.pasw)).setText("new456");
            click(m, "Login");
            home(m);
        } finally {
            // This runs even if an assertion fails, so later tests still find retailer with
            // ret123.
            Backend.users.get("retailer").pass = "ret123";
        }
    }
}
