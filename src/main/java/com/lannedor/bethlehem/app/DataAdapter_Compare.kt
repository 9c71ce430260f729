/*
 * Fills each row of a list that compares one verse across up to eight columns. Each CData_Compare
 * item supplies the row number as label 0 and the column texts as labels 1 to 8. getView inflates
 * a horizontal or vertical row layout, binds the number and column TextViews, and sets fonts,
 * sizes, spacing and padding from the size array passed in. A column whose text starts with a
 * four-character script tag gets the Hebrew or Greek font and size, and the tag is removed; other
 * text uses the default font. A row with an empty number shows only its first text, in column 0.
 */
package com.lannedor.bethlehem.app

import android.content.Context
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.text.HtmlCompat

/**
 * The size array is read by index: 0 is the plain verse text size, 1 the line-spacing multiplier,
 * 2 to 5 the verse top, bottom, left and right padding in dp, 6 the number text size, and 7 to 9
 * the number top, left and right padding in dp.
 */
class DataAdapter_Compare(
    context: Context,
    items: ArrayList<CData_Compare>,
    bCompareHorizontal: Boolean,
    iFSize: FloatArray,
    fHbFontSizeSend: Float,
    fGrkFontSizeSend: Float
) :
    ArrayAdapter<CData_Compare>(context, 0, items) {
    private val mInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val bVCompareHorizontal: Boolean
    var fHbFontSize: Float
    var fGrkFontSize: Float
    /**
     * These are rebound on each getView call to the views of the row being filled, so they hold
     * only the last bound row's views and mean nothing outside getView.
     */
    var tvVerse: Array<TextView?> = arrayOfNulls<TextView>(8)
    var tvNumber: TextView? = null
    private var fSizeArray: FloatArray

    init {
        fSizeArray = iFSize
        bVCompareHorizontal = bCompareHorizontal
        fHbFontSize = fHbFontSizeSend
        fGrkFontSize = fGrkFontSizeSend
    }

    /**
     * Converts dp to whole pixels by multiplying by the screen density and truncating; for
     * example, 10 dp at density 2.75 gives 27.5, which becomes 27.
     */
    private fun DPtoPX(fDP: Float): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        return (fDP * displayMetrics.density).toInt()
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        // A recycled row is reused as it is, so the horizontal or vertical choice takes effect
        // only when a new row is inflated.
        val v: View = v ?: if (bVCompareHorizontal) {
            this.mInflater.inflate(R.layout.simple_comp_horizontal, null)
        } else {
            this.mInflater.inflate(R.layout.simple_comp_vertical, null)
        }
        val dataItem: CData_Compare? = getItem(position)
        if (dataItem != null) {
            tvNumber = v.findViewById<TextView>(R.id.tvCompareNumber)
            tvVerse[0] = v.findViewById<TextView>(R.id.tvCompare0)
            tvVerse[1] = v.findViewById<TextView>(R.id.tvCompare1)
            tvVerse[2] = v.findViewById<TextView>(R.id.tvCompare2)
            tvVerse[3] = v.findViewById<TextView>(R.id.tvCompare3)
            tvVerse[4] = v.findViewById<TextView>(R.id.tvCompare4)
            tvVerse[5] = v.findViewById<TextView>(R.id.tvCompare5)
            tvVerse[6] = v.findViewById<TextView>(R.id.tvCompare6)
            tvVerse[7] = v.findViewById<TextView>(R.id.tvCompare7)

            // Init fon number :
            tvNumber!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[6])
            tvNumber!!.setPadding(DPtoPX(fSizeArray[8]), DPtoPX(fSizeArray[7]), DPtoPX(fSizeArray[9]), 0)
            tvNumber!!.setText(HtmlCompat.fromHtml(dataItem.getLabel(0), HtmlCompat.FROM_HTML_MODE_LEGACY))
            // A non-empty number marks a full comparison row, where column i shows label i+1, or
            // is hidden when that label is empty.
            if (dataItem.getLabel(0) != "") {
                for (i in 0..7) {
                    if (dataItem.getLabel(i + 1).length > 0) {
                        // The first four characters are the script tag; for example, "[GR]logos"
                        // selects the Greek font and size and displays "logos".
                        val sScriptTag: String = dataItem.getLabel(i + 1).substring(0, 4)
                        val sBtext: String = if (sScriptTag.contains("[HB]")) {
                            tvVerse[i]!!.setTypeface(Typeface.createFromAsset(context.assets, "fonts/hebrew.ttf"))
                            tvVerse[i]!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fHbFontSize)
                            dataItem.getLabel(i + 1).substring(4)
                        } else if (sScriptTag.contains("[GR]")) {
                            tvVerse[i]!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fGrkFontSize)
                            tvVerse[i]!!.setTypeface(Typeface.createFromAsset(context.assets, "fonts/greek.ttf"))
                            dataItem.getLabel(i + 1).substring(4)
                        } else {
                            tvVerse[i]!!.setTypeface(Typeface.DEFAULT)
                            tvVerse[i]!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[0])
                            dataItem.getLabel(i + 1)
                        }
                        // Visibility is set again because a recycled row may have had this column
                        // hidden by an earlier item.
                        tvVerse[i]!!.visibility = View.VISIBLE
                        // Adds 1 pixel to each line on top of the multiplier taken from index 1.
                        tvVerse[i]!!.setLineSpacing(1f, fSizeArray[1])
                        tvVerse[i]!!.setPadding(
                            DPtoPX(fSizeArray[4]), DPtoPX(fSizeArray[2]),
                            DPtoPX(fSizeArray[5]), DPtoPX(fSizeArray[3])
                        )
                        tvVerse[i]!!.setText(
                            HtmlCompat.fromHtml(
                                sBtext,
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                        )
                    } else {
                        tvVerse[i]!!.visibility = View.GONE
                    }
                }
            } else {
                // Without a number the row shows only label 1, with no number padding; this branch
                // does not set column 0's font, size, spacing or padding.
                tvNumber!!.setPadding(0, 0, 0, 0)
                // A recycled row may have had its first column hidden.
                tvVerse[0]!!.visibility = View.VISIBLE
                tvVerse[0]!!.setText(
                    HtmlCompat.fromHtml(
                        dataItem.getLabel(1)
                        , HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
                // Columns 1 to 7 are hidden so that text from a recycled full row does not remain
                // visible.
                for (i in 1..7) {
                    tvVerse[i]!!.visibility = View.GONE
                }
            }
        }
        return v
    }


}
