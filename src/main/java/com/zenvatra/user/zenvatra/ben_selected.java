/*
 * An Android screen that shows one beneficiary, passed in as intent extras, and offers three
 * server actions on it: verify the account, transfer an amount, and delete it. Each action shows a
 * progress dialog that cannot be cancelled, posts a form with Volley, and reads the first object
 * of the reply's "server" array. Deletion has two steps. delete_lk stores the REFNO from its reply
 * in a field, and when the otp extra is "true", get_otp asks for a code that check() sends along
 * with that REFNO. A confirmed removal, like the back button, reopens the beneficiary list.
 */
package com.zenvatra.user.zenvatra;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ben_selected extends Activity {
    TextView t1, t2, t3, t4, t5,t6;
    /**
     * These fields are filled from the launch extras in onCreate. checksm, taken from the "key"
     * extra, is sent as username in every request. refno is set only by the delete reply and is
     * read later by check(), so check() must run after delete_lk has stored it.
     */
    String mob, name, acc, bank, ifsc, benid, refno,checksm,cus_no,check_otp,isverify,isactive,bcode;
    String cus_name;Button b2,b3;
    EditText e1;
    String otp;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ben_selected);
        // The activity needs launch extras. getExtras returns null when there are none, and the
        // first getString call would then throw.
        Bundle bundle = getIntent().getExtras();
        checksm=bundle.getString("key");
        name=bundle.getString("name");
        mob=bundle.getString("mob");
        acc=bundle.getString("bankacc");
        bank=bundle.getString("bank");
        benid=bundle.getString("benid");
        ifsc=bundle.getString("ifsc");
        otp=bundle.getString("otp");
        cus_no=bundle.getString("cust_no");
        bcode=bundle.getString("bcode");
        isverify=bundle.getString("isverify");
        isactive=bundle.getString("isactive");
        cus_name=bundle.getString("cus_name");
        t1 = findViewById(R.id.bene_name);
        t2 = findViewById(R.id.bene_acc);
        t3 = findViewById(R.id.bene_ifsc);
        t4 = findViewById(R.id.bene_mob);
        t5 = findViewById(R.id.bene_bank);
        t6=findViewById(R.id.bene_cus_no);
        t1.setText("Ben. Name: " + name);
        t2.setText("ACC. No: " + acc);
        t3.setText("Ben. Mobile: " + mob);
        t4.setText("Bank: " + bank);
        t5.setText("IFSC: " + ifsc);
        t6.setText("Customer Mobile: "+cus_no);
        b3=findViewById(R.id.bene_tran);
        b2=findViewById(R.id.bene_verify);
    }

    /**
     * Posts the beneficiary's account, IFSC, bank code and name to the verify_ben URL. The reply
     * is shown either in a dialog holding the returned beneficiary name or in a toast.
     */
    public void verify(View view) {
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL =getString(R.string.verify_ben);
        StringRequest s = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    // The keys are read before any branch. A failure reply may leave out the
                    // name, so it is read with optString; another missing key toasts "error".
                    JSONObject j = new JSONObject(response);
                    JSONArray jsonArray = j.getJSONArray("server");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("RESPONSESTATUS");
                    String ts =jsonObject.getString("TRANSACTIONSTATUS");
                    String msg = jsonObject.getString("MESSAGE");
                    String ben=jsonObject.optString("BENEFICIARYNAME");
                    // A RESPONSESTATUS of "0" gets a fixed "error" toast, not the server MESSAGE.
                    // For any other status, TRANSACTIONSTATUS decides: exactly "Success" opens the
                    // name dialog, and any other value toasts MESSAGE.
                    if (res.equals("0")) {
                        Toast.makeText(ben_selected.this, "error", Toast.LENGTH_LONG).show();
                    }else{
                        if (ts.equals("Success")){
                            // The dialog has no title and cannot be cancelled, so only its refresh
                            // button closes it. When BENEFICIARYNAME was missing, optString gives
                            // an empty string and the dialog text is blank.
                            final Dialog dialog=new Dialog(ben_selected.this);
                            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.dialog);
                            dialog.setCancelable(false);
                            TextView textView=dialog.findViewById(R.id.dialogdesc2);
                            Button rate=dialog.findViewById(R.id.refresh);
                            textView.setText(ben);
                            dialog.show();
                            rate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }else {
                            Toast.makeText(ben_selected.this,msg,Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    Toast.makeText(ben_selected.this, "error", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(ben_selected.this, "connection problem !", Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                params.put("customer_mob",cus_no);
                params.put("ben_id",benid);
                params.put("bank_acc_no",acc);
                params.put("ifsc",ifsc);
                params.put("ben_name",name);
                params.put("bank_code",bcode);
                params.put("cus_name",cus_name);
                return params;
            }

        };
        // The retry policy is given an initial timeout of 0 ms, together with Volley's default
        // retry count and backoff multiplier. The same settings are repeated in pay, delete_lk and
        // check.
        int MY_SOCKET_TIMEOUT_MS = 0;
        s.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on every tap rather than one shared queue.
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(s);
    }

    /**
     * Sends an IMPS transfer of the amount typed in the rupes field to the transfer URL. The reply
     * message appears in a dialog, or in a toast when the status is "0".
     */
    public void pay(View view) {
        e1=findViewById(R.id.rupes);
        // The amount is read once, when the button is tapped, and is captured for getParams. It is
        // not checked here, so an empty field is sent as an empty Amt.
        final String amt=e1.getText().toString();
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL =getString(R.string.transfer);
        StringRequest s = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject j = new JSONObject(response);
                    JSONArray jsonArray = j.getJSONArray("server");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("RESPONSESTATUS");
                    String msg = jsonObject.getString("MESSAGE");
                    // Unlike verify, a status of "0" toasts the server MESSAGE. Any other status
                    // shows that message in the dialog, whether or not the transfer went through.
                    if (res.equals("0")) {
                        Toast.makeText(ben_selected.this, msg, Toast.LENGTH_LONG).show();
                    }else{
                        final Dialog dialog=new Dialog(ben_selected.this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog);
                        dialog.setCancelable(false);
                        TextView textView=dialog.findViewById(R.id.dialogdesc2);
                        Button rate=dialog.findViewById(R.id.refresh);
                        textView.setText(msg);
                        dialog.show();
                        rate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                               dialog.dismiss();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged. The progress dialog is already
                    // gone, so the user sees nothing.
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(ben_selected.this, "connection problem !", Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Key spellings here (Amt, Bank_code) differ from verify's map, so each request's
                // keys must be edited separately.
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                params.put("customer_mob",cus_no);
                params.put("ben_id",benid);
                params.put("Amt",amt);
                params.put("ifsc",ifsc);
                params.put("bank_acc_no",acc);
                params.put("Mode","IMPS");
                params.put("Bank_code",bcode);
                params.put("ben_name",name);
                params.put("cus_name",cus_name);
                return params;
            }

        };
        int MY_SOCKET_TIMEOUT_MS = 0;
        s.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(s);
    }

    /**
     * Button handler. It only starts the first step of deletion.
     */
    public void delete(View view) {
        delete_lk();

    }

    /**
     * Asks the ben_del URL to delete this beneficiary, sending username, customer mobile and
     * ben_id. The reply either leads to the OTP prompt or ends in a dialog that returns to the
     * list.
     */
    private void delete_lk() {
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL =getString(R.string.ben_del);
        StringRequest s = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject j = new JSONObject(response);
                    JSONArray jsonArray = j.getJSONArray("server");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("RESPONSESTATUS");
                    // REFNO is saved before any branch so that check() can send it. If the key is
                    // missing, getString throws, and the only effect is the logged exception.
                    refno=jsonObject.getString("REFNO");
                    String msg = jsonObject.getString("MESSAGE");
                    // MESSAGE is toasted on every parsed reply, before the branch below adds its
                    // own toast, prompt or dialog.
                    Toast.makeText(ben_selected.this,msg,Toast.LENGTH_LONG).show();
                    // The otp extra is tested before RESPONSESTATUS, and it must be present
                    // because equals is called on it. For example, a reply with status "0" still
                    // opens the OTP prompt when otp is "true", and no "error" toast appears.
                    if (otp.equals("true")) {
                      get_otp();
                    }else if (res.equals("0")) {
                        Toast.makeText(ben_selected.this, "error", Toast.LENGTH_LONG).show();
                    }else{
                        final Dialog dialog=new Dialog(ben_selected.this);
                        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog);
                        dialog.setCancelable(false);
                        TextView textView=dialog.findViewById(R.id.dialogdesc2);
                        Button rate=dialog.findViewById(R.id.refresh);
                        textView.setText(msg);
                        dialog.show();
                        rate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // After the dialog is closed, the list is reopened with key and
                                // mobile, and this screen finishes so it is not returned to.
                                Intent intent =new Intent(ben_selected.this,beneficiary.class);
                                intent.putExtra("key",checksm);
                                intent.putExtra("mobile",cus_no);
                                startActivity(intent);
                                finish();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(ben_selected.this, "connection problem !", Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                params.put("customer_mob",cus_no);
                params.put("ben_id",benid);
                return params;
            }

        };
        int MY_SOCKET_TIMEOUT_MS = 0;
        s.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(s);
    }

    /**
     * Prompts for the OTP in a masked field. The progress dialog opened here is dismissed by OK,
     * which then passes the typed text to check(), or when the prompt is cancelled.
     */
    private void get_otp() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter OTP");
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                check_otp = input.getText().toString();
                loading.dismiss();
                check(check_otp);

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() is used rather than dismiss() so that the OnCancelListener below runs
                // and removes the progress dialog.
                dialog.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                loading.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Sends the typed code with the stored refno to the delbenver URL. Inside getParams, otp means
     * this parameter, the user's code, and not the field that holds the delete flag.
     */
    private void check(final String otp) {
        final ProgressDialog loading=new ProgressDialog(this);
        loading.setMessage("\tAuthenticating...");
        loading.setCancelable(false);
        loading.show();
        String URL =getString(R.string.delbenver);
        StringRequest s = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                loading.dismiss();
                try {
                    JSONObject j = new JSONObject(response);
                    JSONArray jsonArray = j.getJSONArray("server");
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String res = jsonObject.getString("RESPONSESTATUS");
                    String msg = jsonObject.getString("MESSAGE");
                    // Both branches toast MESSAGE. Only a non-"0" status can lead on to the list.
                    if (res.equals("0")) {
                        Toast.makeText(ben_selected.this, msg, Toast.LENGTH_LONG).show();
                    }else{
                        Toast.makeText(ben_selected.this,msg,Toast.LENGTH_LONG).show();
                        // Returning to the list depends on an exact, case-sensitive match of this
                        // message. Any other wording leaves the user on this screen.
                        if (msg.equals("Beneficiary account removed")) {
                            Intent intent =new Intent(ben_selected.this,beneficiary.class);
                            intent.putExtra("key",checksm);
                            intent.putExtra("mobile",cus_no);
                            startActivity(intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Toast.makeText(ben_selected.this, "connection problem !", Toast.LENGTH_LONG).show();
                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username",checksm);
                params.put("customer_mob",cus_no);
                params.put("refno",refno);
                params.put("otp",otp);
                return params;
            }

        };
        int MY_SOCKET_TIMEOUT_MS = 0;
        s.setRetryPolicy(new DefaultRetryPolicy(
                MY_SOCKET_TIMEOUT_MS,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue r = Volley.newRequestQueue(this);
        r.add(s);
    }
    /**
     * super.onBackPressed finishes this activity, and then the beneficiary list is started again
     * with key and mobile so that it can reload.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, beneficiary.class);
        intent.putExtra("key", checksm);
        intent.putExtra("mobile", cus_no);
        startActivity(intent);
        finish();
    }
}
