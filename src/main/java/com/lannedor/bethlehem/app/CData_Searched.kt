/*
 * Wraps one mutable label string; the context parameter is not stored.
 */
package com.lannedor.bethlehem.app

import android.content.Context

class CData_Searched(
    mcontext: Context?,
    p_szLabel: String
) {
    var label: String

    init {
        label = p_szLabel
    }
}
