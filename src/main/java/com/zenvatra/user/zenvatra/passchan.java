/*
 * Changes the password. pass_chan reads the old, new and confirmation fields and calls change only
 * when new and confirmation match. change posts the key and the old and new passwords. On status
 * "1" it blanks the saved login entries in the "Login" preferences, opens MainActivity and
 * finishes this screen.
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

public class passchan extends Activity {
    /**
     * Filled by pass_chan just before change, then read by getParams when Volley sends the
     * request.
     */
    String oldtex,newpastex,newctex,checksm;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chanpass);
    }
    public void pass_chan(View v)
    {
        EditText out=this.findViewById(R.id.old);
        EditText newe=this.findViewById(R.id.new_pass);
        EditText re=this.findViewById(R.id.cnfrm_passwrd);
        oldtex=out.getText().toString();
        newpastex=newe.getText().toString();
        newctex=re.getText().toString();
        // The key is read on each attempt rather than in onCreate; the launching intent must carry
        // extras.
        checksm=getIntent().getExtras().getString("key");
        // Exact string comparison, so trailing spaces count; an empty new password and an empty
        // confirmation also match and reach the server.
        if (newpastex.equals(newctex)){
            change();
        }
        else{Toast.makeText(passchan.this,"password mismatch",Toast.LENGTH_LONG).show();}



    }
    private void change() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String url=  getString(R.string.passchan);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                loading.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray result = jsonObject.getJSONArray("server");
                        JSONObject c = result.getJSONObject(0);
                        String status=c.getString("RESPONSESTATUS");
                        // MESSAGE is read before the status branch, so a reply without it throws
                        // and shows the error toast even on success.
                        String mess=c.getString("MESSAGE");
                        // Status "0" shows the server's own MESSAGE text; any value other than "0"
                        // or "1" leaves the form open and silent.
                        if (status.equals("0")) {

                            Toast.makeText(passchan.this,mess,Toast.LENGTH_LONG).show();
                        } else if (status.equals("1")) {

                            Toast.makeText(passchan.this,"Password Successfully Changed !",Toast.LENGTH_LONG).show();
                            SharedPreferences user = getSharedPreferences("Login", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = user.edit();
                            // Blanks stts, Unam and Pasw in the "Login" preferences; commit writes
                            // synchronously, so they are empty before MainActivity starts.
                            edit.putString("stts", "");
                            edit.putString("Unam","");
                            edit.putString("Pasw","");
                            edit.commit();
                            Intent intent=new Intent(passchan.this,com.zenvatra.user.zenvatra.MainActivity.class);
                            startActivity(intent);
                            // finish removes this screen, so Back does not return to the password
                            // form.
                            finish();

                        }

                    } catch (JSONException t) {
                        Toast.makeText(passchan.this,"error!",Toast.LENGTH_LONG).show();
                        t.printStackTrace();
                    }

            }
        }, new com.android.volley.Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error_volley) {
                // Error
                loading.dismiss();
                Toast.makeText(passchan.this, "connection problem", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                params.put("old",oldtex);
                // Only the new password is sent; the confirmation field is used only for the local
                // match check.
                params.put("new",newpastex);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
}
