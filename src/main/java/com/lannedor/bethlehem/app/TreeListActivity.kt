/*
 * Shows a collapsible table of contents for one of two hymn books and opens the chosen song.
 * onCreate picks the data file by iSongChoice and builds the node tree with TreeViewLists.
 * LoadDisplayList flattens the expanded parts of that tree into displayNodes, the only list the
 * adapter reads. A row tap flips that node's expanded flag, rebuilds displayNodes and refreshes
 * the adapter. It then tries to read a song number from the row's name to open
 * HymnalSearchViewActivity. Expansion state lives on each node as the string "true" or "false".
 */
package com.lannedor.bethlehem.app

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView.OnItemClickListener
import android.widget.BaseAdapter
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.bethlehem.app.databinding.TreeViewMainBinding

class TreeListActivity : AppCompatActivity() {
    /**
     * Top-level nodes of the tree; deeper levels hang off each node's nodeChildren.
     */
    var nodes: ArrayList<TreeViewNode> = ArrayList()
    /**
     * Flattened visible rows, indexed by list position, rebuilt from scratch by LoadDisplayList
     * after every expand or collapse.
     */
    var displayNodes: ArrayList<TreeViewNode> = ArrayList()
    private val aDialog = ADialog()
    private var mAdapter: TreeListAdapter? = null
    var dataList: ArrayList<TreeViewData>? = ArrayList()
    private var fSizeArray = FloatArray(12)
    var iSongChoice = 0
    private var bKeepScreenOn = true
    /**
     * True only during the first LoadDisplayList call in onCreate, so the first display starts
     * with every top-level node collapsed.
     */
    var bFirst = true

    private lateinit var binding: TreeViewMainBinding

    private val mArrowClickListener = View.OnClickListener { v ->
        val position = binding.listTreeView.getPositionForView(v)
        if (position != -1) {
            val n = displayNodes[position]
            if (n.isExpanded == "true") n.isExpanded = "false" else if (n.nodeChildren != null) n.isExpanded =
                "true"
            LoadDisplayList()
            mAdapter!!.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TreeViewMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        iSongChoice = intent.getIntExtra("iSongChoice", iSongChoice)
        // Must be present in the launching intent, or the !! throws; it is passed on unchanged to
        // the song view.
        fSizeArray = intent.getFloatArrayExtra("fSizeArray")!!
        bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", true)
        val externalFilesDir = getExternalFilesDir(null)

        // Get the hymn data
        if (iSongChoice == 0) {
            dataList = TreeViewLists.LoadChanmigaData(externalFilesDir)
            if (dataList == null) {
                aDialog.ADialogShow(
                    this,
                    "찬미가 파일(찬미가.hdb)이 Bethlehem 폴더에 없습니다."
                )
                // Returning here leaves the list with no adapter or click listener, so the screen
                // shows only the dialog over an empty list.
                return
            }
            binding.btnTitleSet.text = "찬미가 차례"
        } else {
            dataList = TreeViewLists.LoadNChansongaData(externalFilesDir)
            if (dataList == null) {
                aDialog.ADialogShow(
                    this,
                    "새찬송가 파일(새찬송가.hdb)이 Bethlehem 폴더에 없습니다."
                )
                return
            }
            binding.btnTitleSet.text = "새찬송가 차례"
        }
        nodes = TreeViewLists.LoadInitialNodes(dataList!!)

        LoadDisplayList()
        mAdapter = TreeListAdapter()
        binding.listTreeView.adapter = mAdapter

        bFirst = false

        binding.listTreeView.onItemClickListener = OnItemClickListener { _, _, position, _ ->
            if (position != -1) {
                val n = displayNodes[position]
                if (n.isExpanded == "true") {
                    n.isExpanded = "false"
                } else if (n.nodeChildren != null) {
                    n.isExpanded = "true"
                }
                // Rebuild and then notify, so the adapter's count and positions match the new
                // displayNodes.
                LoadDisplayList()
                mAdapter!!.notifyDataSetChanged()
            }

            // Goto HymnalSearch
            val sTitle = displayNodes[position].nodeName!!
            ShowChosenHymnal(sTitle)
        }
    }

    /**
     * Walks the top-level nodes in order and, for each expanded one, appends its descendants
     * depth-first. A node is shown only when every ancestor is expanded: top nodes A (expanded,
     * children a1, a2) and B give A, a1, a2, B.
     */
    private fun LoadDisplayList() {
        displayNodes = ArrayList()
        for (n in nodes) {
            // Resets only top-level nodes; nested nodes keep their existing flag.
            if (bFirst) n.isExpanded = "false"
            displayNodes.add(n)
            if (n.isExpanded == "true") {
                val nTemp = n.nodeChildren
                if (nTemp != null && nTemp.size != 0)  // null 의 경우를 먼저 체크해야 null 참조 에러가 나지 않는다
                    AddChildrenToList(nTemp)
            }
        }
    }

    /**
     * Recursive pre-order append into displayNodes; the parameter shadows the nodes field.
     */
    private fun AddChildrenToList(nodes: ArrayList<TreeViewNode>?) {
        if (nodes == null) {
            return
        }
        for (n in nodes) {
            displayNodes.add(n)
            if (n.isExpanded == "true") {
                val nTemp = n.nodeChildren
                if (nTemp != null) AddChildrenToList(nTemp)
            }
        }
    }

    private fun ShowChosenHymnal(sTitle: String) {
        // Parse the song number(가사 번호)
        val iHNumber: Int
        // Names are read as number then '.': "12. Title" opens song 12. A name with no '.' returns
        // with no action, and a prefix that toInt rejects, such as " 12", shows the toast.
        val i = sTitle.indexOf(".") // get index of '.'
        if (i == -1) return
        val sNumber: String
        try {
            sNumber = sTitle.substring(0, i)
            iHNumber = sNumber.toInt()
        } catch (e: Exception) {
            Toast.makeText(this, "장수와 제목에 오류가 있습니다.", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(
            applicationContext,
            HymnalSearchViewActivity::class.java
        )
        intent.putExtra("iHNumber", iHNumber)
        intent.putExtra("fSizeArray", fSizeArray)
        intent.putExtra("iSongChoice", iSongChoice)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        startActivity(intent)
    }

    fun CloseTableContent(view: View?) {
        finish()
    }

    private inner class TreeListAdapter : BaseAdapter() {
        override fun getCount(): Int {
            return displayNodes.size
        }

        override fun getItem(position: Int): TreeViewNode {
            return displayNodes[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses recycled rows through a holder kept in the view tag, so the content lookup runs
         * only when a row is first inflated.
         */
        override fun getView(position: Int, convertViewArg: View?, parent: ViewGroup): View {
            var holder: TreeListViewHolder
            val convertView: View
            if (convertViewArg == null) {
                convertView = layoutInflater.inflate(R.layout.tree_view_cell, parent, false)
                holder = TreeListViewHolder()
                holder.content = convertView.findViewById<TextView>(R.id.content)
                convertView.setTag(holder)
            } else {
                convertView = convertViewArg
                // Get the ViewHolder back to get fast access to the TextView.
                holder = convertView.getTag() as TreeListViewHolder
            }

            // Bind the data efficiently with the holder
            val n = displayNodes[position]
            // set the content
            holder.content!!.text = n.nodeName
            // Swaps the marker characters to match the flag: expanded rows show ▣ and ▼, collapsed
            // rows □ and ▷, whatever the stored name holds.
            if (n.isExpanded == "true") {
                val s = holder
                    .content!!.text.toString()
                    .replace("□", "▣")
                    .replace("▷", "▼")
                holder.content!!.text = s
            } else {
                val s = holder
                    .content!!.text.toString()
                    .replace("▣", "□")
                    .replace("▼", "▷")
                holder.content!!.text = s
            }
            // configure left margin
            val dip = n.nodeLevel * 60 + 1
            val spacer = convertView.findViewById<TextView>(R.id.spacer)
            val params = spacer
                .layoutParams
            params.width = dip
            // Changing the width on the existing params does not by itself lay out a recycled row
            // again, so a new layout pass is requested.
            spacer.requestLayout()
            return convertView
        }
    }

    private class TreeListViewHolder {
        var content: TextView? = null
    }
}
