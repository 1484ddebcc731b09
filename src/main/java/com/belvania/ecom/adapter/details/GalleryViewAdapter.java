/*
 * Shows a product's images full screen in a ViewPager. Each page is a zoomable TouchImageView
 * loaded with Glide from the entry's prod_det_item_img URL. Tapping a page records its URL in a
 * static field. handleLoadedBitmap writes a bitmap to a JPEG in the public Downloads folder and
 * returns its file Uri. Share then sends that Uri, with the recorded URL as text, through the
 * system chooser, so a page tap is what fills in the text that goes with the shared image.
 */
package com.belvania.ecom.adapter.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvania.ecom.R;
import com.belvania.ecom.common.TouchImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class GalleryViewAdapter extends PagerAdapter {
    ArrayList<HashMap<String, String>> data;
    LayoutInflater inflater;
    Context context;
    String str_img;
    String img;

    /**
     * Separate from GalleryAdapter's field of the same name; it holds the URL of the page tapped
     * last in this pager and is the text that Share sends.
     */
    public static String str_gallery_images;
    /**
     * Overwritten on every instantiateItem call, so it refers to the share label of the page
     * created most recently.
     */
    TextView image_share;

    public GalleryViewAdapter(Context context, ArrayList<HashMap<String, String>> activeped_list) {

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

        return view == ((RelativeLayout) object);
    }
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.banner_items, container, false);

        HashMap<String,String> resultp = new HashMap<String, String>();
        resultp = data.get(position);

        ImageView imgflag = (ImageView)itemView.findViewById(R.id.bannerImage);
        imgflag.setVisibility(View.GONE);
        // In this pager both plain image views of banner_items are hidden, and only the zoomable
        // view below is shown.
        ImageView img_gallery_img = (ImageView)itemView.findViewById(R.id.gallery_img_screen);
        img_gallery_img.setVisibility(View.GONE);

        TouchImageView img_gallery = (TouchImageView) itemView.findViewById(R.id.imgaes_zoom);
        img_gallery.setVisibility(View.VISIBLE);

        image_share = (TextView) itemView.findViewById(R.id.image_share);
        // The share label is hidden on every page, so sharing has to be started from outside this
        // adapter.
        image_share.setVisibility(View.GONE);

        Log.i("images_banner",""+resultp.get("images"));
        img = resultp.get("prod_det_item_img");
        Glide.with(context).load(img).apply(new RequestOptions().placeholder(R.drawable.loading_fade_ic)).into(img_gallery);

        ((ViewPager) container).addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only records the URL; unlike GalleryAdapter, a tap here calls nothing else.
                str_gallery_images = data.get(position).get("prod_det_item_img");

            }
        });


        return itemView;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView((RelativeLayout) object);
    }



    public Uri handleLoadedBitmap(Bitmap bitmap) throws IOException {

        Log.i("data_data", "111111111111111111donwload temporary");
        // The file name carries the current time in milliseconds, so each call creates a new file
        // instead of overwriting an earlier one.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "share_image_" + System.currentTimeMillis() + ".jpeg");

        // When bitmap is null nothing is written, but the Uri of the file path is still returned.
        if (bitmap != null) {
            Log.i("Data", "=>" + bitmap);
            // Creates the Downloads folder if it is missing before the stream is opened.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 90 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Log.i("data_data", "111111111111111111" + Uri.fromFile(file));
        }
        return Uri.fromFile(file);

    }

    public void Share(Uri bmpUri) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        Log.i("bmpurl", "555555555555555555555555=>" + bmpUri);
        // The text sent is the URL of the page tapped last, not the URL of the file being shared.
        sendIntent.putExtra(Intent.EXTRA_TEXT, str_gallery_images);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
        sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        // The generic image type lets any app that accepts images appear in the chooser.
        sendIntent.setType("image/*");
        if (!TextUtils.isEmpty(bmpUri + "")) {
            context.startActivity(Intent.createChooser(sendIntent, "Share Image"));
        }
    }
}
