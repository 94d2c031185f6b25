/*
 * Base for purchase-list rows. bind stores the item in the row's view tag before calling onBind.
 * getItem reads the tag back and returns null after recycled clears it.
 */
package com.renvotec.app.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renvotec.app.ui.adapters.model.CleanPurchaseItem

sealed class CleanPurchaseViewHolder<T : CleanPurchaseItem>(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(item: T) {
        itemView.setTag(item)

        onBind(item)
    }

    fun getItem(): T? {
        return itemView.getTag() as? T
    }

    abstract fun onBind(item: T)

    fun recycled() {
        itemView.setTag(null)
    }
}
