package com.welvivex.cerberus.kids

import android.content.Intent
import android.os.Bundle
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
 * that device, with its record as the "device" extra.
 */
class DeviceListActivity : AppCompatActivity() {
	private lateinit var binding: ToolbarBinding
	private lateinit var list: ListView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ToolbarBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbar)
		list = ListView(this)
		binding.contentFrame.addView(list)
	}

	// Read again on each return, so renamed and removed devices show. Room refuses the query on
	// the main thread.
	override fun onResume() {
		super.onResume()
		lifecycleScope.launch {
			val devices = withContext(Dispatchers.IO) { AppDatabase.getInstance(applicationContext).statisticDao.getAll() }
			list.adapter = ArrayAdapter(this@DeviceListActivity, android.R.layout.simple_list_item_1, devices.map { it.label })
			list.setOnItemClickListener { _, _, position, _ ->
				startActivity(Intent(this@DeviceListActivity, MainActivity::class.java).putExtra("device", devices[position]))
			}
		}
	}
}
