package com.peldevik.radio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.www.peldevik.R;

/**
 * The launcher: the list of countries. Tapping one opens its stations.
 */
public class CountryList extends RadioActivity implements AdapterView.OnItemClickListener {
    CountryAdapter adapter;
    Handler handler;
    ListView listView;
    View progressView;
    View listContainer;
    View emptyView;

    protected void onCreate(Bundle savedInstanceState) {
        // A new start of the app ends an earlier exit.
        exitRequested = false;
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        RatePrompt.onLaunch(this);
        new Thread(new CountryListLoadTask(this)).start();
    }

    void setupViews() {
        this.listView = (ListView) findViewById(R.id.list);
        this.progressView = findViewById(R.id.progress);
        this.listContainer = findViewById(R.id.listContainer);
        this.emptyView = findViewById(R.id.empty);
        this.listView.setOnItemClickListener(this);
        new Thread(new CountryAdapterLoadTask(this)).start();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StationAdapter.categoryIndex = position;
        startActivity(new Intent(this, StationList.class));
    }
}
