/*
 * Runs the app under Robolectric through AppHost and checks the Bible search, original-language
 * code search, bookmarks, notes, settings, day and night styles, hymnal, exit and restart flows,
 * pressing controls the way a user would. Each test starts on the main screen, reached by
 * launching and clicking past the two opening prompts. It then types into fields, picks spinner
 * items or list rows, and checks dialog text, toasts, list counts, action-bar button labels and
 * the shared preferences file. Search result counts are written as 1 plus n because the first
 * result row is the count row.
 */
package com.lannedor.bethlehem.app

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Search, bookmarks, notes, hymnal, settings and the app's life, each from its button. */
@RunWith(RobolectricTestRunner::class)
class ToolJobsTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh host; it is a var
     * because the exit and restart tests close it and launch another, and close() must reach
     * whichever host is current.
     */
    private var host = AppHost().launch().click("시작하기").click("확인")
    /**
     * A getter rather than a stored value, so it follows whatever activity is on top after
     * navigation or a relaunch; the cast throws if another activity is on top.
     */
    private val main get() = host.top as MainActivity

    @After
    fun close() = host.close()

    private fun view(id: Int) = host.top.findViewById<TextView>(id)
    private fun type(id: Int, s: String) = host.top.findViewById<EditText>(id).setText(s)
    private fun rows(id: Int) = host.top.findViewById<ListView>(id).adapter
    /**
     * The same preferences file the app saves to, read here to check stored state and written here
     * to plant saved list positions.
     */
    private fun prefs() = host.app.getSharedPreferences("BethlehemConfig", Context.MODE_PRIVATE)

    @Test
    fun bibleSearchFindsWordsInTheRangeAndGoesToTheVerse() {
        // Searching with no word entered is refused with a dialog before any activity opens.
        host.click("btnSearch")
        host.click("검색")
        assertEquals("찾을 말을 입력하세요.", host.dialogMessage)
        host.click("확인")
        type(R.id.edSearchWord1, "하나님")
        host.click("검색")
        assertTrue(host.top is SearchBibleViewActivity)
        // The count row, then Genesis 1:1, 1:3, Psalms 23:1 and John 3:16 (개역난외주 has no Genesis 1:4).
        assertEquals(1 + 4, rows(R.id.lvSearchResult).count)
        host.click("닫기")
        // Adding 빛 as the second word cuts the four verses with 하나님 down to one, so a verse must
        // hold both words to match.
        type(R.id.edSearchWord2, "빛")
        host.click("검색")
        assertEquals(1 + 1, rows(R.id.lvSearchResult).count)
        // With the second word cleared and the range set to the New Testament, only John 3:16 is
        // left.
        host.click("닫기").click("신약")
        type(R.id.edSearchWord2, "")
        host.click("검색")
        assertEquals(1 + 1, rows(R.id.lvSearchResult).count)
        // Row 1 is the first hit, because row 0 is the count row; choosing it returns to the main
        // view on that verse.
        host.clickRow(R.id.lvSearchResult, 1)
        assertEquals("요 3:16", host.text(R.id.btnActionSelectVerse))
        assertEquals("하나님", host.label(15, 2))

        // A start past the end drags the end along; the version spinner picks the version searched.
        host.click("btnSearch").click("구약")
        // Setting the start book past the current end moves the end spinner to the same index 41.
        host.top.findViewById<Spinner>(R.id.spRange1).setSelection(41)
        assertEquals(41, host.top.findViewById<Spinner>(R.id.spRange2).selectedItemPosition)
        // Only the start moves back to 0, so the range now runs from 0 to 41 and leaves out John.
        host.top.findViewById<Spinner>(R.id.spRange1).setSelection(0)
        host.top.findViewById<Spinner>(R.id.spSearchVersion).setSelection(7)
        type(R.id.edSearchWord1, "God")
        host.click("검색")
        // Genesis 1:1, 1:3, 1:4 and Psalms 23:1 of WEB, but not John 3:16 past the range's end.
        assertEquals(1 + 4, rows(R.id.lvSearchResult).count)
        // Row 4 is the fourth hit, Psalms 23:1, and jumping there also switches the main view to
        // the version that was searched.
        host.clickRow(R.id.lvSearchResult, 4)
        assertEquals("WEB", host.text(R.id.btnActionVersion))
        assertEquals("시 23:1", host.text(R.id.btnActionSelectVerse))
    }

    @Test
    fun codeSearchUpperCasesAndChecksTheLetter() {
        host.click("btnSearch").click("성구 검색  ▼")
        type(R.id.edSearchWord1, "x430")
        // A code must begin with H or G, so x430 is refused before any search runs.
        host.click("검색")
        assertEquals("원어코드 첫 글자는 ‘H’ 또는 ‘G’이어야 합니다.", host.dialogMessage)
        host.click("확인")
        type(R.id.edSearchWord1, "g2316")
        host.click("검색")
        // The lowercase g2316 is stored as G2316, which shows the code is upper-cased before it is
        // saved and searched.
        assertEquals("G2316", prefs().getString("sSearchWord0", ""))
        assertEquals(1 + 2, rows(R.id.lvSearchResult).count)
        host.clickRow(R.id.lvSearchResult, 2)
        assertEquals("요 3:17", host.text(R.id.btnActionSelectVerse))
        // Jumping from a code search switches the main list to the Hebrew and Greek adapter.
        assertEquals("개역한글S", host.text(R.id.btnActionHebGreek))
        assertTrue(main.findViewById<ListView>(R.id.listView).adapter is DataAdapter_HebGreek)
    }

    @Test
    fun lastSearchIsShownAgainOnTheChosenRow() {
        host.click("btnSearch")
        type(R.id.edSearchWord1, "하나님")
        // Rows 1 to 3 are Genesis 1:1, Genesis 1:3 and Psalms 23:1, so row 3 lands on Psalms 23:1.
        host.click("검색").clickRow(R.id.lvSearchResult, 3)
        assertEquals("시 23:1", host.text(R.id.btnActionSelectVerse))
        // 다시 reopens the last search even after the verse has moved on, and the stored choice is
        // the row picked last.
        host.click("btnActionNext").click("다시")
        assertTrue(host.top is SearchBibleViewActivity)
        assertEquals(3, prefs().getInt("iSearchVerseChoice", 0))
        assertEquals(1 + 4, rows(R.id.lvSearchResult).count)
        host.clickRow(R.id.lvSearchResult, 2)
        assertEquals("창 1:3", host.text(R.id.btnActionSelectVerse))
    }

    @Test
    fun bookmarksSaveGoToAndDelete() {
        // Compare mode and one chapter step give 창 2:1, the verse that gets bookmarked.
        host.click("btnActionCompare").click("btnActionNext").click("책갈피")
        type(R.id.edBTheme, "아침")
        host.click("저장")
        // A theme without a title is refused.
        assertEquals("주제와 제목은 반드시 입력해야 합니다.", host.dialogMessage)
        host.click("확인")
        type(R.id.edBTitle, "창조")
        host.click("저장")
        assertEquals("성공적으로 저장되었습니다.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("아침"), (0 until rows(R.id.lvTheme).count).map { rows(R.id.lvTheme).getItem(it).toString() })
        // Positions kept from a larger bookmark file select nothing, and delete says so.
        for ((theme, title) in listOf(3 to 0, 0 to 3)) {
            host.click("닫기")
            prefs().edit().putInt("iBookmarkTheme", theme).putInt("iBookmarkTitle", title).commit()
            host.click("책갈피").click("삭제")
            assertEquals("삭제할 북마크가 없습니다.", host.dialogMessage)
            host.click("확인")
        }
        host.clickRow(R.id.lvTheme, 0)
        // Moving to another version and back one chapter reaches 창 1:1; 가기 then returns to 창 2:1
        // and restores compare mode.
        host.click("닫기").click("btnActionVersion").click("btnActionPrior").click("책갈피").click("가기")
        assertTrue(host.top is MainActivity)
        assertEquals("창 2:1", host.text(R.id.btnActionSelectVerse))
        assertTrue(main.findViewById<ListView>(R.id.listView).adapter is DataAdapter_Compare)
        host.click("책갈피").click("삭제").click("삭제")
        assertEquals(0, rows(R.id.lvTheme).count)
    }

    @Test
    fun notesAreWrittenWithVersesSavedEditedCopiedSharedAndDeleted() {
        host.click("노트").click("새 노트")
        type(R.id.edNoteTheme, "묵상")
        host.click("넣기")
        // With no verse picked, 넣기 quotes the current verse, 창 1:1, in the current version,
        // wrapped in curly quotes with its reference.
        assertEquals("\u201c하나님이 모든 것을 시작하신 첫 창조 (개역난외주)\u201d (창 1:1, 개역난외주)", host.text(R.id.edNoteContent))
        host.click("저장")
        assertEquals("주제와 제목은 반드시 입력해야 합니다.", host.dialogMessage)
        host.click("확인").click("btnNoteVerse")
        type(R.id.edVerseInput, "요3:16")
        host.click("확인")
        // The typed 요3:16 comes back with a space after the book and an open end marker.
        assertEquals("요 3:16 ~", host.text(R.id.btnNoteVerse))
        type(R.id.edNoteContent, "")
        host.top.findViewById<Spinner>(R.id.spNoteVersion).setSelection(6)
        // Version 6 gives NET, and end index 1 extends the quote to verse 17; each verse gets its
        // bracketed number and the reference becomes 16~17.
        host.top.findViewById<Spinner>(R.id.spToVerse).setSelection(1)
        host.click("넣기")
        assertEquals("\u201c[16] God loves the world and gives the Son (NET) [17] the Son is sent to save, not to condemn (NET)\u201d (요 3:16~17, NET)",
            host.text(R.id.edNoteContent))
        type(R.id.edNoteTitle, "사랑")
        host.click("저장")
        assertTrue(host.top is NoteActivity)
        assertEquals("묵상", rows(R.id.lvTheme).getItem(0).toString())
        // Positions kept from a larger note file select nothing, and view and delete say so.
        for ((theme, title) in listOf(3 to 0, 0 to 3)) {
            host.click("닫기")
            prefs().edit().putInt("iNoteTheme", theme).putInt("iNoteTitle", title).commit()
            host.click("노트").click("보기")
            assertEquals("보거나 수정할 노트가 없습니다.", host.dialogMessage)
            host.click("확인").click("삭제")
            assertEquals("삭제할 노트가 없습니다.", host.dialogMessage)
            host.click("확인")
        }
        host.clickRow(R.id.lvTheme, 0)
        host.click("보기")
        type(R.id.edNoteContent, "고친 글\n둘째 줄")
        host.click("복사")
        // A copy starts with theme, title and date lines, then a blank line, then the edited
        // content.
        assertTrue(host.clipboard.startsWith("주제: 묵상\n제목: 사랑\n작성일시: ") && host.clipboard.endsWith("\n\n고친 글\n둘째 줄"))
        host.click("공유")
        assertEquals(host.clipboard, host.shared)
        host.click("닫기")
        // Closing with unsaved edits asks what to do: 취소 stays in the editor, and 버림 drops the
        // edit, so reopening shows the saved text again.
        assertEquals("변경 사항을 어떻게 할까요?", host.dialogMessage)
        host.click("취소")
        assertTrue(host.top is NoteEditActivity)
        host.click("닫기").click("버림")
        assertTrue(host.top is NoteActivity)
        host.click("보기")
        assertTrue(host.text(R.id.edNoteContent).startsWith("\u201c[16]"))
        host.click("닫기").click("삭제").click("삭제")
        assertEquals(0, rows(R.id.lvTheme).count)
    }

    @Test
    fun settingsRevertBadSizesAndRebuildTheView() {
        host.click("btnConfig")
        // Size 0 keeps 24, the empty size 1 falls back to 1.3, 150 falls back to 16, and the
        // emptied Hebrew size keeps the value it had before.
        type(R.id.edSize0, "24")
        type(R.id.edSize1, "")
        type(R.id.edSize6, "150")
        val hebrew = host.text(R.id.edSizeHebrew).toFloat()
        type(R.id.edSizeHebrew, "")
        host.click("cbKeepScreenOn").click("저장")
        assertEquals(hebrew, prefs().getFloat("fHbVerFontSize", 0f))
        assertEquals(24f, prefs().getFloat("fSizeArray0", 0f))
        assertEquals(1.3f, prefs().getFloat("fSizeArray1", 0f))
        assertEquals(16f, prefs().getFloat("fSizeArray6", 0f))
        // The first rebuilt row must measure exactly 24 dp in pixels, which shows the list was
        // recreated with the new size.
        val row = main.findViewById<ListView>(R.id.listView).getChildAt(0).findViewById<TextView>(R.id.textViewBtext)
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, main.resources.displayMetrics), row.textSize)
        // Ticking cbKeepScreenOn before saving clears the window flag.
        assertEquals(0, main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Ticking it again and leaving with 닫기, not 저장, still sets the flag, so the checkbox takes
        // effect without a save.
        host.click("btnConfig").click("cbKeepScreenOn").click("닫기")
        assertTrue(main.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
    }

    @Test
    fun dayNightAndSystemStylesFollowTheSettings() {
        // The day palette gives a white text background; after choosing 밤, night resources give
        // 0xFF121212.
        assertEquals(0xFFFFFFFF.toInt(), ContextCompat.getColor(main, R.color.BibleTextBack))
        host.click("btnConfig").click("밤").click("저장")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        assertEquals(0xFF121212.toInt(), ContextCompat.getColor(main, R.color.BibleTextBack))
        host.click("btnConfig").click("시스템 설정").click("저장")
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())
        // Following the system is stored as style 3.
        assertEquals(3, prefs().getInt("iDayNightStyle", 0))
    }

    @Test
    fun hymnalSearchByNumberWordsAndTableOfContents() {
        host.click("btnHymnal")
        // Empty, non-numeric and out-of-range numbers each get their own message.
        for ((input, message) in listOf("" to "장수를 정확하게 입력해 주세요.", "abc" to "장을 숫자로 입력해 주세요.", "900" to "장수 범위(1 ~ 859)를 벗어났습니다.")) {
            type(R.id.edHNumber, input)
            host.click("가사")
            assertEquals(message, host.dialogMessage)
            host.click("확인")
        }
        type(R.id.edHNumber, "1.5")
        host.click("악보")
        assertEquals("입력한 숫자에는 소수점이 있으면 안 됩니다.", host.dialogMessage)
        // The book button switches hymnals, and in that book 646 to 700 are refused as missing
        // numbers.
        host.click("확인").click("찬미가  ▼")
        type(R.id.edHNumber, "650")
        host.click("가사")
        assertEquals("새찬송가에서 646~700장은 없는 장입니다.", host.dialogMessage)
        host.click("확인")
        type(R.id.edHNumber, "3")
        host.click("가사")
        assertTrue(host.text(R.id.tvHNumber).startsWith("3. 평화의 노래 3\n\n1. 새찬송가 3장"))
        // Switching back to 찬미가, 은혜 is found in 16 hymns, and row 2 is the second of them, 51.
        host.click("닫기").click("새찬송가  ▼")
        type(R.id.edHWord1, "은혜")
        host.click("검색")
        // 찬미가 again: 은혜 stands in chapters 1, 51, ... up to its last hymn, 759.
        assertEquals(1 + 16, rows(R.id.lvSearchResult).count)
        host.clickRow(R.id.lvSearchResult, 2)
        assertTrue(host.text(R.id.tvHNumber).startsWith("51. 평화의 노래 51"))
        host.click("닫기").click("닫기").click("차례")
        assertEquals("찬미가 차례", host.text(R.id.btnTitleSet))
        // The table of contents starts with 18 collapsed rows.
        assertEquals(18, rows(R.id.listTreeView).count)
        // 예배 holds eight groups, the first of them, 영광송, chapters 1 to 14.
        host.clickRow(R.id.listTreeView, 0).clickRow(R.id.listTreeView, 1)
        assertEquals(18 + 8 + 14, rows(R.id.listTreeView).count)
        host.clickRow(R.id.listTreeView, 3)
        assertTrue(host.text(R.id.tvHNumber).startsWith("2. 기도의 노래 2"))
        // Collapsing 예배 also hides the rows of its open group, leaving 18.
        host.click("닫기").clickRow(R.id.listTreeView, 0)
        assertEquals(18, rows(R.id.listTreeView).count)
    }

    @Test
    fun hymnViewWrapsSkipsTogglesTheScoreAndCopies() {
        host.click("btnHymnal")
        type(R.id.edHNumber, "1")
        // ◀ from hymn 1 wraps to the last hymn, 859, and ▶ wraps back to 1.
        host.click("가사").click("◀")
        assertTrue(host.text(R.id.tvHNumber).startsWith("859. "))
        host.click("▶")
        assertTrue(host.text(R.id.tvHNumber).startsWith("1. 감사의 노래 1"))
        host.click("가사/악보")
        // With no score archive, the toggle shows a message and the lyrics stay visible.
        assertEquals("찬미가 악보파일이 베들레헴 폴더에 없습니다. 설치 방법은 도움말을 참고하세요.", host.dialogMessage)
        assertEquals(View.VISIBLE, view(R.id.tvHNumber).visibility)
        view(R.id.tvHNumber).performLongClick()
        // Item 0 of the long-press menu copies the lyrics and item 1 shares them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertTrue(host.clipboard.startsWith("1. 감사의 노래 1"))
        view(R.id.tvHNumber).performLongClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        // Runs pending main-looper work, so the share can finish before it is checked.
        host.idle()
        assertEquals(host.clipboard, host.shared)

        val dir = host.top.getExternalFilesDir(null)!!
        // Writes an archive holding a 4 by 4 PNG named 1.png; showing the score extracts it into
        // TempDir and displays it in the web view.
        ZipOutputStream(FileOutputStream(File(dir, "찬미가.cmp"))).use { zip ->
            zip.putNextEntry(ZipEntry("1.png"))
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip)
        }
        host.click("확인").click("가사/악보")
        assertEquals(View.VISIBLE, host.top.findViewById<WebView>(R.id.wvHImage).visibility)
        assertTrue(File(dir, "TempDir/1.png").length() > 0)
        host.click("가사/악보")
        assertEquals(View.VISIBLE, view(R.id.tvHNumber).visibility)
        host.click("닫기")
        type(R.id.edHNumber, "1")
        host.click("악보")
        assertEquals(View.VISIBLE, host.top.findViewById<WebView>(R.id.wvHImage).visibility)

        host.click("닫기").click("찬미가  ▼")
        type(R.id.edHNumber, "645")
        // In this hymnal ▶ from 645 skips the missing 646 to 700 and lands on 701, and ◀ skips
        // back to 645.
        host.click("가사").click("▶")
        assertTrue(host.text(R.id.tvHNumber).startsWith("701. "))
        host.click("◀")
        assertTrue(host.text(R.id.tvHNumber).startsWith("645. "))
    }

    @Test
    fun backTwiceWithinTwoSecondsOrTheExitButtonLeaves() {
        // The first back press only warns with a toast; the second press right after it finishes
        // the activity.
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("'뒤로' 버튼을 한번 더 누르면 종료됩니다.", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
        host.close()
        host = AppHost().launch()
        val again = main
        // 종료 finishes the main activity at once.
        host.click("종료")
        assertTrue(again.isFinishing)
    }

    @Test
    fun stateComesBackAfterARestart() {
        // Each next step moves one chapter, so 25 steps from 창 1:1 end on 창 26:1.
        for (i in 0 until 25) host.click("btnActionNext")
        host.click("btnActionCommentary").click("btnActionCommentary").click("화잇주석")
        host.close()
        // Closing saves the history but keeps only 20 entries.
        assertEquals(20, prefs().getInt("iHistorySize", 0))
        host = AppHost().launch()
        assertEquals("창 26:1", host.text(R.id.btnActionSelectVerse))
        assertEquals("화잇주석", host.text(R.id.btnActionCommentary))
        assertTrue(host.label(0, 1).contains("없음."))
        // Stepping back in history first restores the earlier commentary choice, and two more
        // steps reach 창 25:1.
        host.click("btnHisPrior")
        assertEquals("만나주석", host.text(R.id.btnActionCommentary))
        host.click("btnHisPrior").click("btnHisPrior")
        assertEquals("창 25:1", host.text(R.id.btnActionSelectVerse))
    }
}
