// Stand-in for the item-list RecyclerView library (not served here): one list item with its layout.
package com.adapter.items;

import android.view.View;

public abstract class BaseItem<VH extends BaseViewHolder> {
    public abstract int getLayout();

    public abstract void bind(VH holder, int position);

    public BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }
}
