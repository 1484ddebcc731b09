// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer.Request;
import shopserver.ShopState.CartLine;
import shopserver.ShopState.MonthlyEntry;

/**
 * The shop stand-in's product screen paths (pd, review-post, addtomonthlist), read by Details. Reviews are kept in
 * ShopState.reviews by product id, newest first; monthly-list entries in ShopState.monthly.
 */
final class DetailsRoutes {

    /** Related products sent with a product at most. */
    static final int RELATED = 6;

    private DetailsRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("pd", r -> pd(shop, r));
        shop.route("review-post", r -> reviewPost(shop, r));
        shop.route("addtomonthlist", r -> addToMonthly(shop, r));
    }

    /**
     * pd (slug, mem_id, unique_id): the product or the combo with this slug, with the cart of the member or device.
     * Both send gallery[] (images: the upload path, prod_det_item_img: its full URL). A product sends product[] (its
     * list row), related[] (products of its category or brand) and reviews[]; a combo sends combo[] (its combo list
     * row) and combo_items[] (its items at the customer's price). Unknown slug: error "1".
     */
    private static JsonObject pd(ShopServer shop, Request r) {
        String slug = r.param("slug");
        String memberId = r.param("mem_id");
        List<CartLine> cart = shop.state.cart(memberId, r.param("unique_id"));
        String uploads = CatalogueRoutes.uploads(shop);
        for (JsonElement e : shop.catalogue.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (!product.get("slug").getAsString().equals(slug)) {
                continue;
            }
            JsonObject answer = ShopServer.ok();
            JsonArray rows = new JsonArray();
            rows.add(CatalogueRoutes.listRow(shop, product, cart));
            answer.add("product", rows);
            answer.add("gallery", gallery(uploads, product.get("image").getAsString()));
            JsonArray related = new JsonArray();
            for (JsonElement o : shop.catalogue.getAsJsonArray("products")) {
                JsonObject other = o.getAsJsonObject();
                if (related.size() < RELATED && other != product
                        && (other.get("category").equals(product.get("category")) || other.get("brand").equals(product.get("brand")))) {
                    JsonObject row = new JsonObject();
                    row.add("product_id", other.get("id"));
                    row.addProperty("product_image", uploads + other.get("image").getAsString());
                    row.add("product_name", other.get("name"));
                    row.add("product_slug", other.get("slug"));
                    row.add("product_brand", CatalogueRoutes.brand(shop, other).get("name"));
                    related.add(row);
                }
            }
            answer.add("related", related);
            answer.add("reviews", reviews(shop, product.get("id").getAsString()));
            return answer;
        }
        for (JsonElement e : shop.catalogue.getAsJsonArray("combos")) {
            JsonObject combo = e.getAsJsonObject();
            if (!combo.get("slug").getAsString().equals(slug)) {
                continue;
            }
            CartLine line = CartRoutes.lineOfCombo(cart, combo.get("id").getAsString());
            JsonObject row = new JsonObject();
            row.add("combo_id", combo.get("id"));
            row.add("combo_offer_name", combo.get("name"));
            row.add("combo_offer_slug", combo.get("slug"));
            row.add("combo_offer_brch_setting", combo.get("brch_setting"));
            row.add("combo_offer_img", combo.get("image"));
            row.add("combo_offer_price", combo.get("price"));
            row.add("combo_offer_old_price", combo.get("old_price"));
            row.addProperty("combo_offer_cart_ids", line == null ? "" : line.id);
            row.addProperty("combo_offer_cart_qty", line == null ? "0" : String.valueOf(line.qty));
            row.add("combo_offer_max_qty", combo.get("max_qty"));
            JsonArray rows = new JsonArray();
            rows.add(row);

            String custType = CartRoutes.custType(shop, memberId);
            JsonArray items = new JsonArray();
            for (JsonElement part : combo.getAsJsonArray("items")) {
                String itemId = part.getAsJsonObject().get("item").getAsString();
                JsonObject product = CartRoutes.productOfItem(shop, itemId);
                JsonObject item = CartRoutes.item(shop, itemId);
                JsonObject itemRow = new JsonObject();
                itemRow.addProperty("itemid", itemId);
                itemRow.add("product_name", product.get("name"));
                itemRow.add("product_slug", product.get("slug"));
                itemRow.add("item_spec", item.get("spec"));
                itemRow.add("product_id", product.get("id"));
                itemRow.add("unit", item.get("unit"));
                itemRow.addProperty("item_price", CartRoutes.money(CartRoutes.unitPrice(item, custType)));
                itemRow.add("item_stock", item.get("stock"));
                itemRow.add("item_gracecoins", item.get("coins"));
                itemRow.add("item_image", product.get("image"));
                items.add(itemRow);
            }
            JsonObject answer = ShopServer.ok();
            answer.add("combo", rows);
            answer.add("combo_items", items);
            answer.add("gallery", gallery(uploads, combo.get("image").getAsString()));
            return answer;
        }
        return ShopServer.failure("1");
    }

    /**
     * review-post (mem_id, pid, name, email, rating, message): adds the member's review of the product and answers
     * the product's reviews[]. Errors: "1" no member or unknown product, "2" an empty message, "3" a rating that is
     * not 1 to 5.
     */
    private static JsonObject reviewPost(ShopServer shop, Request r) {
        String productId = r.param("pid");
        if (CartRoutes.blank(r.param("mem_id")) || product(shop, productId) == null) {
            return ShopServer.failure("1");
        }
        if (r.param("message").trim().isEmpty()) {
            return ShopServer.failure("2");
        }
        int rating = CartRoutes.toInt(r.param("rating"));
        if (rating < 1 || rating > 5) {
            return ShopServer.failure("3");
        }
        JsonObject review = new JsonObject();
        review.addProperty("id", shop.state.nextId());
        review.addProperty("review_membername", r.param("name"));
        review.addProperty("review_memberemail", r.param("email"));
        review.addProperty("review_rating", String.valueOf(rating));
        review.addProperty("review_message", r.param("message").trim());
        review.addProperty("review_editby", r.param("mem_id"));
        review.addProperty("review_updated", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        shop.state.reviews.computeIfAbsent(productId, k -> new ArrayList<>()).add(0, review);
        JsonObject answer = ShopServer.ok();
        answer.add("reviews", reviews(shop, productId));
        return answer;
    }

    /**
     * addtomonthlist (mem_id, pid, itemid): puts the item on the member's monthly list and answers monthly_cnt.
     * Errors: "1" no member, or an item that is not the product's; "2" the item is on the list already.
     */
    private static JsonObject addToMonthly(ShopServer shop, Request r) {
        String memberId = r.param("mem_id");
        String itemId = r.param("itemid");
        JsonObject product = CartRoutes.productOfItem(shop, itemId);
        if (CartRoutes.blank(memberId) || product == null || !product.get("id").getAsString().equals(r.param("pid"))) {
            return ShopServer.failure("1");
        }
        List<MonthlyEntry> entries = shop.state.monthly.computeIfAbsent(memberId, k -> new ArrayList<>());
        for (MonthlyEntry entry : entries) {
            if (entry.itemId.equals(itemId)) {
                return ShopServer.failure("2");
            }
        }
        entries.add(new MonthlyEntry(shop.state.nextId(), r.param("pid"), itemId));
        JsonObject answer = ShopServer.ok();
        answer.addProperty("monthly_cnt", String.valueOf(entries.size()));
        return answer;
    }

    private static JsonArray gallery(String uploads, String image) {
        JsonObject row = new JsonObject();
        row.addProperty("images", image);
        row.addProperty("prod_det_item_img", uploads + image);
        JsonArray gallery = new JsonArray();
        gallery.add(row);
        return gallery;
    }

    private static JsonArray reviews(ShopServer shop, String productId) {
        JsonArray rows = new JsonArray();
        for (JsonObject review : shop.state.reviews.getOrDefault(productId, new ArrayList<>())) {
            rows.add(review);
        }
        return rows;
    }

    private static JsonObject product(ShopServer shop, String productId) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
