package shopserver;

/** The shop stand-in's offer-list paths (offers, offers/combo). */
final class OfferRoutes {

    private OfferRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
