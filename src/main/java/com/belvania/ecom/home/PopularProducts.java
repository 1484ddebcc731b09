package com.belvania.ecom.home;

import android.support.v4.app.Fragment;

/**
 * The "POPULAR PRODUCTS" page of Home's PAGES; nothing shows it.
 */
public class PopularProducts extends Fragment {
}
