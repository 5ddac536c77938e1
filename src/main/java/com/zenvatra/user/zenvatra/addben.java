/*
 * Collects a new beneficiary's details and posts them with the customer number and bank code taken
 * from the intent. onCreate reads the key, mobile and bcode once, while add reads the form each
 * time it runs. getParams reads all of these fields when Volley sends the request. On status 1,
 * add starts a new beneficiary screen for the same customer and finishes itself.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a beneficiary to the customer passed as "mobile", at the bank code that beneficiary passes,
 * then returns to the list.
 */
public class addben extends Activity {
    String checksm,num,bcode,name,acc,ifsc,mob;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addben);
        // getExtras returns null when the intent has no extras, so callers must pass key, mobile
        // and bcode. A single missing extra just leaves its field null, and that null is sent.
        Bundle bundle = getIntent().getExtras();
        checksm=bundle.getString("key");
        num=bundle.getString("mobile");
        bcode=bundle.getString("bcode");
    }
    public void add(View v)
    {
        // The form is read into fields at tap time so the anonymous getParams can see it later.
        // Empty boxes are sent as empty strings, and nothing here checks them.
        name=((EditText) findViewById(R.id.ben_name)).getText().toString();
        acc=((EditText) findViewById(R.id.ben_acc)).getText().toString();
        ifsc=((EditText) findViewById(R.id.ben_ifsc)).getText().toString();
        mob=((EditText) findViewById(R.id.ben_mob)).getText().toString();
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.addben);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    // MESSAGE is read before the branch, so a reply without it throws
                    // JSONException even on success, and the screen stays open.
                    String mess=c.getString("MESSAGE");
                    if (status.equals("0")) {

                        Toast.makeText(addben.this,mess,Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {

                        Toast.makeText(addben.this,mess,Toast.LENGTH_LONG).show();
                        // Only key and mobile go to the new beneficiary screen; bcode is not
                        // passed along. finish removes this form, so back does not return to it.
                        Intent intent=new Intent(addben.this,beneficiary.class);
                        intent.putExtra("key",checksm);
                        intent.putExtra("mobile",num);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException t) {
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                loading.dismiss();
                // Any Volley failure leaves the form filled, so tapping again resends the same
                // values.
                Toast.makeText(addben.this, "connection problem", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The session key goes under "username", as in every request here. customer_mob is
                // the customer's number, and ben_mobile is the beneficiary's own.
                params.put("username",checksm);
                params.put("customer_mob",num);
                params.put("bank_code",bcode);
                params.put("ben_name",name);
                params.put("bank_acc_no",acc);
                params.put("ifsc",ifsc);
                params.put("ben_mobile",mob);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
