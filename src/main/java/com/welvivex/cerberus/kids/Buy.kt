/*
 * Builds its screen in code inside the shared toolbar layout. It shows one message chosen from the
 * intent extras and one button that opens the account page in a browser.
 */
package com.welvivex.cerberus.kids

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.binding.ToolbarBinding
import com.google.android.material.button.MaterialButton

/**
 * Opened by StartActivity when the licence does not allow use: expired, trial ended ("conversion")
 * or account blocked ("blocked"). It says which and links to the account page; it grants nothing.
 */
class Buy : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val binding = ToolbarBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		val text = TextView(this)
		// The extras are checked in order, so "blocked" wins when both are set, and with neither
		// set the expiry text shows.
		text.setText(when {
			intent.getBooleanExtra("blocked", false) -> R.string.licence_blocked
			intent.getBooleanExtra("conversion", false) -> R.string.licence_conversion
			else -> R.string.licence_expired
		})
		val button = MaterialButton(this)
		button.setText(R.string.upgrade_btn)
		button.setOnClickListener {
			try {
				// The catch handles the case where no app can open the link, and shows a toast
				// instead of crashing.
				startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.vendor.example/account")))
			} catch (e: Exception) {
				Toast.makeText(this, "Please install a browser app", Toast.LENGTH_SHORT).show()
			}
		}
		val layout = LinearLayout(this)
		layout.orientation = LinearLayout.VERTICAL
		// The padding is in raw pixels, so its size on screen varies with screen density.
		layout.setPadding(48, 48, 48, 48)
		layout.addView(text)
		layout.addView(button)
		binding.contentFrame.addView(layout)
	}
}
