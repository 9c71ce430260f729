/*
 * Shows a dialog-style screen where the user picks up to eight version files to compare and sets
 * two display flags. It reads the current choices from the launching intent and fills eight
 * spinners from one shared name list. That list has an extra entry at the front, so spinner
 * position p is stored as index p - 1, and the front entry is stored as -1. Each selection updates
 * iaVersionCompare right away. Saving writes everything to SharedPreferences, returns the same
 * values in the result intent and finishes; back and cancel both take this save path.
 */
package com.lannedor.bethlehem.app

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.bethlehem.app.databinding.VersionCompareDialogBinding

class VersionCompareDialogActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    private val arVNames = ArrayList<String>()
    /**
     * This eight-slot array is replaced in onCreate by the array from the intent extra. Each slot
     * holds an index into the file names, or -1 for no file.
     */
    private var iaVersionCompare: IntArray = IntArray(8)
    private var bVersionNameShow: Boolean = false
    private var bVCompareHorizontal: Boolean = false
    private lateinit var binding: VersionCompareDialogBinding

    /**
     * The callback is created enabled, so Back always goes through VersionCompareSave and keeps
     * the current choices instead of discarding them.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            VersionCompareSave(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VersionCompareDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val saVersionFileNames = intent.getStringArrayExtra("saVersionFileNames")
        // The extra must exist and hold at least eight entries, because VersionSpinnerFill and
        // VersionCompareSave read slots 0 to 7.
        iaVersionCompare = intent.getIntArrayExtra("iaVersionCompare")!!
        bVersionNameShow = intent.getBooleanExtra("bVersionNameShow", true)
        bVCompareHorizontal = intent.getBooleanExtra("bVCompareHorizontal", false)
        // Keep-screen-on defaults to true when the extra is missing.
        if (intent.getBooleanExtra("bKeepScreenOn", true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        binding.cbVersionNameShow.isChecked = bVersionNameShow
        binding.cbVCompareHorizontal.isChecked = bVCompareHorizontal

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        saVersionFileNames!!.forEach {
            arVNames.add(it)
        }

        // The label is inserted after the names are copied, which moves every name up one
        // position. For names [A, B] the list becomes [label, A, B], so a stored index of 1
        // selects position 2, which is B.
        arVNames.add(0, "선택 안함")
        VersionSpinnerFill()
    }

    /**
     * Each of the eight spinners gets its own adapter over the same arVNames list and the same
     * listener.
     */
    private fun VersionSpinnerFill() {
        binding.spVersionComp1.onItemSelectedListener = this
        val ad1 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad1.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp1.adapter = ad1
        // The + 1 undoes the offset from the front label, so a stored -1 selects position 0.
        binding.spVersionComp1.setSelection(iaVersionCompare[0] + 1)

        binding.spVersionComp2.onItemSelectedListener = this
        val ad2 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad2.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp2.adapter = ad2
        binding.spVersionComp2.setSelection(iaVersionCompare[1] + 1)

        binding.spVersionComp3.onItemSelectedListener = this
        val ad3 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad3.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp3.adapter = ad3
        binding.spVersionComp3.setSelection(iaVersionCompare[2] + 1)

        binding.spVersionComp4.onItemSelectedListener = this
        val ad4 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad4.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp4.adapter = ad4
        binding.spVersionComp4.setSelection(iaVersionCompare[3] + 1)

        binding.spVersionComp5.onItemSelectedListener = this
        val ad5 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad5.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp5.adapter = ad5
        binding.spVersionComp5.setSelection(iaVersionCompare[4] + 1)

        binding.spVersionComp6.onItemSelectedListener = this
        val ad6 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad6.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp6.adapter = ad6
        binding.spVersionComp6.setSelection(iaVersionCompare[5] + 1)

        binding.spVersionComp7.onItemSelectedListener = this
        val ad7 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad7.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp7.adapter = ad7
        binding.spVersionComp7.setSelection(iaVersionCompare[6] + 1)

        binding.spVersionComp8.onItemSelectedListener = this
        val ad8 = ArrayAdapter(this, R.layout.spinner_item_blue, arVNames)
        ad8.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spVersionComp8.adapter = ad8
        binding.spVersionComp8.setSelection(iaVersionCompare[7] + 1)
    }

    /**
     * Finds the slot by matching the spinner's view id; events from any other view are ignored.
     */
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
        val i: Int
        // spinner item index is saved as integer
        val spinner = parent!!

        when {
            spinner.id == binding.spVersionComp1.id -> {
                i = 0
            }

            spinner.id == binding.spVersionComp2.id -> {
                i = 1
            }

            spinner.id == binding.spVersionComp3.id -> {
                i = 2
            }

            spinner.id == binding.spVersionComp4.id -> {
                i = 3
            }

            spinner.id == binding.spVersionComp5.id -> {
                i = 4
            }

            spinner.id == binding.spVersionComp6.id -> {
                i = 5
            }

            spinner.id == binding.spVersionComp7.id -> {
                i = 6
            }

            spinner.id == binding.spVersionComp8.id -> {
                i = 7
            }

            else -> return
        }
        // Position 0, the label, stores -1, and position 3 stores index 2.
        iaVersionCompare[i] = position - 1
    }

    /**
     * This only shows a toast; iaVersionCompare keeps its last value.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        Toast.makeText(this.applicationContext, "선택되지 않음", Toast.LENGTH_SHORT).show()
    }

    /**
     * The view argument is never read, so the back callback can pass null.
     */
    fun VersionCompareSave(view: View?) {
        val config = getSharedPreferences("BethlehemConfig", Context.MODE_PRIVATE)
        val editor = config.edit()
        editor.putBoolean("bVersionNameShow", binding.cbVersionNameShow.isChecked)
        editor.putBoolean("bVCompareHorizontal", binding.cbVCompareHorizontal.isChecked)
        // Each slot is saved under its own key, iaVersionCompare0 through iaVersionCompare7.
        for (i in 0..7) {
            val prefIndex = "iaVersionCompare$i"
            editor.putInt(prefIndex, iaVersionCompare[i])
        }
        editor.apply()

        // The launching intent is reused as the result, so its other extras, such as
        // saVersionFileNames, go back as well, and these three values overwrite the ones it
        // arrived with.
        val resultIntent = this.intent
        resultIntent.putExtra("iaVersionCompare", iaVersionCompare)
        resultIntent.putExtra("bVersionNameShow", binding.cbVersionNameShow.isChecked)
        resultIntent.putExtra("bVCompareHorizontal", binding.cbVCompareHorizontal.isChecked)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Cancel does the same as save: it writes the preferences and returns RESULT_OK.
     */
    fun VersionCompareCancel(view: View?) {
        VersionCompareSave(view)
    }
}
