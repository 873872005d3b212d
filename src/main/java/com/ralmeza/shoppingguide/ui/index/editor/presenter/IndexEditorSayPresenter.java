/*
 * Fetches the editor-says page URL from the home init API and shows the page in the view's web
 * view, reporting progress, refresh and error state back through IndexEditorView. initWebView must
 * run first: it sets up the settings, the JavaScript bridge and the clients that route links and
 * clear the progress bar and refresh indicator when a page finishes. loadData stores the returned
 * URL in currentUrl, and refresh uses it to choose between fetching again and reloading.
 * Full-screen custom views, such as video, are placed over the activity's decor view and tracked
 * in customView, customViewContainer and customViewCallback.
 */
package com.ralmeza.shoppingguide.ui.index.editor.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.model.CommonEditorSayBean;
import com.ralmeza.shoppingguide.model.response.ResponseCommonData;
import com.ralmeza.shoppingguide.ui.index.editor.IndexEditorView;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.ralmeza.shoppingguide.util.web.UrlUtils;
import com.ralmeza.shoppingguide.util.web.UserAgentUtils;
import com.ralmeza.shoppingguide.util.jsbridge.JSBridge;
import com.ralmeza.shoppingguide.util.jsbridge.JSBridgeWebChromeClient;
import com.ralmeza.shoppingguide.util.jsbridge.impl.BridgeWebNative;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IndexEditorSayPresenter implements IndexEditorPresenter {
  /**
   * Null until a loadData call succeeds; refresh treats an empty value as not yet loaded.
   */
  private String currentUrl;
  private IndexEditorView view;
  private WebSettings webSettings;
  private View customView;
  private FrameLayout customViewContainer;
  private WebChromeClient.CustomViewCallback customViewCallback;
  private Activity activity;
  private Context context;
  private CommonEditorSayBean editorSay;

  /**
   * The activity and the application context are captured once here, so the view must already be
   * attached to an activity.
   */
  public IndexEditorSayPresenter(IndexEditorView view) {
    this.view = view;
    this.activity = view.getActivity();
    this.context = view.getActivity().getApplicationContext();
  }

  /**
   * Black full-screen container for custom views that swallows all touches.
   */
  static class BlockingFrameLayout extends FrameLayout {
    public BlockingFrameLayout(Context context) {
      super(context);
      setBackgroundColor(context.getResources().getColor(android.R.color.black));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      return true;
    }
  }
  protected static final FrameLayout.LayoutParams fullScreenParams =
          new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.MATCH_PARENT);

  private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
    // Only one custom view is shown at a time. A second request is declined by telling its
    // callback the view was hidden, and the first view stays up.
    if (customView != null) {
      callback.onCustomViewHidden();
      return;
    }
    FrameLayout decorView = (FrameLayout) this.view.getActivity().getWindow().getDecorView();
    customViewContainer = new BlockingFrameLayout(context);
    customViewContainer.addView(view, fullScreenParams);
    decorView.addView(customViewContainer, fullScreenParams);
    customView = view;
    customViewCallback = callback;
  }
  private void hideCustomView() {
    // Does nothing when no view is shown, so a stray hide callback has no effect.
    if(customView == null) {
      return;
    }
    FrameLayout decorView = (FrameLayout) this.view.getActivity().getWindow().getDecorView();
    decorView.removeView(customViewContainer);
    customViewContainer =  null;
    customView = null;
    // The fields are cleared before the callback is told, so showCustomView accepts a new view
    // from this point on.
    customViewCallback.onCustomViewHidden();

  }

  @Override
  public void initWebView() {
    webSettings = this.view.getWebView().getSettings();
    // The current user agent string is passed in, so the new string is built from the WebView's
    // existing value.
    webSettings.setUserAgentString(UserAgentUtils.buildUserAgent(webSettings.getUserAgentString()));
    webSettings.setJavaScriptEnabled(true);
    // Registers BridgeWebNative under the name bridge; JavaScript must be enabled for pages to
    // call it.
    JSBridge.register(activity, "bridge", BridgeWebNative.class);

    this.view.getWebView().setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returns true on every branch, so the WebView never navigates on its own. tel: links open
        // the dialer, http and https links load in this same view, and any other scheme, such as a
        // mailto: link, goes to an ACTION_VIEW intent.
        if (url.startsWith("tel:")) {
          Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
          try {
            activity.startActivity(intent);
          } catch (Throwable e) {
            LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + e.toString());
          }
          return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
          webView.loadUrl(url);
          return true;
        } else {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-intent--Scheme->" + intent.getScheme());
          try {
            activity.startActivity(intent);
          } catch (Throwable e) {
            LogUtil.log("IndexEditorSayPresenter_initWebView_shouldOverrideUrlLoading-throwable--->" + e.toString());
          }
          return true;
        }
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        IndexEditorSayPresenter.this.view.getProgressBar().setVisibility(View.VISIBLE);
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.log("IndexEditorSayPresenter_initWebView_onPageFinished--UserAgentString-->" + IndexEditorSayPresenter.this.view.getWebView().getSettings().getUserAgentString());

        // The progress bar is null once the fragment's views are unbound, so callbacks that arrive
        // late are ignored.
        if (IndexEditorSayPresenter.this.view.getProgressBar() != null) {
          IndexEditorSayPresenter.this.view.getProgressBar().setVisibility(View.GONE);
          IndexEditorSayPresenter.this.view.getSwipeLayout().setRefreshing(false);

        }
      }
    });
    this.view.getWebView().setWebChromeClient(new JSBridgeWebChromeClient() {
      @Override
      public View getVideoLoadingProgressView() {
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
      }

      @Override
      public void onHideCustomView() {
        hideCustomView();
      }

      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        // Errors here, such as a null progress bar after unbinding, are swallowed.
        try {
          IndexEditorSayPresenter.this.view.getProgressBar().setProgress(newProgress);
        } catch (Throwable th) {
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
      }
      @Override
      public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        showCustomView(view,callback);
      }

    });
  }

  @Override
  public void loadData() {
    // Hides the error panel first, so a retry from the reload button starts from a clear screen.
    view.getErrorLayout().setVisibility(View.GONE);
    Map<String, Object> params = new HashMap<>();
    // The route is sent in encoded form in the r parameter, and ApiParams.build completes the map.
    params.put("r", ApiParams.encode("home/index-init"));
    ApiClient.create("https://mapi.example/").getHomeIndexInit(ApiParams.build(params, activity))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<ResponseCommonData>() {
          @Override public void call(ResponseCommonData data) {
            if (data != null) {
              // Success needs status 0 with non-null data and editor_say; any other response shows
              // the error panel, while a null response leaves the views as they are.
              if (data.getStatus() == 0 && data.getData() != null && data.getData().getEditor_say() != null) {
                editorSay = data.getData().getEditor_say();
                currentUrl = editorSay.getUrl();
                view.getWebView().loadUrl(UrlUtils.buildUrl(context, currentUrl));
                // The refresh indicator stops here, and again in onPageFinished once the page has
                // loaded.
                view.getSwipeLayout().setRefreshing(false);
              } else {
                showErrorView();
              }
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            LogUtil.log("IndexEditorSayPresenter_loadUrl_call--HTTP_ERROR-->异常");
            throwable.printStackTrace();
            // Any request failure ends on the error panel.
            showErrorView();
          }
        });
  }

  @Override
  public void refresh() {
    // With no URL yet, for example after a failed first fetch, the API is asked again. Otherwise
    // the page reloads, and onPageFinished stops the indicator.
    if(TextUtils.isEmpty(currentUrl)){
      loadData();
    }else{
      view.getWebView().reload();
    }
  }

  public void showErrorView() {
    // Skipped when the views are unbound. Each call replaces the reload button's listener, which
    // retries through loadData.
    if (view.getErrorLayout() != null) {
      view.getSwipeLayout().setRefreshing(false);
      view.getErrorLayout().setVisibility(View.VISIBLE);
      view.getReloadButton().setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          loadData();
        }
      });
    }
  }
}
