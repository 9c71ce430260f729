/*
 * Checks BibleInfo's tables: short names and book indices map to each other, and the chapter and
 * verse counts hold at the first and last books, with indices counted from zero.
 */
package com.lannedor.bethlehem.app

import org.junit.Assert.assertEquals
import org.junit.Test

class BibleInfoTest {
    private val bibleInfo = BibleInfo()

    @Test
    fun bookLookupGoesBothWays() {
        for (i in 0 until 66) assertEquals(i, bibleInfo.getBookNumber(bibleInfo.getShortBookName(i)))
        assertEquals(66, bibleInfo.getBibleFullNameAll().size)
        assertEquals(-1, bibleInfo.getBookNumber("없는책"))
        // GotoVerseActivity turns a typed "스" into "라" and "에" into "더".
        assertEquals("에스라", bibleInfo.getBibleFullNameAll()[bibleInfo.getBookNumber("라")])
        assertEquals("에스더", bibleInfo.getBibleFullNameAll()[bibleInfo.getBookNumber("더")])
    }

    @Test
    fun chapterAndVerseCountsAtTheEndsOfTheBible() {
        assertEquals(50, bibleInfo.getChapterNumber(0))
        assertEquals(31, bibleInfo.getVerseNumber(0, 0))
        assertEquals(150, bibleInfo.getChapterNumber(18))
        assertEquals(22, bibleInfo.getChapterNumber(65))
        // Book 65, chapter index 21, is Revelation 22, which has 21 verses.
        assertEquals(21, bibleInfo.getVerseNumber(65, 21))
        // The 66 books hold 1189 chapters in all.
        assertEquals(1189, (0 until 66).sumOf { bibleInfo.getChapterNumber(it) })
    }
}
