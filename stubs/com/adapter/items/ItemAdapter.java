// Stand-in for the item-list RecyclerView library (not served here): an adapter over BaseItems, view type = layout id.
package com.adapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

public class ItemAdapter<VH extends BaseViewHolder> extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<BaseItem<VH>> items = new ArrayList<BaseItem<VH>>();

    public void add(BaseItem<VH> item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        for (BaseItem<VH> item : items) {
            if (item.getLayout() == viewType) {
                return item.createViewHolder(view);
            }
        }
        throw new IllegalStateException("No item with layout " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        items.get(position).bind((VH) holder, position);
    }
}
