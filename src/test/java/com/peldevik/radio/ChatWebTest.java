/*
 * Robolectric tests that reach the chat and the web page from the launcher's menu, after
 * Host.startServer and Host.startService run before each test. The chat test sends two messages,
 * checks that the box clears and that both show in order, checks that a fresh chat screen loads
 * the same history, and posts from outside the app to see it appear. The web test checks the
 * loaded URL, the web settings, the title during and after loading, how market links are handed
 * out, and back navigation.
 */
package com.peldevik.radio;

import static com.peldevik.radio.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.www.peldevik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;

/** The chat and the web page, from the menu. */
@RunWith(RobolectricTestRunner.class)
public class ChatWebTest {
    private CountryList countries;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.startService();
        this.countries = Robolectric.buildActivity(CountryList.class).setup().get();
    }

    @Test
    public void chatSendsAndShowsMessagesInOrder() throws Exception {
        shadowOf(this.countries).clickMenuItem(R.id.menu_chat);
        Messaging chat = Host.next(this.countries, Messaging.class);
        EditText box = (EditText) chat.findViewById(R.id.userMessageBox);
        for (String message : new String[]{"hello there", "second"}) {
            box.setText(message);
            chat.findViewById(R.id.sendButton).performClick();
            // The box must already be empty when the click returns, before the message shows.
            assertEquals("", box.getText().toString());
            // Waits on a condition because sending and reloading finish off the UI thread.
            Host.waitFor(() -> text(chat, R.id.messages).contains(message));
        }
        // endsWith, since the server may hold earlier messages; the two sent ones must come last
        // and in order.
        assertTrue(text(chat, R.id.messages).endsWith("hello there\nsecond\n"));
        assertTrue(chat.findViewById(R.id.sendButton).isEnabled());

        // A second, new chat screen must load the same history from the server.
        Messaging later = Robolectric.buildActivity(Messaging.class).setup().get();
        Host.waitFor(() -> text(later, R.id.messages).endsWith("hello there\nsecond\n"));

        // Posts straight to the send URL as another client would; the + in the body decodes to a
        // space, and the open chat must pick it up through its repeated loading.
        HttpURLConnection other = (HttpURLConnection) new URL(Messaging.sendUrl).openConnection();
        other.setDoOutput(true);
        other.getOutputStream().write("message=from+elsewhere".getBytes("UTF-8"));
        assertEquals(200, other.getResponseCode());
        Host.waitFor(() -> text(chat, R.id.messages).endsWith("second\nfrom elsewhere\n"));
    }

    @Test
    public void webPageLoadsShowsProgressAndGoesBack() {
        shadowOf(this.countries).clickMenuItem(R.id.menu_web_page);
        Intent open = shadowOf(this.countries).peekNextStartedActivity();
        WebViewActivity web = Host.next(this.countries, WebViewActivity.class);
        WebView view = (WebView) web.findViewById(R.id.webView1);
        ShadowWebView page = shadowOf(view);
        assertEquals("http://localhost:8765/news.html", page.getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled() && view.getSettings().getDomStorageEnabled());
        page.getWebChromeClient().onProgressChanged(view, 42);
        // Progress 42 shows the loading title; 100 shows the page's own title.
        assertEquals("Internet Radio - Loading...", web.getTitle().toString());
        page.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals("Internet Radio - News", web.getTitle().toString());

        WebViewClient client = page.getWebViewClient();
        // false lets the WebView load http links itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://localhost:8765/other.html"));
        // true means the WebView doesn't load the market link, and a VIEW intent for that URI is
        // started instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=com.www.peldevik"));
        Intent store = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.www.peldevik", store.getDataString());
        // With checkActivities on, no activity matches the market intent, and the client then
        // returns false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(client.shouldOverrideUrlLoading(view, "market://details?id=com.www.peldevik"));

        // Two history entries let the first back press go back in the page instead of closing it.
        page.pushEntryToHistory("http://localhost:8765/news.html");
        page.pushEntryToHistory("http://localhost:8765/other.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // The second back press is expected to close the screen.
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());

        // Reuses the menu's intent, so the new screen gets the same link and title extras; the
        // home item must finish it.
        WebViewActivity again = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
    }
}
