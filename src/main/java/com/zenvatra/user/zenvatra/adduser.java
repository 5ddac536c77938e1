/*
 * Reads name, mobile and password from the form on each tap and posts them with the session key.
 * On status 1 the activity finishes and control returns to the screen that started it. On status 0
 * the form stays filled for another try. Both outcomes toast the server's MESSAGE.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.ProgressDialog;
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
 * Creates a user account under the logged-in one (the screen behind more.addaccc).
 */
public class adduser extends Activity {
    String checksm,name,mob,pass;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adduser);
        Bundle bundle = getIntent().getExtras();
        // Only the key is taken from the intent. getExtras is null when the intent has no extras,
        // so the caller must always pass it.
        checksm=bundle.getString("key");
    }
    public void add(View v)
    {
        // These are fields rather than locals because getParams in the anonymous request reads
        // them later, when Volley builds the body.
        name=((EditText) findViewById(R.id.user_name)).getText().toString();
        mob=((EditText) findViewById(R.id.user_mob)).getText().toString();
        pass=((EditText) findViewById(R.id.user_pass)).getText().toString();
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.adduser);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so it is gone even when the JSON is bad.
                loading.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray result = jsonObject.getJSONArray("server");
                    JSONObject c = result.getJSONObject(0);
                    String status=c.getString("RESPONSESTATUS");
                    // Reading MESSAGE before the branch means a reply without it throws, and
                    // neither toast nor finish happens.
                    String mess=c.getString("MESSAGE");
                    if (status.equals("0")) {

                        Toast.makeText(adduser.this,mess,Toast.LENGTH_LONG).show();
                    } else if (status.equals("1")) {

                        Toast.makeText(adduser.this,mess,Toast.LENGTH_LONG).show();
                        // Nothing is passed back to the previous activity.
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
                // A network failure keeps the entered values, so another tap resends them
                // unchanged.
                Toast.makeText(adduser.this, "connection problem", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The session key travels under "username"; the new account's own mobile goes
                // under "mobile".
                params.put("username",checksm);
                params.put("name",name);
                params.put("mobile",mob);
                params.put("password",pass);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
