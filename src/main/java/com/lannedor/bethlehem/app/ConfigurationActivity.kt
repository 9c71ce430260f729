/*
 * Shows a settings screen filled from the launching intent's extras and from shared preferences,
 * and writes the edited values back to both when the user leaves. onCreate reads the twelve layout
 * sizes, the Hebrew and Greek verse font sizes and the checkbox flags from the intent, but reads
 * the day/night choice only from the "BethlehemConfig" preferences. The radio handlers store the
 * day/night choice at once and apply it to this activity through its delegate. ConfigSave runs on
 * a back press or through CloseConfig. It checks the sizes, stores everything in the same
 * preferences file, puts the values back onto the same intent, returns that intent as RESULT_OK
 * and finishes.
 */
package com.lannedor.bethlehem.app

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import com.lannedor.bethlehem.app.databinding.ConfigurationBinding

class ConfigurationActivity : AppCompatActivity() {
    private lateinit var binding: ConfigurationBinding
    /**
     * Replaced in onCreate by the caller's array, which must hold at least 12 entries because
     * every loop here indexes 0..11.
     */
    private var fSizeArray = FloatArray(12)
    /**
     * Slot i is the box for fSizeArray[i]; all twelve are looked up in onCreate before any loop
     * reads them.
     */
    private val edSize = arrayOfNulls<EditText>(12)
    private var bCopyVerNameAdd = true
    private var fHbVerFontSize = 22.0f
    private var fGrkVerFontSize = 20.0f
    private var bKeepScreenOn = true
    /**
     * Comes from preferences rather than the intent; stays 1 when nothing has been stored yet.
     */
    private var iDayNightStyle = 1

    /**
     * Enabled from construction, so every back press saves and finishes through ConfigSave instead
     * of the default back behaviour.
     */
    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ConfigSave(null)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfigurationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Each extra falls back to the field's initial value when the caller did not send it.
        bCopyVerNameAdd = intent.getBooleanExtra("bCopyVerNameAdd", bCopyVerNameAdd)
        fHbVerFontSize = intent.getFloatExtra("fHbVerFontSize", fHbVerFontSize)
        fGrkVerFontSize = intent.getFloatExtra("fGrkVerFontSize", fGrkVerFontSize)
        bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", bKeepScreenOn)
        // Unlike the other extras this one has no default; without it the !! throws.
        fSizeArray = intent.getFloatArrayExtra("fSizeArray")!!
        edSize[0] = findViewById(R.id.edSize0)
        edSize[1] = findViewById(R.id.edSize1)
        edSize[2] = findViewById(R.id.edSize2)
        edSize[3] = findViewById(R.id.edSize3)
        edSize[4] = findViewById(R.id.edSize4)
        edSize[5] = findViewById(R.id.edSize5)
        edSize[6] = findViewById(R.id.edSize6)
        edSize[7] = findViewById(R.id.edSize7)
        edSize[8] = findViewById(R.id.edSize8)
        edSize[9] = findViewById(R.id.edSize9)
        edSize[10] = findViewById(R.id.edSize10)
        edSize[11] = findViewById(R.id.edSize11)

		// 뒤로 가기 시 설정을 저장하고 닫음.
		onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Shows each size with Float.toString, so 18 is shown as "18.0".
        for (i in 0..11) {
            edSize[i]!!.setText(fSizeArray[i].toString())
        }
        if (bKeepScreenOn) {
            binding.cbKeepScreenOn.isChecked = true
            // The flag is added to this window only when the incoming value is true.
            this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            binding.cbKeepScreenOn.isChecked = false
        }
        // These two flags are not kept in fields; the checkboxes hold them until ConfigSave reads
        // them.
        binding.cbSwipeOn.isChecked = intent.getBooleanExtra("bSwipeOn", true)
        binding.cbDInputFirst.isChecked = intent.getBooleanExtra("bDInputFirst", false)

        /* Use Setting SharedPreferences Section Start */
        val settings = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        // A stored 1 or 2 picks day or night; any other stored value checks the system button.
        iDayNightStyle = settings.getInt("iDayNightStyle", iDayNightStyle)
        when (iDayNightStyle) {
            1 -> binding.rbDay.isChecked = true
            2 -> binding.rbNight.isChecked = true
            else -> binding.rbSystem.isChecked = true
        }
        /* Use Setting SharedPreferences Section End */
	
        binding.cbCopyVerNameAdd.isChecked = bCopyVerNameAdd
        binding.edSizeHebrew.setText(fHbVerFontSize.toString())
        binding.edSizeGreek.setText(fGrkVerFontSize.toString())
    }

    /**
     * Writes only the day/night style, and does it through apply; each radio handler calls it
     * before it changes the night mode.
     */
    fun dayNightModeSave() {
        /* Use Setting SharedPreferences Section Start */
        val sharedPreferences = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putInt("iDayNightStyle", iDayNightStyle)
        editor.apply()
        /* Use Setting SharedPreferences Section End */
    }

    // iDayNightStyle: 1 = 낮, 2 = 밤, 3 = 시스템 설정
    fun rbDayClick(view: View) {
        iDayNightStyle = 1
        dayNightModeSave()
        // The style is saved first because changing the local night mode can recreate the
        // activity, and onCreate then reads the style back from preferences.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
    }

    fun rbNightClick(view: View) {
        iDayNightStyle = 2
        dayNightModeSave()
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
    }

    fun rbSystemClick(view: View) {
        iDayNightStyle = 3
        dayNightModeSave()
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
    }

    /**
     * Delegates only; ConfigSave never reads its view argument.
     */
    fun CloseConfig(v: View?) {
        ConfigSave(v)
    }

    fun ConfigSave(v: View?) {
        for (i in 0..11) {
            // A blank entry or one outside 0..100 reverts to the value held before. For example,
            // "150" or "-1" is replaced by the old size, while "0" and "100" are kept.
            if (edSize[i]!!.text.toString().isEmpty() || edSize[i]!!.text.toString()
                    .toFloat() < 0 || edSize[i]!!.text.toString().toFloat() > 100
            ) {
                edSize[i]!!.setText(fSizeArray[i].toString())
            }
            // The text is parsed after the check, so the box and the array hold the same value.
            fSizeArray[i] = edSize[i]!!.text.toString().toFloat()
        }
        // An empty Hebrew or Greek size reverts to the value held before, as the sizes above do.
        if (binding.edSizeHebrew.text.toString().isEmpty()) binding.edSizeHebrew.setText(fHbVerFontSize.toString())
        if (binding.edSizeGreek.text.toString().isEmpty()) binding.edSizeGreek.setText(fGrkVerFontSize.toString())

        /* Use Setting SharedPreferences Section Start */
        val sharedPreferences = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        for (i in 0..11) {
            // Stored under the keys fSizeArray0 through fSizeArray11.
            editor.putFloat("fSizeArray$i", fSizeArray[i])
        }
        editor.putBoolean("bKeepScreenOn", binding.cbKeepScreenOn.isChecked)
        editor.putBoolean("bSwipeOn", binding.cbSwipeOn.isChecked)
        editor.putBoolean("bDInputFirst", binding.cbDInputFirst.isChecked)
        editor.putBoolean("bCopyVerNameAdd", binding.cbCopyVerNameAdd.isChecked)
        // Parsed directly; unlike the layout sizes, these two have no range check.
        editor.putFloat("fHbVerFontSize", binding.edSizeHebrew.text.toString().toFloat())
        editor.putFloat("fGrkVerFontSize", binding.edSizeGreek.text.toString().toFloat())
        editor.apply()
        /* Use Setting SharedPreferences Section End */

        //돌아가는 intent 데이터 입력
        intent.putExtra("fSizeArray", fSizeArray)
        intent.putExtra("bKeepScreenOn", binding.cbKeepScreenOn.isChecked)
        intent.putExtra("bSwipeOn", binding.cbSwipeOn.isChecked)
        intent.putExtra("bDInputFirst", binding.cbDInputFirst.isChecked)
        intent.putExtra("bCopyVerNameAdd", binding.cbCopyVerNameAdd.isChecked)
        intent.putExtra("fHbVerFontSize", binding.edSizeHebrew.text.toString().toFloat())
        intent.putExtra("fGrkVerFontSize", binding.edSizeGreek.text.toString().toFloat())
        intent.putExtra("iDayNightStyle", iDayNightStyle)
        setResult(RESULT_OK, intent)
        // setResult comes before finish, so the result is attached before the activity closes.
        finish()
    }
}
