/*
 * A holder whose package-private fields are written directly by its users. Getters cover nine of
 * the fields, and getRech_amt returns rch_amt.
 */
package com.zenvatra.user.zenvatra;

/**
 * One row of the recharge report (recyclerAdapter2) or of the plans list (offer: id is the price,
 * no the description).
 */
public class contact2 {
    /**
     * Fields without a getter, such as id, name, acc_no and com, can only be reached from this
     * package.
     */
    String id,no,rech_no,rch_amt,date,status,s_id,op_name,name,acc_no,close,com,ticket_status,key;

    public String getRech_no() { return rech_no; }
    public String getS_id() { return s_id; }
    public String getStatus() { return status; }
    public String getTicket_status() { return ticket_status; }
    public String getOp_name() { return op_name; }
    public String getRech_amt() { return rch_amt; }
    public String getDate() { return date; }
    public String getKey() { return key; }
    public String getNo() { return no; }
}
