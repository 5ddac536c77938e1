/*
 * Logs in through MainActivity's form and waits, up to until's limit, for home_bal to appear. It
 * then prints every text of the content view.
 */
package com.zenvatra.user.zenvatra;

import android.widget.EditText;

import org.junit.Test;

/**
 * Starts the app in its host here (README: mvn -q test -Dtest=Launch): the stand-in unless one is
 * listening, then MainActivity, logs in as the seeded retailer and prints what the home shows. Its
 * name keeps it out of the default test run.
 */
public class Launch extends Screens {
    @Test
    public void launch() throws Exception {
        MainActivity m = start(MainActivity.class);
        ((EditText) m.findViewById(R.id.unam)).setText("retailer");
        ((EditText) m.findViewById(R.id.pasw)).setText("ret123");
        click(m, "Login");
        until(() -> m.findViewById(R.id.home_bal) != null);
        // text separates texts with "|". Replacing it puts each text on its own indented line.
        System.out.println("Home of retailer:\n  " + text(m.findViewById(android.R.id.content)).replace("|", "\n  "));
    }
}
