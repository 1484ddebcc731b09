package shopserver;

/** The shop stand-in's cart and monthly-list paths (commoncounts, addtocart, view-cart, monthly-list, maddtocart, mlist-delete). */
final class CartRoutes {

    private CartRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
