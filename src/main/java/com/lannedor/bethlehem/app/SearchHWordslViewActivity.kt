package com.lannedor.bethlehem.app

import android.content.Intent
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.lannedor.bethlehem.app.databinding.SearchResultBinding
import java.io.File

class SearchHWordslViewActivity : AppCompatActivity() {

    private lateinit var binding: SearchResultBinding

    var iSongChoice = 0
    private var iChanmiLastJang: Int = 0

    private var fSizeArray = FloatArray(12)

    private var SearchWords = arrayOf<String>()
    private var bKeepScreenOn = false
    private val aDialog = ADialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Intent로 fSizeArray, SearchWords[] 등을 받음.
        // Both extras are required; !! throws if either is missing. SearchWords needs at least
        // three entries.
        fSizeArray = intent.getFloatArrayExtra("fSizeArray")!!
        SearchWords = intent.getStringArrayExtra("SearchWords")!!
        iSongChoice = intent.getIntExtra("iSongChoice", iSongChoice)
        // Choice 0 caps chapter at 759 and any other choice at 645.
        iChanmiLastJang = if (iSongChoice == 0) 759 else 645

        // Without the extra, the screen is kept on.
        bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", true)
        if (bKeepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        searchHWords()
    }

    fun CloseSearchResult(v: View?) {
        finish()
    }

    private val isDarkMode: Boolean
        get() {
            val nightModeFlags =
                resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
        }

    private fun searchHWords() {

        val sNumberColor = if (isDarkMode) "#84E1FF" else "#1D30AC"

        val bethDirectory = getExternalFilesDir(null)
        val hNumHymnalDbFileName = if (iSongChoice == 0) "찬미가.hdb" else "새찬송가.hdb"
        val file = File(bethDirectory, hNumHymnalDbFileName)
        if (!file.exists()) {
            aDialog.ADialogShow(this, "${hNumHymnalDbFileName} 파일이 Bethlehem 폴더에 없습니다.")
            return
        }

        val hDataSearched = ArrayList<CData_Searched>()
        // The adapter wraps hDataSearched, so add and insert also change that list.
        val mAdapter = DataAdapter_Searched(this, hDataSearched, fSizeArray, 0)

        // 곡번호 데이터베이스 오픈
        val db: SQLiteDatabase = SQLiteDatabase.openDatabase(file.toString(), null, SQLiteDatabase.OPEN_READWRITE)

        var sqlWord: String
        var arrWordsCounter = 0 // 앞에 검색 조건이 있으면 0이 아님
        val sWords = ArrayList<String>() // 빈 문자열이 아닌 검색단어들
        val sWordColors = if (isDarkMode) arrayOf("#FE6F6F", "#6EDBFE", "#6DF577") else arrayOf("#AD1414", "#1B4DF3", "#14801C")

        if (SearchWords[0].length > 0) {
            sqlWord = "select * from hymnal where ((htext like ?)"
            sWords.add(SearchWords[0])
            arrWordsCounter++
        } else sqlWord = "select * from hymnal where ("

        if (SearchWords[1].length > 0){  // 빈 문자열이 아니면
            if(arrWordsCounter != 0) sqlWord += " and (htext like ?)"
            else sqlWord += "(htext like ?)"
            sWords.add(SearchWords[1])
            arrWordsCounter++
        }

        if (SearchWords[2].length > 0) // 빈 문자열이 아니면
            sqlWord += (if (arrWordsCounter != 0) " and (htext like ?)" else "(htext like ?)").also { sWords.add(SearchWords[2]) }

        // 마지막 장 번호 이하만 검색함
        sqlWord += " and (chapter <= $iChanmiLastJang))"

        // 검색단어는 like 조건의 인자로 전달함
        val curHfile = db.rawQuery(sqlWord, sWords.map { "%$it%" }.toTypedArray())

        // numRows is used for both the loop and the count shown in the summary row.
        val numRows = curHfile.count

        val searchWordsSize = sWords.size
        // Each word first becomes a private-use mark, so a later word can't match inside the tags
        // put in for an earlier one.
        val sMarks = sWords.indices.map { (0xE000 + it).toChar().toString() }
        for (nR in 0 until numRows) {
            curHfile.moveToNext()
            // Columns 1, 2 and 3 are read as number, title and htext.
            val jHwNum: String = curHfile.getString(1)
            val jHwTitle: String = curHfile.getString(2)
            val jHwtext: String = curHfile.getString(3)

            // htext의 앞뒤 공백 삭제
            var sTextOneLine = jHwtext.trim { it <= ' ' }

            // 검색된 장의 htext에서 검색단어를 색깔로 표시함
            for (i in 0 until searchWordsSize) sTextOneLine = sTextOneLine.replace(sWords[i], sMarks[i])
            for (i in 0 until searchWordsSize) {
                // String.replace is literal and case-sensitive. sWords holds at most three
                // entries, so index i always has a color in sWordColors.
                sTextOneLine = sTextOneLine
                    .replace(sMarks[i], "<font color='" + sWordColors[i] + "'><b>" + sWords[i] + "</b></font>")
            }

            // The number must stay first, followed by ". ", because gotoLyrics takes the text
            // before the first "." as the song number.
            sTextOneLine = "<b><font color='${sNumberColor}'>${jHwNum}. ${jHwTitle}</font></b><br>${sTextOneLine.replace("<br><br>", "<br>")}"
            mAdapter.add(CData_Searched(applicationContext, sTextOneLine))
        }

        var sTextOneLine = "◎ 찾은 장수: $numRows 장<br>"

        for (i in 0 until searchWordsSize) {  // 찾은 장수: 줄의 맨 뒤에 검색단어를 색깔로 표시함
            sTextOneLine = sTextOneLine + "○ " + "<font color='" + sWordColors[i] + "'>" + sWords[i] + "</font> "
        }
        // The summary row is inserted after the loop so it ends up at index 0, which the click
        // listener skips.
        mAdapter.insert(CData_Searched(applicationContext, sTextOneLine), 0)  // Index 0번째에 상위 문자열을 삽입
        curHfile.close()
        db.close()

        // mAdapter를 ListView에 연결함
        binding.lvSearchResult.adapter = mAdapter
        binding.lvSearchResult.dividerHeight = 0 // 분할선을 height가 0인 것으로
        binding.lvSearchResult.onItemClickListener = AdapterView.OnItemClickListener { adapterView, view, wIndex, wID -> // 0번째 줄은 찾은 장수 요약이므로 제외
            if (wIndex > 0) {
                val sSearchedItem = mAdapter.getItem(wIndex)!! // wIndex번째의 항목을 가져옴
                gotoLyrics(sSearchedItem.label)
            }
        }
    }

    /**
     * @param sHtmlText: "0329. 예수 사랑하심은 (Jesus Loves Me I Know I)"
     * Html로 된 문자열에서 곡 번호만 뽑아서 HymnalSearchViewActivity를 시작하는 역할.
     */
    private fun gotoLyrics(sHtmlText: String) {
        val sPlainText = HtmlCompat.fromHtml(sHtmlText, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        val pos = sPlainText.indexOf(".")
        // The label starts with the song number and ". " (built above), so "0329. 예수 사랑하심은" gives
        // "0329", which toInt turns into 329. With no "." in the text, substring throws.
        val sHNum = sPlainText.substring(0, pos)
        val iHNum = sHNum.toInt()

        val intent = Intent(applicationContext, HymnalSearchViewActivity::class.java)
        intent.putExtra("iHNumber", iHNum)
        intent.putExtra("fSizeArray", fSizeArray)
        intent.putExtra("iSongChoice", iSongChoice)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        startActivity(intent)
    }

}
