package com.belvania.ecom.common;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The application object. It holds the one Volley queue that every screen adds its requests to.
 * When the system property shop.base.url is set (e.g. "http://127.0.0.1:8089/"), requests to the
 * shop hosts go to that base URL instead, with path and query kept.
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
