// Stand-in for the payment gateway kit's WebViewActivity (the kit and its billing service are not served here): a
// plain screen that takes no payment. It answers unpaid: it starts PlaceOrder again with a transStatus other than
// "Transaction Successful!", the order id and the amount it was given, and closes.
package com.belvania.ecom.qpaysdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belvania.ecom.PlaceOrder_Checkout_Modules.PlaceOrder;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent back = new Intent(this, PlaceOrder.class);
        back.putExtra("transStatus", "Transaction Unsuccessful!");
        back.putExtra("OrderID", getIntent().getStringExtra("order_id"));
        back.putExtra("totalPrice", getIntent().getStringExtra("amount"));
        startActivity(back);
        finish();
    }
}
