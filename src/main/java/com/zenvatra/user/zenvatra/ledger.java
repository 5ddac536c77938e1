/*
 * Lets the user pick a from-date and a to-date, then posts both with the account key to the ledger
 * endpoint and lists the entries returned. The key arrives in the launching intent's extras under
 * "key" and is kept in checksm for every request. from and to each open a date picker whose
 * callback fills the shared myCalendar. A label method then formats that date as dd/MM/yy into
 * datefrom or dateto and into the matching TextView. get sends the three values and, on status
 * "1", builds a contacts_led list and hands it to recyclerAdapter_led.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ledger extends Activity {

    private RecyclerView recycle;
    private RecyclerView.LayoutManager recylemanager;
    private RecyclerView.Adapter recycleadapter;
    /**
     * checksm holds the account key from the intent; datefrom and dateto hold the dd/MM/yy strings
     * last chosen and are read when get's request builds its form fields.
     */
    String checksm,datefrom,dateto;
    /**
     * Shared by both date pickers; each picker call replaces it, so a label method always formats
     * whichever date was confirmed last.
     */
    Calendar myCalendar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ledger);
        Intent i=getIntent();
        Bundle u=i.getExtras();
        // The launching intent must carry extras; the value under "key" identifies the user in
        // every ledger request.
        checksm=u.getString("key");
    }
    public void from(View v) {

        // A fresh instance makes the picker open on the current date rather than on the previously
        // chosen one.
        myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                // Runs only after the user confirms a date; cancelling the dialog leaves datefrom
                // unchanged.
                updateLabel();
            }
        };

        new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();

    }

    private void updateLabel() {
        // Day first, then month, then a two-digit year, each zero-padded to two digits; this exact
        // string is sent as data_from_date.
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        TextView edt=findViewById(R.id.Birthday);
        datefrom=sdf.format(myCalendar.getTime());
        edt.setText(datefrom);
    }
    public void to(View v) {

        myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                myCalendar.set(Calendar.YEAR, year);
                // The picker's month is zero-based, matching Calendar.MONTH, so it is stored
                // without adjustment.
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateLabel2();
            }
        };

        new DatePickerDialog(this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
    private void updateLabel2() {
        String myFormat = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        TextView edt=findViewById(R.id.Birthday2);
        // Uses the same dd/MM/yy format as the from-date, so the server receives both dates in one
        // form.
        dateto=sdf.format(myCalendar.getTime());
        edt.setText(dateto);
    }
    public void get(View v)
    {
        // Not cancelable, so the user can't act on the screen until the response or error callback
        // dismisses it.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.ledger);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply must be an object whose "server" array holds one status object at
                    // index 0; a missing key throws JSONException and ends in the error toast.
                    JSONArray result = jsonObject.getJSONArray("server");
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    // Status "0" means the server refused the request; any value other than "0" or
                    // "1" leaves the screen as it was.
                    if (status.equals("0")) {

                        Toast.makeText(ledger.this,"error !",Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        List<contacts_led> contacts_ledList = new ArrayList<>();
                        JSONArray res= c.getJSONArray("data");
                        // Each entry becomes one contacts_led row, and a key name such as "Trans.
                        // No" must match the server's spelling exactly. A row missing any key
                        // aborts the whole list.
                        for (int rec=0;rec<res.length();rec++) {
                            JSONObject jsonObject1 = res.getJSONObject(rec);
                            contacts_led list = new contacts_led();

                            list.date = jsonObject1.getString("Date");
                            list.head = jsonObject1.getString("Head");
                            list.from = jsonObject1.getString("To_From");
                            list.trans = jsonObject1.getString("Trans. No");
                            list.partic = jsonObject1.getString("Particulars");
                            list.in = jsonObject1.getString("IN");
                            list.out = jsonObject1.getString("OUT");
                            list.bal = jsonObject1.getString("balance");
                            contacts_ledList.add(list);

                        }
                        // A new layout manager and adapter are set on every successful fetch, so a
                        // second fetch replaces the list instead of appending to it.
                        recycle = findViewById(R.id.recycler_led);
                        recylemanager = new LinearLayoutManager(ledger.this);
                        recycle.setLayoutManager(recylemanager);
                        recycleadapter = new recyclerAdapter_led(ledger.this, contacts_ledList);
                        recycle.setAdapter(recycleadapter);

                    }
                } catch (JSONException t) {
                    Toast.makeText(ledger.this,"error!", Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                // Error
                loading.dismiss();
                Toast.makeText(ledger.this, "connection error", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley calls this when the request is sent, so the dates read here are the ones
                // current at that moment.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                params.put("data_from_date",datefrom);
                params.put("data_to_date",dateto);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
