/*
 * Holds one process-wide flag in a companion object, read and set without an instance.
 */
package com.lannedor.bethlehem.app

class GlobalVariable {
    companion object {
        var bFromDirectHGDictionary: Boolean = false
    }
}
