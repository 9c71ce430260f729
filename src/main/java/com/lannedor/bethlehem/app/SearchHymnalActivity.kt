/*
 * Lets the user find a hymnal entry either by number or by up to three search words, then opens
 * the screen that shows the result. iSongChoice is read from the "BethlehemConfig" preferences in
 * onCreate, flipped by ChangeSongKind and written back in onDestroy. That choice sets the number
 * limits iHChapterLast, iKyoBegin and iKyoLast, which both number searches check before opening
 * anything. Every screen opened here receives fSizeArray, iSongChoice and bKeepScreenOn unchanged.
 * bIsHNumber records which kind of search ran last, so onResume can put focus back on the matching
 * input.
 */
package com.lannedor.bethlehem.app

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.bethlehem.app.databinding.SearchHymnalBinding

class SearchHymnalActivity : AppCompatActivity() {
    private lateinit var binding: SearchHymnalBinding

    /**
     * Any value other than 0 takes the same branch as 1 in onCreate, and ChangeSongKind turns any
     * non-zero value into 0.
     */
    private var iSongChoice: Int = 0

    private lateinit var btnChangeSongKind: Button

    /**
     * Starts true, so the first onResume focuses edHNumber; only the search methods change it.
     */
    private var bIsHNumber: Boolean = true

    /**
     * Replaced in onCreate by the intent extra and never read here except to forward it.
     */
    private var fSizeArray: FloatArray = FloatArray(12)
    private var bKeepScreenOn: Boolean = true

    private val aDialog = ADialog()

    //장수 환경 설정
    var iHChapterLast = 759
    /**
     * With these defaults iKyoBegin is iHChapterLast + 1, so the chapter and reading ranges meet
     * with no gap; onCreate overwrites all three.
     */
    var iKyoBegin = 760
    var iKyoLast = 859

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SearchHymnalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 데이타 받기
        // Throws if the caller did not put "fSizeArray" in the intent; this screen only forwards
        // the array to the screens it opens.
        fSizeArray = intent.getFloatArrayExtra("fSizeArray")!!
        bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", true)

        // 데이타 저장 파일에서 iSongChoice(찬미가=0 or 새찬송가=1) 읽기
        val config: SharedPreferences =
            getSharedPreferences("BethlehemConfig", Activity.MODE_PRIVATE)
        // The current field value, 0, is the fallback when the key has never been saved.
        iSongChoice = config.getInt("iSongChoice", iSongChoice)

        // 찬송가 종류 변경버튼 글자 설정
        btnChangeSongKind = findViewById<Button>(R.id.btnSongKind)

        // Choice 0 gives chapters 1..759 followed directly by 760..859. Choice 1 gives 1..645,
        // then a gap of 646..700, then 701..837.
        if (iSongChoice == 0) {
            iHChapterLast = 759
            iKyoBegin = 760
            iKyoLast = 859
            btnChangeSongKind.text = "찬미가  ▼"
        } else {
            iHChapterLast = 645
            iKyoBegin = 701
            iKyoLast = 837
            btnChangeSongKind.text = "새찬송가  ▼"
        }

        // 앱이 활성화 되어 있는 동안 스크린 꺼짐 방지
        if (bKeepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (iSongChoice == 0) {
            binding.edHNumber.hint = "찬미가 · 교독문 장 입력"
        } else {
            binding.edHNumber.hint = "새찬송가 · 교독문 장 입력"
        }

        // Only the key-down of Enter starts the word search and is consumed; the matching key-up
        // and all other keys return false and are handled normally.
        binding.edHWord3.setOnKeyListener { v, keyCode, event ->
            if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                this.searchHWordsExe(v)
                true
            } else {
                false
            }
        }

    } // override fun onCreate

    /**
     * Pairs with the read in onCreate. A choice changed by ChangeSongKind is saved only here, and
     * apply() writes it asynchronously.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 데이타 저장 파일에 iSongChoice 값 쓰기
        val config = getSharedPreferences("BethlehemConfig", Activity.MODE_PRIVATE)
        val editor = config.edit()
        editor.putInt("iSongChoice", iSongChoice)
        editor.apply()
    }

    /**
     * Keeps the three limits, the button label and the hint in step, using the same values as
     * onCreate for each choice.
     */
    fun ChangeSongKind(view: View) {
        if (iSongChoice == 0) {
            iSongChoice = 1
            iHChapterLast = 645
            iKyoBegin = 701
            iKyoLast = 837
            btnChangeSongKind.text = "새찬송가  ▼"
            binding.edHNumber.hint = "새찬송가 · 교독문 장 입력"
        } else {
            iSongChoice = 0
            iHChapterLast = 759
            iKyoBegin = 760
            iKyoLast = 859
            btnChangeSongKind.text = "찬미가  ▼"
            binding.edHNumber.hint = "찬미가 · 교독문 장 입력"
        }
    }

    fun onNothingSelected(parent: AdapterView<*>?) {
        val toast = Toast.makeText(applicationContext, "선택되지 않음", Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * This also runs on return from a screen opened here, so focus goes back to the input of the
     * last search.
     */
    override fun onResume() {
        super.onResume()
        if (bIsHNumber)
            binding.edHNumber.requestFocus()
        else
            binding.edHWord1.requestFocus()
    }

    fun searchHWordsExe(view: View) {
        // All three slots are always sent; an empty field is passed as "".
        val aSearchWord = Array(3) { "" }
        // edHWord1~3 앞뒤 공백 문자열 제거
        aSearchWord[0] = binding.edHWord1.text.toString().trim { it <= ' ' }
        aSearchWord[1] = binding.edHWord2.text.toString().trim { it <= ' ' }
        aSearchWord[2] = binding.edHWord3.text.toString().trim { it <= ' ' }

        // 찾을 글자가 없으면
        if (aSearchWord[0].length == 0
            && aSearchWord[1].length == 0
            && aSearchWord[2].length == 0
        ) {
            aDialog.ADialogShow(this@SearchHymnalActivity, "찾을 말을 하나 이상 입력해야 합니다.")
            binding.edHWord1.requestFocus()
        } else {
            // SearchHWordslViewActivity 페이지 실행
            val intent = Intent(applicationContext, SearchHWordslViewActivity::class.java)
            intent.putExtra("SearchWords", aSearchWord)
            intent.putExtra("fSizeArray", fSizeArray)
            intent.putExtra("iSongChoice", iSongChoice)
            intent.putExtra("bKeepScreenOn", bKeepScreenOn)
            // Set before startActivity so that onResume, on return, focuses the word fields.
            bIsHNumber = false
            startActivity(intent)
        }

    } // open fun searchHWordsExe

    fun searchHymnalCancel(view: View) {
        finish()
    }

    fun searchHNumExe(view: View) {
        val strHNumber = binding.edHNumber.text.toString()
        if (strHNumber.length > 0) {
            val iHNumber: Int
            try {
                // toInt throws on non-digits and on values beyond Int, such as "12a" or
                // "99999999999". A signed value like "-3" parses and is then rejected by the range
                // check.
                iHNumber = strHNumber.toInt()
            } catch (e: Exception) {
                aDialog.ADialogShow(this@SearchHymnalActivity, "장을 숫자로 입력해 주세요.")
                return
            }
            // With choice 1, for example, 837 passes and 838 is rejected; the message quotes the
            // current iKyoLast.
            if (iHNumber < 1 || iHNumber > iKyoLast) {
                aDialog.ADialogShow(this@SearchHymnalActivity, "장수 범위(1 ~ $iKyoLast)를 벗어났습니다.")
                return
            }
            // Only choice 1 has a gap: with 645 and 701, numbers 646..700 are rejected. For choice
            // 0 no integer lies between iHChapterLast and iKyoBegin.
            if ((iSongChoice == 1) && (iHNumber > iHChapterLast) && (iHNumber < iKyoBegin)) {
                aDialog.ADialogShow(
                    this@SearchHymnalActivity,
                    "새찬송가에서 " + (iHChapterLast + 1) + "~" + (iKyoBegin - 1) + "장은 없는 장입니다."
                )
                return
            }

            val intent = Intent(applicationContext, HymnalSearchViewActivity::class.java)
            intent.putExtra("iHKind", 1) // 찬송가 장수 화면 표시
            intent.putExtra("iHNumber", iHNumber) // 찬송가 장수
            intent.putExtra("fSizeArray", fSizeArray)
            intent.putExtra("iSongChoice", iSongChoice)
            intent.putExtra("bKeepScreenOn", bKeepScreenOn)
            bIsHNumber = true
            startActivity(intent)
        } else {
            aDialog.ADialogShow(this@SearchHymnalActivity, "장수를 정확하게 입력해 주세요.")
        }

    } // open fun searchHNumExe

    fun searchHymnalImage(view: View) {
        val strHNumber = binding.edHNumber.text.toString()
        val iHNumber: Int
        // Input with a decimal point gets its own message before parsing, so "12.0" reports this
        // instead of the non-number message.
        if (strHNumber.indexOf(".") > -1) {
            aDialog.ADialogShow(
                this@SearchHymnalActivity,
                "입력한 숫자에는 소수점이 있으면 안 됩니다."
            )
            return
        }
        if (strHNumber.length > 0) {
            try {
                iHNumber = strHNumber.toInt()
            } catch (e: Exception) {
                aDialog.ADialogShow(this@SearchHymnalActivity, "장을 숫자로 입력해 주세요.")
                return
            }
            if (iHNumber < 1 || iHNumber > iKyoLast) {
                aDialog.ADialogShow(this@SearchHymnalActivity, "장수 범위(1 ~ $iKyoLast)를 벗어났습니다.")
                return
            }
            if ((iSongChoice == 1) && (iHNumber > iHChapterLast) && (iHNumber < iKyoBegin)) {
                aDialog.ADialogShow(
                    this@SearchHymnalActivity,
                    "새찬송가에서 " + (iHChapterLast + 1) + "~" + (iKyoBegin - 1) + "장은 없는 장입니다."
                )
                return
            }
            // The validation matches searchHNumExe; the only difference in what is sent is iHKind
            // 2 instead of 1.
            var intent = Intent(applicationContext, HymnalSearchViewActivity::class.java)
            intent.putExtra("iHKind", 2) // 찬송가 그림 화면 표시
            intent.putExtra("iHNumber", iHNumber) // 찬송가 장수
            intent.putExtra("fSizeArray", fSizeArray)
            intent.putExtra("iSongChoice", iSongChoice)
            intent.putExtra("bKeepScreenOn", bKeepScreenOn)
            bIsHNumber = true
            startActivity(intent)
        } else {
            aDialog.ADialogShow(this@SearchHymnalActivity, "장수를 정확하게 입력해 주세요.")
        }

    } //  open fun searchHymnalImage

    fun searchHymnalNumberDel(view: View) {
        binding.edHNumber.setText("")
    }

    fun searchHymnalWordsDel(view: View) {
        binding.edHWord1.setText("")
        val edHWord2 = findViewById<EditText>(R.id.edHWord2)
        edHWord2.setText("")
        binding.edHWord3.setText("")
    }

    /**
     * Sends no number and leaves bIsHNumber unchanged, so focus on return still follows the last
     * search.
     */
    fun ContentTableView(view: View) {
        val intent = Intent(applicationContext, TreeListActivity::class.java)
        intent.putExtra("iSongChoice", iSongChoice)
        intent.putExtra("fSizeArray", fSizeArray)
        intent.putExtra("bKeepScreenOn", bKeepScreenOn)
        startActivity(intent)
    }

} // class SearchHymnalActivity: AppCompatActivity
