/*
 * Drives the login round trip and the home screen. onCreate or the login button fills unam and
 * pasw, and log_in posts them with Volley. On status 1, log_in keeps the returned key, type and
 * balance in fields and swaps this activity's content view instead of starting a new one. The
 * navigation handlers read those same fields, so each one carries whatever the last successful
 * reply set, or null if no reply has set it yet.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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
 * The start. Logs in, at once with the login saved in prefs "Login" when its stts is "1", saves
 * it and shows the home, whose buttons open the other screens with the login's key, type and
 * balance.
 */
public class MainActivity extends Activity {
    /**
     * These fields are shared between log_in's callbacks and the button handlers. unam and pasw
     * are inputs, while checksm, type and bal are assigned only from a status 1 reply.
     */
    String unam,pasw,checksm,type,bal;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only a successful log_in writes stts as "1". A fresh install with no prefs reads the
        // default "" and stays on the login form.
        SharedPreferences user = getSharedPreferences("Login", Context.MODE_PRIVATE);
        if (user.getString("stts","").equals("1")) {
            unam=user.getString("Unam","");
            pasw=user.getString("Pasw","");
            // Auto-login uses the same request path as the button. If the server now rejects the
            // stored pair, the reply lands in the status 0 branch and the login form stays up.
            log_in();
        }
    }
    /**
     * Has the public void method(View) shape that a layout's onClick attribute requires. It takes
     * whatever the boxes hold, including empty text.
     */
    public void login(View v)
    {
        EditText u=this.findViewById(R.id.unam);
        EditText p=this.findViewById(R.id.pasw);
        unam=u.getText().toString();
        pasw=p.getText().toString();
        log_in();
    }
    private void log_in() {
        // The dialog cannot be cancelled, so it stays until a callback dismisses it. Both
        // callbacks dismiss it as their first step.
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.login);

        // Volley delivers both listeners on the main thread, which is why the reply handler can
        // touch views and prefs directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the first element of "server" is read. A missing key, an empty array or
                    // an absent field throws JSONException, which is only logged, so the user sees
                    // no message.
                    JSONArray result = jsonObject.getJSONArray("server");
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    // A status other than "0" or "1" matches neither branch and leaves the screen
                    // unchanged.
                    if (status.equals("0")) {

                        Toast.makeText(MainActivity.this,c.getString("MESSAGE"),Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {
                        checksm=c.getString("KEY");
                        type=c.getString("TYPE");
                        bal=c.getString("BAL");
                        // The flag and the credentials are saved only after success, so onCreate
                        // replays the last pair that worked. commit writes synchronously before
                        // the layout swap.
                        SharedPreferences user = getSharedPreferences("Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = user.edit();
                        edit.putString("stts", "1");
                        edit.putString("Unam",unam);
                        edit.putString("Pasw",pasw);
                        edit.commit();
                        // The home layout replaces the login views inside the same activity. The
                        // form's EditTexts are gone after this point.
                        setContentView(R.layout.activity_main2);
                        TextView t=findViewById(R.id.home_bal);
                        t.setText(unam+"   Balance: \u20B9 "+bal);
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
                // Every Volley failure, such as a timeout or a non-2xx reply, shows this same
                // text.
                Toast.makeText(MainActivity.this, "connection problem", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",unam);
                params.put("password",pasw);
                return params;
            }
        };
        // A new queue is created on every call; it is not kept in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Key and balance are passed on as the strings received, without parsing.
     */
    public void billpay(View v)
    {
        Intent intent=new Intent(this,bill_pay.class);
        intent.putExtra("key",checksm);
        intent.putExtra("bal",bal);
        startActivity(intent);
    }
    /**
     * This is the only handler here that also passes the account type.
     */
    public void more(View v)
    {
        Intent intent=new Intent(this,more.class);
        intent.putExtra("key",checksm);
        intent.putExtra("type",type);
        intent.putExtra("bal",bal);
        startActivity(intent);
    }
    public void chan_pass(View v)
    {
        Intent intent=new Intent(this,passchan.class);
        intent.putExtra("key",checksm);
        startActivity(intent);
    }
    public void rech_report(View v)
    {
        Intent intent=new Intent(this,rech_list.class);
        intent.putExtra("key",checksm);
        startActivity(intent);
    }
}
