/*
 * Fills list rows that show a verse number and a Hebrew or Greek verse text, turning the inline
 * <W...> codes into tappable links with the bsc: scheme. getView binds the two TextViews and picks
 * the font by parsing kind, 1 for Hebrew and 2 for Greek. It applies sizes and padding from the
 * size array, stores the row's search codes in sScodeSend and then calls bTextToFormatText. That
 * method splits the text after each '>', turns each code into a link, optionally highlights up to
 * three searched codes with colors and arrow marks, and converts the #, *, @, [ and ] markers into
 * HTML. Colors switch to lighter values when bDarkMode is set.
 */
package com.lannedor.bethlehem.app

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/**
 * The size array is read at these indices: 1 is the line-spacing multiplier, 2 to 5 the text top,
 * bottom, left and right padding in dp, 6 the number size, 7 to 9 the number top, left and right
 * padding, and 11 the verse text size.
 */
class DataAdapter_HebGreek(
    context: Context,
    items: ArrayList<CData>,
    iFSize: FloatArray,
    private val iParsingKinds: Int,
    bDarkMode: Boolean
) :
    ArrayAdapter<CData>(context, 0, items) {
    private val mInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var tvBtext: TextView? = null
    private var tvVerse: TextView? = null
    private var fSizeArray: FloatArray
    /**
     * This is set from label 2 of the row being bound and read by bTextToFormatText, so it must be
     * assigned before that call; it holds codes separated by '/'.
     */
    var sScodeSend: String? = ""

    // <Option of Strong Code & Morph code Parsing>
    var bDarkMode: Boolean = false

    init {
        fSizeArray = iFSize
        this.bDarkMode = bDarkMode
    }

    // </Option of Strong Code & Morph code Parsing>
    private fun DPtoPX(fDP: Float): Int {
        val displayMetrics: DisplayMetrics = context.resources.displayMetrics
        return (fDP * displayMetrics.density).toInt()
    }

    override fun getView(position: Int, v: View?, parent: ViewGroup): View {
        // <Option of Strong Code & Morph code Parsing>
        var sStrongCodePrefixColor: String = "#3A72DA"
        // This is the color of the code links, lighter in dark mode.
        if (bDarkMode) sStrongCodePrefixColor = "#79A6F9"
        // </Option of Strong Code & Morph code Parsing>

        val v: View = v ?: this.mInflater.inflate(R.layout.simple_list_hebgreek, null)
        val dataItem: CData? = getItem(position)
        if (dataItem != null) {
            tvBtext = v.findViewById<TextView>(R.id.tvHGBtext)
            tvVerse = v.findViewById<TextView>(R.id.tvHGVerse)

            // Any parsing kind other than 1 or 2 keeps the layout's own font for the text.
            when (iParsingKinds) {
                1 -> {
                    tvBtext!!.setTypeface(Typeface.createFromAsset(context.assets, "fonts/hebrew.ttf"))
                }

                2 -> {
                    tvBtext!!.setTypeface(Typeface.createFromAsset(context.assets, "fonts/greek.ttf"))
                }
            }
            tvBtext!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[11])
            tvBtext!!.setLineSpacing(1f, fSizeArray[1])
            tvBtext!!.setPadding(
                DPtoPX(fSizeArray[4]), DPtoPX(fSizeArray[2]),
                DPtoPX(fSizeArray[5]), DPtoPX(fSizeArray[3])
            )
            tvVerse!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[6])
            tvVerse!!.setPadding(DPtoPX(fSizeArray[8]), DPtoPX(fSizeArray[7]), DPtoPX(fSizeArray[9]), 0)
            // LinkMovementMethod makes the bsc: links produced by bTextToFormatText respond to
            // taps.
            tvBtext!!.setMovementMethod(LinkMovementMethod.getInstance())
            tvVerse!!.setText(HtmlCompat.fromHtml(dataItem.getLabel(0), HtmlCompat.FROM_HTML_MODE_LEGACY))
            tvBtext!!.setLinkTextColor(Color.parseColor(sStrongCodePrefixColor))

            val sBtextVerse = dataItem.getLabel(1)
            sScodeSend = dataItem.getLabel(2)
            // A non-empty search string turns on highlighting of the searched codes in this row.
            if (sScodeSend != "") {
                tvBtext!!.setText(
                    HtmlCompat.fromHtml(
                        bTextToFormatText(sBtextVerse, true),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            } else {
                tvBtext!!.setText(
                    HtmlCompat.fromHtml(
                        bTextToFormatText(sBtextVerse, false),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                )
            }
        }
        return v
    }

    // <Stronge Code international Format - English>
    private fun bTextToFormatText(sArg: String, bSearchedWords: Boolean): String {
        // <Option of Strong Code & Morph code Parsing>
        var sMorphCodePrefixColor: String = "#A719A3"
        if (bDarkMode) sMorphCodePrefixColor = "#FF8EFF"
        // </Option of Strong Code & Morph code Parsing>
        if (sArg.indexOf("없음.") > -1) {
            return sArg
        }
        if (sArg.indexOf("<br><br><br><br>") > -1) {
            return sArg
        }
        val arrToken: ArrayList<String> = ArrayList()
        var iTokenStart = 0
        var iTokenEnd: Int
        var sSegment: String
        var sTmpMainText = sArg

        // separate <WxxXxxx>
        while (true) {
            iTokenEnd = sTmpMainText.indexOf(">", iTokenStart)
            if (iTokenEnd > -1) {
                iTokenEnd++
                sSegment = sTmpMainText.substring(iTokenStart, iTokenEnd)
                arrToken.add(sSegment)
            } else {
                arrToken.add(sTmpMainText)
                break
            }
            if (sTmpMainText.length >= iTokenEnd) {
                sTmpMainText = sTmpMainText.substring(iTokenEnd)
            } else {
                break
            }
            iTokenStart = 0
        }

        // Attach <WxxxXxxx> Strong Code value to string with ""
        var sOutputText = ""
        // A token containing <W becomes its leading text, a space and a link whose target and
        // label are both the trimmed code, so "In<W1234>" gives "In <a href=bsc:1234>1234</a>";
        // other tokens get a trailing space.
        for (i in arrToken.indices) {
            sSegment = arrToken[i]
            iTokenStart = sSegment.indexOf("<W")
            if (iTokenStart > -1) {
                val sTag: String = sSegment.substring(0, iTokenStart)
                val sCode: String = sSegment.substring(iTokenStart + 2, sSegment.indexOf(">"))
                val sTrimmedCode = sCode.trim { it <= ' ' }

                sOutputText += sTag + " " + "<a href=bsc:" + sTrimmedCode + ">" + sTrimmedCode + "</a>"
            } else {
                sOutputText += sSegment + " "
            }
        }


        //<Highlight searched words for translation>
        val iK = 3
        // Highlight colors are chosen by the position of the searched code, first, second or
        // third, and dark mode swaps in lighter values.
        val sHighLight = arrayOf<String>("#AD1414", "#1B4DF3", "#14801C") // {red, blue, green}
        if (bDarkMode) {
            val sDarkHighLight: Array<String> = arrayOf<String>("#FE6F6F", "#6EDBFE", "#6DF577") // {red, blue, green}
            for (iTmp in 0..<iK) {
                sHighLight[iTmp] = sDarkHighLight[iTmp]
            }
        }

        if (bSearchedWords) {
            val sSearchLWords = arrayOf<String>("", "", "")
            var sRemains: String? = sScodeSend
            var sTmpStrongCode: String
            // Splits the search string on '/' into at most three codes; for example, "1234/5678"
            // fills slots 0 and 1 and leaves slot 2 empty, and any code after the third is
            // ignored.
            for (i in 0..<iK) {
                iTokenStart = sRemains!!.indexOf("/")
                if (iTokenStart > -1) {
                    sTmpStrongCode = sRemains.substring(0, iTokenStart)
                    sSearchLWords[i] = sTmpStrongCode
                    iTokenEnd = iTokenStart + 1
                    sRemains = sRemains.substring(iTokenEnd)
                } else {
                    sSearchLWords[i] = sRemains
                    break
                }
            }
            for (i in 0..<iK) {
                // Only an exact match of a link built above is replaced, so a code is highlighted
                // only when it equals a trimmed code from the text; the link is kept and wrapped
                // in bold, the slot's color and arrow marks.
                if (sSearchLWords[i] != "") {
                    sTmpStrongCode = "<a href=bsc:" + sSearchLWords[i] + ">" + sSearchLWords[i] + "</a>"
                    sOutputText = sOutputText.replace(
                        sTmpStrongCode, "<font color='" + sHighLight[i]
                                + "'>▶<b><a href=bsc:" + sSearchLWords[i] + ">" + sSearchLWords[i] + "</a></b></font><font color='" + sHighLight[i] + "'>◀</font>"
                    )
                }
            }
        }


        //</Highlight searched words for translation>


        // #,*,@,[,] codes convert to HTML/
        val sBackColor: String = Integer.toHexString(ContextCompat.getColor(context, R.color.BibleTextBack) and 0xffffff)
        // Marker conversion runs after linking and highlighting. '# ' opens a morph-code color
        // span that '*' closes with a line break, '@' starts a new arrowed line, and '[' and ']'
        // enlarge the enclosed text. Kind 2 omits the background-colored 'i'.
        if (iParsingKinds == 1) {
            sOutputText = sOutputText.replace("# ", ": <font color='" + sMorphCodePrefixColor + "'>") // 한글 형태소임
                .replace("*", "</font><br>") // 줄바꿈
                .replace("@", "<br>&nbsp;→ ") // 뜻이 두개 이상 (한글)
                .replace("[", "<font color='#" + sBackColor + "'>i</font><big>") // 음역 문단 시작(한글)
                .replace("]", "</big>") // 음역 끝(한글)
        } else if (iParsingKinds == 2) {
            sOutputText = sOutputText.replace("# ", ": <font color='" + sMorphCodePrefixColor + "'>")
                .replace("*", "</font><br>")
                .replace("@", "<br>&nbsp;→ ")
                .replace("[", "<big>")
                .replace("]", "</big>")
        }

        // For parsing kinds other than 1 or 2, the linked text is returned with its markers
        // unchanged.
        return sOutputText
    }

    // </Stronge Code international Format - English>
}
