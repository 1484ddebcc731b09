// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Request;
import shopserver.ShopState.CartLine;
import shopserver.ShopState.MonthlyEntry;

/**
 * The shop stand-in's monthly (favourite) list paths: monthly-list, maddtocart, mlist-delete. The
 * entries (ShopState.monthly, by member id) are put there by addtomonthlist (DetailsRoutes).
 */
final class MonthlyRoutes {

    /** The most of one item a cart line may hold (maddtocart error "3"). */
    static final int MAX_QTY = 99;

    private MonthlyRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("monthly-list", r -> monthlyList(shop, r));
        shop.route("maddtocart", r -> addToCart(shop, r));
        shop.route("mlist-delete", r -> delete(shop, r));
    }

    /**
     * monthly-list (mem_id): the member's entries in monthlist[], each with its item, its offers and the quantity and
     * line id it has in the member's cart. Error "1" when the list is empty.
     */
    private static JsonObject monthlyList(ShopServer shop, Request r) {
        String memberId = r.param("mem_id");
        List<MonthlyEntry> entries = shop.state.monthly.get(memberId);
        if (CartRoutes.blank(memberId) || entries == null || entries.isEmpty()) {
            return ShopServer.failure("1");
        }
        List<CartLine> cart = shop.state.cart(memberId, "");
        String uploads = shop.catalogue.getAsJsonObject("commonimages").get("graceuploadpath").getAsString();
        JsonArray list = new JsonArray();
        for (MonthlyEntry entry : entries) {
            JsonObject product = CartRoutes.productOfItem(shop, entry.itemId);
            JsonObject item = CartRoutes.item(shop, entry.itemId);
            JsonObject row = new JsonObject();
            row.addProperty("product_id", entry.productId);
            row.addProperty("ml_id", entry.id);
            row.addProperty("product_image", uploads + product.get("image").getAsString());
            row.addProperty("product_name", product.get("name").getAsString());
            row.addProperty("product_slug", product.get("slug").getAsString());
            row.addProperty("product_brand", brandName(shop, product.get("brand").getAsString()));
            row.addProperty("product_items", entry.itemId);
            row.addProperty("product_items_spec", item.get("spec").getAsString());
            row.addProperty("product_items_unit", item.get("unit").getAsString());
            row.addProperty("product_items_pack", item.get("pack").getAsString());
            row.addProperty("product_items_stock", item.get("stock").getAsString());
            row.addProperty("product_items_price", item.get("price").getAsString());
            row.addProperty("product_items_old_price", item.get("old_price").getAsString());
            row.addProperty("product_items_coins", item.get("coins").getAsString());
            // The item's offer types in catalogue order; the first decides the row, and its limits are sent.
            List<String> types = new ArrayList<>();
            String percentage = "0";
            String min = "0";
            String max = "0";
            for (JsonElement e : shop.catalogue.getAsJsonArray("offers")) {
                JsonObject offer = e.getAsJsonObject();
                if (!offer.get("item").getAsString().equals(entry.itemId)) {
                    continue;
                }
                if (types.isEmpty()) {
                    min = offer.get("min_qty").getAsString();
                    max = offer.get("max_qty").getAsString();
                }
                types.add(offer.get("type").getAsString());
                if (offer.get("type").getAsString().equals("1")) {
                    percentage = offer.get("percentage").getAsString();
                }
            }
            row.addProperty("product_items_offer", String.join(",", types));
            row.addProperty("product_items_offer_disc", percentage);
            CartLine line = CartRoutes.lineOfItem(cart, entry.itemId);
            row.addProperty("product_items_cart_ids", line == null ? "" : line.id);
            row.addProperty("product_items_cart_qty", line == null ? "0" : String.valueOf(line.qty));
            row.addProperty("product_items_offer_min_qty", min);
            row.addProperty("product_items_offer_max_qty", max);
            row.addProperty("product_items_wholesaler_qty", item.get("wholesaler_qty").getAsString());
            list.add(row);
        }
        JsonObject answer = ShopServer.ok();
        answer.add("monthlist", list);
        return answer;
    }

    /**
     * maddtocart (uniquid, mem_id, mlids, qty): adds qty of each listed entry's item to the member's cart, items out
     * of stock left out. Errors: "2" no member or a quantity that is not a whole number above 0, "3" a line would pass
     * 99, "4" an entry not in the member's list or nothing in stock. The answer is addtocart's: cartcount and the
     * cart lists.
     */
    private static JsonObject addToCart(ShopServer shop, Request r) {
        String memberId = r.param("mem_id");
        int qty = CartRoutes.toInt(r.param("qty"));
        if (CartRoutes.blank(memberId) || qty < 1) {
            return ShopServer.failure("2");
        }
        List<MonthlyEntry> entries = shop.state.monthly.getOrDefault(memberId, new ArrayList<>());
        List<CartLine> cart = shop.state.cart(memberId, r.param("uniquid"));
        List<MonthlyEntry> chosen = new ArrayList<>();
        for (String id : r.param("mlids").split(",")) {
            MonthlyEntry entry = null;
            for (MonthlyEntry e : entries) {
                if (e.id.equals(id.trim())) {
                    entry = e;
                }
            }
            if (entry == null) {
                return ShopServer.failure("4");
            }
            if (CartRoutes.item(shop, entry.itemId).get("stock").getAsString().equals("0")) {
                continue;
            }
            CartLine line = CartRoutes.lineOfItem(cart, entry.itemId);
            if ((line == null ? 0 : line.qty) + qty > MAX_QTY) {
                return ShopServer.failure("3");
            }
            chosen.add(entry);
        }
        if (chosen.isEmpty()) {
            return ShopServer.failure("4");
        }
        for (MonthlyEntry entry : chosen) {
            CartLine line = CartRoutes.lineOfItem(cart, entry.itemId);
            if (line == null) {
                line = new CartLine(shop.state.nextId(), entry.productId, entry.itemId, "0", 0);
                cart.add(line);
            }
            line.qty += qty;
        }
        JsonObject answer = ShopServer.ok();
        CartRoutes.addCartLists(answer, "cartcount", cart);
        return answer;
    }

    /** mlist-delete (ml_ids: one id or a comma list): removes those entries. Error "1" when none of them is listed. */
    private static JsonObject delete(ShopServer shop, Request r) {
        List<String> ids = new ArrayList<>();
        for (String id : r.param("ml_ids").split(",")) {
            ids.add(id.trim());
        }
        boolean removed = false;
        for (List<MonthlyEntry> entries : shop.state.monthly.values()) {
            removed |= entries.removeIf(e -> ids.contains(e.id));
        }
        return removed ? ShopServer.ok() : ShopServer.failure("1");
    }

    static String brandName(ShopServer shop, String brandId) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("brands")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(brandId)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }
}
