package com.lannedor.bethlehem.app

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/**
 * The part Android plays on a device, for the tests and README's start command: it launches the
 * manifest's MAIN/LAUNCHER activity, starts what an activity starts, hands a finished activity's
 * result back to the activity that asked for it, and lets the app run until it is idle.
 */
class AppHost {
    private class Entry(val controller: ActivityController<out Activity>, val intent: Intent, val forResult: Boolean)

    private val stack = ArrayList<Entry>()

    /** Intents for activities outside the app, such as the share chooser. */
    val outside = ArrayList<Intent>()

    val top: Activity get() = stack.last().controller.get()

    val app: android.app.Application = RuntimeEnvironment.getApplication()

    fun launch(): AppHost {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        start(intent, false)
        return idle()
    }

    fun start(intent: Intent, forResult: Boolean) {
        stack.lastOrNull()?.controller?.pause()?.stop()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.add(Entry(Robolectric.buildActivity(cls, intent).setup(), intent, forResult))
    }

    /** Runs posted work, the app's own threads, starts and finishes until nothing is left. */
    fun idle(): AppHost {
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (Thread.getAllStackTraces().keys.any { it.isAlive && it.javaClass.name.startsWith("com.lannedor") }) {
                Thread.sleep(20)
                continue
            }
            if (stack.isEmpty()) return this
            val entry = stack.last()
            val activity = entry.controller.get()
            val shadow = shadowOf(activity)
            val started = shadow.nextStartedActivity
            if (started != null) {
                // Every start is listed once app-wide; one started for a result is listed on the activity too.
                val forResult = shadow.peekNextStartedActivityForResult()?.let { it.requestCode >= 0 && it.intent.filterEquals(started) } == true
                if (forResult) shadow.nextStartedActivityForResult
                // An implicit intent, such as a bsc: link, goes where the manifest's filters send it.
                val target = started.component ?: app.packageManager.resolveActivity(started, 0)
                    ?.activityInfo?.let { ComponentName(it.packageName, it.name) }
                if (target?.packageName == app.packageName) start(Intent(started).setComponent(target), forResult)
                else outside.add(started)
                continue
            }
            if (activity.isFinishing) {
                stack.removeAt(stack.size - 1)
                entry.controller.pause().stop().destroy()
                val caller = stack.lastOrNull() ?: return this
                if (entry.forResult) shadowOf(caller.controller.get()).receiveResult(entry.intent, shadow.resultCode, shadow.resultIntent)
                caller.controller.restart().resume()
                continue
            }
            return this
        }
    }

    /** Ends the process: destroys every activity and clears what a new process starts without. */
    fun close() {
        for (entry in stack.reversed()) runCatching { entry.controller.pause().stop().destroy() }
        stack.clear()
        shadowOf(Looper.getMainLooper()).idle()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        GlobalVariable.bFromDirectHGDictionary = false
    }

    /** The dialog in front of the top activity, if one shows. */
    val dialog: Dialog? get() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Clicks the first shown view whose id name or text is [name], in the dialog first. */
    fun click(name: String): AppHost {
        val roots = listOfNotNull(dialog?.window?.decorView, top.window.decorView)
        val view = roots.firstNotNullOfOrNull { find(it, name) } ?: error("no view '$name' on ${top.javaClass.simpleName}")
        val parent = view.parent
        if (parent is AdapterView<*>) {
            val position = parent.getPositionForView(view)
            parent.performItemClick(view, position, parent.getItemIdAtPosition(position))
        } else view.performClick()
        return idle()
    }

    /** Taps row [position] of the top activity's list [listId], as a finger on that row does. */
    fun clickRow(listId: Int, position: Int): AppHost {
        val list = top.findViewById<AdapterView<*>>(listId)
        if (list.getChildAt(position - list.firstVisiblePosition) == null) {
            // Scrolls the row into view first, as a finger would.
            list.setSelection(position)
            list.layout(list.left, list.top, list.right, list.bottom)
        }
        list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.getItemIdAtPosition(position))
        return idle()
    }

    private fun find(view: View, name: String): View? {
        if (!view.isShown) return null
        val idName = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        if (idName == name || (view is TextView && view.text.toString() == name)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), name)?.let { return it }
        return null
    }

    fun text(id: Int): String = top.findViewById<TextView>(id).text.toString()

    /** Label [n] of row [position] in the main screen's list, in any of its views. */
    fun label(position: Int, n: Int = 1): String = when (val item = top.findViewById<ListView>(R.id.listView).adapter.getItem(position)) {
        is CData -> item.getLabel(n)
        else -> (item as CData_Compare).getLabel(n)!!
    }

    /** The message of the newest alert dialog. */
    val dialogMessage: String get() = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    val clipboard: String get() = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /** The text handed to the newest share chooser. */
    val shared: String get() = outside.last().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!

    /** The texts of the shown TextViews and Buttons of the top activity and of its dialog. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(top.window.decorView)
        dialog?.window?.decorView?.let { walk(it) }
        return out
    }
}
