// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import shopserver.ShopServer.Request;
import shopserver.ShopState.CartLine;

/**
 * The shop stand-in's location, sign-in, sign-up, OTP and forgot-password paths (area-search,
 * chooselocation, login, signup, verifymobilenumber, resend, forgot, forgot-verifymobilenumber, resetpassword). Customers are kept in ShopState.customers (the customer{} object of the
 * login answer, password in cust_password) and their last OTP in ShopState.otps. A customer who signs up in India
 * stays unverified until the OTP of the mobile is checked. There is no SMS here: every OTP made is sent back in the
 * answer, as the app expects, except forgot's, which the app leaves to the shop to check; that one is printed.
 */
final class AccountRoutes {

    private static final Random RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("area-search", r -> areaSearch(shop, r));
        shop.route("chooselocation", r -> chooseLocation(shop, r));
        shop.route("login", r -> login(shop, r));
        shop.route("signup", r -> signup(shop, r));
        shop.route("verifymobilenumber", r -> verifyMobileNumber(shop, r));
        shop.route("resend", r -> resend(shop, r));
        shop.route("forgot", r -> forgot(shop, r));
        shop.route("forgot-verifymobilenumber", r -> forgotVerify(shop, r));
        shop.route("resetpassword", r -> resetPassword(shop, r));
    }

    /**
     * area-search (search): areas[] {id, area, pincode, city, state, country} whose name or pincode holds the text,
     * the areas no branch serves included. Errors: "3" no text, "1" nothing found.
     */
    private static JsonObject areaSearch(ShopServer shop, Request r) {
        String search = r.param("search").trim().toLowerCase(Locale.ROOT);
        if (search.isEmpty()) {
            return ShopServer.failure("3");
        }
        JsonArray found = new JsonArray();
        for (JsonObject area : knownAreas(shop)) {
            if (area.get("area").getAsString().toLowerCase(Locale.ROOT).contains(search)
                    || area.get("pincode").getAsString().contains(search)) {
                found.add(ShopServer.pick(area, "id", "area", "pincode", "city", "state", "country"));
            }
        }
        if (found.size() == 0) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("areas", found);
        return answer;
    }

    /**
     * chooselocation (area, pincode[, token_id, device_id, mob_type, mem_id]): chooselocation{area, pin, branchid}, the
     * branch delivering to the pincode, kept as the device's and the member's location. Checkout sends a branch's
     * area and pincode (take-away). Errors: "3" no pincode; "2" no branch delivers there, chooselocation then holds
     * the area and pin only (the app reads branchid only from a chooselocation of more than 2 keys).
     */
    private static JsonObject chooseLocation(ShopServer shop, Request r) {
        String pincode = r.param("pincode").trim();
        if (pincode.isEmpty()) {
            return ShopServer.failure("3");
        }
        JsonObject location = new JsonObject();
        location.addProperty("area", r.param("area"));
        location.addProperty("pin", pincode);
        String branchId = branchOf(shop, pincode);
        if (branchId == null) {
            JsonObject answer = ShopServer.failure("2");
            answer.add("chooselocation", location);
            return answer;
        }
        location.addProperty("branchid", branchId);
        if (!blank(r.param("device_id"))) {
            shop.state.locations.put("d" + r.param("device_id"), location);
        }
        if (!blank(r.param("mem_id"))) {
            shop.state.locations.put("m" + r.param("mem_id"), location);
        }
        JsonObject answer = ShopServer.ok();
        answer.add("chooselocation", location);
        return answer;
    }

    /**
     * login (uniqueid, username = email or mobile, password, token_id, device_id, mob_type): customer{} and
     * chooselocation{}. Errors: "2" email or password wrong, "3" mobile not registered, "4" password wrong for the
     * mobile, "5" mobile not verified: a new OTP is made (customer_id, otp, customer_mobile).
     */
    private static JsonObject login(ShopServer shop, Request r) {
        String username = r.param("username").trim();
        boolean byEmail = username.contains("@");
        JsonObject customer = find(shop, byEmail ? "cust_email" : "cust_mobile", username);
        if (customer == null || !customer.get("cust_password").getAsString().equals(r.param("password"))) {
            return ShopServer.failure(byEmail ? "2" : customer == null ? "3" : "4");
        }
        String id = customer.get("id").getAsString();
        if (shop.state.unverified.contains(id)) {
            JsonObject answer = ShopServer.failure("5");
            answer.addProperty("customer_id", id);
            answer.addProperty("otp", newOtp(shop, id));
            answer.addProperty("customer_mobile", customer.get("cust_mobile").getAsString());
            return answer;
        }
        return member(shop, customer, r);
    }

    /**
     * signup (uniqueid, reg_name, reg_mobile, reg_email, reg_password, reg_country = a country id, token_id,
     * device_id, mob_type): a new customer. In India ("in") the mobile is verified by OTP first: customer_id and otp
     * are sent. Elsewhere the customer is signed in at once: customer{} and chooselocation{}, as login. Errors: "1" a
     * field missing, "2" mobile registered, "3" email registered.
     */
    private static JsonObject signup(ShopServer shop, Request r) {
        String name = r.param("reg_name").trim();
        String mobile = r.param("reg_mobile").trim();
        String email = r.param("reg_email").trim();
        String password = r.param("reg_password");
        String country = r.param("reg_country");
        if (name.isEmpty() || mobile.isEmpty() || email.isEmpty() || password.isEmpty() || blank(country)) {
            return ShopServer.failure("1");
        }
        if (find(shop, "cust_mobile", mobile) != null) {
            return ShopServer.failure("2");
        }
        if (find(shop, "cust_email", email) != null) {
            return ShopServer.failure("3");
        }
        String id = shop.state.nextId();
        JsonObject customer = new JsonObject();
        customer.addProperty("id", id);
        customer.addProperty("cust_name", name);
        customer.addProperty("cust_email", email);
        customer.addProperty("cust_mobile", mobile);
        customer.addProperty("cust_mobile1", "");
        customer.addProperty("cust_type", "1");
        customer.addProperty("cust_gracecoins", "0");
        customer.addProperty("cust_password", password);
        customer.addProperty("cust_areaid", "");
        customer.addProperty("cust_area", "");
        customer.addProperty("cust_address", "");
        customer.addProperty("cust_city", "");
        customer.addProperty("cust_state", "");
        customer.addProperty("cust_country", country);
        customer.addProperty("cust_pincode", "");
        customer.addProperty("cust_loginwith", "1");
        customer.addProperty("cust_img", "");
        shop.state.customers.put(id, customer);
        if (!country.equals("in")) {
            return member(shop, customer, r);
        }
        shop.state.unverified.add(id);
        JsonObject answer = ShopServer.ok();
        answer.addProperty("customer_id", id);
        answer.addProperty("otp", newOtp(shop, id));
        return answer;
    }

    /**
     * verifymobilenumber, two calls told apart by their parameters.
     * Verify (uniqueid, otp_code, mobile_number, token_id, device_id, mob_type): the customer of that mobile and OTP
     * is verified and signed in: customer{} and chooselocation{}, as login; error "2" for a wrong OTP.
     * Change mobile (uniqueid, customer_id, reg_mobile): the customer's mobile becomes reg_mobile and a new OTP is
     * made (otp); errors "1" unknown customer or no mobile, "2" mobile registered to another customer.
     */
    private static JsonObject verifyMobileNumber(ShopServer shop, Request r) {
        if (r.params.containsKey("reg_mobile")) {
            JsonObject customer = shop.state.customers.get(r.param("customer_id"));
            String mobile = r.param("reg_mobile").trim();
            if (customer == null || mobile.isEmpty()) {
                return ShopServer.failure("1");
            }
            JsonObject holder = find(shop, "cust_mobile", mobile);
            if (holder != null && holder != customer) {
                return ShopServer.failure("2");
            }
            customer.addProperty("cust_mobile", mobile);
            String id = customer.get("id").getAsString();
            JsonObject answer = ShopServer.ok();
            answer.addProperty("customer_id", id);
            answer.addProperty("otp", newOtp(shop, id));
            return answer;
        }
        JsonObject customer = find(shop, "cust_mobile", r.param("mobile_number").trim());
        if (customer == null || !r.param("otp_code").equals(shop.state.otps.get(customer.get("id").getAsString()))) {
            return ShopServer.failure("2");
        }
        String id = customer.get("id").getAsString();
        shop.state.otps.remove(id);
        shop.state.unverified.remove(id);
        return member(shop, customer, r);
    }

    /** resend (otpsend=sendotp, customer_id): a new OTP for the customer (customer_id, otp). Error "1" unknown customer. */
    private static JsonObject resend(ShopServer shop, Request r) {
        String id = r.param("customer_id");
        if (!shop.state.customers.containsKey(id)) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        answer.addProperty("customer_id", id);
        answer.addProperty("otp", newOtp(shop, id));
        return answer;
    }

    /** forgot (username = email or mobile): an OTP for the account, printed (customer_id). Error "2" no such account. */
    private static JsonObject forgot(ShopServer shop, Request r) {
        String username = r.param("username").trim();
        JsonObject customer = find(shop, username.contains("@") ? "cust_email" : "cust_mobile", username);
        if (username.isEmpty() || customer == null) {
            return ShopServer.failure("2");
        }
        String id = customer.get("id").getAsString();
        JsonObject answer = ShopServer.ok();
        answer.addProperty("customer_id", id);
        System.out.println("OTP for customer " + id + ": " + newOtp(shop, id));
        return answer;
    }

    /** forgot-verifymobilenumber (customer_id, otp_code): checks the OTP of forgot. Error "2" wrong OTP. */
    private static JsonObject forgotVerify(ShopServer shop, Request r) {
        return otpMatches(shop, r) ? ShopServer.ok() : ShopServer.failure("2");
    }

    /**
     * resetpassword (customer_id, otp_code, password): the account's new password, once the OTP of forgot is
     * checked again; the OTP is then used up. Errors: "2" wrong OTP, "3" password shorter than 8.
     */
    private static JsonObject resetPassword(ShopServer shop, Request r) {
        if (!otpMatches(shop, r)) {
            return ShopServer.failure("2");
        }
        if (r.param("password").length() < 8) {
            return ShopServer.failure("3");
        }
        shop.state.customers.get(r.param("customer_id")).addProperty("cust_password", r.param("password"));
        shop.state.otps.remove(r.param("customer_id"));
        return ShopServer.ok();
    }

    // ---------------------------------------------------------------------------------------------------------------

    /**
     * The answer of a signed-in member: customer{} and its location (the member's, else the device's, else empty).
     * The device's cart (uniqueid) joins the member's: its lines move over, adding to the quantity of a line the
     * member already has.
     */
    private static JsonObject member(ShopServer shop, JsonObject customer, Request r) {
        String deviceId = r.param("device_id");
        List<CartLine> guest = shop.state.carts.remove("u" + r.param("uniqueid"));
        List<CartLine> cart = shop.state.cart(customer.get("id").getAsString(), "");
        for (CartLine line : guest == null ? new ArrayList<CartLine>() : guest) {
            CartLine same = line.comboId.equals("0") ? CartRoutes.lineOfItem(cart, line.itemId)
                    : CartRoutes.lineOfCombo(cart, line.comboId);
            if (same == null) {
                cart.add(line);
            } else {
                same.qty += line.qty;
            }
        }
        JsonObject location = shop.state.locations.get("m" + customer.get("id").getAsString());
        if (location == null && !blank(deviceId)) {
            location = shop.state.locations.get("d" + deviceId);
        }
        if (location == null) {
            location = new JsonObject();
            location.addProperty("area", "");
            location.addProperty("pin", "");
            location.addProperty("branchid", "");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("customer", customer.deepCopy());
        answer.add("chooselocation", location.deepCopy());
        return answer;
    }

    /** The customer whose field (email or mobile) is the value, ignoring case; null when none. */
    private static JsonObject find(ShopServer shop, String field, String value) {
        for (JsonObject customer : shop.state.customers.values()) {
            if (customer.get(field).getAsString().equalsIgnoreCase(value)) {
                return customer;
            }
        }
        return null;
    }

    private static boolean otpMatches(ShopServer shop, Request r) {
        String otp = shop.state.otps.get(r.param("customer_id"));
        return otp != null && otp.equals(r.param("otp_code"));
    }

    /** A new 4-digit OTP for the customer, never the same as the one before it. */
    private static String newOtp(ShopServer shop, String customerId) {
        String last = shop.state.otps.get(customerId);
        String otp;
        do {
            otp = String.format(Locale.ROOT, "%04d", RANDOM.nextInt(10000));
        } while (otp.equals(last));
        shop.state.otps.put(customerId, otp);
        return otp;
    }

    /** The areas the shop knows: those a branch serves (catalogue areas) and those none does (areas_not_served). */
    private static List<JsonObject> knownAreas(ShopServer shop) {
        List<JsonObject> areas = new ArrayList<>();
        for (String key : new String[] {"areas", "areas_not_served"}) {
            for (JsonElement area : shop.catalogue.getAsJsonArray(key)) {
                areas.add(area.getAsJsonObject());
            }
        }
        return areas;
    }

    /** The branch delivering to a pincode: that of its area, or the branch at that pincode; null when none. */
    private static String branchOf(ShopServer shop, String pincode) {
        for (JsonElement area : shop.catalogue.getAsJsonArray("areas")) {
            if (area.getAsJsonObject().get("pincode").getAsString().equals(pincode)) {
                return area.getAsJsonObject().get("branchid").getAsString();
            }
        }
        for (JsonElement branch : shop.catalogue.getAsJsonArray("branches")) {
            if (branch.getAsJsonObject().get("brch_pincode").getAsString().equals(pincode)) {
                return branch.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    /** Not sent: empty, or the text "null" the app writes for a null value. */
    private static boolean blank(String value) {
        return value.trim().isEmpty() || value.equals("null");
    }
}
