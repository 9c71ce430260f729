/*
 * Shows one chapter at a time from read-only SQLite files in the app's external files folder, in
 * one of four view kinds: a single version, a version comparison, a commentary or an
 * original-language code version. Position, view kind and the file choice for each kind live in
 * fields that onCreate loads from the "BethlehemConfig" preferences and that onSaveInstanceState
 * and AppFinish save. Each navigation path changes those fields and then calls the renderer that
 * matches iViewKind. Three renderers share one open database and reopen it only on request or when
 * it is closed. Child screens return through result launchers that copy their answers back and
 * redraw.
 */
package com.lannedor.bethlehem.app

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.os.Bundle
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.AbsListView.OnScrollListener
import android.widget.AdapterView.OnItemLongClickListener
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GestureDetectorCompat
import com.lannedor.bethlehem.app.databinding.ActivityMainBinding
import java.io.File
import java.util.Locale
import kotlin.math.abs

/**
 * Acts as its own gesture listener. mDetector, fed from the list's touch listener, reports flings
 * to onFling, which turns horizontal swipes into chapter moves. The other gesture callbacks only
 * return fixed values.
 */
class MainActivity : AppCompatActivity(), GestureDetector.OnGestureListener {

    /**
     * Created in onCreate from the layout, so any method that touches the views before that would
     * throw.
     */
    private lateinit var binding: ActivityMainBinding
    /**
     * Index into arCommentFileNames of the commentary that ViewComment opens. DataFileScan resets
     * it to 0, and the history, bookmark and picker results can overwrite it.
     */
    private var iCommentChoice: Int = 0
    private var iSongChoice: Int = 0
    /**
     * Holds one of the four view constants below and decides which renderer the chapter buttons,
     * history steps and result callbacks call. It starts at BIBLE_VIEW.
     */
    private var iViewKind: Int = 1
    /**
     * These values are also written to preferences under "iViewKind" and into slot 0 of every
     * history entry, so changing them would misread saved state.
     */
    private val BIBLE_VIEW: Int = 1
    private val VERSION_COMPARE: Int = 2
    private val COMMENT_VIEW: Int = 3
    private val HEBGREEK_VIEW: Int = 4
    /**
     * Index into arVersionFileNames. VersionSetText and ViewBible read the list at this index, so
     * it must stay below the list size whenever the list is not empty.
     */
    private var iVersionChoice: Int = 0
    /**
     * Zero-based position: iBook runs from 0 to 65, and chapter and verse count from 0. Queries
     * add 1 and the label shows chapter + 1 and verse + 1, so iChapter 2 with iVerse 4 reads as
     * 3:5.
     */
    var iBook: Int = 0
    var iChapter: Int = 0
    private var iVerse: Int = 0
    /**
     * Counts of registered version, commentary and code files as stored in preferences.
     * GetVersionSettings reads exactly this many names per kind, and when all three are 0 onCreate
     * goes into the first-launch copy.
     */
    private var iVersionQuantity: Int = 0
    private var iCommentQuantity: Int = 0
    private var iHebGreekQuantity: Int = 0
    /**
     * When true, each text in the compare view is prefixed with its version name in that slot's
     * colour. It is loaded in onCreate, saved in AppFinish and set by the compare settings result.
     */
    var bVersionNameShow: Boolean = false
    /**
     * One-shot flag set by a search result. The next ViewBible takes its version from
     * iSearchResultVersion, and HebGreekBible normally takes its code file from
     * iSearchResultCodeVersion. Both mark the found verse with the search words and clear the flag
     * after drawing.
     */
    private var bFromSearchedResult: Boolean = false
    /**
     * Swipe chapter navigation; onFling ignores flings while this is false.
     */
    private var bSwipeOn: Boolean = false
    /**
     * Passed unchanged to the verse picker and the settings screen, and taken back from the
     * settings result.
     */
    private var bDInputFirst: Boolean = false
    /**
     * Index of the code file a search ran against; HebGreekBible switches iHebGrkChoice to it when
     * drawing a search result.
     */
    private var iSearchResultCodeVersion: Int = 0
    private var iSearchResultVersion: Int = 0
    /**
     * How many of sSearchWords are joined for the highlight mark. Values from 1 to 3 keep the join
     * within the three-slot array.
     */
    private var iHowManyWords: Int = 0
    /**
     * True when the last search was on a code word, so its result opens the code view instead of
     * the Bible view.
     */
    private var bFromStrongCode = false
    /**
     * Read from preferences in onResume; when true, a code search result is waiting to be shown.
     */
    private var bFromSearchSCodeResult = false
    /**
     * Book and chapter saved by menu_SelectVerse just before the verse picker opens, so
     * SelectVerseLauncher can tell a move within the chapter from a move to another chapter.
     */
    private var iSavedBook: Int = 0
    private var iSavedChapter: Int = 0
    /**
     * Index into arHebGrkFileNames of the code version in use.
     */
    private var iHebGrkChoice: Int = 0
    /**
     * Set in onCreate with this activity as listener. Touch events reach it only through the
     * list's touch listener.
     */
    private lateinit var mDetector: GestureDetectorCompat

    /**
     * The app's external files folder. Every data file is looked up here as its registered name
     * plus an extension.
     */
    private var path: File? = null
    private var dbfile: File? = null
    /**
     * Database shared by ViewBible, ViewComment and HebGreekBible; each closes it before opening
     * another file, and AppFinish closes it. versionCompareRun leaves it alone and uses its own
     * handles.
     */
    private var db: SQLiteDatabase? = null
    /**
     * Registered names without extension, in the user's order. ViewBible appends ".bdb",
     * ViewComment ".cdb" and HebGreekBible ".sdb" to the matching list's entry. Other screens
     * receive these lists as arrays.
     */
    var arVersionFileNames = ArrayList<String?>()
    private var arCommentFileNames = ArrayList<String?>()
    private var arHebGrkFileNames = ArrayList<String?>()
    /**
     * Eight compare slots holding version indices, with -1 for an empty slot; the default compares
     * versions 0 and 1. onCreate reads each slot from the keys iaVersionCompare0 to
     * iaVersionCompare7.
     */
    private var iaVersionCompare = intArrayOf(0, 1, -1, -1, -1, -1, -1, -1)
    /**
     * Visited places, each stored as [view kind, file choice, book, chapter, verse]. HistoryAdd
     * caps the list at 50 entries and AppFinish saves the newest 20.
     */
    private val arHistory = ArrayList<IntArray>()
    /**
     * Cursor into arHistory used by the history buttons; it is -1 while the history is empty.
     */
    private var iHistory: Int = -1
    /**
     * True while the user steps through history with the Prior and Next buttons, so a second Prior
     * does not record the place it is showing. Every other navigation sets it back to false before
     * HistoryAdd.
     */
    private var bISHistoryGoing: Boolean = false
    private var bVCompareHorizontal: Boolean = false
    /**
     * Twelve display values loaded from the keys fSizeArray0 to fSizeArray11 with the defaults
     * below. The whole array goes to the adapters and child screens, and btn_Note sends index 0 as
     * the font size and index 1 as the line spacing.
     */
    private var fSizeArray = FloatArray(12)
    /**
     * Kept in step with the window's keep-screen-on flag. ConfigLauncher adds or clears the flag
     * only when this value changes.
     */
    private var bKeepScreenOn = true
    var bCopyVerNameAdd: Boolean = true
    private var fHbVerFontSize: Float = 23.0f
    private var fGrkVerFontSize: Float = 22.0f
    /**
     * Its getChapterNumber and getVerseNumber results set the chapter wrap points and the row
     * counts, and getShortBookName supplies the position label.
     */
    val bibleInfo = BibleInfo()
    private val aDialog = ADialog()
    /**
     * Three search terms. The highlight joins the first iHowManyWords of them, and they are saved
     * as sSearchWord0 to sSearchWord2 so btn_searchBible2 can repeat a search.
     */
    private var sSearchWords = arrayOf("", "", "")
    private var sHebGrkFileNameResult = ""
    /**
     * setDayNightMode treats any value other than 1 or 2 as following the system setting.
     */
    private var iDayNightStyle: Int = 1 //낮(1), 밤(2)
    /**
     * Created in onCreate before the back callback is registered, because the callback
     * dereferences it with !!.
     */
    private var backPressCloseHandler: BackPressCloseHandler? = null
    /**
     * When the saved version is lower than this one, onCreate runs the file copy again. AppFinish
     * and FileCopyLauncher store this value as the saved one.
     */
    private var iThisAppVersion: Int = 202
    private var iSavedAppVersion: Int = 201

    /**
     * Enabled from creation, so every back press goes to backPressCloseHandler instead of the
     * default finish.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPressCloseHandler!!.onBackPressed()
        }
    }

    /**
     * Restores every setting from preferences. It then either starts the file copy (first launch
     * or newer app version) or loads the registered file lists, labels and history and draws the
     * saved view. The settings must be read before the branch because FileCopyDlg passes
     * bKeepScreenOn and both version numbers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A single preferences file, "BethlehemConfig", holds every setting; each method that
        // reads or writes a setting reopens it by name.
        val MySharedPreference = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        iDayNightStyle = MySharedPreference.getInt("iDayNightStyle", iDayNightStyle)
        // Sets the app-wide night mode from the saved style before any chapter is drawn.
        setDayNightMode(iDayNightStyle)

        iSavedAppVersion = MySharedPreference.getInt("iSavedAppVersion", iSavedAppVersion)
        iVersionQuantity = MySharedPreference.getInt("iVersionQuantity", 0)
        iCommentQuantity = MySharedPreference.getInt("iCommentQuantity", 0)
        iHebGreekQuantity = MySharedPreference.getInt("iHebGreekQuantity", 0)
        bVersionNameShow = MySharedPreference.getBoolean("bVersionNameShow", true)
        bVCompareHorizontal =
            MySharedPreference.getBoolean("bVCompareHorizontal", bVCompareHorizontal)

        iSongChoice = MySharedPreference.getInt("iSongChoice", iSongChoice)

        bCopyVerNameAdd = MySharedPreference.getBoolean("bCopyVerNameAdd", bCopyVerNameAdd)
        fHbVerFontSize = MySharedPreference.getFloat("fHbVerFontSize", fHbVerFontSize)
        fGrkVerFontSize = MySharedPreference.getFloat("fGrkVerFontSize", fGrkVerFontSize)

        bFromStrongCode = MySharedPreference.getBoolean("bFromStrongCode", bFromStrongCode)
        // getString returns the non-null default when the key is absent, which is what the !!
        // relies on.
        sSearchWords[0] = MySharedPreference.getString("sSearchWord0", sSearchWords[0])!!
        sSearchWords[1] = MySharedPreference.getString("sSearchWord1", sSearchWords[1])!!
        sSearchWords[2] = MySharedPreference.getString("sSearchWord2", sSearchWords[2])!!
        iSearchResultVersion =
            MySharedPreference.getInt("iSearchResultVersion", iSearchResultVersion)
        iSearchResultCodeVersion =
            MySharedPreference.getInt("iSearchResultCodeVersion", iSearchResultCodeVersion)
        sHebGrkFileNameResult =
            MySharedPreference.getString("sHebGrkFileNameResult", sHebGrkFileNameResult)!!

        // Each index has its own default until a saved value exists; what each slot controls is
        // settled by the adapters and screens that receive the array.
        fSizeArray[0] = MySharedPreference.getFloat("fSizeArray0", 18.5f)
        fSizeArray[1] = MySharedPreference.getFloat("fSizeArray1", 1.3f)
        fSizeArray[2] = MySharedPreference.getFloat("fSizeArray2", 3.0f)
        fSizeArray[3] = MySharedPreference.getFloat("fSizeArray3", 5.0f)
        fSizeArray[4] = MySharedPreference.getFloat("fSizeArray4", 5.0f)
        fSizeArray[5] = MySharedPreference.getFloat("fSizeArray5", 9.0f)
        fSizeArray[6] = MySharedPreference.getFloat("fSizeArray6", 16.0f)
        fSizeArray[7] = MySharedPreference.getFloat("fSizeArray7", 3.0f)
        fSizeArray[8] = MySharedPreference.getFloat("fSizeArray8", 9.0f)
        fSizeArray[9] = MySharedPreference.getFloat("fSizeArray9", 2.0f)
        fSizeArray[10] = MySharedPreference.getFloat("fSizeArray10", 30.0f)
        fSizeArray[11] = MySharedPreference.getFloat("fSizeArray11", 19.5f)

        // Keep screen on defaults to true; swipe and bDInputFirst default to false.
        bKeepScreenOn = MySharedPreference.getBoolean("bKeepScreenOn", bKeepScreenOn)
        bSwipeOn = MySharedPreference.getBoolean("bSwipeOn", bSwipeOn)
        bDInputFirst = MySharedPreference.getBoolean("bDInputFirst", bDInputFirst)

        backPressCloseHandler = BackPressCloseHandler(this)
        this.onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Restores the last position, zero-based.
        iBook = MySharedPreference.getInt("iBook", 0)
        iChapter = MySharedPreference.getInt("iChapter", 0)
        iVerse = MySharedPreference.getInt("iVerse", 0)
        mDetector = GestureDetectorCompat(this, this)
        if (bKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        binding.apply {
            // Every touch on the list goes to the gesture detector, but the listener returns false
            // so the list still scrolls and handles long clicks itself. Exceptions thrown by the
            // detector are caught and ignored.
            listView.setOnTouchListener(OnTouchListener { _, event ->
                try {
                    mDetector.onTouchEvent(event)
                } catch (e: Exception) {
                }
                false
            })
        }
        // Data folder; every file lookup below resolves against it.
        path = getExternalFilesDir(null)
        // This branch covers a first launch (no files registered of any kind) or an app update. It
        // loads no choices, view kind or labels; FileCopyLauncher rescans and draws only if the
        // copy screen returns RESULT_OK.
        if ((iVersionQuantity == 0 && iCommentQuantity == 0 && iHebGreekQuantity == 0) || iSavedAppVersion < iThisAppVersion) {
            if (!path!!.exists()) path!!.mkdirs()
            // TempDir is created inside the data folder before the copy screen starts.
            val directory = File(path, "TempDir")
            if (!directory.exists()) directory.mkdirs()
            FileCopyDlg(null)
        } else {
            // The lists must be loaded before the label and view calls below, because those calls
            // index the lists with the restored choices.
            GetVersionSettings()
            iVersionChoice = MySharedPreference.getInt("iVersionChoice", 0)
            iCommentChoice = MySharedPreference.getInt("iCommentChoice", 0)
            iHebGrkChoice = MySharedPreference.getInt("iHebGrkChoice", 0)
            iViewKind = MySharedPreference.getInt("iViewKind", BIBLE_VIEW)
            for (i in 0..7) {
                iaVersionCompare[i] =
                    MySharedPreference.getInt("iaVersionCompare$i", iaVersionCompare[i])
            }
            // "없음" is the default used to detect a missing key. The current code file name is
            // stored only when none was saved and at least one code file exists.
            if (MySharedPreference.getString(
                    "sCodeVersionFileName",
                    "없음"
                ) == "없음" && arHebGrkFileNames.size > 0
            ) {
                val editor = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
                editor.putString("sCodeVersionFileName", arHebGrkFileNames[iHebGrkChoice])
                editor.apply()
            }
            CommentSetText()
            VersionSetText()
            HebGreekSetText()
            // Appends the saved history and puts the cursor on its last entry.
            GetHistory()
            // Any stored kind other than 1, 2 or 3 draws the code view.
            if (iViewKind == BIBLE_VIEW) ViewBible(null, true)
            else if (iViewKind == VERSION_COMPARE) versionCompareRun()
            else if (iViewKind == COMMENT_VIEW) ViewComment(null, true)
            else HebGreekBible(null, true)
        }
    }

    /**
     * Turns a horizontal fling into a chapter move when swipes are enabled. An exception from the
     * chapter move is caught and reported as not handled.
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        if (!bSwipeOn) return false
        try {
            // A fling counts only when its vertical travel is at most 250 px and its horizontal
            // travel exceeds 120 px at more than 200 px/s. Example: a fling from x=600 to x=400 at
            // velocityX -900 gives e1.x - e2.x = 200, so the next chapter opens; the opposite
            // direction opens the prior chapter.
            if (abs(e1.y - e2.y) > 250) return false
            if (e1.x - e2.x > 120 && abs(velocityX) > 200) btn_ChapterNext(binding.listView)
            else if (e2.x - e1.x > 120 && abs(velocityX) > 200) btn_ChapterPrior(binding.listView)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Rebuilds the three name lists from preferences, reading keys such as sVersionFileNames0
     * upward to the stored count; a missing key gives the text "empty". Clearing first keeps a
     * second call from duplicating entries.
     */
    private fun GetVersionSettings() {
        val sPref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        arVersionFileNames.clear(); arCommentFileNames.clear(); arHebGrkFileNames.clear()
        for (i in 0 until iVersionQuantity) arVersionFileNames.add(
            sPref.getString(
                "sVersionFileNames$i",
                "empty"
            )
        )
        for (i in 0 until iCommentQuantity) arCommentFileNames.add(
            sPref.getString(
                "sCommentFileNames$i",
                "empty"
            )
        )
        for (i in 0 until iHebGreekQuantity) arHebGrkFileNames.add(
            sPref.getString(
                "sHebGreekFileNames$i",
                "empty"
            )
        )
    }

    /**
     * Picks up a code search result signalled through a preferences flag rather than through a
     * launcher result. When the flag is set, it records the current place in history, loads the
     * target position and search words, clears the flag and draws the code view with the found
     * verse marked.
     */
    override fun onResume() {
        super.onResume()
        val sPref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        bFromSearchSCodeResult =
            sPref.getBoolean("bFromSearchSCodeResult", bFromSearchSCodeResult)
        if (bFromSearchSCodeResult) {
            bISHistoryGoing = false
            // Records the place being left before the position fields are overwritten.
            HistoryAdd()

            bFromSearchedResult = true

            iBook = sPref.getInt("iBook", iBook)
            iChapter = sPref.getInt("iChapter", iChapter)
            iVerse = sPref.getInt("iVerse", iVerse)
            bFromStrongCode = sPref.getBoolean("bFromStrongCode", bFromStrongCode)
            sSearchWords[0] = sPref.getString("sSearchWord0", "")!!
            sSearchWords[1] = sPref.getString("sSearchWord1", "")!!
            sSearchWords[2] = sPref.getString("sSearchWord2", "")!!
            // When the dictionary flag is set, the code version in use is kept and also written
            // back as the search's code version. HebGreekBible then skips its own switch and
            // clears the flag.
            if (GlobalVariable.bFromDirectHGDictionary) iSearchResultCodeVersion = iHebGrkChoice
            else iSearchResultCodeVersion =
                sPref.getInt("iSearchResultCodeVersion", iSearchResultCodeVersion)
            sHebGrkFileNameResult =
                sPref.getString("sHebGrkFileNameResult", sHebGrkFileNameResult)!!
            // A code search marks a single word.
            iHowManyWords = 1

            val e = sPref.edit()
            // Clearing the flag stops the next resume from showing the same result again.
            e.putBoolean("bFromSearchSCodeResult", false)
            if (GlobalVariable.bFromDirectHGDictionary)
                e.putInt("iSearchResultCodeVersion", iHebGrkChoice)
            e.apply()
            iViewKind = HEBGREEK_VIEW
            HebGreekBible(null, true)
        }
    }

    /**
     * Saves position, choices and view kind to preferences rather than to the bundle. onCreate
     * reads them back from preferences, not from the bundle.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        val sPref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val ed = sPref.edit()
        ed.putInt("iBook", iBook)
        ed.putInt("iChapter", iChapter)
        ed.putInt("iVerse", iVerse)
        ed.putInt("iVersionChoice", iVersionChoice)
        ed.putInt("iCommentChoice", iCommentChoice)
        ed.putInt("iHebGrkChoice", iHebGrkChoice)
        ed.putInt("iViewKind", iViewKind)
        ed.apply()
    }

    /**
     * Appends the saved history to arHistory without clearing it first; DataFileScan clears the
     * list before calling this. Each key is "iHistory" + field + entry, so field 2 of entry 13 is
     * "iHistory213". The field is always one digit, so no two keys collide.
     */
    private fun GetHistory() {
        val sPref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        var iHistorySize = sPref.getInt("iHistorySize", 0)
        for (i in 0 until iHistorySize) {
            val iHistoryArray = intArrayOf(
                sPref.getInt("iHistory0$i", 0),
                sPref.getInt("iHistory1$i", 0),
                sPref.getInt("iHistory2$i", 0),
                sPref.getInt("iHistory3$i", 0),
                sPref.getInt("iHistory4$i", 0)
            )
            arHistory.add(iHistoryArray)
        }
        // The cursor starts at the newest entry, or at -1 when there is no history.
        iHistory = arHistory.size - 1
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Version button. In the Bible view with three or more versions it opens the picker, and with
     * exactly two it toggles between indices 0 and 1. In any other view, or with one version, it
     * switches to the Bible view with the current choice.
     */
    fun menu_SelectVersion(view: View?) {
        bISHistoryGoing = false
        if (arVersionFileNames.size == 0) {
            aDialog.ADialogShow(this, "등록된 성경 데이터 파일이 하나도 없습니다.")
        } else {
            HistoryAdd()
            if (iViewKind == BIBLE_VIEW && arVersionFileNames.size > 1) {
                if (arVersionFileNames.size > 2) SelectVersionDialog()
                else {
                    iVersionChoice = if (iVersionChoice == 0) 1 else 0
                    ViewBible(null, true)
                }
            } else ViewBible(null, true)
            // Set after the branches. SelectVersionDialog is reached here only when the view kind
            // is already BIBLE_VIEW, so the picker still gets the version list.
            iViewKind = BIBLE_VIEW
        }
    }

    /**
     * All state is written through AppFinish after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppFinish()
    }

    /**
     * Closes the shared database and writes position, counts, choices, flags and history to
     * preferences.
     */
    private fun AppFinish() {
        db?.close()
        val sPref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val ed = sPref.edit()
        // The counts come from the lists, so the next GetVersionSettings reads back exactly what
        // is registered now.
        iVersionQuantity = arVersionFileNames.size
        iCommentQuantity = arCommentFileNames.size
        iHebGreekQuantity = arHebGrkFileNames.size
        ed.putInt("iBook", iBook)
        ed.putInt("iChapter", iChapter)
        ed.putInt("iVerse", iVerse)
        ed.putInt("iVersionQuantity", iVersionQuantity)
        ed.putInt("iVersionChoice", iVersionChoice)
        ed.putInt("iCommentQuantity", iCommentQuantity)
        ed.putInt("iCommentChoice", iCommentChoice)
        ed.putInt("iHebGreekQuantity", iHebGreekQuantity)
        ed.putInt("iHebGrkChoice", iHebGrkChoice)
        ed.putInt("iViewKind", iViewKind)
        ed.putInt("iSearchResultVersion", iSearchResultVersion)
        ed.putBoolean("bFromStrongCode", bFromStrongCode)
        // Marks this app version as seen, so the next launch skips the file copy unless no files
        // are registered.
        ed.putInt("iSavedAppVersion", iThisAppVersion)
        // Clears any pending code search result so a restart does not show it again.
        ed.putBoolean("bFromSearchSCodeResult", false)
        ed.putInt("iDayNightStyle", iDayNightStyle)
        ed.putBoolean("bVersionNameShow", bVersionNameShow)

        // Only the newest 20 entries are kept. With 27 entries iStart is 7, and entries 7 to 26
        // are stored as 0 to 19.
        var iHistorySize = arHistory.size
        var iStart = 0
        if (iHistorySize > 20) {
            iStart = iHistorySize - 20
            iHistorySize = 20
        }
        ed.putInt("iHistorySize", iHistorySize)
        var iHIndex = 0
        for (i in iStart until arHistory.size) {
            val iHistoryArray = arHistory[i]
            ed.putInt("iHistory0$iHIndex", iHistoryArray[0])
            ed.putInt("iHistory1$iHIndex", iHistoryArray[1])
            ed.putInt("iHistory2$iHIndex", iHistoryArray[2])
            ed.putInt("iHistory3$iHIndex", iHistoryArray[3])
            ed.putInt("iHistory4$iHIndex", iHistoryArray[4])
            iHIndex++
        }
        ed.apply()
    }

    fun btn_Finish(view: View?) {
        finish()
    }

    fun btn_About(view: View?) {
        startActivity(Intent(applicationContext, HelpActivity::class.java))
    }

    /**
     * Opens the hymnal search with the display values and the keep-screen-on flag; no result is
     * read back.
     */
    fun btn_searchHymnal(view: View?) {
        val dIntent = Intent(applicationContext, SearchHymnalActivity::class.java)
        dIntent.putExtra("fSizeArray", fSizeArray)
        dIntent.putExtra("bKeepScreenOn", bKeepScreenOn)
        startActivity(dIntent)
    }

    /**
     * Asks before rescanning the data folder. On confirm it rescans, switches to the Bible view
     * and reopens that view's file.
     */
    fun btn_DataFileRegister(view: View?) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage("데이터 파일을 다시 등록할까요?")
            .setCancelable(false)
            .setPositiveButton("확인") { _, _ ->
                DataFileScan(view); iViewKind = BIBLE_VIEW; ViewBible(
                null,
                true
            )
            }
            .setNegativeButton("취소") { dialog, _ -> dialog.cancel() }
        builder.create().show()
    }

    /**
     * Splits a file name at its last dot into [kind, base name] for the three data extensions.
     * "NameA.bdb" gives ["bdb", "NameA"] and "a.b.sdb" gives ["sdb", "a.b"]. Any other extension,
     * or no dot, gives ["", ""], which DataFileScan skips.
     */
    private fun getDataFileKind(sPass: String): Array<String> {
        val sArrReturn = arrayOf("", "")
        if (sPass.lastIndexOf(".") > -1) {
            val s = sPass.substring(sPass.lastIndexOf("."))
            when (s) {
                ".bdb" -> {
                    sArrReturn[0] = "bdb"; sArrReturn[1] = sPass.substring(0, sPass.lastIndexOf("."))
                }
                ".cdb" -> {
                    sArrReturn[0] = "cdb"; sArrReturn[1] = sPass.substring(0, sPass.lastIndexOf("."))
                }
                ".sdb" -> {
                    sArrReturn[0] = "sdb"; sArrReturn[1] = sPass.substring(0, sPass.lastIndexOf("."))
                }
            }
        }
        return sArrReturn
    }

    /**
     * Colours the four mode buttons. All get the base colour, then the button for iViewKind gets
     * the accent, with separate colour pairs for night and day. Any kind other than Bible, code or
     * commentary highlights the compare button.
     */
    private fun ViewKindSetColor() {
        val btnVersion: Button = findViewById(R.id.btnActionVersion)
        val btnComment: Button = findViewById(R.id.btnActionCommentary)
        val btnHebGreek: Button = findViewById(R.id.btnActionHebGreek)
        val btnCompare: Button = findViewById(R.id.btnActionCompare)
        if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
            btnVersion.setTextColor(Color.parseColor("#85DDFB"))
            btnComment.setTextColor(Color.parseColor("#85DDFB"))
            btnHebGreek.setTextColor(Color.parseColor("#85DDFB"))
            btnCompare.setTextColor(Color.parseColor("#85DDFB"))
            if (iViewKind == BIBLE_VIEW) btnVersion.setTextColor(Color.parseColor("#DE83D0"))
            else if (iViewKind == HEBGREEK_VIEW) btnHebGreek.setTextColor(Color.parseColor("#DE83D0"))
            else if (iViewKind == COMMENT_VIEW) btnComment.setTextColor(Color.parseColor("#DE83D0"))
            else btnCompare.setTextColor(Color.parseColor("#DE83D0"))
        } else {
            btnVersion.setTextColor(Color.parseColor("#0E2AB5"))
            btnComment.setTextColor(Color.parseColor("#0E2AB5"))
            btnHebGreek.setTextColor(Color.parseColor("#0E2AB5"))
            btnCompare.setTextColor(Color.parseColor("#0E2AB5"))
            if (iViewKind == BIBLE_VIEW) btnVersion.setTextColor(Color.parseColor("#B928A3"))
            else if (iViewKind == HEBGREEK_VIEW) btnHebGreek.setTextColor(Color.parseColor("#B928A3"))
            else if (iViewKind == COMMENT_VIEW) btnComment.setTextColor(Color.parseColor("#B928A3"))
            else btnCompare.setTextColor(Color.parseColor("#B928A3"))
        }
    }

    /**
     * Shows the selected version name, or a placeholder when no version is registered.
     * iVersionChoice must be a valid index whenever the list is not empty.
     */
    private fun VersionSetText() {
        if (arVersionFileNames.size > 0)
            binding.btnActionVersion.text = arVersionFileNames[iVersionChoice]
        else
            binding.btnActionVersion.text = "역본없음"
    }

    private fun HebGreekSetText() {
        val s = if (arHebGrkFileNames.size > 0) arHebGrkFileNames[iHebGrkChoice] else "역본없음"
        binding.btnActionHebGreek.text = s
    }

    /**
     * The label is the short book name plus the one-based chapter and verse; iBook 0, iChapter 0
     * and iVerse 0 give the first book's short name and "1:1".
     */
    private fun VerseSetText() {
        binding.btnActionSelectVerse.text =
            bibleInfo.getShortBookName(iBook) + " " + (iChapter + 1) + ":" + (iVerse + 1)
    }

    private fun CommentSetText() {
        if (arCommentFileNames.size > 0)
            binding.btnActionCommentary.text = arCommentFileNames[iCommentChoice]
        else
            binding.btnActionCommentary.text = "주석없음"
    }

    /**
     * Moves back one chapter, wrapping from the first chapter of book 0 to the last chapter of
     * book 65, and from the first chapter of any other book to the last chapter of the book before
     * it. The verse resets to 0, and the renderer is called with bIsFirst false so the open file
     * is reused.
     */
    fun btn_ChapterPrior(view: View?) {
        bISHistoryGoing = false
        HistoryAdd()
        if (iChapter == 0) {
            if (iBook == 0) {
                iBook = 65
                iChapter = bibleInfo.getChapterNumber(iBook) - 1
            } else {
                iBook--
                iChapter = bibleInfo.getChapterNumber(iBook) - 1
            }
        } else iChapter--
        iVerse = 0
        VerseSetText()
        if (iViewKind == BIBLE_VIEW) ViewBible(null, false)
        else if (iViewKind == VERSION_COMPARE) versionCompareRun()
        else if (iViewKind == COMMENT_VIEW) ViewComment(null, false)
        else HebGreekBible(null, false)
    }

    /**
     * Moves forward one chapter. After the increment, an iChapter equal to the book's chapter
     * count means the move ran past the end. With 50 chapters, iChapter 49 becomes 50, so the move
     * goes to chapter 0 of the next book; book 65 wraps to book 0.
     */
    fun btn_ChapterNext(view: View?) {
        bISHistoryGoing = false
        HistoryAdd()
        iChapter++
        if (bibleInfo.getChapterNumber(iBook) == iChapter) {
            if (iBook == 65) iBook = 0 else iBook++
            iChapter = 0
        }
        iVerse = 0
        VerseSetText()
        if (iViewKind == BIBLE_VIEW) ViewBible(null, false)
        else if (iViewKind == VERSION_COMPARE) versionCompareRun()
        else if (iViewKind == COMMENT_VIEW) ViewComment(null, false)
        else HebGreekBible(null, false)
    }

    /**
     * Commentary button, with the same rules as the version button, except that ViewComment sets
     * iViewKind itself. With three or more commentaries, the picker opens only when the commentary
     * view is already showing.
     */
    fun menu_CommentView(view: View?) {
        if (arCommentFileNames.size == 0) {
            aDialog.ADialogShow(this, "성경 주석 파일이 하나도 등록되지 않았습니다.")
        } else {
            bISHistoryGoing = false
            HistoryAdd()
            if (iViewKind == COMMENT_VIEW && arCommentFileNames.size > 1) {
                if (arCommentFileNames.size > 2) SelectVersionDialog()
                else {
                    iCommentChoice = if (iCommentChoice == 0) 1 else 0
                    ViewComment(null, true)
                }
            } else ViewComment(null, true)
        }
    }

    /**
     * True when the current configuration is in night mode, which follows the mode chosen in
     * setDayNightMode.
     */
    private fun IsDarkMode(): Boolean {
        return resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Draws the current chapter of the selected commentary as one list row per verse, from 1 to
     * the chapter's verse count. Verses the file lacks get placeholder rows, and a padding row
     * comes last. It also installs the long-press menu and the scroll listener that keeps iVerse
     * and the label in step.
     */
    fun ViewComment(view: View?, bIsFirst: Boolean) {
        val sForeGround: String

        val sOtherColor: String
        // Verse numbers use sForeGround. sOtherColor replaces a fixed colour embedded in the
        // commentary text, with one value for each theme.
        if (IsDarkMode()) {
            sForeGround = "#FD62AD"; sOtherColor = "#8FE5FE"
        } else {
            sForeGround = "#D3253F"; sOtherColor = "#0404AB"
        }
        iViewKind = COMMENT_VIEW
        // bIsFirst reopens the data file. Chapter moves pass false and reuse the db that is
        // already open, or reopen the file when a missing one left the db closed.
        if (bIsFirst || db?.isOpen != true) {
            db?.close()
            // The name comes from the current commentary choice. A missing file shows a message
            // naming it and returns before any row is built, so the list keeps showing what it
            // showed before.
            dbfile = File(path, arCommentFileNames[iCommentChoice] + ".cdb")
            if (!dbfile!!.exists()) {
                aDialog.ADialogShow(
                    this,
                    arCommentFileNames[iCommentChoice] + ".cdb 파일이 베들레헴 파일 폴더에 없습니다."
                )
                return
            }
            // Opened read-only. The button colours and the label are refreshed only when a file is
            // opened or reopened.
            db = SQLiteDatabase.openDatabase(dbfile.toString(), null, SQLiteDatabase.OPEN_READONLY)
            ViewKindSetColor()
            CommentSetText()
        }
        VerseSetText()
        // Rows are filtered by one-based book and chapter. Column 3 is read as the verse number
        // and column 4 as the HTML text.
        val sQuery =
            "select * from Bible where (book = ${iBook + 1} and chapter = ${iChapter + 1})"
        val cursor = db!!.rawQuery(sQuery, null)
        val MaxBibleVerse = bibleInfo.getVerseNumber(iBook, iChapter)
        val RowCount = cursor.count
        val dvo = ArrayList<CData>()
        val adapter =
            DataAdapter(this, dvo, fSizeArray, 0, fHbVerFontSize, fHbVerFontSize, IsDarkMode())
        val verseinfo = arrayOf("", "", "")
        var iVerseNumberDO = 0
        var iVerseShouldBe = 0
        for (i in 0 until RowCount) {
            cursor.moveToNext()
            iVerseNumberDO = cursor.getInt(3)
            val s = cursor.getString(4).trim().replace("#000090", sOtherColor)
            // Fills gaps so that the list position stays equal to the verse index. With rows for
            // verses 1, 2 and 5, the row for verse 5 sees 5 - 2 = 3 and first adds placeholders
            // for verses 3 and 4. The same works at the start, since iVerseShouldBe begins at 0.
            if (iVerseNumberDO - iVerseShouldBe > 1) {
                for (i in 1 until iVerseNumberDO - iVerseShouldBe) {
                    verseinfo[1] =
                        "<font color='$sForeGround'>" + (iVerseShouldBe + i) + ".</font> <font color='gray'> 없음.</font><br>"
                    adapter.add(CData(applicationContext, verseinfo))
                }
            }
            verseinfo[1] = "<font color='$sForeGround'>$iVerseNumberDO.</font> $s"
            adapter.add(CData(applicationContext, verseinfo))
            iVerseShouldBe = iVerseNumberDO
        }
        // Adds placeholders after the last row up to the chapter's verse count: with 7 verses and
        // the last row at verse 5, verses 6 and 7 are added. With no rows at all, every verse
        // becomes a placeholder.
        if ((MaxBibleVerse - iVerseNumberDO) > 0) {
            for (i in 0 until (MaxBibleVerse - iVerseNumberDO)) {
                verseinfo[1] =
                    "<font color='$sForeGround'>" + (iVerseNumberDO + i + 1) + ".</font> <font color='gray'> 없음.</font><br>"
                adapter.add(CData(applicationContext, verseinfo))
            }
        }
        // The final padding row of forty line breaks lets the last verse scroll up to the top of
        // the list.
        verseinfo[1] = "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>"
        adapter.add(CData(applicationContext, verseinfo))
        cursor.close()
        binding.listView.adapter = adapter
        binding.listView.dividerHeight = 0
        // Because row i is verse i + 1, iVerse serves directly as the list position.
        binding.listView.setSelection(iVerse)
        // Index of the padding row; the scroll listener never leaves iVerse on it.
        val nMaxPosition = binding.listView.count - 1
        binding.listView.isLongClickable = true
        // A long press on the padding row counts as a press on the last verse (position minus 1).
        // The menu offers copy or share of one verse, a range or the whole chapter.
        // ViewCommentClickListener receives the adapter, the verse index, this activity, the
        // commentary button and the padding row's index.
        binding.listView.onItemLongClickListener =
            OnItemLongClickListener { _, _, position, _ ->
                var iSelectVerse = if (adapter.count - 1 == position) position - 1 else position
                val builder = AlertDialog.Builder(this)
                val contextMenu = arrayOf(
                    "터치한 " + (iSelectVerse + 1) + "절 복사",
                    "범위 지정 복사",
                    "${iChapter + 1}장 전체 복사",
                    "터치한 " + (position + 1) + "절 공유",
                    "범위 지정 공유",
                    "${iChapter + 1}장 전체 공유"
                )
                builder.setItems(
                    contextMenu,
                    ViewCommentClickListener(
                        adapter,
                        iSelectVerse,
                        this,
                        findViewById<Button>(R.id.btnActionCommentary),
                        adapter.count - 1
                    )
                )
                builder.show()
                true
            }
        binding.listView.setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // When scrolling stops, the first visible row becomes the current verse. If
                    // that row is the padding row, the listener steps back one and scrolls there,
                    // so the label always names a real verse.
                    iVerse = binding.listView.firstVisiblePosition
                    if (iVerse == nMaxPosition) {
                        iVerse--; binding.listView.setSelection(iVerse)
                    }
                    VerseSetText()
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })
    }

    /**
     * Draws the current chapter of the selected version with the same row layout as ViewComment:
     * one row per verse, placeholders for missing verses, then a padding row. A pending search
     * result forces the search's version and marks the found verse.
     */
    fun ViewBible(view: View?, bIsFirst: Boolean) {
        iViewKind = BIBLE_VIEW
        if (bFromSearchedResult) iVersionChoice = iSearchResultVersion
        // With no version registered, as after the first-launch copy is cancelled, every move
        // gives the same dialog as the version button.
        if (arVersionFileNames.size == 0) {
            aDialog.ADialogShow(this, "등록된 성경 데이터 파일이 하나도 없습니다.")
            return
        }
        val sFileName = arVersionFileNames[iVersionChoice]!!
        val fnUpper = sFileName.uppercase(Locale.getDefault())
        // The adapter's font kind comes from the upper-cased file name. Names containing "BHS" or
        // "HG" get 1 for books with index below 39 and 2 from 39 on. Names containing "LXX" always
        // get 2, and all other names get 0. Example: a name with "HG" showing iBook 42 gets 2.
        var iFontKind = if (fnUpper.contains("BHS") || fnUpper.contains("HG")) {
            if (iBook < 39) 1 else 2
        } else 0
        if (fnUpper.contains("LXX")) iFontKind = 2
        if (bIsFirst || db?.isOpen != true) {
            db?.close()
            dbfile = File(path, "$sFileName.bdb")
            // A missing file shows a message and returns before any row is built, as in
            // ViewComment.
            if (!dbfile!!.exists()) {
                aDialog.ADialogShow(this, "$sFileName.bdb 파일이 sdcard 의 Bethlehem 폴더에 없습니다.")
                return
            }
            db = SQLiteDatabase.openDatabase(dbfile.toString(), null, SQLiteDatabase.OPEN_READONLY)
            ViewKindSetColor()
            VersionSetText()
        }
        VerseSetText()
        val sQuery =
            "select * from Bible where (book = ${iBook + 1} and chapter = ${iChapter + 1})"
        val cursor = db!!.rawQuery(sQuery, null)
        val iRowCount = cursor.count
        val MaxBibleVerse = bibleInfo.getVerseNumber(iBook, iChapter)
        val dvo = ArrayList<CData>()
        val adapter = DataAdapter(
            this,
            dvo,
            fSizeArray,
            iFontKind,
            fHbVerFontSize,
            fGrkVerFontSize,
            IsDarkMode()
        )
        val verseinfo = arrayOf("", "", "")
        var iVerseNumberDO = 0
        var iVerseShouldBe = 0
        // Same gap filling as in ViewComment, except that slot 0 holds the verse number and slot 1
        // the text.
        for (i in 0 until iRowCount) {
            cursor.moveToNext()
            iVerseNumberDO = cursor.getInt(3)
            val s = cursor.getString(4)
            if (iVerseNumberDO - iVerseShouldBe > 1) {
                for (j in 1 until iVerseNumberDO - iVerseShouldBe) {
                    verseinfo[0] = (iVerseShouldBe + j).toString()
                    verseinfo[1] = "<font color='gray'> 없음.</font>"
                    adapter.add(CData(applicationContext, verseinfo))
                }
            }
            verseinfo[0] = iVerseNumberDO.toString()
            verseinfo[1] = s.trim()
            // Slot 2 is filled only while a search result is pending and this row is the found
            // verse (iVerse + 1). It gets the search words joined by "/": with iHowManyWords 2 and
            // the words "a" and "b", it gets "a/b". Every other row sets slot 2 to "", so the
            // array reused for each row carries no mark forward.
            if (bFromSearchedResult && iVerseNumberDO == (iVerse + 1)) {
                var sWord = ""
                for (i in 0 until iHowManyWords) {
                    sWord += (if (i == 0) "" else "/") + sSearchWords[i]
                }
                verseinfo[2] = sWord
            } else verseinfo[2] = ""
            adapter.add(CData(applicationContext, verseinfo))
            iVerseShouldBe = iVerseNumberDO
        }
        if ((MaxBibleVerse - iVerseNumberDO) > 0) {
            for (j in 0 until (MaxBibleVerse - iVerseNumberDO)) {
                verseinfo[0] = (iVerseNumberDO + j + 1).toString()
                verseinfo[1] = "<font color='gray'> 없음.</font>"
                adapter.add(CData(applicationContext, verseinfo))
            }
        }
        verseinfo[0] = ""
        verseinfo[1] = "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>"
        adapter.add(CData(applicationContext, verseinfo))
        cursor.close()
        // Cleared after one draw, so later chapter moves keep the user's own version choice.
        bFromSearchedResult = false
        binding.listView.adapter = adapter
        binding.listView.dividerHeight = 0
        binding.listView.setSelection(iVerse)
        val nMaxPosition = binding.listView.count - 1
        binding.listView.isLongClickable = true
        // Same long-press menu as in ViewComment, but ViewBibleClickListener receives the version
        // button.
        binding.listView.onItemLongClickListener =
            OnItemLongClickListener { _, _, position, _ ->
                var iSelectVerse = if (adapter.count - 1 == position) position - 1 else position
                val builder = AlertDialog.Builder(this)
                val contextMenu = arrayOf(
                    "터치한 " + (iSelectVerse + 1) + "절 복사",
                    "범위 지정 복사",
                    "${iChapter + 1}장 전체 복사",
                    "터치한 " + (position + 1) + "절 공유",
                    "범위 지정 공유",
                    "${iChapter + 1}장 전체 공유"
                )
                builder.setItems(
                    contextMenu,
                    ViewBibleClickListener(
                        adapter,
                        iSelectVerse,
                        this,
                        findViewById<Button>(R.id.btnActionVersion),
                        adapter.count - 1
                    )
                )
                builder.show()
                true
            }
        binding.listView.setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    iVerse = binding.listView.firstVisiblePosition
                    if (iVerse == nMaxPosition) {
                        iVerse--; binding.listView.setSelection(iVerse)
                    }
                    VerseSetText()
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })
    }

    /**
     * Result of either search screen. On RESULT_OK it takes the target position, search words,
     * flags and result versions, and saves them for btn_searchBible2. It then draws the code view
     * for a code-word search or the Bible view otherwise, with the found verse marked. The result
     * must carry a "sSearchWords" array of at least three entries.
     */
    val SearchBibleLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                iBook = result.data!!.getIntExtra("iBook", iBook)
                iChapter = result.data!!.getIntExtra("iChapter", iChapter)
                iVerse = result.data!!.getIntExtra("iVerse", iVerse)
                sSearchWords = result.data!!.getStringArrayExtra("sSearchWords")!!
                bFromStrongCode =
                    result.data!!.getBooleanExtra("bFromStrongCode", bFromStrongCode)
                bFromSearchedResult = true
                iSearchResultVersion = result.data!!.getIntExtra("iSearchResultVersion", 0)
                iSearchResultCodeVersion =
                    result.data!!.getIntExtra("iSearchResultCodeVersion", 0)
                iHowManyWords = result.data!!.getIntExtra("iHowManyWords", 1)
                val e = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
                e.putString("sSearchWord0", sSearchWords[0])
                e.putString("sSearchWord1", sSearchWords[1])
                e.putString("sSearchWord2", sSearchWords[2])
                e.putInt("iSearchResultVersion", iSearchResultVersion)
                e.putInt("iSearchResultCodeVersion", iSearchResultCodeVersion)
                e.putBoolean("bFromStrongCode", bFromStrongCode)
                e.putInt("iHowManyWords", iHowManyWords)
                // sHebGrkFileNameResult is not part of the result; the current value is written
                // back unchanged.
                e.putString("sHebGrkFileNameResult", sHebGrkFileNameResult)
                e.apply()
                if (bFromStrongCode) {
                    iViewKind = HEBGREEK_VIEW
                    HebGreekBible(null, true)
                } else {
                    iViewKind = BIBLE_VIEW
                    ViewBible(null, true)
                }
            }
        }

    /**
     * Records the current place in history, then opens the search screen with both file lists and
     * the current choices. The answer comes back through SearchBibleLauncher.
     */
    fun btn_searchBible(view: View?) {
        bISHistoryGoing = false
        HistoryAdd()
        val intent = Intent(applicationContext, SearchBibleActivity::class.java)
        intent.putExtra("saVersionFileNames", arVersionFileNames.toTypedArray())
        intent.putExtra("saCodeFileNames", arHebGrkFileNames.toTypedArray())
        intent.putExtra("iVersionChoice", iVersionChoice)
        intent.putExtra("iCodeVersionChoice", iHebGrkChoice)
        intent.putExtra("fSizeArray", fSizeArray)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        SearchBibleLauncher.launch(intent)
    }

    fun btn_searchBible2(view: View?) {
        bISHistoryGoing = false
        HistoryAdd()
        val sP = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        // Re-runs the last search from saved settings, with the range defaulting to 1..66. A file
        // list with no entry at the saved position sends no name, and the search view then says
        // that the file is missing.
        val iR1 = sP.getInt("iSearchRange1", 1)
        val iR2 = sP.getInt("iSearchRange2", 66)
        val iSVC = sP.getInt("iSearchVerseChoice", 0)
        sSearchWords[0] = sP.getString("sSearchWord0", "")!!
        sSearchWords[1] = sP.getString("sSearchWord1", "")!!
        sSearchWords[2] = sP.getString("sSearchWord2", "")!!
        bFromStrongCode = sP.getBoolean("bFromStrongCode", false)
        iHowManyWords = sP.getInt("iHowManyWords", 1)
        iSearchResultVersion = sP.getInt("iSearchResultVersion", 0)
        iSearchResultCodeVersion = sP.getInt("iSearchResultCodeVersion", 0)
        sHebGrkFileNameResult = sP.getString("sHebGrkFileNameResult", "원전분해")!!

        // Goes straight to the result view, skipping the search form. Its answer also comes back
        // through SearchBibleLauncher.
        val intent = Intent(applicationContext, SearchBibleViewActivity::class.java)
        intent.putExtra("Range1", iR1)
        intent.putExtra("Range2", iR2)
        intent.putExtra("iSearchVerseChoice", iSVC)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        intent.putExtra("bFromStrongCode", bFromStrongCode)
        intent.putExtra("bFromMainActivity", true)
        intent.putExtra("fSizeArray", fSizeArray)
        intent.putExtra("SearchWords", sSearchWords)
        intent.putExtra("iHowManyWords", iHowManyWords)
        intent.putExtra("iSearchResultVersion", iSearchResultVersion)
        intent.putExtra("iSearchResultCodeVersion", iSearchResultCodeVersion)
        intent.putExtra("sCodeVersionFileName", arHebGrkFileNames.getOrNull(iSearchResultCodeVersion))
        if (!bFromStrongCode) intent.putExtra("sVersionFileName", arVersionFileNames.getOrNull(iSearchResultVersion))
        SearchBibleLauncher.launch(intent)
    }


    /**
     * Offers a menu of ranges that start at the zero-based verse iFrom and end at each later
     * verse. iTo is one past the last zero-based verse a range may end on.
     */
    fun ToVerseFromDialog(
        iFrom: Int,
        iTo: Int,
        adapter: DataAdapter,
        sKind: String,
        sItemKind: String
    ) {
        // iFrom equal to iTo - 1 means the start is the last selectable verse, so no range is
        // possible.
        if (iFrom == (iTo - 1)) {
            aDialog.ADialogShow(this, "마지막 절에서는 범위 지정이 불가능합니다.")
        } else {
            val builder = AlertDialog.Builder(this)
            // One entry per possible end verse. iFrom 2 with iTo 6 gives three entries, "3 ~ 4",
            // "3 ~ 5" and "3 ~ 6", each followed by sKind.
            val contextMenu = Array<String>(iTo - iFrom - 1) { "" }
            var i = 0
            // The loop variable shadows the parameter iTo. Inside the loop it is one less than the
            // zero-based end verse, hence the + 2 in the one-based label.
            for (iTo in iFrom until iTo - 1) {
                contextMenu[i] = (iFrom + 1).toString() + " ~ " + (iTo + 2) + " 절 $sKind"
                i++
            }
            val btnVersion = findViewById<Button>(R.id.btnActionVersion)
            val btnComment = findViewById<Button>(R.id.btnActionCommentary)
            // The listener gets the start verse, both the version and commentary buttons, and
            // sKind and sItemKind, to act on the chosen entry.
            builder.setItems(
                contextMenu,
                ToVerseFromDialogClickListener(iFrom, sItemKind, adapter, this, btnVersion, btnComment, sKind)
            )
            builder.show()
        }
    }

    /**
     * The first press switches to the compare view and records history. A press while already
     * comparing opens the compare settings instead.
     */
    fun menu_versionCompare(view: View?) {
        bISHistoryGoing = false
        if (iViewKind != VERSION_COMPARE) {
            HistoryAdd()
            versionCompareRun()
        } else versionCompareDialog()
    }

    /**
     * Code-version button. It stores the chosen code file name under "sCodeVersionFileName"
     * whenever it draws. In the code view, three or more files open the picker and two toggle
     * between 0 and 1. With one file, the press adds a history entry and does nothing else.
     */
    fun menu_HebGreekBible(view: View?) {
        if (arHebGrkFileNames.size == 0) {
            aDialog.ADialogShow(this, "원어코드 역본 파일이 하나도 등록되지 않았습니다.")
        } else {
            bISHistoryGoing = false
            HistoryAdd()
            val e = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
            if (iViewKind == HEBGREEK_VIEW) {
                if (arHebGrkFileNames.size > 2) SelectVersionDialog()
                else if (arHebGrkFileNames.size == 2) {
                    iHebGrkChoice = if (iHebGrkChoice == 0) 1 else 0
                    e.putString("sCodeVersionFileName", arHebGrkFileNames[iHebGrkChoice])
                    e.apply()
                    HebGreekBible(null, true)
                }
            } else {
                e.putString("sCodeVersionFileName", arHebGrkFileNames[iHebGrkChoice])
                e.apply()
                HebGreekBible(null, true)
            }
        }
    }

    /**
     * Draws the current chapter of the selected code version through DataAdapter_HebGreek. It uses
     * the same row layout and search mark as ViewBible but offers no long-press menu.
     */
    private fun HebGreekBible(view: View?, bIsFirst: Boolean = false) {
        val sCodeVerFileName: String
        iViewKind = HEBGREEK_VIEW
        if (bIsFirst || db?.isOpen != true) {
            db?.close()
            // A pending search result switches to the search's code file, unless the dictionary
            // flag asks to keep the current one; the flag is cleared either way. This happens only
            // when the file is reopened, and both search paths call with bIsFirst true.
            if (bFromSearchedResult) {
                if (!GlobalVariable.bFromDirectHGDictionary)
                    iHebGrkChoice = iSearchResultCodeVersion
                GlobalVariable.bFromDirectHGDictionary = false
            }
            dbfile = File(path, "${arHebGrkFileNames[iHebGrkChoice]}.sdb")
            if (!dbfile!!.exists()) {
                aDialog.ADialogShow(
                    this,
                    "${arHebGrkFileNames[iHebGrkChoice]}.sdb 파일이 sdcard 의 Bethlehem 폴더에 없습니다."
                )
                return
            }
            db = SQLiteDatabase.openDatabase(dbfile.toString(), null, SQLiteDatabase.OPEN_READONLY)
            ViewKindSetColor()
            HebGreekSetText()
        }
        sCodeVerFileName = arHebGrkFileNames[iHebGrkChoice]!!
        // Font kind 1 for books below index 39 and 2 from 39 on, only for file names containing
        // "원전分해" is not what the code tests; the test is for names containing "원전분해", and all
        // other names get 0.
        val iFontKind = if (sCodeVerFileName.contains("원전분해")) {
            if (iBook < 39) 1 else 2
        } else 0

        VerseSetText()
        val sQuery =
            "select * from Bible where (book = ${iBook + 1} and chapter = ${iChapter + 1})"
        val cursor = db!!.rawQuery(sQuery, null)
        val iRowCount = cursor.count
        val MaxBibleVerse = bibleInfo.getVerseNumber(iBook, iChapter)
        val dvo = ArrayList<CData>()
        val adapter = DataAdapter_HebGreek(this, dvo, fSizeArray, iFontKind, IsDarkMode())

        val verseinfo = arrayOf("", "", "")
        var iVerseNumberDO = 0
        var iVerseShouldBe = 0
        for (i in 0 until iRowCount) {
            cursor.moveToNext()
            iVerseNumberDO = cursor.getInt(3)
            val s = cursor.getString(4)
            if (iVerseNumberDO - iVerseShouldBe > 1) {
                for (j in 1 until iVerseNumberDO - iVerseShouldBe) {
                    verseinfo[0] = (iVerseShouldBe + j).toString()
                    verseinfo[1] = "<font color='gray'> 없음.</font>"
                    verseinfo[2] = ""
                    adapter.add(CData(applicationContext, verseinfo))
                }
            }
            verseinfo[0] = iVerseNumberDO.toString()
            verseinfo[1] = s.trim()

            if (bFromSearchedResult && iVerseNumberDO == (iVerse + 1)) {
                var sWord = ""
                for (i in 0 until iHowManyWords) {
                    sWord += (if (i == 0) "" else "/") + sSearchWords[i]
                }
                verseinfo[2] = sWord
            } else verseinfo[2] = ""
            adapter.add(CData(applicationContext, verseinfo))
            iVerseShouldBe = iVerseNumberDO
        }
        if ((MaxBibleVerse - iVerseNumberDO) > 0) {
            for (j in 0 until (MaxBibleVerse - iVerseNumberDO)) {
                verseinfo[0] = (iVerseNumberDO + j + 1).toString()
                verseinfo[1] = "<font color='gray'> 없음.</font>"
                verseinfo[2] = ""
                adapter.add(CData(applicationContext, verseinfo))
            }
        }
        verseinfo[0] = ""
        verseinfo[1] = "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>"
        verseinfo[2] = ""
        adapter.add(CData(applicationContext, verseinfo))
        cursor.close()
        binding.listView.adapter = adapter
        binding.listView.dividerHeight = 0
        binding.listView.setSelection(iVerse)
        bFromSearchedResult = false
        val nMaxPosition = binding.listView.count - 1
        // Removes the long-press menu left by a previous view, since this view has none.
        binding.listView.onItemLongClickListener = null
        binding.listView.setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    iVerse = binding.listView.firstVisiblePosition
                    if (iVerse == nMaxPosition) {
                        iVerse--; binding.listView.setSelection(iVerse)
                    }
                    VerseSetText()
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })
    }

    /**
     * Draws the current chapter with one row per verse that holds the text of every chosen
     * version. It opens each chosen file itself and queries every verse once per version, so a
     * 25-verse chapter with 3 versions runs 75 queries. It closes all these files before building
     * the list and leaves the shared db as it was.
     */
    private fun versionCompareRun() {
        iViewKind = VERSION_COMPARE
        ViewKindSetColor()
        val iVC = IntArray(8)
        var cIndex = 0
        // Copies the used slots into iVC, skipping -1 and versions that are not registered, and
        // cIndex counts them. With the default {0, 1, -1, ...} this gives iVC [0, 1] and cIndex 2.
        for (i in 0 until 8) {
            if (iaVersionCompare[i] > -1 && iaVersionCompare[i] < arVersionFileNames.size) {
                iVC[cIndex] = iaVersionCompare[i]; cIndex++
            }
        }
        // With fewer than two usable versions, it shows a message and returns. iViewKind and the
        // button colours are already switched to the compare view at this point, so chapter moves
        // come back here.
        if (cIndex < 2) {
            aDialog.ADialogShow(this, "역본 대조 보기는 선택한 역본이 2개 이상이어야 가능합니다")
            return
        }
        val dfile = arrayOfNulls<File>(8)
        // Local array that shadows the shared db field.
        val db = arrayOfNulls<SQLiteDatabase>(8)
        for (i in 0 until cIndex) {
            dfile[i] = File(path, "${arVersionFileNames[iVC[i]]}.bdb")
            if (!dfile[i]!!.exists()) {
                aDialog.ADialogShow(this, "${arVersionFileNames[iVC[i]]}.bdb 파일이 Bethlehem 폴더에 없습니다.")
                // On a missing file, the files opened so far (indices below i) are closed before
                // returning.
                for (j in 0 until i) db[j]!!.close()
                return
            }
            db[i] = SQLiteDatabase.openDatabase(
                dfile[i].toString(),
                null,
                SQLiteDatabase.OPEN_READONLY
            )
        }
        VersionSetText()
        VerseSetText()
        val maxBibleVerse = bibleInfo.getVerseNumber(iBook, iChapter)
        var colors: Array<String>
        val dvo = ArrayList<CData_Compare>()
        val adapter = DataAdapter_Compare(
            this,
            dvo,
            bVCompareHorizontal,
            fSizeArray,
            fHbVerFontSize,
            fGrkVerFontSize
        )
        // Row layout: slot 0 holds the verse number, and slots 1 to 8 hold the texts of up to
        // eight versions in slot order.
        val items = arrayOf("", "", "", "", "", "", "", "", "")
        // One colour per compare slot, replaced by a lighter set in night mode.
        colors = arrayOf(
            "#3763D1",
            "#AB4813",
            "#28771F",
            "#AC505D",
            "#525DC0",
            "#982CB6",
            "#28771F",
            "#AC505D"
        )
        if (IsDarkMode()) colors = arrayOf(
            "#84B6FE",
            "#EEA781",
            "#8AE481",
            "#FE8798",
            "#92D6F9",
            "#E588FF",
            "#97EA8D",
            "#FE93A3"
        )

        // Rows run from verse 1 to the chapter's verse count whatever the files hold, so the row
        // position again equals the verse index.
        for (iV in 0 until maxBibleVerse) {
            val iVerseNum = iV + 1
            val sQuery =
                "select * from Bible where (book = ${iBook + 1} and chapter = ${iChapter + 1} and verse = ${iVerseNum})"
            for (indx in 0 until cIndex) {
                val cursor: Cursor = db[indx]!!.rawQuery(sQuery, null)
                var sOldT = ""
                val fnUpper: String =
                    arVersionFileNames[iVC[indx]]!!.uppercase(Locale.getDefault())
                // Prefix chosen by file name with the same rule as the font kind in ViewBible.
                // "BHS" and "HG" names get "[HB]" before book index 39 and "[GR]" from 39 on, and
                // "LXX" names always get "[GR]".
                if (fnUpper.contains("BHS") || fnUpper.contains("HG")) sOldT =
                    if (iBook < 39) "[HB]" else "[GR]"
                else if (fnUpper.contains("LXX")) sOldT = "[GR]"
                // A version without this verse gets a grey placeholder, with its name when names
                // are shown.
                if (cursor.count > 0) {
                    cursor.moveToNext()
                    if (bVersionNameShow) {
                        items[indx + 1] =
                            "$sOldT<font color='${colors[indx]}'><small>[${arVersionFileNames[iVC[indx]]}]</small></font> ${
                                cursor.getString(
                                    4
                                )
                            }"
                    } else {
                        items[indx + 1] =
                            "$sOldT${cursor.getString(4)}"
                    }
                } else {
                    items[indx + 1] =
                        if (bVersionNameShow)
                            "<font color='${colors[indx]}'><small>[${arVersionFileNames[iVC[indx]]}] </small></font><font color='gray'> 없음.</font>"
                        else
                            "<font color='gray'> 없음.</font>"
                }
                cursor.close()
            }
            items[0] = iVerseNum.toString()
            adapter.add(CData_Compare(applicationContext, items))
        }
        // Padding row, as in the other views.
        items[0] = ""
        items[1] = "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>" +
                "<br><br><br><br><br><br><br><br><br><br>"
        adapter.add(CData_Compare(applicationContext, items))
        for (i in 0 until cIndex) {
            db[i]!!.close()
        }
        binding.listView.adapter = adapter
        binding.listView.dividerHeight = 0
        binding.listView.setSelection(iVerse)
        val nMaxPosition = binding.listView.count - 1
        binding.listView.isLongClickable = true
        // A long press offers copy or share of the touched verse across all shown versions. The
        // listener gets the number of used slots and the index map iVC.
        binding.listView.onItemLongClickListener =
            OnItemLongClickListener { _, _, position, _ ->
                val builder = AlertDialog.Builder(this)
                val contextMenu = arrayOf("터치한 절 대조 복사", "터치한 절 대조 공유")
                builder.setItems(
                    contextMenu,
                    VersionCompareClickListener(adapter, position, cIndex, this, iVC)
                )
                builder.show()
                true
            }
        binding.listView.setOnScrollListener(object : OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    iVerse = binding.listView.firstVisiblePosition
                    if (iVerse == nMaxPosition) {
                        iVerse--; binding.listView.setSelection(iVerse)
                    }
                    VerseSetText()
                }
            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })
    }

    /**
     * Appends the current place as [view kind, file choice, book, chapter, verse] unless it equals
     * the last entry, and moves the cursor to the end when it appends. The file choice follows the
     * view kind. The compare view stores iVersionChoice, which replay ignores.
     */
    fun HistoryAdd() {
        val iH = IntArray(5)
        if (iViewKind == COMMENT_VIEW) iH[1] = iCommentChoice
        else if (iViewKind == HEBGREEK_VIEW) iH[1] = iHebGrkChoice
        else iH[1] = iVersionChoice
        iH[0] = iViewKind
        iH[2] = iBook
        iH[3] = iChapter
        iH[4] = iVerse
        if (arHistory.size > 0) {
            val iH_last = arHistory[arHistory.size - 1]
            if (iH[0] != iH_last[0] || iH[1] != iH_last[1] || iH[2] != iH_last[2] || iH[3] != iH_last[3] || iH[4] != iH_last[4]) {
                arHistory.add(iH)
                iHistory = arHistory.size - 1
            }
        } else {
            arHistory.add(iH)
            iHistory = arHistory.size - 1
        }
        // Keeps at most 50 entries by dropping the oldest: the append that makes 51 entries
        // removes entry 0, and the cursor points at the new last entry.
        if (arHistory.size > 50) {
            arHistory.removeAt(0)
            iHistory = arHistory.size - 1
        }
    }

    /**
     * Steps back through history. The first press after other navigation records the current place
     * so that Next can return to it. Example: with history [A, B] while showing C, HistoryAdd
     * gives [A, B, C] with the cursor at 2, and the decrement makes it 1, so B is drawn. The next
     * press shows A. One more press reaches -1, shows a message and parks the cursor at 0.
     */
    fun btn_HistoryPrior(view: View?) {
        if (!bISHistoryGoing) HistoryAdd()
        bISHistoryGoing = true
        iHistory--
        if (iHistory > -1) {
            val iH = arHistory[iHistory]
            // Each entry is replayed by restoring its choice and position and reopening the file.
            // Compare entries use the current compare slots.
            if (iH[0] == BIBLE_VIEW) {
                iVersionChoice = iH[1]; iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; ViewBible(
                    null,
                    true
                )
            } else if (iH[0] == VERSION_COMPARE) {
                iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; versionCompareRun()
            } else if (iH[0] == COMMENT_VIEW) {
                iCommentChoice = iH[1]; iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; ViewComment(
                    null,
                    true
                )
            } else if (iH[0] == HEBGREEK_VIEW) {
                iHebGrkChoice = iH[1]; iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; HebGreekBible(
                    view,
                    true
                )
            }
        } else {
            Toast.makeText(applicationContext, "더 이상 이전으로 갈 수 없습니다.", Toast.LENGTH_SHORT).show()
            iHistory = 0
        }
    }

    /**
     * Steps forward without recording anything. Past the newest entry, it shows a message and
     * parks the cursor on the last entry.
     */
    fun btn_HistoryNext(view: View?) {
        bISHistoryGoing = true
        iHistory++
        if (iHistory < arHistory.size) {
            val iH = arHistory[iHistory]
            if (iH[0] == BIBLE_VIEW) {
                iVersionChoice = iH[1]; iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; ViewBible(
                    null,
                    true
                )
            } else if (iH[0] == VERSION_COMPARE) {
                iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; versionCompareRun()
            } else if (iH[0] == COMMENT_VIEW) {
                iCommentChoice = iH[1]; iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; ViewComment(
                    null,
                    true
                )
            } else if (iH[0] == HEBGREEK_VIEW) {
                iHebGrkChoice = iH[1]; iBook = iH[2]; iChapter = iH[3]; iVerse = iH[4]; HebGreekBible(
                    view,
                    true
                )
            }
        } else {
            Toast.makeText(applicationContext, "더 이상 이후로 갈 수 없습니다.", Toast.LENGTH_SHORT).show()
            iHistory = arHistory.size - 1
        }
    }

    /**
     * Records the current place in history, then opens the note screen there. It passes only the
     * version list and version choice, not the commentary or code choice.
     */
    fun btn_Note(view: View?) {
        bISHistoryGoing = false
        HistoryAdd()
        val intent = Intent(applicationContext, NoteActivity::class.java)
        intent.putExtra("iVersionChoice", iVersionChoice)
        intent.putExtra("Book", iBook)
        intent.putExtra("Chapter", iChapter)
        intent.putExtra("Verse", iVerse)
        intent.putExtra("fFontSize", fSizeArray[0])
        intent.putExtra("fLineSpacing", fSizeArray[1])
        intent.putExtra("saVersionFileNames", arVersionFileNames.toTypedArray())
        intent.putExtra("bCopyVerNameAdd", bCopyVerNameAdd)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        startActivity(intent)
    }

    /**
     * Settings result. It replaces the display values, flags and font sizes and applies the night
     * mode. It changes the keep-screen-on window flag only when the value changed, then redraws
     * the current view with its file reopened.
     */
    val ConfigLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // The result must carry the whole "fSizeArray", which replaces the current array
                // rather than merging into it.
                fSizeArray = result.data!!.getFloatArrayExtra("fSizeArray")!!
                bSwipeOn = result.data!!.getBooleanExtra("bSwipeOn", bSwipeOn)
                bDInputFirst = result.data!!.getBooleanExtra("bDInputFirst", bDInputFirst)
                bCopyVerNameAdd = result.data!!.getBooleanExtra("bCopyVerNameAdd", bCopyVerNameAdd)
                fHbVerFontSize = result.data!!.getFloatExtra("fHbVerFontSize", fHbVerFontSize)
                fGrkVerFontSize = result.data!!.getFloatExtra("fGrkVerFontSize", fGrkVerFontSize)
                iDayNightStyle =
                    result.data!!.getIntExtra("iDayNightStyle", iDayNightStyle)
                setDayNightMode(iDayNightStyle)
                if (bKeepScreenOn) { //기존 화면 유지 상태
                    val b2 =
                        result.data!!.getBooleanExtra("bKeepScreenOn", bKeepScreenOn)
                    if (!b2) {
                        bKeepScreenOn = false
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                } else { //기존 화면 유지 아닌 상태
                    val b2 =
                        result.data!!.getBooleanExtra("bKeepScreenOn", bKeepScreenOn)
                    if (b2) {
                        bKeepScreenOn = true
                        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    }
                }
                if (iViewKind == BIBLE_VIEW) ViewBible(null, true)
                else if (iViewKind == VERSION_COMPARE) versionCompareRun()
                else if (iViewKind == COMMENT_VIEW) ViewComment(null, true)
                else if (iViewKind == HEBGREEK_VIEW) HebGreekBible(null, true)
            }
        }

    fun btn_Configuration(view: View?) {
        val dIntent = Intent(applicationContext, ConfigurationActivity::class.java)
        dIntent.putExtra("fSizeArray", fSizeArray)
        dIntent.putExtra("bKeepScreenOn", bKeepScreenOn)
        dIntent.putExtra("bSwipeOn", bSwipeOn)
        dIntent.putExtra("bDInputFirst", bDInputFirst)
        dIntent.putExtra("bCopyVerNameAdd", bCopyVerNameAdd)
        dIntent.putExtra("fHbVerFontSize", fHbVerFontSize)
        dIntent.putExtra("fGrkVerFontSize", fGrkVerFontSize)
        dIntent.putExtra("iDayNightStyle", iDayNightStyle)
        ConfigLauncher.launch(dIntent)
    }

    /**
     * Rebuilds the three file lists from the data folder. Files are grouped by extension and split
     * by whether their first character passes bIsKorean; each kind lists those names first, and
     * each group is sorted. Registered names whose files still exist keep their old order, and new
     * names follow in sorted order. Example: registered [B, A] with A, B and C on disk gives [B,
     * A, C].
     */
    fun DataFileScan(view: View?) {
        // Clears the history here; GetHistory at the end reloads the last saved copy.
        arHistory.clear()
        val spath: String = getExternalFilesDir(null).toString()
        val f = File(spath)
        val bdbListKor = ArrayList<String>()
        val bdbListOth = ArrayList<String>()
        val cdbListKor = ArrayList<String>()
        val cdbListOth = ArrayList<String>()
        val sdbListKor = ArrayList<String>()
        val sdbListOth = ArrayList<String>()
        var tempList = ArrayList<String?>()
        var orderList = ArrayList<String?>()

        // The folder listing must not be null. Names without a known extension are skipped.
        if (f.listFiles()!!.isNotEmpty()) {
            for (file in f.listFiles()!!) {
                val fileandext = file.name
                val k = getDataFileKind(fileandext)
                if (k[0] == "bdb") {
                    var s1 = k[1].substring(0, 1)
                    if (bIsKorean(s1)) bdbListKor.add(k[1]) else bdbListOth.add(k[1])
                } else if (k[0] == "cdb") {
                    var s1 = k[1].substring(0, 1)
                    if (bIsKorean(s1)) cdbListKor.add(k[1]) else cdbListOth.add(k[1])
                } else if (k[0] == "sdb") {
                    var s1 = k[1].substring(0, 1)
                    if (bIsKorean(s1)) sdbListKor.add(k[1]) else sdbListOth.add(k[1])
                }
            }
        }

        val MySharedPreference = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val editor = MySharedPreference.edit()

        // A kind with no files on disk is left as it was, both in memory and in preferences.
        if (bdbListKor.size > 0 || bdbListOth.size > 0) {
            bdbListOth.sort()
            bdbListKor.sort()
            tempList.clear()
            // Sorted 는 원본을 안바꾸지만, Sort는 바꾼다!
            tempList.addAll(bdbListKor)
            tempList.addAll(bdbListOth)
            var iBdbSize = arVersionFileNames.size
            orderList.clear()
            // Keeps registered names that still exist, in their registered order, and drops the
            // rest.
            for (i in 0 until iBdbSize) {
                if (tempList.contains(arVersionFileNames[i]))
                    orderList.add(arVersionFileNames[i])
            }
            // Then appends the new names in sorted order; the contains check adds each name only
            // once.
            for (i in 0 until tempList.size) {
                if (!orderList.contains(tempList[i]))
                    orderList.add(tempList[i])
            }
            arVersionFileNames.clear()
            arVersionFileNames.addAll(orderList)
            iVersionQuantity = arVersionFileNames.size
            editor.putInt("iVersionQuantity", iVersionQuantity)
            // The choice resets to 0 because the old index may now name another file or be out of
            // range.
            iVersionChoice = 0
            for (i in 0 until iVersionQuantity) {
                editor.putString("sVersionFileNames" + i, arVersionFileNames[i])
            }
        }
        // Same ordering for commentary files.
        if (cdbListKor.size > 0 || cdbListOth.size > 0) {
            cdbListKor.sort()
            cdbListOth.sort()
            tempList.clear()
            tempList.addAll(cdbListKor)
            tempList.addAll(cdbListOth)
            var iCdbSize = arCommentFileNames.size
            orderList.clear()
            for (i in 0 until iCdbSize) {
                if (tempList.contains(arCommentFileNames[i]))
                    orderList.add(arCommentFileNames[i])
            }
            for (i in 0 until tempList.size) {
                if (!orderList.contains(tempList[i]))
                    orderList.add(tempList[i])
            }

            arCommentFileNames.clear()
            arCommentFileNames.addAll(orderList)
            iCommentQuantity = arCommentFileNames.size
            editor.putInt("iCommentQuantity", iCommentQuantity)
            iCommentChoice = 0
            for (i in 0 until iCommentQuantity) {
                editor.putString("sCommentFileNames" + i, arCommentFileNames[i])
            }
        }
        // Same ordering for code files. The stored "sCodeVersionFileName" is not updated here.
        if (sdbListKor.size > 0 || sdbListOth.size > 0) {
            sdbListKor.sort()
            sdbListOth.sort()
            tempList.clear()
            tempList.addAll(sdbListKor)
            tempList.addAll(sdbListOth)
            var iSdbSize = arHebGrkFileNames.size
            orderList.clear()
            for (i in 0 until iSdbSize) {
                if (tempList.contains(arHebGrkFileNames[i]))
                    orderList.add(arHebGrkFileNames[i])
            }
            for (i in 0 until tempList.size) {
                if (!orderList.contains(tempList[i]))
                    orderList.add(tempList[i])
            }

            arHebGrkFileNames.clear()
            arHebGrkFileNames.addAll(orderList)
            iHebGreekQuantity = arHebGrkFileNames.size
            editor.putInt("iHebGreekQuantity", iHebGreekQuantity)
            iHebGrkChoice = 0
            for (i in 0 until iHebGreekQuantity) {
                editor.putString("sHebGreekFileNames" + i, arHebGrkFileNames[i])
            }
        }
        // apply writes to disk in the background. The in-memory lists are already current, so the
        // message and labels below use them.
        editor.apply()
        aDialog.ADialogShow(
            this,
            "다음과 같이 등록되었습니다.\n" +
                    "성경역본 파일 ${arVersionFileNames.size} 개.\n" +
                    "주석 파일 ${arCommentFileNames.size} 개.\n" +
                    "원어코드역본 파일 ${arHebGrkFileNames.size} 개."
        )
        CommentSetText()
        VersionSetText()
        HebGreekSetText()
        GetHistory()
    }

    /**
     * True when the first code point of s lies in 44032..55296 inclusive; "A" (65) gives false. s
     * must not be empty, since codePointAt(0) needs a character.
     */
    fun bIsKorean(s: String): Boolean {
        var ch = s.codePointAt(0)
        return ch in 44032..55296
    }

    /**
     * Maps the saved style to AppCompat's app-wide night mode: 1 forces day, 2 forces night, and
     * anything else follows the system.
     */
    fun setDayNightMode(DayNightMode: Int) {
        when (DayNightMode) {
            1 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            2 -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }

    /**
     * Verse picker result. A new book or chapter redraws the current view and reuses the open
     * file; within the same chapter, it only scrolls to the verse and updates the label.
     */
    val SelectVerseLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                iBook = result.data!!.getIntExtra("Book", iBook)
                iChapter = result.data!!.getIntExtra("Chapter", iChapter)
                iVerse = result.data!!.getIntExtra("Verse", iVerse)
                if (iBook != iSavedBook || iChapter != iSavedChapter) {
                    if (iViewKind == BIBLE_VIEW) ViewBible(null, false)
                    else if (iViewKind == VERSION_COMPARE) versionCompareRun()
                    else if (iViewKind == COMMENT_VIEW) ViewComment(null, false)
                    else if (iViewKind == HEBGREEK_VIEW) HebGreekBible(null, false)
                } else {
                    binding.listView.setSelection(iVerse)
                    VerseSetText()
                }
            }
        }

    /**
     * Records history and remembers the current book and chapter for the check in
     * SelectVerseLauncher.
     */
    fun menu_SelectVerse(view: View?) {
        bISHistoryGoing = false
        HistoryAdd()
        iSavedBook = iBook
        iSavedChapter = iChapter
        val intent = Intent(applicationContext, GotoVerseActivity::class.java)
        intent.putExtra("Book", iBook)
        intent.putExtra("Chapter", iChapter)
        intent.putExtra("Verse", iVerse)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        intent.putExtra("bDInputFirst", bDInputFirst)
        SelectVerseLauncher.launch(intent)
    }

    /**
     * Bookmark result. The view kind decides which choice the "iVersionChoice" extra sets, so a
     * compare bookmark changes no choice. The view is then redrawn with its file reopened.
     */
    val BookmarkLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                iViewKind = result.data!!.getIntExtra("iViewKind", iViewKind)
                if (iViewKind == BIBLE_VIEW)
                    iVersionChoice = result.data!!.getIntExtra("iVersionChoice", iVersionChoice)
                else if (iViewKind == COMMENT_VIEW)
                    iCommentChoice = result.data!!.getIntExtra("iVersionChoice", iCommentChoice)
                else if (iViewKind == HEBGREEK_VIEW)
                    iHebGrkChoice = result.data!!.getIntExtra("iVersionChoice", iHebGrkChoice)
                iBook = result.data!!.getIntExtra("Book", iBook)
                iChapter = result.data!!.getIntExtra("Chapter", iChapter)
                iVerse = result.data!!.getIntExtra("Verse", iVerse)
                if (iViewKind == BIBLE_VIEW) ViewBible(null, true)
                else if (iViewKind == VERSION_COMPARE) versionCompareRun()
                else if (iViewKind == COMMENT_VIEW) ViewComment(null, true)
                else if (iViewKind == HEBGREEK_VIEW) HebGreekBible(null, true)
            }
        }

    fun btn_Bookmark(view: View?) {
        // A bookmark names its version, so none can be made or shown without one.
        if (arVersionFileNames.size == 0) {
            aDialog.ADialogShow(this, "등록된 성경 데이터 파일이 하나도 없습니다.")
            return
        }
        bISHistoryGoing = false
        HistoryAdd()
        // The choice sent matches the view kind; the compare view sends 0.
        val intent = Intent(applicationContext, BookmarkActivity::class.java)
        intent.putExtra("iViewKind", iViewKind)
        if (iViewKind == BIBLE_VIEW)
            intent.putExtra("iVersionChoice", iVersionChoice)
        else if (iViewKind == VERSION_COMPARE)
            intent.putExtra("iVersionChoice", 0)
        else if (iViewKind == COMMENT_VIEW)
            intent.putExtra("iVersionChoice", iCommentChoice)
        else intent.putExtra("iVersionChoice", iHebGrkChoice)
        intent.putExtra("Book", iBook)
        intent.putExtra("Chapter", iChapter)
        intent.putExtra("Verse", iVerse)
        intent.putExtra("saVersionFileNames", arVersionFileNames.toTypedArray())
        intent.putExtra("saCommentFileNames", arCommentFileNames.toTypedArray())
        intent.putExtra("saHebGrkFileNames", arHebGrkFileNames.toTypedArray())
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        BookmarkLauncher.launch(intent)
    }

    /**
     * Compare settings result. It replaces the slot array and display flags and redraws.
     * versionCompareRun reads slots 0 to 7, so the returned array needs eight entries.
     */
    val VersionCompareLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                iaVersionCompare = result.data!!.getIntArrayExtra("iaVersionCompare")!!
                bVersionNameShow = result.data!!.getBooleanExtra("bVersionNameShow", true)
                bVCompareHorizontal =
                    result.data!!.getBooleanExtra("bVCompareHorizontal", false)
                versionCompareRun()
            }
        }

    /**
     * Opens the compare settings with the version names and the current slots and flags.
     */
    private fun versionCompareDialog() {
        val intent = Intent(applicationContext, VersionCompareDialogActivity::class.java)
        intent.putExtra("saVersionFileNames", arVersionFileNames.toTypedArray())
        intent.putExtra("iaVersionCompare", iaVersionCompare)
        intent.putExtra("bVersionNameShow", bVersionNameShow)
        intent.putExtra("bVCompareHorizontal", bVCompareHorizontal)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        VersionCompareLauncher.launch(intent)
    }

    /**
     * Copy result. commit writes the new saved version synchronously before the rescan.
     * GetVersionSettings first loads the previously registered names so that DataFileScan can keep
     * their order, and then the Bible view is drawn. Any other result code leaves the lists as
     * they are.
     */
    val FileCopyLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val editor = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
                editor.putInt("iSavedAppVersion", iThisAppVersion)
                editor.commit()
                GetVersionSettings()
                DataFileScan(null)
                iViewKind = BIBLE_VIEW
                ViewBible(null, true)
            }
        }

    /**
     * Passes both app version numbers and the keep-screen-on flag; the outcome arrives in
     * FileCopyLauncher.
     */
    fun FileCopyDlg(view: View?) {
        val intent = Intent(applicationContext, FileCopyActivity::class.java)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        intent.putExtra("iSavedAppVersion", iSavedAppVersion)
        intent.putExtra("iThisAppVersion", iThisAppVersion)
        FileCopyLauncher.launch(intent)
    }

    /**
     * Picker result. "iVersionKind" echoes the kind that SelectVersionDialog sent, with 701
     * assumed when it is absent. A changed order replaces the list and rewrites its names in
     * preferences. The chosen index is then taken and the label updated. The view is redrawn with
     * its file reopened, except in the compare view.
     */
    val SelectVersionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                var iVK = result.data!!.getIntExtra("iVersionKind", 701)
                if (iVK == 701) {
                    var bOrderModified =
                        result.data!!.getBooleanExtra("bVersionOrderChanged", false)
                    if (bOrderModified) {
                        val saTempVersionNames =
                            result.data!!.getStringArrayExtra("saVersionAKNames")!!
                        arVersionFileNames.clear()
                        arVersionFileNames.addAll(saTempVersionNames.toList())
                        val e = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
                        for (i in 0 until iVersionQuantity) e.putString(
                            "sVersionFileNames$i",
                            arVersionFileNames[i]
                        )
                        e.apply()
                    }
                    iVersionChoice =
                        result.data!!.getIntExtra("iVersionChoice", iVersionChoice)
                    VersionSetText()
                } else if (iVK == 702) {
                    var bOrderModified =
                        result.data!!.getBooleanExtra("bVersionOrderChanged", false)
                    if (bOrderModified) {
                        val saTempCommentNames =
                            result.data!!.getStringArrayExtra("saVersionAKNames")!!
                        arCommentFileNames.clear()
                        arCommentFileNames.addAll(saTempCommentNames.toList())
                        val e = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
                        for (i in 0 until iCommentQuantity) e.putString(
                            "sCommentFileNames$i",
                            arCommentFileNames[i]
                        )
                        e.apply()
                    }
                    iCommentChoice =
                        result.data!!.getIntExtra("iVersionChoice", iCommentChoice)
                    CommentSetText()
                } else if (iVK == 703) {
                    val e = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).edit()
                    var bOrderModified =
                        result.data!!.getBooleanExtra("bVersionOrderChanged", false)
                    if (bOrderModified) {
                        val saTempHebGrkNames =
                            result.data!!.getStringArrayExtra("saVersionAKNames")!!
                        arHebGrkFileNames.clear()
                        arHebGrkFileNames.addAll(saTempHebGrkNames.toList())
                        for (i in 0 until iHebGreekQuantity)
                            e.putString("sHebGreekFileNames$i", arHebGrkFileNames[i])
                    }

                    iHebGrkChoice =
                        result.data!!.getIntExtra("iVersionChoice", iHebGrkChoice)
                    // For code files, the chosen name is also stored as "sCodeVersionFileName", as
                    // menu_HebGreekBible does.
                    e.putString("sCodeVersionFileName", arHebGrkFileNames[iHebGrkChoice])
                    e.apply()
                    HebGreekSetText()
                }
                if (iViewKind == BIBLE_VIEW) ViewBible(null, true)
                else if (iViewKind == COMMENT_VIEW) ViewComment(null, true)
                else if (iViewKind == HEBGREEK_VIEW) HebGreekBible(null, true)
            }
        }

    /**
     * Opens the picker for the list that matches iViewKind: versions, commentaries, or code files
     * for any other kind. The branches always replace the values set before them.
     */
    fun SelectVersionDialog() {
        var saVersions = arVersionFileNames.toTypedArray()
        var iVC = iVersionChoice
        var iVK = 701
        if (iViewKind == BIBLE_VIEW) {
            saVersions = arVersionFileNames.toTypedArray()
            iVC = iVersionChoice
            iVK = 701
        } else if (iViewKind == COMMENT_VIEW) {
            saVersions = arCommentFileNames.toTypedArray()
            iVC = iCommentChoice
            iVK = 702
        } else {
            saVersions = arHebGrkFileNames.toTypedArray()
            iVC = iHebGrkChoice
            iVK = 703
        }
        val intent = Intent(applicationContext, SelectVersionActivity::class.java)
        intent.putExtra("saVersionAKNames", saVersions)
        intent.putExtra("iVersionChoice", iVC)
        intent.putExtra("iVersionKind", iVK) // 701 - 성경, 702 - 주석, 703 - 원어코드
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        intent.putExtra("iDayNightStyle", iDayNightStyle)
        SelectVersionLauncher.launch(intent)
    }


    /**
     * Returns true; the value only becomes the detector's return, which the list's touch listener
     * discards.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    /**
     * Scrolls are consumed with no action; the list still scrolls because its touch listener
     * returns false.
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return true
    }

    override fun onShowPress(e: MotionEvent) {
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

}
