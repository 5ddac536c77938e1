/*
 * Package-private fields only, written and read directly without accessors.
 */
package com.zenvatra.user.zenvatra;

/** One user row of the user list and stock report (recyclerAdapter8). */
public class contacts8 {
    String colm,nam,acc_no,degn,mob,stock,dmr3;
}
