/*
 * Shows a recognised customer's name and available amount from the intent. next passes the user
 * key, the customer's mobile number and name on to beneficiary.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

public class mrdetail extends Activity {

    String name,no,avail,checksm;
    String pin;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dmr_recog);
        TextView reco_nam=findViewById(R.id.reco_nam);
        TextView reco_amt=findViewById(R.id.reco_amt);
        Bundle u=getIntent().getExtras();
        name=u.getString("name");
        no=u.getString("no");
        avail=u.getString("amt");
        checksm=u.getString("key");
        reco_nam.setText(name);
        // Prefixes the rupee sign, so an "amt" of "500" shows as "₹ 500"; the amount is shown as
        // received, not parsed.
        reco_amt.setText("\u20B9 "+avail);

    }

    public void next(View v)
    {

                Intent i=new Intent(this,beneficiary.class);
                i.putExtra("key",checksm);
                // The number received as "no" is forwarded under the key "mobile".
                i.putExtra("mobile",no);
                i.putExtra("cus_name",name);
                startActivity(i);

    }
}
