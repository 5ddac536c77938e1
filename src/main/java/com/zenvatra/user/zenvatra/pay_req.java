/*
 * Collects a payment request: an amount, extra info, a mode from the modes array and a bank chosen
 * from a list fetched from the server. onCreate wires the mode spinner and calls getbank, which
 * posts the key. getbank fills the bank spinner with names and keeps the matching ids in
 * arrylist_id at the same positions. onItemSelected maps the bank selection to bank_idstr. add_req
 * posts all values and closes the screen when the server accepts.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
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

public class pay_req extends Activity implements AdapterView.OnItemSelectedListener{

    /**
     * e1 is the amount field and e2 the free-text info field.
     */
    EditText e1, e2;
    String amt, info,mode,checksm;
    Spinner bank, mode_spin;
    String recordcount;
    String bank_idstr;
    ArrayAdapter<String> add;
    /**
     * Bank ids in the same order as the names shown in the bank spinner, so one position indexes
     * both.
     */
    List<String> arrylist_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_req);
        checksm=getIntent().getExtras().getString("key");
        e1 = this.findViewById(R.id.req_amt);
        e2 = this.findViewById(R.id.req_info);
        bank = this.findViewById(R.id.bank);
        mode_spin = this.findViewById(R.id.req_mode);
        // This activity is also the bank spinner's listener; onItemSelected tells the two spinners
        // apart by view id.
        mode_spin.setOnItemSelectedListener(this);
        ArrayAdapter<CharSequence> aadapter= ArrayAdapter.createFromResource(this,R.array.modes,android.R.layout.simple_spinner_item);
        aadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mode_spin.setAdapter(aadapter);
        getbank();
    }





    private void getbank() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        // Names stay in this local list, which becomes the adapter's data; ids go to the field so
        // onItemSelected can reach them later.
        final List<String> arraylist = new ArrayList<String>();
        // Replaced on every getbank call, which discards ids from an earlier fetch.
        arrylist_id = new ArrayList<String>();
        String url = getString(R.string.getbank);

        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    JSONObject c = result.getJSONObject(0);
                    String status = c.getString("RESPONSESTATUS");
                    recordcount=c.getString("RECORDCOUNT");
                    // DATA is read before the status checks, so a reply without it throws and
                    // shows the error toast even when the status is "0".
                    JSONArray res = c.getJSONArray("DATA");

                    // Checks run in order: status "0" wins, then a RECORDCOUNT of "0" reports no
                    // data, and only status "1" fills the spinner. For example, status "1" with
                    // count "3" and three DATA entries gives three names and three ids.
                    if (status.equals("0")) {
                        Toast.makeText(pay_req.this, "ERROR OCCURED...", Toast.LENGTH_LONG).show();
                    } else if (recordcount.equals("0")) {
                        Toast.makeText(pay_req.this, "NO DATA FOUND..", Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {


                        for (int rec = 0; rec < res.length(); rec++) {
                            JSONObject jsonObject1 = res.getJSONObject(rec);
                            String bank_name = jsonObject1.getString("BANK_NAME");
                            String bank_id = jsonObject1.getString("BANK_ID");

                            arraylist.add(bank_name);
                            arrylist_id.add(bank_id);

                        }

                        // The listener and adapter are set only after both lists are full, so
                        // every position shown has an id.
                        bank.setOnItemSelectedListener(pay_req.this);
                        add = new ArrayAdapter(pay_req.this, android.R.layout.simple_spinner_item, arraylist);
                        add.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        bank.setAdapter(add);


                    }

                } catch (JSONException t) {
                    Toast.makeText(pay_req.this, "ERROR OCCURED...", Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                loading.dismiss();
                Toast.makeText(pay_req.this, "connection problem", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", checksm);

                return params;
            }
        };

        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
         }






    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // The mode spinner shares this listener but has no case here; its value is read directly
        // in add_req.
        switch (parent.getId()) {
            case R.id.bank:
                // ArrayAdapter uses the position as the item id, so id picks the bank id at the
                // same index as the chosen name. Choosing the third name gives id 2 and
                // arrylist_id.get(2).
                bank_idstr = arrylist_id.get((int) id);
                break;
        }
    }
    public  void add_req(View v)
    {
        info=e2.getText().toString();
        amt=e1.getText().toString();
        // The spinner's display text is sent as the mode.
        mode=mode_spin.getSelectedItem().toString();
        // Only an empty amount is rejected; otherwise the text is sent as typed, with no numeric
        // check.
        if (amt.equals("")){
            Toast.makeText(this,"ENTER AMOUNT",Toast.LENGTH_LONG).show();
        }
        else {
            final ProgressDialog loading = new ProgressDialog(this);
            loading.setMessage("\tAuthenticating...");
            loading.setCancelable(false);
            loading.show();
            String url=  getString(R.string.add_req);

            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    loading.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray result = jsonObject.getJSONArray("server");
                        JSONObject c = result.getJSONObject(0);
                        String status=c.getString("RESPONSESTATUS");
                        String mess=c.getString("MESSAGE");
                        if (status.equals("0")) {

                            Toast.makeText(pay_req.this,mess,Toast.LENGTH_LONG).show();
                        } else if (status.equals("1")) {

                            // On status "1" the server's message is shown and the screen closes;
                            // status "0" shows the message and keeps the form open.
                            Toast.makeText(pay_req.this,mess,Toast.LENGTH_LONG).show();
                            finish();

                        }

                    } catch (JSONException t) {
                        Toast.makeText(pay_req.this,"ERROR OCCURED...",Toast.LENGTH_LONG).show();
                        t.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error_volley) {
                    // Error
                    loading.dismiss();
                    Toast.makeText(pay_req.this, "connection problem", Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("username",checksm);
                    params.put("amt",amt);
                    params.put("mode",mode);
                    // bank_idstr holds whatever the bank spinner last reported to onItemSelected.
                    params.put("bank",bank_idstr);
                    params.put("info",info);
                    return params;
                }
            };
            // Each submit creates its own request queue.
            com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);


        }


    }

@Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
