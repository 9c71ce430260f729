/*
 * Shows notes kept in a SQLite file under the app's external files directory as two lists: the
 * distinct themes, and the titles of the notes in the selected theme. ThemeListView creates the
 * database if needed, fills the themes and restores the selection. It does this with a simulated
 * click, which reloads titles through TitleListView once a theme listener exists. The chosen
 * positions are saved to shared preferences between runs. NoteEditActivity handles creating and
 * editing, and the theme and id it returns come back through bWasSaved so both lists select the
 * saved note.
 */
package com.lannedor.bethlehem.app

import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.lannedor.bethlehem.app.databinding.NoteBinding
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoteActivity : AppCompatActivity() {
    private lateinit var binding: NoteBinding

    var bibleInfo = BibleInfo()
    var aDialog = ADialog()

    private var iViewKind = 1
    private var iVersionChoice = 0
    /**
     * These three are set together when the editor returns or a note is deleted. The next list
     * rebuild searches for these values, and TitleListView clears bWasSaved once it has used them.
     */
    private var sThemeSaved: String? = null
    private var iIDSaved = 0
    private var bWasSaved = false

    private val arrayTheme = ArrayList<String>()
    /**
     * Holds one styled row per note, at the same index as its id string in arrayID.
     */
    private val arrayTitle = ArrayList<Any>()
    private val arrayID: ArrayList<String> = ArrayList()

    private var saVersionFileNames: Array<String?> = arrayOfNulls(0)
    private var fFontSize = 18.5f
    private var fLineSpacing = 1.3f
    private var iBook = 0
    private var iChapter = 0
    private var iVerse = 0
    /**
     * These indexes can be larger than the list sizes, for example when stored preferences outlive
     * deleted notes, so the lists compare them with size before indexing.
     */
    private var iThemePosition = 0
    private var iTitlePosition = 0
    /**
     * Counts taps on the already selected title within a 500 ms window; the second tap opens the
     * note.
     */
    private var iTouch = 0

    private var bCopyVerNameAdd = false
    private var bKeepScreenOn = false

    /**
     * Formats the current time with the device locale in a year-first pattern that sorts in time
     * order.
     */
    private fun getDateTime(): String {
        val dateFormat = SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",
                Locale.getDefault()
        )
        return dateFormat.format(Date())
    }

    private var path: File? = null

    /**
     * On RESULT_OK this rebuilds only the themes; the simulated click there fires the existing
     * theme listener, which reloads the titles with bWasSaved still set.
     */
    val NoteModifyLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            sThemeSaved = result.data?.getStringExtra("Theme")!!
            iIDSaved = result.data?.getIntExtra("iID", -1)!!
            bWasSaved = true
            ThemeListView()
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NoteBinding.inflate(layoutInflater)
        setContentView(binding.root)


        path = this.getExternalFilesDir(null)

        iViewKind = intent.getIntExtra("iViewKind", iViewKind)
        iVersionChoice = intent.getIntExtra("iVersionChoice", iVersionChoice)
        fFontSize = intent.getFloatExtra("fFontSize", fFontSize)
        fLineSpacing = intent.getFloatExtra("fLineSpacing", fLineSpacing)
        saVersionFileNames = intent.getStringArrayExtra("saVersionFileNames")!!
        bCopyVerNameAdd = intent.getBooleanExtra("bCopyVerNameAdd", bCopyVerNameAdd)
        // When the extra is absent this defaults to true, not to the field's initial false.
        bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", true)
        if (bKeepScreenOn) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        iBook = intent.getIntExtra("Book", iBook)
        iChapter = intent.getIntExtra("Chapter", iChapter)
        iVerse = intent.getIntExtra("Verse", iVerse)

        val sp: SharedPreferences = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        // These are the positions from the previous session; NoteFinish writes them back on
        // destroy.
        iThemePosition = sp.getInt("iNoteTheme", 0)
        iTitlePosition = sp.getInt("iNoteTitle", 0)

        // Themes must load first because TitleListView reads arrayTheme[iThemePosition]. On this
        // first pass no theme listener exists yet, so the explicit title call is what fills the
        // titles.
        ThemeListView()
        TitleListView()
    }

    override fun onDestroy() {
        super.onDestroy()
        NoteFinish()
    }

    /**
     * Saves both positions so the next onCreate restores the same selection; apply writes in the
     * background.
     */
    private fun NoteFinish() {
        val spEdit: SharedPreferences.Editor =
            getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
        spEdit.putInt("iNoteTheme", iThemePosition)
        spEdit.putInt("iNoteTitle", iTitlePosition)
        spEdit.apply()
    }

    /**
     * The simulated click fires any listener left by an earlier call, which resets the title
     * position and reloads the titles. The new listener is attached only after that.
     */
    private fun ThemeListView() {
        // 노트 테마 리스트
        val noteSrc = File(path, "bntsrc.orb")
        val noteDest = File(path, "bnote.ndb")

        // 노트 파일이 없으면 원본 파일에서 복사해 생성
        if (!noteDest.exists()) {
            if (noteSrc.exists()) {
                try {
                    val input = FileInputStream(noteSrc)
                    val output = FileOutputStream(noteDest)
                    val src: FileChannel = input.channel
                    val dst: FileChannel = output.channel
                    src.transferTo(0, src.size(), dst)
                    dst.close()
                    src.close()
                    input.close()
                    output.close()
                } catch (e: IOException) {
                    aDialog.ADialogShow(this, "노트 파일 생성 실패: $e")
                    // Returning here leaves arrayTheme with its previous contents.
                    return
                }
            } else {
                aDialog.ADialogShow(this, "bntsrc.orb 파일이 없어 노트 파일을 생성할 수 없습니다.")
                return
            }
        }

        val db = SQLiteDatabase.openDatabase(noteDest.toString(), null, SQLiteDatabase.OPEN_READONLY)
        val cursor = db.rawQuery("SELECT DISTINCT theme FROM bnote order by theme", null)
        val count = cursor.count

        arrayTheme.clear()
        for (i in 0 until count) {
            cursor.moveToNext()
            arrayTheme.add(cursor.getString(0))
        }

        val adapter = ArrayAdapter<String>(this, R.layout.simple_verse_item, arrayTheme)
        
        binding.lvTheme.adapter = adapter
        binding.lvTheme.choiceMode = ListView.CHOICE_MODE_SINGLE

        val size = arrayTheme.size
        // After a save, the returned theme name is looked up. For example, with themes [A, B, C]
        // and saved theme B, iThemePosition becomes 1. If B is gone, the first theme is chosen.
        if (bWasSaved) {
            if (size > 0) {
                var bNormal = false
                for (i in 0 until size) {
                    if (sThemeSaved == arrayTheme[i]) {
                        iThemePosition = i
                        bNormal = true
                        break
                    }
                }
                if (!bNormal) iThemePosition = 0
            }
        }

        // This guards against stale positions: a stored position of 5 with 3 themes selects
        // nothing.
        if (size > 0 && size > iThemePosition) {
            binding.lvTheme.performItemClick(
                binding.lvTheme,
                iThemePosition,
                iThemePosition.toLong()
            )
            binding.lvTheme.setSelection(iThemePosition)
        }

        cursor.close()
        db.close()

        binding.lvTheme.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                iThemePosition = position
                iTitlePosition = 0
                TitleListView()
            }
    }

    /**
     * Column 3 is shown in the theme-aware colour, above column 1 in small text, and column 0 is
     * kept as the id.
     */
    private fun TitleListView() {
        // 노트 목록 리스트
        val noteDest = File(path, "bnote.ndb")
        if (!noteDest.exists()) {
            aDialog.ADialogShow(this, "bnote.ndb 파일이 sdcard의 Bethlehem 폴더에 없습니다.")
            return
        }

        val db = SQLiteDatabase.openDatabase(noteDest.toString(), null, SQLiteDatabase.OPEN_READONLY)
        // With no theme at the stored position, a fixed placeholder theme is queried so a cursor
        // still exists.
        val cursor = if (arrayTheme.size > iThemePosition)
            // Passing the theme as a bound argument keeps quote characters in theme names from
            // breaking the query.
            db.rawQuery("SELECT * FROM bnote where theme = ? order by title", arrayOf(arrayTheme[iThemePosition]))
        else
            db.rawQuery("SELECT * FROM bnote where theme = '주제가없는타이틀조회'", null)
        val count = cursor.count

        arrayTitle.clear()
        arrayID.clear()
        val color = ContextCompat.getColor(this, R.color.BlackWhite)
        // Masking drops the alpha so the value fits #RRGGBB; for example, 0xFF123456 becomes
        // 123456.
        val hexColor = Integer.toHexString(color and 0xffffff)

        for (i in 0 until count) {
            cursor.moveToNext()
            val sTitleAndSubtitle = "<font color='#$hexColor'>" + cursor.getString(3) + "</font><br><small>▶" + cursor.getString(1) + "</small>"
            arrayTitle.add(HtmlCompat.fromHtml(sTitleAndSubtitle, HtmlCompat.FROM_HTML_MODE_LEGACY))
            arrayID.add(cursor.getString(0))
        }

        val adapter = ArrayAdapter(this, R.layout.simple_bookmark_item, arrayTitle)
        
        binding.lvTitle.adapter = adapter
        binding.lvTitle.choiceMode = ListView.CHOICE_MODE_SINGLE

        val size = arrayID.size
        if (bWasSaved) {
            if (size > 0) {
                var bNormal = false
                for (i in 0 until size) {
                    // Ids are compared as numbers. After a delete, iIDSaved is -1, so unless some
                    // row has that id the first title is selected.
                    if (iIDSaved == arrayID[i].toInt()) {
                        iTitlePosition = i
                        bNormal = true
                        break
                    }
                }
                if (!bNormal) iTitlePosition = 0
            }
            // This is cleared here, not in ThemeListView, because this is the last step that uses
            // the saved theme and id.
            bWasSaved = false
        }

        if (size > 0 && size > iTitlePosition) {
            binding.lvTitle.performItemClick(
                binding.lvTitle,
                iTitlePosition,
                iTitlePosition.toLong()
            )
            binding.lvTitle.setSelection(iTitlePosition)
        }

        cursor.close()
        db.close()

        // The tap count restarts for the new list.
        iTouch = 0
        // 같은 항목을 500ms 안에 두 번 누르면 노트를 연다
        binding.lvTitle.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                val handler = Handler()

                val runnable = Runnable { iTouch = 0 }

                // A tap on a different row only selects it and starts the window. A tap on the
                // selected row adds to the count, and a second tap before the 500 ms reset opens
                // the note.
                if (iTitlePosition == position) {
                    iTouch++
                    if (iTouch == 1) {
                        handler.postDelayed(runnable, 500)
                    } else if (iTouch == 2) {
                        iTouch = 0
                        ViewNote(null)
                    }
                } else {
                    iTitlePosition = position
                    iTouch = 1
                    handler.postDelayed(runnable, 500)
                }
            }
    }

    /**
     * Asks for confirmation before DeleteNote; cancelling leaves the database unchanged.
     */
    fun btnDeleteNote(v: View?) {
        // No title at the stored position means no note is selected.
        if (arrayID.size <= iTitlePosition) {
            aDialog.ADialogShow(this, "삭제할 노트가 없습니다.")
            return
        }
        val builder = AlertDialog.Builder(this)
        builder.setMessage("선택한 노트를 삭제할까요?")
            .setCancelable(false)
            .setPositiveButton("삭제") { di, i -> DeleteNote() }
            .setNegativeButton("취소") { dialog, id -> dialog.cancel() }
        val alert = builder.create()
        alert.show()
    }

    /**
     * After removing the row, both lists are rebuilt with bWasSaved set and iIDSaved at -1. The
     * current theme stays selected, or the first one if it no longer has notes, and the title goes
     * back to the first row.
     */
    private fun DeleteNote() {
        // The theme is captured before the rebuild, because the rebuild clears arrayTheme.
        sThemeSaved = arrayTheme[iThemePosition]
        val noteDest = File(path, "bnote.ndb")
        val db = SQLiteDatabase.openDatabase(noteDest.toString(), null, SQLiteDatabase.OPEN_READWRITE)
        db.execSQL("DELETE FROM bnote where id = " + arrayID[iTitlePosition])
        db.close()

        bWasSaved = true
        iIDSaved = -1
        ThemeListView()
        TitleListView()
    }

    /**
     * Finishing leads to onDestroy, which saves the selected positions.
     */
    fun CloseNote(view: View?) {
        finish()
    }

    /**
     * Opens the editor with id -1 to create a note. It passes the reading position, the display
     * settings, and the current theme, or an empty string when no theme is at the stored position.
     */
    fun NewNote(view: View?) {
        val intent = Intent(applicationContext, NoteEditActivity::class.java)

        intent.putExtra("iViewKind", iViewKind)
        intent.putExtra("iVersionChoice", iVersionChoice)
        intent.putExtra("Book", iBook)
        intent.putExtra("Chapter", iChapter)
        intent.putExtra("Verse", iVerse)
        intent.putExtra("iIDNumber", -1)
        intent.putExtra("fFontSize", fFontSize)
        intent.putExtra("fLineSpacing", fLineSpacing)
        intent.putExtra("fLineSpacing", fLineSpacing)
        intent.putExtra("saVersionFileNames", saVersionFileNames)
        intent.putExtra("bCopyVerNameAdd", bCopyVerNameAdd)

        val sThemeSelected = if (arrayTheme.size > 0) {
            if (arrayTheme.size > iThemePosition) {
                arrayTheme[iThemePosition]
            } else {
                ""
            }
        } else {
            ""
        }

        intent.putExtra("sThemeSelected", sThemeSelected)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)

        NoteModifyLauncher.launch(intent)
    }

    /**
     * Opens the editor on the selected note's id, or shows a message when the title position has
     * no row.
     */
    fun ViewNote(view: View?) {
        if (arrayID.size <= iTitlePosition) {
            aDialog.ADialogShow(this, "보거나 수정할 노트가 없습니다.")
        } else {
            val intent = Intent(applicationContext, NoteEditActivity::class.java)

            intent.putExtra("iViewKind", iViewKind)
            intent.putExtra("iVersionChoice", iVersionChoice)
            intent.putExtra("fFontSize", fFontSize)
            intent.putExtra("fLineSpacing", fLineSpacing)
            intent.putExtra("Book", iBook)
            intent.putExtra("Chapter", iChapter)
            intent.putExtra("Verse", iVerse)
            intent.putExtra("iIDNumber", arrayID[iTitlePosition].toInt())
            intent.putExtra("saVersionFileNames", saVersionFileNames)
            intent.putExtra("bCopyVerNameAdd", bCopyVerNameAdd)
            intent.putExtra("bKeepScreenOn", bKeepScreenOn)

            NoteModifyLauncher.launch(intent)
        }
    }
}
