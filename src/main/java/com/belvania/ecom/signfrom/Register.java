/*
 * An activity that inflates the register layout and installs its toolbar as the action bar.
 * onCreate does nothing else, and none of the declared fields gets a value there.
 */
package com.belvania.ecom.signfrom;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvania.ecom.R;
import com.belvania.ecom.adapter.AreaPinCode;
import com.belvania.ecom.common.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

public class Register extends AppCompatActivity {


    private static final String TAG = "Register";
    TextView txt_terms;
    EditText edt_email, edt_mobile, edt_name, edt_location, edt_pincode, edt_password;
    String str_email, str_name, str_location, str_pincode, str_password;
    /**
     * Public static and initialised to an empty string, so other classes that read it before it is
     * set get "" rather than null.
     */
    public static String str_mobile = "";

    String FCM_token;
    /**
     * Static, so it is shared by all Register instances and readable as Register.str_token_id.
     */
    public static String str_token_id;
    String str_device_id;
    TextView btn_submit;
    String str_json, str_unique_id;
    String str_login;
    LinearLayout rel_bel_rec;
    Bundle bundle;
    String str_branch;
    String branchid;
    SharedPreferences sharedPreferences_verify, sharedPreferences_global;
    AreaPinCode areaPinCode;
    boolean b_checking;
    private RecyclerView.LayoutManager mLayoutManager;
    RecyclerView recycler_area;
    String s_areaViaChooselocation;
    String s_pincodeViaChooselocation;
    String str_area_name;
    String str_area_pin;
    String str_search;
    SwitchButton txt_toggle;
/**
 * Starts at 0; onCreate does not change it.
 */
int count_set_area=0;
    String str_ = "register";
    boolean valid = false;
    String str_edit_text = "";
    /**
     * Created empty together with the activity, so it is never null even though onCreate adds no
     * entries.
     */
    ArrayList<HashMap<String, String>> arrayList_area = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setSupportActionBar below needs the toolbar from this layout, so the content view must
        // be set first.
        setContentView(R.layout.activity_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

    }
}
