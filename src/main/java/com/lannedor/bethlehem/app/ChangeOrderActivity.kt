/*
 * Lets the user reorder a list of names passed in through the intent by dragging rows of a
 * RecyclerView, then returns the new order as the activity result. onCreate reads the extras,
 * builds the adapter, fills it and attaches the ItemTouchHelper. onStartDrag passes drag starts
 * from the adapter on to that helper. The save path and the cancel path, whether from the button
 * or system back, both return the adapter's current names with RESULT_OK. They differ only in the
 * bFromBackButton extra.
 */
package com.lannedor.bethlehem.app

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lannedor.bethlehem.app.databinding.RecyclerviewMainBinding

class ChangeOrderActivity : AppCompatActivity(), OnStartDragListener {
    private lateinit var binding: RecyclerviewMainBinding

    lateinit var adapter: DragDropRecyclerAdapter
    lateinit var touchHelper: ItemTouchHelper
    var saVersionAKNames: Array<String> = arrayOf()
    var sTitle = ""
    var iVersionKind = 701
    var isFromCancelButton = false

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // System back takes the cancel path rather than finishing directly, so a result is
                // still delivered.
                CancelOrderActivity(null)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerviewMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // This extra is required; the !! throws if the launching intent omits it.
        saVersionAKNames = intent.getStringArrayExtra("saVersionAKNames")!!
        iVersionKind = intent.getIntExtra("iVersionKind", iVersionKind)

        val bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", true)

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Any other kind leaves the title empty.
        if (iVersionKind == 701) sTitle = "성경역본"
        else if (iVersionKind == 702) sTitle = "성경주석"
        else if (iVersionKind == 703) sTitle = "원어코드"

        binding.btnTitle.setText(sTitle)

        if (bKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        adapter = DragDropRecyclerAdapter(this, this)

        populateListItem(saVersionAKNames)
        var callback: ItemTouchHelper.Callback = ItemMoveCallbackListener(adapter)
        touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.recyclerView)
        binding.recyclerView.layoutManager = LinearLayoutManager(this) //세로 방향 처리
        binding.recyclerView.adapter = adapter
    }

    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        // A null holder is ignored.
        viewHolder?.let { touchHelper.startDrag(it) }
    }

    private fun populateListItem(saNames: Array<String>) {
        var names: MutableList<String> = saNames.toMutableList()

        adapter.setNames(names)
    }

    fun SaveOrderActivity(v: View?) {
        saVersionAKNames = adapter.getNames()

        val bVersionOrderChanged: Boolean = adapter.getChangedOrders()

        // The incoming intent is reused as the result, so extras not overwritten here are also
        // sent back.
        intent.putExtra("bVersionOrderChanged", bVersionOrderChanged)
        intent.putExtra("saVersionAKNames", saVersionAKNames)
        intent.putExtra("iVersionKind", iVersionKind)
        intent.putExtra("bFromBackButton", isFromCancelButton)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun CancelOrderActivity(view: View?) {
        // Set before delegating so the caller can tell a cancel from a save while still receiving
        // the order.
        isFromCancelButton = true
        SaveOrderActivity(view)
    }
}
