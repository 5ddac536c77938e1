/*
 * Puts the category and balance from the intent in the header at once. load then posts the session
 * key with that category and lists the returned operators. Each row stores the intent's category
 * as cat, the operator NAME as op and its CODE as ref. The list is fetched once and stays empty if
 * anything fails.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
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
 * Operators of the category passed as "cat", under the balance. Rows show in recyclerAdapter_com
 * (category, operator name, operator code) and open nothing.
 */
public class prelist extends Activity {

    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    /**
     * cat and bal are read once from the intent. cat is used both in the header and in every row
     * and request.
     */
    String checksm,cat,bal;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);
        // getExtras is null when the intent has no extras, so callers must pass key, cat and bal.
        Bundle u=getIntent().getExtras();
        checksm=u.getString("key");
        cat=u.getString("cat");
        bal=u.getString("bal");
        // The header is set before the request, so it shows even if loading fails. For example,
        // cat "Mobile" and bal "120" give "Mobile   Balance: ₹ 120", and a missing extra shows as
        // "null".
        TextView head=findViewById(R.id.list_head);
        head.setText(cat+"   Balance: \u20B9 "+bal);
        load();
    }
    /**
     * Called only from onCreate, after the header is set.
     */
    private void load()
    {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.prelist);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a malformed reply cannot leave it
                // showing.
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    // A status other than "0" or "1" shows nothing and leaves the list empty.
                    if (status.equals("0")) {

                        Toast.makeText(prelist.this,c.getString("MESSAGE"),Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        List<contacts_com> contactsList = new ArrayList<>();
                        // An empty DATA array produces an empty list rather than an error.
                        JSONArray res= c.getJSONArray("DATA");
                        for (int rec=0;rec<res.length();rec++) {
                            JSONObject jsonObject1 = res.getJSONObject(rec);
                            contacts_com list = new contacts_com();
                            // The category comes from the intent, not from the reply, so every row
                            // repeats the requested category.
                            list.cat = cat;
                            // A row without NAME or CODE throws and drops the whole list through
                            // the catch.
                            list.op = jsonObject1.getString("NAME");
                            list.ref = jsonObject1.getString("CODE");
                            contactsList.add(list);
                        }
                        // The recycler gets the finished list in one step, so no notify call is
                        // needed.
                        recycle = findViewById(R.id.recycler);
                        recylemanager = new LinearLayoutManager(prelist.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new recyclerAdapter_com(prelist.this, contactsList);
                        recycle.setAdapter(recycleadapter);
                    }
                } catch (JSONException t) {
                    // Parse failures show "error!" and are also logged.
                    Toast.makeText(prelist.this,"error!", Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                loading.dismiss();
                // Network failures use their own text, separate from parse failures.
                Toast.makeText(prelist.this, "connection error", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                // The category is sent exactly as the intent provided it, null included.
                params.put("cat",cat);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
