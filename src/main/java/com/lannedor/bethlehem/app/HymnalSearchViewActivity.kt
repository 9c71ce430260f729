/*
 * Shows one hymn from one of two local hymn collections, either as HTML-formatted lyrics read from
 * a SQLite file or as a sheet-music PNG unpacked from a zip archive into a WebView. onCreate takes
 * the collection, starting number, font sizes and display kind from the launching intent, then
 * calls searchLyrics or searchMusicScore. Those two methods share iHNumber, iHKind and
 * bMusicScoreSet, so the prior, next and toggle handlers reload in the mode last requested.
 * Leaving by back or by the close handler saves iHKind to preferences and finishes the activity.
 */
package com.lannedor.bethlehem.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.lannedor.bethlehem.app.databinding.HymnalSearchViewBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

class HymnalSearchViewActivity : AppCompatActivity() {
    private lateinit var binding: HymnalSearchViewBinding
    /**
     * Set by searchMusicScore just before it falls back to lyrics for a number that has no score,
     * so searchLyrics keeps iHKind at 2 and later navigation keeps trying scores.
     */
    var bMusicScoreSet = false

    private var iHNumber = 0
    var iSongChoice = 0
    var btnSongKindView: Button? = null

    /**
     * 1 means lyrics mode and any other value means score mode; searchMusicScore writes 2 after a
     * successful load.
     */
    private var iHKind = 1
    /**
     * Index 0 is the lyrics text size in dp and index 1 the line-spacing multiplier; onCreate
     * replaces this with the intent's array.
     */
    private var fSizeArray = FloatArray(12)

    /**
     * Numbering bounds that onCreate resets for the chosen collection; these defaults match
     * collection 0, where iKyoBegin is iHChapterLast + 1 and so there is no gap.
     */
    var iHChapterLast = 759
    var iKyoBegin = 760
    var iKyoLast = 859

    private val aDialog = ADialog()
    /**
     * App-specific external files directory where the .hdb databases are looked up.
     */
    private var path: File? = null

    /**
     * Back saves settings and finishes the activity, the same as the close handler.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            SaveCurrentSettings()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = HymnalSearchViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        path = getExternalFilesDir(null)
        btnSongKindView = findViewById(R.id.btnSongKindView)

        iHKind = getSharedPreferences("BethlehemConfig", MODE_PRIVATE).getInt("iHKind", iHKind)

        // An intent extra overrides the saved preference, so the stored value only applies when
        // the caller sends no "iHKind".
        iHKind = intent.getIntExtra("iHKind", iHKind)
        iHNumber = intent.getIntExtra("iHNumber", 1)
        // The caller must supply this array; the !! throws if it is missing.
        fSizeArray = intent.getFloatArrayExtra("fSizeArray")!!

        iSongChoice = intent.getIntExtra("iSongChoice", iSongChoice)
        // For collection 1, numbers 646 to 700 have no hymn and navigation skips them; collection
        // 0 runs 1 to 859 without a gap.
        if(iSongChoice == 0) {
            iHChapterLast = 759
            iKyoBegin = 760
            iKyoLast = 859
        } else {
            iHChapterLast = 645
            iKyoBegin = 701
            iKyoLast = 837
        }
        btnSongKindView!!.text = if(iSongChoice == 0) "찬미가" else "새찬송가"

        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // ♣ 화면 꺼짐 방지 모드를 설정하기 위한 코드 ♣
        if (intent.getBooleanExtra("bKeepScreenOn", true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // ♣ 액티비티 호출과 동시에 찬송가를 디스플레이 시키기 위한 코드 ♣
        binding.svLyrics.visibility = View.VISIBLE
        binding.tvHNumber.visibility = View.VISIBLE
        binding.tvHNumber.movementMethod = ScrollingMovementMethod()
        binding.wvHImage.visibility = View.GONE
        // Opens the starting hymn in whichever mode was chosen above.
        if (iHKind == 1) {
            searchLyrics(null)
        } else {
            searchMusicScore(null)
        }
    }

    /**
     * Only iHKind is persisted; apply() writes it asynchronously and finish() then closes the
     * activity.
     */
    private fun SaveCurrentSettings() {
        val sp: SharedPreferences = this.getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val editor = sp.edit()

        editor.putInt("iHKind", iHKind)

        editor.apply()
        this.finish()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    fun CloseHymnalView(view: View?) {
        SaveCurrentSettings()
    }

    @SuppressLint("SetJavaScriptEnabled", "SdCardPath")
    private fun searchMusicScore(view: View?) {
        // Numbers past iHChapterLast have no score image; for example, 760 in collection 0 shows
        // lyrics while iHKind stays 2.
        if(iHNumber > iHChapterLast) {
            bMusicScoreSet = true
            searchLyrics(view)
            return
        }
        val dir = this.getExternalFilesDir(null)
        binding.tvHNumber.visibility = View.GONE
        binding.svLyrics.visibility = View.GONE
        binding.wvHImage.visibility = View.VISIBLE

        binding.wvHImage.settings.setBuiltInZoomControls(true) // we support zoom
        binding.wvHImage.settings.useWideViewPort = true // use wide view-port
        binding.wvHImage.settings.loadWithOverviewMode = true
        binding.wvHImage.settings.javaScriptEnabled = true
        binding.wvHImage.settings.allowFileAccess = true // allow file system access
        var sFileName = ""
        var sArchiveName = ""
        // Collection 0 keeps images as "123.png" in 찬미가.cmp, and collection 1 keeps them as
        // "p123.png" in 새찬송가.cmp.
        if(iSongChoice == 0) {
            sFileName = iHNumber.toString() + ".png"
            sArchiveName = "찬미가"
        } else {
            sFileName = "p" + iHNumber + ".png"
            sArchiveName = "새찬송가"
        }

        // Extracted images are cached in TempDir and reused, so the archive is read only the first
        // time a number is shown.
        if (!File(dir, "TempDir/$sFileName").exists()) {            // 임시 파일이 있는지 확인하여, 없으면 파일추출 실행
            if (File(dir, "$sArchiveName.cmp").exists()) {
                val sTempDir = File(dir,"TempDir")
                if (!sTempDir.exists()) {                           // TempDir가 없으면 폴더 생성
                    sTempDir.mkdirs()
                }
                try {
                    // The .cmp archive is read as a zip and the entry is copied one byte at a time
                    // into TempDir.
                    ZipFile(dir.toString() + "/" + sArchiveName + ".cmp").use { zip ->
                        val entry = zip.getEntry(sFileName)
                        zip.getInputStream(entry).use { input ->
                            FileOutputStream(dir.toString() + "/TempDir/" + sFileName).use { output ->
                                var temp = input.read()
                                while (temp != -1) {
                                    output.write(temp)
                                    temp = input.read()
                                }
                            }
                        }
                    }
                } catch (e: IOException) {
                    // A partial image is removed, and the lyrics are shown as when there is no
                    // archive.
                    File(dir, "TempDir/$sFileName").delete()
                    Toast.makeText(applicationContext, "악보파일 추출에 실패하였습니다.", Toast.LENGTH_SHORT).show()
                    searchLyrics(view)
                    return
                }
            } else {
                // Without the archive, mode drops to lyrics for good (iHKind = 1), unlike the
                // out-of-range case, which keeps score mode.
                aDialog.ADialogShow(this,"$sArchiveName 악보파일이 베들레헴 폴더에 없습니다. 설치 방법은 도움말을 참고하세요.")
                iHKind = 1
                searchLyrics(view)
                return
            }
        }

                                                                    // 악보 이미지를 표시하기 위한 HTML 코드
        val strResponse = ("<html><head></head>" +
                "<body style='margin:0; padding:0'>" +
                "<br><img src=" + "'" + sFileName + "'" + " width='100%'>" +
                "</body></html>")
        // The base URL is TempDir, so the relative img src resolves to the extracted file, and
        // width 100% fits it to the view.
        binding.wvHImage.loadDataWithBaseURL("file:///$dir/TempDir/", strResponse, "text/html", "utf-8", "")
        iHKind = 2
    }

    /**
     * Reports true only for UI_MODE_NIGHT_YES; an undefined night mode counts as light.
     */
    private fun IsDarkMode(): Boolean {
        // ♣ 시스템설정의 다크모드 설정여부를 알아내기 위한 코드 ♣
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        when (currentNightMode) {
            Configuration.UI_MODE_NIGHT_NO -> {                     // Night mode is not active, we're using the light theme
                return false
            }

            Configuration.UI_MODE_NIGHT_YES -> {                    // Night mode is active, we're using dark theme
                return true
            }
        }
        return false
    }

    private fun searchLyrics(view: View?) {

        // Title colour is light blue on dark theme and dark blue on light theme.
        var sColor:String =
            if(IsDarkMode()) "#84E1FF"
            else "#1D30AC"

        // Consumes the one-shot flag from searchMusicScore; otherwise, showing lyrics switches the
        // mode to lyrics.
        if(bMusicScoreSet) bMusicScoreSet = false
        else iHKind = 1

        var sFileName = ""
        if(iSongChoice == 0) sFileName = "찬미가.hdb"
        else sFileName = "새찬송가.hdb"

        val file = File(path, sFileName)
        // If the database is missing, the method returns before any views are switched, so the
        // previous display stays visible.
        if (!file.exists()) {
            aDialog.ADialogShow(this,sFileName + " 파일이 Bethlehem 폴더에 없습니다.")
            return
        }

        binding.svLyrics.visibility = View.VISIBLE
        binding.tvHNumber.visibility = View.VISIBLE
        binding.tvHNumber.movementMethod = ScrollingMovementMethod()
        binding.tvHNumber.scrollTo(0, 0)
        binding.wvHImage.visibility = View.GONE

        val hdb = SQLiteDatabase.openDatabase(file.toString(), null, SQLiteDatabase.OPEN_READWRITE)
        // Columns are read by index (1 chapter, 2 title, 3 HTML body), so they depend on the
        // hymnal table's column order.
        val cursor = hdb.rawQuery("select * from hymnal where (chapter = $iHNumber)", null)
        cursor.moveToNext()
        val chapter: String = cursor.getString(1)
        val title: String = cursor.getString(2)
        var detail: String = cursor.getString(3)
                                        // ♣ html 포맷으로 본문의 글자크기와 색상을 변경하기 위한 코드 부분 ♣
        if(IsDarkMode()) detail = detail.replace("#111AA7", "#75C6EF", false)
        val strResponse = "<b><font color=" + "'" + sColor + "'>" +
                chapter +
                ". " +
                title + "</font></b><br><br>" + detail
        // The font settings from the launching intent are applied on every load, before the text
        // is set.
        binding.tvHNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fSizeArray[0])
        binding.tvHNumber.setLineSpacing(1f, fSizeArray[1])
        binding.tvHNumber.text = HtmlCompat.fromHtml(strResponse, HtmlCompat.FROM_HTML_MODE_LEGACY)
        cursor.close()
        hdb.close()
                // ♣ 내용을 길게 누를 때 이용할 수 있는 부가 기능 거시어 편집메뉴 표시 ♣
        val sCopy = binding.tvHNumber.text.toString()
        binding.tvHNumber.isLongClickable = true
        val activity: Activity = this
        // The menu offers copy (item 0) and share (item 1); returning false leaves the long click
        // unconsumed.
        binding.tvHNumber.setOnLongClickListener {
            val builder = AlertDialog.Builder(activity)
            builder.setItems(arrayOf("가사 복사", "가사 공유")) { dialog, which ->
                when (which) {
                    0 -> {                  // 클립보드 복사
                        val myClipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                        val myClip = ClipData.newPlainText("", sCopy)
                        myClipboard?.setPrimaryClip(myClip)
                        Toast.makeText(activity.applicationContext, "가사를 클립보드로 복사하였습니다.", Toast.LENGTH_SHORT).show()
                    }

                    1 -> {              // 가사 공유
                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sCopy)
                        sendIntent.type = "text/plain"
                        val shareIntent = Intent.createChooser(sendIntent, "가사 공유")
                        startActivity(shareIntent)
                    }
                }

                // ♣ 항목을 선택한 뒤 Dialog 창을 닫기 위한 코드 ♣
                dialog.cancel()
            }
            builder.show()
            false
        }
    }

    /**
     * Steps back with wraparound: from 1 it goes to 0 and then to iKyoLast (859 or 837). In
     * collection 1, 701 becomes 700, which lies in the gap, so it jumps to 645. Both modes use the
     * same rules and differ only in which loader runs.
     */
    fun HymnalPrior(view: View?) {
        iHNumber--
        when(iHKind) {
            1 -> {                                  // 가사 모드
                when (iHNumber) {
                    0 -> iHNumber = iKyoLast
                    else -> {
                        if(iSongChoice == 1) {
                            if((iHNumber > iHChapterLast) and (iHNumber < iKyoBegin)) iHNumber = iHChapterLast
                        }
                    }
                }
                searchLyrics(view)
            }
            else -> {                               // 이미지 모드
                when (iHNumber) {
                    0 -> {
                        iHNumber = iKyoLast
                    }
                    else -> {
                        if(iSongChoice == 1) {
                            if((iHNumber > iHChapterLast) and (iHNumber < iKyoBegin)) iHNumber = iHChapterLast
                        }
                    }
                }
                searchMusicScore(view)
            }
        }
    }

    /**
     * Steps forward with wraparound: anything past iKyoLast returns to 1. In collection 1, 645
     * becomes 646, which lies in the gap 646 to 700, so it jumps to 701. For collection 0 that
     * range (760 to 759) is empty.
     */
    fun HymnalNext(view: View?) {
        iHNumber++
        when(iHKind) {
            1 -> {
                when (iHNumber) {
                    in (iKyoLast + 1)..Int.MAX_VALUE -> iHNumber = 1
                    in (iHChapterLast + 1)..(iKyoBegin - 1) -> if (iSongChoice == 1) iHNumber = iKyoBegin
                }
                searchLyrics(view)
            }
            else -> {
                when (iHNumber) {
                    in (iKyoLast + 1)..Int.MAX_VALUE -> iHNumber = 1
                    in (iHChapterLast + 1)..(iKyoBegin - 1) -> if (iSongChoice == 1) iHNumber = iKyoBegin
                }
                searchMusicScore(view)
            }
        }
    }

    fun LyricsMusicChange(view: View?) {
        // Toggles the display kind; the loader that runs sets or keeps iHKind for the new mode.
        if (iHKind == 1) searchMusicScore(view) else searchLyrics(view)
    }

}
