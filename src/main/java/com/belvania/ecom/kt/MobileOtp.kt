/*
 * Runs a mobile-number OTP screen. It loads the expected code and customer id from the
 * "verify_otp_id" preferences, compares the typed code with that stored value, and only on a match
 * sends a verification GET request. A successful response is saved through DatabaseHandler and
 * CommonDataHandler before Home opens. Resend and change-number requests both write a new OTP into
 * the same preferences and then call getshared_values, which keeps otp_code and customer_id in
 * step with that store. Each request shows a ProgressDialog, dismissed in every listener branch,
 * and goes through AppController's queue.
 */
package com.belvania.ecom.kt

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.support.design.widget.Snackbar
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.belvania.ecom.R
import com.belvania.ecom.common.AppController
import com.belvania.ecom.common.CommonDataHandler
import com.belvania.ecom.common.DatabaseHandler
import com.belvania.ecom.home.Home
import com.belvania.ecom.signfrom.LoginRegsiter

import org.json.JSONException
import org.json.JSONObject

class MobileOtp : AppCompatActivity() {
    /**
     * Holds the launching intent's extras; if there are none, str_from stays "" and the screen
     * follows the registration branch.
     */
    internal var bundle: Bundle? = null

    /**
     * Assigned before each use, in getshared_values and in the response handlers, and always to
     * the private "verify_otp_id" preferences.
     */
    internal lateinit var sharedPreferences_verify: SharedPreferences

    /**
     * Set in onCreate from CommonDataHandler.isUnique(), turned into a string by the "" prefix,
     * and sent as uniqueid by both verification and change-number requests.
     */
    var str_unique_id: String = ""
    /**
     * Trimmed text of the change-number field; it reaches Change_mobile_number only once it is
     * non-empty and 10 characters long, and it becomes mobile_number when the server accepts it.
     */
    var str_mobile_edit: String = ""
    /**
     * Only the exact value "Login" picks the login branch; any other value, including the default
     * "", is treated as registration.
     */
    var str_from: String = ""
    var customer_mobile: String = ""
    /**
     * Expected code, refreshed from preferences by getshared_values; the submit handler checks
     * typed input against it before any request is sent.
     */
    var otp_code: String = ""
    /**
     * Loaded from preferences and sent by Resend_otp and Change_mobile_number; a successful resend
     * replaces it with the customer_id the server returns.
     */
    var customer_id: String = ""
    /**
     * Number sent with verification; it starts as the customer_mobile extra and is replaced by
     * str_mobile_edit after a successful change.
     */
    var mobile_number: String = ""
    /**
     * Copied once, when the activity object is built, from LoginRegsiter.str_token_id, so later
     * changes to that value are not seen here.
     */
    var token_id: String = LoginRegsiter.str_token_id
    /**
     * Replaced in onCreate by Settings.Secure.ANDROID_ID before any request can use it.
     */
    var device_id: String = " "
    /**
     * Sent as the mob_type query parameter of the verification URL.
     */
    var mob_type:String="1"

    /**
     * Loads the identifiers, extras and stored OTP, then attaches the submit, resend and
     * change-number handlers and builds the clickable hint.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mobile_otp)
        val toolbar = findViewById<View>(R.id.toolbar) as android.support.v7.widget.Toolbar
        setSupportActionBar(toolbar)

        val edit_manager = CommonDataHandler(applicationContext)
        str_unique_id = "" + edit_manager.isUnique()


        device_id = Settings.Secure.getString(contentResolver,
                Settings.Secure.ANDROID_ID)
        val intent = intent
        bundle = intent.extras
        if (bundle != null) {
            // Reads the two extras this screen uses; mobile_number starts as the number passed in.
            str_from = bundle!!.getString("from")
            customer_mobile = bundle!!.getString("customer_mobile")
            mobile_number =customer_mobile
            Log.i("str_from", "------------------------" + str_from + "/n" + customer_mobile)

        }

        // Apart from the toast text, both branches load otp_code and customer_id from whatever is
        // stored under "verify_otp_id" right now.
        if (str_from == "Login") {
            Toast.makeText(applicationContext, "Successfully Login!! verify your mobile number", Toast.LENGTH_LONG).show()
            mobile_number=customer_mobile
            getshared_values()

        } else {
            Toast.makeText(applicationContext, "Successfully Registered!! verify your mobile number", Toast.LENGTH_LONG).show()

            getshared_values()
        }
        Log.i("str_unique_id", "------------------$str_unique_id")


        val btn_otp = findViewById<View>(R.id.btn_otpsubmit) as Button
        // Empty input shows "Enter OTP."; input that differs from otp_code shows "Invalid OTP."
        // with no request; only an exact match calls verfied_otp_volley. For example, with
        // otp_code "4821", typing " 4821 " trims to "4821" and matches. The Login branch also
        // hides the keyboard before showing its invalid-OTP snackbar.
        btn_otp.setOnClickListener { view ->
            val edt_validate = findViewById<View>(R.id.edt_otp_field) as EditText
            val edt_otp = edt_validate.text.toString().trim()

            if (str_from == "Login") {

                if (edt_otp.length != 0) {
                    if (edt_otp == otp_code) {
                        verfied_otp_volley(edt_otp)
                    } else {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(findViewById<View>(R.id.edt_otp_field).windowToken, 0)
                        Snackbar.make(view, "Invalid OTP.", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show()
                    }

                } else {
                    Snackbar.make(view, "Enter OTP.", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show()
                }

            } else {
                if (edt_otp.length != 0) {
                    if (edt_otp == otp_code) {
                        verfied_otp_volley(edt_otp)
                    } else {
                        Snackbar.make(view, "Invalid OTP.", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show()
                    }

                } else {
                    Snackbar.make(view, "Enter OTP.", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show()

                }


            }
        }


        val txt_resend = findViewById<View>(R.id.btn_resend_submit) as TextView
        // A resend asks the server for a new code for the stored customer_id.
        txt_resend.setOnClickListener { Resend_otp() }

        val btn_change = findViewById<View>(R.id.btn_changes) as Button
        // Only the length of the trimmed text is tested: "9876543210" (10 characters) goes to
        // Change_mobile_number, while "987654321" (9) shows the length message. Empty input gets
        // its own prompt, and the keyboard is hidden before either snackbar.
        btn_change.setOnClickListener { view ->
            str_mobile_edit = (findViewById<View>(R.id.edt_change_mobile_no) as EditText).text.toString().trim()
            if (str_mobile_edit!="")
            {
                if (str_mobile_edit.length==10)
                {
                    Change_mobile_number()
                }else{
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(findViewById<View>(R.id.edt_change_mobile_no).windowToken, 0)
                    Snackbar.make(view, "Mobile no. should contain 10 numbers.", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show()
                }

            }else{
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(findViewById<View>(R.id.edt_change_mobile_no).windowToken, 0)
                Snackbar.make(view, "Enter mobile number.", Snackbar.LENGTH_SHORT)
                        .setAction("Action", null).show()

            }
        }

        val clickString = SpannableString("Click here to change your Mobile Number Change")
        // Tapping the span shows the input layout, field and button for a new number;
        // alert_changed_mobile hides the same three views again.
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                findViewById<TextInputLayout>(R.id.txt_mobile_changes).visibility = View.VISIBLE
                findViewById<EditText>(R.id.edt_change_mobile_no).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_changes).visibility = View.VISIBLE

            }


        }
        // Only the trailing word "Change" is clickable
        clickString.setSpan(clickableSpan, 40, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (findViewById<View>(R.id.txt_change_hint) as TextView).text = clickString
        (findViewById<View>(R.id.txt_change_hint) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (findViewById<View>(R.id.txt_change_hint) as TextView).highlightColor = resources.getColor(R.color.orange)
    }

    /**
     * Sends the typed code with the unique id, current mobile number, token and device id as query
     * parameters. A success value of "1" stores the whole response JSON, resets then refills the
     * branch data from it, and shows the verified dialog. Any other value shows "Invalid OTP." at
     * the top of the screen.
     */
    fun verfied_otp_volley(typed_otp: String) {
        val url = "https://www.shop.example/api/gr/v1/verifymobilenumber?uniqueid=" + str_unique_id +
                "&otp_code=" + typed_otp + "&mobile_number=" + mobile_number+"&token_id="+token_id+"&device_id="+device_id+"&mob_type="+mob_type


        val pDialog = ProgressDialog(this)
        pDialog.setMessage("Loading...")
        pDialog.show()

        val jsonObjReq = JsonObjectRequest(Request.Method.GET,
                url, null,
                Response.Listener<JSONObject> { jsonObject ->
                    if (jsonObject != null) {
                        try {
                            // getString throws JSONException if either key is absent, so a
                            // response without "error" goes to the catch branch even when success
                            // is "1".
                            val succes = jsonObject.getString("success")
                            val error = jsonObject.getString("error")
                            Log.i("succes", "" + succes)
                            Log.i("succes============", "" + jsonObject.toString())
                            if (succes == "1") {

                                val dataHandler = DatabaseHandler(this@MobileOtp)
                                dataHandler.Member_history(jsonObject.toString())

                                val edit_manager = CommonDataHandler(this@MobileOtp)
                                // resetTables_branch is called before branch_id gets the same
                                // response JSON; keep this order if the block changes.
                                edit_manager.resetTables_branch()
                                edit_manager.branch_id(jsonObject.toString())
                                alert_verifed()

                            } else {
                                val snackbar = Snackbar.make(findViewById<View>(android.R.id.content), "Invalid OTP.", Snackbar.LENGTH_LONG)
                                val snackBarView = snackbar.view
                                // The snackbar's view is laid out with FrameLayout params here, so
                                // setting gravity TOP moves it from the bottom to the top of the
                                // content view.
                                val params = snackBarView.layoutParams as FrameLayout.LayoutParams
                                params.gravity = Gravity.TOP
                                snackBarView.layoutParams = params
                                val textView = snackBarView.findViewById<View>(R.id.snackbar_text) as TextView
                                textView.setTextColor(Color.WHITE)
                                snackbar.show()
                            }

                            // Runs after either branch above, so the dialog closes whether or not
                            // the code was accepted.
                            pDialog.dismiss()
                        } catch (e: JSONException) {
                            pDialog.dismiss()
                            e.printStackTrace()
                            Toast.makeText(applicationContext,
                                    "Json error: " + e.message,
                                    Toast.LENGTH_LONG).show()

                        }

                    } else {
                        pDialog.dismiss()
                        runOnUiThread { Toast.makeText(applicationContext, "Json error: ", Toast.LENGTH_LONG).show() }

                    }
                },
                Response.ErrorListener {
                    pDialog.dismiss()
                    Toast.makeText(applicationContext, "Network error. Please try again.", Toast.LENGTH_LONG).show()
                })

        // Passes an initial timeout of 0 with Volley's default retry count and backoff multiplier;
        // the other two requests use the same policy.
        jsonObjReq.retryPolicy = DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        // All three requests in this screen share the "json_obj_req" tag on the app-wide queue.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req")
    }

    /**
     * On OK, opens Home with CLEAR_TOP and NEW_TASK, then finishes this activity so Back does not
     * return to the OTP form.
     */
    fun alert_verifed() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Daily Needs")
        alertDialog.setMessage("Your mobile number is verifed.")
        alertDialog.setPositiveButton("OK") { dialog, which ->
            val intent = Intent(this@MobileOtp, Home::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
        }
        alertDialog.show()
    }

    /**
     * Sends only the customer_id loaded from preferences. A success value of "1" stores the
     * returned customer_id and otp and reloads both fields; any other value leaves otp_code
     * unchanged and shows nothing.
     */
    fun Resend_otp() {
        val url = "https://www.shop.example/api/gr/v1/resend?otpsend=sendotp&customer_id=$customer_id"
        Log.i("url_url", "" + url)


        val pDialog = ProgressDialog(this)
        pDialog.setMessage("Loading...")
        pDialog.show()

        val jsonObjReq = JsonObjectRequest(Request.Method.GET,
                url, null,
                Response.Listener<JSONObject> { jsonObject ->
                    if (jsonObject != null) {
                        try {
                            val succes = jsonObject.getString("success")
                            val error = jsonObject.getString("error")

                            if (succes == "1") {
                                val customerId = jsonObject.getString("customer_id")
                                val otp = jsonObject.getString("otp")
                                sharedPreferences_verify = getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE)
                                val editor_v = sharedPreferences_verify.edit()
                                // apply() updates the in-memory preferences at once, so the
                                // getshared_values call just below already reads the new
                                // customer_id and otp.
                                editor_v.putString("customer_id", customerId).apply()
                                editor_v.putString("otp", otp).apply()
                                getshared_values()
                            }


                            pDialog.dismiss()
                        } catch (e: JSONException) {
                            pDialog.dismiss()
                            e.printStackTrace()
                            Toast.makeText(applicationContext,
                                    "Json error: " + e.message,
                                    Toast.LENGTH_LONG).show()

                        }

                    } else {
                        pDialog.dismiss()
                        runOnUiThread { Toast.makeText(applicationContext, "Json error: ", Toast.LENGTH_LONG).show() }

                    }
                },
                Response.ErrorListener {
                    pDialog.dismiss()
                    Toast.makeText(applicationContext, "Network error. Please try again.", Toast.LENGTH_LONG).show()
                })

        jsonObjReq.retryPolicy = DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req")
    }

    /**
     * Called from onCreate and after each successful resend or number change, so the fields always
     * reflect the last values written to "verify_otp_id".
     */
    fun getshared_values() {
        sharedPreferences_verify = getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE)
        customer_id = sharedPreferences_verify.getString("customer_id", null)
        otp_code = sharedPreferences_verify.getString("otp", null)
    }

    /**
     * Uses the same endpoint path as verification but sends customer_id and reg_mobile instead of
     * an OTP. On "1" it stores the returned otp with the existing customer_id, switches
     * mobile_number to the new number so the next verification sends it, and shows the
     * confirmation dialog. Other values close the progress dialog with no message.
     */
    fun Change_mobile_number() {
        val url = "https://www.shop.example/api/gr/v1/verifymobilenumber?uniqueid=" + str_unique_id +
                "&customer_id=" + customer_id + "&reg_mobile=" + str_mobile_edit



        Log.i("url_url", "" + url)


        val pDialog = ProgressDialog(this)
        pDialog.setMessage("Loading...")
        pDialog.show()

        val jsonObjReq = JsonObjectRequest(Request.Method.GET,
                url, null,
                Response.Listener<JSONObject> { jsonObject ->
                    if (jsonObject != null) {
                        try {
                            val succes = jsonObject.getString("success")
                            val error = jsonObject.getString("error")
                            if (succes == "1") {

                                val otp = jsonObject.getString("otp")
                                sharedPreferences_verify = getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE)
                                val editor_v = sharedPreferences_verify.edit()
                                // customer_id is written back unchanged because this response's
                                // customer_id is never read; only the otp is new.
                                editor_v.putString("customer_id", customer_id).apply()
                                editor_v.putString("otp", otp).apply()
                                getshared_values()
                                mobile_number = str_mobile_edit
                                alert_changed_mobile()
                            }
                            pDialog.dismiss()
                        } catch (e: JSONException) {
                            pDialog.dismiss()
                            e.printStackTrace()
                            Toast.makeText(applicationContext,
                                    "Json error: " + e.message,
                                    Toast.LENGTH_LONG).show()

                        }

                    } else {
                        pDialog.dismiss()
                        runOnUiThread { Toast.makeText(applicationContext, "Json error: ", Toast.LENGTH_LONG).show() }

                    }
                },
                Response.ErrorListener {
                    pDialog.dismiss()
                    Toast.makeText(applicationContext, "Network error. Please try again.", Toast.LENGTH_LONG).show()
                })

        jsonObjReq.retryPolicy = DefaultRetryPolicy(
                0,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req")
    }

    /**
     * On OK, clears the new-number field and hides the three views the hint span revealed, which
     * brings back the plain OTP form for the changed number.
     */
    fun alert_changed_mobile() {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle("Daily Needs")
        alertDialog.setMessage("Your mobile number has been changed successfully.")
        alertDialog.setPositiveButton("OK") { dialog, which ->
            (findViewById<View>(R.id.edt_change_mobile_no) as EditText).setText("")
            findViewById<TextInputLayout>(R.id.txt_mobile_changes).visibility = View.GONE
            findViewById<EditText>(R.id.edt_change_mobile_no).visibility = View.GONE
            findViewById<Button>(R.id.btn_changes).visibility = View.GONE
            dialog.dismiss()
        }
        alertDialog.show()
    }

}
