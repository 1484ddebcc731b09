/*
 * Displays size options as checkable rows, with the ticked size strings kept in a static list that
 * each constructor replaces with the caller's list, so all instances and outside readers share one
 * selection. Binding marks a checkbox when its string is in that list, and tapping a row toggles
 * the checkbox and adds or removes the string to keep them consistent.
 */
package com.belvania.ecom.adapter.filtersearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvania.ecom.R;

import java.util.ArrayList;

public class SizeFIlterAdapter extends RecyclerView.Adapter<SizeFIlterAdapter.MyViewHolder>  {
    Context mContext;
    public  ArrayList<String> data=new ArrayList<>();
    public static ArrayList<String> selected_usersList=new ArrayList<>();


    public SizeFIlterAdapter(Context mContext, ArrayList<String> data,ArrayList<String> selected_usersList) {
        this.mContext = mContext;
        this.data = data;
        // Assigning through this sets the static field; the caller's list is then the one changed
        // by taps.
        this.selected_usersList=selected_usersList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_list_items, viewGroup, false);
        final MyViewHolder view_holder = new MyViewHolder(v);

        return view_holder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.txt_view.setText(data.get(position));
        // Recycled views get their tick reset from the list on every bind, so a reused row never
        // keeps the previous size's state.
        holder.img_tick.setChecked(selected_usersList.contains(data.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox, not contains, selects the branch, so a tap on an unticked row
                // always adds even if an equal string is already stored.
                if(!holder.img_tick.isChecked()){

                    selected_usersList.add(data.get(position));
                    holder.img_tick.setChecked(true);
                }
                else {

                    // With a String argument remove(Object) applies, removing the first equal size
                    // rather than an index.
                    selected_usersList.remove(data.get(position));
                    holder.img_tick.setChecked(false);

                }

                Log.i("selected_usersList","++++++++++++++"+selected_usersList);
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_view;
        CheckBox img_tick;

        public MyViewHolder(View view) {
            super(view);

            txt_view = (TextView) view.findViewById(R.id.txt_view);
            img_tick = (CheckBox) view.findViewById(R.id.img_tick);

        }
    }


}
