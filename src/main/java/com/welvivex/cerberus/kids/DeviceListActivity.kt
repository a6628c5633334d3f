/*
 * Builds its list view in code and adds it once to the toolbar layout's content frame. onResume
 * then refills the list from the database each time the screen returns. A tap opens MainActivity,
 * the menu opens settings, and a settings result of 100 ends this screen in favour of
 * StartActivity.
 */
package com.welvivex.cerberus.kids

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.binding.ToolbarBinding
import com.welvivex.cerberus.kids.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The parent's start screen: the devices stored in the device table. A tap opens MainActivity for
 * that device, with its record as the "device" extra. Its menu opens the parent's settings.
 */
class DeviceListActivity : AppCompatActivity() {
	private lateinit var binding: ToolbarBinding
	private lateinit var list: ListView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ToolbarBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		// Created once in onCreate; onResume only replaces its adapter.
		list = ListView(this)
		binding.contentFrame.addView(list)
	}

	// Read again on each return, so renamed and removed devices show. Room refuses the query on
	// the main thread.
	override fun onResume() {
		super.onResume()
		lifecycleScope.launch {
			// An empty table gives an empty list, not an error.
			val devices = withContext(Dispatchers.IO) { AppDatabase.getInstance(applicationContext).deviceDao.getAll() }
			// Rows show names in the order getAll returned them, so a tapped position indexes the
			// same devices list.
			list.adapter = ArrayAdapter(this@DeviceListActivity, android.R.layout.simple_list_item_1, devices.map { it.name })
			// The listener is set again on each load so it holds the list now shown; positions
			// from an older list could point at the wrong device.
			list.setOnItemClickListener { _, _, position, _ ->
				startActivity(Intent(this@DeviceListActivity, MainActivity::class.java).putExtra("device", devices[position]))
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		// The item is added in code, with no menu resource.
		menu.add(Menu.NONE, R.id.menu_drawer_settings, Menu.NONE, R.string.settings)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId != R.id.menu_drawer_settings) return super.onOptionsItemSelected(item)
		// Started for a result so onActivityResult can see a role switch; the request code 0 is
		// not checked there.
		@Suppress("DEPRECATION")
		startActivityForResult(Intent(this, SettingsActivity::class.java).putExtra("role", "PARENT"), 0)
		return true
	}

	// As on MainActivity: a switched role (100) starts over from StartActivity.
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == 100) {
			startActivity(Intent(this, StartActivity::class.java))
			finish()
		}
	}
}
