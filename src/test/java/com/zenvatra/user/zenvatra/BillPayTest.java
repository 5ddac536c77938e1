/*
 * Drives the bill-payment screens with the Screens helpers against stubs.Backend. It checks that
 * category buttons pass the right extras to prelist, that offer lists plans and closes on a tap,
 * and that the recharge report shows rows and opens rech_details.
 */
package com.zenvatra.user.zenvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

/** Bill categories and their operators, plans, recharge report and its details. */
public class BillPayTest extends Screens {
    /**
     * JUnit builds a new instance for every test, so each test logs in again and gets its own key.
     */
    final String key = key("retailer");

    @Test
    public void eachCategoryListsItsOwnOperators() throws Exception {
        bill_pay b = start(bill_pay.class, "key", key, "bal", "4500");
        // Each pair is a button label and the "cat" extra it must send. The Gas button sends a
        // lowercase value.
        String[][] buttons = {{"Electricity", "Electricity"}, {"Gas", "gas"}, {"Insurance", "Insurance"}};
        for (String[] button : buttons) {
            click(b, button[0]);
            // getNextStartedActivity removes the Intent it returns, so each iteration checks
            // exactly the activity its own click started.
            Intent i = shadowOf(b).getNextStartedActivity();
            assertEquals(prelist.class.getName(), i.getComponent().getClassName());
            assertEquals(button[1], i.getStringExtra("cat"));
            assertEquals("4500", i.getStringExtra("bal"));
        }
        // Clicked again because the loop already consumed every started Intent, and next needs a
        // fresh one.
        click(b, "Gas");
        prelist p = next(b, prelist.class);
        // The head joins the category, three spaces and the balance from the extras.
        assertEquals("gas   Balance: \u20B9 4500", ((TextView) p.findViewById(R.id.list_head)).getText().toString());
        RecyclerView rows = rows(p, R.id.recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Screens.text ends every TextView's text with "|", so each segment is one view.
        assertEquals("Indraprastha Gas|Category: gas|Ref: IGL|", text(rows, 0));
        assertEquals("Mahanagar Gas|Category: gas|Ref: MGL|", text(rows, 1));
    }

    @Test
    public void plansOfTheOperatorAndTypeShowAndATapCloses() throws Exception {
        offer o = start(offer.class, "plan", "TOPUP", "number", "9812345678", "oprcode", "AT", "key", key,
                "name", "Airtel", "bal", "4500", "cat", "Mobile", "stat", "");
        RecyclerView rows = rows(o, R.id.recycler_offer);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Talktime Rs.7.47|Rs.10|", text(rows, 0));
        // Any plan row finishes offer, which is why the second row is tapped.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(o.isFinishing());
    }

    @Test
    public void rechargeReportShowsDisputesAndOpensDetails() throws Exception {
        rech_list l = start(rech_list.class, "key", key);
        RecyclerView rows = rows(l, R.id.recycler);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Airtel|9812345678|Ramesh|9812345678|\u20B9 199|20/11/26|Failed|TxnId: RC1001|closing:4801|comm:0|Dispute|", text(rows, 0));
        // Ends in "||" because the second row's last TextView is empty.
        assertTrue(text(rows, 1).endsWith("comm:9||"));
        recyclerAdapter2 adapter = (recyclerAdapter2) rows.getAdapter();
        // Binding row 0 and then row 1 into one holder checks that a reused holder loses row 0's
        // dispute text.
        recyclerAdapter2.ViewHolder reused = adapter.onCreateViewHolder(rows, 0);
        adapter.onBindViewHolder(reused, 0);
        adapter.onBindViewHolder(reused, 1);
        assertEquals("", reused.t_status.getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap finishes the list and starts rech_details with the row's values as extras.
        assertTrue(l.isFinishing());
        rech_details d = next(l, rech_details.class);
        assertEquals("Number: 9812345678\nTxnId: RC1001\nStatus: Failed\nTicket: open\nOperator: Airtel"
                + "\nAmount: \u20B9 199\nDate: 20/11/26\nOperator Ref: OP55101", ((TextView) d.findViewById(R.id.details)).getText().toString());
    }
}
