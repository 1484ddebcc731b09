package shopserver;

/** The shop stand-in's profile form paths (profile, profile-post, changepassword, friend-post, trackorder, feedback-post, contact-post). */
final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
