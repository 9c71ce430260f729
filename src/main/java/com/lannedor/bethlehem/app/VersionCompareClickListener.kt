/*
 * Builds one line per compared version for a single row of the comparison adapter. Each line is
 * the cleaned label in quotes, followed by a book, chapter, verse and version-name reference, and
 * the lines are joined with <br>. Dialog item 0 copies the parsed result to the clipboard, item 1
 * shares it as plain text, and any other index only closes the dialog.
 */
package com.lannedor.bethlehem.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast

import androidx.core.text.HtmlCompat

class VersionCompareClickListener internal constructor(
    private val adapter: DataAdapter_Compare,
    private val position: Int,
    private val iVerTotal: Int,
    private val activity: MainActivity,
    private val iaVersions: IntArray
) : DialogInterface.OnClickListener {
    /**
     * Set once from the adapter's count when the listener is made, so it is the index of the last
     * row at that time and does not follow later changes.
     */
    var iTotal: Int = adapter.getCount() - 1
    override fun onClick(dialog: DialogInterface, which: Int) {
        var sAfterName: String
        var sText = ""
        var position = position
        // A click on the last row uses the row before it, and the reference shows that earlier
        // row's number: with ten rows, a click on row 9 is cited as verse 9.
        if (iTotal == position) {
            position--
        }
        for (iVer in 0 until iVerTotal) {
            val item = adapter.getItem(position)!!
            // Column iVer + 1 holds version iVer, and the [GR] and [HB] markers are removed from
            // it before any other cleanup.
            var label = item.getLabel(iVer + 1)
                .replace("[GR]", "", false)
                .replace("[HB]", "", false)
            if (activity.bVersionNameShow) {
                val location = label.indexOf("]", 0, false)
                sAfterName = if (location > -1) {
                    label.substring(location + 1)
                } else {
                    label
                }
                label = sAfterName.replace("</small></font> ", "</small></font>", false)
            }
            // Drops the text up to the first remaining bracket, so when names are shown two
            // bracketed prefixes are removed in turn.
            val iLoc2 = label.indexOf("]", 0, false)
            if (iLoc2 > -1) {
                label = label.substring(iLoc2 + 1)
            }
            label = label.trim()
            sText += "\u201c" + label + "\u201d (" + activity.bibleInfo.getShortBookName(activity.iBook) + " " +
                (activity.iChapter + 1) + ":" + (position + 1) + ", " + activity.arVersionFileNames[iaVersions[iVer]] + ")<br>"
        }

        if (which==0) {
            //복사
            val text = ClipData.newPlainText(
                "",
                HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(text)
            Toast.makeText(
                activity.applicationContext,
                "역본대조를 클립보드로 복사하였습니다.",
                Toast.LENGTH_SHORT
            ).show()
        } else if (which==1) {
            //공유
            val sharingIntent = Intent()
            sharingIntent.setAction(Intent.ACTION_SEND)
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            )
            sharingIntent.setType("text/plain")
            activity.startActivity(Intent.createChooser(sharingIntent, "역본대조 공유"))
        }
        dialog.cancel()
    }
}
