package shopserver;

/** The shop stand-in's monthly (favourite) list paths (monthly-list, maddtocart, mlist-delete). */
final class MonthlyRoutes {

    private MonthlyRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
