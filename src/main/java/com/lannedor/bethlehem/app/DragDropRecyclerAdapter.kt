/*
 * Holds the names shown as draggable rows and tracks whether their order has changed. setNames
 * takes the list and keeps a snapshot of its order. Each drag step comes in through onRowMoved,
 * which swaps two entries and tells the RecyclerView. getChangedOrders compares the live list with
 * the snapshot, and onBindViewHolder wires each row's handle to the start-drag listener.
 */
package com.lannedor.bethlehem.app

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lannedor.bethlehem.app.databinding.RecyclerviewItemBinding
import java.util.Collections

/**
 * Rows of names for ChangeOrderActivity. A touch on a row's handle starts its drag, and
 * ItemMoveCallbackListener moves the row while it is dragged.
 */
class DragDropRecyclerAdapter(
    private val context: Context,
    private val startDragListener: OnStartDragListener
) : RecyclerView.Adapter<DragDropRecyclerAdapter.ItemViewHolder>() {
    private var names: MutableList<String> = ArrayList()
    private var originalNames: List<String> = ArrayList()

    class ItemViewHolder(val binding: RecyclerviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setNames(names: MutableList<String>) {
        // The caller's list itself is kept, not a copy, so every swap in onRowMoved also reorders
        // that list.
        this.names = names
        // A copy, so later swaps leave it as it was given; getChangedOrders compares against it.
        originalNames = names.toList()
        notifyDataSetChanged()
    }

    fun getNames(): Array<String> = names.toTypedArray()

    /**
     * True when the rows no longer stand in the order setNames gave.
     */
    fun getChangedOrders(): Boolean = names != originalNames

    fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // One swap per step: dragging the first row of [A, B, C] down one row gives [B, A, C].
        Collections.swap(names, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(RecyclerviewItemBinding.inflate(LayoutInflater.from(context), parent, false))

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.binding.textView.text = names[position]
        holder.binding.imageView.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) startDragListener.onStartDrag(holder)
            false
        }
    }

    override fun getItemCount(): Int = names.size
}
