/*
 * Shows brand filter options, each a map with "id" and "name", as checkable rows and records which
 * maps the user has ticked. The selection list is static, so the list passed to the latest
 * constructor is the one shared by every instance and by any code reading
 * BRandFilterAdapter.selected_usersList. Binding ticks a checkbox when that list contains the
 * row's map, and tapping a row flips both the checkbox and the list membership, keeping the two in
 * step as views are recycled.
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
import java.util.HashMap;

public class BRandFilterAdapter extends RecyclerView.Adapter<BRandFilterAdapter.MyViewHolder> {
    Context mContext;
    public  ArrayList<HashMap<String,String>> data=new ArrayList<>();
    public static ArrayList<HashMap<String,String>> selected_usersList=new ArrayList<>();


    public BRandFilterAdapter(Context mContext, ArrayList<HashMap<String,String>> data,ArrayList<HashMap<String,String>> selected_usersList) {
        this.mContext = mContext;
        this.data = data;
        // Assigning through this still writes the static field, replacing the selection for all
        // instances; taps then mutate the caller's own list object.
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
        HashMap<String,String> mapList=new HashMap<>();
        mapList=data.get(position);

        String str_id=mapList.get("id");
        String str_value=mapList.get("name");

        holder.txt_view.setText(str_value);
        // contains compares maps by their entries, so a stored {id=3, name=X} ticks any row whose
        // map has the same keys and values, even a different object.
        holder.img_tick.setChecked(selected_usersList.contains(data.get(position)));

        Log.i("selected_usersList","------------------"+selected_usersList);


        // The listener captures this bind's position, so after data changes the rows must be
        // rebound before taps point at the right map.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox state, not the list, decides the branch: a first tap adds the map,
                // a second tap removes it.
                if(!holder.img_tick.isChecked()){

                    selected_usersList.add(data.get(position));

                    holder.img_tick.setChecked(true);
                }
                else {

                    // remove(Object) deletes only the first map equal to this row's, leaving any
                    // later duplicates in place.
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
