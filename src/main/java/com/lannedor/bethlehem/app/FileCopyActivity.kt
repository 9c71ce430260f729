package com.lannedor.bethlehem.app

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.lannedor.bethlehem.app.databinding.FilecopyDlgBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class FileCopyActivity : AppCompatActivity() {
    // for ViewBinding
    private lateinit var binding: FilecopyDlgBinding

    var iSavedAppVersion = 0
    var iThisAppVersion = 0
    private var bKeepScreenOn = false
    var path: File? = null

    private val handler = Handler()
    private var bCopyFailed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FilecopyDlgBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Both versions default to 0 when absent, so they compare equal and existing files are
        // kept; a missing file is always copied whatever the versions.
        iSavedAppVersion = intent.getIntExtra("iSavedAppVersion", 0)
        iThisAppVersion = intent.getIntExtra("iThisAppVersion", 0)
        // Keeps the screen on unless the caller explicitly passes false.
        bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", true)
        if (bKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        path = getExternalFilesDir(null)
        binding.tvMessage.text = "초기 파일을 구성해야 합니다.\n아래 '시작하기' 버튼을 누르세요."
    }

    override fun onResume() {
        super.onResume()
    }

    fun SearchCancel(view: View?) {
        // Hands the launching intent back unchanged with RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    fun btn_Continue(view: View) {
        binding.btnContinue.text = "구성 중입니다."
        // Stops further taps from starting a second copy thread.
        binding.btnContinue.isClickable = false

        binding.progressBar.max = 20
        binding.progressBar.progress = 0
        binding.progressStatus.text = " 0 / 20"

        val saAssetNames = arrayOf(
            "bbmsrc.orb",
            "bntsrc.orb",
            "kgyhg.bdb",
            "kgyhg_c.bdb",
            "kbrsk.bdb",
            "KJV1769.bdb",
            "WEB.bdb",
            "NET.bdb",
            "kgyhg_s.sdb",
            "KJV_S.sdb",
            "mncmt.cdb",
            "sdacmt.cdb",
            "white.cdb",
            "HebGrkEn.dct",
            "HebGrkKo.dct",
            "wjbh.sdb",
            "khjy.bdb",
            "BHSSBL.bdb",
            "sdachan.hdb",
            "newchan.hdb"
        )

        val saFileNames = arrayOf(
            "bookmark.edb", "bnote.ndb",
            "개역한글.bdb", "개역난외주.bdb", "바른성경.bdb",
            "KJV1769.bdb", "WEB.bdb", "NET.bdb",
            "개역한글S.sdb", "KJV_S.sdb",
            "만나주석.cdb", "재림교주석.cdb", "화잇주석.cdb", "HebGrkEn.dct", "HebGrkKo.dct", "원전분해.sdb", "킹흠정역.bdb", "BHSSBL.bdb", "찬미가.hdb", "새찬송가.hdb"
        )
        val thread: Thread = object : Thread() {
            override fun run() {
                var i = 0
                // Runs 21 passes: passes 0 to 19 each copy one file, and the last pass only shows
                // the finished message and waits 100 ms before returning the result.
                while (i < 21) {
                    // Posted through the handler so the views are touched on the thread that
                    // created it, not on this worker thread.
                    // The pass is copied, since i moves on before the posted block runs.
                    val iPass = i
                    handler.post {
                        if (iPass < 20) {
                            binding.progressBar.progress = iPass + 1
                            binding.progressStatus.text = (iPass + 1).toString() + " / 20"
                        } else {
                            binding.btnContinue.text = "모두 끝났습니다."
                        }
                    }

                    try {
                        if (i < 20) {
                            // saAssetNames[i] (an asset under edata/) is written as
                            // saFileNames[i]; the two arrays pair by index and both must hold
                            // exactly 20 names to match the loop bound and the progress max.
                            copyAssetsFile(saAssetNames[i], saFileNames[i])
                            sleep(10)
                        } else sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    i++
                }

                // A failed copy returns RESULT_CANCELED, as the cancel button does, rather than
                // reporting success.
                setResult(if (bCopyFailed) Activity.RESULT_CANCELED else Activity.RESULT_OK, intent)
                finish()
            }
        }

        thread.start()
    }

    private fun copyAssetsFile(fromFileName: String, toFileName: String) {
        val targetFile = File(this.path, toFileName)

        if (targetFile.exists()) {
            // 버전이 같으면 모두 유지하고, 버전이 바뀌면 bookmark.edb, bnote.ndb만 유지하고 나머지는 덮어쓴다
            if (iSavedAppVersion == iThisAppVersion) {
                return
            } else if (toFileName == "bookmark.edb" || toFileName == "bnote.ndb") {
                return
            }
        }

        val assetManager = assets
        var bWriting = false

        try {
            assetManager.open("edata/" + fromFileName).use { source ->
                FileOutputStream(targetFile).use { destination ->
                    bWriting = true
                    copyFile(source, destination)
                }
            }
        } catch (e: IOException) {
            // A partly written file is removed, so the next copy writes it whole; a file that was
            // there stays when the asset can't be opened.
            if (bWriting) targetFile.delete()
            bCopyFailed = true
        }
    }

    @Throws(IOException::class)
    private fun copyFile(input: InputStream, out: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        // Writes only the bytes just read, because the final chunk is usually shorter than 1024.
        while ((input.read(buffer).also { read = it }) != -1) {
            out.write(buffer, 0, read)
        }
    }
}
