package shopserver;

/** The shop stand-in's product screen paths (pd, review-post, addtomonthlist). */
final class DetailsRoutes {

    private DetailsRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
