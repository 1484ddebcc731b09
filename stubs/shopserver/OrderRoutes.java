// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The shop stand-in's order and profile-list paths (order, order-return, delivery-feedback-post,
 * multipleship, coupons, gracecoins, notification). Orders are those placeorder keeps in
 * ShopState.orders. An order moves on by its age in days on the stand-in's clock (ShopState.today(), which
 * -Dshop.clock.days moves): pending ("1") when placed, then confirmed ("2"), packed ("4"), shipped ("5") and delivered
 * ("6") after the days of catalogue.json rules order_confirm_days, order_pack_days, order_ship_days and
 * order_deliver_days; delivered_date is the day it got there. A delivered order can be returned up to rules
 * return_days after delivery (then "8", refund request, which no clock moves on) and rated once.
 */
final class OrderRoutes {

    /** Orders, reward-coin entries and notifications on one page; pages count from 1. */
    static final int PAGE_SIZE = 3;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** The statuses the clock moves through and the rules giving the days after placing when each begins. */
    private static final String[][] STEPS = {
            {"2", "order_confirm_days"}, {"4", "order_pack_days"}, {"5", "order_ship_days"}, {"6", "order_deliver_days"}};

    private OrderRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("order", r -> orders(shop, r));
        shop.route("order-return", r -> orderReturn(shop, r));
        shop.route("delivery-feedback-post", r -> feedback(shop, r));
        shop.route("multipleship", r -> shipments(shop, r));
        shop.route("coupons", r -> coupons(shop, r));
        shop.route("gracecoins", r -> coins(shop, r));
        shop.route("notification", r -> notifications(shop, r));
    }

    /** Brings the order's status (and delivered_date) up to the stand-in's today, unless a return has taken it over. */
    static void moveOn(ShopServer shop, JsonObject order) {
        String status = order.get("status").getAsString();
        if (!status.equals("1") && !status.equals("2") && !status.equals("4") && !status.equals("5")
                && !status.equals("6")) {
            return;
        }
        LocalDate posted = LocalDate.parse(order.get("posted_date").getAsString(), DAY);
        long age = ChronoUnit.DAYS.between(posted, ShopState.today());
        status = "1";
        for (String[] step : STEPS) {
            if (age >= days(shop, step[1])) {
                status = step[0];
            }
        }
        order.addProperty("status", status);
        order.addProperty("delivered_date",
                status.equals("6") ? posted.plusDays(days(shop, "order_deliver_days")).format(DAY) : "");
    }

    /** order (cus_id, page from 1): one page of the member's orders, newest first; success "0" past the last. */
    private static JsonObject orders(ShopServer shop, ShopServer.Request r) {
        List<JsonObject> page = page(orders(shop, r.param("cus_id")), r.param("page"));
        if (page.isEmpty()) {
            return ShopServer.failure("1");
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : page) {
            moveOn(shop, order);
            list.add(order);
        }
        JsonObject answer = ShopServer.ok();
        answer.add("orders", list);
        return answer;
    }

    /**
     * order-return (cus_id, id, reason): a delivered order within return_days of its delivery becomes a refund request
     * ("8"). error "1" no such order of the member, "2" not delivered or past the window, "3" no reason.
     */
    private static JsonObject orderReturn(ShopServer shop, ShopServer.Request r) {
        JsonObject order = ShopServer.byId(orders(shop, r.param("cus_id")), r.param("id"));
        if (order == null) {
            return ShopServer.failure("1");
        }
        moveOn(shop, order);
        if (!order.get("status").getAsString().equals("6") || ShopState.today().isAfter(
                LocalDate.parse(order.get("delivered_date").getAsString(), DAY).plusDays(days(shop, "return_days")))) {
            return ShopServer.failure("2");
        }
        if (r.param("reason").trim().length() < 3) {
            return ShopServer.failure("3");
        }
        order.addProperty("status", "8");
        order.addProperty("return_reason", r.param("reason"));
        return ShopServer.ok();
    }

    /**
     * delivery-feedback-post (rate 1-5, text, ord_no = the order's id, mem_id): the rating of a delivered order, once
     * (feedback_status "1" after). error "1" no such order, "2" not delivered or already rated, "3" no rate or text.
     */
    private static JsonObject feedback(ShopServer shop, ShopServer.Request r) {
        JsonObject order = ShopServer.byId(orders(shop, r.param("mem_id")), r.param("ord_no"));
        if (order == null) {
            return ShopServer.failure("1");
        }
        moveOn(shop, order);
        if (!order.get("status").getAsString().equals("6") || order.get("feedback_status").getAsString().equals("1")) {
            return ShopServer.failure("2");
        }
        int rate = CartRoutes.toInt(r.param("rate"));
        if (rate < 1 || rate > 5 || r.param("text").trim().length() < 3) {
            return ShopServer.failure("3");
        }
        order.addProperty("feedback_status", "1");
        order.addProperty("feedback_rate", String.valueOf(rate));
        order.addProperty("feedback_text", r.param("text"));
        return ShopServer.ok();
    }

    /**
     * multipleship (ord_id = the order's id, memid): order_det{id, ship_multiple, order_shipno, ship_json}; a shipped
     * or delivered order goes out in one shipment from its branch (ship_json[] of ship_no, ship_brch,
     * shipcarriertype, logistics_trackurl: the shop's own van has no tracking page), others have none (ship_json "").
     */
    private static JsonObject shipments(ShopServer shop, ShopServer.Request r) {
        JsonObject order = ShopServer.byId(orders(shop, r.param("memid")), r.param("ord_id"));
        if (order == null) {
            return ShopServer.failure("1");
        }
        moveOn(shop, order);
        String status = order.get("status").getAsString();
        boolean shipped = status.equals("5") || status.equals("6");
        String number = shipped ? "SH" + order.get("id").getAsString() : "";
        JsonObject details = new JsonObject();
        details.add("id", order.get("id"));
        details.addProperty("ship_multiple", "0");
        details.addProperty("order_shipno", number);
        if (shipped) {
            JsonObject shipment = new JsonObject();
            shipment.addProperty("ship_no", number);
            shipment.add("ship_brch", order.get("branch_name"));
            shipment.addProperty("shipcarriertype",
                    order.get("delivery_type").getAsString().equals("3") ? "Take away" : "Shop delivery van");
            shipment.addProperty("logistics_trackurl", "");
            JsonArray list = new JsonArray();
            list.add(shipment);
            details.add("ship_json", list);
        } else {
            details.addProperty("ship_json", "");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("order_det", details);
        return answer;
    }

    /** coupons (cus_id): the catalogue's coupons still valid and not yet used in the member's orders (not paged). */
    private static JsonObject coupons(ShopServer shop, ShopServer.Request r) {
        List<JsonObject> orders = orders(shop, r.param("cus_id"));
        JsonArray list = new JsonArray();
        for (JsonElement e : shop.catalogue.getAsJsonArray("coupons")) {
            JsonObject coupon = e.getAsJsonObject();
            String code = coupon.get("coupon_code").getAsString();
            boolean used = orders.stream().anyMatch(o -> o.get("coupon_code").getAsString().equalsIgnoreCase(code));
            if (!used && !LocalDate.parse(coupon.get("coupon_validity").getAsString(), DAY).isBefore(ShopState.today())) {
                list.add(coupon);
            }
        }
        if (list.size() == 0) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("coupons", list);
        return answer;
    }

    /**
     * gracecoins (mem_id, page_no from 1): the member's reward-coin entries, newest first: per order the coins earned
     * on its items (cu_type "1", credit) and those spent on it (cu_type "2", debit).
     */
    private static JsonObject coins(ShopServer shop, ShopServer.Request r) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject order : orders(shop, r.param("mem_id"))) {
            int earned = 0;
            for (JsonElement item : order.getAsJsonArray("order_list")) {
                earned += CartRoutes.toInt(item.getAsJsonObject().get("product_gcoins").getAsString());
            }
            int used = CartRoutes.toInt(order.get("grace_coins_used").getAsString());
            if (earned > 0) {
                entries.add(coinEntry(order, "1", "Earned " + earned + " coins on order "));
            }
            if (used > 0) {
                entries.add(coinEntry(order, "2", "Spent " + used + " coins on order "));
            }
        }
        List<JsonObject> page = page(entries, r.param("page_no"));
        if (page.isEmpty()) {
            return ShopServer.failure("1");
        }
        JsonArray list = new JsonArray();
        page.forEach(list::add);
        JsonObject answer = ShopServer.ok();
        answer.add("coins_details_list", list);
        return answer;
    }

    private static JsonObject coinEntry(JsonObject order, String type, String details) {
        JsonObject entry = new JsonObject();
        entry.add("cu_transactionid", order.get("order_id"));
        entry.addProperty("cu_type", type);
        entry.addProperty("cu_details", details + order.get("order_id").getAsString());
        entry.add("cu_posteddate", order.get("posted_date"));
        return entry;
    }

    /** notification (mem_id, page_no from 1): one notification per order the member placed, newest first. */
    private static JsonObject notifications(ShopServer shop, ShopServer.Request r) {
        List<JsonObject> page = page(orders(shop, r.param("mem_id")), r.param("page_no"));
        if (page.isEmpty()) {
            return ShopServer.failure("1");
        }
        JsonArray list = new JsonArray();
        for (JsonObject order : page) {
            JsonObject note = new JsonObject();
            note.addProperty("notify_type_id", "1");
            note.addProperty("notify_image", "");
            note.addProperty("notify_subject", "Order placed");
            note.addProperty("notify_message", "Your order <b>" + order.get("order_id").getAsString() + "</b> of ₹"
                    + order.get("total_amount").getAsString() + " has been placed.");
            note.add("notify_date", order.get("posted_date"));
            list.add(note);
        }
        JsonObject answer = ShopServer.ok();
        answer.add("notifications", list);
        return answer;
    }

    private static List<JsonObject> orders(ShopServer shop, String member) {
        return shop.state.orders.getOrDefault(member, new ArrayList<>());
    }

    /** The entries of page n (from 1); none for a page before the first or past the last. */
    private static <T> List<T> page(List<T> all, String n) {
        int from = (CartRoutes.toInt(n) - 1) * PAGE_SIZE;
        return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static long days(ShopServer shop, String rule) {
        return Long.parseLong(shop.catalogue.getAsJsonObject("rules").get(rule).getAsString());
    }
}
