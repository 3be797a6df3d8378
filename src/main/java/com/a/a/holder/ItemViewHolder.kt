/*
 * Wraps an inflated item view in the adapter library's BaseViewHolder.
 */
package com.a.a.holder

import android.view.View
import com.adapter.items.BaseViewHolder

class ItemViewHolder(private val containerView: View) : BaseViewHolder(containerView)
