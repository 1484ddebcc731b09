/*
 * Displays a user's orders in a RecyclerView, one row per order, from a list of string maps. A
 * null entry in the list becomes a loading-footer row instead of an order row. A scroll listener
 * calls the load-more listener when the last row comes into view, then stays blocked until
 * setLoaded is called. Binding sets a row's texts, icons and button visibility from the order's
 * status code and delivery type. A click copies the order's fields into public static fields, then
 * calls a method on the host activity, cast to MyOrders.
 */
package com.belvania.ecom.adapter.ProfileUserAdapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvania.ecom.ProfileModules.MyOrders;
import com.belvania.ecom.R;
import com.belvania.ecom.common.UserProfileUses.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passed in must be a MyOrders instance, because every click handler casts it to
 * MyOrders before calling it. Rows are built from the data list, which the caller still holds and
 * may grow.
 */
public class MyOrdersListAdapter extends RecyclerView.Adapter {
    /**
     * getItemViewType returns these codes and onCreateViewHolder switches on them; LOADING marks a
     * null entry in data.
     */
    private final int VIEW_TYPE_ITEM = 0, VIEW_TYPE_LOADING = 1;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Each map is one order, keyed by the server field names read in onBindViewHolder. A null
     * element stands for the loading footer. The constructor replaces this empty list with the
     * caller's list, so rows show changes the caller makes once it notifies the adapter.
     */
    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
    /**
     * The static "selected" fields are shared by all instances. Every click handler except the
     * feedback one writes some of them before calling the MyOrders method, so they hold the last
     * clicked order.
     */
    public static String s_selectedMyOrderId;
    public static String s_selectedMyOrders_orderItemsList;
    public static String s_selectedMyOrderDeliveryType;
    public static String s_selectedMyOrderStatusId;
    public static String s_selectedMyOrderDeliveryDate;

    public static String s_selectedMyOrdersMainId;

    /**
     * Set only by the feedback row's click handler, to the order's "id" value, just before
     * FeedBack_Functions may be called.
     */
    public static String rat_id;
    String str_upload;
    String feedback_status;
    private Context context;

    //---------------- RECYCLER VIEW ----------------
    private int lastVisibleItem, totalItemCount, visibleThreshold = 1;
    /**
     * True from the moment a load-more is triggered until setLoaded; while true, scrolling to the
     * end triggers nothing more.
     */
    private boolean isLoading;
    private Activity activity;

    /**
     * Hooks the scroll listener to the given RecyclerView during construction. The RecyclerView
     * must already have its layout manager set to a LinearLayoutManager, or the cast below fails.
     */
    public MyOrdersListAdapter(RecyclerView recyclerView, ArrayList<HashMap<String, String>> data, Activity activity) {
        this.activity = activity;
        this.data = data;
        this.str_upload = str_upload;

        Log.i("ProductListAdapter", "ProductListAdapter" + data);

        // Kept in a final local so the anonymous scroll listener can query item counts and visible
        // positions on every scroll event.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                .getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView,
                                   int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager
                        .findLastVisibleItemPosition();
                // With visibleThreshold 1, this holds once the last item is visible: for 10 items,
                // lastVisibleItem 9 gives 10 <= 9 + 1, so a load starts; at lastVisibleItem 8 it
                // gives 10 <= 9, which is false.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    // End has been reached
                    Log.i("testing_loading", "Loading");

                    // The listener is set by setOnLoadMoreListener after construction, so scrolls
                    // that happen before that call pass this check without loading anything.
                    if (onLoadMoreListener != null) {
                        onLoadMoreListener.onLoadMore();
                        Log.i("onLoadMoreListener", "onLoadMoreListener");
                    }
                    // Set even when no listener is registered, so later scrolls stay blocked until
                    // setLoaded() is called.
                    isLoading = true;
                }
            }
        });

    }


    /**
     * A null entry maps to VIEW_TYPE_LOADING, so a caller shows the spinner footer by adding null
     * to the list and removes the footer by removing that null.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    /**
     * Item rows inflate prof_myorders_items and the footer inflates loading_listsfooter, both
     * using the activity as the inflater context.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(activity).inflate(R.layout.prof_myorders_items, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(activity).inflate(R.layout.loading_listsfooter, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    /**
     * For an order row, fills in the texts, applies the delivery-type layout, the return-window
     * check, the two status switches and the feedback label, then attaches all seven click
     * handlers. The position parameter is final so the handlers can capture it; each handler reads
     * data.get(position) again when the click happens.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UserViewHolder) {
            // The new empty map is replaced right away by the list entry, so map is the stored
            // order itself.
            HashMap<String, String> map = new HashMap<String, String>();
            map = data.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            userViewHolder.id_myOrdItems_orderIds_txtVw.setText("Order Id : " + map.get("order_id"));
            userViewHolder.id_myOrdItems_orderTotal_txtVw.setText("Order Total : " + map.get("total_amount"));
            userViewHolder.id_myOrdItems_orderedOn_txtVw.setText("Ordered On : " + map.get("posted_date"));
            String s_status = map.get("status");
            String s_deliveryType = map.get("delivery_type");
            String s_deliveryDate = map.get("delivery_date");
            String s_deliveredDate = map.get("delivered_date");
            // Delivery type "3" is take-away: the shipping block is hidden and the take-away icon
            // and label are used. Any other value shows the shipping block with the home-delivery
            // icon.
            if (s_deliveryType.equals("3")) {
                userViewHolder.id_myOrdItems_shippingDet_contLayout.setVisibility(View.GONE);
                userViewHolder.id_myOrdItems_ShippTypeWise_imgVw.setImageResource(R.drawable.myord_takeawaydelivery_70);
                userViewHolder.id_myOrdItems_ShippType_txtVw.setText("Take Away");
            } else {
                userViewHolder.id_myOrdItems_shippingDet_contLayout.setVisibility(View.VISIBLE);
                userViewHolder.id_myOrdItems_ShippTypeWise_imgVw.setImageResource(R.drawable.myord_homedelivery_70);
                // Only "1" is labelled Standard Delivery; every other value that is not "3" falls
                // through to Express Delivery.
                if (s_deliveryType.equals("1")) {
                    userViewHolder.id_myOrdItems_ShippType_txtVw.setText("Standard Delivery");
                } else {
                    userViewHolder.id_myOrdItems_ShippType_txtVw.setText("Express Delivery");
                }
                try {
                    // ship_addr holds a JSON object as a string. getString throws if any of the
                    // eight keys is missing. The JSONException is printed, and the name and
                    // address texts are cleared.
                    JSONObject jObj = new JSONObject(map.get("ship_addr"));

                    String ship_address = jObj.getString("ship_address");
                    String ship_area = jObj.getString("ship_area");
                    String ship_city = jObj.getString("ship_city");

                    String ship_landmark = jObj.getString("ship_landmark");
                    String ship_mobile = jObj.getString("ship_mobile");
                    String ship_name = jObj.getString("ship_name");

                    String ship_pincode = jObj.getString("ship_pincode");
                    String ship_state = jObj.getString("ship_state");
                    userViewHolder.id_myOrdItems_shipAddUserName_txtVw.setText(ship_name);
                    // Joins the parts in a fixed order with the pincode after a dash: address A,
                    // landmark L, area R, city C, pincode P, state S give "A, L, R, C-P, S".
                    userViewHolder.id_myOrdItems_shippingAddress_txtVw.setText(ship_address + ", " + ship_landmark + ", " + ship_area + ", " + ship_city + "-" + ship_pincode + ", " + ship_state);
                } catch (JSONException e) {
                    e.printStackTrace();
                    userViewHolder.id_myOrdItems_shipAddUserName_txtVw.setText("");
                    userViewHolder.id_myOrdItems_shippingAddress_txtVw.setText("");
                }
            }

            // "1" when the return option is still open (within 7 days of delivery)
            String s_isShowReturnMenuBoolen = "";

            // The return-window check runs only for status "6". For every other status the flag
            // stays "" and the second switch never reads it.
            if ((s_status.equals("6"))) {
                //------------------- FOR GETTING DD-MM-YYYY -------------------------
                final Date currentTime_SystemDateAndTime = new Date();
                // The pattern has no time fields, so parsing a string formatted with it gives
                // midnight of that day. The comparison below is therefore by whole days.
                final SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                // Today is formatted and then parsed back below to drop the time of day. A raw new
                // Date() would be after the deadline's midnight for the whole of the last day.
                String s_currentTime_SystemDateAndTimaDDMMYYY = sdf.format(currentTime_SystemDateAndTime);
                try {
                    //Setting the date to the given date
                    Calendar c = Calendar.getInstance();
                    // delivered_date must be in dd-MM-yyyy form, or parse throws and the flag
                    // stays "", which hides the return option.
                    c.setTime(sdf.parse(s_deliveredDate));

                    //Number of Days to add
                    c.add(Calendar.DAY_OF_MONTH, 7);

                    //Date after adding the days to the given date
                    String s_orderReturnFinalDateAns = sdf.format(c.getTime());
                    Log.i("", "s_orderReturnFinalDateAns===>>" + s_orderReturnFinalDateAns);


                    // Worked case, with delivery on day D and deadline D+7: today D+3 is before
                    // the deadline and gives "1"; today D+7 equals it and gives "1"; today D+8 is
                    // after it and gives "". Calendar.add rolls into the next month when the day
                    // passes the month's end.
                    Date date_compareCurrentDate = sdf.parse(s_currentTime_SystemDateAndTimaDDMMYYY);
                    Date date_compareNewDateAns = sdf.parse(s_orderReturnFinalDateAns);
                    // Both sides are midnight values from the same formatter, so exactly one of
                    // after, before or equals is true.
                    if (date_compareCurrentDate.after(date_compareNewDateAns)) {
                        System.out.println("Date1 is after Date2");
                        s_isShowReturnMenuBoolen = "";
                    } else {
                        if (date_compareCurrentDate.before(date_compareNewDateAns)) {
                            System.out.println("Date1 is before Date2");
                            s_isShowReturnMenuBoolen = "1";
                        } else {
                            if (date_compareCurrentDate.equals(date_compareNewDateAns)) {
                                System.out.println("Date1 is equal Date2");
                                s_isShowReturnMenuBoolen = "1";
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // Sets the visibility of the return, invoice, cancel, feedback and track-details
            // controls from the status. Each listed case sets all five, because rows are recycled
            // and an earlier order's visibility would otherwise remain.
            switch (s_status) {
                case "1":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                case "2":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                case "3":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                case "4":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                case "5":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    // Status "5" is the only case that shows track_details; it also shows the
                    // invoice.
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.VISIBLE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.VISIBLE);
                    break;
                // Status "6" shows the feedback row and the invoice. The return option is shown
                // only when the seven-day check above set the flag to "1".
                case "6":
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.VISIBLE);
                    if (s_isShowReturnMenuBoolen.equals("1")) {
                        userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.VISIBLE);
                    } else {
                        userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    }
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.VISIBLE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                case "7":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                case "8":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                case "10":
                    userViewHolder.id_myOrdItems_returnOrders_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_orderInvoice_txtVw.setVisibility(View.GONE);
                    userViewHolder.id_myOrdItems_cancelOrder_txtVw.setVisibility(View.GONE);
                    userViewHolder.rel_feed_back_delivery.setVisibility(View.GONE);
                    userViewHolder.track_details.setVisibility(View.GONE);
                    break;
                // A status not listed here, such as "9", changes none of the five controls, so
                // they keep whatever the recycled view last had.
                default:
                    break;
            }
            // Sets the status label, its background colour and the message under it. Take-away
            // orders (type "3") get the message without the expected-delivery-date sentence.
            switch (s_status) {
                case "1":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Pending");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.golden_orange);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order is waiting for confimation.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order is waiting for confimation.");
                    }
                    break;
                case "2":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Confirmed");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.colorAccent);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been confirmed.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been confirmed.");
                    }
                    break;
                case "3":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Seller Canceled");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.red_error);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been cancelled by seller.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been cancelled by seller.");
                    }
                    break;
                case "4":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Packed");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.text_blue);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been packed.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been packed.");
                    }
                    break;
                case "5":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Shipped");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.main_purple);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been shipped.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been shipped.");
                    }
                    break;
                case "6":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Delivered");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.colorAccent);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been delivered.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been delivered.");
                    }
                    break;
                case "7":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Cancelled By You");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.red_error);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been cancelled by you.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been cancelled by you.");
                    }
                    break;
                // Statuses "8" and "10" have different labels and colours but the same "returned"
                // message.
                case "8":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Refund Request");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.sub_main_orange);

                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been returned.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been returned.");
                    }
                    break;
                case "10":
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setText("Refund Approved");
                    userViewHolder.id_myOrdItems_orderStatus_txtVw.setBackgroundResource(R.color.sub_main_blue);
                    if (s_deliveryType.equals("3")) {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Your order has been returned.");
                    } else {
                        userViewHolder.id_myOrdItems_expectedDeliDate_txtVw.setText("Expected delivery date is " + s_deliveryDate + ".\nYour order has been returned.");
                    }
                    break;
            }

            // feedback_status is compared with "1"; any other value gets the "Delivery FeedBack"
            // label.
            String str_feedback_status = map.get("feedback_status");

            Log.i("str_feedback_status", "============================" + str_feedback_status);

            if (str_feedback_status.equals("1")) {
                userViewHolder.txt_feed_back.setText("Feedback Posted");

            } else {

                userViewHolder.txt_feed_back.setText("Delivery FeedBack");
            }


            // The cancel, track-orders, view-items, invoice and return handlers all copy the same
            // six fields into the static selections before calling their own MyOrders method. The
            // cancel control is hidden under every listed status, so this handler can only fire
            // when the control is visible for some other reason.
            userViewHolder.id_myOrdItems_cancelOrder_txtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map is read at click time from the position captured at bind, not from
                    // the map the row was drawn from.
                    HashMap<String, String> map = data.get(position);

                    s_selectedMyOrdersMainId = map.get("id");
                    s_selectedMyOrderId = map.get("order_id");
                    s_selectedMyOrderStatusId = map.get("status");
                    s_selectedMyOrderDeliveryType = map.get("delivery_type");
                    s_selectedMyOrderDeliveryDate = map.get("delivery_date");
                    s_selectedMyOrders_orderItemsList = map.get("order_list");

                    Log.i("s_shippAddressId", "=============================================================>" + s_selectedMyOrderId);
                    ((MyOrders) activity).set_myOrdItems_cancelOrdersDetailsAllDatasToServerUsingUrl_Fns();
                }
            });
            // The track-orders and view-items controls are never hidden or shown in this method,
            // so whatever the layout sets stays in effect.
            userViewHolder.id_myOrdItems_trackOrders_txtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = data.get(position);

                    s_selectedMyOrdersMainId = map.get("id");
                    s_selectedMyOrderId = map.get("order_id");
                    s_selectedMyOrderStatusId = map.get("status");
                    s_selectedMyOrderDeliveryType = map.get("delivery_type");
                    s_selectedMyOrderDeliveryDate = map.get("delivery_date");
                    s_selectedMyOrders_orderItemsList = map.get("order_list");

                    Log.i("s_shippAddressId", "=============================================================>" + s_selectedMyOrderId);
                    ((MyOrders) activity).set_myOrdItems_trackOrdersDetailsAllDatasToServerUsingUrl_Fns();
                }
            });
            // Besides the shared six fields, this handler also logs the order_list value it
            // copied.
            userViewHolder.id_myOrdItems_viewItems_txtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = data.get(position);

                    s_selectedMyOrdersMainId = map.get("id");
                    s_selectedMyOrderId = map.get("order_id");
                    s_selectedMyOrderStatusId = map.get("status");
                    s_selectedMyOrderDeliveryType = map.get("delivery_type");
                    s_selectedMyOrderDeliveryDate = map.get("delivery_date");
                    s_selectedMyOrders_orderItemsList = map.get("order_list");
                    Log.i("s_selectedMyOrders_orderItemsList", "*********************8" + s_selectedMyOrders_orderItemsList);

                    Log.i("s_shippAddressId", "===================================================>" + s_selectedMyOrderId + "==" + s_selectedMyOrders_orderItemsList);
                    ((MyOrders) activity).set_myOrdItems_viewOrderItemsDetailsAllDatasToServerUsingUrl_Fns();
                }
            });
            // The invoice control is visible only for statuses "5" and "6" under the first switch.
            userViewHolder.id_myOrdItems_orderInvoice_txtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = data.get(position);

                    s_selectedMyOrdersMainId = map.get("id");
                    s_selectedMyOrderId = map.get("order_id");
                    s_selectedMyOrderStatusId = map.get("status");
                    s_selectedMyOrderDeliveryType = map.get("delivery_type");
                    s_selectedMyOrderDeliveryDate = map.get("delivery_date");
                    s_selectedMyOrders_orderItemsList = map.get("order_list");

                    Log.i("s_shippAddressId", "=============================================================>" + s_selectedMyOrderId);
                    ((MyOrders) activity).view_myOrders_viewInvoiceDetailsAllDatasToServerUsingUrl_Fns();
                }
            });
            // This control is visible only for status "6" within seven days of delivery, so every
            // click here comes from such an order.
            userViewHolder.id_myOrdItems_returnOrders_txtVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = data.get(position);

                    s_selectedMyOrdersMainId = map.get("id");
                    s_selectedMyOrderId = map.get("order_id");
                    s_selectedMyOrderStatusId = map.get("status");
                    s_selectedMyOrderDeliveryType = map.get("delivery_type");
                    s_selectedMyOrderDeliveryDate = map.get("delivery_date");
                    s_selectedMyOrders_orderItemsList = map.get("order_list");

                    Log.i("s_shippAddressId", "=============================================================>" + s_selectedMyOrderId);
                    ((MyOrders) activity).view_myOrders_returnOrdersDetailsAllDatasToServerUsingUrl_Fns();
                }
            });


            // Sets rat_id and the instance field feedback_status from the clicked order, then
            // either shows a toast or calls FeedBack_Functions. None of the other static
            // selections are written here.
            userViewHolder.rel_feed_back_delivery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    HashMap<String, String> map = data.get(position);

                    rat_id = map.get("id");
                    feedback_status = map.get("feedback_status");


                    // Uses the same "1" test as the label above, so a row that reads "Feedback
                    // Posted" shows the toast instead of opening the feedback flow.
                    if (feedback_status.equals("1")) {

                        Toast.makeText(activity, "Already you sent your feedback.", Toast.LENGTH_SHORT).show();
                    } else {

                        ((MyOrders) activity).FeedBack_Functions();
                    }


                }
            });


            // Unlike the other handlers, this one writes only the id and order_id selections and
            // passes the id to track_details_views as an argument.
            userViewHolder.track_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    HashMap<String, String> map = data.get(position);

                    s_selectedMyOrdersMainId = map.get("id");
                    s_selectedMyOrderId = map.get("order_id");

                    Log.i("item_id", "=============================================================>" + s_selectedMyOrdersMainId);

                    ((MyOrders) activity).track_details_views(s_selectedMyOrdersMainId);
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            // The footer has no data to bind; it only sets its progress bar to indeterminate.
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    /**
     * The load-more owner must call this after each load completes, or the scroll listener never
     * triggers another one.
     */
    public void setLoaded() {
        isLoading = false;
    }


    /**
     * A null list counts as zero rows.
     */
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    /**
     * Kept in a field and read on each scroll, so it can be set or replaced at any time after
     * construction.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    /**
     * Holds the view references for one order row, looked up once when the row is inflated and
     * reused whenever RecyclerView rebinds the row.
     */
    private class UserViewHolder extends RecyclerView.ViewHolder {

        TextView id_myOrdItems_orderIds_txtVw, id_myOrdItems_orderTotal_txtVw, id_myOrdItems_orderedOn_txtVw, id_myOrdItems_expectedDeliDate_txtVw, id_myOrdItems_deliveryOutlet_txtVw, id_myOrdItems_deliveryAddress_txtVw, id_myOrdItems_shipAddUserName_txtVw, id_myOrdItems_shippingAddress_txtVw, id_myOrdItems_returnOrders_txtVw, id_myOrdItems_orderInvoice_txtVw, id_myOrdItems_cancelOrder_txtVw, id_myOrdItems_trackOrders_txtVw, id_myOrdItems_viewItems_txtVw, id_myOrdItems_orderStatus_txtVw, id_myOrdItems_ShippType_txtVw;
        RelativeLayout id_myOrdItems_shippingDet_contLayout;
        ImageView id_myOrdItems_ShippTypeWise_imgVw,img_feed_back ;
        RelativeLayout rel_feed_back_delivery;
        TextView txt_feed_back, track_details;

        /**
         * Every lookup uses an id from prof_myorders_items; a missing id leaves that field null
         * and the bind call that uses it fails.
         */
        public UserViewHolder(View view) {
            super(view);

            id_myOrdItems_ShippTypeWise_imgVw = (ImageView) view.findViewById(R.id.id_myOrdItems_ShippTypeWise_imgVw);
            id_myOrdItems_ShippType_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_ShippType_txtVw);
            id_myOrdItems_orderStatus_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_orderStatus_txtVw);

            rel_feed_back_delivery = (RelativeLayout) view.findViewById(R.id.rel_feed_back_delivery);
            txt_feed_back = (TextView) view.findViewById(R.id.txt_feed_back);
            img_feed_back = (ImageView) view.findViewById(R.id.img_feed_back);

            id_myOrdItems_orderIds_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_orderIds_txtVw);
            id_myOrdItems_orderTotal_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_orderTotal_txtVw);
            id_myOrdItems_orderedOn_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_orderedOn_txtVw);
            id_myOrdItems_expectedDeliDate_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_expectedDeliDate_txtVw);
            id_myOrdItems_deliveryOutlet_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_deliveryOutlet_txtVw);
            id_myOrdItems_deliveryAddress_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_deliveryAddress_txtVw);
            id_myOrdItems_shippingDet_contLayout = (RelativeLayout) view.findViewById(R.id.id_myOrdItems_shippingDet_contLayout);
            id_myOrdItems_shipAddUserName_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_shipAddUserName_txtVw);
            id_myOrdItems_shippingAddress_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_shippingAddress_txtVw);
            id_myOrdItems_returnOrders_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_returnOrders_txtVw);
            id_myOrdItems_orderInvoice_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_orderInvoice_txtVw);
            id_myOrdItems_cancelOrder_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_cancelOrder_txtVw);
            id_myOrdItems_trackOrders_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_trackOrders_txtVw);
            id_myOrdItems_viewItems_txtVw = (TextView) view.findViewById(R.id.id_myOrdItems_viewItems_txtVw);

            track_details = (TextView)view.findViewById(R.id.track_details);

        }
    }

    /**
     * Wraps the loading_listsfooter view; its only reference is the progress bar with the id
     * progressBar1.
     */
    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);

        }
    }
}
