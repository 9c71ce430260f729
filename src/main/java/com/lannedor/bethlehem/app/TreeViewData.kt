/*
 * Holds one flat tree entry: its level, name, id and parent id; the no-argument constructor gives
 * level 0 and null strings.
 */
package com.lannedor.bethlehem.app

class TreeViewData {
    var level: Int
    var name: String?
    var iD: String?
    var parentID: String?

    constructor() {
        level = 0
        name = null
        iD = null
        parentID = null
    }

    constructor(level: Int, name: String?, id: String?, parentId: String?) {
        this.level = level
        this.name = name
        iD = id
        parentID = parentId
    }
}
