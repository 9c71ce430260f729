/*
 * Keeps the first three labels of the given array and returns them by position.
 */
package com.lannedor.bethlehem.app

import android.content.Context

class CData(
    mcontext: Context?,
    p_szLabel: Array<String>
) {
    private val m_szLabel: Array<String>

    init {
        // Throws if p_szLabel has fewer than three entries; any extra entries are dropped.
        m_szLabel = arrayOf(p_szLabel[0], p_szLabel[1], p_szLabel[2])
    }

    fun getLabel(iPos: Int): String {
        return m_szLabel[iPos]
    }
}
