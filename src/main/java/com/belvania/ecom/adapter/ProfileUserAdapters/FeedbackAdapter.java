/*
 * Shows a set of rating choices, each an image and a label taken from two lists at the same
 * position. Tapping a row stores its label in str_rating_values and maps the labels Poor through
 * Excellent to "1" through "5" in str_rating, then redraws all rows so the chosen one is
 * highlighted. These fields are static, so every instance shares the chosen rating and other
 * classes can read it without a reference to the adapter.
 */
package com.belvania.ecom.adapter.ProfileUserAdapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvania.ecom.R;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter
{
    /**
     * str_rating starts empty until a known label is tapped, and as a static it keeps the last
     * choice after this adapter is gone.
     */
    public static String str_cat_name, str_show_name, str_slug, item_id, str_rating_values, str_rating="", str_color_changed="";
    String proid, item_image, item_mrp, item_sell_price, item_spec,str_name, str_images, type, brd_name, filterString, dis_offer_type, dis_offer_value, cat_name, brand, pro_name, id, item_stock, item_unit, item_markup, pro_slug;
    ArrayList<Integer> arrayList_img = new ArrayList<>();
    ArrayList<String> arrayList_txt = new ArrayList<>();
    Context context;

    /**
     * The text list must have at least as many entries as the image list, since getItemCount
     * counts images and each row reads both lists at its position.
     */
    public FeedbackAdapter(Context context, ArrayList<Integer> arrayList_img, ArrayList<String> arrayList_txt)
    {
        this.context=context;
        this.arrayList_img=arrayList_img;
        this.arrayList_txt=arrayList_txt;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_img_items, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position)
    {
        final UserViewHolder holder=(UserViewHolder)holder1;

        holder.img_smile.setImageResource(arrayList_img.get(position));
        holder.txt_smile.setText(arrayList_txt.get(position));

        // Both branches set a colour because row views are reused; e.g. after tapping "Good" only
        // the row labelled "Good" gets the blue colour and every other row is reset to grey.
        if(arrayList_txt.get(position).toString().equals(str_rating_values))
        {
            holder.rel_bg.setBackgroundResource(R.color.blue_add_to_button1);
        }
        else
        {
            holder.rel_bg.setBackgroundResource(R.color.grey);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                str_rating_values=arrayList_txt.get(position).toString();
                Log.i("str_rating_values",""+str_rating_values);

                // A label outside these five still becomes str_rating_values but leaves str_rating
                // at its previous value.
                if(str_rating_values.equals("Poor"))
                {
                    str_rating="1";
                }
                else if(str_rating_values.equals("Average"))
                {
                    str_rating="2";
                }
                else if(str_rating_values.equals("Good"))
                {
                    str_rating="3";
                }
                else if(str_rating_values.equals("Very Good"))
                {

                    str_rating="4";
                }
                else if(str_rating_values.equals("Excellent"))
                {

                    str_rating="5";
                }

                // All rows are redrawn so the row that was highlighted before goes back to grey.
                notifyDataSetChanged();
            }
        });
    }
    @Override
    public int getItemCount()
    {
        return arrayList_img.size();
    }

    private class UserViewHolder extends RecyclerView.ViewHolder
    {
        TextView txt_smile;
        ImageView img_smile;
        RelativeLayout rel_bg;

        public UserViewHolder(View view)
        {
            super(view);
            txt_smile = (TextView) view.findViewById(R.id.txt_smile);
            img_smile = (ImageView) view.findViewById(R.id.img_smile);
            rel_bg = (RelativeLayout) view.findViewById(R.id.rel_bg);
        }
    }
}
