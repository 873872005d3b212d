/*
 * Lets the presenter reach the host activity and the fragment's web view, refresh layout, progress
 * bar and error panel without depending on the fragment class.
 */
package com.ralmeza.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import im.delight.android.webview.AdvancedWebView;

public interface IndexEditorView {
  Activity getActivity();
  SwipeToLoadLayout getSwipeLayout();
  AdvancedWebView getWebView();
  ProgressBar getProgressBar();
  LinearLayout getErrorLayout();
  Button getReloadButton();
}
