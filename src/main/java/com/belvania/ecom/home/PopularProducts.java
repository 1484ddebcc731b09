package com.belvania.ecom.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvania.ecom.adapter.home.PopularAdapter;

/**
 * The "POPULAR PRODUCTS" page of Home's pager: Home.arrayList_pop_pro in two columns, like
 * Home's own popular list. Its host must be Home, because PopularAdapter calls back into it.
 */
public class PopularProducts extends Fragment {

    public PopularProducts() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Home home = (Home) getActivity();
        RecyclerView recycler_pop_pro = new RecyclerView(home);
        recycler_pop_pro.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recycler_pop_pro.setAdapter(new PopularAdapter(home, Home.arrayList_pop_pro, home.str_mem_id, home.cust_type));
        return recycler_pop_pro;
    }
}
