package com.lannedor.bethlehem.app

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * README's start command, not a test: starts the app as a fresh install, then clicks the views
 * named in the system property "clicks" (ids or button texts, separated by commas). After the
 * start and each click it writes target/screens/NN.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        val host = AppHost().launch()
        val clicks = System.getProperty("clicks", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val dir = File(System.getProperty("screens", "target/screens")).apply { mkdirs() }
        show(host, dir, 0, "start")
        clicks.forEachIndexed { i, name -> show(host.click(name), dir, i + 1, name) }
    }

    private fun show(host: AppHost, dir: File, n: Int, step: String) {
        val root = host.top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(dir, "%02d.png".format(n))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== $step: ${host.top.javaClass.simpleName} -> $file")
        host.texts().forEach { println("  $it") }
    }
}
