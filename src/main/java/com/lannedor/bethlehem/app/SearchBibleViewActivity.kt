/*
 * Shows the verses that match one to three search words, read from a local SQLite Bible file, and
 * lets the user pick one verse to jump to. onCreate reads the search settings from the launching
 * intent and from the "BethlehemConfig" preferences. It then runs one of two searches: a tagged
 * original-language code search over a .sdb file, or a plain text search over a .bdb file. Each
 * search builds HTML rows for DataAdapter_Searched and puts a summary row at position 0. A tap on
 * a verse row calls gotoBtext, which saves the search to preferences and returns the chosen book,
 * chapter and verse with RESULT_OK.
 */
package com.lannedor.bethlehem.app

import android.content.res.Configuration
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.lannedor.bethlehem.app.databinding.SearchResultBinding
import java.io.File

/**
 * Bethlehem 프로그램에서 성서 또는 원어코드(strong code) 낱말검색의 결과 성경을 보여주는 class
 */
class SearchBibleViewActivity : AppCompatActivity() {
    /**
     * Used both ways: it turns zero-based book indices into short names for row headers and the
     * title, and turns a clicked row's short name back into a book number.
     */
    var bibleInfo = BibleInfo()
    /**
     * Directory where the .sdb and .bdb database files are looked up; set in onCreate before
     * either search runs.
     */
    private var path: File? = null
    /**
     * Inclusive book-number bounds put into the SQL where clause; they default to 1 and 66 when
     * the intent has no value, and each is reduced by one when passed to getShortBookName for the
     * title.
     */
    private var iRange1 = 0 // 검색범위 시작
    private var iRange2 = 0 // 검색범위 끝
    private var bFromMainActivity = false
    /**
     * List position to scroll to on open; it is the same position gotoBtext saves, so it counts
     * the title row at index 0.
     */
    private var iSearchVerseChoice = 0  // 메인화면에서 넘어온 iVerseChoice
    private var iBook = 0           // 책
    private var iChapter = 0        // 장
    private var iVerse = 0          // 절
    /**
     * Number of SearchWords entries actually searched; the placeholder and color arrays below hold
     * three entries each, matching the three slots of SearchWords.
     */
    private var iHowManyWords = 0
    private var sVersionFileName: String? = null
    private var sCodeVersionFileName: String? = null
    private var bFromStrongCode = false
    private var iSearchResultVersion = 0
    private var iSearchResultCodeVersion = 0
    private var bFromHGDictionary = false
    /**
     * Always three slots; gotoBtext writes all three to preferences even when fewer are searched.
     */
    private var SearchWords = arrayOf("", "", "")
    /**
     * Twelve size values passed unchanged to DataAdapter_Searched.
     */
    private var fSizeArray = FloatArray(12)
    private var bKeepScreenOn = false
    /**
     * The value 2 selects the code search exactly like bFromStrongCode; any other value selects
     * plain text search.
     */
    private var iSearchKind = 1
    /**
     * Handles back the same way as the close action, so the caller receives RESULT_CANCELED rather
     * than a verse.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            CloseSearchResult(null)
        }
    }
    private lateinit var binding: SearchResultBinding
    private val aDialog = ADialog()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        path = getExternalFilesDir(null)
        bFromStrongCode = intent.getBooleanExtra("bFromStrongCode", false)
        // Non-null asserted, so the launching intent must always carry a SearchWords array.
        SearchWords = intent.getStringArrayExtra("SearchWords")!!
        iSearchKind = intent.getIntExtra("iSearchKind", iSearchKind)
        bFromMainActivity = intent.getBooleanExtra("bFromMainActivity", this.bFromMainActivity)
        iSearchVerseChoice = intent.getIntExtra("iSearchVerseChoice", 0)
        iHowManyWords = intent.getIntExtra("iHowManyWords", 1)
        iSearchResultVersion = intent.getIntExtra("iSearchResultVersion", iSearchResultVersion)
        iSearchResultCodeVersion =
            intent.getIntExtra("iSearchResultCodeVersion", iSearchResultCodeVersion)
        bFromHGDictionary = intent.getBooleanExtra("bFromHGDictionary", bFromHGDictionary)
        iRange1 = intent.getIntExtra("Range1", 1)
        iRange2 = intent.getIntExtra("Range2", 66)
        val config = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        // Registered with this activity as lifecycle owner, so the callback only applies while the
        // activity is active.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // Code search reads its font sizes from preferences, while text search takes them from the
        // caller's extras.
        if (bFromStrongCode || iSearchKind == 2) {
            sCodeVersionFileName = intent.getStringExtra("sCodeVersionFileName")
            fSizeArray[0] = config.getFloat("fSizeArray0", 18.5f)
            fSizeArray[1] = config.getFloat("fSizeArray1", 1.3f)
            fSizeArray[2] = config.getFloat("fSizeArray2", 3.0f)
            fSizeArray[3] = config.getFloat("fSizeArray3", 1.0f)
            fSizeArray[4] = config.getFloat("fSizeArray4", 5.0f)
            fSizeArray[5] = config.getFloat("fSizeArray5", 6.0f)
            fSizeArray[6] = config.getFloat("fSizeArray6", 16.0f)
            fSizeArray[7] = config.getFloat("fSizeArray7", 3.0f)
            fSizeArray[8] = config.getFloat("fSizeArray8", 5.0f)
            fSizeArray[9] = config.getFloat("fSizeArray9", 2.0f)
            fSizeArray[10] = config.getFloat("fSizeArray10", 30f)
            fSizeArray[11] = config.getFloat("fSizeArray11", 19.5f)
            // A search started from a strong code always covers books 1 to 66, overriding the
            // Range extras; iSearchKind 2 alone keeps the intent's range.
            if (bFromStrongCode) {
                iRange1 = 1
                iRange2 = 66
            }
        } else {
            sVersionFileName = intent.getStringExtra("sVersionFileName")
            // Non-null asserted, so a text search caller must supply fSizeArray.
            fSizeArray = intent.getFloatArrayExtra("fSizeArray")!!
        }
        bKeepScreenOn = config.getBoolean("bKeepScreenOn", bKeepScreenOn)
        if (bKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        // Same condition as above, so each search method finds the file name it needs already set.
        if (bFromStrongCode || iSearchKind == 2) {
            searchStrongCode()
        } else {
            searchBibleExe()
        }
    }

    /**
     * @Method Name: searchStrongCode
     * 원어코드 성서검색
     */
    private fun searchStrongCode() {
        val sVersionColor: String
        val sCodeVersionColor: String
        val sMorphCodeColor: String
        if (IsDarkMode()) {
            sVersionColor = "#84E1FF"         // 책 장:절 색
            sCodeVersionColor = "#59AEFE"     // 원어코드 색
            sMorphCodeColor = "#6DF268"   // 원어코드 뜻 색
        } else {
            sVersionColor = "#1D30AC"         // 책 장:절 색
            sCodeVersionColor = "#1474CE"     // 원어코드 색
            sMorphCodeColor = "#1BA316"   // 원어코드 뜻 색
        }
        // The code database is the named file with an .sdb extension inside the external files
        // directory.
        val dbSTRONG = File(path, "$sCodeVersionFileName.sdb")
        // 파일이 존재하는지 확인
        if (!dbSTRONG.exists()) {
            aDialog.ADialogShow(
                this,
                "$sCodeVersionFileName.sdb 파일이 Bethlehem 폴더에 없습니다."
            )
            return
        }
        val lv = findViewById<ListView>(R.id.lvSearchResult)

        // Initialize a new ArrayAdapter instance
        val list: ArrayList<CData_Searched> = ArrayList()
        // Chooses how the adapter and the markup step below split parsing data; only file names
        // containing the marker get Hebrew or Greek handling.
        val iParsingKinds: Int
        // Bethlehem에서 hebrew 또는 greek 모듈을 선택했으면 숫자 값에서의 분리 기준이 달라진다.
        // iParsingKinds: 0 for other files, 1 for Hebrew, 2 for Greek
        if (sCodeVersionFileName!!.contains("원전분해")) {
            // Only the first character of the first word decides: "H" gives Hebrew (1) and
            // anything else Greek (2).
            val sStrongCode = SearchWords[0].take(1)
            iParsingKinds = if (sStrongCode == "H") {
                1
            } else {
                2
            }
        } else {
            iParsingKinds = 0
        }
        val myAdapter = DataAdapter_Searched(
            this, list,
            fSizeArray, iParsingKinds
        )
        // With no first word, only an explanatory row is shown; no database is opened and no click
        // listener is set.
        if (SearchWords[0] == "") {
            val data = CData_Searched(
                applicationContext,
                "<br><br>이 화면은 성구 검색 또는 원어코드 검색을 한 이후에 검색 결과를 다시 볼 수 있는 화면입니다."
            )
            myAdapter.add(data)
            lv.adapter = myAdapter
            return
        }
        val db = SQLiteDatabase.openDatabase(
            dbSTRONG.toString(),              // Database Path
            null,
            SQLiteDatabase.OPEN_READWRITE
        )
        val sql = StringBuilder()
        val sqlArgs: ArrayList<String> = ArrayList()
        // One "(btext like ?)" per word, joined with "and", so a verse must contain every code;
        // two words give "(btext like ?) and (btext like ?)".
        for (iSearch in 0..iHowManyWords - 1) {
            if (iSearch == iHowManyWords - 1) {
                sql.append("(btext like ?)")
            } else {
                sql.append("(btext like ?) and ")
            }
            // Wrapping the code in its tag form means searching H43 matches "<WH43>" but not
            // "<WH430>".
            sqlArgs.add("%<W" + SearchWords[iSearch] + ">%")
        }

        // Words are bound as parameters, while the range integers are concatenated; ordering gives
        // verses in book, chapter, verse order.
        val cursor: Cursor =
            db.rawQuery(
                "select * from Bible where " + sql + " and "
                        + " (book >= " + iRange1
                        + " and book <= " + iRange2 + ") order by book, chapter, verse",
                sqlArgs.toTypedArray()
            )
        val CountOfBibleLine = cursor.count
        // Background color as a hex RGB string, with the alpha byte masked off; used below to draw
        // an invisible character in Hebrew rows.
        val backHex = Integer.toHexString(
            ContextCompat.getColor(
                this,
                R.color.BibleTextBack
            ) and 0xffffff
        )

        // 검색 낱말별 색
        var sWordColors = arrayOf("#AD1414", "#1B4DF3", "#14801C")
        if (IsDarkMode()) {
            sWordColors = arrayOf("#FE6F6F", "#6EDBFE", "#6DF577")
        }
        var iWordCount = 0
        // The loop runs cursor.count times with one moveToNext each, reading columns 1 to 4 by
        // position as book, chapter, verse and text.
        for (iRec in 0..CountOfBibleLine - 1) {
            cursor.moveToNext()
            val sBook = cursor.getString(1)       // 책
            val sChapter = cursor.getString(2)    // 장
            val sVerse = cursor.getString(3)      // 절
            val sBText = cursor.getString(4)      // 본문

            // Trim 알고리즘...
            var sB = sBText.trim { it <= ' ' }
            // Occurrences are counted only for a single word, because the multi-word title lists
            // the words without counts.
            if (iHowManyWords == 1) {
                // The whole tag is counted, so "H43" does not count the "H43" inside "<WH430>".
                iWordCount += GetWordCount("<W" + SearchWords[0] + ">", sB)
            }

            // 검색한 원어코드를 임시 표시로 바꿔 둔다.
            val sRSWords = arrayOf("@RSWord1@", "@RSWord2@", "@RSWord3@")
            for (iSearch in 0..iHowManyWords - 1) {
                sB = sB.replace("<W" + SearchWords[iSearch] + ">", sRSWords[iSearch])
            }

            // 1.color string
            var sB_Color_Search = sB.replace(">", "</u></small></font>")
                .replace("<W", " <small><font color='$sCodeVersionColor'><u>")
            // Placeholders are replaced before step 3, which matters because step 3 turns every
            // "@" into an arrow line break.
            for (iSearch in 0..iHowManyWords - 1) {
                sB_Color_Search = sB_Color_Search.replace(
                    sRSWords[iSearch],
                    " <font color='" + sWordColors[iSearch] + "'><u><b>" + SearchWords[iSearch] + "</b></u></font>"
                )
            }

            // 2.bold string & color string
            var sSearched = "<b><font color='" + sVersionColor + "'>" +
                    bibleInfo.getShortBookName(sBook.toInt() - 1) +
                    " " + sChapter + ":" + sVerse + ".</font></b>" + "<br>" +
                    sB_Color_Search

            // 3.replace string
            if (iParsingKinds == 1) {
                // 히브리어
                sSearched = sSearched.replace("# ", ": <font color='" + sMorphCodeColor + "'>")
                    .replace("*", "</font><br>")
                    .replace("@", "<br>&nbsp;→ ")
                    .replace(
                        "[",
                        ("<font color='#"
                                + backHex + "'>i</font><big>")
                    )
                    .replace("]", "</big>")
            } else if (iParsingKinds == 2) {
                // 헬라어
                sSearched = sSearched.replace("# ", ": <font color='" + sMorphCodeColor + "'>")
                    .replace("*", "</font><br>")
                    .replace("@", "<br>&nbsp;→ ")
                    .replace("[", "<big>")
                    .replace("]", "</big>")
            }

            val data = CData_Searched(
                applicationContext,
                sSearched
            )

            // Finally, add a new data to ListView.  //리스트뷰에 한줄을 추가 하게 됩니다.
            myAdapter.add(data)
        }
        // TITLE START
        var sCountWord = "◎ $sCodeVersionFileName : " + bibleInfo.getShortBookName(
            iRange1 - 1
        ) + "~" +
                bibleInfo.getShortBookName(
                    iRange2 - 1
                ) + " : " + CountOfBibleLine + " 절.<br>"
        if (iHowManyWords == 1) {
            sCountWord =
                sCountWord + "○ <font color='" + sWordColors[0] + "'>" + SearchWords[0] + "</font> : " + iWordCount + " 번. "
        } else {
            sCountWord += "○ "
            for (l in 0..iHowManyWords - 1) {
                if (l == iHowManyWords - 1) sCountWord =
                    sCountWord + "<font color='" + sWordColors[l] + "'>" + SearchWords[l] + "</font>."
                else sCountWord =
                    sCountWord + "<font color='" + sWordColors[l] + "'>" + SearchWords[l] + "</font>, "
            }
        }
        val data = CData_Searched(applicationContext, sCountWord)
        // Inserted at index 0 after every verse is added, so verse rows start at position 1; the
        // click check and setSelection depend on this.
        myAdapter.insert(data, 0)
        // TITLE END
        // Finally, set the ListView adapter
        cursor.close()
        db.close()
        lv.adapter = myAdapter
        lv.dividerHeight = 0

        if (bFromMainActivity) {
            lv.setSelection(iSearchVerseChoice)
        }

        // Set a click listener for ListView to MainView back.
        lv.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (position > 0) {
                if (bFromHGDictionary) {
                    // Sets the global flag only when this search came from the dictionary; it is
                    // never cleared here.
                    GlobalVariable.bFromDirectHGDictionary = bFromHGDictionary
                }
                val item = myAdapter.getItem(position)
                gotoBtext(item!!.label, position)
            }
        }
    }

    /**
     * Only an explicit night-mode setting counts as dark; undefined night mode gives false.
     */
    private fun IsDarkMode(): Boolean {
        val darkModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return darkModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * @Method Name: searchBibleExe
     * Bible Text 검색을 실행한다.
     */
    private fun searchBibleExe() {
        val sVersionColor: String
        val sWordColor: String
        if (IsDarkMode()) {
            sVersionColor = "#84E1FF"       // 책 장:절 색
            sWordColor = "#FE8883"       // 검색 낱말 색
        } else {
            sVersionColor = "#1D30AC"       // 책 장:절 색
            sWordColor = "#AD1414"       // 검색 낱말 색
        }
        // The text database is the named file with a .bdb extension in the same directory.
        val dbBible = File(path, "$sVersionFileName.bdb")
        // 파일이 존재하는지 확인
        if (!dbBible.exists()) {
            aDialog.ADialogShow(this, "$sVersionFileName.bdb 파일이 Bethlehem 폴더에 없습니다.")
            return
        }

        // Initialize a new ArrayAdapter instance
        val list: ArrayList<CData_Searched> = ArrayList()
        val myAdapter = DataAdapter_Searched(this, list, fSizeArray, 0)
        // Unlike the code search, which checks only the first word, this shows the placeholder
        // only when all three slots are empty.
        if (SearchWords[0] == "" && SearchWords[1] == "" && SearchWords[2] == "") {
            val data = CData_Searched(
                applicationContext,
                "<br><br>이 화면은 성구검색 또는 원어코드 검색을 한 이후에 검색 결과를 다시 볼 수 있는 화면입니다."
            )
            myAdapter.add(data)
            binding.lvSearchResult.adapter = myAdapter
            return
        }
        val db = SQLiteDatabase.openDatabase(
            dbBible.toString(),              // Database Path
            null,
            SQLiteDatabase.OPEN_READWRITE
        )

        val sql = StringBuilder()
        val sqlArgs: ArrayList<String> = ArrayList()
        for (iSearch in 0..iHowManyWords - 1) {
            if (iSearch == iHowManyWords - 1) {
                sql.append("(btext like ?)")
            } else {
                sql.append("(btext like ?) and ")
            }
            // Plain substring pattern; the text search matches the word anywhere inside the verse.
            sqlArgs.add("%" + SearchWords[iSearch] + "%")
        }

        val cursor: Cursor =
            db.rawQuery(
                "select * from Bible where " + sql + " and "
                        + " (book >= " + iRange1
                        + " and book <= " + iRange2 + ") order by book, chapter, verse",
                sqlArgs.toTypedArray()
            )
        val CountOfBibleLine = cursor.count

        // 검색 낱말별 색
        var sWordColors = arrayOf("#AD1414", "#1B4DF3", "#14801C")
        if (IsDarkMode()) {
            sWordColors = arrayOf("#FE6F6F", "#6EDBFE", "#6DF577")
        }
        var iWordCount = 0
        for (iRec in 0 until CountOfBibleLine) {
            cursor.moveToNext()
            val sBook = cursor.getString(1)       // 책
            val sChapter = cursor.getString(2)    // 장
            val sVerse = cursor.getString(3)      // 절

            // Cursor 에서 BText 추출(본문)
            var sBText = cursor.getString(4).trim { it <= ' ' }
            for (iSearch in 0..iHowManyWords - 1) {
                // Counting happens before this word is wrapped in markup, so the inserted tags are
                // never counted.
                if (iHowManyWords == 1) {
                    iWordCount += GetWordCount(SearchWords[iSearch], sBText)
                }
                val sWord = SearchWords[iSearch]
                // color string
                sBText = sBText.replace(sWord, "<font color='" + sWordColors[iSearch] + "'><b>" + sWord + "</b></font>")
            }

            // bold string
            val sSearched = "<b><font color='" + sVersionColor + "'>" +
                    bibleInfo.getShortBookName(sBook.toInt() - 1) +
                    " " + sChapter + ":" + sVerse + ".</font></b>" + "<br>" + sBText
            val data = CData_Searched(
                applicationContext,
                sSearched
            )
            myAdapter.add(data)
        }

        // TITLE START
        var sCountWord = "◎ $sVersionFileName : " + bibleInfo.getShortBookName(iRange1 - 1) + "~" +
                bibleInfo.getShortBookName(iRange2 - 1) + " : " + CountOfBibleLine + " 절.<br>"
        // With zero words, the title keeps only the file and range line.
        if (iHowManyWords == 1) {
            sCountWord =
                sCountWord + "○ <font color='" + sWordColor + "'>" + SearchWords[0] + "</font> : " + iWordCount + " 번. "
        } else if (iHowManyWords > 1) {
            sCountWord += "○ "
            for (l in 0..iHowManyWords - 1) {
                if (l == iHowManyWords - 1) sCountWord =
                    sCountWord + "<font color='" + sWordColors[l] + "'>" + SearchWords[l] + "</font>."
                else sCountWord =
                    sCountWord + "<font color='" + sWordColors[l] + "'>" + SearchWords[l] + "</font>, "
            }
        }
        val data = CData_Searched(applicationContext, sCountWord)
        myAdapter.insert(data, 0)

        // TITLE END
        // Finally, set the ListView adapter
        cursor.close()
        db.close()
        binding.lvSearchResult.adapter = myAdapter
        binding.lvSearchResult.dividerHeight = 0

        if (bFromMainActivity) {
            binding.lvSearchResult.setSelection(iSearchVerseChoice)
        }

        // Set a click listener for ListView to MainView back.
        binding.lvSearchResult.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(
                parent: AdapterView<*>?,
                v: View,
                position: Int,
                id: Long
            ) {
                if (position > 0) {
                    val item = myAdapter.getItem(position)
                    gotoBtext(item!!.label, position)
                }
            }
        }
    }

    /**
     * @Method Name: CloseSearchResult
     * 검색결과 창을 닫는다.
     */
    fun CloseSearchResult(view: View?) {
        // Sends the launching intent back unchanged with RESULT_CANCELED; the view argument is not
        // used, and back passes null.
        setResult(RESULT_CANCELED, getIntent())
        finish()
    }

    /**
     * @Method Name: GetWordCount
     * 주어진 본문에 주어진 낱말이 몇번 나오는지를 세어준다.
     *
     * @param sWord  낱말
     * @param sBText 본문
     * @return iCount 횟수
     */
    private fun GetWordCount(sWord: String, sBText: String): Int {
        // Counts non-overlapping occurrences; the count starts at 1 because the verse already
        // matched the LIKE filter, so one hit is assumed. For "ab" in "xabyab": first hit at 1
        // leaves "yab", the next hit gives 2, and the remaining "" stops the loop. For "aa" in
        // "aaa" the result is 1.
        val len = sWord.length
        var newSBText = sBText
        var iCount = 1
        var bInt = true
        val iPoint1 = newSBText.indexOf(sWord)
        newSBText = newSBText.substring(iPoint1 + len)
        while (bInt) {
            val iPoint2 = newSBText.indexOf(sWord)
            if (iPoint2 != -1) {
                iCount += 1
                newSBText = newSBText.substring(iPoint2 + len)
            } else {
                bInt = false
            }
        }
        return iCount
    }

    private fun gotoBtext(sHtmlText: String, iVerseChoice: Int) {
        // The HTML is converted to plain text, so the row begins with the "name C:V." header built
        // by the search.
        val spanned = HtmlCompat.fromHtml(sHtmlText, HtmlCompat.FROM_HTML_MODE_LEGACY)
        var sText = spanned.toString()
        // "책 장:절" 부분만 남긴다.
        sText = sText.substring(
            0,
            sText.indexOf(".")
        )
        val sWhichBook = sText.substring(
            0,
            sText.indexOf(
                " "
            )
        )
        // The text before the first space is the book name; the parts between the space and ":"
        // and after ":" give chapter 3 and verse 16.
        iBook = bibleInfo.getBookNumber(sWhichBook)
        var sTmp = sText.substring(
            sText.indexOf(" ") + 1,
            sText.indexOf(":")
        )
        iChapter = sTmp.toInt()
        sTmp = sText.substring(
            sText.indexOf(":") + 1
        )
        iVerse = sTmp.toInt()

        // Goto iBook / iChapter / iVerse
        val pref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val pedit = pref.edit()
        // 설정파일에 저장  Key와 Value로 저장한다.
        pedit.putInt("iSearchVerseChoice", iVerseChoice)
        // A code search started with iSearchKind 2 is recorded as a strong code search, which also
        // makes the code file names below get saved.
        if (iSearchKind == 2) bFromStrongCode = true
        pedit.putBoolean("bFromStrongCode", bFromStrongCode)
        pedit.putString("sSearchWord0", SearchWords[0])
        pedit.putString("sSearchWord1", SearchWords[1])
        pedit.putString("sSearchWord2", SearchWords[2])
        if (bFromStrongCode) {
            pedit.putString("sCodeVersionFileName", sCodeVersionFileName)
            pedit.putString("sHebGrkFileNameResult", sCodeVersionFileName)
        }
        pedit.apply()
        // Reuses the launching intent, so its original extras go back together with the ones added
        // here.
        val resultIntent = intent
        resultIntent.putExtra("iBook", iBook)
        // Chapter and verse are sent zero-based (3:16 is sent as 2 and 15); the book number is
        // sent as getBookNumber returned it.
        resultIntent.putExtra("iChapter", iChapter - 1)
        resultIntent.putExtra("iVerse", iVerse - 1)
        resultIntent.putExtra("bFromStrongCode", bFromStrongCode)
        resultIntent.putExtra("sSearchWords", SearchWords)
        resultIntent.putExtra("iHowManyWords", iHowManyWords)
        resultIntent.putExtra("iSearchResultVersion", iSearchResultVersion)
        resultIntent.putExtra("iSearchResultCodeVersion", iSearchResultCodeVersion)
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
