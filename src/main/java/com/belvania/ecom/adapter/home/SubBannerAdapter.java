package com.belvania.ecom.adapter.home;

/**
 * Home's sub banners: Home keeps their list hidden and sets no adapter on it. It reads the path and slug of a sub
 * banner's URL "/<path>/<slug>" from these statics (Home.view_sub_banner_details()).
 */
public class SubBannerAdapter {
    public static String str_path;
    public static String str_slug;
}
