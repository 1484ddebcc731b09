/*
 * Robolectric tests for the profile screen and for the form and page activities that it and the
 * drawer start. They run against an HTTP shop server whose base URL comes from the shop.base.url
 * system property. setUp starts the server, stores a unique id and the common data as the app
 * would, and clears the static refresh flag UserProfile.login_refresh_update, which several tests
 * assert on afterwards. Each test makes fresh customers with plain GETs (signUp, signIn), opens an
 * activity, fills fields and clicks. It then polls with idle until the expected dialog, toast,
 * Snackbar text, popup or field value appears, because the app's server calls finish
 * asynchronously.
 */
package com.belvania.ecom.ProfileModules;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvania.ecom.PlaceOrder_Checkout_Modules.ShippingAddress;
import com.belvania.ecom.R;
import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * The profile screen (UserProfile) and the forms and pages it and Home's drawer open: view and edit the profile,
 * change the password, refer a friend, track an order, feedback, contact us (CommonForms) and the information pages
 * (CommonViews), against the shop stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileFormsJobsTest {

    /**
     * Seeded from the clock modulo 100,000,000 and advanced with incrementAndGet on each use, so
     * every customer, friend and contact in a run gets its own email and mobile. Duplicates are
     * not refused by the server unless a test wants them to be.
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100_000_000L);
    /**
     * Extra key that CommonForms reads to choose its mode. Profile entries put it on their
     * intents, and openFromDrawer sets it directly with names such as "Track Orders".
     */
    private static final String FORM = "commonFormsCurrentSelectedValue_key";

    /**
     * Application context, set in setUp. Every CommonDataHandler and DatabaseHandler here is built
     * on it, so they share the app's stored data.
     */
    private Context app;

    @Before
    public void setUp() throws Exception {
        // The server must be up before the shop() calls below, because they reach it over HTTP.
        ShopTestSupport.startShop();
        app = RuntimeEnvironment.getApplication();
        // the unique id and the common data, as SplashScreen stores them
        new CommonDataHandler(app).unique_id(shop("generateuniqueid").getString("unique_id"));
        // Stored as a JSON string. theInformationPagesShowTheirTextFromTheCommonData reads it back
        // through isCommon to build its expected texts.
        new CommonDataHandler(app).common_data(shop("commondatas").toString());
        // The flag is static, so a value set by an earlier test would leak into the next one.
        // Tests that assert 0 or 1 rely on this reset.
        UserProfile.login_refresh_update = 0;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // UserProfile

    @Test
    public void theProfileShowsTheMemberAndOpensEachProfileMode() throws Exception {
        // signIn stores the login answer in the member history, which is where UserProfile takes
        // the name, email and mobile shown below.
        JSONObject customer = signIn();
        UserProfile profile = startProfile().get();
        assertEquals(customer.getString("cust_name"), text(profile, R.id.id_userProfName_txtVw));
        assertEquals(customer.getString("cust_email"), text(profile, R.id.id_userProfEmail_txtVw));
        assertEquals(customer.getString("cust_mobile"), text(profile, R.id.id_userProfMobile_txtVw));
        // A freshly signed-up member has no coins yet.
        assertEquals("Grace Coins : 0", text(profile, R.id.id_userProfCoins_txtVw));

        // Each row holds the view to click, the activity class its intent must name, the extra key
        // that intent carries and the value expected under it.
        Object[][] entries = {
                {R.id.id_userProfViewProfile_txtVw, CommonForms.class, FORM, "View User Profile"},
                {R.id.id_userProfEditProfile_txtVw, CommonForms.class, FORM, "Edit User Profile"},
                {R.id.id_userProfReferFriends_txtVw, CommonForms.class, FORM, "Refer friends"},
                {R.id.id_userProfChangePassword_txtVw, CommonForms.class, FORM, "Change Password"},
                {R.id.id_userProfCoupons_txtVw, profCommonLists.class, "commonListsCurrentSelectedValue_key", "Profile-Coupons"},
                {R.id.id_userProfGraceCoins_txtVw, profCommonLists.class, "commonListsCurrentSelectedValue_key", "Profile-Grace Coins"},
                {R.id.id_userProfAddressBook_txtVw, ShippingAddress.class, "s_whichOneIsCurrentVisibleScreenFromParrentVw",
                        "From - Delivery Address--Profile"},
                {R.id.id_userProfMyOrders_txtVw, MyOrders.class, "commonListsCurrentSelectedValue_key", "My Orders"},
        };
        for (Object[] entry : entries) {
            profile.findViewById((Integer) entry[0]).performClick();
            // getNextStartedActivity removes the intent from Robolectric's queue, so each loop
            // pass sees only the intent its own click started. The target activity is never
            // actually created.
            Intent next = shadowOf(profile).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[3], next.getStringExtra((String) entry[2]));
        }
    }

    @Test
    public void aChangeFlaggedByTheFormsShowsTheShopsMemberOnReturnAndStoresIt() throws Exception {
        JSONObject customer = signIn();
        ActivityController<UserProfile> controller = startProfile();
        // the shop's member changes: a new name, and 4 coins earned by an order
        shop("profile-post?mem_id=" + customer.getString("id") + "&person_name=Renamed%20Member&person_mobile="
                + customer.getString("cust_mobile") + "&person_email=" + customer.getString("cust_email")
                + "&personal_pincode=600020");
        // The order earns the 4 coins asserted below, so a refresh has to show both the new name
        // and the new coin count.
        placeOrder(customer.getString("id"));

        // Pause, stop, restart, start and resume imitates returning to the screen from a form.
        // With the flag still 0, the profile keeps showing what it loaded first.
        controller.pause().stop().restart().start().resume();
        // "Test Member" is the reg_name that signUp registers.
        assertEquals("not flagged, not read again", "Test Member", text(controller.get(), R.id.id_userProfName_txtVw));
        // Set the way the forms set it after a successful change, so the next return makes the
        // profile fetch the member again.
        UserProfile.login_refresh_update = 1;
        controller.pause().stop().restart().start().resume();
        // The refetch is asynchronous, so the test polls for the new name instead of reading it at
        // once.
        idle(() -> "Renamed Member".equals(text(controller.get(), R.id.id_userProfName_txtVw)));
        assertEquals("Grace Coins : 4", text(controller.get(), R.id.id_userProfCoins_txtVw));
        // The profile puts the flag back to 0 once it has refreshed, so a further return does not
        // fetch again.
        assertEquals(0, UserProfile.login_refresh_update);
        // The refreshed answer replaces the stored member history. The test checks that the new
        // name, the member type and the chooselocation part were all written.
        JSONObject stored = new JSONObject(new DatabaseHandler(app).isMem_His());
        assertEquals("Renamed Member", stored.getJSONObject("customer").getString("cust_name"));
        assertEquals("1", stored.getJSONObject("customer").getString("cust_type"));
        assertTrue(stored.has("chooselocation"));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // View and edit the profile

    @Test
    public void viewProfileShowsTheShopsProfileReadOnly() throws Exception {
        JSONObject customer = signIn();
        CommonForms form = openFromProfile(R.id.id_userProfViewProfile_txtVw);
        // The form fills its fields from the server asynchronously. An empty name field means the
        // profile has not arrived yet.
        idle(() -> text(form, R.id.id_shipUserName_editTxt).length() > 0);

        assertEquals("View Profile", form.getTitle().toString());
        assertEquals(customer.getString("cust_email"), text(form, R.id.id_userEmailId_editTxt));
        assertEquals(customer.getString("cust_mobile"), text(form, R.id.id_shipMobileNumber_editTxt));
        // "gb" is the reg_country that signUp sends.
        assertEquals("gb", text(form, R.id.id_shipCountry_txtVw));
        // View mode makes the fields non-focusable and hides the submit button. Edit mode, tested
        // next, uses the same layout with both enabled.
        assertFalse(form.findViewById(R.id.id_shipUserName_editTxt).isFocusable());
        assertEquals(View.GONE, form.findViewById(R.id.id_updateOrViewUserProfileAllDetailsSubmit_Btn).getVisibility());
    }

    @Test
    public void editProfileSavesTheAreaPickedFromTheSearchAndFlagsTheProfile() throws Exception {
        JSONObject customer = signIn();
        CommonForms form = openFromProfile(R.id.id_userProfEditProfile_txtVw);
        idle(() -> text(form, R.id.id_shipUserName_editTxt).length() > 0);
        setText(form, R.id.id_shipUserName_editTxt, "Asha Rao");
        setText(form, R.id.id_shipAddress_editTxt, "12, Lake View Road");
        // Typing "velach" and picking the 600042 row fills the box as area/pincode and also fills
        // the city, as the next two asserts show.
        searchAndPick(form, R.id.id_shipPincodeAndArea_editTxt, R.id.recycler_area, "velach", "600042");
        assertEquals("Velachery/600042", text(form, R.id.id_shipPincodeAndArea_editTxt));
        assertEquals("Chennai", text(form, R.id.id_shipCity_txtVw));

        form.findViewById(R.id.id_updateOrViewUserProfileAllDetailsSubmit_Btn).performClick();
        Dialog done = awaitDialog("Your Profile updated successfully.");
        // A successful save flags the profile, so UserProfile refetches the member when the form
        // closes.
        assertEquals(1, UserProfile.login_refresh_update);
        // The saved fields are read back from the server itself rather than from the app, so this
        // proves the update was sent and accepted.
        JSONObject saved = shop("profile?mem_id=" + customer.getString("id") + "&uniqueid=u")
                .getJSONObject("profile_details");
        assertEquals("Asha Rao", saved.getString("cust_name"));
        assertEquals("600042", saved.getString("cust_pincode"));
        assertEquals("Velachery", saved.getString("cust_area"));
        assertEquals("12, Lake View Road", saved.getString("cust_address"));
        done.findViewById(R.id.txt_OkButton).performClick();
        // Pressing OK on the success dialog closes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void editProfileRefusesAnEmptyNameAnUnknownPincodeAndAnotherMembersEmail() throws Exception {
        // This customer is only signed up, never stored. Its email is used later as an address
        // that belongs to another member.
        JSONObject other = signUp();
        // The second, stored customer is the one whose profile is edited.
        signIn();
        CommonForms form = openFromProfile(R.id.id_userProfEditProfile_txtVw);
        idle(() -> text(form, R.id.id_shipUserName_editTxt).length() > 0);
        setText(form, R.id.id_shipAddress_editTxt, "12, Lake View Road");
        View save = form.findViewById(R.id.id_updateOrViewUserProfileAllDetailsSubmit_Btn);

        // The three checks run on one form in order. Each one fixes the field refused before it,
        // so each save fails for exactly one reason.
        setText(form, R.id.id_shipUserName_editTxt, "");
        save.performClick();
        // An empty name is caught locally and shown in the app's message dialog.
        awaitDialog("Enter your name.");
        setText(form, R.id.id_shipUserName_editTxt, "Asha Rao");
        setText(form, R.id.id_shipPincodeAndArea_editTxt, "999999");
        save.performClick();
        // An unknown pincode is reported with a toast.
        awaitToast("Invalid pincode.");
        setText(form, R.id.id_shipPincodeAndArea_editTxt, "600020");
        setText(form, R.id.id_userEmailId_editTxt, other.getString("cust_email"));
        save.performClick();
        // The server refuses the other member's email, and the form reports it as a failed update.
        awaitToast("Your address not updated. Retry again.");
        // None of the refused saves flags the profile.
        assertEquals(0, UserProfile.login_refresh_update);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Change password

    @Test
    public void changePasswordTakesTheNewPasswordAndFlagsTheProfile() throws Exception {
        JSONObject customer = signIn();
        CommonForms form = openFromProfile(R.id.id_userProfChangePassword_txtVw);
        changePassword(form, "secret123", "newsecret9", "newsecret9");
        Dialog done = awaitDialog("You password changed successfully.");
        done.findViewById(R.id.txt_OkButton).performClick();

        assertEquals(1, UserProfile.login_refresh_update);
        // Logging in with the new password and getting success "1" shows the server stored it.
        assertEquals("1", shop("login?uniqueid=u&username=" + URLEncoder.encode(customer.getString("cust_email"), "UTF-8")
                + "&password=newsecret9&token_id=t&device_id=d&mob_type=1").getString("success"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAMismatchAndEmptyOrShortFields() throws Exception {
        signIn();
        CommonForms form = openFromProfile(R.id.id_userProfChangePassword_txtVw);

        // The wrong old password, the mismatch and the unchanged password are each reported with a
        // toast. changePassword refills all three fields every time, so values do not carry over
        // between attempts.
        changePassword(form, "wrongpass1", "newsecret9", "newsecret9");
        awaitToast("Current password is wrong.");
        changePassword(form, "secret123", "newsecret9", "newsecret8");
        awaitToast("Confirm password is wrong.");
        changePassword(form, "secret123", "secret123", "secret123");
        awaitToast("New and Current passwords are same.");
        // An empty old password is refused without a toast, as a Snackbar text.
        changePassword(form, "", "newsecret9", "newsecret9");
        awaitShown(form, "Enter your valid password.");
        // "short" has 5 letters, below the 8 to 13 range in the message.
        changePassword(form, "secret123", "short", "short");
        awaitShown(form, "Password should minimum 8 and maximum 13 letters.");
        assertEquals(0, UserProfile.login_refresh_update);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Refer a friend

    @Test
    public void aMemberRefersAFriend() throws Exception {
        signIn();
        CommonForms form = openFromProfile(R.id.id_userProfReferFriends_txtVw);
        // A fresh number gives the friend an email and mobile that no customer or earlier referral
        // uses.
        long n = SEQ.incrementAndGet();
        refer(form, "Ravi Kumar", "ravi" + n + "@example.com", mobile(n));
        Dialog done = awaitDialog("You referred your friend successfully.");
        done.findViewById(R.id.txt_OkButton).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void referringRefusesAnEmptyNameAMemberAndAFriendReferredBefore() throws Exception {
        // Only signed up, so its email belongs to an existing member and can be offered as the
        // friend.
        JSONObject member = signUp();
        signIn();
        CommonForms form = openFromProfile(R.id.id_userProfReferFriends_txtVw);
        long n = SEQ.incrementAndGet();

        refer(form, "", "ravi" + n + "@example.com", mobile(n));
        awaitDialog("Enter your friend name.");
        refer(form, "Ravi Kumar", member.getString("cust_email"), mobile(n));
        awaitToast("Your friend is already a member.");
        // The first valid referral succeeds. Repeating the same email and mobile with another name
        // is then refused.
        refer(form, "Ravi Kumar", "ravi" + n + "@example.com", mobile(n));
        awaitDialog("You referred your friend successfully.");
        refer(form, "Ravi K", "ravi" + n + "@example.com", mobile(n));
        awaitToast("Your friend has already been referred.");
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Track an order

    @Test
    public void aGuestTracksAnOrderByItsNumber() throws Exception {
        // Nothing is stored in the member history here, so the form opens for a guest. The order
        // belongs to a customer created just for it.
        String order = placeOrder(signUp().getString("id"));
        CommonForms form = openFromDrawer("Track Orders");
        trackOrder(form, order);

        // The tracking result appears in a popup window. Heading and status are both read from its
        // content view.
        TextView heading = awaitPopup().getContentView().findViewById(R.id.id_trackOrderHeading_TxtVw);
        assertEquals("Track Order : " + order, heading.getText().toString());
        TextView status = awaitPopup().getContentView().findViewById(R.id.id_trackOrderedStatAndExpectedDateAns_TxtVw);
        // The text of a just-placed order that has not been confirmed yet.
        assertEquals("Your order is waiting for confimation.", status.getText().toString());
    }

    @Test
    public void aMemberTracksHisOrderAndAnUnknownOrEmptyNumberIsRefused() throws Exception {
        String ownOrder = placeOrder(signIn().getString("id"));
        CommonForms form = openFromDrawer("Track Orders");

        // An id the server does not know gives a toast. An empty id is refused with a Snackbar
        // text.
        trackOrder(form, "GR1");
        awaitToast("Enter your valid order id.");
        trackOrder(form, "");
        awaitShown(form, "Enter your valid order id.");
        // The member's own order opens the same popup that a guest gets.
        trackOrder(form, ownOrder);
        TextView heading = awaitPopup().getContentView().findViewById(R.id.id_trackOrderHeading_TxtVw);
        assertEquals("Track Order : " + ownOrder, heading.getText().toString());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Feedback and contact us

    @Test
    public void aMemberSendsFeedbackWithHisEmailFilledIn() throws Exception {
        JSONObject customer = signIn();
        CommonForms form = openFromDrawer("Feedback");
        // The form fills the email from the stored member.
        assertEquals(customer.getString("cust_email"), text(form, R.id.id_feedbackUserEmail_EdtTxt));
        View send = form.findViewById(R.id.id_submitFeedbackFormsBtn_TxtVw);

        // With only the name filled, the missing feedback text is reported in the message dialog.
        setText(form, R.id.id_feedbackUserName_EdtTxt, "Asha Rao");
        send.performClick();
        awaitDialog("Enter your feedback.");
        setText(form, R.id.id_feedbackTxtAns_EdtTxt, "Quick delivery, thanks.");
        send.performClick();
        Dialog done = awaitDialog("Your feedback sent successfully.");
        done.findViewById(R.id.txt_OkButton).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void aGuestContactsUsWithTheAreaPickedFromTheSearch() throws Exception {
        // No member is stored, so every contact field is typed in.
        CommonForms form = openFromDrawer("Contact Us");
        long n = SEQ.incrementAndGet();
        setText(form, R.id.id_contactUsUserName_editTxt, "Ravi Kumar");
        setText(form, R.id.id_contactUsEmailId_editTxt, "ravi" + n + "@example.com");
        setText(form, R.id.id_contactUsMobileNumber_editTxt, mobile(n));
        setText(form, R.id.id_contactUsMessageAns_editTxt, "Do you deliver on Sundays?");
        View send = form.findViewById(R.id.id_contactUsFormAllDetSubmit_Btn);

        // A typed area that was not picked from the search is refused, even though the area itself
        // exists.
        setText(form, R.id.id_contactUsPinAndArea_editTxt, "Adyar");
        send.performClick();
        awaitDialog("Enter your valid area/pincode.");
        // Picking the 600020 row fills the box as area/pincode, which the form then accepts.
        searchAndPick(form, R.id.id_contactUsPinAndArea_editTxt, R.id.id_contactUs_areaPin_RecyclerVw, "adya", "600020");
        assertEquals("Adyar/600020", text(form, R.id.id_contactUsPinAndArea_editTxt));
        send.performClick();
        Dialog done = awaitDialog("Your inquiry sent successfully.");
        done.findViewById(R.id.txt_OkButton).performClick();
        assertTrue(form.isFinishing());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Information pages

    @Test
    public void theInformationPagesShowTheirTextFromTheCommonData() throws Exception {
        // The common data that setUp stored. Each expected page text comes from the same JSON the
        // screens read.
        JSONObject common = new JSONObject(new CommonDataHandler(app).isCommon());
        String[][] pages = {
                {"About Us", common.getJSONObject("aboutdata").getString("abt_desc")},
                {"Terms & Conditions", common.getString("terms_conditions")},
                {"Privacy Policy", common.getString("privacy")},
                {"Payments", common.getString("payment")},
                {"Cancellations and Returns", common.getString("cancellation")},
        };
        for (String[] page : pages) {
            // Each page is its own CommonViews activity, chosen by the extra that names it. The
            // same name is expected as the title.
            CommonViews screen = Robolectric.buildActivity(CommonViews.class, new Intent(app, CommonViews.class)
                    .putExtra("s_whichOneIsCurrentVisibleScreenFromParrentVw", page[0])).setup().get();
            assertEquals(page[0], screen.getTitle().toString());
            // The text comes from the last loadDataWithBaseURL call that Robolectric recorded on
            // the WebView.
            String shown = shadowOf((WebView) screen.findViewById(R.id.id_commonLinkAppliedVw_webVw)).getLastLoadDataWithBaseURL().data;
            // The expected text has h2 replaced by h3 before the check. The page must contain it
            // in that form, and a failure message shows the page and its actual HTML.
            assertTrue(page[0] + ": " + shown, shown.contains(page[1].replace("h2", "h3")));
        }
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Helpers

    private static void idle(BooleanSupplier done) {
        // idleUntil reports whether the condition became true. A false result fails the test with
        // this message.
        assertTrue("the screen never got there", ShopTestSupport.idleUntil(done));
    }

    /** A GET to the stand-in, as the app sends it. */
    private static JSONObject shop(String pathAndQuery) throws Exception {
        // The base URL is joined to the path with no separator, so it has to end in a slash. The
        // whole body is read and parsed as one JSON object, and a non-JSON answer throws.
        try (InputStream in = new URL(System.getProperty("shop.base.url") + "api/gr/v1/" + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    private static String mobile(long n) {
        // "98" followed by n modulo 100,000,000, zero-padded to eight digits. For example, n =
        // 12345 gives "9800012345", always ten digits.
        return String.format("98%08d", n % 100_000_000L);
    }

    /** A new customer of the shop (outside India: signed in at once), password secret123; its customer{}. */
    private static JSONObject signUp() throws Exception {
        long n = SEQ.incrementAndGet();
        // %40 is the URL-encoded @ of the email. The password and country are the ones that
        // signIn, the change-password tests and the view-profile test expect.
        JSONObject answer = shop("signup?uniqueid=u&reg_name=Test%20Member&reg_mobile=" + mobile(n)
                + "&reg_email=member" + n + "%40example.com&reg_password=secret123&reg_country=gb"
                + "&token_id=t&device_id=d&mob_type=1");
        // On failure, the message carries the whole server answer.
        assertEquals(answer.toString(), "1", answer.getString("success"));
        return answer.getJSONObject("customer");
    }

    /** A new customer, stored as Signin stores the login answer. */
    private JSONObject signIn() throws Exception {
        JSONObject customer = signUp();
        // The email is URL-encoded because it contains @.
        JSONObject login = shop("login?uniqueid=u&username=" + URLEncoder.encode(customer.getString("cust_email"), "UTF-8")
                + "&password=secret123&token_id=t&device_id=d&mob_type=1");
        // The login answer is stored as a JSON string. That is what UserProfile and CommonForms
        // read as the current member, and what the refresh test reads back through isMem_His.
        new DatabaseHandler(app).Member_history(login.toString());
        return customer;
    }

    /** A cash-on-delivery take-away order of one item, placed as PlaceOrder places it; its number. */
    private static String placeOrder(String memberId) throws Exception {
        // The item has to be in the member's cart before placeorder, which orders what the cart
        // holds.
        assertEquals("1", shop("addtocart?uniquid=&memberid=" + memberId + "&pid=110&itemid=1101&cmbid=0&qty=1")
                .getString("success"));
        JSONObject answer = shop("placeorder?cus_id=" + memberId + "&coupon_code=&gr_coin=&dlopt=2&shty=&shipid="
                + "&slot=&date=&action=placeorder&pay_mode=1");
        // On failure, the message carries the whole server answer. On success, the order_id field
        // is the number that the track-order tests type.
        assertEquals(answer.toString(), "1", answer.getString("success"));
        return answer.getString("order_id");
    }

    /** UserProfile as Home's drawer and bottom bar start it. */
    private ActivityController<UserProfile> startProfile() {
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(UserProfile.class, new Intent(app, UserProfile.class).putExtra("welcome", "Home"))
                .setup();
    }

    /** The CommonForms mode that a UserProfile entry opens. */
    private CommonForms openFromProfile(int entry) {
        UserProfile profile = startProfile().get();
        profile.findViewById(entry).performClick();
        // The form is built from the intent that the profile's click started, so it gets exactly
        // the mode extra the profile set.
        return Robolectric.buildActivity(CommonForms.class, shadowOf(profile).getNextStartedActivity()).setup().get();
    }

    /** A CommonForms mode as Home's drawer opens it. */
    private CommonForms openFromDrawer(String mode) {
        return Robolectric.buildActivity(CommonForms.class, new Intent(app, CommonForms.class).putExtra(FORM, mode))
                .setup().get();
    }

    /** Types into an area/pincode box, presses Done and taps the pincode's row of the search's list. */
    private static void searchAndPick(Activity form, int box, int list, String typed, String pincode) throws Exception {
        EditText field = form.findViewById(box);
        field.setText(typed);
        // Pressing Done is what starts the area search. Setting the text alone only fills the box.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView rows = form.findViewById(list);
        // Waits until the search answer has arrived and the list is shown with an adapter.
        idle(() -> rows.getVisibility() == View.VISIBLE && rows.getAdapter() != null);
        // Robolectric does not lay views out by itself, and a RecyclerView creates no child rows
        // until laid out. This fixed 1080 by 1920 pass creates the rows that fit, and only those
        // can be matched.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // A row is chosen by its R.id.txt text matching the pincode exactly, and the first
            // match is clicked.
            if (pincode.equals(((TextView) row.findViewById(R.id.txt)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        // Reached when no laid-out row shows the pincode.
        throw new AssertionError("no row " + pincode);
    }

    private static void changePassword(Activity form, String old, String typed, String confirm) {
        setText(form, R.id.id_oldPswdAns_ChangePswdForms_edtTxt, old);
        setText(form, R.id.id_newPswdAns_ChangePswdForms_edtTxt, typed);
        setText(form, R.id.id_confirmedNewPswdAns_ChangePswdForms_edtTxt, confirm);
        // All three fields are set before the single submit click, so each call is one complete
        // attempt.
        form.findViewById(R.id.id_submitChangePswdFormsBtn_TxtVw).performClick();
    }

    private static void refer(Activity form, String name, String email, String mobile) {
        setText(form, R.id.id_referFrndName_EdtTxt, name);
        setText(form, R.id.id_referFrndEmail_EdtTxt, email);
        setText(form, R.id.id_referFrndMobileNumber_EdtTxt, mobile);
        // All three friend fields are set before the submit click.
        form.findViewById(R.id.id_submitReferFriendsBtn_TxtVw).performClick();
    }

    private static void trackOrder(Activity form, String number) {
        setText(form, R.id.id_trackOrderIdAns_edtTxt, number);
        // An empty number is typed as an empty field, which the form refuses locally.
        form.findViewById(R.id.id_submitTrackOrderIdBtn_TxtVw).performClick();
    }

    /** Waits for the app's message dialog (toastalert_dialog) with this message; it is then closed unless OK is wanted. */
    private static Dialog awaitDialog(String message) throws Exception {
        // Matches only a showing dialog that has the toast_Decrip view with exactly this message.
        // Other dialogs, or an earlier message, keep the poll waiting.
        idle(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.toast_Decrip) != null
                    && message.equals(((TextView) dialog.findViewById(R.id.toast_Decrip)).getText().toString());
        });
        // The dialog that satisfied the poll, so callers can press its OK button.
        return ShadowDialog.getLatestDialog();
    }

    private static void awaitToast(String text) throws Exception {
        // Compares with the text of the most recent toast only.
        idle(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Clears the recorded toasts so that a later wait cannot match this toast again.
        ShadowToast.reset();
    }

    /** Waits for a text shown on the screen (a Snackbar's). */
    private static void awaitShown(Activity screen, String text) throws Exception {
        // The texts that ShopTestSupport collects from the screen, checked for an exact entry.
        idle(() -> ShopTestSupport.shownTexts(screen).contains(text));
    }

    private PopupWindow awaitPopup() throws Exception {
        // The latest popup window recorded for the application. The first one shown ends the wait.
        idle(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // activity has no such view.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Replaces the whole text, so an empty string clears the field.
     */
    private static void setText(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
