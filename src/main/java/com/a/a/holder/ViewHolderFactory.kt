/*
 * A base item whose createViewHolder hands every view to the open newItemHolder, so subclasses can
 * return their own ItemViewHolder.
 */
package com.a.a.holder

import android.view.View
import com.adapter.items.BaseItem
import com.adapter.items.BaseViewHolder

abstract class ViewHolderFactory : BaseItem<ItemViewHolder>() {

    override fun createViewHolder(view: View): BaseViewHolder = newItemHolder(view)

    @Suppress("MemberVisibilityCanBePrivate")
    open fun newItemHolder(itemView: View): ItemViewHolder {
        return ItemViewHolder(itemView)
    }

}
