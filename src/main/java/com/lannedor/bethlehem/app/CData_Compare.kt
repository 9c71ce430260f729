/*
 * Keeps the first nine labels of the given array and returns them by index.
 */
package com.lannedor.bethlehem.app

import android.content.Context

class CData_Compare(
    mcontext: Context?,
    p_szLabel: Array<String>
) {
    /**
     * An array shorter than nine throws during construction. Only indexes 0 to 8 are valid for
     * getLabel.
     */
    private val m_szLabel: Array<String> = arrayOf(
        p_szLabel[0],
        p_szLabel[1],
        p_szLabel[2],
        p_szLabel[3],
        p_szLabel[4],
        p_szLabel[5],
        p_szLabel[6],
        p_szLabel[7],
        p_szLabel[8]
    )

    fun getLabel(iPos: Int): String {
        return m_szLabel[iPos]
    }
}
