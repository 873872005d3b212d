/*
 * Runs the search screen: it inflates the search layout, binds its views, and exposes them to a
 * presenter through the ISearchFragmentView getters. The presenter loads the hot and category
 * words and the search history, and it runs searches. initView wires the back button, marks the
 * fragment prepared and tries lazyLoad. lazyLoad calls the presenter once the fragment is both
 * visible and prepared. onResume asks the presenter to refresh, and search() fills both keyword
 * views before handing a Goods_Search_Hot_New to the presenter. The presenter field is created
 * only in initPresenter, so that method must run before lazyLoad or onResume, or they throw
 * NullPointerException.
 */
package com.ralmeza.shoppingguide.ui.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.ui.fragment.contract.ISearchFragmentView;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.widget.CleanableEditText;
import com.ralmeza.shoppingguide.util.keyboard.KeyboardUtlis;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener, ISearchFragmentView {

    /**
     * Used as the page name reported when the page is hidden.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;

    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;

    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;

    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;

    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;

    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;

    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;

    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;

    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;

    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;

    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;

    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;

    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;


    /**
     * Set only by initPresenter. It receives this fragment as its view, so it reaches the widgets
     * through the getters below.
     */
    private com.ralmeza.shoppingguide.presenter.fragment.contract.ISearchFragmentPresenter presenter;

    /**
     * The category tag goes into the fragment arguments under "category_tag", which Android keeps
     * when it recreates the fragment.
     */
    public static DtkSearchFragment newInstance(String categoryTag) {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);
        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page-show event is sent only when statEnabled is set, while the page-hide event in
        // onPause() is always sent.
        if (statEnabled) {
            StatAgent.onPageShow();
        }
    }

    @Override
    protected void lazyLoad() {
        // load only once, after the view is prepared and visible
        if (!this.isVisible || !this.isPrepared || this.dataLoaded) {
            return;
        }

        // Search data loads before history. dataLoaded is set only after both calls return, so if
        // either one throws, a later lazyLoad tries again.
        presenter.loadSearchData();
        presenter.loadSearchHistory();
        this.dataLoaded = true;
    }

    @Override
    protected void initView() {
        // 点击返回
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The field is null after unbind, so the keyboard is hidden only while the view
                // still exists. The host activity is finished either way.
                if (edtSearchKeyword != null) {
                    KeyboardUtlis.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });


        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new com.ralmeza.shoppingguide.presenter.fragment.SearchFragmentPresenter(this);
    }


    public String getSearchKeyword() {

        // Returns "" while the view is unbound. Otherwise it returns the typed text trimmed, so "
        // shoes " becomes "shoes".
        return edtSearchKeyword != null ? ("" + edtSearchKeyword.getText().toString()).trim() : "";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding must follow super.onCreateView, because the views are looked up inside the view it returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, unlike lazyLoad, which dataLoaded limits to a single run.
        presenter.refresh();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The hide event always uses TAG as the page name.
        StatAgent.onPageHide(TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the activity field inherited from BaseFragment.
        return activity;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false, because the fragment manager adds the
        // returned view to the container itself.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }


    /**
     * 搜索
     */
    public void search(String keyword) {
        // A null or empty keyword does nothing. A keyword made only of spaces passes and is not
        // trimmed. For "abc", act is 1, name and describe are both "abc", and the cursor is placed
        // at 3.
        if (null != keyword &&
                !"".equals(keyword) &&
                keyword.length() > 0) {
            Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
            hot.setAct(1);
            hot.setName(keyword);
            hot.setDescribe(keyword);

            // Both the editable field and the read-only keyword label show the searched word.
            // Setting the selection afterwards puts the cursor at the end of the word.
            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            edtSearchKeyword.setSelection(keyword.length());

            presenter.searchGoods(hot);
        }
    }


    @Override
    public Intent getActivityIntent() {
        return activity.getIntent();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound field is null, so the getters below return null until a new
        // view is created and bound.
        ButterKnife.unbind(this);
    }

    @Override
    public CleanableEditText getSearchEditText() {
        // Like the other getters, it returns the field directly, so callers get null once the view
        // has been destroyed.
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getHistoryListLayout() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getHotFlowLayout() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getCategoryFlowLayout() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getHistoryFlowLayout() {
        return flowlayoutSearchHistory;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public LinearLayout getClearHistoryLayout() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getRelativeWordLayout() {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getKeywordTextBackground() {
        return linearSearchTvBac;
    }

    @Override
    public ListView getRelativeWordListView() {
        return list_relative_search_word;
    }


    @Override
    public TextView getKeywordTextView() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getRightSearchIcon() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getHotListLayout() {
        return linearHotList;
    }

    @Override
    public LinearLayout getCategoryListLayout() {
        return linearCategoryList;
    }

    /**
     * It is reset nowhere in this class, so after the view is destroyed and created again,
     * lazyLoad does not reload the data. Only the refresh in onResume runs.
     */
    private boolean dataLoaded = false;

}
