/*
 * Fetches the logged-in user's recharges and lists them. onCreate reads the key extra, and load()
 * posts it to the rech_list address resource. The reply is read as an object whose "server" array
 * holds one status object: "0" toasts its MESSAGE and "1" turns each DATA entry into a contact2
 * for recyclerAdapter2. A blocking progress dialog covers the whole round trip, and both Volley
 * listeners dismiss it. The recycler gets no layout manager or adapter until a "1" reply arrives.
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
 * The user's recharges, one card each in recyclerAdapter2; tapping one opens rech_details.
 */
public class rech_list extends Activity {

    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    /**
     * Holds the "key" extra. It is sent as the "username" form field and copied into every row.
     */
    String checksm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        Bundle u=getIntent().getExtras();
        // Throws if the screen starts without extras. A missing "key" leaves checksm null, and
        // that null is then posted.
        checksm=u.getString("key");
        // Runs once per onCreate, so a recreated activity fetches the list again.
        load();
    }
    private void load()
    {
        // Not cancelable, so the screen stays blocked until one of the listeners below dismisses
        // it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.rech_list);

        // Volley hands both callbacks to the main thread, which is why they can touch views and
        // show toasts directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    // Only the first element is read. An empty "server" array throws JSONException
                    // and ends in the "error!" toast.
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    // Any status other than "0" or "1" shows nothing, and the list stays without
                    // an adapter.
                    if (status.equals("0")) {

                        Toast.makeText(rech_list.this,c.getString("MESSAGE"),Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        List<contact2> contactsList = new ArrayList<>();
                        JSONArray res= c.getJSONArray("DATA");
                        // getString throws on a missing field. One incomplete entry therefore
                        // aborts the whole list: no rows are shown, only the "error!" toast.
                        for (int rec=0;rec<res.length();rec++) {
                            JSONObject jsonObject1 = res.getJSONObject(rec);
                            contact2 list = new contact2();
                            list.rech_no = jsonObject1.getString("NUMBER");
                            list.rch_amt = jsonObject1.getString("AMOUNT");
                            list.date = jsonObject1.getString("DATE");
                            list.status = jsonObject1.getString("STATUS");
                            list.s_id = jsonObject1.getString("TXNID");
                            list.op_name = jsonObject1.getString("OPERATOR");
                            list.name = jsonObject1.getString("NAME");
                            list.acc_no = jsonObject1.getString("ACCOUNT");
                            list.close = jsonObject1.getString("CLOSING");
                            list.com = jsonObject1.getString("COMMISSION");
                            list.ticket_status = jsonObject1.getString("TICKET");
                            list.no = jsonObject1.getString("OPID");
                            // Every row carries the session key next to its own fields.
                            list.key = checksm;
                            contactsList.add(list);
                        }
                        // The recycler is set up only here, on a successful reply, with a vertical
                        // LinearLayoutManager.
                        recycle = findViewById(R.id.recycler);
                        recylemanager = new LinearLayoutManager(rech_list.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new recyclerAdapter2(rech_list.this, contactsList);
                        recycle.setAdapter(recycleadapter);
                    }
                } catch (JSONException t) {
                    Toast.makeText(rech_list.this,"error!", Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                // Reached on network failures and on error HTTP responses. The dialog must be
                // dismissed here as well, or the screen stays blocked.
                loading.dismiss();
                Toast.makeText(rech_list.this, "connection error", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                return params;
            }
        };
        // Creates a new request queue on every load.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
