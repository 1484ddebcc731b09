/*
 * Central table of fixed strings and numbers: full endpoint addresses for the shop API, SQLite
 * database and table names, notification channel values and string keys. Every member is public
 * static final, so users read the values directly; nothing here holds state or needs an order of
 * calls. Each endpoint is written out in full from the same base, and some end in "?", "/" or
 * "oid=" so a caller's text can be appended straight onto them.
 */
package com.belvania.ecom.common;

public class Constants {

    /**
     * Every endpoint repeats the same host and version path in full, with no shared prefix
     * constant, so moving the API to another host or version means editing each address line in
     * this class.
     */
    public static final String PD_URL ="https://www.shop.example/api/gr/v1/pd";
    public static final String CT_URL ="https://www.shop.example/api/gr/v1/ct";
    public static final String SEARCH_FILTER_URL ="https://www.shop.example/api/gr/v1/searchfilter";
    public static final String LIST_FILTER_URL ="https://www.shop.example/api/gr/v1/list_filter";
    public static final String BRAND_FILTER_URL ="https://www.shop.example/api/gr/v1/brandsearch";
    public static final String BD_FILTER_URL ="https://www.shop.example/api/gr/v1/bdfilter";
    public static final String BD_URL ="https://www.shop.example/api/gr/v1/bd";
    /**
     * Unlike its neighbours this one ends in a slash, so text concatenated onto it becomes the
     * next path segment rather than a query; adding another leading slash when appending would
     * give a double slash in the path.
     */
    public static final String CATE_URL ="https://www.shop.example/api/gr/v1/cate/";
    public static final String IT_URL ="https://www.shop.example/api/gr/v1/it";
    public static final String HOME_URL ="https://www.shop.example/api/gr/v1/home";
    public static final String COMBO_URL ="https://www.shop.example/api/gr/v1/offers/combo";
    public static final String AREA_SEARCH_URL ="https://www.shop.example/api/gr/v1/area-search";
    public static final String UNIQUE_ID_URL ="https://www.shop.example/api/gr/v1/generateuniqueid";
    public static final String SIGN_UP_URL ="https://www.shop.example/api/gr/v1/signup";
    public static final String COMMON_COUNT_URL ="https://www.shop.example/api/gr/v1/commoncounts";
    public static final String COMMON_DATA_URL ="https://www.shop.example/api/gr/v1/commondatas";
    public static final String CHOOSE_LOACTION_URL = "https://www.shop.example/api/gr/v1/chooselocation";
    public static final String VERIFY_URL ="https://www.shop.example/api/gr/v1/verifymobilenumber";
    public static final String AREA_PIN_URL ="https://www.shop.example/api/gr/v1/areapin";
    public static final String LOGIN_URL ="https://www.shop.example/api/gr/v1/login";
    public static final String OFFERS_URL ="https://www.shop.example/api/gr/v1/offers";
    /**
     * Holds the same address as s_allProductCategories_URL, but the two are separate constants, so
     * an edit to one leaves the other unchanged.
     */
    public static final String HEADER_CATE_URL ="https://www.shop.example/api/gr/v1/pd/headercate";
    public static final String FORGOT_URL ="https://www.shop.example/api/gr/v1/forgot";
    public static final String VERIFY_MOBILE_URL ="https://www.shop.example/api/gr/v1/forgot-verifymobilenumber";
    public static final String RESEND_URL ="https://www.shop.example/api/gr/v1/resend";
    public static final String RESET_PASSWORD_URL ="https://www.shop.example/api/gr/v1/resetpassword";
    public static final String REVIEW_POST_URL ="https://www.shop.example/api/gr/v1/review-post";
    public static final String QPAY_RESPONSE_URL ="https://www.shop.example/api/gr/v1/qpayresponse";
    public static final String ANDROID_ORDER_PLACED_URL ="https://www.shop.example/api/gr/v1/androidorderplaced";
    public static final String SOCIAL_LOGIN_URL ="https://www.shop.example/api/gr/v1/social-login";


    public static final String CHANNEL_DESCRIPTION ="http://channel.example";
    public static final String VIEW_CART_URL ="https://www.shop.example/api/gr/v1/view-cart";
    public static final String ADD_TO_CART_URL ="https://www.shop.example/api/gr/v1/addtocart";
    public static final String ADD_TO_MONTHLY_URL ="https://www.shop.example/api/gr/v1/addtomonthlist";
    public static final String MULTIPLESHIP_URL ="https://www.shop.example/api/gr/v1/multipleship";
    public static final String LIST_PRO_FILTER ="https://www.shop.example/api/gr/v1/list_pro_filter";
    public static final String BRANDS_URL ="https://www.shop.example/api/gr/v1/brands";
    public static final String GET_COD_AMOUNT_URL ="https://www.shop.example/api/gr/v1/getCODamount";




    public static final int SPLASH_TIME = 100;

    /**
     * The addresses that end in "?" expect a query string appended with no leading "?": for
     * example, s_couponsList_URL + "a=1&b=2" yields the coupons endpoint with query a=1&b=2, while
     * appending "?a=1" would put "??" into the address.
     */
    public static final String s_graceCoinsList_URL ="https://www.shop.example/api/gr/v1/gracecoins?";
    public static final String s_notificationsList_URL ="https://www.shop.example/api/gr/v1/notification?";
    public static final String s_setUsDefaultAddressDatas_URL ="https://www.shop.example/api/gr/v1/defaultaddress?";
    public static final String s_deleteShippingAddress_URL ="https://www.shop.example/api/gr/v1/address-delete?";
    public static final String s_shippingAddressAllList_URL ="https://www.shop.example/api/gr/v1/shipping?";
    public static final String s_trackOrderStatusSubmitForms_URL ="https://www.shop.example/api/gr/v1/trackorder?";
    public static final String s_myOrdersAllList_URL ="https://www.shop.example/api/gr/v1/order?";
    public static final String s_couponsList_URL ="https://www.shop.example/api/gr/v1/coupons?";
    public static final String s_myOrd_cancelOrders_URL ="https://www.shop.example/api/gr/v1/order-cancel?";
    public static final String s_getProfileDetailsUsingMemId_URL ="https://www.shop.example/api/gr/v1/profile?";
    public static final String s_referfriendsSubmitForms_URL ="https://www.shop.example/api/gr/v1/friend-post?";
    public static final String s_changePasswordsSubmitForms_URL ="https://www.shop.example/api/gr/v1/changepassword?";
    public static final String s_uploadProfileImageOnDbServerUsing_URL ="https://www.shop.example/api/gr/v1/profile-image?";
    public static final String s_submitUpdateProfileAllDetails_URL ="https://www.shop.example/api/gr/v1/profile-post?";
    public static final String s_submitAddOrUpdateShippAddressForms_URL ="https://www.shop.example/api/gr/v1/shipping-post?";
    public static final String s_allProductCategories_URL ="https://www.shop.example/api/gr/v1/pd/headercate";

    public static final String key_addToCart_SingleOrMultiMonthlyListUrl ="https://www.shop.example/api/gr/v1/maddtocart?";

    /**
     * Ends inside its query at "oid=", so the appended text becomes that parameter's value:
     * appending "42" gives the e-receipt endpoint with query oid=42, and any further parameter
     * needs a leading "&".
     */
    public static final String key_viewInvoiceFromMyOrdersUrl ="https://www.shop.example/api/gr/v1/e-receipt?oid=";
    public static final String key_returnOrderFromMyOrdersSubmitUrl ="https://www.shop.example/api/gr/v1/order-return?";

    public static final String key_deleteSingleOrMultiMonthlyListUrl ="https://www.shop.example/api/gr/v1/mlist-delete?";
    /**
     * These two have no trailing "?", unlike the key_ addresses around them, so a query added to
     * them has to bring its own "?".
     */
    public static final String key_allMonthlyListUrl ="https://www.shop.example/api/gr/v1/monthly-list";
    public static final String key_searchKeywordWiseAllProductsListUrl ="https://www.shop.example/api/gr/v1/searchproducts?";
    public static final String key_searchSuggessionKeywordsUrl ="https://www.shop.example/api/gr/v1/search";
    public static final String key_deliveryOptionsCommonDatasUrl ="https://www.shop.example/api/gr/v1/cout/timeslot?";
    public static final String key_validateAndDeliPriceAddr_1CoinsPriceUrl ="https://www.shop.example/api/gr/v1/delivery-price?";
    public static final String key_applyCouponCodesOrderSummaryUrl ="https://www.shop.example/api/gr/v1/chkcoupon?";
    public static final String key_placeOrderServiceUrl ="https://www.shop.example/api/gr/v1/placeorder?";
    public static final String key_contactUsSubmitFormUrl ="https://www.shop.example/api/gr/v1/contact-post?";
    /**
     * feed_back_url and key_feedbackSubmitFormUrl point at different paths (delivery-feedback-post
     * and feedback-post), and only the second ends in "?"; choose between them by path, not by
     * their similar names.
     */
    public static final String feed_back_url = "https://www.shop.example/api/gr/v1/delivery-feedback-post";
    public static final String key_feedbackSubmitFormUrl ="https://www.shop.example/api/gr/v1/feedback-post?";
    // Table Name
    public static final String DATABASE_TABLE = "grace_member";
    /**
     * DATABASE_TABLE above, together with DATABASE_NAME and DATABASE_VERSION below, equals the
     * private values DatabaseHandler declares for itself ("grace_member", "GRACE", 1). That class
     * does not read them from here, so changing these constants alone does not change the database
     * it opens.
     */
    public static final String DATABASE_TABLE_C = "grace_DATA";
    /**
     * DATABASE_TABLE_AREA_PIN and DATABASE_TABLE_BRANCH hold the same string, so code using either
     * name addresses one and the same table.
     */
    public static final String DATABASE_TABLE_AREA_PIN = "branch_ID_DATA";
    public static final String DATABASE_TABLE_BRANCH = "branch_ID_DATA";
    public static final String DATABASE_TABLE_U = "unique_DATA";

    /**
     * The notification channel NotificationUtils posts on. AppController creates it from these
     * values and CHANNEL_DESCRIPTION.
     */
    public static final String CHANNEL_NAME = "com.belvania.ecom";
    /**
     * NotificationUtils takes its CHANNEL_ID from this value. Android keeps a channel's user
     * settings under its id, so a new value here creates a separate channel rather than renaming
     * the old one.
     */
    public static final String CHANNEL_ID = "my_channel_01";

    // Database Version
    public static final int DATABASE_VERSION = 1;
    /**
     * SQLiteOpenHelper calls onUpgrade only when the version it is given is higher than the one
     * stored in the database file, so raising a version number is what triggers the upgrade path.
     */
    public static final int DATABASE_VERSION_C = 1;

    // Database Name
    public static final String DATABASE_NAME = "GRACE";
    public static final String DATABASE_NAME_C = "GRACE_COMMON";
    public static final String DATABASE_CART_MONTH = "cart_mont_count_DATA";

    /**
     * From here on, each constant's value repeats its own name, apart from the userLocSrch keys at
     * the end, so these act as literal string keys: renaming a field is harmless, but changing a
     * value changes the key that is looked up or written.
     */
    public static final String error = "error";
    public static final String success = "success";
    public static final String categories = "categories";

    public static final String brand = "brand";
    public static final String newprods = "newprods";

   public static final String proid = "proid";
    public static final String subcat = "subcat";
    public static final String category = "category";
    public static final String subcat_short_name = "subcat_short_name";
    public static final String subcatid = "subcatid";
    public static final String subcatclug = "subcatclug";
    public static final String slug_name = "slug_name";
    public static final String id = "id";

    public static final String cat_name = "cat_name";
    public static final String cat_image = "cat_image";
    public static final String item_image = "item_image";

    public static final String product_name = "product_name";
    public static final String product_image = "product_image";
    public static final String product_brand = "product_brand";
    public static final String product_id = "product_id";

    public static final String product_items = "product_items";
    public static final String product_slug = "product_slug";
    public static final String product_items_coins = "product_items_coins";
    public static final String product_items_stock = "product_items_stock";
    public static final String product_items_unit = "product_items_unit";
    public static final String product_items_spec = "product_items_spec";
    public static final String product_items_offer = "product_items_offer";
    public static final String product_items_offer_disc = "product_items_offer_disc";
    public static final String product_items_price = "product_items_price";
    public static final String product_items_old_price = "product_items_old_price";

    public static final String item_stock = "item_stock";
    public static final String item_spec = "item_spec";
    public static final String item_unit = "item_unit";
    public static final String item_mrp = "item_mrp";
    public static final String item_sell_price = "item_sell_price";
    public static final String item_markup = "item_markup";

    public static final String type = "type";
    public static final String area= "area";
    public static final String pincode= "pincode";
    public static final String areas = "areas";
    public static final String pro_name = "pro_name";
    public static final String pro_slug = "pro_slug";

    public static final String dis_offer_type = "dis_offer_type";
    public static final String dis_offer_value = "dis_offer_value";

    /**
     * These four map longer field names onto short keys; userLocSrchWiseAreaIdsKey holds "id", the
     * same value as the id constant, so both name one key.
     */
    public static final String userLocSrchWiseCountryNameKey = "country";
    public static final String userLocSrchWiseStateNameKey = "state";
    public static final String userLocSrchWiseCityNameKey = "city";
    public static final String userLocSrchWiseAreaIdsKey = "id";


}
