/*
 * Three package-private strings that comission and prelist write directly.
 */
package com.zenvatra.user.zenvatra;

/** One commission rate (recyclerAdapter_com); prelist shows its operators in the same rows. */
public class contacts_com {
    String cat,op,ref;
}
