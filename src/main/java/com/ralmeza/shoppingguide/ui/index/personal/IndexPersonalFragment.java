/*
 * Shows the personal page: it inflates its layout, binds the views, sizes the zooming header,
 * routes row taps to a presenter, and exposes the bound views to that presenter through
 * IndexPersonalView. The presenter is created in initPresenter and must exist before initView,
 * which calls presenter.init and then lazyLoad so presenter.loadData runs once. The view fields
 * live between ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, and the
 * getters return null outside that span. Page start and end are reported to both StatService and
 * StatAgent.
 */
package com.ralmeza.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralmeza.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.ralmeza.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.ralmeza.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.ralmeza.shoppingguide.util.common.DensityUtil;
import com.ralmeza.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * Registers itself as the click listener of twelve rows and dispatches on the view id in onClick.
 * The presenter receives only numeric page codes or action calls, never the views that were
 * tapped.
 */
public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, IndexPersonalView {

    /**
     * Null until initPresenter runs. initView and lazyLoad dereference it.
     */
    private IndexPersonalPresenter presenter;

    /**
     * Fields are package-private so the binder in this package can assign and clear them directly.
     * Each one is non-null only after onCreateView binds and until onDestroyView unbinds.
     */
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;

    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;


    /**
     * The old and pro groups mirror each other, each with an update row, a version container and
     * three text views. Only the pro group also has a download status row and text.
     */
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;

    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    /**
     * Bound to R.id.linear_download_status, an id without the Pro suffix.
     */
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;

    /**
     * Puts the given tag into the arguments Bundle under the key "tag", and a null tag is stored
     * as null.
     */
    public static IndexPersonalFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reports only while isVisible is set. Both stat calls share one try, so if StatService
     * throws, StatAgent.onPageEnd is skipped and only the log line records it.
     */
    @Override
    protected void onPageEnd() {
        super.onPageEnd();
        if (isVisible) {
            try {
                StatService.onPageEnd(getBaseActivity(), "我的页面");
                StatAgent.onPageEnd();
            }catch (Exception e){
                LogUtil.logError("IndexPersonalFragment-->"+e.toString());
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // Loads once, after the view is created. If loadData throws, the exception is logged
        // and isDataLoaded keeps its previous value.
        if (!isDataLoaded && isViewCreated) {
            try {
                presenter.loadData();
                isDataLoaded = true;
            }catch (Exception e){
                LogUtil.log("IndexFragments-error-->"+e.toString());
            }
        }
    }

    @Override
    protected void initView() {
        // The logo image's own LayoutParams object is changed in place, so the logo itself gets
        // width MATCH_PARENT and a 150 dp height converted to pixels, and the same values are then
        // passed to the scroll view as the header params.
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = DensityUtil.dip2px(getBaseActivity(), 150.0);
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);

        linearToMyOrder.setOnClickListener(this);
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);

        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);

        // In the version groups only the two update rows are clickable, and their containers and
        // text views get no listener.
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);

        // presenter.init runs before isViewCreated is set, and lazyLoad checks that flag, so
        // loading cannot start ahead of init. Calling lazyLoad here starts the first load as soon
        // as the view is ready.
        presenter.init();
        isViewCreated = true;
        lazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return getBaseActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view returned by the base class is bound before it is returned. ButterKnife.bind
        // fills every @Bind field from it and fails if any required id is missing from the layout.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Each getter returns the bound field as is, so it is null before binding and after
     * onDestroyView.
     */
    @Override
    public TextView getTvPersonalVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getTvPersonalVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    protected void onPageStart() {
        super.onPageStart();
        StatService.onPageStart(getBaseActivity(), "我的页面");
        StatAgent.onPageStart(getClass().getSimpleName() + "_" +"我的页面");
    }

    @Override
    public TextView getTvPersonalCacheSize() {
        return tvPersonalCacheSize;
    }

    @Override
    protected void initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_index_personal without attaching it to container, leaving the parent
        // to add it, and stores the result in rootView for the base class.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public LinearLayout getLinearPersonalShare() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getLinearPersonalUpdateOld() {
        return linearPersonalUpdateOld;
    }

    @Override
    public void onDestroyView() {
        // Unbinding after super.onDestroyView clears every bound field, so the fragment holds no
        // views once its view hierarchy is gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getTvPersonalVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getLinearPersonalUpdatePro() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getLinearVersionNamePro() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getTvPersonalVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getTvPersonalVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getLinearDownloadStatusPro() {
        return linearDownloadStatusPro;
    }

    /**
     * Rows map to fixed codes: foot, suggestion, service and about us open personal pages 20005 to
     * 20008, and my order, car, logistics and after sale open order pages 30002, 30001, 30003 and
     * 30004. Clear cache, share and the two update rows each call their own presenter method. For
     * example, tapping linear_to_mycar calls openOrderPage(30001). Ids without a case fall to
     * default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_personal_foot:
                presenter.openPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPersonalPage(20007);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update_old:
                presenter.updateOldVersion();
                break;
            case R.id.linear_personal_update_pro:
                presenter.updateProVersion();
                break;
            case R.id.linear_personal_about_us:
                presenter.openPersonalPage(20008);
                break;

            case R.id.linear_to_myorder:
                presenter.openOrderPage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openOrderPage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openOrderPage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openOrderPage(30004);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for any key code except KEYCODE_BACK. The event is not read, and the method is
     * static, so it uses no fragment state.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    @Override
    public TextView getTvPersonalAppUpdateDownloadStatus() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public ImageView getImagePersonalTopLogo() {
        return imagePersonalTopLogo;
    }
}
