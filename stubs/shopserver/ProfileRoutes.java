// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import shopserver.ShopServer.Request;

/**
 * The shop stand-in's profile form paths (profile, profile-post, changepassword, friend-post, trackorder, feedback-post,
 * contact-post). The profile is the customer{} of ShopState.customers (AccountRoutes), with cust_fb and
 * cust_wapp added when the member saves them; orders are those placeorder keeps in ShopState.orders; referrals and the
 * feedback and contact messages are kept in ShopState.referrals and ShopState.messages.
 */
final class ProfileRoutes {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private ProfileRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("profile", r -> profile(shop, r));
        shop.route("profile-post", r -> profilePost(shop, r));
        shop.route("changepassword", r -> changePassword(shop, r));
        shop.route("friend-post", r -> friendPost(shop, r));
        shop.route("trackorder", r -> trackOrder(shop, r));
        shop.route("feedback-post", r -> feedbackPost(shop, r));
        shop.route("contact-post", r -> contactPost(shop, r));
    }

    /**
     * profile (mem_id, uniqueid): profile_details{id, cust_name, cust_mobile, cust_mobile1, cust_email, cust_status,
     * cust_address, cust_area, cust_areaid, cust_pincode, cust_city, cust_state, cust_country, cust_gracecoins,
     * cust_fb, cust_wapp}.
     * Error "1" unknown member.
     */
    private static JsonObject profile(ShopServer shop, Request r) {
        JsonObject customer = shop.state.customers.get(r.param("mem_id"));
        if (customer == null) {
            return ShopServer.failure("1");
        }
        JsonObject details = ShopServer.pick(customer, "id", "cust_name", "cust_mobile", "cust_mobile1", "cust_email",
                "cust_address", "cust_area", "cust_areaid", "cust_pincode", "cust_city", "cust_state", "cust_country",
                "cust_gracecoins");
        details.addProperty("cust_status", shop.state.unverified.contains(r.param("mem_id")) ? "0" : "1");
        details.addProperty("cust_fb", text(customer, "cust_fb"));
        details.addProperty("cust_wapp", text(customer, "cust_wapp"));
        JsonObject answer = ShopServer.ok();
        answer.add("profile_details", details);
        return answer;
    }

    /**
     * profile-post (mem_id, person_name, person_mobile, person_mobile1, person_email, person_address, personal_pincode =
     * the form's "area/pincode" text or a pincode, personal_country, person_FacebookId, person_whatsapp, and the
     * personal fields the form sends empty): the member's profile; area, area id, city and state follow the pincode.
     * Errors: "1" unknown member or name, mobile or email missing; "2" the mobile or email is another customer's;
     * "3" a pincode the shop does not know.
     */
    private static JsonObject profilePost(ShopServer shop, Request r) {
        JsonObject customer = shop.state.customers.get(r.param("mem_id"));
        String name = r.param("person_name").trim();
        String mobile = r.param("person_mobile").trim();
        String email = r.param("person_email").trim();
        if (customer == null || name.isEmpty() || mobile.isEmpty() || email.isEmpty()) {
            return ShopServer.failure("1");
        }
        for (JsonObject other : shop.state.customers.values()) {
            if (other != customer && (other.get("cust_mobile").getAsString().equals(mobile)
                    || other.get("cust_email").getAsString().equalsIgnoreCase(email))) {
                return ShopServer.failure("2");
            }
        }
        String pincode = r.param("personal_pincode").trim();
        pincode = pincode.substring(pincode.lastIndexOf('/') + 1).trim();
        JsonObject area = area(shop, pincode);
        if (area == null) {
            return ShopServer.failure("3");
        }
        customer.addProperty("cust_name", name);
        customer.addProperty("cust_mobile", mobile);
        customer.addProperty("cust_mobile1", r.param("person_mobile1").trim());
        customer.addProperty("cust_email", email);
        customer.addProperty("cust_address", r.param("person_address").trim());
        customer.addProperty("cust_pincode", pincode);
        customer.addProperty("cust_area", area.get("area").getAsString());
        customer.addProperty("cust_areaid", area.get("id").getAsString());
        customer.addProperty("cust_city", area.get("city").getAsString());
        customer.addProperty("cust_state", area.get("state").getAsString());
        if (!r.param("personal_country").trim().isEmpty()) {
            customer.addProperty("cust_country", r.param("personal_country").trim());
        }
        customer.addProperty("cust_fb", r.param("person_FacebookId").trim());
        customer.addProperty("cust_wapp", r.param("person_whatsapp").trim());
        return ShopServer.ok();
    }

    /**
     * changepassword (mem_id, email, mobile, name, current_pass ("" for an account without a password), new_pass,
     * confirm_pass): the member's new password. Errors: "1" unknown member; "2" current password wrong; "3" the new
     * password is the current one; "4" confirm differs from new; "5" new password shorter than 8.
     */
    private static JsonObject changePassword(ShopServer shop, Request r) {
        JsonObject customer = shop.state.customers.get(r.param("mem_id"));
        if (customer == null) {
            return ShopServer.failure("1");
        }
        String current = customer.get("cust_password").getAsString();
        String newPass = r.param("new_pass");
        if (!current.isEmpty() && !current.equals(r.param("current_pass"))) {
            return ShopServer.failure("2");
        }
        if (newPass.equals(current)) {
            return ShopServer.failure("3");
        }
        if (!newPass.equals(r.param("confirm_pass"))) {
            return ShopServer.failure("4");
        }
        if (newPass.length() < 8) {
            return ShopServer.failure("5");
        }
        customer.addProperty("cust_password", newPass);
        return ShopServer.ok();
    }

    /**
     * friend-post (mem_id, mail, mobile, name): a friend the member refers. Errors, each with error_msg: "1" unknown
     * member or a field missing or wrong; "2" the friend is already a customer; "3" the friend was already referred.
     */
    private static JsonObject friendPost(ShopServer shop, Request r) {
        String member = r.param("mem_id");
        String mail = r.param("mail").trim();
        String mobile = r.param("mobile").trim();
        String name = r.param("name").trim();
        if (!shop.state.customers.containsKey(member) || name.isEmpty() || !EMAIL.matcher(mail).matches()
                || mobile.isEmpty()) {
            return refusal("1", "Enter your friend's name, email and mobile number.");
        }
        for (JsonObject customer : shop.state.customers.values()) {
            if (customer.get("cust_email").getAsString().equalsIgnoreCase(mail)
                    || customer.get("cust_mobile").getAsString().equals(mobile)) {
                return refusal("2", "Your friend is already a member.");
            }
        }
        for (List<JsonObject> referred : shop.state.referrals.values()) {
            for (JsonObject friend : referred) {
                if (friend.get("mail").getAsString().equalsIgnoreCase(mail)
                        || friend.get("mobile").getAsString().equals(mobile)) {
                    return refusal("3", "Your friend has already been referred.");
                }
            }
        }
        JsonObject friend = new JsonObject();
        friend.addProperty("name", name);
        friend.addProperty("mail", mail);
        friend.addProperty("mobile", mobile);
        shop.state.referrals.computeIfAbsent(member, k -> new ArrayList<>()).add(friend);
        return ShopServer.ok();
    }

    /**
     * trackorder (ord_id = the order number shown (order_id), type "2" with mem_id for a member, "1" for a guest):
     * order_det{order_showid, order_deliverytype, order_deliverydate, order_status}. A member finds his own orders, a
     * guest any. Error "1" no such order.
     */
    private static JsonObject trackOrder(ShopServer shop, Request r) {
        String number = r.param("ord_id").trim();
        List<List<JsonObject>> lists = new ArrayList<>();
        if (r.param("type").equals("2")) {
            lists.add(shop.state.orders.getOrDefault(r.param("mem_id"), new ArrayList<>()));
        } else {
            lists.addAll(shop.state.orders.values());
        }
        for (List<JsonObject> orders : lists) {
            for (JsonObject order : orders) {
                if (order.get("order_id").getAsString().equalsIgnoreCase(number)) {
                    OrderRoutes.moveOn(shop, order);
                    JsonObject details = new JsonObject();
                    details.add("order_showid", order.get("order_id"));
                    details.add("order_deliverytype", order.get("delivery_type"));
                    details.add("order_deliverydate", order.get("delivery_date"));
                    details.add("order_status", order.get("status"));
                    JsonObject answer = ShopServer.ok();
                    answer.add("order_det", details);
                    return answer;
                }
            }
        }
        return ShopServer.failure("1");
    }

    /** feedback-post (mail, name, message): a feedback message. Error "1" a field missing or the email wrong. */
    private static JsonObject feedbackPost(ShopServer shop, Request r) {
        if (r.param("name").trim().isEmpty() || !EMAIL.matcher(r.param("mail").trim()).matches()
                || r.param("message").trim().isEmpty()) {
            return ShopServer.failure("1");
        }
        shop.state.messages.add(message("feedback", r, "name", "mail", "message"));
        return ShopServer.ok();
    }

    /**
     * contact-post (mail, name, areaid, area, pincode, mobile, inquiry "1" general / "2" product / "3" complaint,
     * message): an inquiry. Error "1" a field missing, the email wrong or a pincode the shop does not know.
     */
    private static JsonObject contactPost(ShopServer shop, Request r) {
        if (r.param("name").trim().isEmpty() || !EMAIL.matcher(r.param("mail").trim()).matches()
                || r.param("mobile").trim().isEmpty() || r.param("message").trim().isEmpty()
                || area(shop, r.param("pincode").trim()) == null) {
            return ShopServer.failure("1");
        }
        shop.state.messages.add(message("contact", r, "name", "mail", "mobile", "areaid", "area", "pincode",
                "inquiry", "message"));
        return ShopServer.ok();
    }

    // ---------------------------------------------------------------------------------------------------------------

    /** The area of a pincode among the areas the shop knows (served or not); null when none. */
    private static JsonObject area(ShopServer shop, String pincode) {
        for (String key : new String[] {"areas", "areas_not_served"}) {
            for (JsonElement area : shop.catalogue.getAsJsonArray(key)) {
                if (area.getAsJsonObject().get("pincode").getAsString().equals(pincode)) {
                    return area.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject message(String kind, Request r, String... fields) {
        JsonObject message = new JsonObject();
        message.addProperty("kind", kind);
        for (String field : fields) {
            message.addProperty(field, r.param(field).trim());
        }
        return message;
    }

    private static JsonObject refusal(String error, String message) {
        JsonObject answer = ShopServer.failure(error);
        answer.addProperty("error_msg", message);
        return answer;
    }

    private static String text(JsonObject customer, String key) {
        return customer.has(key) ? customer.get(key).getAsString() : "";
    }
}
