/*
 * Walks the money-transfer screens against stubs.Backend: customer details, the beneficiary list,
 * adding and verifying a beneficiary, paying, and deleting with and without an OTP. Several tests
 * read or change Backend.users and Backend.otps directly to check the effect on shared state. The
 * helpers below open a beneficiary by tapping its row and answer or wait for the OTP prompt.
 */
package com.zenvatra.user.zenvatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.Backend;

/** Customer, beneficiary list, add, verify, IMPS pay and delete. */
public class MoneyTransferTest extends Screens {
    /**
     * Logged in anew for each test instance.
     */
    final String key = key("retailer");

    /** ben_selected as a tap on the list's row opens it. */
    ben_selected selected(String mobile, int row) throws InterruptedException {
        beneficiary list = start(beneficiary.class, "key", key, "mobile", mobile, "cus_name", "Ravi");
        rows(list, R.id.recycler_ben).findViewHolderForAdapterPosition(row).itemView.performClick();
        // The tap finishes the list. next then opens ben_selected from the Intent the tap started.
        assertTrue(list.isFinishing());
        return next(list, ben_selected.class);
    }

    @Test
    public void customerScreenShowsNameAndLimitAndOpensBeneficiaries() throws Exception {
        mrdetail m = start(mrdetail.class, "name", "Ravi", "no", "9876543210", "amt", "25000", "key", key);
        assertEquals("Ravi", ((TextView) m.findViewById(R.id.reco_nam)).getText().toString());
        assertEquals("\u20B9 25000", ((TextView) m.findViewById(R.id.reco_amt)).getText().toString());
        click(m, "Next");
        beneficiary list = next(m, beneficiary.class);
        // Passed through as fields of beneficiary, not only as extras.
        assertEquals("9876543210", list.num);
        assertEquals("Ravi", list.cus_name);
        assertEquals(key, list.checksm);
    }

    @Test
    public void listShowsBeneficiariesAndATapOpensOne() throws Exception {
        beneficiary list = start(beneficiary.class, "key", key, "mobile", "9876543210", "cus_name", "Ravi");
        RecyclerView rows = rows(list, R.id.recycler_ben);
        assertEquals("Asha Verma|Mobile: 9123456780|Acc No: 11112222333|IFSC: SBIN0001234|Bank: State Bank of India|", text(rows, 0));
        // The first beneficiary of this customer needs no OTP to delete, so otp reads "false".
        ben_selected b = selected("9876543210", 0);
        assertEquals("B1", b.benid);
        assertEquals("false", b.otp);
        assertEquals("SBIN", b.bcode);
        assertEquals("9876543210", b.cus_no);
        assertEquals("Ravi", b.cus_name);
        assertEquals("Ben. Mobile: 9123456780", ((TextView) b.findViewById(R.id.bene_ifsc)).getText().toString());
    }

    @Test
    public void addedBeneficiaryShowsInTheList() throws Exception {
        beneficiary list = start(beneficiary.class, "key", key, "mobile", "9876543210");
        // Waits for the list to load before the Add button is clicked.
        rows(list, R.id.recycler_ben);
        click(list, "Add Beneficiary");
        addben add = next(list, addben.class);
        ((EditText) add.findViewById(R.id.ben_name)).setText("Kiran Rao");
        ((EditText) add.findViewById(R.id.ben_acc)).setText("99990000111");
        ((EditText) add.findViewById(R.id.ben_ifsc)).setText("HDFC0000999");
        ((EditText) add.findViewById(R.id.ben_mob)).setText("9000011111");
        click(add, "Add");
        toast("Beneficiary added");
        assertTrue(add.isFinishing());
        RecyclerView rows = rows(next(add, beneficiary.class), R.id.recycler_ben);
        // The new beneficiary is expected as the last row.
        assertTrue(text(rows, rows.getAdapter().getItemCount() - 1).startsWith("Kiran Rao|"));
    }

    @Test
    public void verifyShowsTheHolderOrToastsTheRefusal() throws Exception {
        ben_selected b = selected("9876543210", 0);
        click(b, "Verify");
        assertEquals("ASHA VERMA", dialog());
        // Changing the field directly makes the next Verify send an account number that Backend
        // refuses.
        b.acc = "12345";
        click(b, "Verify");
        toast("Account not found at the bank");
    }

    @Test
    public void payLowersTheBalanceAndIsRefusedWhenShort() throws Exception {
        // Backend's user object is shared and mutable, so the balance is compared before and after
        // rather than against a fixed number.
        Backend.User user = Backend.users.get("retailer");
        BigDecimal before = user.bal;
        ben_selected b = selected("9876543210", 0);
        ((EditText) b.findViewById(R.id.rupes)).setText("250");
        click(b, "Pay");
        assertTrue(dialog().startsWith("Transfer successful"));
        // BigDecimal.equals also compares scale, so the balance must keep the scale of the
        // starting value.
        assertEquals(before.subtract(new BigDecimal(250)), user.bal);
        assertEquals("250", user.ledger.get(user.ledger.size() - 1).get("OUT"));
        ((EditText) b.findViewById(R.id.rupes)).setText("99999999");
        click(b, "Pay");
        toast("Insufficient balance");
        // A refused payment must leave the balance exactly where the first payment left it.
        assertEquals(before.subtract(new BigDecimal(250)), user.bal);
    }

    @Test
    public void deleteWithoutOtpReturnsToTheList() throws Exception {
        // This customer has one beneficiary, so the list is empty after the deletion.
        ben_selected b = selected("9988776655", 0);
        click(b, "Delete");
        assertEquals("Beneficiary account removed", dialog());
        // The refresh button inside the result dialog reopens the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.refresh).performClick();
        assertEquals(0, rows(next(b, beneficiary.class), R.id.recycler_ben).getAdapter().getItemCount());
    }

    @Test
    public void deleteWithOtpRefusesAWrongOneAndRemovesWithTheRight() throws Exception {
        // The second row needs an OTP to delete.
        ben_selected b = selected("9876543210", 1);
        assertEquals("true", b.otp);
        click(b, "Delete");
        toast("OTP sent to the customer's mobile");
        // Cancelling the prompt must also dismiss the progress dialog. Otherwise the screen would
        // stay blocked.
        otpPrompt().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(progressShowing());
        click(b, "Delete");
        toast("OTP sent to the customer's mobile");
        // Backing out of the prompt must clear the progress dialog too.
        otpPrompt().onBackPressed();
        assertFalse(progressShowing());
        click(b, "Delete");
        otpPrompt();
        // Stopping Backend makes the OTP submission fail. The finally block restarts it even when
        // an assertion fails, so later tests still have a server.
        Backend.stop();
        try {
            enterOtp(b, false);
            toast("connection problem !");
        } finally {
            Backend.start();
        }
        // The progress dialog must also close after a connection error.
        assertFalse(progressShowing());
        click(b, "Delete");
        enterOtp(b, false);
        toast("Invalid OTP");
        click(b, "Delete");
        // Only the OTP Backend stored for this deletion removes the beneficiary.
        enterOtp(b, true);
        toast("Beneficiary account removed");
        assertTrue(b.isFinishing());
        RecyclerView rows = rows(next(b, beneficiary.class), R.id.recycler_ben);
        // No remaining row may start with the removed beneficiary's name.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) assertFalse(text(rows, i).startsWith("Mohan Das|"));
    }

    /** Answers the OTP prompt with the one the stand-in sent for this deletion, or a wrong one. */
    void enterOtp(ben_selected b, boolean right) throws InterruptedException {
        AlertDialog d = otpPrompt();
        ((EditText) shadowOf(d).getView()).setText(right ? Backend.otps.get(b.refno)[2] : "000000");
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    AlertDialog otpPrompt() throws InterruptedException {
        // ProgressDialog extends AlertDialog, so it must be excluded, or a waiting progress dialog
        // would be taken for the prompt.
        until(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof AlertDialog
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Whether a progress dialog still blocks the screen. */
    static boolean progressShowing() {
        // Runs pending main-looper work first, so dismissals already posted have taken effect
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }
}
