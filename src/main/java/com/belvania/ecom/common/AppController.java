package com.belvania.ecom.common;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The application object. It holds the one Volley queue that every screen adds its requests to.
 * When the system property shop.base.url is set (e.g. "http://127.0.0.1:8089/"), requests to the
 * shop hosts go to that base URL instead, with path and query kept. It also creates the
 * notification channel the push notifications are posted on.
 */
public class AppController extends Application {

    private static final Pattern SHOP_HOST =
            Pattern.compile("https://www\\.(shop|store|shop-api|jewelshop)\\.example/");

    private static AppController mInstance;

    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        createNotificationChannel();
    }

    /**
     * From Android 8.0 a notification shows only on a channel that exists. NotificationUtils posts
     * on Constants.CHANNEL_ID. The channel is silent because NotificationUtils plays the app's own
     * sound. Creating a channel that already exists changes nothing.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(Constants.CHANNEL_ID,
                    Constants.CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(Constants.CHANNEL_DESCRIPTION);
            channel.setSound(null, null);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            final String base = System.getProperty("shop.base.url");
            HurlStack.UrlRewriter rewriter = base == null ? null : new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    Matcher m = SHOP_HOST.matcher(originalUrl);
                    return m.lookingAt() ? base + originalUrl.substring(m.end()) : originalUrl;
                }
            };
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(rewriter));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
