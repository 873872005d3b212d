/*
 * Tests the editor tab (fragment tag "tab4"), whose web view loads a page from the local server.
 * It covers the failure panel and reload, the loaded URL with its version parameter, the user
 * agent suffix, and the progress bar following page start and finish. It also covers
 * pull-to-refresh reloading the page and the web view being destroyed with the activity. Further
 * tests trace a bridge call from the served HTML into a goods detail intent and check how tel,
 * custom and http links are handled.
 */
package com.ralmeza.shoppingguide.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ApiTestSupport;
import com.ralmeza.shoppingguide.model.IntentGoodsDetailBean;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The editor-says tab: its page from the server in the web view, error panel, JS bridge and link schemes.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorSayTest {

    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;
    private View root;
    private WebView web;

    /** Starts the app, clicks the editor-says tab and, unless the server is broken, waits for the page. */
    private void openTab(boolean serverUp) throws Exception {
        // api.host is set before the activity is built, so its first load already goes to the
        // chosen target.
        if (serverUp) {
            ApiTestSupport.startServer();
        } else {
            ApiTestSupport.breakServer();
        }
        controller = Robolectric.buildActivity(IndexActivity.class).setup();
        activity = controller.get();
        activity.findViewById(R.id.tv_index_tab_editor).performClick();
        root = activity.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        web = root.findViewById(R.id.swipe_target);
        if (serverUp) {
            // With a dead server no URL is loaded and this wait would time out, so callers in that
            // case wait for the error panel instead.
            ApiTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        }
    }

    @Test
    public void tabShowsTheServersPageAndReloadsAfterAFailure() throws Exception {
        openTab(false);
        View error = root.findViewById(R.id.linear_error_reload);
        ApiTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // While the server was down the web view must not have loaded anything.
        assertNull(shadowOf(web).getLastLoadedUrl());

        ApiTestSupport.startServer();
        root.findViewById(R.id.btn_error_reload).performClick();
        ApiTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(View.GONE, error.getVisibility());
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL is the page query plus "&version=" and the app's version name, which this test
        // expects to be 1.0.0.
        assertEquals(System.getProperty("api.host") + "?r=page/editor&version=1.0.0", url);
        // The suffix is the mark that UserAgentUtils.buildUserAgent adds.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" ShoppingGuide/1.0"));

        View progress = root.findViewById(R.id.progress_webview_editor_say);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client's callbacks are called directly, so the progress bar's response can be
        // checked without a real page load.
        client.onPageStarted(web, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(web, url);
        assertEquals(View.GONE, progress.getVisibility());

        View swipe = root.findViewById(R.id.swipeToLoadLayout);
        // Touch sequence: down at y 10, moves to 60 and 600, up at 600, all at x 10. The long drag
        // must trigger exactly one web view reload.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 600},
                {MotionEvent.ACTION_UP, 600}};
        for (int[] e : pull) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // Destroying the activity must also destroy the web view.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
    }

    @Test
    public void pageLinkOpensGoodsDetailThroughTheBridge() throws Exception {
        openTab(true);
        String url = shadowOf(web).getLastLoadedUrl();
        // Fetches the same page over HTTP to read its HTML; the "\\A" delimiter makes the whole
        // stream a single token.
        String html = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("prompt('jsbridge://bridge/openGoodsDetail?' + JSON.stringify(goods[i]))"));
        // The non-greedy pattern takes the first "var goods = [...];" array literal; its first
        // element becomes the bridge argument.
        Matcher goods = Pattern.compile("var goods = (\\[.*?\\]);").matcher(html);
        assertTrue(goods.find());
        JSONObject first = new JSONArray(goods.group(1)).getJSONObject(0);

        // A JsPromptResult with a no-op receiver lets confirm store the answer so it can be read
        // back.
        JsPromptResult result = new JsPromptResult(r -> { });
        // The message is what the page's prompt would send, with the JSONObject's text after '?'.
        // onJsPrompt must return true and confirm with "", JSBridge.call's success value.
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, url,
                "jsbridge://bridge/openGoodsDetail?" + first, "", result));
        assertEquals("", result.getStringResult());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The detail intent must carry the detail page URL with the goods id and a bean whose name
        // comes from the JSON "title".
        assertEquals(System.getProperty("api.host") + "?r=page/detail&id=" + first.getString("id"),
                intent.getDataString());
        IntentGoodsDetailBean bean = (IntentGoodsDetailBean) intent.getSerializableExtra("intent_goods_detail");
        assertEquals(first.getString("title"), bean.getGoodsName());
    }

    @Test
    public void telAndOtherSchemesGoToIntentsHttpStaysInTheView() throws Exception {
        openTab(true);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Every case must return true. tel: becomes ACTION_DIAL, another non-http scheme becomes
        // ACTION_VIEW, and http loads in the same web view without starting any intent.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "taobao://item.taobao.com/item.htm?id=1"));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("taobao://item.taobao.com/item.htm?id=1", view.getDataString());

        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadowOf(web).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
