// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shopserver.ShopServer.Request;
import shopserver.ShopState.CartLine;

/**
 * The shop stand-in's cart paths: commoncounts, addtocart, and view-cart (type 1 removes a line,
 * type 2 sets its quantity, no type gives the cart totals). A cart belongs to a member (member id sent) or else to
 * the device's unique id. The helpers here (cart lists, unit prices, totals) are shared with the other routes.
 */
final class CartRoutes {

    private CartRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("commoncounts", r -> commonCounts(shop, r));
        shop.route("addtocart", r -> addToCart(shop, r));
        shop.route("view-cart", r -> withCartList(shop, r, viewCart(shop, r)));
    }

    /**
     * commoncounts (uniquid, mem_id, brch_id): monthly_cnt, cart_cnt and the cart lists. success and error are not
     * read by the app; they are sent all the same.
     */
    private static JsonObject commonCounts(ShopServer shop, Request r) {
        String memberId = r.param("mem_id");
        JsonObject answer = ShopServer.ok();
        List<ShopState.MonthlyEntry> monthly = shop.state.monthly.get(memberId);
        answer.addProperty("monthly_cnt", String.valueOf(monthly == null ? 0 : monthly.size()));
        addCartLists(answer, "cart_cnt", shop.state.cart(memberId, r.param("uniquid")));
        return answer;
    }

    /**
     * addtocart (uniquid, memberid, pid, itemid, cmbid, qty[, branchid]): adds qty (an increment) to the line of the
     * item, or of the combo when cmbid is not "0". Errors: "1" no owner, "2" a quantity that is not a whole number
     * above 0, "5" invalid product, "6" invalid combo, "7" neither a product nor a combo.
     */
    private static JsonObject addToCart(ShopServer shop, Request r) {
        String uniqueId = r.param("uniquid");
        String memberId = r.param("memberid");
        if (blank(uniqueId) && blank(memberId)) {
            return ShopServer.failure("1");
        }
        int qty = toInt(r.param("qty"));
        if (qty < 1) {
            return ShopServer.failure("2");
        }
        String comboId = r.param("cmbid");
        String itemId = r.param("itemid");
        String productId = r.param("pid");
        boolean combo = !comboId.isEmpty() && !comboId.equals("0");
        if (!combo && (itemId.isEmpty() || itemId.equals("0"))) {
            return ShopServer.failure("7");
        }
        if (combo && combo(shop, comboId) == null) {
            return ShopServer.failure("6");
        }
        if (!combo) {
            JsonObject product = productOfItem(shop, itemId);
            if (product == null || !product.get("id").getAsString().equals(productId)) {
                return ShopServer.failure("5");
            }
        }
        List<CartLine> cart = shop.state.cart(memberId, uniqueId);
        CartLine line = combo ? lineOfCombo(cart, comboId) : lineOfItem(cart, itemId);
        if (line == null) {
            line = combo ? new CartLine(shop.state.nextId(), "0", "0", comboId, 0)
                    : new CartLine(shop.state.nextId(), productId, itemId, "0", 0);
            cart.add(line);
        }
        line.qty += qty;
        JsonObject answer = ShopServer.ok();
        addCartLists(answer, "cartcount", cart);
        return answer;
    }

    /**
     * view-cart (cus_id, unique_id[, brch_id]): with type=1 (remove_type=RemoveSelected, cart_id) it removes the
     * line; with type=2 (cart_qty, cart_id) it sets the line's quantity (0 removes it); with no type it answers the
     * cart totals (delivery_ovr_amnt, cart_total[], cart_logistics). An unknown cart id gives error "1", a quantity
     * that is not a whole number error "2".
     */
    private static JsonObject viewCart(ShopServer shop, Request r) {
        String memberId = r.param("cus_id");
        List<CartLine> cart = shop.state.cart(memberId, r.param("unique_id"));
        String type = r.param("type");
        if (type.isEmpty()) {
            return cartTotals(shop, cart, custType(shop, memberId));
        }
        CartLine line = null;
        for (CartLine l : cart) {
            if (l.id.equals(r.param("cart_id"))) {
                line = l;
            }
        }
        if (line == null || !(type.equals("1") || type.equals("2"))) {
            return ShopServer.failure("1");
        }
        if (type.equals("1")) {
            cart.remove(line);
        } else {
            int qty = toInt(r.param("cart_qty"));
            if (qty < 0) {
                return ShopServer.failure("2");
            }
            if (qty == 0) {
                cart.remove(line);
            } else {
                line.qty = qty;
            }
        }
        return ShopServer.ok();
    }

    /**
     * view-cart with no type as ViewCart lists it: cart_list[] added to the totals answer, one entry per main
     * category (combos under "Combo Offers") with cat_name, cat_count (lines), cat_tot_amnt and its lines in
     * cart_items[] under the keys ViewCartAdapter reads. A line's discount is the one cartTotals counts.
     * cart_stock_type: "2" out of stock, "1" less stock than the line needs, else "" (a combo: one per item).
     */
    private static JsonObject withCartList(ShopServer shop, Request r, JsonObject answer) {
        if (!r.param("type").isEmpty() || !answer.has("cart_total")) {
            return answer;
        }
        String custType = custType(shop, r.param("cus_id"));
        String uploads = shop.catalogue.getAsJsonObject("commonimages").get("graceuploadpath").getAsString();
        Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
        for (CartLine line : shop.state.cart(r.param("cus_id"), r.param("unique_id"))) {
            JsonObject row = new JsonObject();
            String category = "Combo Offers";
            row.addProperty("cart_id", line.id);
            row.addProperty("cart_pro_qty", String.valueOf(line.qty));
            row.addProperty("cart_pro_prtax", "0");
            row.addProperty("cart_pro_taxamnt", "0.00");
            if (!line.comboId.equals("0")) {
                JsonObject combo = combo(shop, line.comboId);
                List<String> stockTypes = new ArrayList<>();
                for (JsonElement part : combo.getAsJsonArray("items")) {
                    int stock = toInt(item(shop, part.getAsJsonObject().get("item").getAsString()).get("stock").getAsString());
                    int needed = toInt(part.getAsJsonObject().get("qty").getAsString()) * line.qty;
                    stockTypes.add(stock == 0 ? "2" : stock < needed ? "1" : "");
                }
                double price = Double.parseDouble(combo.get("price").getAsString());
                double old = Double.parseDouble(combo.get("old_price").getAsString());
                row.addProperty("id", line.comboId);
                row.addProperty("cart_pro_item", "0");
                row.addProperty("cart_pro_name", "Combo Pack");
                row.addProperty("cart_stock_type", String.join(",", stockTypes));
                row.addProperty("cart_stock", combo.get("max_qty").getAsString());
                row.addProperty("cart_pro_slug", combo.get("slug").getAsString());
                row.addProperty("cart_pro_img", uploads + combo.get("image").getAsString());
                row.addProperty("cart_pro_brand", combo.get("name").getAsString());
                row.addProperty("cart_pro_price", money(price));
                row.addProperty("disc_offer", "");
                row.addProperty("disc_offer_text", "");
                row.addProperty("bogo_offer", "0");
                row.addProperty("free_offer", "0");
                row.addProperty("cart_pro_savings", money((old - price) * line.qty));
                row.addProperty("cart_pro_subtotal", money(price * line.qty));
                row.addProperty("cart_pro_coins", "0");
                row.addProperty("combo_products", "Combo Products");
                row.addProperty("cart_pro_wholesaler_qty", "1");
                row.addProperty("cart_pro_stock", combo.get("max_qty").getAsString());
            } else {
                JsonObject product = productOfItem(shop, line.itemId);
                JsonObject item = item(shop, line.itemId);
                for (JsonElement c : shop.catalogue.getAsJsonArray("categories")) {
                    for (JsonElement sub : c.getAsJsonObject().getAsJsonArray("sub")) {
                        if (sub.getAsJsonObject().get("id").getAsString().equals(product.get("category").getAsString())) {
                            category = c.getAsJsonObject().get("name").getAsString();
                        }
                    }
                }
                double unit = unitPrice(item, custType);
                double discount = 0;
                JsonObject offer = firstOffer(shop, line.itemId, "1");
                String discOffer = "";
                if (offer != null) {
                    int min = toInt(offer.get("min_qty").getAsString());
                    int max = toInt(offer.get("max_qty").getAsString());
                    discOffer = "2";
                    if (line.qty >= min) {
                        int counted = max > 0 ? Math.min(line.qty, max) : line.qty;
                        discount = unit * counted * Double.parseDouble(offer.get("percentage").getAsString()) / 100;
                        discOffer = "1";
                    }
                }
                int stock = toInt(item.get("stock").getAsString());
                row.addProperty("id", product.get("id").getAsString());
                row.addProperty("cart_pro_item", line.itemId);
                row.addProperty("cart_pro_name", product.get("name").getAsString() + " " + item.get("spec").getAsString()
                        + " " + item.get("unit").getAsString());
                row.addProperty("cart_stock_type", stock == 0 ? "2" : stock < line.qty ? "1" : "");
                row.addProperty("cart_stock", String.valueOf(stock));
                row.addProperty("cart_pro_slug", product.get("slug").getAsString());
                row.addProperty("cart_pro_img", uploads + product.get("image").getAsString());
                row.addProperty("cart_pro_brand", MonthlyRoutes.brandName(shop, product.get("brand").getAsString()));
                row.addProperty("cart_pro_price", money(unit));
                row.addProperty("disc_offer", discOffer);
                row.addProperty("disc_offer_text", offer == null ? "" : offer.get("percentage").getAsString() + "% Off");
                row.addProperty("bogo_offer", firstOffer(shop, line.itemId, "2") == null ? "0" : "1");
                row.addProperty("free_offer", firstOffer(shop, line.itemId, "3") == null ? "0" : "1");
                row.addProperty("cart_pro_savings", money(discount));
                row.addProperty("cart_pro_subtotal", money(unit * line.qty - discount));
                row.addProperty("cart_pro_coins", String.valueOf(toInt(item.get("coins").getAsString()) * line.qty));
                row.addProperty("combo_products", "");
                row.addProperty("cart_pro_wholesaler_qty", item.get("wholesaler_qty").getAsString());
                row.addProperty("cart_pro_stock", String.valueOf(stock));
            }
            byCategory.computeIfAbsent(category, k -> new ArrayList<>()).add(row);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> e : byCategory.entrySet()) {
            JsonObject cat = new JsonObject();
            JsonArray items = new JsonArray();
            double total = 0;
            for (JsonObject row : e.getValue()) {
                items.add(row);
                total += Double.parseDouble(row.get("cart_pro_subtotal").getAsString());
            }
            cat.addProperty("cat_name", e.getKey());
            cat.addProperty("cat_count", String.valueOf(items.size()));
            cat.addProperty("cat_tot_amnt", money(total));
            cat.add("cart_items", items);
            list.add(cat);
        }
        answer.add("cart_list", list);
        return answer;
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Shared helpers

    /**
     * Adds the count (under countKey: "cart_cnt" or "cartcount") and the seven comma lists, aligned over every cart
     * line: a product line carries "0" in the combo lists and a combo line "0" in the product lists, so
     * both ComboOffer's pairing (cart_ids with cart_combo_item_ids) and the product screens' work. Empty cart: "".
     */
    static void addCartLists(JsonObject answer, String countKey, List<CartLine> cart) {
        List<String> ids = new ArrayList<>();
        List<String> productIds = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        List<String> qtys = new ArrayList<>();
        List<String> comboItemIds = new ArrayList<>();
        List<String> comboQtys = new ArrayList<>();
        for (CartLine line : cart) {
            boolean combo = !line.comboId.equals("0");
            ids.add(line.id);
            productIds.add(line.productId);
            itemIds.add(line.itemId);
            qtys.add(combo ? "0" : String.valueOf(line.qty));
            comboItemIds.add(line.comboId);
            comboQtys.add(combo ? String.valueOf(line.qty) : "0");
        }
        answer.addProperty(countKey, String.valueOf(cart.size()));
        answer.addProperty("cart_ids", String.join(",", ids));
        answer.addProperty("cart_product_ids", String.join(",", productIds));
        answer.addProperty("cart_item_ids", String.join(",", itemIds));
        answer.addProperty("cart_item_qty", String.join(",", qtys));
        answer.addProperty("cart_combo_ids", String.join(",", ids));
        answer.addProperty("cart_combo_item_ids", String.join(",", comboItemIds));
        answer.addProperty("cart_combo_item_qty", String.join(",", comboQtys));
    }

    /** The cart line of an item, or null. */
    static CartLine lineOfItem(List<CartLine> cart, String itemId) {
        for (CartLine line : cart) {
            if (line.comboId.equals("0") && line.itemId.equals(itemId)) {
                return line;
            }
        }
        return null;
    }

    /** The cart line of a combo, or null. */
    static CartLine lineOfCombo(List<CartLine> cart, String comboId) {
        for (CartLine line : cart) {
            if (line.comboId.equals(comboId)) {
                return line;
            }
        }
        return null;
    }

    /** The member's cust_type ("2" = wholesale); "" for guests and members the stand-in does not know. */
    static String custType(ShopServer shop, String memberId) {
        JsonObject customer = shop.state.customers.get(memberId);
        return customer == null || !customer.has("cust_type") ? "" : customer.get("cust_type").getAsString();
    }

    /** An item's unit price as the app shows it: "price" for wholesale customers, else "old_price". */
    static double unitPrice(JsonObject item, String custType) {
        return Double.parseDouble(item.get(custType.equals("2") ? "price" : "old_price").getAsString());
    }

    /**
     * The cart totals: subtotal at the customer's unit prices (combos at their price),
     * the percentage offers (type "1") as discount_price for the quantity inside their min..max window ("0" =
     * unset), totalprice = subtotal - discount, and the weight in kg. cart_total always has one entry.
     */
    static JsonObject cartTotals(ShopServer shop, List<CartLine> cart, String custType) {
        double subtotal = 0;
        double discount = 0;
        double weight = 0;
        for (CartLine line : cart) {
            if (!line.comboId.equals("0")) {
                JsonObject combo = combo(shop, line.comboId);
                subtotal += Double.parseDouble(combo.get("price").getAsString()) * line.qty;
                for (JsonElement part : combo.getAsJsonArray("items")) {
                    JsonObject item = item(shop, part.getAsJsonObject().get("item").getAsString());
                    weight += kilos(item) * toInt(part.getAsJsonObject().get("qty").getAsString()) * line.qty;
                }
                continue;
            }
            JsonObject item = item(shop, line.itemId);
            double unit = unitPrice(item, custType);
            subtotal += unit * line.qty;
            weight += kilos(item) * line.qty;
            JsonObject offer = firstOffer(shop, line.itemId, "1");
            if (offer != null) {
                int min = toInt(offer.get("min_qty").getAsString());
                int max = toInt(offer.get("max_qty").getAsString());
                if (line.qty >= min) {
                    int counted = max > 0 ? Math.min(line.qty, max) : line.qty;
                    discount += unit * counted * Double.parseDouble(offer.get("percentage").getAsString()) / 100;
                }
            }
        }
        JsonObject total = new JsonObject();
        total.addProperty("subtotal", money(subtotal));
        total.addProperty("discount_price", money(discount));
        total.addProperty("dicount_text", discount > 0 ? "Offer discount" : "");
        total.addProperty("totalprice", money(subtotal - discount));
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject logistics = new JsonObject();
        logistics.addProperty("length", "0");
        logistics.addProperty("width", "0");
        logistics.addProperty("height", "0");
        logistics.addProperty("weight", String.format(Locale.ROOT, "%.3f", weight));

        JsonObject answer = ShopServer.ok();
        answer.addProperty("delivery_ovr_amnt", shop.catalogue.getAsJsonObject("rules").get("delivery_ovr_amnt").getAsString());
        answer.add("cart_total", totals);
        answer.add("cart_logistics", logistics);
        return answer;
    }

    /** The first offer of the given type ("" = any) on an item, or null. */
    static JsonObject firstOffer(ShopServer shop, String itemId, String type) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            if (offer.get("item").getAsString().equals(itemId)
                    && (type.isEmpty() || offer.get("type").getAsString().equals(type))) {
                return offer;
            }
        }
        return null;
    }

    /** The catalogue item with this id (a product's items[] entry), or null. */
    static JsonObject item(ShopServer shop, String itemId) {
        JsonObject product = productOfItem(shop, itemId);
        if (product == null) {
            return null;
        }
        for (JsonElement e : product.getAsJsonArray("items")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(itemId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The catalogue product that holds the item, or null. */
    static JsonObject productOfItem(ShopServer shop, String itemId) {
        for (JsonElement p : shop.catalogue.getAsJsonArray("products")) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(itemId)) {
                    return p.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The catalogue combo with this id, or null. */
    static JsonObject combo(ShopServer shop, String comboId) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("combos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(comboId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An item's weight in kg from its spec, unit and pack (g and ml count as thousandths). */
    private static double kilos(JsonObject item) {
        double spec = Double.parseDouble(item.get("spec").getAsString()) * toInt(item.get("pack").getAsString());
        String unit = item.get("unit").getAsString();
        return unit.equals("g") || unit.equals("ml") ? spec / 1000 : spec;
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    /** The whole number in the text, or -1 when it is none. */
    static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean blank(String id) {
        return id.isEmpty() || id.equals("null");
    }
}
