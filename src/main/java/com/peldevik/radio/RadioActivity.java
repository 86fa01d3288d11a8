/*
 * Gives every screen the same service lifecycle and menu. onCreate starts RadioService, so it
 * keeps running past any one binding, and then binds it through RadioServiceConnection; onDestroy
 * unbinds. exitRequested is checked in each onResume, so after the exit dialog's OK each screen
 * still in the back stack finishes as it is uncovered. The menu opens the chat or the web page, or
 * asks whether to exit.
 */
package com.peldevik.radio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.www.peldevik.R;

/**
 * Base of every screen: starts and binds RadioService, and offers the menu (chat, web page, exit).
 */
public class RadioActivity extends Activity {
    /** Set by the exit dialog's OK: each screen left open closes when it comes back. */
    static boolean exitRequested = false;
    RadioService radioService;
    /**
     * Kept so subclasses can bind the same service again; MainActivity does.
     */
    Intent serviceIntent;
    private final RadioServiceConnection connection = new RadioServiceConnection(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.serviceIntent = new Intent(this, RadioService.class);
        startService(this.serviceIntent);
        bindService(this.serviceIntent, this.connection, BIND_AUTO_CREATE);
    }

    protected void onResume() {
        super.onResume();
        if (exitRequested) {
            finish();
        }
    }

    protected void onDestroy() {
        unbindService(this.connection);
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.radio, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_chat:
                startActivity(new Intent(this, Messaging.class));
                return true;
            case R.id.menu_web_page:
                // WebViewActivity gets the page's link and title as extras.
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("link", getString(R.string.web_page_link))
                        .putExtra("title", getString(R.string.web_page_title)));
                return true;
            case R.id.menu_exit:
                new AlertDialog.Builder(this).setMessage(R.string.exit_message)
                        .setPositiveButton(android.R.string.ok, new StopServiceClickListener(this))
                        .setNegativeButton(android.R.string.cancel, null).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
