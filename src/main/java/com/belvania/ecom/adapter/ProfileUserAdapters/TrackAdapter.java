/*
 * Binds each shipment map to a reused two-line platform row and attaches a tap handler. The
 * handler captures that row's tracking URL when the row is bound.
 */
package com.belvania.ecom.adapter.ProfileUserAdapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shipments of one order, shown in MyOrders' "Track Details" dialog. Rows hold ship_no,
 * ship_brch, shipcarriertype and logistics_trackurl. Tapping a row with a tracking URL opens it
 * in the browser.
 */
public class TrackAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's own list, which the adapter reads
     * from directly.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

    public TrackAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_2 provides text1 and text2. It is inflated against the parent for
            // layout params but not attached, as the list attaches it.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        HashMap<String, String> resultp = data.get(position);

        TextView txt_ship_no = (TextView) convertView.findViewById(android.R.id.text1);
        TextView txt_ship_details = (TextView) convertView.findViewById(android.R.id.text2);

        // A missing key prints as "null" through string concatenation.
        txt_ship_no.setText("Shipment No: " + resultp.get("ship_no"));
        txt_ship_details.setText("Branch: " + resultp.get("ship_brch") + "\nCarrier: " + resultp.get("shipcarriertype"));

        // The URL is read again on every bind. A recycled row gets a new listener, so a tap never
        // opens the URL of an earlier row.
        final String str_track_url = resultp.get("logistics_trackurl");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows without a tracking URL ("" or "null") do nothing.
                if (str_track_url != null && str_track_url.startsWith("http")) {
                    // ACTION_VIEW hands the parsed URL to whichever app handles it, usually a
                    // browser.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str_track_url)));
                }
            }
        });
        return convertView;
    }
}
