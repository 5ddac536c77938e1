/*
 * Reuses user_list's request and rows, replacing only the address before onCreate.
 */
package com.zenvatra.user.zenvatra;

/**
 * The stock report: user_list's rows (each user's stock and DMR balance) from its own address.
 */
public class stockreport extends user_list {
    {
        link=R.string.stockreport;
    }
}
