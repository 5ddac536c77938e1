/*
 * Menu screen that forwards the user's key to other activities, keeping checksm, type and bal from
 * its launching intent. Each button handler starts one activity with "key". userlist and
 * stockreport also pass type and refuse accounts whose type is exactly "Retailer". activation
 * opens prelist with the category "DTH" and the balance.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

public class more extends Activity {
    /**
     * Copied once from the extras in onCreate; type decides access in userlist and stockreport,
     * and bal is only forwarded by activation.
     */
    String checksm,type,bal;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        Intent i= getIntent();
        Bundle bundle=i.getExtras();
        checksm=bundle.getString("key");
        type=bundle.getString("type");
        bal=bundle.getString("bal");
    }

    public void addaccc(View v)
    {
        Intent intent=new Intent(this,adduser.class);
        intent.putExtra("key",checksm);
        startActivity(intent);

    }
    public void userlist(View v)
    {
        // Only the exact string "Retailer" is blocked; every other type value continues to
        // user_list with both key and type.
        if (type.equals("Retailer")) {
            Toast.makeText(more.this,"You Are Not Authorized !",Toast.LENGTH_LONG).show();
        } else
            {
                Intent intent=new Intent(this,user_list.class);
                intent.putExtra("key",checksm);
                intent.putExtra("type",type);
                startActivity(intent);
            }
    }
    public void mycomision(View v)
    {
        Intent intent=new Intent(this,comission.class);
        intent.putExtra("key",checksm);
        startActivity(intent);

    }
    public void purchase(View v)
    {
        Intent intent=new Intent(this,com.zenvatra.user.zenvatra.purchase.class);
        intent.putExtra("key",checksm);
        startActivity(intent);

    }
    public void stockreport(View v)
    {
        // Same gate as userlist: a "Retailer" account gets the toast, and any other type opens
        // stockreport with key and type.
        if (type.equals("Retailer")) {
            Toast.makeText(more.this,"You Are Not Authorized !",Toast.LENGTH_LONG).show();
        } else
        {
            Intent intent=new Intent(this,com.zenvatra.user.zenvatra.stockreport.class);
            intent.putExtra("key",checksm);
            intent.putExtra("type",type);
            startActivity(intent);
        }

    }
    public void ledger(View v)
    {
        Intent intent=new Intent(this,com.zenvatra.user.zenvatra.ledger.class);
        intent.putExtra("key",checksm);
        startActivity(intent);

    }
    public void pay_req(View v)
    {
        Intent intent=new Intent(this,com.zenvatra.user.zenvatra.pay_req.class);
        intent.putExtra("key",checksm);
        startActivity(intent);

    }
    public void payment_list(View v)
    {
        Intent intent=new Intent(this,com.zenvatra.user.zenvatra.payment_lis.class);
        intent.putExtra("key",checksm);
        startActivity(intent);
    }
    public void activation(View v)
    {
        Intent intent=new Intent(this,com.zenvatra.user.zenvatra.prelist.class);
        intent.putExtra("key",checksm);
        // prelist receives the fixed category "DTH" plus the balance string exactly as this screen
        // received it.
        intent.putExtra("cat","DTH");
        intent.putExtra("bal",bal);
        startActivity(intent);

    }
}
