/*
 * Lets the user save, browse, open and delete reading-location bookmarks kept in a SQLite file in
 * the app's external files directory. The caller passes the current view kind, file index, book,
 * chapter and verse as intent extras. These are copied into the _Save fields, which are what a new
 * bookmark stores, while the plain fields are overwritten by whichever bookmark is selected and
 * are returned as the result. Themes fill one list and the titles under the selected theme fill a
 * second; each title row ends with its date string, which is the key used to load, open and delete
 * that bookmark. ThemeListView must run before TitleListView, since it creates the database file
 * and fills the theme list that the title query reads.
 */
package com.lannedor.bethlehem.app

import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Handler
import android.text.Spanned
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.lannedor.bethlehem.app.databinding.BookmarkBinding
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BookmarkActivity : AppCompatActivity() {

    private lateinit var binding: BookmarkBinding
    /**
     * Directory holding bookmark.edb and its source file bbmsrc.orb; it is set once in onCreate.
     */
    private var path: File? = null

    private var iBook = 0
    private var iChapter = 0
    private var iVerse = 0
    private var iVersionChoice = 0
    /**
     * 1 means a version, 2 the version comparison, 3 a commentary, and any other value a
     * Hebrew/Greek file; the kind decides which name array iVersionChoice indexes.
     */
    private var iViewKind = 1
    /**
     * These indexes come back from shared preferences and may point past the end of a rebuilt
     * list, so every use checks the list size first.
     */
    private var iTitlePosition = 0
    private var iThemePosition = 0
    /**
     * Set after a save or delete so the next rebuild reselects the theme and title by name
     * (sThemeSaved, sTitleSaved) instead of by index; TitleListView clears it.
     */
    private var bWasSaved = false

    /**
     * The location the activity was opened with. SetGotoNumbers never touches these, so a new
     * bookmark always records this location and not the selected bookmark's.
     */
    private var iBook_Save = 0
    private var iChapter_Save = 0
    private var iVerse_Save = 0
    private var iVersionChoice_Save = 0
    private var iViewKind_Save = 1

    private var sTitleSaved: String? = null
    private var sThemeSaved: String? = null

    // 번역 혹은 주석파일 이름 목록
    private var saVersionFileNames: Array<String> = arrayOf()
    private var saCommentFileNames: Array<String> = arrayOf()
    private var saHebGrkFileNames: Array<String> = arrayOf()

    /**
     * arrayTitle holds the styled rows and arrayTitleOnly the plain titles in the same order, so a
     * title can be matched by name and shown by index.
     */
    private val arrayTheme = ArrayList<String>()
    private val arrayTitle = ArrayList<Spanned>()
    private val arrayTitleOnly = ArrayList<String>()

    private val bibleInfo = BibleInfo()
    private val aDialog = ADialog()

    /**
     * Number of taps on the already selected title within the current 500 ms window.
     */
    var iTouch = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BookmarkBinding.inflate(layoutInflater)
        setContentView(binding.root)

        path = getExternalFilesDir(null)

        iViewKind = intent.getIntExtra("iViewKind", iViewKind)
        iVersionChoice = intent.getIntExtra("iVersionChoice", iVersionChoice)
        // The activity throws here if the caller leaves out any of the three name arrays.
        saVersionFileNames = intent.getStringArrayExtra("saVersionFileNames")!!
        saCommentFileNames = intent.getStringArrayExtra("saCommentFileNames")!!
        saHebGrkFileNames = intent.getStringArrayExtra("saHebGrkFileNames")!!

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        if (intent.getBooleanExtra("bKeepScreenOn", true))
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        iBook = intent.getIntExtra("Book", iBook)
        iChapter = intent.getIntExtra("Chapter", iChapter)
        iVerse = intent.getIntExtra("Verse", iVerse)

        // Copied before SetGotoNumbers overwrites the plain fields with the selected bookmark's
        // values.
        iViewKind_Save = iViewKind
        iVersionChoice_Save = iVersionChoice
        iBook_Save = iBook
        iChapter_Save = iChapter
        iVerse_Save = iVerse

        // 버튼에 최근 보고있던 성경과 장 절을 표시
        val colorBlack = Integer.toHexString(
            (ContextCompat.getColor(this, R.color.BlackWhite) and 0x00ffffff)
        )
        // Masks off the alpha byte and writes the RGB part as hex for a font tag; for example,
        // 0xFF336699 becomes "336699".
        val colorBlue = Integer.toHexString(
            (ContextCompat.getColor(this, R.color.DialogTextBlue) and 0x00ffffff)
        )

        var sViewFront: String = "<font color='#$colorBlack'>"
        var sViewRear: String = "</font>"

        // Kind 2 has no file name, so it gets a fixed label instead of an array lookup.
        sViewFront = if (iViewKind == 1) {
            sViewFront + saVersionFileNames[iVersionChoice] + sViewRear +
                    " \u00B7"
        } else if (iViewKind == 2) {
            "${sViewFront}역본대조${sViewRear} \u00B7 "
        } else if (iViewKind == 3) {
            sViewFront + saCommentFileNames[iVersionChoice] + sViewRear +
                    " \u00B7"
        } else {
            sViewFront + saHebGrkFileNames[iVersionChoice] + sViewRear +
                    " \u00B7"
        }

        val tvBookmark = findViewById<Button>(R.id.tvBookmark)
        // Chapter and verse are held zero-based, so iChapter 2 and iVerse 15 display as 3:16.
        tvBookmark.text = HtmlCompat.fromHtml(
            sViewFront + " <font color='#$colorBlue'>" +
                    bibleInfo.getShortBookName(iBook) + " " +
                    Integer.toString(iChapter + 1) + ":" +
                    Integer.toString(iVerse + 1) +
                    "</font>",
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )

        val config = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        iThemePosition = config.getInt("iBookmarkTheme", 0)
        iTitlePosition = config.getInt("iBookmarkTitle", 0)

        // When the database cannot be created, the title list stays empty and the target remains
        // the location that was passed in.
        if (ThemeListView()) {
            TitleListView()
            // Loads the selected bookmark's location into the plain fields as soon as the screen
            // opens.
            SetGotoNumbers(GetDateString())
        }

        // Pressing Enter in the title field saves, the same as the save button.
        binding.edBTitle.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                SaveBookmark(v)
                true
            } else {
                false
            }
        }
    }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            CloseBookmark(null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Persists the selected theme and title indexes so the next visit opens on the same
        // entries.
        BookmarkFinish()
    }

    private fun BookmarkFinish() {
        val config = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        with(config.edit()) {
            putInt("iBookmarkTheme", iThemePosition)
            putInt("iBookmarkTitle", iTitlePosition)
            apply()
        }
    }

    /**
     * Makes sure bookmark.edb exists, copying it whole from bbmsrc.orb the first time, then loads
     * the distinct themes in sorted order into the theme list and selects one. Returns false after
     * showing a dialog when the copy fails or the source file is missing. An existing bookmark.edb
     * is never replaced.
     */
    private fun ThemeListView(): Boolean {
        val orgDB = File(path, "bbmsrc.orb")
        val dbFile = File(path, "bookmark.edb")
        var cursor: Cursor

        if (!dbFile.exists()) {
            if (orgDB.exists()) {
                try {
                    val input = FileInputStream(orgDB)
                    val output = FileOutputStream(dbFile)
                    val src = input.channel
                    val dst = output.channel
                    src.transferTo(0, src.size(), dst)
                    dst.close()
                    src.close()
                    input.close()
                    output.close()
                } catch (e: IOException) {
                    aDialog.ADialogShow(this, "\uBD81마크 파일 생성 실패: $e")

                    return false
                }
            } else {
                aDialog.ADialogShow(this, "bbmsrc.orb 파일이 없어 북마크 파일을 생성할 수 없습니다.")
                return false
            }
        }

        val scanDb = SQLiteDatabase.openDatabase(
            dbFile.toString(),
            null,
            SQLiteDatabase.OPEN_READONLY
        )

        val selectQuery = "SELECT DISTINCT theme FROM bookmark order by theme"
        cursor = scanDb.rawQuery(selectQuery, null)
        val iCount = cursor.count
        arrayTheme.clear()

        for (i in 0 until iCount) {
            cursor.moveToNext()
            arrayTheme.add(cursor.getString(0))
        }

        val lvTheme = findViewById<ListView>(R.id.lvTheme)
        lvTheme.adapter = ArrayAdapter(this, R.layout.simple_verse_item, arrayTheme)
        lvTheme.choiceMode = ListView.CHOICE_MODE_SINGLE

        var bSuccess = false

        val size = arrayTheme.size

        // After a save or delete, the theme is found by name; if it is no longer in the list, for
        // example because its last bookmark was deleted, the first theme is used.
        if (bWasSaved && size > 0) {
            for (i in 0 until size) {
                if (sThemeSaved == arrayTheme[i]) {
                    bSuccess = true
                    iThemePosition = i
                    break
                }
            }

            if (!bSuccess) {
                iThemePosition = 0
            }
        }

        if (size > 0 && size > iThemePosition) {
            // In single-choice mode this marks the row as checked. On later calls the listener
            // from an earlier call is still attached, so this also runs it: the title index resets
            // to 0 and the title list is rebuilt. On the first call no listener is set yet.
            lvTheme.performItemClick(lvTheme, iThemePosition, iThemePosition.toLong())
            lvTheme.setSelection(iThemePosition)
        }

        cursor.close()
        scanDb.close()

        // Choosing a theme copies its name into the theme field, so the next save goes under it,
        // and moves the title selection to the first row.
        lvTheme.setOnItemClickListener { _, _, position, _ ->
            iThemePosition = position
            iTitlePosition = 0
            binding.edBTheme.setText(arrayTheme[iThemePosition])
            TitleListView()
        }

        return true
    }

    /**
     * Queries the rows of the selected theme ordered by title and turns each one into a three-line
     * HTML row: the title, then the file name with its location, then the date after a ▶ marker.
     * The plain titles are also collected in arrayTitleOnly, and the row at iTitlePosition is
     * selected.
     */
    private fun TitleListView() {
        val dbFile = File(path, "bookmark.edb")

        if (!dbFile.exists()) {
            aDialog.ADialogShow(
                this,
                "bookmark.edb 파일이 Bethlehem 폴더에 없습니다."
            )
            return
        }

        val cursor: Cursor
        val scanDb = SQLiteDatabase.openDatabase(
            dbFile.toString(),
            null,
            SQLiteDatabase.OPEN_READONLY
        )

        if (arrayTheme.size > iThemePosition) {
            val selectQuery = "SELECT * FROM bookmark where theme = ? order by title"
            cursor = scanDb.rawQuery(selectQuery, arrayOf(arrayTheme[iThemePosition]))
        } else {
            // When there is no theme at the stored index, this still builds an empty title list.
            // It returns no rows unless some row carries this literal theme.
            val selectQuery = "SELECT * FROM bookmark where theme = '주제가없는타이틀조회'"
            cursor = scanDb.rawQuery(selectQuery, null)
        }
        val iCount = cursor.count

        arrayTitle.clear()
        arrayTitleOnly.clear()

        val colorBlack = Integer.toHexString(
            (ContextCompat.getColor(this, R.color.BlackWhite) and 0x00ffffff)
        )
        val colorBlue = Integer.toHexString(
            (ContextCompat.getColor(this, R.color.DialogTextBlue) and 0x00ffffff)
        )
        val colorRed = Integer.toHexString(
            (ContextCompat.getColor(this, R.color.DialogTextRed) and 0x00ffffff)
        )
        val colorPink = Integer.toHexString(
            (ContextCompat.getColor(this, R.color.DialogTextPink) and 0x00ffffff)
        )

        var sTitleWrite: String

        for (i in 0 until iCount) {
            cursor.moveToNext()

            // Columns are read by position: 0 is the date, 2 the title, 3 the kind, 4 the file
            // index, 5 the book, 6 the chapter and 7 the verse.
            sTitleWrite = "<font color='#$colorBlack'>" + cursor.getString(2) + "</font><br>"

            // The kind picks which name array column 4 indexes, as in the label built in onCreate.
            if (cursor.getInt(3) == 1) {
                // 역본
                sTitleWrite +=
                    "<font color='#$colorPink'>" +
                            saVersionFileNames[cursor.getInt(4)] + "</font>, " +
                            "<font color='#$colorRed'>" +
                            bibleInfo.getShortBookName(cursor.getInt(5)) + " " +
                            Integer.toString(cursor.getInt(6) + 1) + ":" +
                            Integer.toString(cursor.getInt(7) + 1) + "</font>"
            } else if (cursor.getInt(3) == 2) {
                // 역본대조
                sTitleWrite +=
                    "<font color='#$colorPink'>역본대조</font>, " +
                            "<font color='#$colorRed'>" +
                            bibleInfo.getShortBookName(cursor.getInt(5)) + " " +
                            Integer.toString(cursor.getInt(6) + 1) + ":" +
                            Integer.toString(cursor.getInt(7) + 1) + "</font>"
            } else if (cursor.getInt(3) == 3) {
                // 주석
                sTitleWrite +=
                    "<font color='#$colorPink'>" +
                            saCommentFileNames[cursor.getInt(4)] + "</font>, " +
                            "<font color='#$colorRed'>" +
                            bibleInfo.getShortBookName(cursor.getInt(5)) + " " +
                            Integer.toString(cursor.getInt(6) + 1) + ":" +
                            Integer.toString(cursor.getInt(7) + 1) + "</font>"
            } else {
                // 히브리어·그리스어
                sTitleWrite +=
                    "<font color='#$colorPink'>" +
                            saHebGrkFileNames[cursor.getInt(4)] + "</font>, " +
                            "<font color='#$colorRed'>" +
                            bibleInfo.getShortBookName(cursor.getInt(5)) + " " +
                            Integer.toString(cursor.getInt(6) + 1) + ":" +
                            Integer.toString(cursor.getInt(7) + 1) + "</font>"
            }

            // The date written after ▶ is the key that GetDateString later cuts back out of the
            // row text.
            sTitleWrite += ("<br><small>\u25B6" + cursor.getString(0) + "</small>")

            arrayTitle.add(HtmlCompat.fromHtml(sTitleWrite, HtmlCompat.FROM_HTML_MODE_LEGACY))
            arrayTitleOnly.add(cursor.getString(2))
        }

        val lvTitle = findViewById<ListView>(R.id.lvTitle)
        lvTitle.adapter = ArrayAdapter(this, R.layout.simple_bookmark_item, arrayTitle)
        lvTitle.choiceMode = ListView.CHOICE_MODE_SINGLE

        var bSuccess = false
        val size = arrayTitleOnly.size

        // bWasSaved is cleared here, so rebuilds caused later by taps keep the selection by index.
        if (bWasSaved) {
            if (size > 0) {
                for (i in 0 until size) {
                    if (sTitleSaved == arrayTitleOnly[i].toString()) {
                        bSuccess = true
                        iTitlePosition = i
                        break
                    }
                }

                if (!bSuccess) {
                    iTitlePosition = 0
                }
            }

            bWasSaved = false
        }

        if (size > 0 && size > iTitlePosition) {
            lvTitle.performItemClick(lvTitle, iTitlePosition, iTitlePosition.toLong())
            lvTitle.setSelection(iTitlePosition)
        }

        cursor.close()
        scanDb.close()

        // The performItemClick above may have run the previous listener and counted a tap, so the
        // count starts again from zero.
        iTouch = 0

        // 같은 항목을 0.5초 안에 두 번 누르면 북마크로 이동
        lvTitle.setOnItemClickListener { _, _, position, _ ->
            val handler = Handler()

            val resetTouch = Runnable {
                iTouch = 0
            }

            // Tapping row 3 while row 1 is selected sets iTitlePosition to 3 and iTouch to 1 and
            // schedules a reset in 500 ms. A second tap on row 3 before the reset makes iTouch 2
            // and opens the bookmark; a later tap finds iTouch back at 0 and counts only 1.
            if (iTitlePosition == position) {
                iTouch += 1

                if (iTouch == 1) {
                    handler.postDelayed(resetTouch, 500)
                } else if (iTouch == 2) {
                    iTouch = 0
                    GotoBookmark(null)
                }
            } else {
                iTitlePosition = position
                iTouch = 1
                handler.postDelayed(resetTouch, 500)
            }
        }
    }

    /**
     * Returns the text after ▶ in the selected row's plain text, which is the date key. It is
     * empty when no row exists at iTitlePosition, and it is the whole text if ▶ is absent, since
     * indexOf gives -1 and adding 1 gives 0.
     */
    private fun GetDateString(): String {
        var sDate = ""

        if (arrayTitle.size > iTitlePosition) {
            val sTitleItem = arrayTitle[iTitlePosition].toString()
            sDate = sTitleItem.substring(
                sTitleItem.indexOf("\u25B6") + 1
            )
        }

        return sDate
    }

    /**
     * Finds the bookmark whose date equals the key and copies its kind, file index, book, chapter
     * and verse into the plain fields that GotoBookmark returns.
     */
    private fun SetGotoNumbers(sTitle: String) {
        // An empty key means no title is selected, so the location passed in stays as the target.
        if (sTitle.isEmpty()) return

        val dbFile = File(path, "bookmark.edb")
        val cursor: Cursor
        val scanDb = SQLiteDatabase.openDatabase(
            dbFile.toString(),
            null,
            SQLiteDatabase.OPEN_READONLY
        )
        val selectQuery = "SELECT * FROM bookmark where date = ?"

        cursor = scanDb.rawQuery(selectQuery, arrayOf(sTitle))
        // Only the first matching row is read.
        cursor.moveToNext()

        iViewKind = cursor.getInt(3)
        iVersionChoice = cursor.getInt(4)
        iBook = cursor.getInt(5)
        iChapter = cursor.getInt(6)
        iVerse = cursor.getInt(7)

        cursor.close()
        scanDb.close()
    }

    /**
     * Reads the selected bookmark again so the result matches the current selection. It then
     * returns that location under the same extra names onCreate reads, through the launching
     * intent with RESULT_OK.
     */
    fun GotoBookmark(v: View?) {
        // An empty theme list means the table has no rows at all.
        if (arrayTheme.size == 0) {
            aDialog.ADialogShow(this, "찾아갈 북마크가 없습니다.")
            return
        }

        SetGotoNumbers(GetDateString())

        intent.putExtra("iViewKind", iViewKind)
        intent.putExtra("iVersionChoice", iVersionChoice)
        intent.putExtra("Book", iBook)
        intent.putExtra("Chapter", iChapter)
        intent.putExtra("Verse", iVerse)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun btnDeleteBookmark(v: View?) {
        // No title at the stored index means no bookmark is selected.
        if (arrayTitle.size <= iTitlePosition) {
            aDialog.ADialogShow(this, "삭제할 북마크가 없습니다.")
            return
        }

        // The bookmark is deleted only from the positive button; cancelling leaves everything
        // unchanged.
        val builder = AlertDialog.Builder(this)
        builder
            .setMessage("선택한 북마크를 삭제할까요?")
            .setCancelable(false)
            .setPositiveButton("삭제") { _, _ ->
                DeleteBookmark()
            }
            .setNegativeButton("취소") { dialog, _ ->
                dialog.cancel()
            }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Deletes the row whose date matches the selected row, then rebuilds both lists. The current
     * theme name is remembered so that theme stays selected if it still has rows.
     */
    private fun DeleteBookmark() {
        sThemeSaved = arrayTheme[iThemePosition].toString()

        val dbFile = File(path, "bookmark.edb")
        val scanDb = SQLiteDatabase.openDatabase(
            dbFile.toString(),
            null,
            SQLiteDatabase.OPEN_READWRITE
        )
        val selectQuery = "DELETE FROM bookmark where date = ?"

        scanDb.execSQL(selectQuery, arrayOf<Any>(GetDateString()))
        scanDb.close()
        bWasSaved = true
        // Every title is compared against this string; when none equals it, the title selection
        // falls back to the first row.
        sTitleSaved = "/!~/[~}/;/"

        ThemeListView()
        TitleListView()
    }

    fun CloseBookmark(v: View?) {
        // Also run by the back button, so leaving without choosing returns RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Inserts a row under the typed theme and title, keyed by the current time and holding the
     * location the activity was opened with. It then rebuilds both lists so the new theme and
     * title are selected by name.
     */
    fun SaveBookmark(v: View?) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.edBTheme.windowToken, 0)
        // 앞뒤 공백 및 제어문자 제거
        sThemeSaved = binding.edBTheme.text.toString().trim { it <= ' ' }
        sTitleSaved = binding.edBTitle.text.toString().trim { it <= ' ' }

        if (sThemeSaved!!.isEmpty() || sTitleSaved!!.isEmpty()) {
            aDialog.ADialogShow(
                this,
                "주제와 제목은 반드시 입력해야 합니다."
            )
            binding.edBTitle.requestFocus()
            return
        }

        val dbFile = File(path, "bookmark.edb")

        if (!dbFile.exists()) {
            aDialog.ADialogShow(
                this,
                "bookmark.edb 파일이 sdcard 의 Bethlehem 폴더에 없습니다."
            )
            return
        }

        val scanDb = SQLiteDatabase.openDatabase(
            dbFile.toString(),
            null,
            SQLiteDatabase.OPEN_READWRITE
        )
        // The date key comes from getDateTime, and the location comes from the _Save fields, not
        // the selected bookmark.
        var values = ContentValues()
        values.put("date", getDateTime())
        values.put("theme", sThemeSaved)
        values.put("title", sTitleSaved)
        values.put("kind", iViewKind_Save)
        values.put("filenumber", iVersionChoice_Save)
        values.put("book", iBook_Save)
        values.put("chapter", iChapter_Save)
        values.put("verse", iVerse_Save)

        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        if (scanDb.insert("bookmark", null, values) == -1L) {
            aDialog.ADialogShow(
                this,
                "저장 과정에 오류가 발생하였습니다."
            )
        } else {
            Toast
                .makeText(
                    getApplicationContext(),
                    "성공적으로 저장되었습니다.",
                    Toast.LENGTH_SHORT
                )
                .show()
            binding.edBTitle.setText("")
            binding.edBTitle.requestFocus()
        }

        // This is set even when the insert fails, so the rebuild still tries to reselect the typed
        // theme and title names.
        bWasSaved = true

        ThemeListView()
        TitleListView()

        scanDb.close()
    }

    /**
     * Formats the current time to the second in the yyyy-MM-dd HH:mm:ss pattern. This string
     * becomes a bookmark's date key, and the default locale decides the digits used.
     */
    private fun getDateTime(): String {
        val datePattern = "yyyy-MM-dd HH:mm:ss"
        val formatter = SimpleDateFormat(datePattern, Locale.getDefault())
        return formatter.format(Date())
    }
}
