/*
 * Drives the home tab that shows classify pages in a view pager, with a tab strip, a dropdown grid
 * of classifies, a hot-search title, a floating ad and floating list buttons. Views come from
 * initRootView and the annotation binder. initView then wires the tab, the dropdown and the search
 * click, and asks the static presenter to load titles, classifies, hot search and the float ad.
 * The presenter reaches the views back through the TodayNewsView getters. The static members are
 * shared by all instances. popState tells the deploy button whether to open or close the dropdown,
 * and push handling and the back key work on the same static dropdown views.
 */
package com.ralmeza.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.storage.prefs.ClassifyPrefs;
import com.ralmeza.shoppingguide.model.db.Today_Classify;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;
import com.ralmeza.shoppingguide.ui.index.home.category.TodayClassifyPresenter;
import com.ralmeza.shoppingguide.ui.widget.DragFloatView;
import com.ralmeza.shoppingguide.ui.widget.HackyViewPager;
import com.ralmeza.shoppingguide.ui.widget.MyGridView;
import com.ralmeza.shoppingguide.ui.widget.XWebView;
import com.ralmeza.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * Home "today" tab. Most views sit in static fields so the static helpers (refresh, push handling,
 * back key) can reach them without an instance. Each initRootView overwrites them, so they always
 * point at the most recently inflated layout.
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, TodayNewsView
{
    private static Animation deployAnim, popAnim, popLayoutDismissAnim;
    private static TextView tvTodayChoseType, tvFloatBtnNumCurrent, tvFloatBtnNumTotal;
    private static MyGridView gridTodayDeployPop;
    private static LinearLayout layoutTodayPop, linearTitleTodayNew, linearFloatBtnNum,
            linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private static ImageView imgTodayDeploy;
    private static View viewPopClose, viewCutLine;
    /**
     * popState is 0 while the dropdown is closed and 1 once toggleTodayPop(true) has opened it.
     * The deploy button reads it to choose which way to toggle.
     */
    private static int popState;
    public static HackyViewPager viewPager;
    private CustomTabLayout tabLayout;
    /**
     * Each handlePushIntent call sets this to whether the dropdown layout exists and the activity
     * came from a push. onDestroyView clears it.
     */
    public static boolean pushShowing = false;
    private OnTodayVisibleListener callback;
    /**
     * Every initPresenter call replaces this shared presenter, so refreshList and refreshAll act
     * on the newest instance. Calling either before any instance has set it throws
     * NullPointerException.
     */
    private static TodayClassifyPresenter presenter;

    @Bind(R.id.image_title_today_logo)
    ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec)
    LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo)
    LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc)
    TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy)
    LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab)
    LinearLayout linearTab;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad) DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close) LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad) ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator) View viewCutLineIndicator;
    @Bind(R.id.web_wg_index_effects) XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac) RelativeLayout relative_web_effects_bac;

    /**
     * These static getters return whatever initRootView stored last, or null before any layout has
     * been inflated.
     */
    public static View getCutLineView()
    {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn()
    {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum()
    {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent()
    {
        return tvFloatBtnNumCurrent;
    }
    public static TextView getTvFloatBtnNumTotal()
    {
        return tvFloatBtnNumTotal;
    }
    public static LinearLayout getLinearFloatBtnToTop()
    {
        return linearFloatBtnToTop;
    }

    public static  void refreshList(){presenter.loadClassifyList();}

    /**
     * Reloads the title, classify list and hot search through the shared presenter. Unlike
     * initView, it does not request the float ad.
     */
    public static  void refreshAll(){
        presenter.initTitle();
        presenter.loadClassifyList();
        presenter.loadClassifyList();
        presenter.loadHotSearch();
    }

    /**
     * When the activity was opened from a push and the dropdown layout exists, this moves the
     * pager to the pushed classify's page. Otherwise it only resets pushShowing to false.
     */
    public static void handlePushIntent() {
        if (layoutTodayPop != null && IndexActivity.isFromPush){
            pushShowing = true;
        }else {
            pushShowing = false;
        }
        if(pushShowing){
            toggleTodayPop(false);

            List<Today_Classify> todayClassifyList = TodayClassifyPresenter.todayClassifyList;
            LogUtil.log("push-todayClassifyList-->"+todayClassifyList.size());
            // Page 0 is the default when the list is empty or no cid matches. A match at list
            // index i selects page i + 1. For cids [5, 9, 12] and stored push id "9", i is 1, so
            // the pager moves to page 2. The loop does not stop at a match, so with duplicate cids
            // the last one wins.
            int currentPage = 0;
            String pushTodayClassify = "-1";
            if(todayClassifyList != null && todayClassifyList.size() > 0){
                pushTodayClassify = ClassifyPrefs.getPushClassifyId(activity.getApplicationContext());
                for(int i = 0; i < todayClassifyList.size(); i++){
                    // The cid is made a String by concatenation so it can be compared with the
                    // stored push id, which is a String.
                    String classifyId = todayClassifyList.get(i).getCid()+"";
                    if(classifyId.equals(pushTodayClassify)){
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->"+currentPage);
            // The push flag is consumed here, so a later call without a new push leaves the page
            // alone.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage,true);
        }
    }

    /**
     * The page is used as given, with no offset, unlike the push path, which adds one to the list
     * index.
     */
    private void selectPage(int page)
    {
        // 关闭下拉菜单
        toggleTodayPop(false);
        viewPager.setCurrentItem(page,true);
    }

    /**
     * Back closes an open dropdown first and counts as handled. The result is false only for back
     * with the dropdown hidden; any other key code returns true. layoutTodayPop is read unchecked,
     * so initRootView must have run.
     */
    public static boolean onBackKeyPressed(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown())
            { // 优先关闭下拉菜单
                toggleTodayPop(false);
            }
            else
            {
                handled = false;
            }
        }
        return handled;
    }

    /**
     * Asks the presenter to fill the dropdown grid, then sets a listener that moves the pager to
     * the tapped position and hides the floating button group. This runs on each opening, so the
     * listener is replaced each time.
     */
    private void bindPopGrid()
    {
        presenter.loadPopGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void onSearchClicked()
    {
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        toggleTodayPop(false);
        presenter.toSearch();
    }

    /**
     * The tag is stored under the "tag" key of the arguments Bundle, which the system keeps when
     * it re-creates the fragment.
     */
    public static IndexTodayNewsFragment newInstance(String tag)
    {
        Bundle args = new Bundle();
        args.putString("tag", tag);

        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opening resets and plays the arrow's deploy animation, shows the layout, animates the grid
     * in, shows the type label, sets popState to 1 and hides the floating buttons. Closing acts
     * only while the layout is on screen. popState drops to 0 at once, but the layout is hidden
     * only when the grid's dismiss animation ends. deployAnim must already be loaded, because
     * reset is called on it before it is reloaded.
     */
    private static void toggleTodayPop(boolean show)
    {
        if (show)
        {
            deployAnim.reset();
            deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);

            popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);

            popState = 1;
            relativeFloatBtn.setVisibility(View.GONE);
        }
        else
        {
            if (layoutTodayPop.isShown())
            {
                deployAnim.reset();
                deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployAnim);

                popAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnim);

                popLayoutDismissAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

                // The label hides when the grid animation starts and the layout when it ends, so
                // the grid stays visible while it animates out.
                popAnim.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }
                });

                popState = 0;
            }
        }
    }

    /**
     * The visibility listener is told first. The stats page is ended only when isPrepared, pairing
     * with the page start in onVisible.
     */
    @Override
    protected void onInvisible()
    {
        super.onInvisible();

        if (callback != null)
        {
            callback.onVisibilityChanged(false);
        }

        if (isPrepared)
        {
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * popState is reset to 0 because the static value may be left over from an earlier instance.
     */
    @Override
    protected void initView()
    {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(tabView);
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(13, 13);
        presenter.initTitle();
        presenter.loadClassifyList();
        presenter.loadHotSearch();
        presenter.loadFloatAd();

        linearTitleTodayRec.setOnClickListener(this);
        popState = 0;
        viewPopClose.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                toggleTodayPop(false);
            }
        });
        // At popState 0 the button refills the grid and opens the dropdown; at 1 it closes it.
        // deployAnim is loaded here first, so toggleTodayPop finds an animation to reset.
        linearTodayDeploy.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                deployAnim = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnim);

                if (popState == 0)
                {
                    bindPopGrid();
                    toggleTodayPop(true);
                }else if(popState == 1){
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // Color 0 is fully transparent, so the page beneath shows through the web view's empty
        // areas.
        web_wg_index_effects.setBackgroundColor(0);
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));


    }

    @Override
    public void initPresenter()
    {
        presenter = new TodayClassifyPresenter(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Binds the annotated fields to the view returned by the base class. After this, getters such
     * as getTitleLogoLayout return real views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        ButterKnife.bind(this, view);

        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");

        return view;
    }

    @Override
    public LinearLayout getTitleLogoLayout() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getFloatAdView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    protected void onVisible()
    {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");

        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");

        if (callback != null)
        {
            callback.onVisibilityChanged(true);
        }
    }

    @Override
    public TextView getHotSearchDescView() {
        return tvTitleTodayHotSearchDesc;
    }

    /**
     * Inflates the layout and stores the views found by id in the static fields, replacing any
     * left by a previous instance. An id not present in the layout leaves its field null.
     */
    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
       viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getTitleLogoView() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getCurrentActivity() {
        return activity;
    }

    /**
     * After unbinding, the bound fields are null. The stored push classify id is reset to "-1",
     * the same default handlePushIntent starts from, and pushShowing is cleared, so a rebuilt view
     * has no pending push page.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        ButterKnife.unbind(this);

        // 清空所有推送频道
        ClassifyPrefs.setPushClassifyId(activity.getApplicationContext(),"-1");

        pushShowing = false;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getPopGridView() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public ImageView getFloatContentView() {
        return imageFloatContent;
    }

    @Override
    public View getCutLineIndicatorView() {
        return viewCutLineIndicator;
    }

    /**
     * Only the search area uses this fragment as its click listener; clicks from any other id are
     * ignored.
     */
    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.linear_title_search_rec){
            onSearchClicked();
        }
    }

    /**
     * Receives true from onVisible and false from onInvisible, each sent only when callback is
     * set.
     */
    public interface OnTodayVisibleListener
    {
        void onVisibilityChanged(boolean visible);
    }
}
