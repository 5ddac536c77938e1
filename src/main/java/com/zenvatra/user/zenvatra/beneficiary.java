/*
 * Loads the saved beneficiaries for one username and customer mobile from the ben_list URL and
 * shows them in a RecyclerView through recyclerAdapter_ben. Each row of the reply's DATA array
 * becomes a contacts_ben object that also carries the username, customer mobile and customer name
 * this screen received. ben() opens the add-beneficiary screen with the bank code kept from the
 * list.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class beneficiary extends Activity {
    /**
     * checksm, num and cus_name come from the "key", "mobile" and "cus_name" extras. bcode stays
     * null until a list has loaded.
     */
    String checksm,num,bcode,cus_name;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    private RecyclerView recycle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_ben);
        Bundle bundle = getIntent().getExtras();
        checksm=bundle.getString("key");
        num=bundle.getString("mobile");
        cus_name=bundle.getString("cus_name");
        load();
    }
    private void load() {
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL=getString(R.string.ben_list);
        StringRequest s = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                // The plain-text reply "Invalid-Login", compared ignoring case, shows a
                // maintenance dialog. The JSON parse below still runs, and on that text it throws,
                // so "error!" is toasted as well.
                if (response.equalsIgnoreCase("Invalid-Login")){
                    final Dialog dialog=new Dialog(beneficiary.this);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog);
                    dialog.setCancelable(false);
                    TextView textView=dialog.findViewById(R.id.dialogdesc2);
                    TextView rate=dialog.findViewById(R.id.refresh);
                    textView.setText("Service Under Maintenance !");
                    rate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                try {
                    JSONObject json_object=new JSONObject(response);
                    JSONArray jsonArray=json_object.getJSONArray("server");
                    JSONObject jsonObject=jsonArray.getJSONObject(0);
                    String status=jsonObject.getString("RESPONSESTATUS");
                    // Only "0" and "1" are handled. Any other status leaves the list empty with no
                    // message.
                    if (status.equals("0")) {
                        Toast.makeText(beneficiary.this, "error", Toast.LENGTH_LONG).show();
                    }else if (status.equals("1")){
                        List<contacts_ben> beans = new ArrayList<>();
                        JSONArray jsonArray1=jsonObject.getJSONArray("DATA");
                        // Every listed key must be present in each row. A single missing key
                        // throws, drops the whole list and toasts "error!".
                        for (int i = 0; i<jsonArray1.length(); i++) {
                            JSONObject json_data = jsonArray1.getJSONObject(i);
                            contacts_ben bean = new contacts_ben();
                            bean.benid=json_data.getString("BENEFICIARYID");
                            bean.name=json_data.getString("NAME");
                            bean.mob=json_data.getString("MOBILE");
                            bean.bank=json_data.getString("BANK");
                            bean.bcode=json_data.getString("BANKCODE");
                            // bcode is overwritten on each row, so after the loop it holds the
                            // last row's bank code. For example, with rows having codes A then B,
                            // it ends as B. An empty DATA array leaves it unchanged.
                            bcode=json_data.getString("BANKCODE");
                            bean.isverify=json_data.getString("ISVERIFIED");
                            bean.isactive=json_data.getString("ISACTIVE");
                            bean.bankacc=json_data.getString("BANKACCOUNT");
                            bean.ifsc=json_data.getString("IFSC");
                            bean.otp=json_data.getString("ISOTPDELETE");
                            bean.username=checksm;
                            bean.cus_no=num;
                            bean.cus_name=cus_name;
                            beans.add(bean);
                        }
                        // The layout manager and adapter are attached only after a successful
                        // load. Until then the RecyclerView shows nothing.
                        recycle=findViewById(R.id.recycler_ben);
                        recylemanager = new LinearLayoutManager(beneficiary.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new recyclerAdapter_ben(beneficiary.this, beans);
                        recycle.setAdapter(recycleadapter);
                    }
                } catch (JSONException e) {
                    Toast.makeText(beneficiary.this, "error!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(beneficiary.this, "connection problem !", Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                params.put("mobile",num);
                return params;
            }
        };
        // No retry policy is set here, so Volley's default timeout and retries apply.
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(s);
    }

    /**
     * Opens addben with the username, mobile and kept bank code. This screen then finishes, so
     * returning from addben does not come back to it.
     */
    public void ben(View view) {
        Intent i=new Intent(this,addben.class);
        i.putExtra("key",checksm);
        i.putExtra("mobile",num);
        i.putExtra("bcode",bcode);
        startActivity(i);
        finish();
    }
}
