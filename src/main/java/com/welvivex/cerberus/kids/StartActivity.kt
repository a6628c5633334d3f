/*
 * Decides which screen the app opens at launch. onCreate sets up analytics, the messaging token,
 * the splash screen and notification channels, and calls routeOnLaunch only when Google Play
 * services are available. routeOnLaunch rejects a missing or listed device id; otherwise it either
 * routes at once from the "conf" preferences or waits for NetworkWorker's result code.
 * NetworkWorker posts the device id and stored user, writes expiry, role, clearing and device
 * cleanup into the same preferences and database, and returns code 0, 1, 2, 4 or 5, which the
 * observer maps to a screen. clearAll is shared by both paths.
 */
package com.welvivex.cerberus.kids

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.messaging.FirebaseMessaging
import com.welvivex.cerberus.kids.room.AppDatabase
import app.data.Device
import app.analytics.HttpClientHolder
import okhttp3.FormBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Launch activity that always hands off to another screen or closes itself; its own content is
 * never shown because the splash screen is held until it finishes.
 */
class StartActivity : AppCompatActivity() {

	/**
	 * Checks the device id in a fixed order: null first, then exact matches against a list, then a
	 * substring test. Each of these shows a toast and finishes, and some open a web search for the
	 * id first. Only an id that passes every check reaches the preferences and the network worker.
	 */
	private fun routeOnLaunch() {
		val deviceId = AppUtils.getDeviceId(applicationContext)
		if (deviceId == null) {
			// no device id: Cerberus Anti-theft is not installed or configured
			Toast.makeText(this, "Cerberus Anti-theft must be installed and configured on the phone, for this app to work", Toast.LENGTH_LONG).show()
			// The store URI needs an app that handles it; if none does, ActivityNotFoundException
			// falls back to the web page of the same listing.
			try {
				startActivity(Intent(Intent.ACTION_VIEW,
					      Uri.parse("market://details?id=com.ssurebrec")))
			} catch (e: ActivityNotFoundException) {
				startActivity(Intent(Intent.ACTION_VIEW,
					      Uri.parse("https://play.google.com/store/apps/details?id=com.ssurebrec")))
			}
			finish()
		} else if (deviceId == "004999010640000") {
			// known invalid device ids
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=004999010640000+android")
			startActivity(i)
			finish()
		} else if (deviceId == "350305260000001") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=350305260000001+android")
			startActivity(i)
			finish()
		} else if (deviceId == "9774d56d682e549c") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=9774d56d682e549c+android")
			startActivity(i)
			finish()
		} else if (deviceId == "000000000000000") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=000000000000000+imei+android")
			startActivity(i)
			finish()
		} else if (deviceId == "355195000000017") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=355195000000017+android")
			startActivity(i)
			finish()
		} else if (deviceId == "000000011234564") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=000000011234564+android")
			startActivity(i)
			finish()
		} else if (deviceId == "000039485642710") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=000039485642710+android")
			startActivity(i)
			finish()
		} else if (deviceId == "004400152020000") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=004400152020000+android")
			startActivity(i)
			finish()
		} else if (deviceId == "004400152020002") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=004400152020002+android")
			startActivity(i)
			finish()
		} else if (deviceId == "012345678901234") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=012345678901234+android")
			startActivity(i)
			finish()
		} else if (deviceId == "358673013795895") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=358673013795895+android")
			startActivity(i)
			finish()
		} else if (deviceId == "000000000098764") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=000000000098764")
			startActivity(i)
			finish()
		} else if (deviceId == "351869058577423") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=351869058577423")
			startActivity(i)
			finish()
		} else if (deviceId == "012345678901237") {
			// These exact-match branches only toast and finish, without opening a search like the
			// branches above.
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else if (deviceId == "012345678912345") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else if (deviceId == "003456789012456") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else if (deviceId == "355555555555550") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else if (deviceId == "88508850885050") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else if (deviceId == "DEFACE") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else if (deviceId == "NULL") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else if (deviceId == "357138056253740") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=357138056253740")
			startActivity(i)
			finish()
		} else if (deviceId == "357138058418168") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=357138058418168")
			startActivity(i)
			finish()
		} else if (deviceId == "357858010034783") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=357858010034783+android")
			startActivity(i)
			finish()
		} else if (deviceId == "V8GCU6JBJL") {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			val i = Intent(Intent.ACTION_VIEW)
			i.data = Uri.parse("http://www.google.com/search?q=V8GCU6JBJL")
			startActivity(i)
			finish()
		} else if (deviceId.contains("3456789")) {
			Toast.makeText(this, "Wrong device id. Please fix it, otherwise you will not be able to use Cerberus.", Toast.LENGTH_LONG).show()
			finish()
		} else {
		// "expired" defaults to true, so a fresh install with no stored flag always takes the
		// waiting path below.
		val myPref = getSharedPreferences("conf", MODE_PRIVATE)
		val conf_role = myPref.getString("role", "")
		val conf_user = myPref.getString("user", "")
		val conf_expired = myPref.getBoolean("expired", true)
			// do network job
			val Req: OneTimeWorkRequest = OneTimeWorkRequestBuilder<NetworkWorker>()
				.build()
			// Enqueued on every launch that passes the id checks, even when the cached path routes
			// at once. The server reply then still refreshes role, expiry and device records in
			// the background after this activity has finished.
			WorkManager.getInstance(this).enqueue(Req)
			// Waits for the server only when the stored role or user is empty or the stored flag
			// says expired.
			if (conf_role == "" || conf_user == "" || conf_expired) {
				// The observer is bound to this activity's lifecycle and fires on each state
				// change; only a finished state (succeeded or failed) is acted on. A missing
				// "result" key is read as 2, the no-network case.
				WorkManager.getInstance(this).getWorkInfoByIdLiveData(Req.id).observe(this) { result0 ->
					if (result0 != null && result0.state.isFinished) {
						when (result0.outputData.getInt("result", 2)) {
							// Code 0 means the worker found the account gone and cleared the
							// stored configuration, so the user starts over.
							0 -> {
								val i = Intent()
								i.setClass(this@StartActivity, CreateOrLogin::class.java)
								startActivity(i)
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
								finish()
							}
							1 -> {
								// The user comes from preferences, but the role comes from this
								// reply's output data.
								val user = myPref.getString("user", "")
								val role = result0.outputData.getString("role")
								val i = Intent()
								if (user != "" && role != "") {
									val l = result0.outputData.getString("l") ?: "0"
									// "l" is compared against the current time in seconds: with l
									// = 1000 and now = 900 the account is still valid and routing
									// goes by role; a missing "l" becomes "0", which is always in
									// the past, so it goes to Buy.
									if (l.toLong() > System.currentTimeMillis()/1000) {
										// A PARENT goes to the device list; any other role gets a
										// Device built from the local id, IP address and model,
										// passed as the "device" extra.
										if (role == "PARENT") {
											i.setClass(this@StartActivity, DeviceListActivity::class.java)
										} else {
											val status = Device()
											status.id = AppUtils.getDeviceId(applicationContext) ?: ""
											status.ip = AppUtils.getLocalIpAddress(applicationContext)
											status.name = Build.MODEL
											i.putExtra("device",status)
											i.setClass(this@StartActivity, MainActivity::class.java)
										}
									} else {
										i.setClass(this@StartActivity, Buy::class.java)
									}
								} else {
									i.setClass(this@StartActivity, Login::class.java)
								}
								startActivity(i)
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
								finish()
							}
							// Code 2 comes from a failed worker: no reply, an unparsable reply, or
							// a "res" other than 0, 1, 4 or 5. Both the OK button and dismissing
							// the dialog finish the activity.
							2 -> {
								try {
									MaterialAlertDialogBuilder(this@StartActivity)
										.setTitle(this@StartActivity.getString(R.string.no_network_title))
										.setMessage(this@StartActivity.getString(R.string.no_network_body))
										.setPositiveButton(this@StartActivity.getString(R.string.dialog_ok)) { dialog, which -> this@StartActivity.finish() }
										.setOnDismissListener { this@StartActivity.finish() }
										.show()
								} catch (e: Exception) {
									// A failure to show the dialog is only logged through
									// AppUtils.logError.
									AppUtils.logError(this@StartActivity, e)
								}
							}
							// Code 4 goes to Buy with the "conversion" extra when a user and role
							// are known, otherwise to Login; the worker has already set "expired"
							// to true.
							4 -> {
								val user = myPref.getString("user", "")
								val role = result0.outputData.getString("role")
								val i = Intent()
								if (user != "" && role != "") {
									i.setClass(this@StartActivity, Buy::class.java)
									i.putExtra("conversion", true)
								} else {
									i.setClass(this@StartActivity, Login::class.java)
								}
								startActivity(i)
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
								finish()
							}
							// Same routing as code 4, but Buy receives the "blocked" extra
							// instead.
							5 -> {
								val user = myPref.getString("user", "")
								val role = result0.outputData.getString("role")
								val i = Intent()
								if (user != "" && role != "") {
									i.setClass(this@StartActivity, Buy::class.java)
									i.putExtra("blocked", true)
								} else {
									i.setClass(this@StartActivity, Login::class.java)
								}
								startActivity(i)
								overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
								finish()
							}
						}
					}
				}
			} else {
				// Cached path: routes by the stored role without waiting, while the worker
				// enqueued above keeps running.
				val i = Intent()
				if (myPref.getString("role","") == "PARENT") {
					i.setClass(applicationContext, DeviceListActivity::class.java)
				} else {
					val status = Device()
					status.id = AppUtils.getDeviceId(applicationContext) ?: ""
					status.ip = AppUtils.getLocalIpAddress(applicationContext)
					status.name = Build.MODEL
					i.putExtra("device",status)

					i.setClass(applicationContext, MainActivity::class.java)
				}
				startActivity(i)
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
				finish()
			}
		}
	}
	// used when starting the main activity
	class NetworkWorker(private val appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {

		/**
		 * Builds the request, parses the reply once, then applies in this order: expiry, role,
		 * forced clear, device cleanup and, last, the result code.
		 */
		override fun doWork(): Result {
			val outputData = Data.Builder()

			val client = HttpClientHolder.client

			// check if we still have a valid configuration (in case its expired)
			val myPref = appContext.getSharedPreferences("conf", Context.MODE_PRIVATE)
			val conf_user = myPref.getString("user", "")

			// Field "d" carries the device id and "u" the stored user; a null value is sent as an
			// empty string.
			val b = FormBody.Builder()
			val body = b
				.add("d", AppUtils.getDeviceId(appContext) ?: "")
				.add("u", conf_user ?: "")

			// A null response or a parse error leaves j null, which leads to the failure branch
			// with code 2 at the end.
			val response = AppUtils.post("https://www.cerberusapp.com/comm/sk.php", body.build(),client)
			var j: JSONObject? = null
			if (response != null)
				try {
					j = JSONObject(response)
				} catch (e: JSONException) {
					AppUtils.logError(appContext, e)
				}
			if (j != null) {
				var res: String
				try {
					// A reply without "res" is treated as "2" and ends in the failure branch of
					// the when below.
					res = j!!.getString("res")
				} catch (e: JSONException) {
					res = "2"
				}
				var hasRole: Boolean

				try {
					// Passed on to the activity as a string, and also stored as the "expired"
					// flag: with l = 100 and now = 200 seconds the flag becomes true. A reply
					// without "l" leaves the stored flag untouched.
					var l = j.getString("l")
					outputData.putString("l", l)



					if (l.toLong() <= System.currentTimeMillis() / 1000) {
						myPref.edit().putBoolean("expired",true).apply()
					} else {
						myPref.edit().putBoolean("expired",false).apply()
					}
				} catch (e: JSONException) {
				}
				// conf_role stays "" when the reply has no role, so the PARENT-only cleanup below
				// is skipped.
				var conf_role = ""
				try {
					conf_role = j.getString("role")
					hasRole = true
				} catch (e: JSONException) {
					hasRole = false
				}
				if (hasRole) {
					// record the role
					try {
						outputData.putString("role", conf_role)
						myPref.edit().putString("role", conf_role).apply()
					} catch (e: JSONException) {
					}
				}

				var forceClear: Boolean
				try {
					// Runs before the when on "res", so clearAll also removes the role and expiry
					// flag that were just stored above.
					forceClear = j.getString("u") == "1"
				} catch (e: JSONException) {
					forceClear = false
				}
				if (forceClear) {
					StartActivity.clearAll(appContext) // clear data
				}

				var idjsonarray: JSONArray? = null
				var ids: Array<String> = arrayOf()

				try {
					// A missing "ids" is logged and leaves ids empty.
					idjsonarray = j.getJSONArray("ids")
				} catch (e: JSONException) {
					AppUtils.logError(appContext, e)
				}
				if (idjsonarray != null) {
					val len = idjsonarray.length()
					// Copies the JSON strings into an array so the cleanup below can use "in" to
					// test membership.
					ids = Array(len,{""})
					for (i in 0..len - 1) {
						val id = idjsonarray.getString(i)
						ids[i] = id
					}
				}

				// Only a "res" of "1" together with a PARENT role from this same reply removes
				// device records. Each stored device whose id is missing from ids is deleted along
				// with its rows in six related tables. With an empty ids array, every stored
				// device is removed.
				if (res == "1" && conf_role == "PARENT")
					// clean obsolete device records and their data from the database
					AppDatabase.getInstance(appContext)?.also { db ->
						db.deviceDao.getAll()?.also {
							for (record in it)
								if (record.id !in ids) {
									db.deviceDao.delete(record)
									db.locationDao.deleteByDeviceId(record.id)
									db.statisticDao.deleteByDeviceId(record.id)
									db.installedAppDao().deleteByDeviceId(record.id)
									db.geofenceDao.deleteByDevice(record.id)
									db.logEventDao().deleteByDeviceId(record.id)
									db.restrictionDao().deleteByDeviceId(record.id)
								}
						}
					}


				// Maps "res" to the code the activity reads. Codes 4 and 5 set "expired" again, so
				// the next launch also waits for the server; any other value, "2" included,
				// returns failure.
				when (res) {
					// delete sharedpreferences
					"0" -> {
						StartActivity.clearAll(appContext)
						outputData.putInt("result",0)
						return Result.success(outputData.build())
					}
					"1" -> {
						outputData.putInt("result",1)
						return Result.success(outputData.build())
					}
					"4" -> {
						myPref.edit().putBoolean("expired", true).apply()
						outputData.putInt("result",4)
						return Result.success(outputData.build())
					}
					"5" -> {
						myPref.edit().putBoolean("expired", true).apply()
						outputData.putInt("result",5)
						return Result.success(outputData.build())
					}
					else -> {
						outputData.putInt("result",2)
						return Result.failure(outputData.build())
					}
				}
			} else {
				// No reply, or one that is not a JSON object.
				outputData.putInt("result",2)
				return Result.failure(outputData.build())
			}
		}
	}

	/**
	 * The splash theme or installSplashScreen must come before super.onCreate. On API 31–32 only
	 * the theme is set, so splashScreen stays null and the keep condition below is skipped.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		AnalyticsHolder.setAnalytics(Firebase.analytics)
		// the messaging token that the login and registration forms and every upstream message carry
		FirebaseMessaging.getInstance().token.addOnSuccessListener {
			getSharedPreferences("conf", MODE_PRIVATE).edit().putString("fcm", it).apply()
		}
		var splashScreen: SplashScreen? = null
		if (Build.VERSION.SDK_INT in Build.VERSION_CODES.S .. Build.VERSION_CODES.S_V2) {
			setTheme(R.style.Theme_SplashScreen)
		} else {
			splashScreen = installSplashScreen()
		}
		super.onCreate(savedInstanceState)

		splashScreen?.apply {
			// keep the splash screen on screen
			setKeepOnScreenCondition {
				// Always true, so the splash stays until routing starts another activity or
				// finishes this one.
				true
			}
		}
		val googleApiAvailability = GoogleApiAvailability.getInstance()
		// When Play services are unavailable, routeOnLaunch is not called and the activity stays
		// open while the system prompts to make them available.
		if (googleApiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {

			routeOnLaunch()
		}
		else
			// try installing it from play store at this point
			GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)

		// An explicit broadcast to BootReceiver with action "StartActivity", sent on every
		// onCreate whatever the routing outcome. It forwards the launching intent's "login" flag,
		// false when the flag is absent.
		val intent = Intent(this, BootReceiver::class.java).setAction("StartActivity")
		intent.putExtra("login",getIntent().getBooleanExtra("login",false))
		sendBroadcast(intent)

		// create notification channels
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Channels need API 26 or later. All four use high importance with lights, and
			// creating a channel whose id already exists does not reset the importance the user
			// chose.
			val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager

			val notifyPermissions =
				NotificationChannel("Cerberus_Kids_Permissions", getString(R.string.channel_permissions), NotificationManager.IMPORTANCE_HIGH)
			notifyPermissions.enableLights(true)

			val notifyGeofence =
				NotificationChannel("Cerberus_Kids_Geofence", getString(R.string.channel_geofence), NotificationManager.IMPORTANCE_HIGH)
			notifyGeofence.enableLights(true)

			val notifyNewApps =
				NotificationChannel("Cerberus_Kids_NewApps", getString(R.string.channel_new_apps), NotificationManager.IMPORTANCE_HIGH)
			notifyNewApps.enableLights(true)

			val notifyExtensionRequests =
				NotificationChannel("Cerberus_Kids_ExtensionRequest", getString(R.string.channel_extension_requests), NotificationManager.IMPORTANCE_HIGH)
			notifyExtensionRequests.enableLights(true)

			notificationManager.createNotificationChannel(notifyPermissions)
			notificationManager.createNotificationChannel(notifyGeofence)
			notificationManager.createNotificationChannel(notifyNewApps)
			notificationManager.createNotificationChannel(notifyExtensionRequests)
		}
	}

	companion object {
		// wipes the stored configuration but this install's messaging token, and all database tables
		fun clearAll(context: Context) {
			// Removes every key except "fcm" in one editor and commits it with a single apply.
			// When getInstance returns null, the tables are left as they are. Room's
			// clearAllTables refuses to run on the main thread, and both callers shown here run
			// inside the worker.
			val conf = context.getSharedPreferences("conf", Context.MODE_PRIVATE)
			conf.edit().apply { conf.all.keys.minus("fcm").forEach { remove(it) } }.apply()
			AppDatabase.getInstance(context)?.also {
				it.clearAllTables()
			}
		}
	}
}
