/*
 * Binds the nine-nine navigation entries into item_nine_navigation rows. Each row shows the
 * entry's name, and a tap hands the entry's jump type and value to IntentUtil.jump from the host
 * activity. The list is held as given, so its size sets the item count.
 */
package com.ralmeza.shoppingguide.ui.index.nine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.model.response.ResponseNineIndex;
import com.ralmeza.shoppingguide.util.intent.IntentUtil;

import java.util.List;

/**
 * The nine-nine tab's navigation entries in a row: an icon placeholder and the name; a tap follows
 * the entry's jump.
 */
public class NineNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    private final List<ResponseNineIndex.Navigation> list;

    public NineNavigationAdapter(Activity activity, List<ResponseNineIndex.Navigation> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the RecyclerView adds the row
        // itself.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.item_nine_navigation, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Final so the click listener keeps the entry bound here; a rebind sets a new listener for
        // the new entry.
        final ResponseNineIndex.Navigation item = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_name)).setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.jump(activity, item.getJump_type(), item.getJump_value());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
