/*
 * Shows an alert dialog with one button that dismisses it. Setting bAbout beforehand adds a title
 * and icon to the next dialog only.
 */
package com.lannedor.bethlehem.app

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

class ADialog {
    var bAbout = false

    fun ADialogShow(context: Context?, sMsg: String?) {
        // The !! throws if the caller passes a null context.
        val builder = AlertDialog.Builder(context!!)

        builder.setPositiveButton("확인", object : DialogInterface.OnClickListener {
            override fun onClick(dialogInterface: DialogInterface, i: Int) {
                dialogInterface.dismiss()
            }
        })

        if (bAbout) {
            builder.setTitle("베들레헴")
            builder.setIcon(R.drawable.bethlehem)
            // The flag is cleared so later dialogs from this instance appear without the title and
            // icon.
            bAbout = false
        }
        builder.setMessage(sMsg)
        builder.show()
    }
}
