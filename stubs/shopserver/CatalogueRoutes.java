package shopserver;

/** The shop stand-in's catalogue paths (home, ct, bd, cate/{id}, it, searchproducts, search, list_filter, list_pro_filter, bdfilter, searchfilter, brands, brandsearch). */
final class CatalogueRoutes {

    private CatalogueRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
