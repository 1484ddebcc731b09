// Stand-in for the shop's API server, which can't be had here (see ShopServer).
package shopserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What users do, kept in memory while the shop stand-in runs (nothing is saved). The server answers one request at
 * a time, so nothing here is locked.
 */
final class ShopState {

    /** Unique ids handed out by generateuniqueid: the device / guest-cart key. */
    final Set<String> uniqueIds = new LinkedHashSet<>();
    /** Customers by id, each the customer{} object of the login answer (cust_* keys). */
    final Map<String, JsonObject> customers = new LinkedHashMap<>();
    /** The last OTP made for a customer, by customer id. */
    final Map<String, String> otps = new HashMap<>();
    /** Customers (ids) whose mobile number is not verified yet: signed up in India, no OTP checked. */
    final Set<String> unverified = new LinkedHashSet<>();
    /** The location last chosen (chooselocation{area,pin,branchid}), by "m" + member id and by "d" + device id. */
    final Map<String, JsonObject> locations = new HashMap<>();
    /** Cart lines by owner: "m" + member id for members, "u" + unique id for guests. */
    final Map<String, List<CartLine>> carts = new HashMap<>();
    /** Monthly-list entries by member id. */
    final Map<String, List<MonthlyEntry>> monthly = new HashMap<>();
    /** Shipping addresses by member id, each a shipping_details[] object; the default first. */
    final Map<String, List<JsonObject>> addresses = new HashMap<>();
    /** Orders by member id, newest first, each an orders[] object. */
    final Map<String, List<JsonObject>> orders = new HashMap<>();
    /** Product reviews by product id, newest first, each a reviews[] object of pd (DetailsRoutes). */
    final Map<String, List<JsonObject>> reviews = new HashMap<>();
    /** Friends referred by member id, each {name, mail, mobile} of friend-post (ProfileRoutes). */
    final Map<String, List<JsonObject>> referrals = new HashMap<>();
    /** Feedback and contact messages in the order sent, each {kind, and the fields posted} (ProfileRoutes). */
    final List<JsonObject> messages = new ArrayList<>();

    private int lastId = 5000;

    /**
     * The stand-in's today: the system date moved by the whole days of -Dshop.clock.days (default 0), read on every
     * call. Orders are dated by it and move on by it (OrderRoutes): e.g. -Dshop.clock.days=-10 while an order is
     * placed dates it ten days back, so once the setting is gone it is ten days old.
     */
    static LocalDate today() {
        return LocalDate.now().plusDays(Long.getLong("shop.clock.days", 0L));
    }

    /** A new id for a customer, cart line, monthly entry, address or order (one sequence for all). */
    String nextId() {
        return String.valueOf(++lastId);
    }

    /** A new unique id: 32 hex digits, so it can travel unencoded in a URL. */
    String newUniqueId() {
        String id;
        do {
            id = UUID.randomUUID().toString().replace("-", "");
        } while (!uniqueIds.add(id));
        return id;
    }

    /** The cart of a member, or of the device when no member id is given. */
    List<CartLine> cart(String memberId, String uniqueId) {
        String owner = memberId.isEmpty() || memberId.equals("null") ? "u" + uniqueId : "m" + memberId;
        return carts.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** One cart line: a product item, or a combo (productId and itemId "0"). */
    static final class CartLine {
        final String id;
        final String productId;
        final String itemId;
        final String comboId;
        int qty;

        CartLine(String id, String productId, String itemId, String comboId, int qty) {
            this.id = id;
            this.productId = productId;
            this.itemId = itemId;
            this.comboId = comboId;
            this.qty = qty;
        }
    }

    /** One monthly-list entry (ml_id) holding a product item. */
    static final class MonthlyEntry {
        final String id;
        final String productId;
        final String itemId;

        MonthlyEntry(String id, String productId, String itemId) {
            this.id = id;
            this.productId = productId;
            this.itemId = itemId;
        }
    }
}
