/*
 * Shows one device's feed of log events and geofence transitions in a RecyclerView, refilled from
 * a Room LiveData query, and lets the user delete entries or open detail screens. Deletions run on
 * WorkManager workers that put "OK" or "KO" under the "res" output key. The fragment observes each
 * request's WorkInfo LiveData, shows a toast once the work reaches a finished state, then removes
 * that observer. Context menu picks are routed by group and order, and lookups by id chain
 * one-shot LiveData observations before starting an activity. The device id and role are read from
 * MainActivity's static fields.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.analytics.LogEventAdapter
import app.binding.FragmentLogEventsBinding
import app.data.AppDetail
import app.data.EventFeedItem
import app.data.GeofenceTransition
import app.data.LogEvent
import com.welvivex.cerberus.kids.room.AppDatabase

class LogEventsFragment : Fragment() {

    private var emptyView: TextView? = null
    private var _binding: FragmentLogEventsBinding? = null
    /**
     * Throws if read while _binding is null, so it is only usable from onCreateView onward.
     */
    private val binding get() = _binding!!
    /**
     * Passed by reference to the adapter, so onEventsChanged refills this same list in place
     * rather than replacing it.
     */
    private val events = ArrayList<EventFeedItem>()
    private val adapter = LogEventAdapter(events, this)
    /**
     * Read once in onCreate and empty when MainActivity.role is null, so a later role change does
     * not affect the options menu.
     */
    private var role: String = ""

    /**
     * Runs on a WorkManager background thread and removes either every log event of one device or
     * a single event by uid, reporting the outcome under "res".
     */
    class LogEventDeleteWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {

            val res = Data.Builder()

            // Missing keys fall back to false and uid 0, so a request built by deleteEvent, which
            // has no "all" key, takes the single-row path.
            val deleteAll = inputData.getBoolean("all", false)
            val uid = inputData.getInt("uid", 0)
            val deviceId = inputData.getString("deviceId")
            val db = AppDatabase.getInstance(context)
            val logEventDao = db?.logEventDao()

            // The bulk path reports OK whatever the number of rows removed, zero included. With
            // "all" set but no deviceId, it falls through to a single delete of uid 0.
            if (deleteAll && deviceId != null) {
                logEventDao?.deleteByDeviceId(deviceId)
                res.putString("res", "OK")
                return Result.success(res.build())
            }
            // Null when the database or DAO is unavailable, and null is not 1, so that case ends
            // as KO.
            val deleted: Int? = logEventDao?.deleteByUid(uid)

            // Success needs exactly one removed row, e.g. an unknown uid deletes 0 rows and yields
            // a failed WorkInfo with "KO".
            if (deleted != 1) {
                res.putString("res", "KO")
                return Result.failure(res.build())
            }

            res.putString("res", "OK")

            return Result.success(res.build())
        }



    }

    /**
     * Same input keys and "OK"/"KO" output contract as LogEventDeleteWorker, applied through
     * geofenceTransitionDao.
     */
    class TransitionDeleteWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result {

            val res = Data.Builder()

            val deleteAll = inputData.getBoolean("all", false)
            val uid = inputData.getInt("uid", 0)
            val deviceId = inputData.getString("deviceId")
            val db = AppDatabase.getInstance(context)
            val geofenceTransitionDao = db?.geofenceTransitionDao()

            if (deleteAll && deviceId != null) {
                geofenceTransitionDao?.deleteByDeviceId(deviceId)
                res.putString("res", "OK")
                return Result.success(res.build())
            }

            val deleted: Int? = geofenceTransitionDao?.deleteByUid(uid)

            if (deleted != 1) {
                res.putString("res", "KO")
                return Result.failure(res.build())
            }

            res.putString("res", "OK")

            return Result.success(res.build())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        role = MainActivity.role ?: ""
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Only the PARENT role inflates the menu that holds action_delete_all; other roles get no
        // options items from this fragment.
        if (this.role == "PARENT") {
            inflater.inflate(R.menu.event_log_options_menu, menu)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLogEventsBinding.inflate(inflater, container, false)
        val view = binding.root

        binding.recyclerView.setHasFixedSize(true)

        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter

        // isItemViewSwipeEnabled returns false, so the helper starts no swipe from a touch
        // gesture, while long-press drag stays on.
        val callback = SwipeCallback()

        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)

        emptyView = binding.emptyView

        return view
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // With no context the item is reported as handled and nothing is queued.
        val ctx = context ?: return true

        when (item.itemId) {
            R.id.action_delete_all -> {
                // One Data object feeds both requests: "all" true and the current device id, or an
                // empty string when no device is set.
                val data = Data.Builder()
                val deviceId = MainActivity.device?.id ?: ""
                data.putBoolean("all", true)
                data.putString("deviceId", deviceId)
                val deleteEventsRequest = OneTimeWorkRequestBuilder<LogEventDeleteWorker>()
                        .setInputData(data.build())
                        .build()

                // Observers are attached before enqueue so the finished state of each request id
                // is not missed.
                val deleteEventsInfo = WorkManager.getInstance(ctx)
                        .getWorkInfoByIdLiveData(deleteEventsRequest.id)
                deleteEventsInfo.observe(this, Observer {
                    onAllEventsDeleted(ctx, deleteEventsInfo, this, it)
                })

                val removeTransitions = OneTimeWorkRequestBuilder<TransitionDeleteWorker>()
                        .setInputData(data.build())
                        .build()

                val removeInfo = WorkManager.getInstance(ctx)
                        .getWorkInfoByIdLiveData(removeTransitions.id)
                removeInfo.observe(this, Observer {
                    onTransitionsDeleted(ctx, removeInfo, this, it)
                })

                // beginWith on a list makes both requests independent first steps, so each result
                // is toasted separately and a full success shows two "event deleted" toasts.
                WorkManager.getInstance(ctx)
                        .beginWith(listOf(deleteEventsRequest, removeTransitions))
                        .enqueue()
            }

            else -> super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The fragment itself is the lifecycle owner, so this query stays observed until the
        // fragment is destroyed, not just its view.
        val db = AppDatabase.getInstance(context ?: return)
        val logEventDao = db?.logEventDao()
        val deviceId = MainActivity.device?.id ?: ""
        logEventDao?.observeEventsByDeviceId(deviceId)
                ?.observe(this, Observer { onEventsChanged(this, it) })
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val ctx = context ?: return super.onContextItemSelected(item)
        // Item order codes: 30 shows the location, 31 opens the app restriction, 32 deletes the event
        when (item.groupId) {
            // In group 0 the itemId is a transition uid, deleted through TransitionDeleteWorker. In
            // group 1 it is a log event id, deleted through LogEventDeleteWorker.
            0 -> {
                when (item.order) {
                    // Order 30 looks up the transition by uid; openGeofenceTransition handles the
                    // first emission and drops the observer.
                    30 -> {
                        val db = AppDatabase.getInstance(ctx)
                        val geofenceTransitionDao = db?.geofenceTransitionDao()
                        val liveData = geofenceTransitionDao?.observeByUid(item.itemId)

                        liveData?.observe(this, Observer {
                            openGeofenceTransition(ctx, this, liveData, it)
                        })
                    }

                    32 -> {
                        deleteEvent(item.itemId, true)
                    }
                }
            }
            1 -> {
                when (item.order) {
                    31 -> {
                        // While isLaunching is true, further order-31 picks are ignored; it is set
                        // before the lookup starts.
                        if (!(activity as MainActivity).isLaunching) {
                            synchronized(activity as MainActivity) {
                                (activity as MainActivity).isLaunching = true
                            }

                            val db = AppDatabase.getInstance(ctx)
                            val logEventDao = db?.logEventDao()
                            val liveData = logEventDao?.observeById(item.itemId)

                            liveData?.observe(this, Observer {
                                onLogEventSelected(liveData, this, db, ctx, it)
                            })
                        }
                    }

                    32 -> {
                        deleteEvent(item.itemId)
                    }
                }
            }
        }

        // super's result is returned even when the item was handled above.
        return super.onContextItemSelected(item)
    }


    inner class SwipeCallback : ItemTouchHelper.Callback() {
        /**
         * Allows drag up or down and swipe toward start or end; gesture swipes still need
         * isItemViewSwipeEnabled.
         */
        override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
        ) = makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.START or ItemTouchHelper.END)

        override fun isLongPressDragEnabled(): Boolean {
            return true
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        /**
         * Accepts every move without changing events or notifying the adapter, so the backing list
         * order is left as it was.
         */
        override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
        ): Boolean {
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val eventPos = viewHolder.adapterPosition
            val event = events[eventPos]

            // kind 0 is deleted as a geofence transition; any other kind is deleted as a log
            // event.
            deleteEvent(event.id, event.kind == 0)
        }
    }

    /**
     * Queues one delete for id, picking TransitionDeleteWorker when transition is true, else
     * LogEventDeleteWorker. No "all" key is set, so the worker uses only "uid" and deviceId has no
     * effect there.
     */
    private fun deleteEvent(id : Int, transition: Boolean = false) {
        val ctx = context
        if (ctx != null) {
            val deviceId = MainActivity.device?.id ?: ""
            val data = Data.Builder()
            data.putInt("uid", id)
            data.putString("deviceId", deviceId)
            val deleteRequest = (if (transition) OneTimeWorkRequestBuilder<TransitionDeleteWorker>() else OneTimeWorkRequestBuilder<LogEventDeleteWorker>())
                            .setInputData(data.build())
                            .build()

            val deleteInfo = WorkManager.getInstance(ctx)
                    .getWorkInfoByIdLiveData(deleteRequest.id)
            deleteInfo.observe(this, Observer {
                onEventDeleted(deleteInfo, it)
            })

            WorkManager.getInstance(ctx).enqueue(deleteRequest)
        } else {
            Toast.makeText(context, R.string.an_error_occurred, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Non-finished states such as ENQUEUED or RUNNING are ignored. A cancelled request has no
     * "res" output, so it ends in the error toast. The observer is removed even when the context
     * is gone.
     */
    private fun onEventDeleted(deleteInfo: LiveData<WorkInfo>, work: WorkInfo?) {
        if (work != null && work.state.isFinished) {
            val ctx = this.context
            if (ctx != null) {
                when  {
                    work.outputData.getString("res") == "OK" -> {
                        Toast.makeText(ctx, R.string.event_deleted, Toast.LENGTH_SHORT).show()
                    }

                    else -> {
                        Toast.makeText(ctx, R.string.an_error_occurred, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            deleteInfo.removeObservers(this)
        }
    }

    /**
     * Handles one emission: a found transition is passed to GeofenceTransitionActivity, a null one
     * gives an error toast, and both paths remove the observer so no second emission acts.
     */
    private fun openGeofenceTransition(ctx: Context, fragment: LogEventsFragment, liveData: LiveData<GeofenceTransition>, transition: GeofenceTransition?) {
        if (transition != null) {
            val intent = Intent(ctx, GeofenceTransitionActivity::class.java)
            intent.putExtra("transition", transition)
            fragment.startActivity(intent)
            liveData.removeObservers(fragment)
        } else {
            Toast.makeText(ctx, R.string.an_error_occurred, Toast.LENGTH_SHORT).show()
            liveData.removeObservers(fragment)
        }
    }

    /**
     * Second step of the order-31 lookup: the log event's package name drives an app detail query
     * whose first emission goes to openCreateRestriction. When db is null no second query is made.
     */
    private fun onLogEventSelected(liveData: LiveData<LogEvent>, fragment: LogEventsFragment, db: AppDatabase?, ctx: Context, event: LogEvent?) {
        if (event != null) {
            val packageName = event.packageName
            liveData.removeObservers(fragment)
            val appDetailLiveData = db?.appDetailDao()?.observeByPackageName(packageName)
            appDetailLiveData?.observe(fragment, Observer {
                openCreateRestriction(ctx, fragment, appDetailLiveData, it)
            })
        } else {
            Toast.makeText(ctx, R.string.an_error_occurred, Toast.LENGTH_SHORT).show()
            liveData.removeObservers(fragment)
        }
    }

    /**
     * Starts CreateRestrictionActivity with the app's name, package and icon file plus
     * MainActivity's device and role, uses a slide-in-up animation, then stops observing so later
     * app detail changes do not reopen it.
     */
    private fun openCreateRestriction(ctx: Context, fragment: LogEventsFragment, liveData: LiveData<AppDetail>?, app: AppDetail?) {
        if (app != null) {
            val intent = Intent(ctx, CreateRestrictionActivity::class.java)
            intent.putExtra("packageName", app.packageName)
            intent.putExtra("appName", app.appName)
            intent.putExtra("iconFile", app.iconFile)
            intent.putExtra("device", MainActivity.device)
            intent.putExtra("role", MainActivity.role)
            fragment.startActivity(intent)
            (fragment.activity as MainActivity).overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_none
            )

            liveData?.removeObservers(fragment)
        } else {
            Toast.makeText(ctx, R.string.an_error_occurred, Toast.LENGTH_SHORT).show()
            liveData?.removeObservers(fragment)
        }
    }

    /**
     * Same finished-state and "OK" check as onEventDeleted, but uses the context captured when the
     * menu item was picked, for the log event half of delete-all.
     */
    private fun onAllEventsDeleted(ctx: Context, deleteInfo: LiveData<WorkInfo>, fragment: LogEventsFragment, work: WorkInfo?) {
        if (work != null && work.state.isFinished) {
            when  {
                work.outputData.getString("res") == "OK" -> {
                    Toast.makeText(ctx, R.string.event_deleted, Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Toast.makeText(ctx, R.string.an_error_occurred, Toast.LENGTH_SHORT).show()
                }
            }
            deleteInfo.removeObservers(fragment)
        }
    }

    /**
     * Geofence transition half of delete-all, handled the same way as onAllEventsDeleted.
     */
    private fun onTransitionsDeleted(ctx: Context, deleteInfo: LiveData<WorkInfo>, fragment: LogEventsFragment, work: WorkInfo?) {
        if (work != null && work.state.isFinished) {
            when  {
                work.outputData.getString("res") == "OK" -> {
                    Toast.makeText(ctx, R.string.event_deleted, Toast.LENGTH_SHORT).show()
                }

                else -> {
                    Toast.makeText(ctx, R.string.an_error_occurred, Toast.LENGTH_SHORT).show()
                }
            }
            deleteInfo.removeObservers(fragment)
        }
    }

    /**
     * A null emission is ignored. Otherwise the shared list is replaced under its own lock, the
     * adapter is fully refreshed, and the empty view shows only when no items remain; INVISIBLE
     * keeps its layout space.
     */
    private fun onEventsChanged(fragment: LogEventsFragment, items: List<EventFeedItem>?) {
        if (items != null) {
            synchronized(fragment.events) {
                fragment.events.clear()
                for (item in items) {
                    fragment.events.add(item)
                }
            }
            fragment.adapter.notifyDataSetChanged()

            if (fragment.adapter.itemCount == 0) {
                fragment.emptyView?.visibility = TextView.VISIBLE
            } else {
                fragment.emptyView?.visibility = TextView.INVISIBLE
            }

        }
    }

    companion object
}
