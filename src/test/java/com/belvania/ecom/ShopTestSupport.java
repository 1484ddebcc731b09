package com.belvania.ecom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/** Starts the shop stand-in in this JVM on a free port, points the app at it, and waits on the main looper. */
public final class ShopTestSupport {

    private static ShopServer server;

    private ShopTestSupport() {
    }

    public static synchronized void startShop() {
        if (server == null) {
            server = ShopServer.start(0);
            System.setProperty("shop.base.url", "http://127.0.0.1:" + server.port() + "/");
        }
    }

    /** The OTP the shop last made for a customer (the code an SMS would bring). */
    public static String otpOf(String customerId) {
        return server.otpOf(customerId);
    }

    /** Runs the main looper (and its clock) until done says so, for ten seconds at most. */
    public static boolean idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return false;
    }

    /** The texts of the screen's shown TextViews (buttons and fields too), in layout order. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
