/*
 * Lets the user pick one entry from a list of names sent by the caller, and hands the pick back to
 * that caller. onCreate reads the names, the current choice and the kind from the launching
 * intent. It shows them in a single-choice list scrolled to the current choice. A row tap, a back
 * press or either button handler all end in GotoVerseOk, which writes the choice, kind, names and
 * reorder flag into the result and finishes with RESULT_OK. VersionOrderEdit opens
 * ChangeOrderActivity, and its result may replace the names and reset the choice before the user
 * picks.
 */
package com.lannedor.bethlehem.app

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.bethlehem.app.databinding.SelectVersionBinding

class SelectVersionActivity : AppCompatActivity() {
    private var sVersionTitle: String? = null
    private var saVersionAKNames = arrayOf<String>()
    private var iVersionChoice = 0
    private var bKeepScreenOn = true
    /**
     * Set only from ChangeOrderActivity's result and passed back so the caller can tell that the
     * list was reordered.
     */
    private var bVersionOrderChanged = false
    /**
     * Kind code read from the intent: 701, 702 and 703 each select a title in onCreate, and any
     * other value leaves the title null.
     */
    private var iVersionKind = 701
    /**
     * Pixel offset used to place the chosen row below the top of the list.
     */
    private var iFromTopPosition = 0
    private lateinit var binding: SelectVersionBinding

    /**
     * A back press is not a cancel here: it returns RESULT_OK with the current values, the same as
     * a row tap.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            GotoVerseOk(null)
        }
    }

    /**
     * Handles ChangeOrderActivity's result; on RESULT_OK the result data must be present, or the
     * !! throws.
     */
    val VersionOrderLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            bVersionOrderChanged =
                result.data!!.getBooleanExtra(
                    "bVersionOrderChanged",
                    bVersionOrderChanged
                )
            if (bVersionOrderChanged) {
                saVersionAKNames = result.data!!.getStringArrayExtra("saVersionAKNames")!!
                iVersionKind = result.data!!.getIntExtra("iVersionKind", iVersionKind)
                // Reset to 0 because after reordering the old index no longer points at the same
                // name.
                iVersionChoice = 0
                val adapter: ArrayAdapter<String?> = ArrayAdapter<String?>(
                    this, R.layout.simple_verse_item,
                    saVersionAKNames
                )
                binding.lvVersionName.adapter = adapter
            }
            val bFromBackButton = result.data!!.getBooleanExtra("bFromBackButton", false)
            // Lets a back press in the order screen also close this screen, returning the new
            // order straight away.
            if (bFromBackButton) {
                GotoVerseOk(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectVersionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The caller must supply this array, or the !! throws.
        saVersionAKNames = intent.getStringArrayExtra("saVersionAKNames")!!
        iVersionChoice = intent.getIntExtra("iVersionChoice", iVersionChoice)
        iVersionKind = intent.getIntExtra("iVersionKind", iVersionKind)
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        if (iVersionKind == 701) sVersionTitle =
            "성경역본" else if (iVersionKind == 702) sVersionTitle =
            "성경주석" else if (iVersionKind == 703) sVersionTitle =
            "원어코드"
        binding.btnVersionTitle.text = sVersionTitle

        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // For example, a display 2000 pixels tall gives 500, so the chosen row sits a quarter of
        // the way down.
        iFromTopPosition = size.y / 4

        // 화면을 켜 놓도록 하기
        bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", bKeepScreenOn)
        if (bKeepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        SpinnerBook()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun SpinnerBook() {
        val adapter = ArrayAdapter<String?>(this, R.layout.simple_verse_item, saVersionAKNames)
        binding.lvVersionName.adapter = adapter
        binding.lvVersionName.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Runs before the click listener below is attached, so it only marks the current choice as
        // checked and does not finish the activity.
        binding.lvVersionName.performItemClick(
            binding.lvVersionName,
            iVersionChoice,
            iVersionChoice.toLong()
        )
        binding.lvVersionName.setSelectionFromTop(iVersionChoice, iFromTopPosition)

        binding.lvVersionName.onItemClickListener =
            OnItemClickListener { _, view, position, _ ->
                iVersionChoice = position
                GotoVerseOk(view)
            }
    }

    /**
     * Reuses the launching intent as the result, overwriting the extras it arrived with. The
     * caller gets back the keys it sent plus the reorder flag.
     */
    fun GotoVerseOk(view: View?) {
        intent.putExtra("bVersionOrderChanged", bVersionOrderChanged)
        intent.putExtra("iVersionChoice", iVersionChoice)
        intent.putExtra("iVersionKind", iVersionKind)
        intent.putExtra("saVersionAKNames", saVersionAKNames)
        setResult(RESULT_OK, intent)
        finish()
    }

    fun GotoVerseCancel(view: View?) {
        // Returns exactly what GotoVerseOk returns, including RESULT_OK and the current choice.
        GotoVerseOk(view)
    }

    fun VersionOrderEdit(view: View?) {
        val orderIntent = Intent(
            applicationContext,
            ChangeOrderActivity::class.java
        )

        // Bundle에 variable 설정
        orderIntent.putExtra("saVersionAKNames", saVersionAKNames)
        orderIntent.putExtra("iVersionKind", iVersionKind)
        orderIntent.putExtra("bKeepScreenOn", bKeepScreenOn)
        VersionOrderLauncher.launch(orderIntent)
    }
}
