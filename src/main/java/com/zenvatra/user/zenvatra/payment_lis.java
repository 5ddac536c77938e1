/*
 * Fetches the rows once. onCreate reads the key and calls load, which posts it. On status 1, load
 * turns each DATA element into a contacts_led and attaches a new adapter. Only six of
 * contacts_led's eight fields are filled, so out and bal stay null for these rows. Any failure
 * ends in a toast and an empty list.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's payment requests (those pay_req sent), one row each in recyclerAdapter_pmtlis.
 */
public class payment_lis extends Activity {

    /**
     * Assigned only in the success branch, so it stays null until rows arrive.
     */
    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    String checksm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        Bundle u=getIntent().getExtras();
        // getExtras is null when the intent has no extras, so the caller must always pass "key".
        checksm=u.getString("key");
        load();
    }
    /**
     * Only onCreate calls load, so the list is loaded once for each instance of the activity.
     */
    private void load()
    {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.payment_lis);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a bad reply cannot leave it up.
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    // A status other than "0" or "1" shows no message and leaves the list empty.
                    if (status.equals("0")) {

                        Toast.makeText(payment_lis.this,c.getString("MESSAGE"),Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        List<contacts_led> contactsList = new ArrayList<>();
                        // DATA is nested in the first "server" element. An empty array gives an
                        // empty list.
                        JSONArray res= c.getJSONArray("DATA");
                        for (int rec=0;rec<res.length();rec++) {
                            JSONObject jsonObject1 = res.getJSONObject(rec);
                            contacts_led list = new contacts_led();
                            // Keys must match exactly, including the mixed case and the space and
                            // dot in "Trans. No". A row lacking any of them throws and drops the
                            // whole list.
                            list.date = jsonObject1.getString("Date");
                            list.head = jsonObject1.getString("Head");
                            list.from = jsonObject1.getString("To_From");
                            list.trans = jsonObject1.getString("Trans. No");
                            list.partic = jsonObject1.getString("Particulars");
                            // Only IN is copied, so out and bal stay null in every row built here.
                            list.in = jsonObject1.getString("IN");
                            contactsList.add(list);
                        }
                        // The adapter is built after the loop and receives the complete list at
                        // once.
                        recycle = findViewById(R.id.recycler);
                        recylemanager = new LinearLayoutManager(payment_lis.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new recyclerAdapter_pmtlis(payment_lis.this, contactsList);
                        recycle.setAdapter(recycleadapter);
                    }
                } catch (JSONException t) {
                    // Parse failures show "error!" and are also logged.
                    Toast.makeText(payment_lis.this,"error!", Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                loading.dismiss();
                // Network failures use different text from parse failures.
                Toast.makeText(payment_lis.this, "connection error", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The session key is the only parameter, sent under "username".
                params.put("username",checksm);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
