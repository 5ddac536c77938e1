/*
 * Covers the more menu and the screens it opens, for a distributor key and a retailer key:
 * navigation extras, the retailer refusals, the ledger's date range, payment requests, adding
 * users, and the stock, commission and purchase lists. Date pickers are driven through pick, and
 * network replies are awaited through the Screens helpers. Several tests create records in Backend
 * and then find them as the last row of another screen.
 */
package com.zenvatra.user.zenvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The more menu, ledger, payment request and list, users and reports. */
public class ReportsTest extends Screens {
    /**
     * Two logins per test instance, one for each role the screens treat differently.
     */
    final String retailer = key("retailer"), distributor = key("distributor");

    @Test
    public void moreOpensEachScreenWithItsExtras() {
        more m = start(more.class, "key", distributor, "type", "Distributor", "bal", "700");
        // Each pair is a button label and the simple class name it must start.
        String[][] buttons = {{"Add User", "adduser"}, {"User List", "user_list"}, {"My Commission", "comission"},
                {"Purchase", "purchase"}, {"Stock Report", "stockreport"}, {"Ledger", "ledger"},
                {"Payment Request", "pay_req"}, {"Payment List", "payment_lis"}, {"DTH Activation", "prelist"}};
        for (String[] b : buttons) {
            click(m, b[0]);
            Intent i = shadowOf(m).getNextStartedActivity();
            // The label is the assertion message, so a failure names the button.
            assertEquals(b[0], "com.zenvatra.user.zenvatra." + b[1], i.getComponent().getClassName());
            assertEquals(distributor, i.getStringExtra("key"));
        }
        // Clicked again because the loop consumed the earlier Intents.
        click(m, "Stock Report");
        assertEquals("Distributor", shadowOf(m).getNextStartedActivity().getStringExtra("type"));
        click(m, "DTH Activation");
        Intent dth = shadowOf(m).getNextStartedActivity();
        assertEquals("DTH", dth.getStringExtra("cat"));
        assertEquals("700", dth.getStringExtra("bal"));
    }

    @Test
    public void retailerMayNotOpenUsersOrStock() throws Exception {
        more m = start(more.class, "key", retailer, "type", "Retailer", "bal", "5");
        for (String b : new String[]{"User List", "Stock Report"}) {
            click(m, b);
            toast("You Are Not Authorized !");
            // A refused button must start nothing at all.
            assertNull(shadowOf(m).getNextStartedActivity());
        }
    }

    /**
     * The month is zero-based, as in DatePickerDialog.updateDate.
     */
    static void pick(Activity a, String button, int year, int month, int day) {
        click(a, button);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the looper so the date listener has stored the pick before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ledgerListsTheEntriesOfTheRangeOnly() throws Exception {
        ledger l = start(ledger.class, "key", retailer);
        pick(l, "From", 2026, 10, 1);
        pick(l, "To", 2026, 10, 20);
        click(l, "Get");
        RecyclerView rows = rows(l, R.id.recycler_led);
        // Only the two entries inside the picked range are listed.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Fund Transfer|Date: 01/11/26|From: distributor|Trans. No: L2|Particulars: Stock from distributor|"
                + "In: \u20B9 5000|Out: \u20B9 0|Balance: \u20B9 5000|", text(rows, 0));
        assertTrue(text(rows, 1).contains("Trans. No: RC1001|"));
    }

    @Test
    public void paymentRequestNeedsAnAmountAndThenShowsInTheList() throws Exception {
        pay_req p = start(pay_req.class, "key", retailer);
        Spinner bank = p.findViewById(R.id.bank);
        // The bank list loads over the network. Both the adapter and the selected bank id must be
        // present before requesting.
        until(() -> bank.getAdapter() != null && p.bank_idstr != null);
        assertEquals("State Bank of India", bank.getSelectedItem());
        click(p, "Request");
        // With no amount, the request is refused before it is sent.
        toast("ENTER AMOUNT");
        ((EditText) p.findViewById(R.id.req_amt)).setText("1500");
        ((EditText) p.findViewById(R.id.req_info)).setText("cash deposit");
        bank.setSelection(2);
        // Selecting the third bank updates bank_idstr. The wait covers any delay in the selection
        // listener.
        until(() -> "ICIC".equals(p.bank_idstr));
        click(p, "Request");
        toast("Payment request submitted");
        assertTrue(p.isFinishing());
        RecyclerView rows = rows(start(payment_lis.class, "key", retailer), R.id.recycler);
        String row = text(rows, rows.getAdapter().getItemCount() - 1);
        // row is the failure message, so a mismatch shows the whole row text.
        assertTrue(row, row.startsWith("Pending|") && row.contains("From: ICICI Bank|") && row.contains("Particulars: CASH cash deposit|In: \u20B9 1500|"));
    }

    @Test
    public void addedUserShowsInTheUserList() throws Exception {
        adduser a = start(adduser.class, "key", distributor);
        ((EditText) a.findViewById(R.id.user_name)).setText("newshop");
        ((EditText) a.findViewById(R.id.user_mob)).setText("9811100000");
        ((EditText) a.findViewById(R.id.user_pass)).setText("shop1");
        click(a, "Add");
        toast("User newshop created");
        assertTrue(a.isFinishing());
        RecyclerView rows = rows(start(user_list.class, "key", distributor, "type", "Distributor"), R.id.recycler);
        // New users are expected last, with codes starting "ZV".
        assertTrue(text(rows, rows.getAdapter().getItemCount() - 1).startsWith("newshop|Code: ZV"));
        // The same form is submitted again with the same name to check that a duplicate is
        // refused.
        click(a, "Add");
        toast("User name already taken");
    }

    @Test
    public void stockReportCommissionAndPurchaseShowTheUsersRows() throws Exception {
        // stockreport reuses user_list's rows, so row text has the same layout as the user list.
        RecyclerView stock = rows(start(stockreport.class, "key", distributor, "type", "Distributor"), R.id.recycler);
        assertTrue(text(stock, 0).startsWith("retailer|Code: ZV1001|Acc.No: distributor|Type: Retailer|No. 9800000001|Stock: \u20B9 "));
        RecyclerView com = rows(start(comission.class, "key", retailer), R.id.recycler);
        assertEquals(2, com.getAdapter().getItemCount());
        assertEquals("Tata Play|Category: DTH|Ref: 3%|", text(com, 1));
        RecyclerView pur = rows(start(purchase.class, "key", distributor), R.id.recycler);
        assertEquals("admin|Date: 01/11/26|Acc No: ZV0001|Stock purchase|Stock: 50000|", text(pur, 0));
    }
}
