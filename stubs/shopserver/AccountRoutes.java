package shopserver;

/** The shop stand-in's location, sign-in, sign-up, OTP and forgot-password paths (area-search, chooselocation, login, signup, verifymobilenumber, resend, forgot, forgot-verifymobilenumber, resetpassword). */
final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register(ShopServer shop) {
    }
}
