/*
 * Drives the account screens through their real views under Robolectric, against a shop server
 * reached over HTTP at the URL in the shop.base.url system property. Each test clicks buttons,
 * fills fields and picks rows in lists and dialogs. It then polls with idleUntil until a toast, a
 * shown text, a dialog or the next started screen appears, because the screens get their answers
 * asynchronously. Accounts are created straight at the shop through signUpAtShop, and the shared
 * SEQ counter keeps each email and mobile unique. Outcomes are read back from DatabaseHandler's
 * member record, CommonDataHandler's branch and cart data, and the app's SharedPreferences.
 */
package com.belvania.ecom.signfrom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvania.ecom.PinCodeArea;
import com.belvania.ecom.R;
import com.belvania.ecom.ShopTestSupport;
import com.belvania.ecom.SplashScreen;
import com.belvania.ecom.common.CommonDataHandler;
import com.belvania.ecom.common.DatabaseHandler;
import com.belvania.ecom.home.Home;
import com.belvania.ecom.kt.MobileOtp;
import com.google.android.gms.auth.api.signin.SignInScreen;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

/**
 * Location, sign-in, sign-up, OTP, forgot-password, Google sign-in and logout, each from the app's start or from the
 * screen that opens it, against the shop stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Seeded from the clock modulo 10^8, so separate runs start at different numbers, and
     * newMobile's nine digits hold for a long run. For example, a seed of 12345678 makes the first
     * newMobile "7012345679".
     */
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100_000_000L);

    private Context app;

    @Before
    public void setUp() {
        // The shop is started before anything touches the app, so SplashScreen and the screens
        // find it answering.
        ShopTestSupport.startShop();
        app = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID (sent as device_id); Robolectric's starts empty. The user allows location.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // Both location permissions are granted up front, so no runtime permission prompt
        // interrupts PinCodeArea.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    // -------------------------------------------------------------------------------------------------------------
    // 1. PinCodeArea

    @Test
    public void aPincodePickedFromTheDialogIsStoredAndHomeOpens() throws Exception {
        // launch() runs SplashScreen first, so PinCodeArea gets the Intent the app builds on a
        // first run, and the common data is already stored.
        PinCodeArea screen = Robolectric.buildActivity(PinCodeArea.class, launch()).setup().get();
        EditText pin = screen.findViewById(R.id.edt_pin);
        // Clicking the pin field opens the area dialog, and the row is picked by its pincode text.
        pin.performClick();
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), "600020");
        assertEquals("600020", pin.getText().toString());

        screen.findViewById(R.id.btn_ctn_location).performClick();
        assertEquals(Home.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("Adyar/600020 is selected as delivery location.", ShadowToast.getTextOfLatestToast());
        // isBranch returns the stored JSON. Its chooselocation object is the shop's answer for the
        // chosen area, here with branch "2".
        JSONObject location = new JSONObject(new CommonDataHandler(app).isBranch()).getJSONObject("chooselocation");
        assertEquals("2", location.getString("branchid"));
    }

    @Test
    public void aTypedAreaIsSearchedPickedAndStored() throws Exception {
        // With areas removed from the common data, PinCodeArea searches the typed text and lists
        // the matches in recycler_area instead of the dialog.
        PinCodeArea screen = Robolectric.buildActivity(PinCodeArea.class, launchWithoutAreas()).setup().get();
        EditText pin = screen.findViewById(R.id.edt_pin);
        // The partial text "velach" is the search. Picking the 600042 row rewrites the field as
        // "Area/pincode".
        pin.setText("velach");
        clickRow(screen.findViewById(R.id.recycler_area), "600042");
        assertEquals("Velachery/600042", pin.getText().toString());

        screen.findViewById(R.id.btn_ctn_location).performClick();
        assertEquals(Home.class.getName(), nextStarted(screen).getComponent().getClassName());
        JSONObject location = new JSONObject(new CommonDataHandler(app).isBranch()).getJSONObject("chooselocation");
        assertEquals("Velachery", location.getString("area"));
        assertEquals("2", location.getString("branchid"));
    }

    @Test
    public void anAreaNoBranchServesBringsTheOopsDialogAndOkKeepsItWithoutBranch() throws Exception {
        PinCodeArea screen = Robolectric.buildActivity(PinCodeArea.class, launchWithoutAreas()).setup().get();
        ((EditText) screen.findViewById(R.id.edt_pin)).setText("Tambaram");
        clickRow(screen.findViewById(R.id.recycler_area), "600045");
        screen.findViewById(R.id.btn_ctn_location).performClick();

        // The OOPS dialog comes only after the shop answers, so it is polled for. String.valueOf
        // turns a null title into "null" rather than throwing.
        assertTrue("no OOPS dialog", idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "OOPS!".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle()))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent home = nextStarted(screen);
        assertEquals(Home.class.getName(), home.getComponent().getClassName());
        // The update extra is expected as "not_updated" when the area has no branch.
        assertEquals("not_updated", home.getStringExtra("update"));
        JSONObject location = new JSONObject(new CommonDataHandler(app).isBranch()).getJSONObject("chooselocation");
        assertEquals("600045", location.getString("pin"));
        // The pin is stored but no branchid is stored, which shows that OK kept the unserved area.
        assertFalse(location.has("branchid"));
    }

    @Test
    public void changingTheLocationShowsTheStoredOneAndCancelGoesBack() {
        // The shop's chooselocation answer is stored directly, so PinCodeArea opened with str_from
        // "home" has a stored location to prefill.
        new CommonDataHandler(app).branch_id(shop("chooselocation?area=Adyar&pincode=600020&mem_id=").toString());
        Intent change = new Intent(app, PinCodeArea.class).putExtra("str_from", "home");
        PinCodeArea screen = Robolectric.buildActivity(PinCodeArea.class, change).setup().get();
        assertEquals("Adyar/600020", ((EditText) screen.findViewById(R.id.edt_pin)).getText().toString());

        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theLoginAndRegisterLinksOpenLoginRegsiter() {
        PinCodeArea screen = Robolectric.buildActivity(PinCodeArea.class, launch()).setup().get();
        // Both links are clicked first. The two started intents are then read in start order,
        // since getNextStartedActivity removes each one it returns.
        screen.findViewById(R.id.login).performClick();
        screen.findViewById(R.id.reg).performClick();
        for (int i = 0; i < 2; i++) {
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(LoginRegsiter.class.getName(), next.getComponent().getClassName());
            assertEquals("pincode", next.getStringExtra("login"));
        }
    }

    // -------------------------------------------------------------------------------------------------------------
    // 2. Sign in

    @Test
    public void aMemberSignsInAndGoesHome() throws Exception {
        String email = newEmail();
        // The account is created as "gb" because the "in" account in the OTP test is sent to
        // MobileOtp instead of Home.
        signUpAtShop(email, newMobile(), "secret123", "gb");
        LoginRegsiter screen = loginScreen();
        signIn(screen, email, "secret123");

        assertEquals(Home.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("Log-in successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        JSONObject member = new JSONObject(new DatabaseHandler(app).isMem_His());
        assertEquals(email, member.getJSONObject("customer").getString("cust_email"));
        // Signing in must leave no password under the checkout preferences key.
        assertNoPasswordKept();
    }

    @Test
    public void signInAndRegisterAnsweredAfterTheScreenClosedAreDropped() {
        String email = newEmail();
        signUpAtShop(email, newMobile(), "secret123", "gb");
        // launch() prepares the first-run state before LoginRegsiter is built by hand.
        launch();
        ActivityController<LoginRegsiter> controller = Robolectric.buildActivity(LoginRegsiter.class,
                new Intent(app, LoginRegsiter.class).putExtra("login", "pincode")).setup();
        LoginRegsiter screen = controller.get();
        // The signup tab's view may attach after setup(), so register() must wait for it.
        idleUntil(() -> fragment(screen, signup.class) != null && fragment(screen, signup.class).getView() != null);
        signIn(screen, email, "secret123");
        register(screen, newEmail(), newMobile(), null);
        // The screen is destroyed while both requests are still out, so their answers arrive after
        // it has gone.
        controller.pause().stop().destroy();

        // Exactly two "success" log lines prove that both answers arrived. The member staying "0"
        // then shows that they were not applied.
        assertTrue("no answers", idleUntil(() -> ShadowLog.getLogsForTag("LoginRegsiter").stream()
                .filter(log -> log.msg.contains("\"success\"")).count() == 2));
        assertEquals("0", new DatabaseHandler(app).isMem_His());
    }

    @Test
    public void anUnverifiedMobileSignsInThroughMobileOtp() throws Exception {
        String mobile = newMobile();
        signUpAtShop(newEmail(), mobile, "secret123", "in");
        // str_token_id is static, so it is cleared to keep a value left by an earlier test from
        // changing the path taken.
        LoginRegsiter.str_token_id = null;
        LoginRegsiter screen = loginScreen();
        signIn(screen, mobile, "secret123");

        Intent otpIntent = nextStarted(screen);
        assertEquals(MobileOtp.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("Login", otpIntent.getStringExtra("from"));
        assertEquals(mobile, otpIntent.getStringExtra("customer_mobile"));

        MobileOtp otpScreen = Robolectric.buildActivity(MobileOtp.class, otpIntent).setup().get();
        verifyWithTheSentOtp(otpScreen);
        JSONObject member = new JSONObject(new DatabaseHandler(app).isMem_His());
        assertEquals(mobile, member.getJSONObject("customer").getString("cust_mobile"));
    }

    @Test
    public void wrongPasswordEmptyFieldsAndShortPasswordShowTheirMessages() {
        String email = newEmail();
        String mobile = newMobile();
        signUpAtShop(email, mobile, "secret123", "gb");
        LoginRegsiter screen = loginScreen();

        // A wrong password gives a different message for an email than for a mobile. The empty
        // case and the five-letter password fail checks before any request is sent.
        signIn(screen, email, "wrongpass1");
        assertToast("Email or password is wrong.");
        signIn(screen, mobile, "wrongpass1");
        assertToast("Mobile or password is wrong.");
        signIn(screen, "", "");
        // assertShown polls every text the screen displays, so it matches an error set on a field
        // as well as a plain view.
        assertShown(screen, "Enter a valid email address / mobile number");
        signIn(screen, email, "short");
        assertShown(screen, "Password should minimum 8 and maximum 13 letters");
        assertEquals("0", new DatabaseHandler(app).isMem_His());
    }

    // -------------------------------------------------------------------------------------------------------------
    // 3. Register

    @Test
    public void anIndianNumberRegistersAndGoesToMobileOtp() {
        launch();
        LoginRegsiter screen = loginScreen();
        String mobile = newMobile();
        // A null country leaves the signup tab on India.
        register(screen, newEmail(), mobile, null);

        Intent otpIntent = nextStarted(screen);
        assertEquals(MobileOtp.class.getName(), otpIntent.getComponent().getClassName());
        // "Rigster" is matched exactly as the app sends it.
        assertEquals("Rigster", otpIntent.getStringExtra("from"));
        assertEquals(mobile, otpIntent.getStringExtra("customer_mobile"));
        assertTrue(screen.isFinishing());
        assertNoPasswordKept();
    }

    @Test
    public void anotherCountryRegistersAndGoesHome() throws Exception {
        launch();
        LoginRegsiter screen = loginScreen();
        String email = newEmail();
        // "4420" plus the last six digits of a fresh mobile gives a unique ten-digit number. For
        // example, "7012345680" becomes "4420345680". The country dialog's "United Kingdom" is
        // stored as "gb".
        register(screen, email, "4420" + newMobile().substring(4), "United Kingdom");

        assertEquals(Home.class.getName(), nextStarted(screen).getComponent().getClassName());
        JSONObject customer = new JSONObject(new DatabaseHandler(app).isMem_His()).getJSONObject("customer");
        assertEquals(email, customer.getString("cust_email"));
        assertEquals("gb", customer.getString("cust_country"));
        assertNoPasswordKept();
    }

    @Test
    public void aUsedMobileOrEmailAndAShortIndianNumberAreRefused() {
        String email = newEmail();
        String mobile = newMobile();
        signUpAtShop(email, mobile, "secret123", "in");
        launch();
        LoginRegsiter screen = loginScreen();

        // Each attempt reuses one value from the seeded "in" account, while the other values are
        // fresh.
        register(screen, newEmail(), mobile, null);
        assertToast("This mobile number already registered.");
        register(screen, email, newMobile(), null);
        assertToast("This email id already registered.");
        // Dropping the last digit leaves a nine-digit number, one short of an Indian mobile.
        register(screen, newEmail(), newMobile().substring(0, 9), null);
        assertShown(screen, "Invalid mobile number.");
        // None of the three refusals may open another screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    // -------------------------------------------------------------------------------------------------------------
    // 4. MobileOtp

    @Test
    public void aResentOtpAndAChangedMobileVerify() throws Exception {
        MobileOtp screen = otpScreenAfterRegistering();
        // The first OTP is kept so the resend can be detected once a different value is stored.
        String firstOtp = sentOtp();
        screen.findViewById(R.id.btn_resend_submit).performClick();
        assertTrue("no new OTP", idleUntil(() -> !sentOtp().equals(firstOtp)));

        TextView hint = screen.findViewById(R.id.txt_change_hint);
        Spanned text = (Spanned) hint.getText();
        // Calling the first ClickableSpan's onClick runs what tapping the change link in the hint
        // would run.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(hint);
        String newMobile = newMobile();
        ((EditText) screen.findViewById(R.id.edt_change_mobile_no)).setText(newMobile);
        screen.findViewById(R.id.btn_changes).performClick();
        clickOk("Your mobile number has been changed successfully.");

        // The OTP is read again after the mobile changes, so the code stored last is the one
        // submitted.
        verifyWithTheSentOtp(screen);
        JSONObject member = new JSONObject(new DatabaseHandler(app).isMem_His());
        assertEquals(newMobile, member.getJSONObject("customer").getString("cust_mobile"));
    }

    @Test
    public void aWrongOrEmptyOtpAndAShortMobileShowTheirMessages() {
        MobileOtp screen = otpScreenAfterRegistering();
        screen.findViewById(R.id.btn_otpsubmit).performClick();
        assertShown(screen, "Enter OTP.");
        ((EditText) screen.findViewById(R.id.edt_otp_field)).setText(sentOtp().equals("1234") ? "4321" : "1234");
        screen.findViewById(R.id.btn_otpsubmit).performClick();
        assertShown(screen, "Invalid OTP.");
        ((EditText) screen.findViewById(R.id.edt_change_mobile_no)).setText("98765");
        screen.findViewById(R.id.btn_changes).performClick();
        assertShown(screen, "Mobile no. should contain 10 numbers.");
        // No failed step may store a member.
        assertEquals("0", new DatabaseHandler(app).isMem_His());
    }

    // -------------------------------------------------------------------------------------------------------------
    // 5. ForgetPassword

    @Test
    public void aForgottenPasswordIsResetAndTheNewOneSignsIn() {
        String email = newEmail();
        signUpAtShop(email, newMobile(), "secret123", "gb");
        LoginRegsiter login = loginScreen();
        // The forgot link sits in the Signin tab and starts ForgetPassword from the login screen.
        fragment(login, Signin.class).getView().findViewById(R.id.txt_forgot).performClick();
        Intent forgotIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPassword.class.getName(), forgotIntent.getComponent().getClassName());

        ForgetPassword screen = Robolectric.buildActivity(ForgetPassword.class, forgotIntent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_forgot_username)).setText(email);
        screen.findViewById(R.id.btn_forgot_submit).performClick();
        assertTrue("no OTP step", idleUntil(() -> screen.findViewById(R.id.lin_forgot_otp).isShown()));
        // Unlike the sign-up OTP, this code must never reach the preferences, so smsOtp asks the
        // shop for it instead.
        assertFalse("OTP kept on the device", verifyPrefs().contains("otp"));
        ((EditText) screen.findViewById(R.id.edt_forgot_otp)).setText(smsOtp());
        screen.findViewById(R.id.btn_forgot_otp_submit).performClick();
        assertTrue("no password step", idleUntil(() -> screen.findViewById(R.id.lin_forgot_reset).isShown()));
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText("newsecret9");
        screen.findViewById(R.id.btn_reset_submit).performClick();
        // The reset screen finishes while the login screen stays alive, so signIn below reuses it.
        assertTrue("not back to sign in", idleUntil(screen::isFinishing));

        signIn(login, email, "newsecret9");
        assertEquals(Home.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void anUnknownAccountAWrongOtpAndAShortPasswordAreRefused() {
        String mobile = newMobile();
        signUpAtShop(newEmail(), mobile, "secret123", "gb");
        // Built without an Intent, since the refusals do not depend on how the screen was opened.
        ForgetPassword screen = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        EditText username = screen.findViewById(R.id.edt_forgot_username);
        // The "nobody-" prefix makes an address that no account has.
        username.setText("nobody-" + newEmail());
        screen.findViewById(R.id.btn_forgot_submit).performClick();
        assertShown(screen, "This email id / mobile number is not registered.");

        username.setText(mobile);
        screen.findViewById(R.id.btn_forgot_submit).performClick();
        assertTrue("no OTP step", idleUntil(() -> screen.findViewById(R.id.lin_forgot_otp).isShown()));
        ((EditText) screen.findViewById(R.id.edt_forgot_otp)).setText(smsOtp().equals("1234") ? "4321" : "1234");
        screen.findViewById(R.id.btn_forgot_otp_submit).performClick();
        assertShown(screen, "Invalid OTP.");
        // After a wrong OTP the reset step must stay hidden.
        assertFalse(screen.findViewById(R.id.lin_forgot_reset).isShown());

        ((EditText) screen.findViewById(R.id.edt_forgot_otp)).setText(smsOtp());
        screen.findViewById(R.id.btn_forgot_otp_submit).performClick();
        assertTrue("no password step", idleUntil(() -> screen.findViewById(R.id.lin_forgot_reset).isShown()));
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText("short");
        screen.findViewById(R.id.btn_reset_submit).performClick();
        assertShown(screen, "Password should minimum 8 and maximum 13 letters");
        // After a short new password the screen must stay open.
        assertFalse(screen.isFinishing());
    }

    // -------------------------------------------------------------------------------------------------------------
    // 6. Google sign-in

    @Test
    public void googleSignInReadsAResultWithNoAccountAndSaysSo() {
        LoginRegsiter screen = loginScreen();
        View google = fragment(screen, Signin.class).getView().findViewById(R.id.rel_google_sign);
        assertEquals("Sign in with Google", ((TextView) google.findViewById(R.id.btn_sign_in_google)).getText().toString());
        google.performClick();
        // The button launches SignInScreen for a result, which the test answers itself.
        Intent signInIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SignInScreen.class.getName(), signInIntent.getComponent().getClassName());
        // A cancelled result with no data reaches the screen's onActivityResult as a sign-in that
        // brought back no account.
        shadowOf(screen).receiveResult(signInIntent, Activity.RESULT_CANCELED, null);
        assertToast("Google sign-in failed.");
        assertEquals("0", new DatabaseHandler(app).isMem_His());
    }

    // -------------------------------------------------------------------------------------------------------------
    // 7. Logout

    @Test
    public void logoutFromTheDrawerClearsTheMemberAndOpensPinCodeArea() {
        // For "gb" the shop's signup answer is a signed-in member. Storing it together with a
        // branch makes the launch go straight to Home.
        JSONObject member = signUpAtShop(newEmail(), newMobile(), "secret123", "gb");
        new DatabaseHandler(app).Member_history(member.toString());
        new CommonDataHandler(app).branch_id(shop("chooselocation?area=Adyar&pincode=600020&mem_id=").toString());
        Intent homeIntent = launch();
        assertEquals(Home.class.getName(), homeIntent.getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class, homeIntent).setup().get();

        ExpandableListView drawer = home.findViewById(R.id.expandableListView);
        // The drawer's adapter is filled asynchronously. Logout is then taken to be its last
        // group, and the next line checks this.
        assertTrue("drawer not filled", idleUntil(() -> drawer.getExpandableListAdapter() != null
                && drawer.getExpandableListAdapter().getGroupCount() > 0));
        int logout = drawer.getExpandableListAdapter().getGroupCount() - 1;
        assertEquals("Logout", drawer.getExpandableListAdapter().getGroup(logout));
        // The click passes the group's view, its flat list position and the group index as id, so
        // the drawer's group click handling runs as on a tap.
        drawer.performItemClick(drawer.getExpandableListAdapter().getGroupView(logout, false, null, drawer),
                drawer.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(logout)), logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Logout!", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent next = nextStarted(home);
        assertEquals(PinCodeArea.class.getName(), next.getComponent().getClassName());
        assertEquals("first", next.getStringExtra("str_from"));
        assertEquals("0", new DatabaseHandler(app).isMem_His());
        // Logout must reset the member, branch and cart count to "0".
        assertEquals("0", new CommonDataHandler(app).isBranch());
        assertEquals("0", new CommonDataHandler(app).isCartCount());
    }

    // -------------------------------------------------------------------------------------------------------------
    // Helpers

    /** Starts the app from its launcher and gives the screen it opens (PinCodeArea on a first run). */
    private Intent launch() {
        // The launcher Intent comes from the manifest, so this starts the screen the device would
        // start. SplashScreen then opens the next screen itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        return nextStarted(splash);
    }

    /** The first run, with the common data stored without areas (typed-search mode of PinCodeArea). */
    private Intent launchWithoutAreas() throws Exception {
        // SplashScreen stores the common data during launch(), so "areas" can only be removed
        // after it returns, before PinCodeArea is built.
        Intent first = launch();
        CommonDataHandler db = new CommonDataHandler(app);
        JSONObject common = new JSONObject(db.isCommon());
        common.remove("areas");
        db.common_data(common.toString());
        return first;
    }

    /** LoginRegsiter as PinCodeArea's links open it. */
    private LoginRegsiter loginScreen() {
        Intent intent = new Intent(app, LoginRegsiter.class).putExtra("login", "pincode");
        LoginRegsiter screen = Robolectric.buildActivity(LoginRegsiter.class, intent).setup().get();
        idleUntil(() -> fragment(screen, signup.class) != null && fragment(screen, signup.class).getView() != null);
        return screen;
    }

    /**
     * Only fills in the fields and presses the button. Callers poll for the outcome.
     */
    private void signIn(LoginRegsiter screen, String username, String password) {
        View page = fragment(screen, Signin.class).getView();
        ((EditText) page.findViewById(R.id.editTextEmail)).setText(username);
        ((EditText) page.findViewById(R.id.editTextPassword)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
    }

    /** Fills the signup tab (India unless another country is named) and presses Register. */
    private void register(LoginRegsiter screen, String email, String mobile, String country) {
        View page = fragment(screen, signup.class).getView();
        ((EditText) page.findViewById(R.id.editTextUserName)).setText("Test Member");
        ((EditText) page.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) page.findViewById(R.id.editTextPassword)).setText("secret123");
        // The country is picked from the spinner's dialog before the mobile is typed, and the row
        // is matched by its country name.
        if (country != null) {
            page.findViewById(R.id.spinner_country).performClick();
            clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), country);
        }
        ((EditText) page.findViewById(R.id.mob_no)).setText(mobile);
        page.findViewById(R.id.buttonRegister).performClick();
    }

    /** Registers an Indian number on the signup tab and opens the MobileOtp screen it leads to. */
    private MobileOtp otpScreenAfterRegistering() {
        launch();
        // The static token is cleared here as well, for the same reason as in the sign-in OTP
        // test.
        LoginRegsiter.str_token_id = null;
        LoginRegsiter screen = loginScreen();
        register(screen, newEmail(), newMobile(), null);
        return Robolectric.buildActivity(MobileOtp.class, nextStarted(screen)).setup().get();
    }

    /** Types the OTP the shop sent, submits it, and confirms the dialog: Home opens with the member stored. */
    private void verifyWithTheSentOtp(MobileOtp screen) {
        ((EditText) screen.findViewById(R.id.edt_otp_field)).setText(sentOtp());
        screen.findViewById(R.id.btn_otpsubmit).performClick();
        clickOk("Your mobile number is verifed.");
        assertEquals(Home.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertNotEquals("0", new DatabaseHandler(app).isMem_His());
    }

    private void assertNoPasswordKept() {
        assertFalse("password kept", app.getSharedPreferences("proceedToChecoutAllData_sharPrefKey", Context.MODE_PRIVATE)
                .contains("key_customerLoginPasswordAns"));
    }

    private void clickOk(String message) {
        // Waits until the latest dialog is an AlertDialog with exactly this message, then presses
        // its positive button.
        assertTrue("no dialog: " + message, idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()))));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The OTP the app stored from the shop's answer (the shop sends it in clear, as there is no SMS). */
    private String sentOtp() {
        // Empty when the app has stored no OTP.
        return verifyPrefs().getString("otp", "");
    }

    /** The forgot-password OTP, which the shop keeps to itself: as an SMS would bring it for the stored customer. */
    private String smsOtp() {
        // The customer_id the app stored during the reset is what the shop keys the code by.
        return ShopTestSupport.otpOf(verifyPrefs().getString("customer_id", ""));
    }

    private SharedPreferences verifyPrefs() {
        return app.getSharedPreferences("verify_otp_id", Context.MODE_PRIVATE);
    }

    /**
     * Returns the first attached fragment of the type, or null while none is attached yet, which
     * is why callers wrap it in idleUntil.
     */
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Clicks the row of a list (AreaPinCode, CountryAdapter) that shows the text. */
    private static void clickRow(RecyclerView list, String text) {
        // Only rows laid out as children are searched, so a row scrolled out of view is not found
        // and the test fails.
        idleUntil(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.txt)).getText().toString())) {
                row.performClick();
                return;
            }
        }
        fail("no row " + text);
    }

    private static Intent nextStarted(Activity screen) {
        // A one-element array lets the lambda keep the Intent, since getNextStartedActivity
        // removes each Intent it returns.
        Intent[] next = new Intent[1];
        assertTrue("no screen opened", idleUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        return next[0];
    }

    private static void assertToast(String text) {
        // Only the latest toast is compared, so an earlier toast with the same text cannot satisfy
        // a later check.
        assertTrue("no toast " + text, idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    private static void assertShown(Activity screen, String text) {
        assertTrue("not shown: " + text, idleUntil(() -> shownTexts(screen).contains(text)));
    }

    private static String newMobile() {
        // "7" followed by the counter padded to nine digits gives a ten-digit mobile.
        return "7" + String.format("%09d", SEQ.incrementAndGet());
    }

    private static String newEmail() {
        // Shares SEQ with newMobile, so no two emails or mobiles in a run repeat.
        return "member" + SEQ.incrementAndGet() + "@mail.example";
    }

    /** Signs a customer up at the shop stand-in; outside India the answer is that of a signed-in member. */
    private static JSONObject signUpAtShop(String email, String mobile, String password, String country) {
        // Only the email is URL-encoded, so "@" becomes "%40". The other fields are sent as given.
        JSONObject answer = shop("signup?uniqueid=u&reg_name=Test%20Member&reg_mobile=" + mobile + "&reg_email="
                + URLEncoder.encode(email) + "&reg_password=" + password + "&reg_country=" + country
                + "&token_id=t&device_id=d&mob_type=1");
        // The full answer is the failure message, so a refusal shows the shop's reply.
        assertEquals(answer.toString(), "1", answer.optString("success"));
        return answer;
    }

    private static JSONObject shop(String pathAndQuery) {
        // The path is appended directly to the base URL, so the property must end with "/".
        try (InputStream in = new URL(System.getProperty("shop.base.url") + "api/gr/v1/" + pathAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any network or JSON failure becomes an AssertionError and fails the calling test.
            throw new AssertionError(e);
        }
    }

    private static boolean idleUntil(BooleanSupplier done) {
        return ShopTestSupport.idleUntil(done);
    }

    private static List<String> shownTexts(Activity screen) {
        return ShopTestSupport.shownTexts(screen);
    }
}
