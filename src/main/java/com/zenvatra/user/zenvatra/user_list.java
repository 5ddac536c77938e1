/*
 * Lists users by posting the "key" extra to the address held in link and mapping each DATA entry
 * to a contacts8 for recyclerAdapter8. The reply shape and flow match the recharge list: a
 * "server" array whose first object carries RESPONSESTATUS, a MESSAGE toast on "0" and rows on
 * "1". Subclasses change only link, so they share all parsing and display. A blocking progress
 * dialog spans the request, and both listeners dismiss it.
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
 * The users under the logged-in one, one row each in recyclerAdapter8. stockreport shows the same
 * rows from its own address.
 */
public class user_list extends Activity {

    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    String checksm;
    /**
     * Read only in load(), through getString. A subclass instance initializer runs after this
     * field initializer and before onCreate, so the value it assigns wins, as stockreport's does.
     */
    int link=R.string.user_list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        Bundle u=getIntent().getExtras();
        // Throws without extras. The key becomes the "username" form field.
        checksm=u.getString("key");
        load();
    }
    private void load()
    {
        // Cannot be cancelled, so the screen stays blocked until a reply or an error arrives.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(link);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    // Only the first status object counts. An empty array throws and shows
                    // "error!".
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    if (status.equals("0")) {

                        Toast.makeText(user_list.this,c.getString("MESSAGE"),Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        List<contacts8> contactsList = new ArrayList<>();
                        JSONArray res= c.getJSONArray("DATA");
                        // A missing field in any entry throws, so no rows are shown at all.
                        for (int rec=0;rec<res.length();rec++) {
                            JSONObject jsonObject1 = res.getJSONObject(rec);
                            contacts8 list = new contacts8();
                            list.colm = jsonObject1.getString("CODE");
                            list.nam = jsonObject1.getString("NAME");
                            // The PARENT value is stored in acc_no.
                            list.acc_no = jsonObject1.getString("PARENT");
                            list.degn = jsonObject1.getString("TYPE");
                            list.mob = jsonObject1.getString("MOBILE");
                            list.stock = jsonObject1.getString("STOCK");
                            list.dmr3 = jsonObject1.getString("DMR");
                            contactsList.add(list);
                        }
                        // The recycler gets its layout manager and adapter only after a successful
                        // reply, so it stays empty before that.
                        recycle = findViewById(R.id.recycler);
                        recylemanager = new LinearLayoutManager(user_list.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new recyclerAdapter8(user_list.this, contactsList);
                        recycle.setAdapter(recycleadapter);
                    }
                } catch (JSONException t) {
                    Toast.makeText(user_list.this,"error!", Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                // Covers network and HTTP failures. Without this dismiss the dialog would block
                // the screen.
                loading.dismiss();
                Toast.makeText(user_list.this, "connection error", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                return params;
            }
        };
        // Creates a new queue for each load.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
