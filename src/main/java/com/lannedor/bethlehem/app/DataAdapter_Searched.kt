/*
 * Turns each search result into a list row: getView inflates the row layout only when no recycled
 * view is given, then styles its TextView from the size array and parsing kind and fills it with
 * the item's label rendered as HTML.
 */
package com.lannedor.bethlehem.app

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.text.HtmlCompat

class DataAdapter_Searched(context: Context, items: ArrayList<CData_Searched>,
                           iFSize: FloatArray, iParsingKinds: Int
) : ArrayAdapter<CData_Searched>(context, 0, items) {
    private val mInflater: LayoutInflater
    private var fSizeArray = FloatArray(12)
    var tvVerse: TextView? = null
    var iParsingKinds = 0

    init {
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The array is kept by reference, so later changes to the caller's array reach rows drawn
        // afterwards; index 0 is the text size in dp, index 1 the line-spacing multiplier.
        fSizeArray = iFSize
        this.iParsingKinds = iParsingKinds
    }

    private fun DPtoPX(fDP: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (fDP * scale).toInt()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var v: View? = convertView
        val item = getItem(position)
        if (null == v) {
            v = mInflater.inflate(R.layout.simple_searched_item, null)
        }
        if (null != item) {
            tvVerse = v!!.findViewById(R.id.tvSearched)
            tvVerse!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[0])
            tvVerse!!.setLineSpacing(1.0f, fSizeArray[1])
            // Kind 1 picks the Hebrew font and kind 2 the Greek one; any other kind leaves the
            // typeface as it was.
            if (iParsingKinds == 1) {
                tvVerse!!.typeface = Typeface.createFromAsset(context.assets, "fonts/hebrew.ttf")
            } else if (iParsingKinds == 2) {
                tvVerse!!.typeface = Typeface.createFromAsset(context.assets, "fonts/greek.ttf")
            }
            tvVerse!!.text = HtmlCompat.fromHtml(item.label, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
        return v!!
    }
}
