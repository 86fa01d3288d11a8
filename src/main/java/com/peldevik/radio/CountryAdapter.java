/*
 * Builds the rows of a country list from the country_names string array, pairing each name with a
 * drawable found by its position. The constructor resolves every icon id up front, and getView
 * then only fills a reused or newly inflated row.
 */
package com.peldevik.radio;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.www.peldevik.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends BaseAdapter {
    /**
     * Icon resource ids in the same order as the names, one per name, so its size is also the row
     * count.
     */
    private final List iconIds = new ArrayList();
    private final String[] countryNames;

    public CountryAdapter(Context c) {
        this.countryNames = c.getResources().getStringArray(R.array.country_names);
        Resources res = c.getResources();
        for (int i = 1; i <= res.getStringArray(R.array.country_names).length; i++) {
            // Drawable names count from 1, so position 0 looks up station_1; getIdentifier returns
            // 0 when no such drawable exists, and station_default is used instead.
            int iconId = res.getIdentifier("station_" + i, "drawable", c.getPackageName());
            if (iconId == 0) {
                iconId = res.getIdentifier("station_default", "drawable", c.getPackageName());
            }
            this.iconIds.add(iconId);
        }
    }

    public int getCount() {
        return this.iconIds == null ? 0 : this.iconIds.size();
    }

    public Object getItem(int position) {
        return this.iconIds.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row from the list is reused as is; only a null convertView inflates a new
        // row.
        View rowView = convertView;
        if (rowView == null) {
            try {
                rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stations_list_item, parent, false);
            } catch (Exception e) {
                e.printStackTrace();
                return rowView;
            }
        }
        try {
            Integer iconId = (Integer) this.iconIds.get(position);
            ((TextView) rowView.findViewById(R.id.title)).setText(this.countryNames[position]);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
            // An OutOfMemoryError while decoding the icon is caught here, so the row keeps its
            // title without the image.
            try {
                imageView.setImageResource(iconId);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
}
