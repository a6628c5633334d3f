/*
 * Shows one period's usage statistics for the selected device: a total row for the screen and a
 * list of per-app rows below it. onCreate reads the page, period type and outer page from the
 * arguments that newInstance builds. onActivityCreated works out the start of the period in the
 * device's time zone and locale and observes the screen total for it. Each total then runs
 * loadStats, which shows the total, keeps it as the scale maximum and subscribes again to the
 * per-app list. showStats copies each list into the stats list shared with the adapter and
 * switches between the empty and content views.
 */
package com.welvivex.cerberus.kids

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProgressRowBinding
import app.binding.StatsFragmentBinding
import app.data.Statistic
import app.data.StatisticDao
import com.welvivex.cerberus.kids.room.AppDatabase
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class StatsFragment : Fragment() {

    private var _binding: StatsFragmentBinding? = null

    /**
     * Non-null access; reading it before onCreateView assigns _binding throws.
     */
    private val binding get() = _binding!!

    private var _contentBinding: ProgressRowBinding? = null

    private val contentBinding get() = _contentBinding!!

    private var emptyView: TextView? = null

    private var contentView: TextView? = null

    /**
     * innerPage counts periods back from the current one (0 is the current day, week or month);
     * outerPage is only passed on in launch extras.
     */
    private var innerPage = 0

    private var outerPage = 0

    /**
     * The periodType identifier (1 = day, 2 = week, 3 = month)
     */
    private var periodType = 1

    /**
     * Screen total from the latest loadStats, handed to the adapter as fixedMax so that each app's
     * bar is a share of the whole screen time; it stays 0 until a total arrives.
     */
    private var maxValue = 0F

    /**
     * The adapter holds this same list object, so it is refilled in place and never replaced.
     */
    private var stats = ArrayList<Statistic>()

    private var statsList: LiveData<List<Statistic>>? = null

    /**
     * This instance has no activity; onCreate replaces it before onCreateView attaches the adapter
     * to the list.
     */
    private var adapter = StatsAdapter(stats, null)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = StatsFragmentBinding.inflate(inflater, container, false)
        val view = binding.rootView
        binding.recyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = adapter

        emptyView = binding.emptyView
        contentView = binding.contentView

        // The total row is an included layout; tapping it opens the stats for the whole screen
        // rather than for one app.
        _contentBinding = binding.contentRow
        contentBinding.rootView.setOnClickListener {
            openAppStats(view)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Prepare LiveData
        context?.let { ctx ->

            // Fetch prefs
            val prefs = ctx.getSharedPreferences("conf", Context.MODE_PRIVATE)
            // On the child device the timezone comes from the preferences, otherwise from the selected device
            var zoneId = if (MainActivity.role == "CHILD") {
                prefs.getString("timezone", Calendar.getInstance().timeZone.id)
            } else {
                // An empty timezone string on the device falls back to this phone's zone.
                if (MainActivity.device != null && MainActivity.device?.timezone != "") {
                    MainActivity.device?.timezone
                } else {
                    Calendar.getInstance().timeZone.id
                }
            }

            // The locale follows the same rule as the zone. It also sets the calendar's first day
            // of the week, which the week case below depends on.
            val locale = if (MainActivity.role == "CHILD") {
                prefs.getString("locale", Locale.getDefault().toLanguageTag())
            } else {
                if (MainActivity.device != null && MainActivity.device?.locale != "") {
                    MainActivity.device?.locale
                } else {
                    Locale.getDefault().toLanguageTag()
                }
            }
            val db = AppDatabase.getInstance(ctx)
            val dao = db?.statisticDao

            // Start of the queried period, calculated with the calendar in the device's zone
            val calendar = Calendar.getInstance(TimeZone.getTimeZone(zoneId), Locale.forLanguageTag(locale ?: "en-US"))
            // Truncating to local midnight makes every period start at the beginning of a day.
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.HOUR_OF_DAY] = 0

            // Day pages step back one day per page. Month pages step back whole months and then
            // move to day 1. Week pages first move to the start of the week and then step back 7
            // days per page.
            when(periodType) {
                1 -> calendar.add(Calendar.DATE, -innerPage)
                3 -> {
                    calendar.add(Calendar.MONTH, -innerPage)
                    calendar[Calendar.DAY_OF_MONTH] = 1
                }
                2 -> {
                    // Go back to the first day of the week
                    val firstDayOfWeek = calendar.firstDayOfWeek
                    val current = calendar[Calendar.DAY_OF_WEEK]
                    // Example with Monday (2) as the first day: on a Thursday (5) the calendar
                    // moves back 3 days, and on a Sunday (1) it moves back 7 - (2 - 1) = 6 days to
                    // the previous Monday.
                    if (current > firstDayOfWeek) {
                        calendar.add(Calendar.DAY_OF_MONTH, firstDayOfWeek - current)
                    } else if (current < firstDayOfWeek) {
                        calendar.add(Calendar.DAY_OF_MONTH, -(7 - (firstDayOfWeek - current)))
                    }
                    calendar.add(Calendar.DATE, innerPage * -7)
                }
            }
            // Without a selected device id nothing is queried, and neither the total row nor the
            // list is filled.
            MainActivity.device?.id?.let { deviceId ->
                val statsLiveData = dao?.observeSettingById(deviceId, periodType, calendar.timeInMillis)
                statsLiveData?.let {
                    // Each emitted total runs loadStats again with the same calendar, so the list
                    // query stays on this period.
                    statsLiveData.observe(viewLifecycleOwner) { settingData ->
                        loadStats(ctx, dao, deviceId, calendar, settingData)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetch arguments
        val args = this.arguments
        // Bundle.getInt gives 0 for a missing key, so the ?: defaults apply only when arguments is
        // null.
        innerPage = args?.getInt("page") ?: 0
        periodType = args?.getInt("periodType") ?: 1
        outerPage = args?.getInt("outerPage") ?: 0
        // Created again with the host activity, so that tapping a row can cast it to MainActivity.
        adapter = StatsAdapter(stats, activity)
    }

    private fun showStats(statsData: List<Statistic>?) {
        statsData?.let { data ->
            synchronized(stats) {
                // Cleared and refilled under the same lock that the adapter's getItemCount takes;
                // a null list leaves the previous rows in place.
                stats.clear()
                stats.addAll(data)
            }
        }
        adapter.setPageIndices(outerPage, innerPage)
        // Passing the screen total as fixedMax scales each bar against the total. If no total has
        // arrived yet, this is 0 and the adapter falls back to its own largest value.
        adapter.fixedMax = maxValue
        adapter.notifyDataSetChanged()
        /* Show the user that the list is empty */
        if (adapter.itemCount == 0) {
            emptyView?.visibility = View.VISIBLE
            contentView?.visibility = View.INVISIBLE

        } else {
            emptyView?.visibility = View.INVISIBLE
            contentView?.visibility = View.VISIBLE
        }
    }

    /**
     * Send an [Intent] to open the statistics activity for the selected Setting
     */
    private fun openAppStats(view: View) {
        // The isLaunching flag stops repeated taps from opening the stats screen twice.
        if (!(activity as MainActivity).isLaunching) {
            synchronized(activity as MainActivity) {
                (activity as MainActivity).isLaunching = true
            }
            val intent = Intent()
            intent.setClass(view.context, AppStatsActivity::class.java)

            intent.putExtra("device", MainActivity.device)

            // SCREEN in place of a package name asks for the whole-screen total.
            intent.putExtra("package", "SCREEN")
            intent.putExtra("targetOuterPage", outerPage)
            intent.putExtra("targetInnerPage", innerPage)
            val options: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
                (activity as MainActivity),
                android.util.Pair.create(contentBinding.imageView, "image"),
                android.util.Pair.create(contentBinding.subtitleText, "name")
            )
            ContextCompat.startActivity(
                activity as MainActivity,
                intent,
                options.toBundle()
            );
        }
    }

    private fun loadStats(
        context: Context,
        dao: StatisticDao?,
        deviceId: String,
        calendar: Calendar,
        screenData: Statistic?
    ) {
        // A null total hides the row but leaves maxValue at the previous total.
        screenData?.let {
            contentBinding.rootView.visibility = View.VISIBLE
            contentBinding.titleText.text = AppUtils.formatDuration(context, it.foregroundTime)
            // The total always fills the bar, and its time becomes the scale maximum for the app
            // rows.
            contentBinding.progressBar.progress = 100
            maxValue = it.foregroundTime.toFloat()
        } ?: kotlin.run {
            contentBinding.rootView.visibility = View.INVISIBLE
        }
        // One list observer at a time: each screen total replaces the one before.
        statsList?.removeObservers(viewLifecycleOwner)
        // The list query uses the same device, period type and start time as the total query.
        statsList = dao?.observeSettings(deviceId, periodType, calendar.timeInMillis)
        statsList?.observe(
            viewLifecycleOwner
        ) { data ->
            showStats(data)
        }
    }

    companion object {

        /**
         * Creates a fragment for the given period type and pages.
         */
        fun newInstance(type: Int, position: Int, outerPosition: Int): StatsFragment {
            // The keys must match the ones onCreate reads: page, periodType and outerPage.
            val fragment = StatsFragment()
            val args = Bundle()
            args.putInt("page", position)
            args.putInt("periodType", type)
            args.putInt("outerPage", outerPosition)
            fragment.arguments = args
            return fragment
        }
    }
}
