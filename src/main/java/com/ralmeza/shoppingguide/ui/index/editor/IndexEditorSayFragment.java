/*
 * Hosts the editor-says web page inside a pull-to-refresh layout and hands all loading to an
 * IndexEditorSayPresenter through the IndexEditorView getters. initRootView inflates the layout
 * and finds the web view, initPresenter creates the presenter, and initView sets the title and
 * starts loading. The presenter and the web view must therefore exist before initView runs.
 * Pull-to-refresh gestures reach the presenter's refresh, and the lifecycle callbacks pause,
 * resume and destroy the web view and report page start and end to two statistics SDKs.
 */
package com.ralmeza.shoppingguide.ui.index.editor;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.editor.presenter.IndexEditorPresenter;
import com.ralmeza.shoppingguide.ui.index.editor.presenter.IndexEditorSayPresenter;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import im.delight.android.webview.AdvancedWebView;

/**
 * 首页-编辑说自定义fragment
 */
public class IndexEditorSayFragment extends BaseFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener, IndexEditorView {
  @Bind(R.id.index_editor_tv_title)
  TextView tvWebTitle;
  /**
   * Has no annotation, so the binder neither sets nor clears it; initRootView finds it under the
   * id swipe_target.
   */
  AdvancedWebView webView;
  @Bind(R.id.progress_webview_editor_say)
  ProgressBar progressBarWeb;
  @Bind(R.id.swipeToLoadLayout)
  SwipeToLoadLayout mSwipeToLoadLayout;
  @Bind(R.id.image_error_reminder)
  ImageView imageErrorReminder;
  @Bind(R.id.tv_error_reminder)
  TextView tvErrorReminder;
  @Bind(R.id.btn_error_reload)
  Button btnErrorReload;
  @Bind(R.id.linear_error_reload)
  LinearLayout linearErrorReload;

  private IndexEditorPresenter presenter;

  /**
   * 绑定fragment并传递参数
   */
  public static IndexEditorSayFragment newInstance(String tag) {
    Bundle args = new Bundle();
    args.putString("tag",tag);
    IndexEditorSayFragment fragment = new IndexEditorSayFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Exceptions from the statistics calls or the web view are logged and swallowed, so pausing
    // never fails.
    try {
      StatService.onPageEnd(getActivity(), "小编说");
      StatAgent.onPageEnd();
      if(webView!=null) {
        webView.onPause();
      }
    }catch (Exception e){
      LogUtil.log("IndexPersonalFragment-->"+e.toString());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void lazyLoad() {
    if (isVisible && !isPrepared) {
    }
  }

  @Override
  protected void initView() {
    // Needs the presenter from initPresenter. initWebView comes before loadData so the clients are
    // attached before the first URL loads.
    tvWebTitle.setText("小编说");
    mSwipeToLoadLayout.setOnRefreshListener(this);
    //初始化获取标题和地址
    presenter.initWebView();
    presenter.loadData();
  }

  @Override
  protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_index_editor_say, container, false);
    webView = (AdvancedWebView)rootView.findViewById(R.id.swipe_target);
    // Set before lazyLoad so that its check sees the view as prepared.
    isPrepared = true;
    lazyLoad();
  }

  @Override
  public void initPresenter() {
    // Passes this fragment as the view. The presenter calls getActivity in its constructor, so the
    // fragment must already be attached.
    presenter = new IndexEditorSayPresenter(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Uses the same page name that onPause ends, so each visit is recorded as a matching start and
    // end.
    StatService.onPageStart(getActivity().getApplicationContext(), "小编说");
    StatAgent.onPageStart(this.getClass().getSimpleName() + "_" + "小编说");
    if(webView!=null) {
      webView.onResume();
    }
  }

  @Override
  public AdvancedWebView getWebView() {
    return webView;
  }

  @Override
  public SwipeToLoadLayout getSwipeLayout() {
    return mSwipeToLoadLayout;
  }

  @Override
  public ProgressBar getProgressBar() {
    return progressBarWeb;
  }

  @Override
  public LinearLayout getErrorLayout() {
    return linearErrorReload;
  }

  @Override
  public Button getReloadButton() {
    return btnErrorReload;
  }

  @Override
  public void onRefresh() {
    // The presenter fetches again when no URL is known yet; otherwise it reloads the current page.
    presenter.refresh();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The bound views are released before the web view is destroyed; from here on the getters
    // return null for them.
    ButterKnife.unbind(this);
    webView.destroy();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
