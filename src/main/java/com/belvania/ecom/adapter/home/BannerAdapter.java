/*
 * Supplies the pages of a ViewPager banner carousel, one page per map in the list given to the
 * constructor, each showing the image at Home.graceuploadpath plus its "banner_img" value, loaded
 * with Glide. instantiateItem adds the inflated view to the container and returns that same view
 * as the page key, which isViewFromObject matches by identity and destroyItem removes, so the
 * banner_items layout root must be a RelativeLayout for those casts. A tap splits the page's
 * "banner_url" path into the static str_path and str_slug and then calls view_banner_details on
 * the context, which must be a Home.
 */
package com.belvania.ecom.adapter.home;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.belvania.ecom.R;
import com.belvania.ecom.home.Home;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerAdapter extends PagerAdapter {
    /**
     * data is the constructor's list itself; its size is the page count, and click handlers read
     * it again when a page is tapped.
     */
    ArrayList<HashMap<String, String>> data,slider_list;
    Context context;
    LayoutInflater inflater;
    /**
     * These statics are shared by every instance and hold only the values from the most recent
     * banner tap.
     */
    public static String str_slug;
    public static String str_path;
    public static String str_banner_url;

    public BannerAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.banner_items, container, false);
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap = data.get(position);

        final String str_images = Home.graceuploadpath + hashMap.get("banner_img");
        Log.i("str_images", "BANNER==========================IMAGES++++++++" + str_images);

        ImageView imageView1 = (ImageView) itemView.findViewById(R.id.bannerImage);
        Glide.with(context).load(str_images).into(imageView1);

        ((ViewPager) container).addView(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                     // The entry is looked up at tap time through the captured position, and a
                     // banner without a "banner_url" value ignores the tap.
                     str_banner_url=data.get(position).get("banner_url");
                    if (str_banner_url == null) {
                        return;
                    }
                    Uri uri = Uri.parse(str_banner_url);
                    String scheme = uri.getScheme();
                    String authority = uri.getAuthority();
                    String path =uri.getPath();
                    if (path == null) {
                        return;
                    }
                    // path looks like "/<type>/<slug>"
                    String []details=path.split("/");
                    // For "/category/shoes" split gives ["", "category", "shoes"], the leading
                    // empty piece coming from the first slash; "/category" gives only two pieces,
                    // so that tap is ignored.
                    if (details.length < 3) {
                        return;
                    }
                    Log.i("separated",""+details[1]);
                    // Both statics are set before Home is called so that its handler can read
                    // them.
                    str_path=details[1];
                    str_slug=details[2];

                    ((Home)context).view_banner_details();

                }
            });


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
        }

        }
