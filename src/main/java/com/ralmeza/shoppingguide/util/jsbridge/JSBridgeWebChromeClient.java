/*
 * Answers every JavaScript prompt() with the text from JSBridge.call, which is "" on success or an
 * error description.
 */
package com.ralmeza.shoppingguide.util.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the page's prompt() calls to the JS bridge.
 */
public class JSBridgeWebChromeClient extends WebChromeClient {

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm(JSBridge.call(view, message));
        // True means the prompt is handled here, even for messages that are not bridge calls.
        return true;
    }
}
