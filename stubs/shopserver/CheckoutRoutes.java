package shopserver;

/** The shop stand-in's checkout paths (cout/timeslot, shipping, shipping-post, address-delete, defaultaddress, delivery-price, chkcoupon, getCODamount, placeorder). */
final class CheckoutRoutes {

    private CheckoutRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
