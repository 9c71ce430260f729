/*
 * Builds each row of a verse list: a reference line and a text line, styled from the settings
 * sizes, with up to three search terms coloured and bolded for search results. The constructor
 * stores the size array, the version kind, the Hebrew and Greek font sizes and the dark-mode flag,
 * and getView reads them for every row. In fSizeArray, index 0 is the body size for other versions
 * and 1 is the line-spacing multiplier. Indexes 2, 3, 4 and 5 are the body's top, bottom, left and
 * right padding, 6 is the reference size, and 7, 8 and 9 are the reference's top, left and right
 * padding.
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

class DataAdapter(
    context: Context,
    items: ArrayList<CData>,
    iFSize: FloatArray,
    iVersionKindSend: Int,
    fHbFontSizeSend: Float,
    fGrkFontSizeSend: Float,
    bDarkMode: Boolean
) : ArrayAdapter<CData>(context, 0, items) {
    /**
     * Reassigned to the row's views on each getView call, so they carry nothing from one row to
     * the next.
     */
    private lateinit var tvBtext: TextView
    private lateinit var tvVerse: TextView
    /**
     * Holds the caller's own array, so a later change the caller makes to it shows in rows bound
     * afterwards.
     */
    private var fSizeArray = FloatArray(12)

    private val iVersionKinds: Int
    private val fHbFontSize: Float
    private val fGrkFontSize: Float
    private val mInflater:LayoutInflater
    private val bDarkMode: Boolean

    init {
        this.bDarkMode = bDarkMode
        mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		fSizeArray = iFSize
		iVersionKinds = iVersionKindSend
		fHbFontSize = fHbFontSizeSend
		fGrkFontSize = fGrkFontSizeSend
    }

	/**
	 * Truncates toward zero; 10 dp at density 2.75 gives 27.5, which becomes 27 px.
	 */
	private fun DPtoPX(fDP: Float): Int {
		return (fDP * context.resources.displayMetrics.density).toInt()
	}

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        var view = v
        // label 0: 장:절, 1: 본문, 2: 검색어(text1/text2/text3)

        // 검색어 강조 색상
		var sWordColors = arrayOf("#AD1414", "#1B4DF3", "#14801C")
		// Dark mode swaps in lighter shades while keeping the term order, so term i always uses
		// slot i.
		if (bDarkMode) sWordColors = arrayOf("#FE6F6F", "#6EDBFE", "#6DF577")
		val item = getItem(position)
		if (view == null) {
			// A row is inflated only when there is no recycled view to reuse.
			view = mInflater.inflate(R.layout.simple_list, null)
		}
		// A null item returns the view unbound.
		if (item != null) {
			tvBtext = view!!.findViewById(R.id.textViewBtext)
			tvVerse = view.findViewById(R.id.textViewVerse)

			// Hebrew, Greek Applied Font Family Start
			when (iVersionKinds) {
                // Kind 1 uses the Hebrew size and font and end alignment; kind 2 uses the Greek
                // size and font; the fonts are loaded from assets on every bind.
                1 -> {
                    tvBtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fHbFontSize)
					tvBtext.textAlignment = View.TEXT_ALIGNMENT_TEXT_END
					// Apply Hebrew Font
					val face = Typeface.createFromAsset(context.assets, "fonts/hebrew.ttf")
					tvBtext.setTypeface(face)
                }
                2 -> {
                    tvBtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fGrkFontSize)
					val face = Typeface.createFromAsset(context.assets, "fonts/greek.ttf")
					tvBtext.setTypeface(face)
                }
                else -> tvBtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[0])
            }
			// Adds 1 px to each line and multiplies the spacing by fSizeArray[1].
			tvBtext.setLineSpacing(1.0f, fSizeArray[1])
			tvBtext.setPadding(DPtoPX(fSizeArray[4]), DPtoPX(fSizeArray[2]), DPtoPX(fSizeArray[5]), DPtoPX(fSizeArray[3]))
			tvVerse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[6])
			tvVerse.setPadding(DPtoPX(fSizeArray[8]), DPtoPX(fSizeArray[7]), DPtoPX(fSizeArray[9]), 0)

			// Hebrew, Greek Applied Font Family End

			var label: String = item.getLabel(0)
			tvVerse.text = HtmlCompat.fromHtml(label, HtmlCompat.FROM_HTML_MODE_LEGACY)
			// The terms are split on "/": "a/b/c" gives a, b and c; "a/b/c/d" stops after three,
			// so "d" is dropped; "a" fills only slot 0.
			val sWords = arrayOf("", "", "")
			label = item.getLabel(2)
			if (label != "") {
				for (i in 0 until 3) {
					val iIndex = label.indexOf("/")
					if (iIndex > -1) {
						sWords[i] = label.substring(0, iIndex)
						label = label.substring(iIndex + 1)
					} else {
						sWords[i] = label
						break
					}
				}
				label = item.getLabel(1)
				for (i in 0 until 3) {
					// Empty slots are skipped, so "a//c" highlights only a and c.
					if (sWords[i] != "") {
						// Case-sensitive; every occurrence of term i gets colour sWordColors[i] and bold.
						label = label.replace(sWords[i], "<font color='" + sWordColors[i] + "'><b>" + sWords[i] + "</b></font>")
					}
				}
				tvBtext.text = HtmlCompat.fromHtml(label, HtmlCompat.FROM_HTML_MODE_LEGACY)
			} else {
				// With no search terms, the body text is shown as HTML unchanged.
				label = item.getLabel(1)
				tvBtext.text = HtmlCompat.fromHtml(label, HtmlCompat.FROM_HTML_MODE_LEGACY)
			}
		}
        return view!!
    }
}
