/*
 * Collects up to three search terms, a book range, a version and a search kind, checks them, saves
 * the last search to the "BethlehemConfig" preferences, and launches SearchBibleViewActivity. When
 * that screen returns a verse, this activity passes it back to its own caller. The caller's intent
 * extras fill the fields in onCreate, and SpinnerFill and KindChange then build the spinners from
 * them. The spinner callbacks update the same fields that searchBibleExe reads. iSearchKind
 * decides which file list the version spinner shows, which fields it writes to and how the input
 * is checked.
 */
package com.lannedor.bethlehem.app

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.bethlehem.app.databinding.SearchBibleBinding
import java.util.Locale

class SearchBibleActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {

    var bibleInfo: BibleInfo = BibleInfo()
    private lateinit var binding : SearchBibleBinding

    /**
     * Version and code file names come from the caller; spinner positions index into these arrays,
     * so iVersionChoice and iCodeVersionChoice must stay within their bounds.
     */
    private var saVersionFileNames = arrayOf<String>()
    private var saCodeFileNames = arrayOf<String>()
    private var iBook = 0
    private var iChapter = 0
    private var iVerse = 0
    /**
     * Range fields are zero-based spinner positions; they are sent as one-based numbers, so 0..65
     * goes out as 1..66.
     */
    private var iRange1 = 0
    private var iRange2 = 65
    private var iVersionChoice = 0
    private var iCodeVersionChoice = 0
    private var iHowManyWords = 0
    private var bKeepScreenOn = false
    /**
     * Font sizes are not used here except to be passed on unchanged to the result viewer.
     */
    private var fSizeArray = FloatArray(12)
    private var bFromStrongCode = false
    private val aDialog = ADialog()
    private var iSearchKind = 1 //  1=성구검색, 2=원어코드검색,

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBibleBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 지난번 검색 방법
        val pref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        // The last search kind is restored first, so KindChange below shows the matching list and
        // hints.
        iSearchKind = pref.getInt("iSearchKind", iSearchKind)

        val searchIntent = intent
        // These three extras are forced non-null, so the caller must always supply them or
        // onCreate throws.
        saVersionFileNames = searchIntent.getStringArrayExtra("saVersionFileNames")!!
        saCodeFileNames = searchIntent.getStringArrayExtra("saCodeFileNames")!!
        iVersionChoice = searchIntent.getIntExtra("iVersionChoice", 0)
        iCodeVersionChoice = searchIntent.getIntExtra("iCodeVersionChoice", 0)
        fSizeArray = searchIntent.getFloatArrayExtra("fSizeArray")!!
        // The screen stays on when the extra is missing, because the default is true.
        bKeepScreenOn = searchIntent.getBooleanExtra("bKeepScreenOn", true)

        // Add a callback for both gesture and button navigation
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        if (bKeepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        SpinnerFill()
        KindChange()

        // Enter triggers the search only on key down, so a key's up event does not run it a second
        // time; returning true consumes the key.
        binding.edSearchWord3.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                searchBibleExe(binding.edSearchWord3)
                return@setOnKeyListener true
            }
            false
        }

    }

    private fun KindChange() {
        // 성구/원어 검색 버튼 타이틀
        val btnSearchTitle = findViewById<Button>(R.id.btnSearchTitle)
        // One spinner serves both kinds; onItemSelected routes its position to iVersionChoice or
        // iCodeVersionChoice, so each kind remembers its own choice across toggles.
        binding.spSearchVersion.onItemSelectedListener = this

        if (iSearchKind == 1){
            btnSearchTitle.text="성구 검색  ▼"
            binding.edSearchWord1.hint="찾을 말"
            binding.edSearchWord2.hint="찾을 말"
            binding.edSearchWord3.hint="찾을 말"
            val arrayAdapter = ArrayAdapter(this, R.layout.spinner_item_blue, saVersionFileNames)
            arrayAdapter.setDropDownViewResource(R.layout.spinner_down_left_17)
            binding.spSearchVersion.setAdapter(arrayAdapter)
            binding.spSearchVersion.setSelection(iVersionChoice)
        } else {
            btnSearchTitle.text="원어코드 검색  ▼"
            binding.edSearchWord1.hint="원어코드"
            binding.edSearchWord2.hint="원어코드"
            binding.edSearchWord3.hint="원어코드"
            val arrayAdapter = ArrayAdapter(this, R.layout.spinner_item_blue, saCodeFileNames)
            arrayAdapter.setDropDownViewResource(R.layout.spinner_down_left_17)
            binding.spSearchVersion.setAdapter(arrayAdapter)
            binding.spSearchVersion.setSelection(iCodeVersionChoice)
        }

    }

    override fun onResume() {
        super.onResume()
        binding.edSearchWord1.requestFocus()
    }

    /**
     * The search kind is also saved when the activity is destroyed, not only on cancel, so
     * onCreate restores it next time.
     */
    override fun onDestroy() {
        super.onDestroy()

        // 지난번 검색 방법
        val pref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val edit = pref.edit()
        edit.putInt("iSearchKind", iSearchKind)
        edit.apply()
    }

    private fun SpinnerFill() {
        // 범위1 스피너
        binding.spRange1.onItemSelectedListener = this
        val adapter1 = ArrayAdapter(this, R.layout.spinner_item_green, bibleInfo.getBibleFullNameAll())
        adapter1.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spRange1.setAdapter(adapter1)
        binding.spRange1.setSelection(iRange1)
        // 범위2 스피너
        binding.spRange2.onItemSelectedListener = this
        val adapter2 = ArrayAdapter(this, R.layout.spinner_item_green, bibleInfo.getBibleFullNameAll())
        adapter2.setDropDownViewResource(R.layout.spinner_down_left_17)
        binding.spRange2.setAdapter(adapter2)
        binding.spRange2.setSelection(iRange2)
    }

    /**
     * Non-blank fields are packed to the front of sSearchWords in order, so if only the third
     * field is filled it becomes sSearchWords[0] with iHowManyWords = 1. The trim only decides
     * whether a field counts; the stored word keeps its spaces.
     */
    fun searchBibleExe (view: View) {
        // 찾을 말 세개 읽는다
        val sSearchWords = arrayOf("", "", "")
        iHowManyWords = 0
        if (binding.edSearchWord1.text.toString().trim { it <= ' ' } != "") {
            // In code mode the field text is uppercased in place before it is stored, so typing
            // "h430" is stored and shown as "H430" and passes the first-letter check below.
            if (iSearchKind == 2) binding.edSearchWord1.setText(binding.edSearchWord1.text.toString().uppercase(Locale.ROOT))
            sSearchWords[iHowManyWords] = binding.edSearchWord1.text.toString()
            iHowManyWords ++
        }
        if(binding.edSearchWord2.text.toString().trim { it <= ' ' } != "") {
            if (iSearchKind == 2) binding.edSearchWord2.setText(binding.edSearchWord2.text.toString().uppercase(Locale.ROOT))
            sSearchWords[iHowManyWords] = binding.edSearchWord2.text.toString()
            iHowManyWords ++
        }
        if(binding.edSearchWord3.text.toString().trim { it <= ' ' } != "") {
            if (iSearchKind == 2) binding.edSearchWord3.setText(binding.edSearchWord3.text.toString().uppercase(Locale.ROOT))
            sSearchWords[iHowManyWords] = binding.edSearchWord3.text.toString()
            iHowManyWords ++
        }
        // 찾을 말 하나도 입력되지 않았으면
        if(iHowManyWords==0) {
            if (iSearchKind == 1)
                aDialog.ADialogShow(this, "찾을 말을 입력하세요.")
            else
                aDialog.ADialogShow(this, "원어코드를 입력하세요.")
            binding.edSearchWord1.requestFocus()
            return
        }
        // 원어코드 첫 글자 체크
        if(iSearchKind == 2){
            // If any entered code fails the check, the whole search is rejected and nothing is
            // saved or launched.
            var bAlert = false
            for (iLoop in 0 until iHowManyWords)
                if (sSearchWords[iLoop].substring(0,1)!="H"
                    && sSearchWords[iLoop].substring(0,1)!="G") bAlert=true
            if (bAlert) {
                aDialog.ADialogShow(this, "원어코드 첫 글자는 ‘H’ 또는 ‘G’이어야 합니다.")
                binding.edSearchWord1.requestFocus()
                return
            }
        }

        // 마지막 검색어 저장
        val pref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        val edit = pref.edit()
        edit.putInt("iSearchVersionChoice", iVersionChoice)
        edit.putInt("iSearchRange1", iRange1+1)
        edit.putInt("iSearchRange2", iRange2+1)
        edit.putInt("iSearchVerseChoice", 0)
        edit.putString("sSearchWord0", sSearchWords[0])
        edit.putString("sSearchWord1", sSearchWords[1])
        edit.putString("sSearchWord2", sSearchWords[2])
        edit.apply()

        // 검색
        val searchViewIntent = Intent(applicationContext, SearchBibleViewActivity::class.java)
        // Both file names are always sent, whichever kind is active, so both choice indexes must
        // be valid.
        searchViewIntent.putExtra("sVersionFileName", saVersionFileNames[iVersionChoice])
        searchViewIntent.putExtra("sCodeVersionFileName", saCodeFileNames[iCodeVersionChoice])
        searchViewIntent.putExtra("iSearchKind", iSearchKind)
        searchViewIntent.putExtra("iHowManyWords", iHowManyWords)
        searchViewIntent.putExtra("SearchWords", sSearchWords)
        searchViewIntent.putExtra("Range1", iRange1+1)
        searchViewIntent.putExtra("Range2", iRange2+1)
        searchViewIntent.putExtra("fSizeArray",fSizeArray)
        searchViewIntent.putExtra("bKeepScreenOn",bKeepScreenOn)
        searchViewIntent.putExtra("iSearchVerseChoice", 0)
        searchViewIntent.putExtra("bFromMainActivity", false)
        searchBibleLauncher.launch(searchViewIntent)
    }

    /**
     * The range branches keep iRange1 <= iRange2. For example, moving range 1 to 50 while range 2
     * is 40 also moves range 2 to 50. The selection call then fires spRange2's own callback, and
     * it does not clamp again because the values are already equal.
     */
    override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
        when (adapterView.id) {
            R.id.spSearchVersion -> {
                if (iSearchKind == 1)
                    iVersionChoice = i
                else
                    iCodeVersionChoice = i
            }
            R.id.spRange1 -> {
                iRange1 = i
                if (i > iRange2) {
                    iRange2 = i
                    binding.spRange2.setSelection(iRange2)
                }
            }
            R.id.spRange2 -> {
                iRange2 = i
                if (i < iRange1) {
                    iRange1 = i
                    binding.spRange1.setSelection(iRange1)
                }
            }
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
        Toast.makeText(getApplicationContext(), "선택되지 않음", Toast.LENGTH_SHORT).show()
    }

    // 전체 범위 선택
    fun RangeBibleAll (view: View) {
        // Both fields are set before the spinners move, so when the delayed callbacks arrive the
        // other bound is already in place and neither clamp branch changes anything.
        iRange1 = 0
        iRange2 = 65
        binding.spRange2.setSelection(65)
        binding.spRange1.setSelection(0)
    }

    // 구약 범위 선택
    fun RangeBibleOld(view: View) {
        iRange1 = 0
        // With the end at 38 and the start at 0, the search runs over one-based books 1 to 39.
        iRange2 = 38
        binding.spRange2.setSelection(38)
        binding.spRange1.setSelection(0)
    }

    // 신약 범위 선택
    fun RangeBibleNew (view: View) {
        // With the start at 39 and the end at 65, the search runs over books 40 to 66.
        iRange1 = 39
        iRange2 = 65
        binding.spRange2.setSelection(65)
        binding.spRange1.setSelection(39)
    }

    // 찾을 말 에디트 삭제
    fun searchBibleDel (view: View) {
        binding.edSearchWord1.setText("")
        binding.edSearchWord2.setText("")
        binding.edSearchWord3.setText("")
        binding.edSearchWord1.requestFocus()
    }

    // 검색 취소
    fun SearchCancel (view: View?) {
        // 지난번 검색 방법
        val pref = getSharedPreferences("BethlehemConfig", MODE_PRIVATE)
        // Same preference write as in onDestroy; it is done here too because finish follows right
        // away.
        val edit = pref.edit()
        edit.putInt("iSearchKind", iSearchKind)
        edit.apply()

        // The caller's own intent is returned unchanged with RESULT_CANCELED, so no verse extras
        // are added.
        setResult(RESULT_CANCELED, getIntent())
        finish()
    }
    /**
     * Both back gestures and the back button are routed to SearchCancel, so leaving this way also
     * saves the kind and sets a cancelled result.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            SearchCancel(null)
        }
    }

    // 성구검색 버튼 누르면
    fun SearchKindTitleClick (view: View) {
        // Toggling rebuilds the version spinner adapter and hints through KindChange; the entered
        // words stay in place.
        if (iSearchKind == 1)
            iSearchKind = 2
        else
            iSearchKind = 1
        KindChange()
    }

    // onActivityResult 하위 루틴 시작
    val searchBibleLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()){
            result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // 추출 코드검색 이었는지?
            if (iSearchKind == 2) bFromStrongCode = true
            // If the viewer omits book, chapter or verse, 1 is used. The result data and its
            // search-word array are forced non-null.
            iBook = result.data!!.getIntExtra("iBook", 1)
            iChapter = result.data!!.getIntExtra("iChapter", 1)
            iVerse = result.data!!.getIntExtra("iVerse", 1)
            val sSearchWordsReturn = result.data!!.getStringArrayExtra("sSearchWords")!!
            // The incoming intent is reused as the reply. Verse location, both version choices and
            // the returned words are added to the caller's original extras, and then this activity
            // finishes.
            val resultIntent = intent
            resultIntent.putExtra("iBook", iBook)
            resultIntent.putExtra("iChapter", iChapter)
            resultIntent.putExtra("iVerse", iVerse)
            resultIntent.putExtra("iSearchResultVersion", iVersionChoice)
            resultIntent.putExtra("iSearchResultCodeVersion", iCodeVersionChoice)
            resultIntent.putExtra("bFromStrongCode", bFromStrongCode)
            resultIntent.putExtra("sSearchWords", sSearchWordsReturn)
            resultIntent.putExtra("iHowManyWords", iHowManyWords)
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }
}
