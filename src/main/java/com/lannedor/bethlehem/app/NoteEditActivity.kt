/*
 * Lets the user write a new note or edit a stored one, tied to a Bible book, chapter and verse.
 * Notes are kept in the SQLite file bnote.ndb in the app's external files directory, and verse
 * text can be quoted into the body from a per-version .bdb database. onCreate reads the intent
 * extras, loads the note if an id was passed, and then snapshots the three text fields. Leaving
 * and saving both compare the fields against that snapshot. Saving inserts or updates the row and
 * returns the theme and row id to the caller, while choosing a verse through ChooseVerseLauncher
 * moves the position and rebuilds the end-verse spinner.
 */
package com.lannedor.bethlehem.app

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.lannedor.bethlehem.app.databinding.NoteEditBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NoteEditActivity : AppCompatActivity() {
	
	/**
	 * Supplies the short book names and the per-chapter verse counts used for labels and the
	 * end-verse spinner.
	 */
	private val bibleInfo = BibleInfo()
	private lateinit var binding: NoteEditBinding
	/**
	 * Holds both bnote.ndb and the .bdb version files; getExternalFilesDir returns null when
	 * shared storage is unavailable.
	 */
	private var path: File? = null
	private var iVersionChoice = 0
	private var fFontSize = 18.5f
	private var fLineSpacing = 1.3f
	private var saVersionFileNames = arrayOf<String>()
	private val arToVerseList = ArrayList<String>()
	/**
	 * Book, chapter and verse are zero-based here and shown or queried as 1-based, so iChapter 2
	 * appears as chapter 3.
	 */
	private var iBook = 0
	private var iChapter = 0
	private var iVerse = 0
	/**
	 * A value of -1 marks a new note; otherwise this is the bnote row id, and a new note receives
	 * its id after its first save.
	 */
	private var iIDNumber = 0
	private val aDialog = ADialog()
	private var bKeepScreenOn = false
	private var bCopyVerNameAdd = false
	/**
	 * These snapshots are taken after FillNote, so text loaded from the database counts as
	 * unchanged.
	 */
	private var sThemeOld: String? = null
	private var sTitleOld: String? = null
	private var sContentOld: String? = null
	/**
	 * Section heights cached by GetLayoutSize.
	 */
	private var iTotal = 0
	private var iSub0 = 0
	private var iSub1 = 0
	private var iSub2 = 0

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = NoteEditBinding.inflate(layoutInflater)
		setContentView(binding.root)
		path = this.getExternalFilesDir(null)
		iVersionChoice = intent.getIntExtra("iVersionChoice", iVersionChoice)
		fFontSize = intent.getFloatExtra("fFontSize", fFontSize)
		fLineSpacing = intent.getFloatExtra("fLineSpacing", fLineSpacing)
		// This extra is required; the !! throws if the caller left it out.
		saVersionFileNames = intent.getStringArrayExtra("saVersionFileNames")!!
		// Unlike the other flags, keep-screen-on defaults to true when the extra is absent.
		bKeepScreenOn = intent.getBooleanExtra("bKeepScreenOn", true)
		bCopyVerNameAdd = intent.getBooleanExtra("bCopyVerNameAdd", bCopyVerNameAdd)
		if (bKeepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		iBook = intent.getIntExtra("Book", iBook)
		iChapter = intent.getIntExtra("Chapter", iChapter)
		iVerse = intent.getIntExtra("Verse", iVerse)
		iIDNumber = intent.getIntExtra("iIDNumber", -1)

		binding.edNoteTheme.setText(intent.getStringExtra("sThemeSelected"))
		// The trailing "~" marks this verse as the start of a range whose end is picked in
		// spToVerse.
		binding.btnNoteVerse.text = (bibleInfo.getShortBookName(iBook) + " " + (iChapter + 1) + ":" + (iVerse + 1) + " ~")
		// A new note shows the current time, and FillNote replaces it with the stored date.
		binding.tvNoteDate.text = dateTime
		binding.edNoteTheme.setTextSize(TypedValue.COMPLEX_UNIT_SP, fFontSize)
		binding.edNoteTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, fFontSize)
		binding.edNoteContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, fFontSize)
		binding.edNoteContent.setLineSpacing(1.0f, fLineSpacing)
		if (iIDNumber > -1) FillNote()
		sThemeOld = binding.edNoteTheme.text.toString()
		sTitleOld = binding.edNoteTitle.text.toString()
		sContentOld = binding.edNoteContent.text.toString()
		onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
		// SpinnerFill needs iBook, iChapter and iVerse, which are read from the intent above.
		SpinnerFill()
		if (iIDNumber == -1) binding.edNoteTheme.requestFocus()
		SpinnerVersionFill()
		
		val loTotal = binding.loTotal
		
		// 레이아웃 크기가 바뀌면 본문 입력란의 최소 높이를 다시 계산한다.
		loTotal.addOnLayoutChangeListener { _, _, _, right, bottom, _, _, oldRight, oldBottom ->
			if (right != oldRight || bottom != oldBottom) {
				GetLayoutSize()
			}
		}
	}

	/**
	 * Makes the body editor fill whatever height the other three sections leave, e.g. 1600 - 200 -
	 * 150 - 250 gives a minimum height of 1000 px.
	 */
	fun GetLayoutSize() {
		iTotal = binding.loTotal.height
		iSub0 = binding.loSub0.height
		iSub1 = binding.loSub1.height
		iSub2 = binding.loSub2.height
		binding.edNoteContent.minHeight = iTotal - iSub0 - iSub1 - iSub2
	}
	
	private fun SpinnerVersionFill() {
		val adapter = ArrayAdapter(this@NoteEditActivity, R.layout.spinner_item_green, saVersionFileNames)
		adapter.setDropDownViewResource(R.layout.spinner_down_left_17)
		binding.spNoteVersion.adapter = adapter
		binding.spNoteVersion.setSelection(iVersionChoice)
	}

	/**
	 * Lists 1-based end verses from the start verse to the chapter's last verse, so position p
	 * means verse iVerse + 1 + p. For iVerse 4 in a 10-verse chapter, the items are "5" to "10",
	 * and position 0 is the single start verse.
	 */
	private fun SpinnerFill() {
		arToVerseList.clear()
		val totalVerse = bibleInfo.getVerseNumber(iBook, iChapter)
		for (i in iVerse + 1..totalVerse) arToVerseList.add(i.toString())
		val adapter = ArrayAdapter(this@NoteEditActivity, R.layout.spinner_item_toverse, arToVerseList)
		adapter.setDropDownViewResource(R.layout.spinner_down_center_17)
		binding.spToVerse.adapter = adapter
		binding.spToVerse.setSelection(0)
	}

	/**
	 * Reads the row by column index: 1 is the date, 2 the theme, 3 the title and 4 the memo.
	 */
	private fun FillNote() {
		//bnote.ndb를 열어서 내용을 에디트 텍스트에 보여준다.
		val bnote = File(path, "bnote.ndb").toString()
		val noteDB = SQLiteDatabase.openDatabase(bnote, null, SQLiteDatabase.OPEN_READONLY)
		val cursor = noteDB.rawQuery("SELECT * FROM bnote where id = " + iIDNumber, null)
		cursor.moveToNext()
		binding.edNoteTheme.setText(cursor.getString(2))
		binding.edNoteTitle.setText(cursor.getString(3))
		binding.edNoteContent.setText(cursor.getString(4))
		binding.tvNoteDate.text = cursor.getString(1)
		cursor.close()
		noteDB.close()
	}

	/**
	 * Each read formats the current time, with two spaces between the date and the time.
	 */
	private val dateTime: String
		// 현재 날짜 및 시간을 알려주는 메소드
		get() {
			val dateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault())
			val date = Date()
			return dateFormat.format(date)
		}

	/**
	 * Hides the keyboard, then closes with RESULT_CANCELED without asking if nothing changed since
	 * the snapshot or if all three fields are empty. Otherwise a non-cancelable dialog offers save
	 * (which calls SaveNote), discard, or return to editing.
	 */
	fun CancelNoteEdit(view: View?) {
		val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
		manager.hideSoftInputFromWindow(binding.edNoteContent.windowToken, 0)
		if (sThemeOld == binding.edNoteTheme.text.toString() && sTitleOld == binding.edNoteTitle.text.toString() && sContentOld == binding.edNoteContent.text.toString()) {
			setResult(RESULT_CANCELED, intent)
			finish()
			return
		}
		else if (binding.edNoteTheme.text.toString() == "" && binding.edNoteTitle.text.toString() == "" && binding.edNoteContent.text.toString() == "") {
			setResult(RESULT_CANCELED, intent)
			finish()
			return
		}
		
		val dlg = AlertDialog.Builder(this@NoteEditActivity)
		dlg.setMessage("변경 사항을 어떻게 할까요?")
			.setCancelable(false)
			.setPositiveButton("저장") { _, _ -> SaveNote(null) }
			.setNeutralButton("버림") { _, _ ->
				setResult(RESULT_CANCELED, intent)
				finish()
			}
			.setNegativeButton("취소") { dialog, _ ->
				//Action for 'NO' Button
				dialog.cancel()
			}
		val alert = dlg.create()
		alert.show()
	}

	/**
	 * Routes the back gesture through the same unsaved-changes check.
	 */
	private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			CancelNoteEdit(null)
		}
	}

	/**
	 * Passes the current position, and the chosen verse comes back through ChooseVerseLauncher.
	 */
	fun ChooseVerse(view: View?) {
		val intent = Intent(applicationContext, GotoVerseActivity::class.java)
		intent.putExtra("Book", iBook)
		intent.putExtra("Chapter", iChapter)
		intent.putExtra("Verse", iVerse)
		intent.putExtra("bKeepScreenOn", bKeepScreenOn)
		ChooseVerseLauncher.launch(intent)
	}

	/**
	 * Quotes the selected verse range from the version picked in spNoteVersion, reading verse
	 * numbers from column 3 and text from column 4. For chapter index 2, verse index 4 and spinner
	 * position 2, verses 5 to 7 become “[5] a [6] b [7] c” (Book 3:5~7), inserted at the body's
	 * cursor.
	 */
	fun InsertWords(view: View?) {
		iVersionChoice = binding.spNoteVersion.selectedItemPosition
		var sQuote = ""
		var bSingle = false
		val file = File(path, saVersionFileNames[iVersionChoice] + ".bdb")
		if (!file.exists()) {
			aDialog.ADialogShow(this@NoteEditActivity, saVersionFileNames[iVersionChoice] + ".bdb 파일이 sdcard 의 Bethlehem 폴더에 없습니다.")
			return
		}
		val versionDB = SQLiteDatabase.openDatabase(file.toString(), null, SQLiteDatabase.OPEN_READONLY)
		var cursor: Cursor
		// Position 0 is the start verse alone, which is queried by equality and quoted without
		// bracketed verse numbers.
		val spinToVerse = binding.spToVerse.selectedItemPosition
		if (spinToVerse == 0) {
			bSingle = true
			cursor = versionDB.rawQuery("select * from Bible where (book = " + (iBook + 1) + " and chapter = " + (iChapter + 1) + " and verse = " + (iVerse + 1) + ")", null)
		} else {
			cursor = versionDB.rawQuery("select * from Bible where (book = " + (iBook + 1) + " and chapter = " + (iChapter + 1) + " and verse >= " + (iVerse + 1) + " and verse <= " + (spinToVerse + iVerse + 1) + ") order by verse", null)
		}
		val noToCopy = cursor.count
		for (i in 0 until noToCopy) {
			cursor.moveToNext()
			if (!bSingle) sQuote = sQuote + "[" + cursor.getString(3) + "] "
			sQuote = sQuote + cursor.getString(4).trim { it <= ' ' } + " "
		}
		var nameToAdd = ""
		// When enabled, the version file name is appended inside the reference, e.g. ", NAME".
		if (bCopyVerNameAdd) nameToAdd = ", " + saVersionFileNames[iVersionChoice]
		sQuote = if (bSingle) {
			"\u201C" + sQuote.trim { it <= ' ' } + "\u201D (" + bibleInfo.getShortBookName(iBook) + " " + (iChapter + 1) + ":" + (iVerse + 1) + nameToAdd + ")"
		} else {
			"\u201C" + sQuote.trim { it <= ' ' } + "\u201D (" + bibleInfo.getShortBookName(iBook) + " " + (iChapter + 1) + ":" + (iVerse + 1) + "~" + binding.spToVerse.selectedItem + nameToAdd + ")"
		}

		// 커서 위치에 글 삽입하기
		val nStart: Int = binding.edNoteContent.selectionStart
		// The EditText's Editable is changed in place, so no setText is needed.
		val oldValue = binding.edNoteContent.text //기존 텍스트
		oldValue.insert(nStart, sQuote)
		cursor.close()
		versionDB.close()
	}

	/**
	 * Requires a change since the snapshot, a non-blank theme and title after trimming, and an
	 * existing bnote.ndb. A new note is inserted with the current date; an existing one is updated
	 * by id, which leaves its stored date as it was.
	 */
	fun SaveNote(view: View?) {
		val manager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
		manager.hideSoftInputFromWindow(binding.edNoteContent.windowToken, 0)
		if (sThemeOld == binding.edNoteTheme.text.toString() && sTitleOld == binding.edNoteTitle.text.toString() && sContentOld == binding.edNoteContent.text.toString()) {
			aDialog.ADialogShow(this@NoteEditActivity, "변경하거나 새로 입력한 내용이 없습니다.")
			return
		}
		val theme = binding.edNoteTheme.text.toString().trim { it <= ' ' }
		val title = binding.edNoteTitle.text.toString().trim { it <= ' ' }
		val memo = binding.edNoteContent.text.toString().trim { it <= ' ' }
		if (theme.isEmpty() || title.isEmpty()) {
			aDialog.ADialogShow(this@NoteEditActivity, "주제와 제목은 반드시 입력해야 합니다.")
			binding.edNoteTheme.requestFocus()
			return
		}
		val bnote = File(path, "bnote.ndb")
		if (!bnote.exists()) {
			aDialog.ADialogShow(this@NoteEditActivity, "bnote.ndb 파일이 sdcard 의 Bethlehem 폴더에 없습니다.")
			return
		}
		val noteDB = SQLiteDatabase.openDatabase(bnote.toString(), null, SQLiteDatabase.OPEN_READWRITE)
		val nRet: Long
		val values = ContentValues()
		values.put("theme", theme)
		values.put("title", title)
		values.put("memo", memo)
		if (iIDNumber == -1) {
			values.put("date", dateTime)
			nRet = noteDB.insert("bnote", null, values)
		} else {
			nRet = noteDB.update("bnote", values, "id = ?", arrayOf(iIDNumber.toString())).toLong()
		}
		// insert returns -1 when the row could not be written.
		if (nRet == -1L) {
			aDialog.ADialogShow(this@NoteEditActivity, "저장 과정에 오류가 발생하였습니다.")
			noteDB.close()
			return
		}
		Toast.makeText(applicationContext, "저장하였습니다.", Toast.LENGTH_SHORT).show()
		noteDB.close()
		// Looks up the new row's id as the largest id with the same theme and title.
		if (iIDNumber == -1) {
			var cursor: Cursor
			val sqlInquiry = SQLiteDatabase.openDatabase(bnote.toString(), null, SQLiteDatabase.OPEN_READONLY)
			cursor = sqlInquiry.rawQuery("SELECT id FROM bnote where theme = ? and title = ? order by id", arrayOf(theme, title))
			cursor.moveToLast()
			iIDNumber = cursor.getInt(0)
			cursor.close()
			sqlInquiry.close()
		}
		// Returns the launching intent with Theme and iID added, so the caller can locate the
		// saved note.
		val resultIntent = getIntent()
		resultIntent.putExtra("Theme", theme)
		resultIntent.putExtra("iID", iIDNumber)
		setResult(RESULT_OK, resultIntent)
		finish()
	}

	/**
	 * Copies the same labeled text that ShareNote sends.
	 */
	fun CopyNote(view: View?) {
		val mgr = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
		// 클립보드에 넣을 문구 정의
		val clip = ClipData.newPlainText("", fullNoteText)
		// 클립보드에 넣기
		mgr.setPrimaryClip(clip)
		Toast.makeText(applicationContext, "노트를 클립보드로 복사하였습니다.", Toast.LENGTH_SHORT).show()
	}

	/**
	 * Lets the user pick a target app through the system chooser, sending the note as plain text.
	 */
	fun ShareNote(view: View?) {
		val share = Intent()
		share.action = Intent.ACTION_SEND
		share.putExtra(Intent.EXTRA_TEXT, fullNoteText)
		share.type = "text/plain"
		startActivity(Intent.createChooser(share, "노트 공유"))
	}

	/**
	 * Builds theme, title and date lines with Korean labels, a blank line, then the body.
	 */
	private val fullNoteText: String
		get() {
			val sTheme = binding.edNoteTheme.text
			val sTitle = binding.edNoteTitle.text
			val sDateTime = binding.tvNoteDate.text
			val sContent = binding.edNoteContent.text
			// Joined line by line: trimIndent would keep the indent whenever the content has a
			// second, unindented line.
			return "주제: $sTheme\n제목: $sTitle\n작성일시: $sDateTime\n\n$sContent"
		}

	/**
	 * Registered as a property initializer because registerForActivityResult must run before the
	 * activity is started. A result other than RESULT_OK leaves the position as it was.
	 */
	val ChooseVerseLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
			if (result.resultCode == RESULT_OK) {
				iBook = result.data!!.getIntExtra("Book", iBook)
				iChapter = result.data!!.getIntExtra("Chapter", iChapter)
				iVerse = result.data!!.getIntExtra("Verse", iVerse)
				binding.btnNoteVerse.text = (bibleInfo.getShortBookName(iBook) + " " + (iChapter + 1) + ":" + (iVerse + 1) + " ~")
				// Rebuilds the end-verse list so it starts at the new verse and resets the
				// selection to that single verse.
				SpinnerFill()
			}
		}
}
