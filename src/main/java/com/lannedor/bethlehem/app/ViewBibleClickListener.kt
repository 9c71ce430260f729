/*
 * Handles the six-item verse dialog. Items 0 to 2 copy and items 3 to 5 share, with each matching
 * pair building the same text. Range picks are handed to the activity's range dialog with the
 * verse kind. The text is HTML that is parsed before it leaves the app, and any other index only
 * closes the dialog.
 */
package com.lannedor.bethlehem.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.widget.Button
import android.widget.Toast

import androidx.core.text.HtmlCompat

class ViewBibleClickListener internal constructor(
    private val adapter: DataAdapter,
    private val iPos: Int,
    private val activity: MainActivity,
    private val btnVersion: Button,
    private val iTotal: Int
) : DialogInterface.OnClickListener {
    /**
     * The chapter branch appends to this field, so it relies on the field being empty when that
     * branch starts.
     */
    var sText = ""
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 0/3: one verse, 2/5: whole chapter, 1/4: pick a verse range
        when (which) {
            0,3 -> {
                val item = adapter.getItem(iPos)!!
                // The verse number is taken from the row's column 0, not from iPos.
                sText = "\u201c" + item.getLabel(1) + "\u201d (" + activity.bibleInfo.getShortBookName(activity.iBook) + " " +
                    (activity.iChapter + 1) + ":" + item.getLabel(0) +
                    (if (activity.bCopyVerNameAdd) ", " + btnVersion.text else "") + ")"
            }
            2,5 -> {
                // Each row is prefixed with its one-based number, and rows are separated by <br>
                // with none after the last: three rows give "1 a<br>2 b<br>3 c".
                for (i in 0 until iTotal) {
                    sText = sText + (i + 1) + " " + adapter.getItem(i)!!.getLabel(1)
                    if (i < iTotal - 1) {
                        sText = sText + "<br>"
                    }
                }
                sText = "\u201c" + sText + "\u201d (" + activity.bibleInfo.getShortBookName(activity.iBook) + " " +
                    (activity.iChapter + 1) + "장" + (if (activity.bCopyVerNameAdd) ", " + btnVersion.text else "") + ")"
            }
            1 -> {
                // The range dialog builds and sends its own text, so this listener only closes its
                // dialog and stops here.
                activity.ToVerseFromDialog(iPos, iTotal, adapter, "복사", "성경절")
                dialog.cancel()
                return
            }
            4 -> {
                activity.ToVerseFromDialog(iPos, iTotal, adapter, "공유", "성경절")
                dialog.cancel()
                return
            }
            else -> {
                dialog.cancel()
                return
            }
        }

        // Items 3 and 5 share plain text through a chooser, while items 0 and 2 copy the parsed,
        // styled text.
        if (which==3 || which==5) {
            val sharingIntent = Intent()
            sharingIntent.setAction(Intent.ACTION_SEND)
            sharingIntent.putExtra(
                Intent.EXTRA_TEXT,
                HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
            )
            sharingIntent.setType("text/plain")
            activity.startActivity(Intent.createChooser(sharingIntent, "성경절 공유"))
        } else {
            val text = ClipData.newPlainText(
                "",
                HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(text)
            Toast.makeText(
                activity.applicationContext,
                "성경절을 클립보드로 복사하였습니다.",
                Toast.LENGTH_SHORT
            ).show()
        }
        dialog.cancel()
    }
}
