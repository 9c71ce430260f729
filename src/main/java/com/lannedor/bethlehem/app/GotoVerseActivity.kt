/*
 * Lets the user choose a book, chapter and verse, either by tapping three linked lists or by
 * typing a reference, and returns the choice as zero-based "Book", "Chapter" and "Verse" extras
 * through setResult. The fields iBook, iChapter and iVerse are the shared selection. SpinnerBook,
 * SpinnerChapter and SpinnerVerse rebuild the lists from it, in that order, and each list's click
 * handler rebuilds the lists below it. GotoVerseOk parses any typed text and falls back to the
 * list selection when the field is blank.
 */
package com.lannedor.bethlehem.app

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.bethlehem.app.databinding.GotoVerseBinding

//------------------------------------------------------------------------------------
class GotoVerseActivity : AppCompatActivity() {

    private lateinit var binding: GotoVerseBinding

    private var iBook: Int = 0
    private var iChapter: Int = 0
    private var iVerse: Int = 0
    private var bDInputFirst: Boolean = false
    /**
     * Offset of a quarter of the screen height used by setSelectionFromTop, so the selected row
     * sits that far down its list; a 2400 px tall screen gives 600.
     */
    private var iFromTopPosition: Int = 0

    /**
     * False while SpinnerVerse clicks a row from code, so that programmatic click does not submit;
     * true once a real tap should submit.
     */
    private var bOnlyClick: Boolean = false

    private val aDialog: ADialog = ADialog()

    private val onBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                GotoVerseCancel(null)
            }
        }

    var imm: InputMethodManager? = null     //키보드

    var bibleInfo: BibleInfo = BibleInfo()

    //------------------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GotoVerseBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Missing extras keep the default 0, the first row of each list.
        iBook = intent.getIntExtra("Book", iBook)
        iChapter = intent.getIntExtra("Chapter", iChapter)
        iVerse = intent.getIntExtra("Verse", iVerse)
        bDInputFirst = intent.getBooleanExtra("bDInputFirst", bDInputFirst)

        val displayMetrics = applicationContext.resources.displayMetrics   // 폰의 화면 정보를 알아 낸다.
        iFromTopPosition = (displayMetrics.heightPixels / 4)   //최상위 위치

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        //화면 계속 켜짐 확인
        if (intent.getBooleanExtra("bKeepScreenOn", true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // Enter on key-down submits the typed text; returning true consumes the key so the field
        // gets no newline.
        binding.edVerseInput.setOnKeyListener { v, keyCode, event ->      // Enter key Action
            when {
                (event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER) -> {
                    GotoVerseOk(v)
                    true
                }
                else -> false
            }
        }

        //---------------------------------------------------------
        SpinnerBook()
        SpinnerChapter()
        SpinnerVerse()

        // Assigned here, after the lists are built, and used by hideKeyboard from the click
        // handlers and buttons.
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (bDInputFirst) {     //첫 열기
            binding.edVerseInput.requestFocus()
            imm!!.showSoftInput(binding.edVerseInput, InputMethodManager.SHOW_IMPLICIT)
        }

    }

    //------------------------------------------------------------------------------------
    private fun hideKeyboard() {
        imm!!.hideSoftInputFromWindow(binding.edVerseInput.windowToken, 0)
    }

    //------------------------------------------------------------------------------------
    private fun SpinnerBook() {
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this, R.layout.simple_verse_item, bibleInfo.getBibleFullNameAll())
        binding.lvBook.adapter = adapter
        binding.lvBook.choiceMode = ListView.CHOICE_MODE_SINGLE
        // Checks the starting book row in single-choice mode; on this first call no click listener
        // is attached yet, so nothing else runs.
        binding.lvBook.performItemClick(binding.lvBook, iBook, iBook.toLong())
        binding.lvBook.setSelectionFromTop(iBook, iFromTopPosition)   // 리스트의 처음 열때
        binding.lvBook.setOnItemClickListener { parent, view, position, id ->
            hideKeyboard()
            iBook = position
            iChapter = 0
            iVerse = 0
            // Rebuilding the chapter list clicks its row 0 from code, which fires the chapter
            // listener attached earlier and so also rebuilds the verse list.
            SpinnerChapter()
        }
    }

    //------------------------------------------------------------------------------------
    private fun SpinnerChapter() {
        val iChapterMax: Int = bibleInfo.getChapterNumber(iBook)
        val arrayList: ArrayList<String> = ArrayList<String>()
        for (i in 1..iChapterMax) arrayList.add(i.toString())
        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this, R.layout.simple_verse_item, arrayList)
        binding.lvChapter.adapter = adapter
        binding.lvChapter.choiceMode = ListView.CHOICE_MODE_SINGLE
        // When a chapter listener from an earlier call is still attached, this click runs it,
        // which calls SpinnerVerse and resets iVerse to 0.
        binding.lvChapter.performItemClick(binding.lvChapter, iChapter, iChapter.toLong())
        binding.lvChapter.setSelectionFromTop(iChapter, iFromTopPosition)
        binding.lvChapter.setOnItemClickListener { parent, view, position, id ->
            hideKeyboard()
            iChapter = position
            iVerse = 0
            SpinnerVerse()
        }
    }

    //------------------------------------------------------------------------------------
    private fun SpinnerVerse() {
        val iVerseMax: Int = bibleInfo.getVerseNumber(iBook, iChapter)
        val arrayList: ArrayList<String> = ArrayList<String>()
        for (i in 1..iVerseMax) arrayList.add(i.toString())

        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this, R.layout.simple_verse_item, arrayList)
        binding.lvVerse.adapter = adapter
        binding.lvVerse.choiceMode = ListView.CHOICE_MODE_SINGLE

        // A verse listener from an earlier call stays attached, so this programmatic click reaches
        // it; the flag stops it from submitting.
        bOnlyClick = false
        binding.lvVerse.performItemClick(binding.lvVerse, iVerse, iVerse.toLong())
        binding.lvVerse.setSelectionFromTop(iVerse, iFromTopPosition)   // 리스트의 처음
        bOnlyClick = true

        binding.lvVerse.setOnItemClickListener { parent, view, position, id ->
            iVerse = position
            if (bOnlyClick) {
                GotoVerseOk(null)
            }
        }
    }

    //------------------------------------------------------------------------------------
    fun GotoVerseOk(view: View?) {      // 확 인
        hideKeyboard()

        val sIn: String = binding.edVerseInput.text.toString()

        var sWhole: String = sIn.trim { it <= ' ' }

        // Blank input returns the position currently selected in the lists.
        if (sWhole.length == 0) {
            intent.putExtra("Book", iBook)
            intent.putExtra("Chapter", iChapter)
            intent.putExtra("Verse", iVerse)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            var sBookName: String
            var sBookChapterVerse: String
            var sChapter: String = ""

            //첫 숫자 앞까지를 책 이름으로 나눈다
            var bName = false
            var iFirstDigit: Int = 0
            // Everything before the first digit is the book name: for "요 3:16" the name is "요 "
            // and the rest is "3:16". Input with no digit is all book name.
            while (iFirstDigit < sWhole.length && !bName) {
                bName = sWhole.get(iFirstDigit).isDigit()
                if (!bName) iFirstDigit++
            }

            if (bName) {
                sBookName = sWhole.substring(0, iFirstDigit)
                sBookChapterVerse = sWhole.substring(iFirstDigit)
            } else {
                sBookName = sWhole
                sBookChapterVerse = ""
            }

                //장절 찾는다 ***********************************************
                var sVerseNo: String = ""
                var bSeparator = false
                if (sBookChapterVerse.length > 0) {
                    var iChapterEnd: Int = 0
                    var bFound = false
                    // Collects the leading digits as the chapter and stops at the first non-digit,
                    // the separator.
                    while (iChapterEnd < sBookChapterVerse.length && !bFound) {
                        bFound = !sBookChapterVerse.get(iChapterEnd).isDigit()
                        if (bFound) break
                        iChapterEnd++
                    }

                    if (bFound) {
                        sChapter = sBookChapterVerse.substring(0, iChapterEnd)
                        // Skips exactly one separator character, so "3:16" gives chapter "3" and
                        // verse text "16".
                        sVerseNo = sBookChapterVerse.substring(iChapterEnd + 1)
                    } else sChapter = sBookChapterVerse
                    // Remembers that a separator was typed; this lets "5:" be told apart from "5"
                    // below.
                    bSeparator = bFound
                }

                //절은 앞쪽 숫자 부분만 사용한다
                for (i in sVerseNo.indices) {
                    // Keeps only the leading digits of the verse text, so "16-18" becomes "16".
                    if (!sVerseNo.get(i).isDigit()) {
                        sVerseNo = sVerseNo.substring(0, i)
                        break
                    }
                }

                //**************************************************************************
                sBookName = sBookName.trim { it <= ' ' }
                var iBookNum = 0
                // An empty name keeps the book selected in the list.
                if (sBookName.isEmpty()) iBookNum = iBook
                else {
                    // These two single-character names are replaced by other names before the
                    // lookup.
                    if (sBookName == "스") sBookName = "라"
                    else if (sBookName == "에") sBookName = "더"
                    iBookNum = bibleInfo.getBookNumber(sBookName)
                    if (iBookNum == -1) {
                        aDialog.ADialogShow(this, "찾는 성경 책명이 없습니다.")
                        return
                    }
                }

                sChapter = sChapter.trim { it <= ' ' }

                var iChapterNum: Int = 0
                if (sChapter.length == 0) iChapterNum = 0
                // A number too long for an Int is past every chapter, so the range check below
                // rejects it.
                else iChapterNum = (sChapter.toIntOrNull() ?: Int.MAX_VALUE) - 1
                // A typed chapter "0" gives -1 and is clamped to the first chapter.
                if (iChapterNum < 0) iChapterNum = 0

                sVerseNo = sVerseNo.trim { it <= ' ' }

                var iVerseNo: Int = 0
                if (sVerseNo.length == 0) {
                    iVerseNo = 0
                    // A trailing separator with no verse, as in "5:", marks the verse as given, so
                    // the chapter-only rule below does not apply.
                    if (bSeparator) sVerseNo = "0"
                } else iVerseNo = (sVerseNo.toIntOrNull() ?: Int.MAX_VALUE) - 1
                if (iVerseNo < 0) iVerseNo = 0

                // Only a bare number was typed, so it is taken as a verse of the current chapter:
                // "5" becomes verse index 4 of chapter iChapter.
                if ((sBookName.length == 0) && sChapter.isNotEmpty() && sVerseNo.isEmpty()) {   //장만 입력되었을 경우
                    iVerseNo = iChapterNum
                    iChapterNum = iChapter
                }

                // The chapter index must be below the book's chapter count; a count of 50 allows
                // indices 0 to 49.
                if ((iChapterNum) > (bibleInfo.getChapterNumber(iBookNum) - 1)) {
                    aDialog.ADialogShow(this, "장수 범위를 초과하였습니다.")
                    return
                }

                // Checked against the verse count of the chapter just resolved, which may be
                // iChapter in the bare-number case.
                if ((iVerseNo) > (bibleInfo.getVerseNumber(iBookNum, iChapterNum) - 1)) {
                    aDialog.ADialogShow(this, "절수 범위를 초과하였습니다.")
                    return
                }

                intent.putExtra("Book", iBookNum)
                intent.putExtra("Chapter", iChapterNum)
                intent.putExtra("Verse", iVerseNo)
                setResult(RESULT_OK, intent)
                finish()
        }
    }

    //------------------------------------------------------------------------------------
    fun GotoVerseCancel(view: View?) {      // 취 소
        hideKeyboard()

        // Returns the launching intent with its extras unchanged.
        setResult(RESULT_CANCELED, getIntent())
        finish()
    }

    //------------------------------------------------------------------------------------
    fun GotoVerseOT(view: View?) {      // 구약
        // Only scrolls the book list to its first row; it performs no click, so iBook and the
        // chapter and verse lists stay as they are.
        binding.lvBook.setSelection(0)
        hideKeyboard()
    }

    //------------------------------------------------------------------------------------
    fun GotoVerseNT(view: View?) {      // 신약
        // Scrolls the book list to row 39 without clicking it, so the selection is unchanged.
        binding.lvBook.setSelection(39)
        hideKeyboard()
    }


}
