/*
 * Lets a caller request that dragging start for the given RecyclerView row holder.
 */
package com.lannedor.bethlehem.app

import androidx.recyclerview.widget.RecyclerView

interface OnStartDragListener {
    fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
}
