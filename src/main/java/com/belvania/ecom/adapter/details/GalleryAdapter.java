/*
 * Pages through a product's images in a ViewPager, one page per map in the list. Each page is a
 * banner_items layout in which only the gallery ImageView is shown. Its prod_det_item_img URL is
 * loaded with Glide. A tap on a page stores that URL in a static field and then calls
 * getFromGaller_View on the hosting Details activity, which can read the URL from there.
 */
package com.belvania.ecom.adapter.details;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvania.ecom.Details.Details;
import com.belvania.ecom.R;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryAdapter extends PagerAdapter {
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    Context context;
    String str_img;
    String img;

    /**
     * Holds the URL of the page tapped last, and is written just before Details is called back.
     */
    public static String str_gallery_images;

    public GalleryAdapter(Context context, ArrayList<HashMap<String, String>> activeped_list) {

        this.context=context;
        data = activeped_list;
        this.str_img = str_img;
    }


    @Override
    public int getCount() {

        return data.size();
    }
    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The root of banner_items must be a RelativeLayout, because both this check and
        // destroyItem cast the page object to one.
        return view == ((RelativeLayout) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the page is added to the pager explicitly further down.
        View itemView = inflater.inflate(R.layout.banner_items, container, false);

        HashMap<String,String> resultp = new HashMap<String, String>();
        resultp = data.get(position);

        ImageView imgflag = (ImageView)itemView.findViewById(R.id.bannerImage);
        // banner_items is shared with the banner carousel, so the banner image is hidden and the
        // gallery image is shown instead.
        imgflag.setVisibility(View.GONE);
        ImageView img_gallery_img = (ImageView)itemView.findViewById(R.id.gallery_img);
        img_gallery_img.setVisibility(View.VISIBLE);
        Log.i("images_banner",""+resultp.get("images"));
        img = resultp.get("prod_det_item_img");
        Glide.with(context).load(img).apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic)).into(img_gallery_img);

        ((ViewPager) container).addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_gallery_images = data.get(position).get("prod_det_item_img");
                ((Details)context).getFromGaller_View();

            }
        });
        // The page view itself is the key object that the pager later passes to isViewFromObject
        // and destroyItem.
        return itemView;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((RelativeLayout) object);
    }
}
