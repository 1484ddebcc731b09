// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shop stand-in's checkout paths (cout/timeslot, shipping, shipping-post, address-delete, defaultaddress,
 * delivery-price, chkcoupon, getCODamount, placeorder): time slots and charges from catalogue.json "timeslot" and
 * "rules", coupons from "coupons", the member's addresses and orders in ShopState, the cart's totals from
 * CartRoutes.
 */
final class CheckoutRoutes {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    private CheckoutRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("cout/timeslot", r -> shop.catalogue.getAsJsonObject("timeslot").deepCopy());
        shop.route("shipping", r -> shipping(shop, r));
        shop.route("shipping-post", r -> shippingPost(shop, r));
        shop.route("address-delete", r -> addressDelete(shop, r));
        shop.route("defaultaddress", r -> defaultAddress(shop, r));
        shop.route("delivery-price", r -> deliveryPrice(shop, r));
        shop.route("chkcoupon", r -> chkCoupon(shop, r));
        shop.route("getCODamount", r -> codAmount(shop, r));
        shop.route("placeorder", r -> placeOrder(shop, r));
    }

    /** shipping (mem_id): the member's addresses, the default first; success "0" when there are none. */
    private static JsonObject shipping(ShopServer shop, ShopServer.Request r) {
        List<JsonObject> list = addresses(shop, r.param("mem_id"));
        if (list.isEmpty()) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        JsonArray details = new JsonArray();
        list.forEach(details::add);
        answer.add("shipping_details", details);
        return answer;
    }

    /**
     * shipping-post (POST mem_id, ship_Name, ship_Street, ship_Landmark, ship_Phoneno, ship_pincode, ship_Country,
     * action Add / Editship, edit_id): error "1" without a member, "2" an add missing a field, "3" an edit of an
     * address the member has not. Area, city and state come from the catalogue area of that pincode. The first
     * address is the default.
     */
    private static JsonObject shippingPost(ShopServer shop, ShopServer.Request r) {
        String member = r.param("mem_id");
        if (CartRoutes.blank(member)) {
            return ShopServer.failure("1");
        }
        List<JsonObject> list = shop.state.addresses.computeIfAbsent(member, k -> new ArrayList<>());
        JsonObject address;
        if (r.param("action").equals("Editship")) {
            address = ShopServer.byId(list, r.param("edit_id"));
            if (address == null) {
                return ShopServer.failure("3");
            }
        } else {
            for (String field : new String[] {"ship_Name", "ship_Street", "ship_Phoneno", "ship_pincode"}) {
                if (r.param(field).isEmpty()) {
                    return ShopServer.failure("2");
                }
            }
            address = new JsonObject();
            address.addProperty("id", shop.state.nextId());
            address.addProperty("ship_custid", member);
            address.addProperty("ship_default_add", list.isEmpty() ? "1" : "2");
            address.addProperty("ship_add_status", "1");
            list.add(address);
        }
        JsonObject area = area(shop, r.param("ship_pincode"));
        address.addProperty("ship_name", r.param("ship_Name"));
        address.addProperty("ship_mobile", r.param("ship_Phoneno"));
        address.addProperty("ship_address", r.param("ship_Street"));
        address.addProperty("ship_landmark", r.param("ship_Landmark"));
        address.addProperty("ship_pincode", r.param("ship_pincode"));
        address.addProperty("ship_areaid", area == null ? "" : area.get("id").getAsString());
        address.addProperty("ship_area", area == null ? "" : area.get("area").getAsString());
        address.addProperty("ship_city", area == null ? "" : area.get("city").getAsString());
        address.addProperty("ship_state", area == null ? "" : area.get("state").getAsString());
        address.addProperty("ship_country", r.param("ship_Country"));
        return ShopServer.ok();
    }

    /** address-delete (deleteid, mem_id): removes the address; the next one becomes the default if it was. */
    private static JsonObject addressDelete(ShopServer shop, ShopServer.Request r) {
        List<JsonObject> list = addresses(shop, r.param("mem_id"));
        JsonObject address = ShopServer.byId(list, r.param("deleteid"));
        if (address == null) {
            return ShopServer.failure("1");
        }
        list.remove(address);
        if (address.get("ship_default_add").getAsString().equals("1") && !list.isEmpty()) {
            list.get(0).addProperty("ship_default_add", "1");
        }
        return ShopServer.ok();
    }

    /** defaultaddress (id, type=profile, mem_id): makes the address the default and lists it first. */
    private static JsonObject defaultAddress(ShopServer shop, ShopServer.Request r) {
        List<JsonObject> list = addresses(shop, r.param("mem_id"));
        JsonObject address = ShopServer.byId(list, r.param("id"));
        if (address == null) {
            return ShopServer.failure("1");
        }
        list.forEach(a -> a.addProperty("ship_default_add", "2"));
        address.addProperty("ship_default_add", "1");
        list.remove(address);
        list.add(0, address);
        return ShopServer.ok();
    }

    /**
     * delivery-price (mem_id, deli_option, ship_type, cart_amnt, ship_pin, length, width, height, weight): on every
     * answer the rupee value of one coin and the member's coins; the charge of standard or express delivery
     * (take-away: none); error "1" for a pincode no branch serves.
     */
    private static JsonObject deliveryPrice(ShopServer shop, ShopServer.Request r) {
        boolean takeAway = r.param("deli_option").equals("2");
        JsonObject answer = !takeAway && area(shop, r.param("ship_pin")) == null
                ? ShopServer.failure("1") : ShopServer.ok();
        answer.addProperty("gracecoins", rule(shop, "coin_value"));
        answer.addProperty("cus_gracecoins", coins(shop, r.param("mem_id")));
        answer.addProperty("delivery_price", takeAway ? "0.00" : deliveryCharge(shop, r.param("ship_type")));
        return answer;
    }

    /**
     * chkcoupon (mem_id, coupon_code, chkout_amt): coupon_price is the rupee discount with an empty coupon_msg, or
     * "NA" (unknown or expired), "LAO" (amount below the coupon's minimum) or "ACU" (used in an earlier order) with
     * the reason in coupon_msg.
     */
    private static JsonObject chkCoupon(ShopServer shop, ShopServer.Request r) {
        String[] check = coupon(shop, r.param("mem_id"), r.param("coupon_code"), amount(r.param("chkout_amt")));
        JsonObject answer = new JsonObject();
        answer.addProperty("coupon_price", check[0]);
        answer.addProperty("coupon_msg", check[1]);
        return answer;
    }

    /** {discount or refusal code, message} of a coupon for a member's checkout amount (see chkCoupon). */
    private static String[] coupon(ShopServer shop, String member, String code, double amount) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("coupon_code").getAsString().equalsIgnoreCase(code)) {
                continue;
            }
            if (LocalDate.parse(c.get("coupon_validity").getAsString(), DAY).isBefore(LocalDate.now())) {
                return new String[] {"NA", "This coupon has expired."};
            }
            double over = amount(c.get("coupon_ovr_amnt").getAsString());
            if (amount < over) {
                return new String[] {"LAO", String.format(Locale.ROOT, "This coupon needs an order of ₹%.2f or more.", over)};
            }
            for (JsonObject order : shop.state.orders.getOrDefault(member, new ArrayList<>())) {
                if (order.get("coupon_code").getAsString().equalsIgnoreCase(code)) {
                    return new String[] {"ACU", "You have already used this coupon."};
                }
            }
            double value = amount(c.get("coupon_vl").getAsString());
            if (c.get("coupon_vl_type").getAsString().equals("1")) {
                value = Math.min(amount * value / 100, amount(c.get("coupon_threshold").getAsString()));
            }
            return new String[] {CartRoutes.money(value), ""};
        }
        return new String[] {"NA", "Invalid coupon code."};
    }

    /**
     * getCODamount (mem_id, weight, chkout_amt, type): the cash-on-delivery charge up to cod_static_amount and the
     * shipping of a delivered order (none for take-away, which sends no weight).
     */
    private static JsonObject codAmount(ShopServer shop, ShopServer.Request r) {
        String staticAmount = rule(shop, "cod_static_amount");
        boolean delivered = !CartRoutes.blank(r.param("weight"));
        JsonObject answer = ShopServer.ok();
        answer.addProperty("cod_static_amount", staticAmount);
        answer.addProperty("cod_amount", codCharge(shop, amount(r.param("chkout_amt"))));
        answer.addProperty("cod_shipping", delivered ? rule(shop, "delivery_charge") : "0.00");
        answer.addProperty("additional_amount", "0.00");
        return answer;
    }

    /**
     * placeorder (cus_id, coupon_code, gr_coin (rupees), dlopt, shty, shipid, slot, date, action, pay_mode): the
     * order of the member's cart at the cart's totals. Cash on delivery (pay_mode "1") records it (status "1",
     * pending), takes the coins used, adds those earned and empties the cart; online (pay_mode "2") hands back the
     * gateway's keys and records nothing until the gateway reports a payment. error "1" with error_msg for an
     * empty cart, a missing address ("": the app's own text) or a refused coupon.
     */
    private static JsonObject placeOrder(ShopServer shop, ShopServer.Request r) {
        String member = r.param("cus_id");
        List<ShopState.CartLine> cart = CartRoutes.blank(member) ? new ArrayList<>() : shop.state.cart(member, "");
        String custType = CartRoutes.custType(shop, member);
        JsonObject totals = CartRoutes.cartTotals(shop, cart, custType).getAsJsonArray("cart_total").get(0)
                .getAsJsonObject();
        double total = amount(totals.get("totalprice").getAsString());
        boolean delivery = r.param("dlopt").equals("1");
        JsonObject address = ShopServer.byId(addresses(shop, member), r.param("shipid"));
        String[] coupon = r.param("coupon_code").isEmpty() ? new String[] {"0.00", ""}
                : coupon(shop, member, r.param("coupon_code"), total);
        String refusal = cart.isEmpty() ? "Your cart is empty."
                : delivery && address == null ? "" : coupon[1].isEmpty() ? null : coupon[1];
        if (refusal != null) {
            JsonObject answer = ShopServer.failure("1");
            answer.addProperty("error_msg", refusal);
            return answer;
        }

        JsonArray items = new JsonArray();
        int earned = 0;
        for (ShopState.CartLine line : cart) {
            JsonObject item = orderItem(shop, line, custType);
            earned += Integer.parseInt(item.get("product_gcoins").getAsString());
            items.add(item);
        }
        double coinValue = amount(rule(shop, "coin_value"));
        double coinsAmount = amount(r.param("gr_coin"));
        int coinsUsed = coinValue > 0 ? (int) Math.round(coinsAmount / coinValue) : 0;
        String charge = delivery ? deliveryCharge(shop, r.param("shty")) : "0.00";
        JsonObject branch = branch(shop, delivery ? address.get("ship_pincode").getAsString() : "",
                shop.state.locations.get("m" + member));
        String id = shop.state.nextId();
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_id", "GR" + id);
        order.addProperty("delivery_type", !delivery ? "3" : r.param("shty").equals("2") ? "2" : "1");
        order.addProperty("delivery_date", r.param("date").isEmpty() ? ShopState.today().format(DAY) : r.param("date"));
        order.addProperty("delivered_date", "");
        order.addProperty("status", "1");
        // What PlaceOrder asks: the payable rounded to whole rupees (50 paise up), the shipping and, paid on
        // delivery, the cash-on-delivery charge of the cart's subtotal.
        String cod = r.param("pay_mode").equals("1") ? codCharge(shop, amount(totals.get("subtotal").getAsString())) : "0";
        order.addProperty("total_amount", CartRoutes.money(Math.round(total - amount(coupon[0]) - coinsAmount)
                + amount(charge) + amount(cod)));
        order.addProperty("branch_name", branch.get("brch_name").getAsString());
        order.addProperty("branch_address", branch.get("brch_address").getAsString() + ", "
                + branch.get("brch_city").getAsString() + " - " + branch.get("brch_pincode").getAsString());
        order.addProperty("posted_date", ShopState.today().format(DAY));
        order.add("ship_addr", delivery ? ShopServer.pick(address, "ship_address", "ship_area", "ship_city",
                "ship_landmark", "ship_mobile", "ship_name", "ship_pincode", "ship_state") : new JsonObject());
        order.addProperty("sub_total", totals.get("subtotal").getAsString());
        order.addProperty("over_amnt_disc", totals.get("discount_price").getAsString());
        order.addProperty("grace_coins_used", String.valueOf(coinsUsed));
        order.addProperty("grace_coins_value", CartRoutes.money(coinsAmount));
        order.addProperty("coupon_code", r.param("coupon_code"));
        order.addProperty("coupon_code_val", coupon[0]);
        order.addProperty("delivery_charge", charge);
        order.addProperty("cart_tax", "0.00");
        order.add("order_list", items);
        order.addProperty("feedback_status", "0");

        JsonObject answer = ShopServer.ok();
        answer.addProperty("error_msg", "");
        answer.addProperty("order_id", "GR" + id);
        if (r.param("pay_mode").equals("2")) {
            JsonObject kotak = new JsonObject();
            kotak.addProperty("merchant_id", "STANDIN");
            kotak.addProperty("access_code", "STANDIN-ACCESS");
            kotak.addProperty("working_key", "STANDIN-KEY");
            answer.add("kotak", kotak);
            return answer;
        }
        shop.state.orders.computeIfAbsent(member, k -> new ArrayList<>()).add(0, order);
        cart.clear();
        JsonObject customer = shop.state.customers.get(member);
        if (customer != null) {
            int coins = Integer.parseInt(coins(shop, member)) - coinsUsed + earned;
            customer.addProperty("cust_gracecoins", String.valueOf(Math.max(coins, 0)));
        }
        return answer;
    }

    /** One order_list[] item of a cart line: a combo at its price, or a product item at the customer's price. */
    private static JsonObject orderItem(ShopServer shop, ShopState.CartLine line, String custType) {
        JsonObject item = new JsonObject();
        double price;
        double oldPrice;
        int coins = 0;
        JsonObject offer = null;
        if (!line.comboId.equals("0")) {
            JsonObject combo = CartRoutes.combo(shop, line.comboId);
            item.addProperty("product_name", combo.get("name").getAsString());
            item.addProperty("product_image", combo.get("image").getAsString());
            price = amount(combo.get("price").getAsString());
            oldPrice = amount(combo.get("old_price").getAsString());
        } else {
            JsonObject product = CartRoutes.productOfItem(shop, line.itemId);
            JsonObject it = CartRoutes.item(shop, line.itemId);
            item.addProperty("product_name", product.get("name").getAsString() + " " + it.get("spec").getAsString()
                    + " " + it.get("unit").getAsString());
            item.addProperty("product_image", product.get("image").getAsString());
            price = CartRoutes.unitPrice(it, custType);
            oldPrice = amount(it.get("old_price").getAsString());
            coins = Integer.parseInt(it.get("coins").getAsString());
            offer = CartRoutes.firstOffer(shop, line.itemId, "");
        }
        item.addProperty("product_offer_type", offer == null ? "0" : offer.get("type").getAsString());
        item.addProperty("product_offer_percentage",
                offer == null ? "0.00" : CartRoutes.money(amount(offer.get("percentage").getAsString())));
        item.addProperty("product_price", CartRoutes.money(price));
        item.addProperty("product_qty", String.valueOf(line.qty));
        item.addProperty("product_savings", CartRoutes.money((oldPrice - price) * line.qty));
        item.addProperty("product_tax", "0.00");
        item.addProperty("product_totprice", CartRoutes.money(price * line.qty));
        item.addProperty("product_gcoins", String.valueOf(coins * line.qty));
        return item;
    }

    private static List<JsonObject> addresses(ShopServer shop, String member) {
        return shop.state.addresses.getOrDefault(member, new ArrayList<>());
    }

    /** The catalogue area of a pincode, or null when no branch serves it. */
    private static JsonObject area(ShopServer shop, String pincode) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("areas")) {
            if (e.getAsJsonObject().get("pincode").getAsString().equals(pincode)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The branch serving a delivery pincode; for take-away ("" pincode) the branch of the member's chosen location;
     * the first branch when neither is known.
     */
    private static JsonObject branch(ShopServer shop, String pincode, JsonObject location) {
        JsonObject area = area(shop, pincode);
        String id = area != null ? area.get("branchid").getAsString()
                : location != null && location.has("branchid") ? location.get("branchid").getAsString() : "";
        JsonArray branches = shop.catalogue.getAsJsonArray("branches");
        for (JsonElement e : branches) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return branches.get(0).getAsJsonObject();
    }

    /** The cash-on-delivery charge of a checkout amount: none above cod_static_amount. */
    private static String codCharge(ShopServer shop, double amount) {
        return amount > amount(rule(shop, "cod_static_amount")) ? "0.00" : rule(shop, "cod_amount");
    }

    private static String deliveryCharge(ShopServer shop, String shipType) {
        return rule(shop, shipType.equals("2") ? "express_charge" : "delivery_charge");
    }

    private static String rule(ShopServer shop, String name) {
        return shop.catalogue.getAsJsonObject("rules").get(name).getAsString();
    }

    /** The member's reward coins ("0" for a member the shop does not know). */
    private static String coins(ShopServer shop, String member) {
        JsonObject customer = shop.state.customers.get(member);
        return customer == null || !customer.has("cust_gracecoins") ? "0" : customer.get("cust_gracecoins").getAsString();
    }

    /** A rupee amount as the app sends it ("1,250.00" allowed); 0 when it is not a number. */
    private static double amount(String text) {
        try {
            return Double.parseDouble(text.replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
