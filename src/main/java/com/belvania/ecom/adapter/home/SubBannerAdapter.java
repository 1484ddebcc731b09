package com.belvania.ecom.adapter.home;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home's sub banners: promo rows (promo_image, promo_url) and type-3 banner rows (banner_img,
 * banner_url). A tap splits the URL path "/<path>/<slug>" into the statics and calls
 * Home.view_sub_banner_details(). The context must be a Home.
 */
public class SubBannerAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList<HashMap<String, String>> data = new ArrayList<>();
    public static String str_path;
    public static String str_slug;

    public SubBannerAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.banner_items, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        HashMap<String, String> hashMap = data.get(position);
        UserViewHolder userViewHolder = ((UserViewHolder) holder);

        // Promo rows carry promo_* keys, banner rows banner_* keys.
        String str_image = hashMap.containsKey("promo_image") ? hashMap.get("promo_image") : hashMap.get("banner_img");
        Glide.with(context).load(Home.graceuploadpath + str_image).into(userViewHolder.bannerImage);

        userViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = data.get(position);
                String str_url = hashMap.containsKey("promo_url") ? hashMap.get("promo_url") : hashMap.get("banner_url");
                // path looks like "/<type>/<slug>", so element 0 of the split is empty.
                String[] details = Uri.parse(str_url).getPath().split("/");
                Log.i("separated", "" + details[1]);
                str_path = details[1];
                str_slug = details[2];

                ((Home) context).view_sub_banner_details();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        ImageView bannerImage;

        public UserViewHolder(View itemView) {
            super(itemView);

            bannerImage = (ImageView) itemView.findViewById(R.id.bannerImage);
        }
    }
}
