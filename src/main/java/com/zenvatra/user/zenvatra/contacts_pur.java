/*
 * Each purchase row in purchase.load sets all five fields directly.
 */
package com.zenvatra.user.zenvatra;

/** One stock purchase (recyclerAdapter_pur). */
public class contacts_pur {
    String date,name,acc_no,narr,stock;
}
