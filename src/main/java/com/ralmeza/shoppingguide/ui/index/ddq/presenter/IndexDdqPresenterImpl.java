/*
 * Loads the day's limited-time slots from ddq/index and shows them as an indicator row over a
 * pager of goods grids. initData toggles the loading and error panels around a single request, and
 * its answer arrives on the main thread. showSlots builds titles and pages from the slots and
 * picks the slot to open. SlotAdapter and the pager keep each other in step: a cell tap moves the
 * pager, and a page change reselects the cell and scrolls to it.
 */
package com.ralmeza.shoppingguide.ui.index.ddq.presenter;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.adapter.GoodsGridPagerAdapter;
import com.ralmeza.shoppingguide.model.GoodsNormalBean;
import com.ralmeza.shoppingguide.model.response.ResponseDdqIndex;
import com.ralmeza.shoppingguide.net.ApiClient;
import com.ralmeza.shoppingguide.net.ApiParams;
import com.ralmeza.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.ralmeza.shoppingguide.ui.index.ddq.IndexDdqView;
import com.ralmeza.shoppingguide.util.ListScrollUtil;
import com.ralmeza.shoppingguide.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Presenter of the limited-time sale tab: the day's time slots and their goods.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {

    /** Slot state texts by the state code of ddq/index. */
    private static final String[] STATES = {"已开抢", "抢购中", "即将开始"};

    private IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        // The error panel is hidden first, so a retry from its button shows only the loading
        // panel.
        view.getErrorReloadView().setVisibility(View.GONE);
        view.getLoadingView().setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("r", ApiParams.encode("ddq/index"));
        ApiClient.create("https://mapi.shop.example/")
                .getDdqIndex(ApiParams.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseDdqIndex>() {
                    @Override
                    public void call(ResponseDdqIndex response) {
                        view.getLoadingView().setVisibility(View.GONE);
                        showSlots(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.getLoadingView().setVisibility(View.GONE);
                        // The button listener is set again on every failure. A tap reruns
                        // initData, which hides this panel before the new request.
                        view.getErrorReloadView().setVisibility(View.VISIBLE);
                        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initData();
                            }
                        });
                    }
                });
    }

    /**
     * Fills the indicator and the pager with the slots, the slot on sale now selected; the two
     * follow each other.
     */
    private void showSlots(List<ResponseDdqIndex.Slot> slots) {
        List<String> titles = new ArrayList<>();
        List<List<GoodsNormalBean>> pages = new ArrayList<>();
        // Stays 0 when no slot has state 1. There is no break, so with several the last one wins:
        // states 0, 1, 1 give 2.
        int current = 0;
        for (int i = 0; i < slots.size(); i++) {
            // These titles feed the pager adapter. The indicator draws its own two-line text from
            // the slots instead.
            titles.add(slots.get(i).getTime() + " " + STATES[slots.get(i).getState()]);
            pages.add(slots.get(i).getGoods());
            if (slots.get(i).getState() == 1) {
                current = i;
            }
        }
        // Built with current already selected, so the first bind highlights the opening slot.
        final SlotAdapter slotAdapter = new SlotAdapter(slots, current);
        view.getRecIndicator().setAdapter(slotAdapter);
        view.getRecIndicator().scrollToPosition(current);
        view.getViewpager().setAdapter(
                new GoodsGridPagerAdapter(view.getHostActivity(), titles, pages, 
                        ListScrollUtil.floatButtonListener(IndexDdqNewFragment.getRelativeFloatBtn(), 6)));
        // Attached before setCurrentItem, so the initial jump passes through it as well and keeps
        // the indicator in step.
        view.getViewpager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slotAdapter.select(position);
                view.getRecIndicator().scrollToPosition(position);
            }
        });
        // false jumps without animation, so the pager opens directly on the slot picked above.
        view.getViewpager().setCurrentItem(current, false);
    }

    /**
     * Slot cells (time and state) of the indicator; the selected one is highlighted and a tap
     * moves the pager to its slot.
     */
    private class SlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<ResponseDdqIndex.Slot> slots;
        /**
         * Index of the highlighted cell. It starts at the slot picked by showSlots and only select
         * changes it.
         */
        private int selected;

        SlotAdapter(List<ResponseDdqIndex.Slot> slots, int selected) {
            this.slots = slots;
            this.selected = selected;
        }

        void select(int position) {
            selected = position;
            // Rebinds every cell, so the old highlight is cleared in the same pass that sets the
            // new one.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return slots.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(
                    DensityUtil.dip2px(parent.getContext(), 72), ViewGroup.LayoutParams.MATCH_PARENT));
            cell.setGravity(Gravity.CENTER);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            TextView cell = (TextView) holder.itemView;
            boolean isSelected = position == selected;
            cell.setText(slots.get(position).getTime() + "\n" + STATES[slots.get(position).getState()]);
            cell.setSelected(isSelected);
            cell.setTextColor(isSelected
                    ? ContextCompat.getColor(cell.getContext(), R.color.color_theme) : Color.WHITE);
            cell.setBackgroundColor(isSelected ? Color.WHITE : Color.TRANSPARENT);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not bind time. The pager change then
                    // reaches select through onPageSelected: tapping cell 2 sets page 2, then
                    // select(2) and a scroll to 2.
                    view.getViewpager().setCurrentItem(holder.getAdapterPosition());
                }
            });
        }
    }
}
