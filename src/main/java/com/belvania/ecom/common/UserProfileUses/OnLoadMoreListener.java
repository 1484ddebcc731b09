/*
 * Defines a one-method callback interface whose onLoadMore takes no arguments and returns nothing.
 */
package com.belvania.ecom.common.UserProfileUses;

public interface OnLoadMoreListener {
    void onLoadMore();
}
