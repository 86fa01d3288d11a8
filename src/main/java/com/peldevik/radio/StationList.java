package com.peldevik.radio;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.www.peldevik.R;

/**
 * The stations of the country at StationAdapter.categoryIndex. Tapping one opens the player.
 */
public class StationList extends RadioActivity implements AdapterView.OnItemClickListener {
    StationAdapter adapter;
    Handler handler;
    ListView listView;
    View progressView;
    View listContainer;
    View emptyView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        new Thread(new StationListLoadTask(this)).start();
    }

    void setupViews() {
        this.listView = (ListView) findViewById(R.id.list);
        this.progressView = findViewById(R.id.progress);
        this.listContainer = findViewById(R.id.listContainer);
        this.emptyView = findViewById(R.id.empty);
        this.listView.setOnItemClickListener(this);
        new Thread(new StationAdapterLoadTask(this)).start();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, MainActivity.class).putExtra("position", position));
    }
}
