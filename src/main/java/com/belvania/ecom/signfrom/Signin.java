/*
 * Login fragment that checks the email or mobile and password fields and then sends a Volley GET
 * to the login API. The query also carries the unique id, token and device id from LoginRegsiter's
 * statics. The JSON reply is read through its "success" and "error" codes. On success it stores
 * the member profile and branch, sets count_restart_login on open screens, and returns to the
 * screen named by LoginRegsiter.str_login or opens Home. Error "5" saves customer_id and otp in
 * the "verify_otp_id" preferences and opens MobileOtp. A separate button starts Google sign-in,
 * and only a failed result gets a message.
 */
package com.belvania.ecom.signfrom;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.SignInButton;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.PinCodeArea;
import com.belvania.ecom.R;
import com.belvania.ecom.actionlistwise.Bogo;
import com.belvania.ecom.actionlistwise.ComboOffer;
import com.belvania.ecom.actionlistwise.CommonProList;
import com.belvania.ecom.actionlistwise.DiscountOffer;
import com.belvania.ecom.actionlistwise.FreeOffer;
import com.belvania.ecom.actionlistwise.ViewAll;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.kt.MobileOtp;
import com.belvania.ecom.viewcart.ViewCart;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Signin extends Fragment {
    /**
     * Uses the host activity's class name, so this fragment's log lines share the LoginRegsiter
     * tag.
     */
    private static final String TAG = LoginRegsiter.class.getSimpleName();

    Button btn_login;
    String str_email, str_password;
    String str_device_id, str_token_id, str_unique_id;
    SharedPreferences sharedPreferences_verify;
    String customer_mobile, branchid;
    TextView txt_forgot;
    TextInputEditText editTextEmail, editTextPassword;
    TextInputLayout Text_Email, Text_Password;
    RelativeLayout rel_facebook_sign;
    /**
     * Request code that onActivityResult compares against to pick out the Google sign-in result.
     */
    private static final int RC_SIGN_IN = 234;

    // for google sign
    SignInButton btn_sign_in_google;
    RelativeLayout rel_google_sign;
    /**
     * Static and reassigned each time onActivityCreated runs, so it always holds the client built
     * for the most recent fragment.
     */
    public static GoogleSignInClient mGoogleSignInClient;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views are looked up in onActivityCreated, after this inflation, when getView() no
        // longer returns null.
        return inflater.inflate(R.layout.content_login, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Text_Email = getView().findViewById(R.id.Text_Email);
        Text_Password = getView().findViewById(R.id.Text_Password);
        editTextEmail = getView().findViewById(R.id.editTextEmail);
        editTextPassword = getView().findViewById(R.id.editTextPassword);
        btn_login = getView().findViewById(R.id.btn_login);
        txt_forgot = getView().findViewById(R.id.txt_forgot);
        // This field is filled here, but the request reads LoginRegsiter.str_device_id instead.
        str_device_id = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dovalidation();
            }
        });
        txt_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_forgot = new Intent(Signin.this.getContext(), ForgetPassword.class);
                startActivity(intent_forgot);
            }
        });


        btn_sign_in_google = getView().findViewById(R.id.btn_sign_in_google);
        rel_google_sign = getView().findViewById(R.id.rel_google_sign);
        // DEFAULT_SIGN_IN requests the user id and basic profile, with no extra scopes added.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
        mGoogleSignInClient = GoogleSignIn.getClient(getActivity(), gso);
        // Clicks on the surrounding RelativeLayout start the sign-in; the SignInButton itself gets
        // no listener here.
        rel_google_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });

    }

    //do validation
    public void dovalidation() {
        // Stays empty only when both checks pass; any text placed here is shown in the snackbar
        // below.
        String str_msg = "";
        str_email = editTextEmail.getText().toString().trim();
        str_password = editTextPassword.getText().toString().trim();
        // One field takes either an email or a mobile number, and only emptiness is checked, with
        // no format rule.
        if (str_email.isEmpty()) {
            str_msg = "Enter a valid email address / mobile number";
        } else if (str_password.isEmpty() || str_password.length() < 8) {
            str_msg = "Password should minimum 8 and maximum 13 letters";
        } else {
            // do login
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden for both fields before LoginUser starts the request.
            imm.hideSoftInputFromWindow(editTextEmail.getWindowToken(), 0);
            InputMethodManager immm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            immm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), 0);
            LoginUser();
        }

        // Runs only on validation failure, because LoginUser is called only when str_msg stayed
        // empty.
        if (!str_msg.equals("")) {

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);

            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), str_msg, Snackbar.LENGTH_LONG);
            View snackbarView = snackbar.getView();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
            // Moves the snackbar from its default bottom position to the top of its parent.
            params.gravity = Gravity.TOP;
            snackbarView.setLayoutParams(params);
            TextView textView = snackbarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();

        }

    }

    //login session
    private void LoginUser() {
        // Both the response and the error listener dismiss this dialog, so it closes however the
        // request ends.
        final ProgressDialog pDialog = new ProgressDialog(Signin.this.getContext());
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.i("LoginUser", "https://www.shop.example/api/gr/v1/login");
        // The logged URL masks the password, while the real request below sends the encoded
        // password.
        Log.i("LoginUser", "https://www.shop.example/api/gr/v1/login?uniqueid=" + URLEncoder.encode(LoginRegsiter.str_unique_id) + "&username=" + URLEncoder.encode(str_email) + "&password=****" + "&token_id=" + LoginRegsiter.str_token_id + "&device_id=" + LoginRegsiter.str_device_id + "&mob_type=1");
        // All parameters travel in the GET query string. Unique id, username and password are
        // URL-encoded, but token and device id are appended as they are, so a null token becomes
        // the literal text "null".
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, "https://www.shop.example/api/gr/v1/login?uniqueid=" + URLEncoder.encode(LoginRegsiter.str_unique_id) + "&username=" + URLEncoder.encode(str_email) + "&password=" + URLEncoder.encode(str_password) + "&token_id=" + LoginRegsiter.str_token_id + "&device_id=" + LoginRegsiter.str_device_id + "&mob_type=1", null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // a screen closed or rotated while waiting took its activity and dialog with it
                if (getActivity() == null) return;
                pDialog.dismiss();
                // A null reply skips all parsing and only shows the generic error toast.
                if (response != null) {
                    try {
                        // getString throws JSONException if "success" or "error" is missing, which
                        // jumps to the catch and shows its message.
                        String success = response.getString("success");
                        String error = response.getString("error");
                        Log.i("success", "" + success);
                        Log.i("error", "" + error);

                        // This runs before the success check and also sets customer_mobile, which
                        // the later error "5" branch passes to MobileOtp, so this step must stay
                        // ahead of that branch.
                        if (error.equals("5")) {
                            String customer_id = response.getString("customer_id");
                            String otp = response.getString("otp");
                            customer_mobile = response.getString("customer_mobile");

                            sharedPreferences_verify = Signin.this.getActivity().getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor_verify = sharedPreferences_verify.edit();
                            editor_verify.putString("customer_id", customer_id);
                            // Two apply calls on one editor, and both customer_id and otp end up
                            // in the "verify_otp_id" file.
                            editor_verify.apply();
                            editor_verify.putString("otp", otp);
                            editor_verify.apply();
                        }
                        // Success "1" is tested first, so the error toasts below only appear when
                        // success is anything else.
                        if (success.equals("1")) {
                            // assign value to member profile table
                            DatabaseHandler handler = new DatabaseHandler(Signin.this.getContext());
                            // Member_history receives the entire response as JSON text, not single
                            // fields.
                            handler.Member_history(response.toString());
                            // reset the stored branch and save the one from the response
                            CommonDataHandler handlerBranch = new  CommonDataHandler(Signin.this.getContext());
                            handlerBranch.resetTables_branch();
                            handlerBranch.branch_id(response.toString());

                            Toast.makeText(Signin.this.getContext(), "Log-in successfully.", Toast.LENGTH_SHORT).show();
                            // An open PinCodeArea screen is finished through its static activity
                            // reference.
                            if (PinCodeArea.isActivePinCodeArea)
                                PinCodeArea.mactivity.finish();
                            // Each screen whose static isActive flag is set gets
                            // count_restart_login = 1, and that screen reads the flag itself.
                            if (Home.isActiveHome)
                                Home.count_restart_login = 1;
                            if (CommonProList.isActiveCommonList)
                                CommonProList.count_restart_login = 1;
                            if (Bogo.isActiveBogo)
                                Bogo.count_restart_login = 1;
                            if (ComboOffer.isActiveCombo)
                                ComboOffer.count_restart_login = 1;
                            if (DiscountOffer.isActiveDiscount)
                                DiscountOffer.count_restart_login = 1;
                            if (FreeOffer.isActiveFree)
                                FreeOffer.count_restart_login = 1;
                            if (ViewAll.isActiveViewAll)
                                ViewAll.count_restart_login = 1;
                            if (Details.isActiveDetails)
                                Details.count_restart_login = 1;
                            if (ViewCart.isActiveViewcart)
                                ViewCart.count_restart_login = 1;

                            // The matching key sets its screen's flag again, even if that screen
                            // was not marked active, and then backs out of LoginRegsiter to it.
                            // For example "bogo" sets Bogo.count_restart_login to 1 and calls
                            // onBackPressed, while "0" goes to the else branch.
                            if (LoginRegsiter.str_login.equals("home")) {
                                Home.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("bogo")) {
                                Bogo.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("common")) {
                                CommonProList.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("combo")) {
                                ComboOffer.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("discount")) {
                                DiscountOffer.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("free")) {
                                FreeOffer.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("viewall")) {
                                ViewAll.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("details")) {
                                Details.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else if (LoginRegsiter.str_login.equals("viewcart")) {
                                ViewCart.count_restart_login = 1;
                                getActivity().onBackPressed();
                            } else {
                                // With no matching origin, Home is started and the login activity
                                // finished, so Back does not return to the login screen.
                                Intent intent = new Intent(Signin.this.getContext(), Home.class);
                                startActivity(intent);
                                getActivity().finish();
                            }

                        } else if (error.equals("2")) {
                            Toast.makeText(Signin.this.getContext(), "Email or password is wrong.", Toast.LENGTH_LONG).show();
                        } else if (error.equals("3")) {
                            Toast.makeText(Signin.this.getContext(), "Mobile or password is wrong.", Toast.LENGTH_LONG).show();
                        } else if (error.equals("4")) {
                            Toast.makeText(Signin.this.getContext(), "Mobile or password is wrong.", Toast.LENGTH_LONG).show();
                        } else if (error.equals("5")) {

                            Intent intent = new Intent(Signin.this.getContext(), MobileOtp.class);
                            intent.putExtra("from", "Login");
                            intent.putExtra("customer_mobile", customer_mobile);
                            startActivity(intent);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(Signin.this.getContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(Signin.this.getContext(), "Json error: ", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are only logged and the dialog closed; the user sees
                // no message.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsObjRequest, "json_obj_req");
    }


    // button signIn
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back to this fragment's onActivityResult with RC_SIGN_IN as the request
        // code.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    // result of the google sign in
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // getSignedInAccountFromIntent returns an already completed task, so isSuccessful can
            // be checked at once. Only failure produces feedback here.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (!task.isSuccessful()) {
                Toast.makeText(Signin.this.getContext(), "Google sign-in failed.", Toast.LENGTH_LONG).show();
            }
        }
    }

}
