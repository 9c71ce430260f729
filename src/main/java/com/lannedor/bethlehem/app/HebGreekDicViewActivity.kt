/*
 * Shows one Hebrew or Greek lexicon entry, looked up by Strong code in a SQLite dictionary file in
 * the app's external files folder. onCreate takes the code from the intent data and reads settings
 * from the BethlehemConfig preferences, then ViewDefinition renders the entry. Each navigation
 * method only rewrites sCode or sDctName and calls ViewDefinition again. SearchStrongCode hands
 * the code to SearchBibleViewActivity, and when a verse comes back, SearchSCodeLauncher writes its
 * position to the same preferences and finishes.
 */
package com.lannedor.bethlehem.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.lannedor.bethlehem.app.databinding.HebgreekDctViewBinding
import java.io.File
import java.util.Locale

class HebGreekDicViewActivity : AppCompatActivity() {
    private lateinit var binding: HebgreekDctViewBinding

    /**
     * Line-spacing multiplier and text sizes in sp, loaded in onCreate from the keys fSizeArray1,
     * fSizeArray10 and fSizeArray0. The Hebrew size is applied to the top line and fFontSize to
     * the body.
     */
    private var fLineSpacing : Float = 0f
    private var fFontSizeHebrew : Float = 0f
    private var fFontSize : Float = 0f
    /**
     * ViewDefinition opens "<name>.dct", so the default opens HebGrkKo.dct. HGDctChange flips this
     * name, and CloseHGDicView persists it.
     */
    private var sDctName : String = "HebGrkKo"
    private var sCodeVersionFileName : String = "원전분해"
    /**
     * Loaded from the key iHebGrkChoice and kept at 0 if that key is absent, but written back
     * under iSearchResultCodeVersion when a search starts or returns.
     */
    private var iSearchResultCodeVersion: Int = 0
    /**
     * Holds one leading letter, then digits, optionally followed by a suffix letter a, b or c.
     * Every navigation method rewrites it before calling ViewDefinition.
     */
    private var sCode = ""
    private val aDialog = ADialog()
    /**
     * Routes the back gesture through CloseHGDicView so the dictionary choice is saved before
     * finishing.
     */
    private val onBackPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            CloseHGDicView(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HebgreekDctViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The Strong code follows the first ':' of the intent data
        val sData = intent.data.toString()
        // With no colon, indexOf returns -1 and the whole string is kept; for "x:G25" the code is
        // "G25".
        sCode = sData.substring(sData.indexOf(":")+1)

        val sharedPref = getSharedPreferences(
            "BethlehemConfig", Context.MODE_PRIVATE)

        sDctName = sharedPref.getString("sDctName", "HebGrkKo").toString()
        fLineSpacing = sharedPref.getFloat("fSizeArray1", 1.3f)
        fFontSizeHebrew = sharedPref.getFloat("fSizeArray10", 30f)
        fFontSize = sharedPref.getFloat("fSizeArray0", 18.5f)

        val bKeepScreenOn = sharedPref.getBoolean("bKeepScreenOn", true)

        sCodeVersionFileName = sharedPref.getString("sCodeVersionFileName", "원전분해").toString()
        iSearchResultCodeVersion = sharedPref.getInt(
            "iHebGrkChoice",
            iSearchResultCodeVersion
        )

        if( bKeepScreenOn ) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        ViewDefinition()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Called with null by the back callback. Only sDctName is written, apply() saves
     * asynchronously, and the activity finishes without setting a result.
     */
    fun CloseHGDicView(v: View?) {
        val editor = getSharedPreferences("BethlehemConfig", Context.MODE_PRIVATE).edit()

        editor.putString("sDctName", sDctName)

        editor.apply()

        finish()
    }

    /**
     * Only RESULT_OK is handled: the chosen book, chapter and verse (each defaulting to 1) and the
     * single search word are written with flags marking a Strong-code search, then this activity
     * finishes. Any other result leaves the entry on screen.
     */
    val SearchSCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data!!
            val iBook = data.getIntExtra("iBook", 1)
            val iChapter = data.getIntExtra("iChapter", 1)
            val iVerse = data.getIntExtra("iVerse",1)

            val editor = getSharedPreferences("BethlehemConfig", Context.MODE_PRIVATE).edit()

            editor.putBoolean("bFromSearchSCodeResult", true)
            editor.putInt("iBook", iBook)
            editor.putInt("iChapter", iChapter)
            editor.putInt("iVerse", iVerse)

            editor.putBoolean("bFromStrongCode", true)

            editor.putString("sSearchWord0", sCode)
            editor.putString("sSearchWord1", "")
            editor.putString("sSearchWord2", "")
            editor.putInt("iHowManyWords", 1)

            editor.putInt("iSearchResultCodeVersion", iSearchResultCodeVersion)

            editor.apply()

            finish()
        }
    }

    /**
     * The file must exist in getExternalFilesDir(null), or a dialog is shown and the previous
     * content stays. The first Lexicon row whose scode equals sCode is used. With no row, the code
     * itself is shown with the placeholder body.
     */
    private fun ViewDefinition() {
        var sWord1 : String
        var sWord2 : String

        val custompath = getExternalFilesDir(null)
        var dctfile = File(custompath, "$sDctName.dct")
        if (!dctfile.exists()) {
            aDialog.ADialogShow(this, "$sDctName.dct 파일이 sdcard 의 Bethlehem 폴더에 없습니다.")
            return
        }

        val svScroll : ScrollView = findViewById(R.id.svScroll)

        binding.tvHGtext2.scrollTo(0,0)
        var db: SQLiteDatabase = SQLiteDatabase.openDatabase(dctfile.toString(), null, SQLiteDatabase.OPEN_READWRITE)
        var mCursor: Cursor = db.rawQuery("select * from Lexicon where (scode = ?)", arrayOf(sCode))
        if (mCursor.count == 0) {
            sWord1 = sCode
            sWord2 = "없음."
        } else {
            // Column 1 is shown as the code and column 2 holds the entry; any further matching
            // rows are ignored.
            mCursor.moveToNext()
            sWord1 = mCursor.getString(1)
            sWord2 = mCursor.getString(2)
        }

        binding.tvHGtext1.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fFontSizeHebrew
        )
        binding.tvHGtext2.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            fFontSize
        )

        binding.tvHGtext2.setLineSpacing(1.0f, fLineSpacing)

        // The font follows the first letter: "H430" loads hebrew.ttf, and anything else, such as
        // "G25", loads greek.ttf.
        val sHebrewOrGreek = sWord1.substring(0,1)
        if( sHebrewOrGreek == "H" ) {
            val typeface: Typeface = Typeface.createFromAsset(assets, "fonts/hebrew.ttf")
            binding.tvHGtext1.typeface = typeface
        } else {
            val typeface: Typeface = Typeface.createFromAsset(assets, "fonts/greek.ttf")
            binding.tvHGtext1.typeface = typeface
        }

        // The entry splits at its first '^'. Text before it is the headword shown after the code
        // on the top line, and the rest is the HTML body. Without a caret, the top line shows only
        // the code. The double SMALL tags render the code smaller than the headword.
        val ichCaret = sWord2.indexOf("^")
        if(ichCaret > -1) {
            val sHeadword = sWord2.substring(0,ichCaret)
            binding.tvHGtext1.text = HtmlCompat.fromHtml("<SMALL><SMALL>" + sWord1 + ":</SMALL></SMALL> " + sHeadword, HtmlCompat.FROM_HTML_MODE_LEGACY )

            val sBody = sWord2.substring(ichCaret+1)
            binding.tvHGtext2.text = HtmlCompat.fromHtml(sBody, HtmlCompat.FROM_HTML_MODE_LEGACY )
        } else {
            binding.tvHGtext1.text = HtmlCompat.fromHtml("<SMALL><SMALL>" + sWord1 + ":</SMALL></SMALL>", HtmlCompat.FROM_HTML_MODE_LEGACY )
            binding.tvHGtext2.text = HtmlCompat.fromHtml(sWord2, HtmlCompat.FROM_HTML_MODE_LEGACY )
        }

        // Shows the matched code in the edit field, so ViewStrongCode and SearchStrongCode act on
        // the shown entry unless the user types another.
        binding.edStrongCode.setText(sWord1)

        // Resets to the top so that a newly loaded entry starts at its beginning.
        svScroll.scrollTo(0,0)

        mCursor.close()
        db.close()

        // Taken after HTML rendering, so tags are dropped. Because it is captured per call, the
        // listener below copies the entry shown by this render.
        val sHebGreek : String = binding.tvHGtext1.text.toString() + "\n\n" + binding.tvHGtext2.text.toString()

        //      원어 사전 복사, 공유 대화상자
        binding.tvHGtext2.isLongClickable = true
        // The listener is set anew on each render. Item 0 copies the text to the clipboard with a
        // toast, and item 1 shares it as text/plain through a chooser.
        binding.tvHGtext2.setOnLongClickListener {
            var builder : AlertDialog.Builder = AlertDialog.Builder(this@HebGreekDicViewActivity)
            var items : Array<CharSequence> = arrayOf(
                "원어 사전 복사", "원어 사전 공유"
            )
            builder.setItems(items) { dialog, which ->
                when (which) {
                    0 -> {
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                        var clip = ClipData.newPlainText("", sHebGreek)
                        clipboard?.setPrimaryClip(clip)
                        Toast.makeText(applicationContext, "원어 사전을 클립보드로 복사하였습니다.", Toast.LENGTH_SHORT).show()
                    }
                    1 -> {
                        var intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.putExtra(Intent.EXTRA_TEXT, sHebGreek)
                        intent.type = "text/plain"
                        startActivity(Intent.createChooser(intent, "원어 사전 공유"))
                    }
                }
                dialog.cancel()
            }
            builder.show()
            // Returns false, so the long click is reported as not consumed.
            false
        }
    }

    /**
     * Parses the number between the leading letter and the first a, b or c, so "H1234a" gives 1234
     * and moves to "H1233" with the suffix dropped. A toast appears only when the number is
     * already 0, so "G1" still steps to "G0".
     */
    fun HebGreekPrior(v: View?) {
        var iCodeNumber: Int = 0
        val ichA = sCode.indexOf("a")
        if( ichA > -1 ) {
            iCodeNumber = Integer.valueOf(sCode.substring(1,ichA))
        } else {
            val ichB = sCode.indexOf("b")
            if( ichB > -1 ) {
                iCodeNumber = Integer.valueOf(sCode.substring(1,ichB))
            } else {
                val ichC = sCode.indexOf("c")
                if( ichC > -1 ) {
                    iCodeNumber = Integer.valueOf(sCode.substring(1,ichC))
                } else {
                    iCodeNumber = Integer.valueOf(sCode.substring(1))
                }
            }
        }
        if( iCodeNumber == 0 ) {
            Toast.makeText(applicationContext, "더 이상 이전 번호로 갈 수 없습니다.", Toast.LENGTH_SHORT).show()
            return
        }

        val sHebrewOrGreek = sCode.substring(0,1)
        sCode = sHebrewOrGreek + (iCodeNumber-1).toString()
        ViewDefinition()
    }

    /**
     * Parses like HebGreekPrior and moves up one, dropping any suffix: "H1234b" becomes "H1235". A
     * code past the last entry shows the placeholder body.
     */
    fun HebGreekNext(v: View?) {
        var iCodeNumber: Int = 0
        val ichA = sCode.indexOf("a")
        if( ichA > -1 ) {
            iCodeNumber = Integer.valueOf(sCode.substring(1,ichA))
        } else {
            val ichB = sCode.indexOf("b")
            if( ichB > -1 ) {
                iCodeNumber = Integer.valueOf(sCode.substring(1,ichB))
            } else {
                val ichC = sCode.indexOf("c")
                if( ichC > -1 ) {
                    iCodeNumber = Integer.valueOf(sCode.substring(1,ichC))
                } else {
                    iCodeNumber = Integer.valueOf(sCode.substring(1))
                }
            }
        }
        val sHebrewOrGreek = sCode.substring(0,1)
        sCode = sHebrewOrGreek + (iCodeNumber+1).toString()
        ViewDefinition()
    }

    /**
     * Flips between HebGrkKo and HebGrkEn; any other stored name becomes HebGrkKo. If the new file
     * is missing, ViewDefinition only shows the dialog, yet the new name stays and CloseHGDicView
     * saves it.
     */
    fun HGDctChange(v: View?) {
        if (sDctName == "HebGrkKo")
            sDctName = "HebGrkEn"
        else
            sDctName = "HebGrkKo"
        ViewDefinition()
    }

    fun ViewStrongCode(v: View?) {
        val sViewStrongCode = binding.edStrongCode.text.toString()
        // Only the leading letter is uppercased, so "h430" becomes "H430". An empty field shows
        // nothing new.
        if (sViewStrongCode.isEmpty()) return
        val sHebrewOrGreek = sViewStrongCode.substring(0,1).uppercase(Locale.getDefault())
        val sCodeNumber = sViewStrongCode.substring(1)
        sCode = sHebrewOrGreek + sCodeNumber
        ViewDefinition()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.edStrongCode.windowToken, 0)    // 키패드 감추는 코드
    }

    /**
     * Passes the same values both through preferences and as intent extras. The result arrives in
     * SearchSCodeLauncher.
     */
    fun SearchStrongCode(v: View?) {
        val sStrongCode = binding.edStrongCode.text.toString()
        // An empty field starts no search, as it shows nothing in ViewStrongCode; prior and next
        // need a code.
        if (sStrongCode.isEmpty()) return
        // Only the leading letter is uppercased, as in ViewStrongCode, so a suffix such as the
        // "a" of "H1234a" stays lowercase for HebGreekPrior and HebGreekNext.
        sCode = sStrongCode.replaceFirstChar { it.uppercase(Locale.getDefault()) }

        val editor = getSharedPreferences("BethlehemConfig", Context.MODE_PRIVATE).edit()

        editor.putString("sHebGrkFileNameResult", sCodeVersionFileName)
        editor.putBoolean("bFromSearchSCodeResult", true)
        editor.putString("sSearchWord0", sCode)
        editor.putString("sSearchWord1", "")
        editor.putString("sSearchWord2", "")
        editor.putInt("iHowManyWords", 1)

        editor.putInt("iSearchResultCodeVersion", iSearchResultCodeVersion)

        editor.apply()

        val intent = Intent(applicationContext, SearchBibleViewActivity::class.java)

        intent.putExtra("bFromStrongCode", true)
        intent.putExtra("iSearchVerseChoice", 0)
        intent.putExtra("bFromMainActivity", false)
        intent.putExtra("sCodeVersionFileName", sCodeVersionFileName)
        intent.putExtra("iHowManyWords", 1)
        intent.putExtra("iSearchResultCodeVersion", iSearchResultCodeVersion)

        intent.putExtra("bFromHGDictionary", true)

        // Holds three slots matching sSearchWord0 to sSearchWord2, of which only the first is
        // filled, since iHowManyWords is 1.
        intent.putExtra("SearchWords", arrayOf(sCode, "", ""))

        SearchSCodeLauncher.launch(intent)
    }
}
