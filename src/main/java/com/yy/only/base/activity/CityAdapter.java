/*
 * The filter does no work off the UI thread: performFiltering returns empty results.
 * publishResults, which runs back on the UI thread, starts the city search with the trimmed text,
 * or clears the list when the input is blank. Each row shows an address's addressDesc, which is
 * also the text placed in the field when a suggestion is picked.
 */
package com.yy.only.base.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.yy.only.base.manager.AddressManager;
import com.yy.only.base.model.AddressModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities matching the typed text. Its filter asks AddressManager, whose answer comes back
 * through the activity's onAddressListLoaded into setData.
 */
class CityAdapter extends BaseAdapter implements Filterable {
    final WeatherSettingActivity activity;
    private final List<AddressModel> cities = new ArrayList<>();

    CityAdapter(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list don't
     * reach it. A null argument empties the list.
     */
    void setData(List<AddressModel> data) {
        cities.clear();
        if (data != null) {
            cities.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. New rows come from the platform's one-line
        // dropdown layout, whose root is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        view.setText(cities.get(position).addressDesc);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                return new FilterResults();
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Whitespace-only text such as "  " counts as empty and clears the list instead of
                // searching.
                if (constraint != null && !TextUtils.isEmpty(constraint.toString().trim())) {
                    AddressManager.getInstance().searchCity(constraint.toString().trim(), activity);
                } else {
                    setData(null);
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((AddressModel) resultValue).addressDesc;
            }
        };
    }
}
