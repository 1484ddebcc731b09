/*
 * Takes the user through three panels of one layout, one shown at a time: the username panel, the
 * OTP panel and the new-password panel, each with its own button and request. Every request goes
 * through send, which shows a progress dialog, runs a Volley GET and passes the parsed answer to
 * that step's listener. A step moves on only when the answer's success is "1". The customer id
 * from the first step and the OTP from the second are kept in fields and sent again with the new
 * password, so the steps must run in this order.
 */
package com.belvania.ecom.signfrom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.R;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.Constants;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Forgot-password screen, opened from Signin's "forgot" link (no extras). The account's email or mobile gets an OTP
 * (forgot), the OTP is checked (forgot-verifymobilenumber), then the new password is set (resetpassword) and the
 * screen goes back to sign in. As in MobileOtp, the customer id is kept in SP "verify_otp_id"; the OTP is checked by
 * the shop alone.
 */
public class ForgetPassword extends AppCompatActivity {
    private static final String TAG = ForgetPassword.class.getSimpleName();

    SharedPreferences sharedPreferences_verify;
    LinearLayout lin_forgot_username, lin_forgot_otp, lin_forgot_reset;
    EditText edt_forgot_username, edt_forgot_otp, edt_new_password;
    /**
     * Both start empty. customer_id is filled by getshared_values after the first step and
     * otp_code by the OTP button, and both go into the last two URLs.
     */
    String customer_id = "", otp_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        lin_forgot_username = findViewById(R.id.lin_forgot_username);
        lin_forgot_otp = findViewById(R.id.lin_forgot_otp);
        lin_forgot_reset = findViewById(R.id.lin_forgot_reset);
        edt_forgot_username = findViewById(R.id.edt_forgot_username);
        edt_forgot_otp = findViewById(R.id.edt_forgot_otp);
        edt_new_password = findViewById(R.id.edt_new_password);

        Button btn_forgot_submit = findViewById(R.id.btn_forgot_submit);
        btn_forgot_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_username = edt_forgot_username.getText().toString().trim();
                // Only emptiness is checked here. Whether the text is an email or a mobile number
                // is left to the server.
                if (str_username.isEmpty()) {
                    show_message("Enter a valid email address / mobile number");
                } else {
                    forgot_volley(str_username);
                }
            }
        });

        Button btn_forgot_otp_submit = findViewById(R.id.btn_forgot_otp_submit);
        btn_forgot_otp_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edt_otp = edt_forgot_otp.getText().toString().trim();
                if (edt_otp.length() != 0) {
                    // Stored before the request, so the reset step later sends the same code.
                    otp_code = edt_otp;
                    verify_otp_volley();
                } else {
                    show_message("Enter OTP.");
                }
            }
        });

        Button btn_reset_submit = findViewById(R.id.btn_reset_submit);
        btn_reset_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str_password = edt_new_password.getText().toString().trim();
                // Only a trimmed length under 8 is refused here; nothing else is checked before
                // sending.
                if (str_password.length() < 8) {
                    show_message("Password should minimum 8 and maximum 13 letters");
                } else {
                    reset_password_volley(str_password);
                }
            }
        });
    }

    // the account's email or mobile: its customer id is stored, then the OTP step is shown
    public void forgot_volley(String str_username) {
        // The username is URL-encoded so that characters such as @, + and spaces survive in the
        // query string.
        String url = Constants.FORGOT_URL + "?username=" + URLEncoder.encode(str_username);
        send(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws when success is missing, so the catch below shows the JSON
                    // error toast.
                    if (response.getString("success").equals("1")) {
                        // The id is written to the verify_otp_id preferences and read straight
                        // back into customer_id, which the later steps use.
                        sharedPreferences_verify = getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor_verify = sharedPreferences_verify.edit();
                        editor_verify.putString("customer_id", response.getString("customer_id"));
                        editor_verify.apply();
                        getshared_values();
                        lin_forgot_username.setVisibility(View.GONE);
                        // Only this switch shows the OTP button, so verification cannot start
                        // before a customer id is stored.
                        lin_forgot_otp.setVisibility(View.VISIBLE);
                    } else {
                        show_message("This email id / mobile number is not registered.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // the OTP typed: the server checks it, then the new password step is shown
    public void verify_otp_volley() {
        String url = Constants.VERIFY_MOBILE_URL + "?customer_id=" + customer_id + "&otp_code=" + otp_code;
        send(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // On failure the OTP panel stays up, so the code can be typed again.
                    if (response.getString("success").equals("1")) {
                        lin_forgot_otp.setVisibility(View.GONE);
                        lin_forgot_reset.setVisibility(View.VISIBLE);
                    } else {
                        show_message("Invalid OTP.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    // the new password; back to sign in once it is set
    public void reset_password_volley(String str_password) {
        // The OTP checked in the last step goes along with the new password. Only the password is
        // encoded.
        String url = Constants.RESET_PASSWORD_URL + "?customer_id=" + customer_id + "&otp_code=" + otp_code
                + "&password=" + URLEncoder.encode(str_password);
        send(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString("success").equals("1")) {
                        Toast.makeText(getApplicationContext(), "Your password has been changed. Log in with your new password.", Toast.LENGTH_LONG).show();
                        // finish returns to the screen that opened this one. The stored customer
                        // id stays in the preferences.
                        finish();
                    } else {
                        show_message("Invalid OTP.");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void getshared_values() {
        sharedPreferences_verify = getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE);
        // Gives an empty string when nothing was stored.
        customer_id = sharedPreferences_verify.getString("customer_id", "");
    }

    private void send(String url, final Response.Listener<JSONObject> listener) {
        // Only the part before ? is logged, so the usernames, codes and passwords in the query
        // stay out of the log.
        Log.i(TAG, url.split("\\?")[0]);
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        // This listener dismisses the dialog before passing the answer on, so a step's listener
        // has no dialog to handle. A network or HTTP error also dismisses it and shows a general
        // message instead.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        pDialog.dismiss();
                        listener.onResponse(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                show_message("Something went wrong. Please try again.");
            }
        });
        // The first timeout is 0, with Volley's default retry count and backoff multiplier.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    private void show_message(String str_msg) {
        // The Snackbar is attached to the activity's content root, so it shows whichever panel is
        // visible.
        Snackbar.make(findViewById(android.R.id.content), str_msg, Snackbar.LENGTH_LONG).show();
    }
}
