/*
 * Lays out a goods list as one sequence of adapter positions: the header is bound from classify,
 * the goods from list at index position minus one, and the footer's text from loadStatus. Under a
 * GridLayoutManager each goods takes one span, while the header and footer take the full row.
 * setData replaces the goods, addData appends to them, and setLoadStatus redraws only the footer.
 * A tap on goods is passed to OnItemClickListener, and a footer tap in status 4 moves to status 1
 * and asks the presenter for more. An empty list still gives two positions, the header and then
 * the footer.
 */
package com.ralmeza.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.model.GoodsNormalBean;
import com.ralmeza.shoppingguide.model.db.Today_Classify;
import com.ralmeza.shoppingguide.ui.index.home.category.CategoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods grid of every goods list: position 0 is a header with the classify name, then the
 * goods two to a row, then a footer with the load status. Every item's content description is
 * its adapter position.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the values getItemViewType returns; getSpanSize, onCreateViewHolder and
     * onBindViewHolder all branch on them.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_FOOTER = 2;

    private final Activity activity;
    private final CategoryPresenter presenter;
    private Today_Classify classify;
    /**
     * The adapter's own copy of the goods, so the caller's list can change without affecting the
     * grid until setData or addData is called.
     */
    private List<GoodsNormalBean> list;
    /**
     * Starts at 0, which statusText renders the same way as 1.
     */
    private int loadStatus;
    private OnItemClickListener onItemClickListener;

    /**
     * presenter may be null; it is only asked to load more after a failed load.
     */
    public RecTodayCategoryListAdapter(Activity activity, CategoryPresenter presenter, String tag,
                                       Today_Classify classify, List<GoodsNormalBean> list) {
        this.activity = activity;
        this.presenter = presenter;
        this.classify = classify;
        // The goods are copied into a new ArrayList, so list must not be null.
        this.list = new ArrayList<>(list);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(Today_Classify classify, List<GoodsNormalBean> list) {
        this.classify = classify;
        // The goods are replaced by a fresh copy; list must not be null.
        this.list = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<GoodsNormalBean> list) {
        // Appends to the adapter's copy; list must not be null.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // The footer is always the last position, list.size() + 1, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    /**
     * The goods at an adapter position (the header is position 0).
     */
    public GoodsNormalBean getItem(int position) {
        // Only goods positions are valid here: position 0 maps to index -1, and the footer maps to
        // index list.size(); both throw IndexOutOfBoundsException.
        return list.get(position - 1);
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header and one for the footer: 6 goods give positions 0 to 7.
        return list.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 6 goods, 0 is the header, 7 the footer and 1 to 6 goods; with no goods, 1 is the
        // footer.
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_GOODS;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is set only for grid managers; under any other manager the header and
        // footer lay out as that manager decides.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 2, goods take one span each and sit two to a row, while
                    // the header and footer take both spans.
                    return getItemViewType(position) == TYPE_GOODS ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_goods_header
                : viewType == TYPE_FOOTER ? R.layout.item_goods_footer : R.layout.item_goods_grid;
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
        if (viewType == TYPE_GOODS) {
            // The listener is set once per holder and reads the adapter position only at click
            // time, so it stays correct after the holder is rebound to another item.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION while the item is
                        // being removed.
                        onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                }
            });
        } else if (viewType == TYPE_FOOTER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a failed load retries.
                    if (loadStatus == 4) {
                        // The status changes before the reload starts, so the footer shows its
                        // loading text at once and a second tap no longer matches status 4.
                        setLoadStatus(1);
                        // With a null presenter, only the footer text changes.
                        if (presenter != null) {
                            presenter.loadMoreData();
                        }
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        // The content description is reset on every bind, so it tracks the position after
        // notifyDataSetChanged.
        view.setContentDescription(String.valueOf(position));
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                // A null classify, or a null or empty name, hides the header text.
                String name = classify == null ? null : classify.getName();
                TextView nameView = (TextView) view.findViewById(R.id.item_tv_goods_header_name);
                nameView.setText(name);
                nameView.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
                break;
            case TYPE_FOOTER:
                ((TextView) view.findViewById(R.id.item_tv_goods_footer_status)).setText(statusText());
                break;
            default:
                // Goods positions are 1 or more here, so getItem maps them into the list.
                GoodsNormalBean goods = getItem(position);
                ((TextView) view.findViewById(R.id.item_tv_goods_title)).setText(goods.getTitle());
                ((TextView) view.findViewById(R.id.item_tv_goods_price)).setText("¥" + goods.getPrice());
                ((TextView) view.findViewById(R.id.item_tv_goods_coupon)).setText("券" + goods.getCoupon_value());
                ((TextView) view.findViewById(R.id.item_tv_goods_sell_num)).setText("已售" + goods.getSell_num());
        }
    }

    /**
     * Picks the footer text for the current load status. Statuses 0 and 1 share one text, 2, 4 and
     * 11 each have their own, and any other value gives an empty string.
     */
    private String statusText() {
        switch (loadStatus) {
            case 0:
            case 1:
                return "正在加载...";
            case 2:
                return "没有更多了";
            case 4:
                return "加载失败，点击重试";
            case 11:
                return "已经到底了";
            default:
                return "";
        }
    }

    /**
     * position is the adapter position, including the header; pass it to getItem to get the goods.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
