/*
 * Handles the six-item comment dialog. One pair of items quotes one row, one pair quotes the whole
 * chapter, and one pair opens the activity's range dialog with the comment kind. Items 0 to 2 copy
 * and items 3 to 5 share. The edition name comes from the comment button, and any other index only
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

class ViewCommentClickListener internal constructor(
    private val adapter: DataAdapter,
    private val iPos: Int,
    private val activity: MainActivity,
    private val btnComment: Button,
    private val iTotal: Int
) : DialogInterface.OnClickListener {
    /**
     * Starts empty and is appended to by the chapter branch, which relies on that empty start.
     */
    var sText = ""
    override fun onClick(dialog: DialogInterface, which: Int) {
        // 0/3: one verse, 2/5: whole chapter, 1/4: pick a verse range
        when (which) {
            0,3 -> {
                val item = adapter.getItem(iPos)
                // The verse number is iPos + 1, so row index 0 is cited as verse 1.
                sText = "\u201c" + item!!.getLabel(1) + "\u201d (" + activity.bibleInfo.getShortBookName(activity.iBook) + " " +
                    (activity.iChapter + 1) + ":" + (iPos + 1) +
                    (if (activity.bCopyVerNameAdd) ", " + btnComment.text else "") + ")"
            }
            2,5 -> {
                // Rows are joined with <br> and carry no number prefix, unlike the rows in the
                // verse dialog.
                for (i in 0 until iTotal) {
                    sText += adapter.getItem(i)!!.getLabel(1)
                    if (i < iTotal - 1) {
                        sText = "$sText<br>"
                    }
                }
                sText = "\u201c" + sText + "\u201d (" + activity.bibleInfo.getShortBookName(activity.iBook) + " " +
                    (activity.iChapter + 1) + "장" + (if (activity.bCopyVerNameAdd) ", " + btnComment.text else "") + ")"
            }
            // The range dialog builds and sends its own text, so this listener only closes its
            // dialog and stops here.
            1 -> {
                activity.ToVerseFromDialog(iPos, iTotal, adapter, "복사", "주석")
                dialog.cancel()
                return
            }
            4 -> {
                activity.ToVerseFromDialog(iPos, iTotal, adapter, "공유", "주석")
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
            activity.startActivity(Intent.createChooser(sharingIntent, "주석 공유"))
        } else {
            val text = ClipData.newPlainText(
                "",
                HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_LEGACY)
            )
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(text)
            Toast.makeText(
                activity.applicationContext,
                "주석을 클립보드로 복사하였습니다.",
                Toast.LENGTH_SHORT
            ).show()
        }
        dialog.cancel()
    }
}
