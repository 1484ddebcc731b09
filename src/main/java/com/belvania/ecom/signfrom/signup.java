/*
 * Drives a sign-up form: once the activity exists it binds the form views, fills a country list
 * from cached JSON read through CommonDataHandler, and wires the register button and the country
 * picker. The picker dialog and its CountryAdapter share the fragment's country list. They write
 * the chosen id, calling code and name back into fields that validation and the request later
 * read. checkValidation must pass before registerUser sends the form values as query parameters of
 * one Volley GET. On success, an India sign-up goes on to mobile OTP verification, while any other
 * stores the response and opens Home.
 */
package com.belvania.ecom.signfrom;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.FacebookSdk;
import com.belvania.ecom.R;
import com.belvania.ecom.common.AppController;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.common.ValidationHelper;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.kt.MobileOtp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class signup extends Fragment {
    ProgressBar progress_bar;

    ProgressDialog pDialog;
    SharedPreferences sharedPreferences_verify;

    Button buttonRegister;
    TextInputEditText editTextUserName,editTextEmail,editTextPassword;
    TextInputLayout Text_Name,Text_Email,Text_Password;
    /**
     * The log tag takes the simple name of LoginRegsiter, not of this class, so this fragment logs
     * under that name.
     */
    private static final String TAG = LoginRegsiter.class.getSimpleName();

    /**
     * Snapshots of the form taken by checkValidation and read by registerUser; str_country is used
     * only to pick the mobile-length rule.
     */
    String str_name,str_mail,str_password,str_country,str_json_common;
    /**
     * Filled by getSessionData with one map per country, keyed id, short_name and calling_code; it
     * is never cleared, so each call appends the countries again.
     */
    ArrayList<HashMap<String, String>> arrayList_country =new ArrayList<HashMap<String, String>>();
    String str_mob_code;

    TextView spinner_country;
    Dialog dialog_basic;
    CountryAdapter adapter;
    /**
     * Written by the picker's row click; adpter_id is also set by getSessionData for the
     * preselected entry and stays null if neither runs.
     */
    String adpter_id, adpter_calling_code, adpter_short_name;
    EditText mob_code,mob_no;
    private RecyclerView.LayoutManager mLayoutManager;

    private ValidationHelper validation;

    TextView txt_trems_condition;

    /**
     * Static, so the last validated mobile number outlives this fragment instance; it is set in
     * checkValidation and passed on to the OTP screen.
     */
    public static String str_mob_no;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up in onActivityCreated, once getView()
        // returns this layout.
        View root_view=inflater.inflate(R.layout.content_register,container,false);



        return root_view;

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progress_bar =(ProgressBar)getView().findViewById(R.id.progress_bar);

        Text_Name =(TextInputLayout)getView().findViewById(R.id.Text_Name); Text_Email =(TextInputLayout)getView().findViewById(R.id.Text_Email);Text_Password=(TextInputLayout)getView().findViewById(R.id.Text_Password);
        editTextUserName=(TextInputEditText)getView().findViewById(R.id.editTextUserName);editTextEmail=(TextInputEditText)getView().findViewById(R.id.editTextEmail);editTextPassword=(TextInputEditText)getView().findViewById(R.id.editTextPassword);
        spinner_country=(TextView)getView().findViewById(R.id.spinner_country);
        mob_code=(EditText)getView().findViewById(R.id.mob_code);
        mob_no=(EditText)getView().findViewById(R.id.mob_no);

        txt_trems_condition=(TextView)getView().findViewById(R.id.txt_trems_condition);


        buttonRegister=(Button)getView().findViewById(R.id.buttonRegister);

        validation=new ValidationHelper(getContext());

        // Must come after the lookups above, because it writes the preselected country into
        // spinner_country, mob_code and mob_no.
        getSessionData();

        buttonRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only validates; checkValidation itself decides whether registerUser
                // runs.
                checkValidation();
            }
        });

        spinner_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_country();
            }
        });

    }
    public void getSessionData() {

        CommonDataHandler dh = new CommonDataHandler(getContext());
        // Concatenation makes a string of whatever isCommon returns; the value "0" skips parsing,
        // leaving the list empty and adapter null.
        str_json_common=""+dh.isCommon();

        if(!str_json_common.equals("0"))
        {
            try {

                JSONObject jsonObj = new JSONObject(str_json_common);
                JSONArray jsonArray=jsonObj.getJSONArray("country");
                Log.i("jsonArray_member_role",""+jsonArray);
                // An entry missing id, short_name or calling_code makes getString throw and ends
                // the loop; earlier entries stay in the list, but the adapter below is not
                // created.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject temp = jsonArray.getJSONObject(i);
                    String id = (temp.getString("id"));
                    String short_name = (temp.getString("short_name"));
                    String calling_code = (temp.getString("calling_code"));

                    HashMap<String, String> json_arrayList = new HashMap<>();

                    json_arrayList.put("id", id);
                    json_arrayList.put("short_name", short_name);
                    json_arrayList.put("calling_code", calling_code);

                    // India is the preselected country
                    if(id.equals("in"))
                    {
                        // Only the entry with id "in" sets the defaults and caps mob_no at 10
                        // characters; with no such entry adpter_id stays null and there is no cap
                        // until a country is picked.
                        adpter_id=id;
                        spinner_country.setText(short_name);
                        mob_code.setText("+"+calling_code);
                        mob_no.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                    }

                    arrayList_country.add(json_arrayList);
                }
                // The adapter holds this same list object, so appends to arrayList_country show up
                // in it.
                adapter=new CountryAdapter(getContext(),arrayList_country);

            }
            catch(Exception e){
                e.printStackTrace();
            }
        }
    }
    //Validation
    private void checkValidation() {

        // Read the form fields
        str_name = editTextUserName.getText().toString().trim();
        str_mail = editTextEmail.getText().toString().trim();
        str_password = editTextPassword.getText().toString().trim();
        str_mob_no = mob_no.getText().toString().trim();
        // Concatenation turns a null adpter_id into the text "null", which falls through to the
        // non-India rule below.
        str_country=""+adpter_id;

        // Stays empty only on the branches that call registerUser, so an empty value at the end
        // means the request has already been started.
        String str_error="";

        // Checks run in order and only the first failure is reported; for example, the name "Al"
        // has length 2 and stops here.
        if (str_name.isEmpty() || str_name.length()<3){
            str_error="Name should Minimum 3 letters";
        }
        else if (str_mail.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(str_mail).matches()){
            str_error="Enter a valid email address";
        }
        else if (str_password.isEmpty() || str_password.length()<8){
            // Only the lower bound of 8 characters is enforced here.
            str_error="Password should minimum 8 and maximum 13 letters";
        }
        else if (str_mob_no.isEmpty())
        {
            str_error="Enter your mobile number.";
        }
        else if (str_country.equals("in"))
        {
            // For id "in" at least 10 characters are needed, and the 10-character input cap makes
            // that exactly 10: "98765" fails, "9876543210" goes on to registerUser.
            if (str_mob_no.length()<10)
            {
                str_error="Invalid mobile number.";
            }
            else
            {
                registerUser();
            }
        }

        else if (str_mob_no.length()<6)
        {
            str_error="Invalid mobile number.";
        }
        else
        {
            registerUser();
        }


        if (!str_error.equals(""))
        {
            // The keyboard is hidden and the Snackbar moved to the top of the content view; the
            // cast assumes the Snackbar view's layout params are FrameLayout params.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY | InputMethodManager.HIDE_NOT_ALWAYS);
            Snackbar snackbar=Snackbar.make(getActivity().findViewById(android.R.id.content),str_error, Snackbar.LENGTH_LONG);
            View view=snackbar.getView();
            FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) view.getLayoutParams();
            params.gravity= Gravity.TOP;
            view.setLayoutParams(params);
            TextView textView=(TextView)view.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }
    //Alert Country
    public void alert_country() {
        // A new dialog is built on every tap and kept in dialog_basic so that the adapter's row
        // click can dismiss it.
        dialog_basic = new Dialog(getContext());
        dialog_basic.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_basic.setContentView(R.layout.alert_common);
        dialog_basic.show();
        dialog_basic.setCancelable(true);
        dialog_basic.setCanceledOnTouchOutside(true);
        TextView states=(TextView)dialog_basic.findViewById(R.id.states);
        TextView txt_sub1=(TextView)dialog_basic.findViewById(R.id.txt_sub1);
        EditText edt_search=(EditText)dialog_basic.findViewById(R.id.edt_search_cntry);

        // The shared alert layout's subtitle and search field are hidden, so the list cannot be
        // filtered here.
        txt_sub1.setVisibility(View.GONE);
        edt_search.setVisibility(View.GONE);

        states.setText("COUNTRIES");
        states.setVisibility(View.VISIBLE);

        RecyclerView recyclerView = (RecyclerView) dialog_basic.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two layout managers are set; the later one, mLayoutManager, replaces the first, and both
        // are vertical.
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(mLayoutManager);
        // adapter is null when getSessionData found no data or hit a parse error, and the list
        // then shows nothing.
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setNestedScrollingEnabled(false);



    }
    /**
     * A non-static inner class, so row clicks can write the selection straight into the fragment's
     * fields and views.
     */
    class CountryAdapter extends RecyclerView.Adapter {

        ArrayList<HashMap<String, String>> data = new ArrayList<>();
        Context context;

        public CountryAdapter(Context c, ArrayList<HashMap<String, String>> d) {
            this.context = c;
            this.data = d;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.list_text, parent, false);
            RecyclerView.ViewHolder holder = new UserViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
            HashMap<String, String> item = new HashMap<>();
            item = data.get(position);

            UserViewHolder holder = (UserViewHolder) viewHolder;
            holder.txtSpinner.setText(item.get("short_name"));
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row at the bound position, then updates the country label, the
                    // "+"-prefixed calling code and the mobile length cap: 10 for id "in", 15 for
                    // the others.
                    HashMap<String, String> hashMap = data.get(position);
                    adpter_id=  (hashMap.get("id"));
                    adpter_calling_code=  (hashMap.get("calling_code"));
                    adpter_short_name=  (hashMap.get("short_name"));

                    spinner_country.setText(adpter_short_name);
                    mob_code.setText("+"+adpter_calling_code);

                    if (adpter_id.equals("in"))
                    {
                        mob_no.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
                    }
                    else
                    {
                        mob_no.setFilters(new InputFilter[] {new InputFilter.LengthFilter(15)});
                    }
                    // Closes the dialog opened by the latest alert_country call.
                    dialog_basic.dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        private class UserViewHolder extends RecyclerView.ViewHolder {


            TextView txtSpinner;

            public UserViewHolder(View itemView) {
                super(itemView);
                txtSpinner = (TextView) itemView.findViewById(R.id.txt);
            }
        }
    }
    private void registerUser() {

        // This local dialog shadows the field of the same name; both listeners below dismiss this
        // one.
        final ProgressDialog pDialog = new ProgressDialog(getContext());
        pDialog.setMessage("Loading...");
        pDialog.show();

        String REGISTER_URL="https://www.shop.example/api/gr/v1/signup";

        Log.i("REGISTER_URL",""+REGISTER_URL);
        // Logs the same URL as the request, but with the password masked.
        Log.i("REGISTER_URLzzz",REGISTER_URL+"?uniqueid="+ URLEncoder.encode(LoginRegsiter.str_unique_id)+"&reg_name="+URLEncoder.encode(str_name)+"&reg_mobile="+URLEncoder.encode(str_mob_no)+"&reg_email="+ URLEncoder.encode(str_mail)+"&reg_password=***"+"&reg_country="+adpter_id+"&token_id="+ LoginRegsiter.str_token_id+"&device_id="+ LoginRegsiter.str_device_id+"&mob_type=1");
        // A GET with the form values in the query string; the text values are URL-encoded, while
        // country, token and device id are appended as they are, so a null country is sent as
        // "null".
        JsonObjectRequest jsonReq = new JsonObjectRequest(Request.Method.GET,
                REGISTER_URL+"?uniqueid="+ URLEncoder.encode(LoginRegsiter.str_unique_id)+"&reg_name="+URLEncoder.encode(str_name)+"&reg_mobile="+URLEncoder.encode(str_mob_no)+"&reg_email="+ URLEncoder.encode(str_mail)+"&reg_password="+URLEncoder.encode(str_password)+"&reg_country="+adpter_id+"&token_id="+ LoginRegsiter.str_token_id+"&device_id="+ LoginRegsiter.str_device_id+"&mob_type=1", null, new Response.Listener<JSONObject>() {
            public String str_success, str_error,customer_id,otp;
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // a screen closed or rotated while waiting took its activity and dialog with it
                if (getActivity() == null) return;
                pDialog.dismiss();

                if (response != null) {

                    try {

                        // getString throws if success or error is missing, which leads to the
                        // JSONException toast; success "1" means the account was created.
                        str_success = response.getString("success");
                        str_error = response.getString("error");
                        if (str_success.equals("1"))
                        {
                            // Only id "in" goes on to OTP verification, and customer_id and otp
                            // are read just in this branch.
                            if ("in".equals(adpter_id))
                            {
                                //sms
                                customer_id=response.getString("customer_id");
                                otp =response.getString("otp");

                                Log.i("success",""+str_success);
                                Log.i("error",""+str_error);
                                Log.i("customer_id",""+customer_id);

                                // customer_id and otp go into the verify_otp_id preferences for
                                // the OTP screen, which also gets the mobile number and the from
                                // marker as extras.
                                sharedPreferences_verify =getActivity().getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences_verify.edit();
                                editor.putString("customer_id", customer_id);
                                editor.apply();
                                editor.putString("otp", otp);
                                editor.apply();

                                Intent intent = new Intent(getContext(), MobileOtp.class);
                                intent.putExtra("from","Rigster");
                                intent.putExtra("customer_mobile", str_mob_no);
                                startActivity(intent);
                                // Finishing the host activity takes the sign-up screen off the
                                // back stack.
                                getActivity().finish();
                            }
                            else
                            {

                                // Other countries skip verification: the whole response is handed
                                // to DatabaseHandler.Member_history before Home opens.
                                DatabaseHandler db = new DatabaseHandler(getContext());
                                db.Member_history(response.toString());



                                Intent intent = new Intent(getContext(), Home.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();


                            }



                        }
                        else
                        {
                            // Error codes 2, 3 and 4 each map to a message; any other value shows
                            // nothing. Toasts here use the application context from FacebookSdk
                            // rather than the fragment's.
                            if (str_error.equals("2"))
                            {
                                Toast.makeText(FacebookSdk.getApplicationContext(), "This mobile number already registered.", Toast.LENGTH_LONG).show();
                            }
                            else if (str_error.equals("3"))
                            {
                                Toast.makeText(FacebookSdk.getApplicationContext(), "This email id already registered.", Toast.LENGTH_LONG).show();
                            }
                            else if (str_error.equals("4"))
                            {
                                Toast.makeText(FacebookSdk.getApplicationContext(), "Invalid Pin code.", Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FacebookSdk.getApplicationContext(), "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                    }
                } else {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Json error: ", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures arrive here once the retry policy is used up; the
                // dialog is dismissed and a generic message shown.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
                Toast.makeText(FacebookSdk.getApplicationContext(), "Registration failed. Please try again.", Toast.LENGTH_LONG).show();

            }
        });

        // Default timeout, one retry and backoff multiplier 1.0: Volley adds the timeout times the
        // multiplier before retrying, so the second attempt waits twice as long, with at most two
        // sends in all.
        int socketTimeout = DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);

        jsonReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonReq,
                "json_obj_req");
    }
}
