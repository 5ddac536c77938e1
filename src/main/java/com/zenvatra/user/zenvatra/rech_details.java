/*
 * Shows one recharge as a single multi-line text, built only from the string extras of the
 * starting Intent.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

/**
 * One recharge, with the values recyclerAdapter2 puts.
 */
public class rech_details extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rech_details);
        // getExtras() is null when the Intent carries no extras, and the next lines then throw. An
        // absent key gives null, which the concatenation prints as "null".
        Bundle u=getIntent().getExtras();
        TextView t=findViewById(R.id.details);
        t.setText("Number: "+u.getString("no")
                +"\nTxnId: "+u.getString("id")
                +"\nStatus: "+u.getString("status")
                +"\nTicket: "+u.getString("tick_sta")
                +"\nOperator: "+u.getString("op_name")
                +"\nAmount: \u20B9 "+u.getString("amt")
                +"\nDate: "+u.getString("date")
                +"\nOperator Ref: "+u.getString("txnid"));
    }
}
