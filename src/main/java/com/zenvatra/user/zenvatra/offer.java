/*
 * Fetches plan offers for a number and operator as soon as the screen opens, then lists them.
 * onCreate copies the launching intent's extras into fields and then calls fetch_lis. fetch_lis
 * posts operator, number and plan type and builds contact2 rows for recyclerAdapter_offer. Only
 * oprcode, number and plan reach the request; the other extras are only kept in fields.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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

public class offer extends Activity  {

    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    String plan,number, oprcode, checksm,name,bal,key,cat;
    private String flid;

    int visibleItemCount,totalItemCount,pastVisiblesItems,lastvisibleitem;

    /**
     * err is the message shown when the request itself fails to complete.
     */
    String lid,err="connection problem",stat;


    private boolean load = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offer);

        Intent i=getIntent();
        Bundle u=i.getExtras();
        plan=u.getString("plan");
        number=u.getString("number");
        oprcode=u.getString("oprcode");
        checksm=u.getString("key");
        name=u.getString("name");
        bal=u.getString("bal");
        cat=u.getString("cat");
        stat=u.getString("stat");
        // Runs after all extras are read because getParams reads number, oprcode and plan when
        // Volley sends the request.
        fetch_lis();
    }

    private void fetch_lis() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.offer);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    // No RESPONSESTATUS is checked here; a reply without a "records" array throws
                    // and shows the error toast.
                    JSONObject c = result.getJSONObject(0);

                        List<contact2> contacts = new ArrayList<>();
                        JSONArray res= c.getJSONArray("records");
                        for (int rec=0;rec<res.length();rec++) {
                            JSONObject jsonObject1 = res.getJSONObject(rec);
                            contact2 list = new contact2();
                            // contact2's fields are reused: id receives the "rs" value and no
                            // receives the "desc" value, so the adapter must read them under those
                            // field names.
                            list.id = jsonObject1.getString("rs");
                            list.no = jsonObject1.getString("desc");
                            contacts.add(list);
                        }
                        // An empty "records" array still installs the adapter, which gives an
                        // empty list with no message.
                        recycle = findViewById(R.id.recycler_offer);
                        recylemanager = new LinearLayoutManager(offer.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new recyclerAdapter_offer(offer.this, contacts);
                        recycle.setAdapter(recycleadapter);


                } catch (JSONException t) {
                    Toast.makeText(offer.this,"error!",Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                loading.dismiss();
                Toast.makeText(offer.this,err,Toast.LENGTH_LONG).show();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("operator",oprcode);
                params.put("number",number);
                // The intent's "plan" extra is sent to the server under the name "type".
                params.put("type",plan);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

}
