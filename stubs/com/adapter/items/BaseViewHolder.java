// Stand-in for the item-list RecyclerView library (not served here): a plain view holder.
package com.adapter.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
