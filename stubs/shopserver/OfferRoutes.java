// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** The shop stand-in's offer-list paths (offers, offers/combo). */
final class OfferRoutes {

    /** Rows on one page of an offer or combo list. */
    static final int PAGE_SIZE = 2;

    /** The offer type each list slug shows: "1" discount, "2" buy one get one, "3" free. */
    private static final Map<String, String> TYPES = Map.of("discounts", "1", "bogo", "2", "freebies", "3");

    private OfferRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("offers", r -> offers(shop, r));
        shop.route("offers/combo", r -> combos(shop, r));
    }

    /**
     * offers (dislug, memid, page_id, unique_id; brid from FreeOffer; brandid and sortid when filtered): one page of
     * the products under the slug's offer type, with the cart quantity of the member's or device's cart, and the
     * brands of the whole list in brand_filter.
     */
    private static JsonObject offers(ShopServer shop, ShopServer.Request r) {
        String type = TYPES.get(r.param("dislug"));
        if (type == null) {
            return ShopServer.failure("1");
        }
        JsonObject c = shop.catalogue;
        List<ShopState.CartLine> cart = shop.state.cart(r.param("memid"), r.param("unique_id"));
        List<String> brandIds = ids(r.param("brandid"));
        Map<String, JsonObject> brands = byId(c.getAsJsonArray("brands"));
        Map<String, JsonObject> brandFilter = new LinkedHashMap<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            if (!offer.get("type").getAsString().equals(type)) {
                continue;
            }
            String itemId = offer.get("item").getAsString();
            JsonObject product = CartRoutes.productOfItem(shop, itemId);
            JsonObject item = CartRoutes.item(shop, itemId);
            String brandId = product.get("brand").getAsString();
            JsonObject brand = brands.get(brandId);
            brandFilter.put(brandId, brand);
            if (!brandIds.isEmpty() && !brandIds.contains(brandId)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("product_id", product.get("id").getAsString());
            row.addProperty("offer_id", offer.get("id").getAsString());
            row.addProperty("product_image", c.getAsJsonObject("commonimages").get("graceuploadpath").getAsString()
                    + product.get("image").getAsString());
            row.addProperty("product_name", product.get("name").getAsString());
            row.addProperty("product_slug", product.get("slug").getAsString());
            row.addProperty("product_brand", brand.get("name").getAsString());
            row.addProperty("product_items", itemId);
            row.addProperty("item_spec", item.get("spec").getAsString());
            row.addProperty("item_unit", item.get("unit").getAsString());
            row.addProperty("item_pack", item.get("pack").getAsString());
            row.addProperty("item_stock", item.get("stock").getAsString());
            row.addProperty("item_price", item.get("price").getAsString());
            row.addProperty("item_old_price", item.get("old_price").getAsString());
            row.addProperty("item_grace_coins", item.get("coins").getAsString());
            // Every offer on the item, this list's own type first, and the quantity limits of each kind of offer.
            List<String> types = new ArrayList<>(List.of(type));
            for (String other : new String[] {"1", "2", "3"}) {
                if (!types.contains(other) && CartRoutes.firstOffer(shop, itemId, other) != null) {
                    types.add(other);
                }
            }
            JsonObject discount = CartRoutes.firstOffer(shop, itemId, "1");
            JsonObject bogo = CartRoutes.firstOffer(shop, itemId, "2");
            JsonObject free = CartRoutes.firstOffer(shop, itemId, "3");
            row.addProperty("offer_type", String.join(",", types));
            row.addProperty("offer_percentage", discount == null ? "0" : discount.get("percentage").getAsString());
            ShopState.CartLine line = CartRoutes.lineOfItem(cart, itemId);
            row.addProperty("product_items_cart_qty", line == null ? "0" : String.valueOf(line.qty));
            row.addProperty("product_items_cart_ids", line == null ? "" : line.id);
            row.addProperty("disc_min_qty", discount == null ? "0" : discount.get("min_qty").getAsString());
            row.addProperty("disc_max_qty", discount == null ? "0" : discount.get("max_qty").getAsString());
            row.addProperty("bogo_max_qty", bogo == null ? "0" : bogo.get("max_qty").getAsString());
            row.addProperty("free_max_qty", free == null ? "0" : free.get("max_qty").getAsString());
            row.addProperty("product_items_wholesaler_qty", item.get("wholesaler_qty").getAsString());
            rows.add(row);
        }
        sort(rows, r.param("sortid"), "item_price", "product_name");
        JsonArray page = page(rows, r.param("page_id"));
        if (page.size() == 0) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("offerslist", page);
        JsonArray filter = new JsonArray();
        for (JsonObject brand : brandFilter.values()) {
            filter.add(ShopServer.pick(brand, "id", "name"));
        }
        answer.add("brand_filter", filter);
        return answer;
    }

    /**
     * offers/combo (brid, memid, page_id, unique_id; sort_id and price_id when filtered): one page of the combos, with
     * the cart quantity of the member's or device's cart. price_id holds the Filter's price bands.
     */
    private static JsonObject combos(ShopServer shop, ShopServer.Request r) {
        List<ShopState.CartLine> cart = shop.state.cart(r.param("memid"), r.param("unique_id"));
        List<String> bands = ids(r.param("price_id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : shop.catalogue.getAsJsonArray("combos")) {
            JsonObject combo = e.getAsJsonObject();
            double price = Double.parseDouble(combo.get("price").getAsString());
            String band = price <= 100 ? "1" : price <= 200 ? "2" : price <= 300 ? "3" : price <= 400 ? "4" : "5";
            if (!bands.isEmpty() && !bands.contains(band)) {
                continue;
            }
            String comboId = combo.get("id").getAsString();
            ShopState.CartLine line = CartRoutes.lineOfCombo(cart, comboId);
            JsonObject row = new JsonObject();
            row.addProperty("combo_id", comboId);
            row.addProperty("combo_offer_name", combo.get("name").getAsString());
            row.addProperty("combo_offer_slug", combo.get("slug").getAsString());
            row.addProperty("combo_offer_brch_setting", combo.get("brch_setting").getAsString());
            row.addProperty("combo_offer_img", combo.get("image").getAsString());
            row.addProperty("combo_offer_price", combo.get("price").getAsString());
            row.addProperty("combo_offer_old_price", combo.get("old_price").getAsString());
            row.addProperty("combo_offer_cart_ids", line == null ? "" : line.id);
            row.addProperty("combo_offer_cart_qty", line == null ? "0" : String.valueOf(line.qty));
            row.addProperty("combo_offer_max_qty", combo.get("max_qty").getAsString());
            rows.add(row);
        }
        sort(rows, r.param("sort_id"), "combo_offer_price", "combo_offer_name");
        JsonArray page = page(rows, r.param("page_id"));
        if (page.size() == 0) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("combolisting", page);
        return answer;
    }

    /** The ids of a comma list; none for "" and for the text "null" an unset Java string gives. */
    private static List<String> ids(String list) {
        List<String> ids = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.isBlank() && !id.equals("null")) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static Map<String, JsonObject> byId(JsonArray array) {
        Map<String, JsonObject> map = new LinkedHashMap<>();
        for (JsonElement e : array) {
            map.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        return map;
    }

    /** The Filter's sort ids: "1" price low to high, "2" high to low, "3" name a-z, "4" z-a; else as listed. */
    private static void sort(List<JsonObject> rows, String sortId, String priceKey, String nameKey) {
        Function<JsonObject, String> name = row -> row.get(nameKey).getAsString().toLowerCase();
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(row -> Double.parseDouble(row.get(priceKey).getAsString()));
        switch (sortId) {
            case "1": rows.sort(byPrice); break;
            case "2": rows.sort(byPrice.reversed()); break;
            case "3": rows.sort(Comparator.comparing(name)); break;
            case "4": rows.sort(Comparator.comparing(name).reversed()); break;
            default: break;
        }
    }

    /** The rows of page page_id (from 0); none past the last page. */
    private static JsonArray page(List<JsonObject> rows, String pageId) {
        int from = Integer.parseInt(pageId) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + PAGE_SIZE, rows.size()); i++) {
            page.add(rows.get(i));
        }
        return page;
    }
}
