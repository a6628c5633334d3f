/*
 * Reads the whole log file into one selectable text view inside a scroll view, once when the
 * screen opens; later appends do not show until it is reopened.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.UserManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.binding.ToolbarBinding
import java.io.File

/**
 * Shows the service log: log.txt in the files folder, which AppUtils.writeLog appends to, or in
 * device-protected storage while the user is locked, as there.
 */
class LogActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding = ToolbarBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		supportActionBar?.setTitle(R.string.serviceLogs)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		var ctx: Context = this
		// isUserUnlocked needs API 24, hence the check for versions above M; before the user
		// unlocks, only device-protected storage can be read.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && !(getSystemService(Context.USER_SERVICE) as UserManager).isUserUnlocked) {
			ctx = createDeviceProtectedStorageContext()
		}
		val file = File(ctx.filesDir, "log.txt")
		val text = TextView(this)
		text.setTextIsSelectable(true)
		// A missing file shows an empty screen rather than an error.
		text.text = if (file.exists()) file.readText() else ""
		binding.contentFrame.addView(ScrollView(this).apply { addView(text) })
	}

	override fun onSupportNavigateUp(): Boolean {
		// Up closes this screen instead of navigating to a parent screen.
		finish()
		return true
	}
}
