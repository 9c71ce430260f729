/*
 * Runs the app as a fresh install through AppHost and checks where its first screen,
 * FileCopyActivity, leads. Its start button copies the shipped data files into the app's external
 * files folder and registers them, while cancelling reaches the main screen with no version. Each
 * test gets its own launched host from the field initializer, and close ends that host after the
 * test.
 */
package com.lannedor.bethlehem.app

import android.widget.ListView
import android.widget.TextView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class FirstLaunchTest {
    /**
     * These are the files the start button copies; each must exist and be non-empty afterwards.
     */
    private val names = listOf(
        "bookmark.edb", "bnote.ndb", "개역한글.bdb", "개역난외주.bdb", "바른성경.bdb", "KJV1769.bdb", "WEB.bdb", "NET.bdb",
        "개역한글S.sdb", "KJV_S.sdb", "만나주석.cdb", "재림교주석.cdb", "화잇주석.cdb", "HebGrkEn.dct", "HebGrkKo.dct",
        "원전분해.sdb", "킹흠정역.bdb", "BHSSBL.bdb", "찬미가.hdb", "새찬송가.hdb"
    )

    private val host = AppHost().launch()

    @After
    fun close() = host.close()

    @Test
    fun firstLaunchCopiesRegistersAndShowsTheFirstVersion() {
        assertTrue(host.top is FileCopyActivity)
        host.click("시작하기")
        val main = host.top as MainActivity
        val dir = main.getExternalFilesDir(null)!!
        for (name in names) assertTrue(name, File(dir, name).length() > 0)
        // The counts follow the names above: eight .bdb, three .cdb and three .sdb files.
        assertEquals("다음과 같이 등록되었습니다.\n성경역본 파일 8 개.\n주석 파일 3 개.\n원어코드역본 파일 3 개.",
            host.dialogMessage)
        assertEquals("개역난외주", host.text(R.id.btnActionVersion))
        val list = main.findViewById<ListView>(R.id.listView)
        // Genesis 1 has 31 verses, and the list adds one padding row.
        assertEquals(31 + 1, list.adapter.count)
        // Tags are stripped so that only the row's text is compared.
        assertEquals(" 없음.", (list.adapter.getItem(3) as CData).getLabel(1).replace(Regex("<[^>]*>"), ""))
    }

    @Test
    fun cancelLeavesTheMainScreenWithoutVersions() {
        host.click("취소")
        assertEquals("역본없음", host.text(R.id.btnActionVersion))
        // Moves, bookmarks and the compare view need a version and say so.
        for ((button, message) in listOf("btnActionNext" to "등록된 성경 데이터 파일이 하나도 없습니다.",
                "책갈피" to "등록된 성경 데이터 파일이 하나도 없습니다.", "btnActionCompare" to "역본 대조 보기는 선택한 역본이 2개 이상이어야 가능합니다")) {
            host.click(button)
            assertEquals(message, host.dialogMessage)
            host.click("확인")
        }
        // A version put in by hand, with no code version, still lets the last search screen come.
        File(host.top.getExternalFilesDir(null), "개역한글.bdb").outputStream().use { out ->
            host.app.assets.open("edata/kgyhg.bdb").use { it.copyTo(out) }
        }
        // Scanning registers the hand-placed file, the two dialogs are dismissed, and 다시 ends on a
        // search screen with a single result row.
        host.click("btnFileScan").click("확인").click("확인").click("다시")
        assertEquals(1, host.top.findViewById<ListView>(R.id.lvSearchResult).adapter.count)
    }

    @Test
    fun aFailedCopyIsNotReportedAsDone() {
        // A folder where a data file goes makes its copy fail.
        File(host.top.getExternalFilesDir(null), "개역한글.bdb").mkdirs()
        host.click("시작하기")
        // Because the copy failed, no version gets registered.
        assertEquals("역본없음", host.text(R.id.btnActionVersion))
    }

    @Test
    fun registeringAgainAddsNewFilesAfterTheRegisteredOnes() {
        host.click("시작하기")
        val main = host.top as MainActivity
        val dir = main.getExternalFilesDir(null)!!
        // Two extra copies under new names give the next scan new files to find.
        File(dir, "개역한글.bdb").copyTo(File(dir, "ABC.bdb"))
        File(dir, "개역한글.bdb").copyTo(File(dir, "가나다.bdb"))
        host.click("btnFileScan").click("확인")
        // The eight versions registered first keep their order, and the two new names follow them.
        assertEquals(listOf("개역난외주", "개역한글", "바른성경", "킹흠정역", "BHSSBL", "KJV1769", "NET", "WEB", "가나다", "ABC"), main.arVersionFileNames)
    }

    @Test
    fun helpShowsItsPage() {
        host.click("시작하기").click("btnAbout")
        assertTrue(host.top is HelpActivity)
        val web = shadowOf(host.top.findViewById<android.webkit.WebView>(R.id.wvHelp))
        // The help page is loaded as data, so its HTML text is searched for a file name.
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("찬미가.cmp"))
        assertTrue(host.click("btnExit").top is MainActivity)
    }
}
