/*
 * Shows the splash layout and, when the device reports a network, loads startup data in a fixed
 * chain of Volley GET requests. The unique-id request runs only when none is stored, and its
 * listener queues the common-data request. The common-data listener stores the response and
 * schedules next_screen() after Constants.SPLASH_TIME. db_common is the shared store that every
 * step writes to or reads from. Any failure shows a toast and leaves the user on this screen.
 */
package com.belvania.ecom;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CheckNetworkConnection;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.Constants;
import com.belvania.ecom.home.Home;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher screen; NotificationUtils opens it for the "MainActivity" and "SecondActivity" actions.
 * It gets the device's unique id once and the common data on every start, stores both, and then
 * opens PinCodeArea on the first run (no location chosen yet) or Home.
 */
public class SplashScreen extends AppCompatActivity {

    private static final String TAG = SplashScreen.class.getSimpleName();
    /**
     * Created in onCreate before load() can run, because the response listeners and next_screen()
     * all use it.
     */
    CommonDataHandler db_common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        db_common = new CommonDataHandler(getApplicationContext());

        // With no network, only a toast is shown: no request is made and nothing retries, so the
        // splash stays up.
        if (!CheckNetworkConnection.isInternetAvailable(getApplicationContext())) {
            Toast.makeText(this, "Check network connection.", Toast.LENGTH_LONG).show();
        } else if (db_common.isUnique().equals("0")) {
            load(Constants.UNIQUE_ID_URL);
        } else {
            load(Constants.COMMON_DATA_URL);
        }
    }

    // The unique id is asked for first, then the common data, then the next screen opens.
    private void load(final String url) {
        // url is final so that the listener can tell which step of the chain answered.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, response.toString());
                        try {
                            // A "success" other than "1" shows the server's "error" text and ends
                            // the chain. A missing key throws a JSONException, which is caught
                            // below.
                            if (!response.getString("success").equals("1")) {
                                Toast.makeText(SplashScreen.this, "" + response.getString("error"), Toast.LENGTH_LONG).show();
                            } else if (url.equals(Constants.UNIQUE_ID_URL)) {
                                // The id is stored before the second request is queued, and the
                                // request is queued from the listener, so common data is always
                                // fetched after the id has arrived.
                                db_common.unique_id(response.getString("unique_id"));
                                load(Constants.COMMON_DATA_URL);
                            } else {
                                // The whole response object is stored as one JSON string.
                                db_common.common_data(response.toString());
                                // The delay keeps the splash visible for SPLASH_TIME after the
                                // data arrives, and only then does the next screen open.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        next_screen();
                                    }
                                }, Constants.SPLASH_TIME);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed or incomplete response stops the chain here, with the
                            // parser's message shown.
                            Toast.makeText(getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // Every Volley error, whether a timeout, an HTTP error status or no connection,
                // gives the same message, and nothing retries.
                Toast.makeText(SplashScreen.this, "Check network connection.", Toast.LENGTH_LONG).show();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    private void next_screen() {
        Intent intent;
        // "0" means no location has been chosen, so PinCodeArea opens with str_from set to
        // "first"; any other value goes to Home.
        if (db_common.isBranch().equals("0")) {
            intent = new Intent(SplashScreen.this, PinCodeArea.class);
            intent.putExtra("str_from", "first");
        } else {
            intent = new Intent(SplashScreen.this, Home.class);
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
