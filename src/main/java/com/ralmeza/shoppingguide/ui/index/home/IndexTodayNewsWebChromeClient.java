/*
 * Chrome client for the fragment's effects web view. Progress updates are ignored, titles go to
 * the default handling, and the fragment reference is only stored.
 */
package com.ralmeza.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class IndexTodayNewsWebChromeClient extends WebChromeClient
{
    final IndexTodayNewsFragment fragment;

    IndexTodayNewsWebChromeClient(IndexTodayNewsFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onProgressChanged(WebView view, int newProgress)
    {
    }

    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
    }
}
