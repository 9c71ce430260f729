/*
 * Turns a pick in a range dialog into a quoted passage with a book, chapter and verse-range
 * reference, then copies it to the clipboard or shares it. The rows come from the adapter, and the
 * book, chapter and edition settings are read from the activity when the click happens.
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

class ToVerseFromDialogClickListener internal constructor(
    private val iFrom: Int,
    private val sItemKind: String,
    private val adapter: DataAdapter,
    private val activity: MainActivity,
    private val btnVersion: Button,
    private val btnComment: Button,
    private val sKind: String
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        var sPassage = "\u201c"
        // The end row is inclusive and always lies at least one past iFrom: with iFrom 4 and which
        // 2, rows 4 to 7 are joined and the reference reads 5~8.
        val iTo = iFrom + which + 1
        for (i in iFrom..iTo) {
            // Only the "성경절" kind prefixes each row with its one-based number in brackets, as in
            // "[5] ".
            if (sItemKind == "성경절") {
                sPassage += "[" + (i + 1) + "] " + adapter.getItem(i)!!.getLabel(1) + " "
            } else {
                sPassage += adapter.getItem(i)!!.getLabel(1) + " "
            }
        }
        // trim drops the space left after the last item. The edition name comes from the version
        // button for verses and from the comment button otherwise. It is added only when
        // bCopyVerNameAdd is set.
        val sText = sPassage.trim() + "\u201d (" + activity.bibleInfo.getShortBookName(activity.iBook) + " " +
            (activity.iChapter + 1) + ":" + (iFrom + 1) + "~" + (iTo + 1) +
            (if (sItemKind == "성경절") if (!activity.bCopyVerNameAdd) "" else ", " + btnVersion.text else if (!activity.bCopyVerNameAdd) "" else ", " + btnComment.text) +
            ")"
        // Any kind other than "복사" takes the share path through a chooser.
        if (sKind == "복사") {
            // The clipboard gets the styled result of the HTML parse, while the share path sends
            // the same result as a plain String.
            val text = ClipData.newPlainText("", HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_LEGACY))
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            clipboard?.setPrimaryClip(text)
            Toast.makeText(activity.applicationContext, "${sItemKind}을 클립보드로 복사하였습니다.", Toast.LENGTH_SHORT).show()
        } else {
            val sharingIntent = Intent()
            sharingIntent.setAction(Intent.ACTION_SEND)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, HtmlCompat.fromHtml(sText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString())
            sharingIntent.setType("text/plain")
            activity.startActivity(Intent.createChooser(sharingIntent, "$sItemKind 공유"))
        }
        dialog.cancel()
    }
}
