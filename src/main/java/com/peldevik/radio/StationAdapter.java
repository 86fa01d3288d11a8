/*
 * Builds the rows of a station list for one country, chosen by the static categoryIndex when the
 * adapter is constructed. The constructor picks the matching station string array, then resolves
 * one drawable id per name by position, falling back to a default icon. getView fills a reused or
 * newly inflated row with the name and icon.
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

public class StationAdapter extends BaseAdapter {
    /**
     * Shared by all instances and read only in the constructor, so it must be set before a
     * StationAdapter is built; changing it later leaves existing adapters as they are.
     */
    public static int categoryIndex = 0;
    /**
     * Only categoryIndex values 0 to 16 select an array; any other value leaves arrayId at 0.
     */
    int arrayId;
    private final List iconIds;
    private final String[] stationNames;

    public StationAdapter(Context c) {
        if (categoryIndex == 0) {
            this.arrayId = R.array.station_aus;
        }
        if (categoryIndex == 1) {
            this.arrayId = R.array.station_braz;
        }
        if (categoryIndex == 2) {
            this.arrayId = R.array.station_can;
        }
        if (categoryIndex == 3) {
            this.arrayId = R.array.station_fr;
        }
        if (categoryIndex == 4) {
            this.arrayId = R.array.station_irl;
        }
        if (categoryIndex == 5) {
            this.arrayId = R.array.station_jpn;
        }
        if (categoryIndex == 6) {
            this.arrayId = R.array.station_lva;
        }
        if (categoryIndex == 7) {
            this.arrayId = R.array.station_ltu;
        }
        if (categoryIndex == 8) {
            this.arrayId = R.array.station_mal;
        }
        if (categoryIndex == 9) {
            this.arrayId = R.array.station_pol;
        }
        if (categoryIndex == 10) {
            this.arrayId = R.array.station_port;
        }
        if (categoryIndex == 11) {
            this.arrayId = R.array.station_rus;
        }
        if (categoryIndex == 12) {
            this.arrayId = R.array.station_kor;
        }
        if (categoryIndex == 13) {
            this.arrayId = R.array.station_esp;
        }
        if (categoryIndex == 14) {
            this.arrayId = R.array.station_che;
        }
        if (categoryIndex == 15) {
            this.arrayId = R.array.station_tur;
        }
        if (categoryIndex == 16) {
            this.arrayId = R.array.station_ukr;
        }
        this.iconIds = new ArrayList();
        this.stationNames = c.getResources().getStringArray(this.arrayId);
        Resources res = c.getResources();
        for (int i = 1; i <= res.getStringArray(this.arrayId).length; i++) {
            // Positions count from 0 but drawable names from 1, so row 0 asks for station_1;
            // getIdentifier returns 0 for a missing drawable, and station_default is used instead.
            int iconId = res.getIdentifier("station_" + i, "drawable", c.getPackageName());
            if (iconId == 0) {
                iconId = res.getIdentifier("station_default", "drawable", c.getPackageName());
            }
            this.iconIds.add(iconId);
        }
    }

    public int getCount() {
        // Equals the number of station names, since the loop adds exactly one id per name.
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
        // one.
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
            ((TextView) rowView.findViewById(R.id.title)).setText(this.stationNames[position]);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.image);
            // An OutOfMemoryError while decoding the icon is caught, so the row keeps its title
            // without the image.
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
