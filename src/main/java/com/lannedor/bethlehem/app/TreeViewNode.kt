/*
 * Holds one tree node: its depth, a string expansion flag, a display name and a child list. The
 * list is replaced only through setNodeChildern, and TreeViewLists stores null for leaves.
 */
package com.lannedor.bethlehem.app

class TreeViewNode {
    var nodeLevel: Int = 0
    var isExpanded: String? = null
    var nodeName: String? = null
    var nodeChildren: ArrayList<TreeViewNode>? = null
        private set

    constructor()

    constructor(nodeLevel: Int, isExpanded: String?, nodeName: String?, nodeChildren: ArrayList<TreeViewNode>?) {
        this.nodeLevel = nodeLevel
        this.isExpanded = isExpanded
        this.nodeName = nodeName
        this.nodeChildren = nodeChildren
    }

    fun setNodeChildern(children: ArrayList<TreeViewNode>?) {
        nodeChildren = children
    }
}
