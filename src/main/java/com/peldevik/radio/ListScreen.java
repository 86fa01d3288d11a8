/*
 * Holds what the two list screens share: the adapter, a handler for posting back to the UI thread,
 * and the list, progress, container and empty views. setupViews must run after the layout is set,
 * since it looks the views up. It then starts the subclass's adapterLoadTask on a new thread.
 */
package com.peldevik.radio;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.www.peldevik.R;

/**
 * The views of the two list screens, CountryList and StationList, which their load, layout and
 * show tasks fill.
 */
abstract class ListScreen extends RadioActivity implements AdapterView.OnItemClickListener {
    BaseAdapter adapter;
    /**
     * Made while the activity is built on the UI thread, so tasks posted through it from loader
     * threads run there.
     */
    final Handler handler = new Handler();
    ListView listView;
    View progressView;
    View listContainer;
    View emptyView;

    /** Run by the layout task: finds the views and loads the adapter off the UI thread. */
    void setupViews() {
        this.listView = (ListView) findViewById(R.id.list);
        this.progressView = findViewById(R.id.progress);
        this.listContainer = findViewById(R.id.listContainer);
        this.emptyView = findViewById(R.id.empty);
        this.listView.setOnItemClickListener(this);
        new Thread(adapterLoadTask()).start();
    }

    abstract Runnable adapterLoadTask();
}
