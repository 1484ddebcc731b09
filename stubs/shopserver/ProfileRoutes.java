package shopserver;

/** The shop stand-in's profile, orders and list paths (profile, profile-post, changepassword, friend-post, trackorder, feedback-post, contact-post, order, order-return, delivery-feedback-post, e-receipt, coupons, gracecoins, notification). */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
