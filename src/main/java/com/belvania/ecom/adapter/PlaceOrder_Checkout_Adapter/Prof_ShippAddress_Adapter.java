/*
 * Shows shipping addresses from eight parallel string arrays, one array index per row, and sizes
 * each row card to half the screen width. The item count comes from the name array, so every other
 * array needs at least that many entries or binding throws ArrayIndexOutOfBoundsException. Taps on
 * the card or the row view go to the ViewHolder's onClick, which passes them to an optional
 * ItemClickListener together with the adapter position.
 */
package com.belvania.ecom.adapter.PlaceOrder_Checkout_Adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvania.ecom.R;

public class Prof_ShippAddress_Adapter extends RecyclerView.Adapter<Prof_ShippAddress_Adapter.ViewHolder> {

    /**
     * Parallel arrays: index i in each one describes row i. The empty defaults are replaced by the
     * constructor arguments.
     */
    private String[] mdelivUserName_sAry = new String[]{};
    private String[] mdelivUserAddress_sAry = new String[]{};
    private String[] mdelivUserLandmark_sAry = new String[]{};
    private String[] mdelivUserAreaName_sAry = new String[]{};
    private String[] mdelivUserCityName_sAry = new String[]{};
    private String[] mdelivUserPincode_sAry = new String[]{};
    private String[] mdelivUserCountryName_sAry = new String[]{};
    private String[] mdelivUserMobileNo_sAry = new String[]{};
    private LayoutInflater mInflater;
    private Prof_ShippAddress_Adapter.ItemClickListener mClickListener;
    Context mContext;


    /**
     * Arguments are taken in the order name, address, landmark, area, city, pincode, country,
     * mobile number; the arrays are stored as given.
     */
    public Prof_ShippAddress_Adapter(Context context, String[] deliveryAltAddress_ty_sAry, String[] deliveryAltAddress_ty_sAry2, String[] deliveryAltAddress_ty_sAry3, String[] deliveryAltAddress_ty_sAry4, String[] deliveryAltAddress_ty_sAry5, String[] deliveryAltAddress_ty_sAry6, String[] deliveryAltAddress_ty_sAry7, String[] deliveryAltAddress_ty_sAry8) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mdelivUserName_sAry = deliveryAltAddress_ty_sAry;
        this.mdelivUserAddress_sAry = deliveryAltAddress_ty_sAry2;
        this.mdelivUserLandmark_sAry = deliveryAltAddress_ty_sAry3;
        this.mdelivUserAreaName_sAry = deliveryAltAddress_ty_sAry4;
        this.mdelivUserCityName_sAry = deliveryAltAddress_ty_sAry5;
        this.mdelivUserPincode_sAry = deliveryAltAddress_ty_sAry6;
        this.mdelivUserCountryName_sAry = deliveryAltAddress_ty_sAry7;
        this.mdelivUserMobileNo_sAry = deliveryAltAddress_ty_sAry8;

    }

    @Override
    public Prof_ShippAddress_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.prof_shippaddress_recyclervw_item, parent, false);
        return new Prof_ShippAddress_Adapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(Prof_ShippAddress_Adapter.ViewHolder holder, final int position) {
        holder.id_userName_txt.setText(mdelivUserName_sAry[position]);
        holder.id_userDeliAddress_txt.setText(mdelivUserAddress_sAry[position]);
        holder.id_userDeliLandmark_txt.setText(mdelivUserLandmark_sAry[position]);
        holder.id_userDeliArea_txt.setText(mdelivUserAreaName_sAry[position]);
        // Joined with a bare "-", for example "CityA-123456", unlike the spaced separator used
        // elsewhere.
        holder.id_userDeliCityAndPincode_txt.setText(mdelivUserCityName_sAry[position] + "-" + mdelivUserPincode_sAry[position]);
        holder.id_userDeliCountry_txt.setText(mdelivUserCountryName_sAry[position]);
        holder.id_userDeliMobileNo_txt.setText(mdelivUserMobileNo_sAry[position]);


    }


    @Override
    public int getItemCount() {
        // Only the name array's length counts, so a shorter companion array fails at bind time.
        return mdelivUserName_sAry.length;
    }

    /**
     * Returns the name at that index and throws for an index outside the name array.
     */
    public String getItem(int id) {
        return mdelivUserName_sAry[id];
    }

    // allows clicks events to be caught
    public void setClickListener(Prof_ShippAddress_Adapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    // receives item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Makes each row card half the display width and handles taps on both the card and the whole
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        LinearLayout mainLinearLayout;
        TextView id_userName_txt, id_userDeliAddress_txt, id_userDeliLandmark_txt, id_userDeliArea_txt, id_userDeliCityAndPincode_txt, id_userDeliCountry_txt, id_userDeliMobileNo_txt;

        ViewHolder(View itemView) {
            super(itemView);

            mainLinearLayout = (LinearLayout) itemView.findViewById(R.id.id_shippingAddressCell_Layout);
            // Both the card and itemView use this holder as their listener, so a tap on either
            // reaches the same onClick.
            mainLinearLayout.setOnClickListener(this);

            Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point size = new Point();

            // getRealSize is missing on older platforms
            try {
                // getRealSize counts the whole physical display, including system bar areas; the
                // getSize fallback reports only the area available to the app.
                display.getRealSize(size);
            } catch (NoSuchMethodError e) {
                display.getSize(size);
            }

            int width = size.x;
            int height = size.y;


            // The width is half the measured display width, so 1080 pixels gives 540; the height
            // wraps the content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((width / 2), LinearLayout.LayoutParams.WRAP_CONTENT);

            // The height is logged as -2, the WRAP_CONTENT constant, not as a pixel value.
            Log.d("", "width adapter==>>" + layoutParams.width + " height adapter==>>" + layoutParams.height);


            mainLinearLayout.setLayoutParams(layoutParams);


            id_userName_txt = (TextView) itemView.findViewById(R.id.id_shippAddrUserName_TxtVw);
            itemView.setOnClickListener(this);
            id_userDeliAddress_txt = (TextView) itemView.findViewById(R.id.id_userDeliAddress_TxtVw);
            id_userDeliLandmark_txt = (TextView) itemView.findViewById(R.id.id_userDeliLandmark_TxtVw);
            id_userDeliArea_txt = (TextView) itemView.findViewById(R.id.id_userDeliArea_TxtVw);
            id_userDeliCityAndPincode_txt = (TextView) itemView.findViewById(R.id.id_userDeliCityAndPincode_TxtVw);
            id_userDeliCountry_txt = (TextView) itemView.findViewById(R.id.id_userDeliCountry_TxtVw);
            id_userDeliMobileNo_txt = (TextView) itemView.findViewById(R.id.id_userDeliMobileNo_TxtVw);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending,
            // and that value is passed on unchanged.
            if (mClickListener != null)
                mClickListener.onItemClick(v, getAdapterPosition());
        }


    }
}
