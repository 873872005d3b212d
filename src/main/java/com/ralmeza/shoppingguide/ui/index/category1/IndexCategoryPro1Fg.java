/*
 * Shows a two-level product category screen: a vertical tab list on the left, a vertical pager of
 * second-level pages on the right, and a search bar above, with loading and error panels.
 * initRootView inflates the layout, finds the tab list and pager, and calls lazyLoad. lazyLoad
 * fills the search bar from hot-search data shared through TodayClassifyPresenter, and calls
 * loadCategories while the pager has no adapter. loadCategories fetches the category list on an IO
 * thread and, on the main thread, turns each entry into one tab and one page of typed rows, which
 * it passes to setupTabs and setLevel2Data. Tab and page selection are linked by index, and a
 * failed load shows a reload button that runs loadCategories again.
 */
package com.ralmeza.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.ralmeza.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.ralmeza.shoppingguide.ui.index.category.util.DimenUtil;
import com.ralmeza.shoppingguide.ui.index.category.util.StringUtil;
import com.ralmeza.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.ralmeza.shoppingguide.ui.index.category1.adapter.CategoryTabAdapter;
import com.ralmeza.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.ralmeza.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.ralmeza.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout.TabItemView;
import com.ralmeza.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.ralmeza.shoppingguide.ui.index.home.category.TodayClassifyPresenter;
import com.ralmeza.shoppingguide.util.common.DensityUtil;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the two listener interfaces, only onRefresh does work; onClick has no cases, so clicks routed
 * to it are ignored.
 */
public class IndexCategoryPro1Fg extends BaseFragment implements View.OnClickListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    @Bind(R.id.relative_search_keyword_bac)
    RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearch;
    /**
     * Search entry shown in the bar and handed to the search screen. loadWhenVisible replaces it
     * on each visible pass, and the search click listener fills in a default when it has no name.
     */
    Goods_Search_Hot_New hotSearch;


    /**
     * Set by this instance's initRootView; setupTabs and setLevel2Data fill them.
     */
    VerticalTabLayout tabLayout;
    VerticalViewPager viewPager;
    CategoryLevel2FgAdapter levelTwoAdapter;

    /**
     * Captured in initRootView. Used to start the search screen and to reach the fragment manager,
     * resources and context.
     */
    FragmentActivity activity;

    /**
     * linearLoading is shown while a request runs, linearCategoryBase holds the tabs and pager,
     * and linearErrorReload is shown after a failed request.
     */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)
    LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    /**
     * Arguments are an empty Bundle; nothing is read back from them in this class.
     */
    public static IndexCategoryPro1Fg newInstance() {
        Bundle args = new Bundle();
        IndexCategoryPro1Fg fragment = new IndexCategoryPro1Fg();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reporting runs only while isPageStarted is true. Any exception from the two statistics calls
     * is logged and swallowed, so a reporting failure does not escape this method.
     */
    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        if (isPageStarted) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }

    }


    /**
     * 页面可见且视图已创建时设置搜索框，分类未加载时加载分类
     */
    @Override
    protected void lazyLoad() {
        // Loads only when the page is both visible and its view exists. initRootView sets isPrepared
        // and then calls this itself, so visibility that arrived before the view was created is
        // handled at that point.
        if (isVisible && isPrepared) {
            // Runs on every visible pass, unlike the category load below, so the search text
            // follows changes in the shared hot-search list.
            loadWhenVisible();
            try {
                // loadCategories installs an adapter before its request returns, so this check
                // triggers a load only on the first visible pass. Later reloads go through the
                // error button or onRefresh().
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Scans every entry of the shared hot-search list starting from a fresh entry, so the last
     * entry with assign equal to 1 wins. For example, with assign values 0, 1, 1 the third entry
     * is used. If none matches, the fresh entry is kept, and a name that is empty there gives the
     * fallback label.
     */
    private void loadWhenVisible() {
        // 设置搜索框的文字
        if (tvSearch != null) {
            final List<Goods_Search_Hot_New> hotSearchList = TodayClassifyPresenter.hotSearchList;
            LogUtil.debug("IndexCategoryPro1Fg-hotSearchList-->" + hotSearchList.size());
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New gshn : hotSearchList) {
                if (gshn.getAssign() == 1) {
                    hotSearch = gshn;
                }
            }
            String name = hotSearch.getName();
            if (!TextUtils.isEmpty(name)) {
                tvSearch.setText(name);
            } else {
                tvSearch.setText("搜索");
            }
        }

    }

    /**
     * Counterpart of onPageEnd, using the same page label. StatAgent's label is prefixed with the
     * class's simple name.
     */
    @Override
    protected void onPageStart() {
        super.onPageStart();
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");
        StatAgent.onPageStart(getClass().getSimpleName() + "超级分类");
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();
        isPrepared = true;
        lazyLoad();
    }


    @Override
    public void onRefresh() {
        // A full reload: loadCategories replaces the pager adapter with a new empty one and issues
        // a new request.
        loadCategories();
    }

    public void onLoadMore() {

    }

    @Override
    protected void initView() {
        // Opens the search screen with the current hot-search entry.
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                // A named entry is passed as it is. Otherwise a default entry with type 0 and
                // assign 1 is built and stored back into hotSearch, so later clicks reuse it until
                // loadWhenVisible replaces it.
                if (hotSearch != null && hotSearch.getName() != null &&
                        !hotSearch.getName().equals("")) {
                    // The search screen receives the entry as a Serializable extra under this key.
                    bundle.putSerializable("intent_search_data_from", hotSearch);

                } else {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.debug("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });
        // Dereferences tabLayout and viewPager, so it needs initRootView to have assigned them
        // first.
        bindTabListeners();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears only the @Bind fields. tabLayout, viewPager and levelTwoAdapter are not bound by
        // ButterKnife and keep their values.
        butterknife.ButterKnife.unbind(this);
    }

    /**
     * 绑定事件监听
     */
    private void bindTabListeners() {
        // Tab index and page index refer to the same category, because setupTabs and setLevel2Data
        // receive lists built in the same loop, one entry per category.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabItemView tab, int position) {
                // Moves the pager to the page whose index matches the selected tab.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(TabItemView tab, int position) {

            }
        });
        // vp2 改变,左侧导航联动改变
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageSelected(int position) {
                                                  // The selected page selects the tab of the same index, keeping the left
                                                  // navigation in step with the pager.
                                                  tabLayout.setTabSelected(position);
                                              }

                                              @Override
                                              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                              }

                                              @Override
                                              public void onPageScrollStateChanged(int state) {
                                              }
                                          }
        );
    }

    /**
     * 显示分类
     */
    private void loadCategories() {
        // The empty adapter is set first so the pager already has an adapter while the request
        // runs, which keeps lazyLoad from starting a second request. setLevel2Data
        // later fills this same adapter.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);
        // A new adapter is created on every load, so any pages from a previous load are dropped.
        List<CategoryLevel2Base> list = new ArrayList<>();
        levelTwoAdapter = new CategoryLevel2FgAdapter(activity.getSupportFragmentManager(), list);
        viewPager.setAdapter(levelTwoAdapter);
        // An 80dp gap, converted to pixels for this screen's density, separates pages. The white
        // drawable paints that gap.
        viewPager.setPageMargin(DensityUtil.dip2px(activity.getApplicationContext(), 80.0));
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));

        // Hides any error panel left over from an earlier failed request before retrying.
        linearErrorReload.setVisibility(View.GONE);
        // Each value is encoded through ApiParams, and ApiParams.build turns the map into the
        // request parameters.
        final Map<String, Object> map = new HashMap<>();
        map.put("r", ApiParams.encode("home/agg-class"));
        map.put("type", ApiParams.encode("0"));

        // The request runs on the IO scheduler and results arrive on the main thread, so both
        // callbacks can touch views.
        ApiClient.create("https://mapi.guide.example/")
                .getCategoryPro(ApiParams.build(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseCategoryPro>() {
                           @Override
                           public void call(ResponseCategoryPro responseCategory) {
                               LogUtil.debug("IndexCategoryProFragment--call---->" + (responseCategory != null ? responseCategory.getStatus() : null));
                               if (responseCategory != null) {
                                   // Index i of the response becomes tab i and page i.
                                   // parentPosition carries i on every row so each row points back
                                   // to its tab.
                                   List<ResponseCategoryPro.DataBean> list = responseCategory.getData();
                                   List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
                                   List<CategoryLevel2Base> categoryLevel2List = new ArrayList<>();
                                   for (int i = 0; i < list.size(); i++) {
                                       ResponseCategoryPro.DataBean dataBean = list.get(i);
                                       CategoryLevel1 categoryLevel1 = new CategoryLevel1();// 一级菜单
                                       categoryLevel1.setC_id(dataBean.getCid());
                                       categoryLevel1.setTitle(dataBean.getName());
                                       categoryLevel1List.add(categoryLevel1);
                                       String groupName = dataBean.getName();// 请求到的2级类名称
                                       CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();// 2级Base
                                       List<CategoryLevel2> categoryLevel2 = new ArrayList<>();// 定义普通头部、分类标题、分类头部
                                       // Row types appear in this order: 4 for the title row (only
                                       // when the name is non-empty), 2 for the banner row (only
                                       // when a banner URL exists), then 1 for each sub class. For
                                       // example, a named category with a banner and three sub
                                       // classes gives rows 4, 2, 1, 1, 1. With an empty name, the
                                       // page gets no id or title and starts at the banner.
                                       if (!StringUtil.isEmpty(groupName)) {
                                           categoryLevel2Base.setC_id(dataBean.getCid());
                                           categoryLevel2Base.setC_name(groupName);// 设置2级-标题
                                           // 普通头部
                                           CategoryLevel2 normalGoodInfo = new CategoryLevel2();
                                           normalGoodInfo.setParentPosition(i);
                                           normalGoodInfo.setC_id(dataBean.getCid());
                                           normalGoodInfo.setItem_type(4);
                                           normalGoodInfo.setTitle(dataBean.getName());//分类名称
                                           normalGoodInfo.setJump_type(dataBean.getJump_type());
                                           normalGoodInfo.setJump_value(dataBean.getJump_value());
                                           categoryLevel2.add(normalGoodInfo);
                                       }
                                       String headImageUrl = dataBean.getBanner();// 3、获取分类图片地址
                                       if (!StringUtil.isEmpty(headImageUrl)) {
                                           CategoryLevel2 headerInfo = new CategoryLevel2();
                                           headerInfo.setParentPosition(i);
                                           headerInfo.setC_id(dataBean.getCid());
                                           headerInfo.setItem_type(2);
                                           headerInfo.setTitle(dataBean.getName());
                                           headerInfo.setPic(headImageUrl);
                                           headerInfo.setJump_type(dataBean.getJump_type());
                                           headerInfo.setJump_value(dataBean.getJump_value());
                                           categoryLevel2.add(headerInfo);
                                       }
                                       // 4、品类头部
                                       List<ResponseCategoryPro.DataBean.SubClassBean> headTagList;// 获取字品类List
                                       headTagList = dataBean.getSub_class();
                                       // Sub-class rows take their title, icon and jump data from
                                       // the sub class, but their id from the parent category.
                                       for (ResponseCategoryPro.DataBean.SubClassBean headTag : headTagList) {
                                           CategoryLevel2 tagHeaderInfo = new CategoryLevel2();
                                           tagHeaderInfo.setParentPosition(i);
                                           tagHeaderInfo.setC_id(dataBean.getCid());
                                           tagHeaderInfo.setItem_type(1);
                                           tagHeaderInfo.setTitle(headTag.getName());
                                           tagHeaderInfo.setPic(headTag.getIcon());
                                           tagHeaderInfo.setJump_type(headTag.getJump_type());
                                           tagHeaderInfo.setJump_value(headTag.getJump_value());
                                           categoryLevel2.add(tagHeaderInfo);
                                       }
                                       categoryLevel2Base.setCategoryLevel2(categoryLevel2);// 设置子项
                                       categoryLevel2List.add(categoryLevel2Base);
                                   }

                                   // The panels are switched before the tabs and pages are filled.
                                   linearLoading.setVisibility(View.GONE);
                                   linearCategoryBase.setVisibility(View.VISIBLE);

                                   setupTabs(categoryLevel1List);
                                   setLevel2Data(categoryLevel2List);

                               } else {
                                   // A null body is treated the same as a network error.
                                   showErrorState();
                               }
                           }
                       },

                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Reached for any error the observable emits, such as a request
                                // failure.
                                showErrorState();
                                LogUtil.debug("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                                LogUtil.error("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                                throwable.printStackTrace();
                            }
                        }
                );

    }

    /**
     * The null check skips the update after the views are unbound. Each call installs a fresh
     * reload listener, which replaces the earlier one.
     */
    private void showErrorState() {
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadCategories();
                }
            });
        }
    }


    /**
     * Each load installs a new tab adapter with rows 45dp tall, replacing the previous tabs.
     */
    public void setupTabs(List<CategoryLevel1> list) {
        tabLayout.setTabHeight(DimenUtil.dpToPx(45F));
        CategoryTabAdapter tabAdapter = new CategoryTabAdapter(activity, list);
        tabLayout.setTabAdapter(tabAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns false only for KEYCODE_BACK. Any other key, for example KEYCODE_MENU, returns true.
     * The event argument is not read.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
        }
        return true;
    }


    /**
     * Fills the adapter that loadCategories created for this load. levelTwoAdapter is null only
     * before the first load, and in that case the list is ignored.
     */
    public void setLevel2Data(List<CategoryLevel2Base> list) {
        if (levelTwoAdapter != null) {
            levelTwoAdapter.setData(list);
        }

    }
}
