/*
 * Fields are set directly. payment_lis fills date through in and leaves out and bal null.
 */
package com.zenvatra.user.zenvatra;

/** One ledger entry (recyclerAdapter_led) or payment request (recyclerAdapter_pmtlis). */
public class contacts_led {
    String date,head,from,trans,partic,in,out,bal;
}
