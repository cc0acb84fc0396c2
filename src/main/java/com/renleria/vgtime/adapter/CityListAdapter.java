/*
 * Backs a ListView of cities grouped by letter, in the order of the given list. getView reuses
 * recycled rows through a CityViewHolder stored as the view tag and sets the city name. It shows a
 * letter header only on the first row of each group, found by comparing the first letter of this
 * row's shortName with the previous row's.
 */
package com.renleria.vgtime.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renleria.vgtime.bean.users.CityInfo;

import dxt.duke.union.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<CityInfo> cities;


    public CityListAdapter(Context context, ArrayList<CityInfo> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows; getItem makes the same check and returns null
        // then.
        return cities!=null && cities.size()>0 ? cities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cities!=null && cities.size()>0 ? cities.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        CityInfo info;
        if (convertView == null) {
            holder = new CityViewHolder();
            // Inflated with no parent, so the layout parameters on the row's root in the XML are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alphabet_list,
                    null);
            holder.alphaView = (TextView) convertView.findViewById(R.id.tai_first_alpha);
            holder.divider = convertView.findViewById(R.id.view_tailin);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tai_name);


            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        if (cities != null&&cities.size()>0) {
            info = cities.get(position);
            if (info != null) {
                String name = info.name;
                if (!TextUtils.isEmpty(name)) {
                    holder.nameView.setText(name);
                }

                // shortName must be non-null and at least one character long, or substring throws.
                // Example: shortNames beijing, baoding, changsha give header B at position 0 and
                // header C at position 2, with the header hidden at position 1.
                String currentAlpha = info.shortName.substring(0,1).toUpperCase();
                // Stays empty for position 0 or a null previous row, and an empty string never
                // equals a one-letter key, so those rows always show a header.
                String previewStr = "";
                CityInfo provinceInfo = null;
                if(position-1 >= 0){
                    provinceInfo = cities.get(position-1);
                }
                if(provinceInfo != null){
                    previewStr = provinceInfo.shortName.substring(0,1).toUpperCase();
                }
                if (!previewStr.equals(currentAlpha)) {
                    holder.alphaView.setVisibility(View.VISIBLE);
                    // The group keyed 热 gets a longer header text than the bare letter.
                    if (!TextUtils.isEmpty(currentAlpha) && currentAlpha.equals("热")) {
                        holder.alphaView.setText(currentAlpha + "门城市");
                    } else {
                        holder.alphaView.setText(currentAlpha);
                    }
                } else {
                    holder.alphaView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

     class CityViewHolder {
        TextView alphaView;
        TextView nameView;
        View divider;
    }
}
