package shopserver;

/** The shop stand-in's order and profile-list paths (order, order-return, delivery-feedback-post, e-receipt, multipleship, coupons, gracecoins, notification). */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
