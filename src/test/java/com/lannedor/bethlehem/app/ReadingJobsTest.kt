/*
 * Drives the main screen's reading features on the shipped data, mostly through AppHost clicks,
 * with a few calls made straight into MainActivity or an adapter. Every test starts from a fresh
 * install whose files were copied and registered, so it begins at Genesis 1:1 in 개역난외주. The tests
 * check button texts, list row labels, dialog messages, toasts, the clipboard and shared text. The
 * helpers go, longPress and dragFirstRowBelowTheSecond stand for multi-step gestures, and each
 * lets the app go idle so that later checks see finished work.
 */
package com.lannedor.bethlehem.app

import android.content.Context
import android.os.SystemClock
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The reading jobs, each from its button on the main screen, on the shipped data. */
@RunWith(RobolectricTestRunner::class)
class ReadingJobsTest {
    /**
     * This runs for each test, since JUnit makes a new instance for every test: 시작하기 copies and
     * registers the data, and 확인 dismisses the registration message.
     */
    private val host = AppHost().launch().click("시작하기").click("확인")
    /**
     * This is read again on every use, so it is the current top activity; the cast throws if
     * another screen is in front.
     */
    private val main get() = host.top as MainActivity

    @After
    fun close() = host.close()

    private fun list() = main.findViewById<ListView>(R.id.listView)
    /** Goes to the typed reference [input] through the go-to-verse screen. */
    private fun go(input: String) {
        host.click("btnActionSelectVerse")
        host.top.findViewById<EditText>(R.id.edVerseInput).setText(input)
        host.click("확인")
    }

    private fun longPress(position: Int, item: Int) {
        // Calls the list's long-click listener directly, with no row view, then picks entry [item]
        // in the menu dialog that opens.
        list().onItemLongClickListener.onItemLongClick(list(), null, position, 0)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        host.idle()
    }

    @Test
    fun bibleViewHasARowPerVerseAndAPaddingRow() {
        assertEquals("창 1:1", host.text(R.id.btnActionSelectVerse))
        // Label 0 is the verse number and label 1 is its text.
        assertEquals("1", host.label(0, 0))
        assertTrue(host.label(0).startsWith("하나님이 모든 것을"))
        // Row 3, verse 4, shows only a gray 없음. in this version.
        assertEquals("<font color='gray'> 없음.</font>", host.label(3))
        assertTrue(host.label(31).startsWith("<br><br>"))
        // 31 verse rows plus one padding row.
        assertEquals(32, list().adapter.count)
    }

    @Test
    fun chapterPriorAndNextWrapAroundTheBible() {
        host.click("btnActionPrior")
        // Going back from Genesis 1 wraps around to the Bible's last chapter.
        assertEquals("계 22:1", host.text(R.id.btnActionSelectVerse))
        // Row 20 is verse 21, the last verse of Revelation 22.
        assertEquals("모든 이에게 주시는 마지막 은혜의 인사 (개역난외주)", host.label(20))
        host.click("btnActionNext")
        assertEquals("창 1:1", host.text(R.id.btnActionSelectVerse))
        host.click("btnActionNext")
        assertEquals("창 2:1", host.text(R.id.btnActionSelectVerse))
        // Genesis 2 has 25 verses, plus the padding row.
        assertEquals(25 + 1, list().adapter.count)
    }

    @Test
    fun flingTurnsTheChapterOnlyWhenSwipeIsOn() {
        fun fling(): Boolean {
            // A 200-pixel leftward move in 100 ms, passed to onFling directly with a horizontal
            // velocity of -1500.
            val t = SystemClock.uptimeMillis()
            val down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300f, 200f, 0)
            val up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100f, 210f, 0)
            return main.onFling(down, up, -1500f, 0f)
        }
        // Swipe is off on a fresh install, so the fling is not handled.
        assertEquals(false, fling())
        host.click("btnConfig").click("cbSwipeOn").click("저장")
        assertTrue(fling())
        // With swipe on, the same leftward fling moves Genesis 1 on to Genesis 2.
        assertEquals("창 2:1", host.text(R.id.btnActionSelectVerse))
    }

    @Test
    fun choosingAVersionShowsIt() {
        host.click("btnActionVersion")
        assertTrue(host.top is SelectVersionActivity)
        host.click("WEB")
        assertEquals("WEB", host.text(R.id.btnActionVersion))
        // Row 0 now shows the WEB text of Genesis 1:1.
        assertEquals("God begins all things in the first creation (WEB)", host.label(0))
        // A version whose file is gone gives its dialog, again on the next chapter.
        java.io.File(main.getExternalFilesDir(null), "NET.bdb").delete()
        host.click("btnActionVersion").click("NET")
        assertEquals("NET.bdb 파일이 sdcard 의 Bethlehem 폴더에 없습니다.", host.dialogMessage)
        host.click("확인").click("btnActionNext")
        assertEquals("NET.bdb 파일이 sdcard 의 Bethlehem 폴더에 없습니다.", host.dialogMessage)
    }

    @Test
    fun reorderingByTheHandleIsKeptInPreferences() {
        // Orders are stored as one preference per position: the key prefix followed by the index.
        val prefs = main.getSharedPreferences("BethlehemConfig", Context.MODE_PRIVATE)
        // Each entry gives the button, the preference key prefix and the first two names in their
        // registered order.
        for ((button, key, names) in listOf(
            Triple("btnActionVersion", "sVersionFileNames", listOf("개역난외주", "개역한글")),
            Triple("btnActionCommentary", "sCommentFileNames", listOf("만나주석", "재림교주석")),
            Triple("btnActionHebGreek", "sHebGreekFileNames", listOf("개역한글S", "원전분해"))
        )) {
            // From the Bible view the version button opens the chooser; the others open theirs
            // when pressed again in their own view.
            if (button != "btnActionVersion") host.click(button)
            // 순서 변경 opens the reorder screen for the chooser's list.
            host.click(button).click("순서 변경")
            dragFirstRowBelowTheSecond(host.top.findViewById(R.id.recyclerView))
            // Saving writes the new order, and 닫기 leads back to the main screen.
            host.click("btnSaveOrder").click("닫기")
            assertTrue(host.top is MainActivity)
            // Dragging the first row below the second swaps the two, so positions 0 and 1 hold
            // them in reverse.
            assertEquals(names.reversed(), listOf(prefs.getString(key + 0, ""), prefs.getString(key + 1, "")))
        }
    }

    private fun dragFirstRowBelowTheSecond(recycler: RecyclerView) {
        // The gesture starts at the centre of the first row's handle and drags the row one and a
        // half rows down.
        val first = recycler.getChildAt(0)
        val handle = first.findViewById<android.view.View>(R.id.imageView)
        val x = handle.left + handle.width / 2f
        val y = first.top + first.height / 2f
        val t = SystemClock.uptimeMillis()
        // This down goes through the RecyclerView in its own coordinates, so its touch listeners
        // record where the gesture begins.
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // This down reaches the handle's listener from DragDropRecyclerAdapter, which asks for the
        // drag; its y is in the handle's own coordinates.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, handle.height / 2f, 0))
        for (i in 1..10) {
            // Ten moves of 0.15 row heights each; at i = 10 the pointer is 1.5 rows below its
            // start, past the second row's centre.
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, MotionEvent.ACTION_MOVE, x, y + i * first.height * 0.15f, 0))
            // Idling between moves lets each swap and relayout run before the next step.
            host.idle()
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + first.height * 1.5f, 0))
        host.idle()
    }

    @Test
    fun commentaryViewSwitchesCommentariesAndSwapsTheColourCode() {
        host.click("btnActionCommentary")
        assertEquals("만나주석", host.text(R.id.btnActionCommentary))
        // On the default light theme the commentary text carries #0404AB, not #000090.
        assertTrue(host.label(0).contains("#0404AB") && !host.label(0).contains("#000090"))
        // Pressing the button again in the commentary view opens the chooser.
        host.click("btnActionCommentary")
        assertTrue(host.top is SelectVersionActivity)
        host.click("화잇주석")
        assertEquals("화잇주석", host.text(R.id.btnActionCommentary))
        assertTrue(host.label(1).contains("어둠 가운데서"))
    }

    @Test
    fun originalLanguageViewLinksCodesAndOpensTheDictionary() {
        host.click("btnActionHebGreek")
        assertEquals("개역한글S", host.text(R.id.btnActionHebGreek))
        // Switches from the default 개역한글S to 원전분해, whose rows show → and linked codes.
        host.click("btnActionHebGreek").click("원전분해")
        val row = list().getChildAt(0).findViewById<TextView>(R.id.tvHGBtext)
        assertTrue(row.text.toString().contains("→"))
        val spans = (row.text as Spanned).getSpans(0, row.text.length, URLSpan::class.java)
        // Each code is a URLSpan with a bsc: link; the first one in Genesis 1:1 is H7225.
        assertEquals("bsc:H7225", spans[0].url)
        // The second link leads to the dictionary, and AppHost resolves the bsc: intent through
        // the manifest's filters.
        spans[1].onClick(row)
        host.idle()
        assertTrue(host.top is HebGreekDicViewActivity)
        assertTrue(host.text(R.id.tvHGtext1).startsWith("H430: אֱלֹהִים"))
        assertEquals("하나님, 신", host.text(R.id.tvHGtext2))
    }

    @Test
    fun dictionaryMovesTogglesTakesTypedCodesAndSearchesTheBible() {
        host.click("btnActionHebGreek")
        val row = list().getChildAt(0).findViewById<TextView>(R.id.tvHGBtext)
        (row.text as Spanned).getSpans(0, row.text.length, URLSpan::class.java)[1].onClick(row)
        // ◀ and ▶ step the code number by one: H430 goes to H429, then two steps forward reach
        // H431.
        host.idle().click("◀")
        assertEquals("H429", host.text(R.id.edStrongCode))
        host.click("▶").click("▶")
        assertEquals("H431", host.text(R.id.edStrongCode))
        // 한/영 switches the definition to English.
        host.click("한/영")
        assertEquals("lo, behold (Aramaic)", host.text(R.id.tvHGtext2))
        host.top.findViewById<EditText>(R.id.edStrongCode).setText("g2316")
        host.click("보기")
        assertEquals("God, a god", host.text(R.id.tvHGtext2))
        host.top.findViewById<EditText>(R.id.edStrongCode).setText("H9999")
        host.click("보기")
        assertEquals("없음.", host.text(R.id.tvHGtext2))
        // An empty code shows nothing new; a searched code keeps its lowercase suffix for ◀.
        host.top.findViewById<EditText>(R.id.edStrongCode).setText("")
        host.click("보기").click("성경 검색")
        assertTrue(host.top is HebGreekDicViewActivity)
        assertEquals("없음.", host.text(R.id.tvHGtext2))
        host.top.findViewById<EditText>(R.id.edStrongCode).setText("h430a")
        // Searching h430a, closing the results and pressing ◀ gives H429.
        host.click("성경 검색").click("닫기").click("◀")
        assertEquals("H429", host.text(R.id.edStrongCode))
        host.top.findViewById<EditText>(R.id.edStrongCode).setText("h430")
        // Searching h430 opens the Bible search results for that code.
        host.click("성경 검색")
        assertTrue(host.top is SearchBibleViewActivity)
        val results = host.top.findViewById<ListView>(R.id.lvSearchResult)
        assertTrue(results.adapter.count > 3)
        // Taps row 3, the third verse found, which opens that verse in the main screen.
        host.clickRow(R.id.lvSearchResult, 3)
        assertTrue(host.top is MainActivity)
        // Row 0 is the count; H430 stands in Genesis 1:1, 1:3, 1:4, ... of 개역한글S.
        assertEquals("창 1:4", host.text(R.id.btnActionSelectVerse))
        // Label 2 of row 3, verse 4, is the searched code H430.
        assertEquals("H430", host.label(3, 2))
    }

    @Test
    fun versionCompareAndItsChoices() {
        host.click("btnActionCompare")
        // The compare view starts with 개역난외주 and 개역한글, each marked by its version name in
        // brackets.
        assertTrue(host.label(0).contains("[개역난외주]") && host.label(0, 2).contains("[개역한글]"))
        host.click("btnActionCompare")
        assertTrue(host.top is VersionCompareDialogActivity)
        // Toggles the version names and the horizontal layout, then confirms.
        host.click("cbVersionNameShow").click("cbVCompareHorizontal").click("확인")
        // With the names toggled off, the label holds only the verse text.
        assertEquals("하나님이 모든 것을 시작하신 첫 창조 (개역한글)", host.label(0, 2))
        assertEquals(android.widget.LinearLayout.HORIZONTAL,
            (list().getChildAt(0).findViewById<TextView>(R.id.tvCompare0).parent as android.widget.LinearLayout).orientation)
        host.click("btnActionCompare")
        // Picking position 0 in the second spinner makes confirming fail with the two-version
        // message.
        host.top.findViewById<android.widget.Spinner>(R.id.spVersionComp2).setSelection(0)
        host.click("확인")
        assertEquals("역본 대조 보기는 선택한 역본이 2개 이상이어야 가능합니다", host.dialogMessage)
    }

    @Test
    fun comparePaddingRowShowsItsColumnOnARecycledView() {
        // Builds the compare adapter directly with two rows: row 0 has an empty first column, and
        // row 1 has <br> in it.
        val sizes = FloatArray(12) { 10f }
        val rows = arrayListOf(CData_Compare(main, arrayOf("1", "", "<font color='gray'> 없음.</font>", "", "", "", "", "", "")),
            CData_Compare(main, arrayOf("", "<br>", "", "", "", "", "", "", "")))
        val adapter = DataAdapter_Compare(main, rows, false, sizes, 22f, 20f)
        val view = adapter.getView(0, null, list())
        assertEquals(android.view.View.GONE, view.findViewById<TextView>(R.id.tvCompare0).visibility)
        // Binding row 1 into the recycled view of row 0 must show the first column again.
        adapter.getView(1, view, list())
        assertEquals(android.view.View.VISIBLE, view.findViewById<TextView>(R.id.tvCompare0).visibility)
    }

    @Test
    fun goToVerseByListsAndTypedReferences() {
        go("요3:16"); assertEquals("요 3:16", host.text(R.id.btnActionSelectVerse))
        // A lone number keeps the book and chapter and picks the verse.
        go("5"); assertEquals("요 3:5", host.text(R.id.btnActionSelectVerse))
        go("스2:1"); assertEquals("라 2:1", host.text(R.id.btnActionSelectVerse))
        // A chapter given with no verse goes to verse 1.
        go("3:"); assertEquals("라 3:1", host.text(R.id.btnActionSelectVerse))
        go("창1:3"); assertEquals("창 1:3", host.text(R.id.btnActionSelectVerse))
        go("없1:1"); assertEquals("찾는 성경 책명이 없습니다.", host.dialogMessage)
        // Genesis has 50 chapters, so 51 is out of range.
        host.click("확인").top.findViewById<EditText>(R.id.edVerseInput).setText("창51:1"); host.click("확인")
        assertEquals("장수 범위를 초과하였습니다.", host.dialogMessage)
        // Genesis 1 has 31 verses, so 32 is out of range.
        host.click("확인").top.findViewById<EditText>(R.id.edVerseInput).setText("창1:32"); host.click("확인")
        assertEquals("절수 범위를 초과하였습니다.", host.dialogMessage)
        // Numbers too long for an Int are out of range too.
        host.click("확인").top.findViewById<EditText>(R.id.edVerseInput).setText("창12345678901"); host.click("확인")
        assertEquals("장수 범위를 초과하였습니다.", host.dialogMessage)
        host.click("확인").top.findViewById<EditText>(R.id.edVerseInput).setText("창1:12345678901"); host.click("확인")
        assertEquals("절수 범위를 초과하였습니다.", host.dialogMessage)
        host.click("확인").top.findViewById<EditText>(R.id.edVerseInput).setText("")
        // Picks the book, then chapter row 2 and verse row 1, which gives Exodus 3:2.
        host.click("출애굽기").clickRow(R.id.lvChapter, 2).clickRow(R.id.lvVerse, 1)
        assertEquals("출 3:2", host.text(R.id.btnActionSelectVerse))
    }

    @Test
    fun copyAndShareByLongPress() {
        // Menu item 0 copies the verse, with the version name after its reference.
        longPress(0, 0)
        assertEquals("\u201c하나님이 모든 것을 시작하신 첫 창조 (개역난외주)\u201d (창 1:1, 개역난외주)", host.clipboard)
        // The version name is added by default; toggling the option off drops it, and the next
        // toggle turns it back on.
        host.click("btnConfig").click("cbCopyVerNameAdd").click("저장")
        longPress(0, 0)
        assertEquals("\u201c하나님이 모든 것을 시작하신 첫 창조 (개역난외주)\u201d (창 1:1)", host.clipboard)
        host.click("btnConfig").click("cbCopyVerNameAdd").click("저장")
        // Menu item 3 sends the quote to the share chooser.
        longPress(4, 3)
        assertEquals("\u201c낮과 밤에 이름을 붙이심 (개역난외주)\u201d (창 1:5, 개역난외주)", host.shared)
        // Menu item 1 opens a second list, whose item 1 copies verses 1 to 3.
        longPress(0, 1)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        host.idle()
        assertTrue(host.clipboard.endsWith("(창 1:1~3, 개역난외주)"))
        // Menu item 2 copies the whole chapter, with verse numbers.
        longPress(0, 2)
        assertTrue(host.clipboard.startsWith("\u201c1 하나님이") && host.clipboard.endsWith("(창 1장, 개역난외주)"))
        host.click("btnActionCommentary")
        // In the commentary view the copy quotes the commentary under its own name.
        longPress(0, 0)
        assertTrue(host.clipboard.startsWith("\u201c1. 창조의 시작.") && host.clipboard.endsWith("(창 1:1, 만나주석)"))
    }

    @Test
    fun versionCompareCopyAndShareQuoteEachVersion() {
        go("시23:1")
        // The first press opens the compare view, and the second opens its choice screen.
        host.click("btnActionCompare").click("btnActionCompare")
        val third = host.top.findViewById<android.widget.Spinner>(R.id.spVersionComp3)
        // Sets the third column to 킹흠정역.
        third.setSelection((0 until third.count).first { third.getItemAtPosition(it) == "킹흠정역" })
        host.click("확인")
        // Each version gets its own quote line, and every line ends with a newline.
        val quotes = listOf("개역난외주", "개역한글", "킹흠정역")
            .joinToString("\n", postfix = "\n") { "\u201c푸른 풀밭과 잔잔한 물가로 이끄심 ($it)\u201d (시 23:2, $it)" }
        longPress(1, 0)
        assertEquals(quotes, host.clipboard)
        longPress(1, 1)
        assertEquals(quotes, host.shared)
        host.click("btnActionCompare").click("cbVersionNameShow").click("확인")
        longPress(1, 0)
        // Hiding the names in the view does not drop them from the copied quotes.
        assertEquals(quotes, host.clipboard)
    }

    @Test
    fun historyGoesBackAndForthAcrossViews() {
        // Builds up history: the Bible view at Genesis 2, then the commentary view.
        host.click("btnActionNext").click("btnActionCommentary")
        host.click("btnHisPrior")
        // One step back leaves the commentary and shows the Bible view at Genesis 2.
        assertEquals("개역난외주", host.text(R.id.btnActionVersion))
        assertEquals("창 2:1", host.text(R.id.btnActionSelectVerse))
        host.click("btnHisPrior").click("btnHisPrior")
        // The first of the two steps reaches Genesis 1, the oldest entry, and the second only
        // shows a toast.
        assertEquals("더 이상 이전으로 갈 수 없습니다.", ShadowToast.getTextOfLatestToast())
        host.click("btnHisNext").click("btnHisNext").click("btnHisNext")
        assertTrue(host.label(0).contains("만나주석") || host.text(R.id.btnActionCommentary) == "만나주석")
        host.click("btnHisNext")
        // Stepping past the newest entry only shows a toast.
        assertEquals("더 이상 이후로 갈 수 없습니다.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun darkModeSwapsTheCommentColourCode() {
        // AppHost.close resets the night mode, so this setting does not carry into other tests.
        host.click("btnConfig").click("rbNight").click("저장")
        host.click("btnActionCommentary")
        // In night mode the commentary uses #8FE5FE.
        assertTrue(host.label(0).contains("#8FE5FE"))
    }
}
