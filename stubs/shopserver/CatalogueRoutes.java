// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import shopserver.ShopServer.Request;
import shopserver.ShopState.CartLine;

/**
 * The shop stand-in's catalogue paths: home, ct, bd, cate/{id}, it, searchproducts,
 * search, list_filter, list_pro_filter, bdfilter, searchfilter, brands (reached as "brands&page_id=N"), brandsearch.
 * The product-row builders here (homeRow, listRow, itemRow) are shared with the other routes.
 */
final class CatalogueRoutes {

    /** Products on one page of a product list (ct, bd, searchproducts and their filters); pages count from 0. */
    static final int PAGE_SIZE = 6;
    /** Brands on one page of the brand list; pages count from 1. */
    static final int BRANDS_PAGE_SIZE = 4;

    private CatalogueRoutes() {
    }

    static void register(ShopServer shop) {
        shop.route("home", r -> home(shop, r));
        shop.route("ct", r -> productList(shop, r, inCategory(shop, r.param("cat_slug"))));
        shop.route("bd", r -> productList(shop, r, ofBrand(shop, r.param("brandslug"))));
        shop.route("searchproducts", r -> productList(shop, r, named(r.param("srch"))));
        shop.route("list_pro_filter", r -> productList(shop, r, inCategory(shop, r.param("cat_slug"))));
        shop.route("bdfilter", r -> productList(shop, r, ofBrand(shop, r.param("brandslug"))));
        shop.route("searchfilter", r -> productList(shop, r, named(r.param("srch_slug"))));
        shop.route("cate/", r -> cate(shop, r));
        shop.route("it", r -> item(shop, r));
        shop.route("search", r -> search(shop, r));
        shop.route("list_filter", r -> listFilter(shop, r));
        shop.route("brands", r -> brands(shop, r));
        shop.route("brandsearch", r -> brandSearch(shop, r));
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Handlers

    /**
     * home (mem_id, unique_id): banners, the category strip, promo banners, the drawer's categories with their
     * sub-categories, new and popular products (rows with the cart of the member or device) and the home brands.
     */
    private static JsonObject home(ShopServer shop, Request r) {
        JsonObject c = shop.catalogue;
        String uploads = uploads(shop);
        List<CartLine> cart = shop.state.cart(r.param("mem_id"), r.param("unique_id"));
        JsonObject answer = ShopServer.ok();
        answer.add("page_wrap", new JsonArray());
        answer.add("banner", c.get("banners"));
        answer.add("promobanner", c.get("promobanners"));

        JsonArray strip = new JsonArray();
        JsonArray all = new JsonArray();
        JsonArray mains = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("categories")) {
            JsonObject cat = e.getAsJsonObject();
            JsonObject row = category(cat, uploads);
            strip.add(row);
            List<String> names = new ArrayList<>();
            List<String> shorts = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            List<String> slugs = new ArrayList<>();
            for (JsonElement s : cat.getAsJsonArray("sub")) {
                JsonObject sub = s.getAsJsonObject();
                all.add(category(sub, uploads));
                names.add(sub.get("name").getAsString());
                shorts.add(sub.get("short_name").getAsString());
                ids.add(sub.get("id").getAsString());
                slugs.add(sub.get("slug").getAsString());
            }
            JsonObject main = row.deepCopy();
            main.addProperty("subcat", String.join(",", names));
            main.addProperty("subcat_short_name", String.join(",", shorts));
            main.addProperty("subcatid", String.join(",", ids));
            main.addProperty("subcatclug", String.join(",", slugs));
            mains.add(main);
        }
        answer.add("all-categories", all);
        answer.add("category", strip);
        answer.add("all-main-categories", mains);

        JsonArray newProducts = new JsonArray();
        JsonArray popular = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("new").getAsString().equals("1")) {
                newProducts.add(homeRow(shop, product, cart));
            }
            if (product.get("popular").getAsString().equals("1")) {
                popular.add(homeRow(shop, product, cart));
            }
        }
        answer.add("newprods", newProducts);
        answer.add("pop_prods", popular);

        List<String> flags = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> images = new ArrayList<>();
        List<String> slugs = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("brands")) {
            JsonObject brand = e.getAsJsonObject();
            if (brand.get("home").getAsString().equals("1")) {
                flags.add("1");
                names.add(brand.get("name").getAsString());
                images.add(brand.get("image").getAsString());
                slugs.add(brand.get("slug").getAsString());
            }
        }
        JsonObject brands = new JsonObject();
        if (!flags.isEmpty()) {
            brands.addProperty("home_brand", String.join(",", flags));
            brands.addProperty("brand_name", String.join(",", names));
            brands.addProperty("brand_image", String.join(",", images));
            brands.addProperty("brand_slug", String.join(",", slugs));
        }
        answer.add("brands", brands);
        return answer;
    }

    /**
     * One page of a product list (ct, bd, searchproducts and list_pro_filter, bdfilter, searchfilter): the products
     * that match, narrowed by the filter parameters that were sent (price_id or price: price buckets 1 "<100" ..
     * 5 ">401" of the customer's price; color_id and size_id: labels from list_filter), sorted by sort_id
     * (1 price up, 2 price down, 3 a-z, 4 z-a). success "0" for an empty page or one past the end.
     */
    private static JsonObject productList(ShopServer shop, Request r, Predicate<JsonObject> wanted) {
        String memberId = r.param("mem_id");
        String custType = CartRoutes.custType(shop, memberId);
        Set<String> buckets = labels(r.param(r.params.containsKey("price") ? "price" : "price_id"));
        Set<String> colours = labels(r.param("color_id").replace('!', '&'));
        Set<String> sizes = labels(r.param("size_id").replace('!', '&'));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : shop.catalogue.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (wanted.test(p)
                    && (buckets.isEmpty() || buckets.contains(priceBucket(p, custType)))
                    && (colours.isEmpty() || colours.contains(p.get("color").getAsString()))
                    && (sizes.isEmpty() || sizesOf(p).stream().anyMatch(sizes::contains))) {
                found.add(p);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(
                p -> CartRoutes.unitPrice(p.getAsJsonArray("items").get(0).getAsJsonObject(), custType));
        Comparator<JsonObject> byName = Comparator.comparing(p -> p.get("name").getAsString().toLowerCase(Locale.ROOT));
        switch (r.param("sort_id")) {
            case "1": found.sort(byPrice); break;
            case "2": found.sort(byPrice.reversed()); break;
            case "3": found.sort(byName); break;
            case "4": found.sort(byName.reversed()); break;
            default: break;
        }
        List<JsonObject> page = page(found, CartRoutes.toInt(r.param("page_id")), PAGE_SIZE);
        if (page.isEmpty()) {
            return ShopServer.failure("1");
        }
        List<CartLine> cart = shop.state.cart(memberId, r.param("unique_id"));
        JsonArray rows = new JsonArray();
        for (JsonObject p : page) {
            rows.add(listRow(shop, p, cart));
        }
        JsonObject answer = ShopServer.ok();
        answer.add("product", rows);
        return answer;
    }

    /**
     * cate/{id}: the sub-categories of the category (of its parent when the id is a sub-category's) for
     * CommonProList's drawer. An unknown id (cate/null from a banner) gives success "0".
     */
    private static JsonObject cate(ShopServer shop, Request r) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("categories")) {
            JsonObject main = e.getAsJsonObject();
            boolean hit = main.get("id").getAsString().equals(r.tail);
            for (JsonElement s : main.getAsJsonArray("sub")) {
                hit |= s.getAsJsonObject().get("id").getAsString().equals(r.tail);
            }
            if (!hit) {
                continue;
            }
            JsonArray details = new JsonArray();
            for (JsonElement s : main.getAsJsonArray("sub")) {
                JsonObject sub = s.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id1", sub.get("id"));
                row.add("categoryname", sub.get("name"));
                row.add("short_name", sub.get("short_name"));
                row.add("catslug", sub.get("slug"));
                row.add("id2", main.get("id"));
                row.add("parentcategory", main.get("name"));
                row.add("parentshort_name", main.get("short_name"));
                row.add("parentslug", main.get("slug"));
                details.add(row);
            }
            JsonObject answer = ShopServer.ok();
            answer.add("cate_details", details);
            return answer;
        }
        return ShopServer.failure("1");
    }

    /** it (item_id, mem_id, unique_id): the one item, for CommonProList's variant switch. Unknown item: error "1". */
    private static JsonObject item(ShopServer shop, Request r) {
        String memberId = r.param("mem_id");
        JsonObject product = CartRoutes.productOfItem(shop, r.param("item_id"));
        if (product == null) {
            return ShopServer.failure("1");
        }
        JsonArray items = new JsonArray();
        items.add(itemRow(shop, product, CartRoutes.item(shop, r.param("item_id")), memberId,
                shop.state.cart(memberId, r.param("unique_id"))));
        JsonObject answer = ShopServer.ok();
        answer.add("item", items);
        return answer;
    }

    /**
     * search (search): suggestions, one row per item of the products whose name holds the text. Error "2" for
     * fewer than 2 characters, "1" for no match.
     */
    private static JsonObject search(ShopServer shop, Request r) {
        String text = r.param("search").trim();
        if (text.length() < 2) {
            return ShopServer.failure("2");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : shop.catalogue.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!named(text).test(p)) {
                continue;
            }
            for (JsonElement i : p.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("product_name", p.get("name"));
                row.add("product_spec", item.get("spec"));
                row.add("product_unit", item.get("unit"));
                row.add("product_pack", item.get("pack"));
                row.add("product_slug", p.get("slug"));
                row.add("product_id", p.get("id"));
                row.add("item_id", item.get("id"));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("product", rows);
        return answer;
    }

    /** list_filter (cat_slug): the sizes ("spec unit") and colours of the category's products, for Filter. */
    private static JsonObject listFilter(ShopServer shop, Request r) {
        Predicate<JsonObject> wanted = inCategory(shop, r.param("cat_slug"));
        Set<String> sizes = new LinkedHashSet<>();
        Set<String> colours = new LinkedHashSet<>();
        for (JsonElement e : shop.catalogue.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            if (wanted.test(p)) {
                sizes.addAll(sizesOf(p));
                if (!p.get("color").getAsString().isEmpty()) {
                    colours.add(p.get("color").getAsString());
                }
            }
        }
        if (sizes.isEmpty()) {
            return ShopServer.failure("1");
        }
        JsonObject answer = ShopServer.ok();
        answer.add("size", values(sizes));
        answer.add("color", values(colours));
        answer.add("price", new JsonArray());
        return answer;
    }

    /** brands&page_id=N (pages from 1): every brand with its product count, BRANDS_PAGE_SIZE a page. */
    private static JsonObject brands(ShopServer shop, Request r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : shop.catalogue.getAsJsonArray("brands")) {
            all.add(e.getAsJsonObject());
        }
        List<JsonObject> page = page(all, CartRoutes.toInt(r.param("page_id")) - 1, BRANDS_PAGE_SIZE);
        return page.isEmpty() ? ShopServer.failure("1") : brandAnswer(shop, page);
    }

    /** brandsearch (bname, brch_id): the brands whose name holds the text; none: success "0". */
    private static JsonObject brandSearch(ShopServer shop, Request r) {
        String text = r.param("bname").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : shop.catalogue.getAsJsonArray("brands")) {
            if (!text.isEmpty() && e.getAsJsonObject().get("name").getAsString().toLowerCase(Locale.ROOT).contains(text)) {
                found.add(e.getAsJsonObject());
            }
        }
        return found.isEmpty() ? ShopServer.failure("1") : brandAnswer(shop, found);
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Product rows, shared with the other routes

    /**
     * A product row as Home reads it (newprods, pop_prods): the item lists comma-joined in variant order, cart ids
     * and quantities per variant from the cart, the offer of the first item, and product_items_min_qty (each
     * item's wholesaler minimum).
     */
    static JsonObject homeRow(ShopServer shop, JsonObject product, List<CartLine> cart) {
        JsonObject row = productRow(shop, product, cart);
        row.addProperty("product_items_min_qty", joined(product, "wholesaler_qty"));
        return row;
    }

    /** A product row as the lists read it (ct, bd, search and filters): the home row's keys with the minimum as product_items_wholesaler_qty. */
    static JsonObject listRow(ShopServer shop, JsonObject product, List<CartLine> cart) {
        JsonObject row = productRow(shop, product, cart);
        row.addProperty("product_items_wholesaler_qty", joined(product, "wholesaler_qty"));
        return row;
    }

    /**
     * One item as `it` answers it (item_* keys): the product's image, its wishlist (monthly list) entry for the
     * member, its offers (item_offer lists the offer types; disc, min and max from the first offer), the free
     * product of a free offer, its cart line, and its wholesaler minimum.
     */
    static JsonObject itemRow(ShopServer shop, JsonObject product, JsonObject item, String memberId, List<CartLine> cart) {
        String itemId = item.get("id").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("item_image", uploads(shop) + product.get("image").getAsString());
        row.addProperty("item_id", itemId);
        row.add("item_spec", item.get("spec"));
        row.add("item_unit", item.get("unit"));
        row.add("item_pack", item.get("pack"));
        String wishlistId = "";
        List<ShopState.MonthlyEntry> monthly = shop.state.monthly.get(memberId);
        if (monthly != null) {
            for (ShopState.MonthlyEntry entry : monthly) {
                if (entry.itemId.equals(itemId)) {
                    wishlistId = entry.id;
                }
            }
        }
        row.addProperty("item_wishlist_id", wishlistId);
        row.addProperty("item_wishlist_sts", wishlistId.isEmpty() ? "0" : "1");
        row.add("item_stock", item.get("stock"));
        row.add("item_price", item.get("price"));
        row.add("item_old_price", item.get("old_price"));
        row.add("item_coins", item.get("coins"));
        addOffer(shop, row, itemId, "item_offer", "item_offer_disc", "item_offer_min_qty", "item_offer_max_qty");
        JsonObject free = CartRoutes.firstOffer(shop, itemId, "3");
        JsonObject freeProduct = free == null ? null : CartRoutes.productOfItem(shop, free.get("free_item").getAsString());
        row.addProperty("item_free", freeProduct == null ? "" : freeProduct.get("name").getAsString());
        row.addProperty("item_free_slug", freeProduct == null ? "" : freeProduct.get("slug").getAsString());
        CartLine line = CartRoutes.lineOfItem(cart, itemId);
        row.addProperty("product_items_cart_qty", line == null ? "0" : String.valueOf(line.qty));
        row.addProperty("product_items_cart_ids", line == null ? "" : line.id);
        row.add("product_items_wholesaler_qty", item.get("wholesaler_qty"));
        return row;
    }

    /** The keys home and list rows share. product_items_cart_ids is "" when no variant is in the cart. */
    private static JsonObject productRow(ShopServer shop, JsonObject product, List<CartLine> cart) {
        JsonObject row = new JsonObject();
        row.add("product_id", product.get("id"));
        row.addProperty("product_image", uploads(shop) + product.get("image").getAsString());
        row.add("product_name", product.get("name"));
        row.add("product_slug", product.get("slug"));
        row.addProperty("product_brand", brand(shop, product).get("name").getAsString());
        row.addProperty("product_items", joined(product, "id"));
        row.addProperty("product_items_spec", joined(product, "spec"));
        row.addProperty("product_items_unit", joined(product, "unit"));
        row.addProperty("product_items_pack", joined(product, "pack"));
        row.addProperty("product_items_stock", joined(product, "stock"));
        row.addProperty("product_items_price", joined(product, "price"));
        row.addProperty("product_items_old_price", joined(product, "old_price"));
        row.addProperty("product_items_coins", joined(product, "coins"));
        String firstItem = product.getAsJsonArray("items").get(0).getAsJsonObject().get("id").getAsString();
        addOffer(shop, row, firstItem, "product_items_offer", "product_items_offer_disc",
                "product_items_offer_min_qty", "product_items_offer_max_qty");
        List<String> cartIds = new ArrayList<>();
        List<String> cartQtys = new ArrayList<>();
        boolean inCart = false;
        for (JsonElement e : product.getAsJsonArray("items")) {
            CartLine line = CartRoutes.lineOfItem(cart, e.getAsJsonObject().get("id").getAsString());
            inCart |= line != null;
            cartIds.add(line == null ? "" : line.id);
            cartQtys.add(line == null ? "0" : String.valueOf(line.qty));
        }
        row.addProperty("product_items_cart_ids", inCart ? String.join(",", cartIds) : "");
        row.addProperty("product_items_cart_qty", String.join(",", cartQtys));
        return row;
    }

    /** The item's offer types comma-joined, the first offer's percentage, min and max ("0" when unset). */
    private static void addOffer(ShopServer shop, JsonObject row, String itemId, String types, String disc,
                                 String min, String max) {
        List<String> offerTypes = new ArrayList<>();
        for (JsonElement e : shop.catalogue.getAsJsonArray("offers")) {
            if (e.getAsJsonObject().get("item").getAsString().equals(itemId)) {
                offerTypes.add(e.getAsJsonObject().get("type").getAsString());
            }
        }
        JsonObject first = CartRoutes.firstOffer(shop, itemId, "");
        row.addProperty(types, String.join(",", offerTypes));
        row.addProperty(disc, first == null ? "0" : first.get("percentage").getAsString());
        row.addProperty(min, first == null ? "0" : first.get("min_qty").getAsString());
        row.addProperty(max, first == null ? "0" : first.get("max_qty").getAsString());
    }

    // ---------------------------------------------------------------------------------------------------------------
    // Helpers

    static String uploads(ShopServer shop) {
        return shop.catalogue.getAsJsonObject("commonimages").get("graceuploadpath").getAsString();
    }

    /** The product's brand object. */
    static JsonObject brand(ShopServer shop, JsonObject product) {
        for (JsonElement e : shop.catalogue.getAsJsonArray("brands")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(product.get("brand").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalStateException("No brand " + product.get("brand"));
    }

    /** Products of the category with this slug, a main category taking in its sub-categories. */
    private static Predicate<JsonObject> inCategory(ShopServer shop, String slug) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : shop.catalogue.getAsJsonArray("categories")) {
            JsonObject main = e.getAsJsonObject();
            boolean whole = main.get("slug").getAsString().equals(slug);
            for (JsonElement s : main.getAsJsonArray("sub")) {
                if (whole || s.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                    ids.add(s.getAsJsonObject().get("id").getAsString());
                }
            }
        }
        return p -> ids.contains(p.get("category").getAsString());
    }

    private static Predicate<JsonObject> ofBrand(ShopServer shop, String slug) {
        return p -> brand(shop, p).get("slug").getAsString().equals(slug);
    }

    /** Products whose name holds the text, ignoring case. */
    private static Predicate<JsonObject> named(String text) {
        String wanted = text.trim().toLowerCase(Locale.ROOT);
        return p -> !wanted.isEmpty() && p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(wanted);
    }

    /** The price bucket (Filter's price ids) of the product's first item at the customer's price. */
    private static String priceBucket(JsonObject product, String custType) {
        double price = CartRoutes.unitPrice(product.getAsJsonArray("items").get(0).getAsJsonObject(), custType);
        return price <= 100 ? "1" : price <= 200 ? "2" : price <= 300 ? "3" : price <= 400 ? "4" : "5";
    }

    /** The product's sizes as Filter shows them: "spec unit", "pack x spec unit" for packs. */
    private static List<String> sizesOf(JsonObject product) {
        List<String> sizes = new ArrayList<>();
        for (JsonElement e : product.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String size = item.get("spec").getAsString() + " " + item.get("unit").getAsString();
            sizes.add(item.get("pack").getAsString().equals("1") ? size : item.get("pack").getAsString() + " x " + size);
        }
        return sizes;
    }

    /** The entries of a comma list ("a, b" too), without empty ones and the text "null". */
    private static Set<String> labels(String list) {
        Set<String> set = new LinkedHashSet<>();
        for (String s : list.split(",")) {
            if (!s.trim().isEmpty() && !s.trim().equals("null")) {
                set.add(s.trim());
            }
        }
        return set;
    }

    /** The product's items' values of the key, comma-joined in variant order. */
    private static String joined(JsonObject product, String key) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : product.getAsJsonArray("items")) {
            values.add(e.getAsJsonObject().get(key).getAsString());
        }
        return String.join(",", values);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        if (page < 0 || page * size >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(page * size, Math.min(all.size(), (page + 1) * size));
    }

    private static JsonObject category(JsonObject cat, String uploads) {
        JsonObject row = new JsonObject();
        row.add("id", cat.get("id"));
        row.add("cat_name", cat.get("name"));
        row.add("slug_name", cat.get("slug"));
        row.addProperty("cat_image", uploads + cat.get("image").getAsString());
        return row;
    }

    private static JsonObject brandAnswer(ShopServer shop, List<JsonObject> brands) {
        JsonArray rows = new JsonArray();
        for (JsonObject brand : brands) {
            int count = 0;
            for (JsonElement e : shop.catalogue.getAsJsonArray("products")) {
                count += e.getAsJsonObject().get("brand").equals(brand.get("id")) ? 1 : 0;
            }
            JsonObject row = new JsonObject();
            row.add("brandid", brand.get("id"));
            row.add("brandname", brand.get("name"));
            row.add("brandslug", brand.get("slug"));
            row.add("brandimage", brand.get("image"));
            row.addProperty("brandproducts", String.valueOf(count));
            rows.add(row);
        }
        JsonObject answer = ShopServer.ok();
        answer.add("brand", rows);
        return answer;
    }

    private static JsonArray values(Set<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty("value", v);
            array.add(o);
        }
        return array;
    }
}
