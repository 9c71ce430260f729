/*
 * Handles press-back-twice-to-exit: a first press shows a toast and opens a two-second window, and
 * a second press inside that window finishes the activity.
 */
package com.lannedor.bethlehem.app

import android.app.Activity
import android.widget.Toast

class BackPressCloseHandler(private val activity: Activity) {
    private var backKeyPressedTime: Long = 0
    private val finishText: String = "'뒤로' 버튼을 한번 더 누르면 종료됩니다."
    private val toast = Toast.makeText(activity, finishText, Toast.LENGTH_SHORT)

    fun onBackPressed() {
        // For example, a press at t=5000 records 5000. A press at 6500 is within 7000 and finishes
        // the activity, while one at 7200 starts a new window.
        if (System.currentTimeMillis() > backKeyPressedTime + 2000) {
            backKeyPressedTime = System.currentTimeMillis()
            toast.show()
        } else if (System.currentTimeMillis() <= backKeyPressedTime + 2000) {
            activity.finish()
            toast.cancel()
        }
    }
}
