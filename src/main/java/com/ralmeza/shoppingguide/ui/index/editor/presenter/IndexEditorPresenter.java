/*
 * The actions the fragment drives: set up the web view, fetch the page URL and refresh.
 */
package com.ralmeza.shoppingguide.ui.index.editor.presenter;

public interface IndexEditorPresenter {
  void initWebView();
  void loadData();
  void refresh();
}
