/*
 * Menu for bill categories: each button opens prelist with the "key" and "bal" extras this screen
 * received, plus a fixed category string. It stays on the back stack because it never finishes.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class bill_pay extends Activity {
    String checksmm,bal;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_op);
        Bundle bundle = getIntent().getExtras();
        checksmm=bundle.getString("key");
        bal=bundle.getString("bal");
    }

    public void elec_list(View view) {
        Intent intent=new Intent(this,prelist.class);
        intent.putExtra("key",checksmm);
        intent.putExtra("cat","Electricity");
        intent.putExtra("bal",bal);
        startActivity(intent);
    }

    public void gass(View view) {
        Intent intent=new Intent(this,prelist.class);
        intent.putExtra("key",checksmm);
        // Category strings are passed exactly as written, with "gas" in lower case unlike
        // "Electricity" and "Insurance".
        intent.putExtra("cat","gas");
        intent.putExtra("bal",bal);
        startActivity(intent);
    }

    public void insur(View view) {
        Intent intent=new Intent(this,prelist.class);
        intent.putExtra("key",checksmm);
        intent.putExtra("cat","Insurance");
        intent.putExtra("bal",bal);
        startActivity(intent);
    }
}
