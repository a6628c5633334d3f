/*
 * Shows a bar chart of one app's foreground time on one device for a day, a week or six months.
 * onCreate reads the arguments packed by newInstance, onCreateView inflates the view binding, and
 * onActivityCreated works out the time range in the device's time zone and locale, then observes
 * statistic rows from the Room DAO. Each emission sets the axis labels and picks a unit and scale.
 * It then fills one progress bar per row and attaches a touch listener that opens a tooltip. The
 * tooltip is stored on the host AppStatsActivity so the next touch can close it first.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.ScrollLayoutBinding
import com.github.florent37.viewtooltip.ViewTooltip
import com.welvivex.cerberus.kids.room.AppDatabase
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

class PeriodChartFragment : Fragment() {

    /**
     * How many periods to step back from the current one: 0 is today or this week, 1 the one
     * before, and so on. Only the day and week branches shift by it.
     */
    private var pageIndex: Int = 0
    /**
     * Selects the span: 1 is a day, 2 a week and 3 six months.
     */
    private var periodType: Int = 1
    private var emptyView: TextView? = null
    /**
     * Package whose statistics are queried. If it is null, no query is built.
     */
    private var packageName: String? = ""
    private var _binding: ScrollLayoutBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arg = arguments
        // These keys must match the ones written in newInstance.
        pageIndex = arg?.getInt("page", 0) ?: 0
        periodType = arg?.getInt("periodType") ?: 1
        packageName = arg?.getString("package", "")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollLayoutBinding.inflate(inflater, container, false)
        val root: View = binding.root
        emptyView = binding.textView
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If there is no context, nothing is set up and the chart stays empty.
        context?.let { ctx ->
            val sharedPreferences = ctx.getSharedPreferences("conf", Context.MODE_PRIVATE)
            val role = sharedPreferences.getString("role", "PARENT")
            // A child device reads its own zone and locale from the "conf" preferences. A parent
            // uses the selected device's values and falls back to the system default when the
            // device is null or has no value set.
            val timeZone = if (role == "CHILD")
                sharedPreferences.getString("timezone", Calendar.getInstance().timeZone.id)
            else MainActivity.device?.let{device ->
                if (device.timezone != "") device.timezone else Calendar.getInstance().timeZone.id
            } ?: Calendar.getInstance().timeZone.id
            val locale = if (role == "CHILD")
                sharedPreferences.getString("locale", Locale.getDefault().toLanguageTag())
            else MainActivity.device?.let{ device ->
                if (device.locale != "") device.locale else Locale.getDefault().toLanguageTag()
            } ?: Locale.getDefault().toLanguageTag()

            // dao may be null, and then no LiveData is built below.
            val dao = AppDatabase.getInstance(ctx)?.statisticDao
            // Local midnight today in the device zone. The locale also fixes firstDayOfWeek, which
            // the week case and the label and bar order rely on.
            val rangeStart = Calendar.getInstance(TimeZone.getTimeZone(timeZone), Locale.forLanguageTag(locale?: "en-US")).apply {
                set(Calendar.MILLISECOND, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.HOUR_OF_DAY, 0)
            }
            var rangeEnd = Calendar.getInstance(TimeZone.getTimeZone(timeZone), Locale.forLanguageTag(locale?: "en-US"))
            // The query type differs from periodType: day maps to 0, week to 1 and six months to
            // 3. The observer uses the same value to pick labels and bar mapping.
            var queryPeriodType = 0
            when (periodType) {
                1 -> {
                    // Example: pageIndex 2 gives midnight two days ago up to 23:59:59.999 of that
                    // same day.
                    rangeStart.add(Calendar.DAY_OF_MONTH, -pageIndex)
                    rangeEnd = rangeStart.clone() as Calendar
                    rangeEnd.add(Calendar.DAY_OF_MONTH, 1)
                    rangeEnd.add(Calendar.MILLISECOND, -1)
                    queryPeriodType = 0
                }
                2 -> {
                    // Moves rangeStart back to the locale's first weekday. With MONDAY (2) first,
                    // Thursday (5) falls in 3..7 and moves 2 − 5 = −3 days. Sunday (1) takes the
                    // else branch and moves −(7 − 1) = −6 days to the previous Monday. The middle
                    // range matches only the first weekday itself, which needs no shift.
                    val firstDayOfTheWeek = rangeStart.firstDayOfWeek
                    when (val currentDayOfWeek = rangeStart.get(Calendar.DAY_OF_WEEK)) {
                        in (firstDayOfTheWeek + 1)..7 -> {
                            rangeStart.add(Calendar.DAY_OF_MONTH, firstDayOfTheWeek - currentDayOfWeek)
                        }
                        in firstDayOfTheWeek..firstDayOfTheWeek -> {
                        }
                        else -> {
                            rangeStart.add(Calendar.DAY_OF_MONTH, -(7 - (firstDayOfTheWeek - currentDayOfWeek)))
                        }
                    }
                    // Each page steps back one whole week from the start of the current week.
                    rangeStart.add(Calendar.DAY_OF_MONTH, -7 * pageIndex)
                    rangeEnd = rangeStart.clone() as Calendar
                    // rangeEnd is midnight at the start of the seventh day of the week.
                    rangeEnd.add(Calendar.DAY_OF_MONTH, 6)
                    queryPeriodType = 1
                }
                3 -> {
                    // rangeEnd is the first of the current month at midnight and rangeStart is
                    // five months earlier, so labels and bars cover six months.
                    rangeStart.set(Calendar.DAY_OF_MONTH, 1)
                    rangeEnd = rangeStart.clone() as Calendar
                    rangeStart.add(Calendar.MONTH, -5)
                    queryPeriodType = 3
                }
            }

            // The query needs the selected device id, a DAO and a package. If any of them is
            // missing, liveData is null and no bars are ever filled.
            val liveData = AppStatsActivity.device?.id?.let { devId ->
                val pkg = packageName
                when {
                    dao == null -> null
                    pkg == null -> null
                    else -> dao.observeExtension(devId, pkg, queryPeriodType, rangeStart.timeInMillis, rangeEnd.timeInMillis)
                }
            }

            // Bound to the view lifecycle, so updates stop once the view is destroyed. Each
            // emission sets the labels and bars again.
            liveData?.observe(viewLifecycleOwner) { statsList ->
                val stats = statsList ?: return@observe
                if (stats.isEmpty()) {
                    emptyView?.visibility = View.VISIBLE
                    return@observe
                }
                // INVISIBLE hides the message but keeps its space in the layout.
                emptyView?.visibility = View.INVISIBLE
                binding.apply {
                   // Works on a clone so rangeStart stays unchanged for the month offsets
                   // computed per entry.
                   val calendarMut = rangeStart.clone() as Calendar
                    when (queryPeriodType) {
                        0 -> {
                            // Six hour labels four hours apart, spread over the 24 hourly bars.
                            textView2.text = "00"
                            textView3.text = "04"
                            textView4.text = "08"
                            textView5.text = "12"
                            textView6.text = "16"
                            textView7.text = "20"
                        }
                        1 -> {
                            // Both branches assign the same seven string resources, shifted by one
                            // view. This keeps the label order in step with the weekday-to-bar
                            // mapping in the loop below.
                            if (calendarMut.firstDayOfWeek == Calendar.MONDAY) {
                                textView10.text = getString(2131820850)
                                textView11.text = getString(2131821032)
                                textView12.text = getString(2131821049)
                                textView9.text = getString(2131821024)
                                textView25.text = getString(2131820751)
                                textView19.text = getString(2131820984)
                                textView8.text = getString(2131821017)
                            } else {
                                textView10.text = getString(2131821017)
                                textView11.text = getString(2131820850)
                                textView12.text = getString(2131821032)
                                textView9.text = getString(2131821049)
                                textView25.text = getString(2131821024)
                                textView19.text = getString(2131820751)
                                textView8.text = getString(2131820984)
                            }
                        }
                        3 -> {
                            // textView18 gets rangeStart's month and textView13 the month five
                            // later. This is the same order as progressBarMonth6 to
                            // progressBarMonth1 in the loop.
                            textView18.text = AppUtils.monthName(ctx, calendarMut.get(Calendar.MONTH), false)
                            calendarMut.add(Calendar.MONTH, 1)
                            textView17.text = AppUtils.monthName(ctx, calendarMut.get(Calendar.MONTH), false)
                            calendarMut.add(Calendar.MONTH, 1)
                            textView16.text = AppUtils.monthName(ctx, calendarMut.get(Calendar.MONTH), false)
                            calendarMut.add(Calendar.MONTH, 1)
                            textView15.text = AppUtils.monthName(ctx, calendarMut.get(Calendar.MONTH), false)
                            calendarMut.add(Calendar.MONTH, 1)
                            textView14.text = AppUtils.monthName(ctx, calendarMut.get(Calendar.MONTH), false)
                            calendarMut.add(Calendar.MONTH, 1)
                            textView13.text = AppUtils.monthName(ctx, calendarMut.get(Calendar.MONTH), false)
                        }
                    }
                }

                // Peak foreground time in ms among the rows, never below zero. It decides the axis
                // unit and scale.
                val max = (stats.maxOfOrNull { it.foregroundTime } ?: 0L).coerceAtLeast(0L)
                // Buckets the peak in whole seconds: up to 60 s uses seconds, 61 to 3600 s uses
                // minutes, and above that hours. divider is one unit in ms. Example: a 600000 ms
                // peak is 600 s, giving (10, "m", 60000). A zero peak lands in seconds.
                val (duration, unit, divider) = (max / 1000).let {
                    when {
                        it <= 60 -> Triple(it, "s", 1000)
                        it in 61..3600 -> Triple(it / 60, "m", 60 * 1000)
                        else -> Triple (it / 3600, "h", 60 * 60 * 1000)
                    }
                }
                // Axis step in the chosen unit. Up to a two-unit peak the step is half a unit.
                // Otherwise it is a quarter of the peak, rounded, plus one, so four steps always
                // reach past the peak. Example: a 10-minute peak gives round(2.5) + 1 = 4, so the
                // labels are 4, 8, 12 and 16m.
                val gap = if (max <= 2L * divider) 0.5f else ((duration.toFloat() / 4).roundToInt() + 1).toFloat()

                // For a peak of two units or less the step is 0.5, so only the whole-number
                // positions 1 and 2 are labelled. Example: a 90000 ms peak in minutes is under
                // 120000, so textView23 reads 1m and textView21 reads 2m.
                if (max <= 2L * divider) {
                    binding.apply {
                        textView22.text = ""
                        textView23.text = (2 * gap).toInt().toString() + unit
                        textView24.text = ""
                        textView21.text = (4 * gap).toInt().toString() + unit
                    }
                } else {
                    binding.apply {
                        textView22.text = gap.toInt().toString() + unit
                        textView23.text = (2 * gap).toInt().toString() + unit
                        textView24.text = (3 * gap).toInt().toString() + unit
                        textView21.text = (4 * gap).toInt().toString() + unit
                    }
                }

                stats.forEach {
                    // Each row's period timestamp is read in the same zone and locale as the
                    // range, so its hour, weekday and month line up with the labels.
                    val calendarMut = Calendar.getInstance(TimeZone.getTimeZone(timeZone), Locale.forLanguageTag(locale?: "en-US"))
                    calendarMut.timeInMillis = it.period
                    val gapTime = gap * divider
                    // Percentage of the full axis, which is four steps. Example: a gap of 4 in
                    // minutes makes the full scale 960000 ms, so 300000 ms of use gives 31.25, and
                    // toInt truncates it to 31.
                    val progress = 100 * it.foregroundTime / (4 * gapTime)
                    val barProgress = progress.toInt()
                    // Default bar, kept when no case below picks another.
                    var bar = binding.progressBar00
                    // show tooltip
                    var tooltipText = AppUtils.formatDuration(ctx, it.foregroundTime)
                    when (queryPeriodType) {
                        0 -> {
                            val tickHour = calendarMut.get(Calendar.HOUR_OF_DAY)
                            val tickHourStr = tickHour.toString().padStart(2, '0')
                            tooltipText += " (${tickHourStr}:00-${tickHourStr}:59)"
                            // One bar per hour of day, read in the device zone.
                            when (calendarMut.get(Calendar.HOUR_OF_DAY)) {
                                0 -> bar = binding.progressBar00
                                1 -> bar = binding.progressBar01
                                2 -> bar = binding.progressBar02
                                3 ->  bar = binding.progressBar03
                                4 ->  bar = binding.progressBar04
                                5 ->  bar = binding.progressBar05
                                6 ->  bar = binding.progressBar06
                                7 ->  bar = binding.progressBar07
                                8 ->  bar = binding.progressBar08
                                9 ->  bar = binding.progressBar09
                                10 ->  bar = binding.progressBar10
                                11 ->  bar = binding.progressBar11
                                12 ->  bar = binding.progressBar12
                                13 ->  bar = binding.progressBar13
                                14 ->  bar = binding.progressBar14
                                15 ->  bar = binding.progressBar15
                                16 ->  bar = binding.progressBar16
                                17 ->  bar = binding.progressBar17
                                18 ->  bar = binding.progressBar18
                                19 ->  bar = binding.progressBar19
                                20 ->  bar = binding.progressBar20
                                21 ->  bar = binding.progressBar21
                                22 ->  bar = binding.progressBar22
                                23 ->  bar = binding.progressBar23
                            }
                        }
                        1 -> {
                            val tickWeekDay = calendarMut.get(Calendar.DAY_OF_WEEK)
                            val tickWeekDayStr = weekdayLabel(tickWeekDay)
                            tooltipText += " ($tickWeekDayStr)"
                            // With Monday first, progressBarLun holds Monday and progressBarDom
                            // holds Sunday. Otherwise every day moves one bar later and Sunday
                            // takes progressBarLun.
                            if (calendarMut.firstDayOfWeek == Calendar.MONDAY) {
                                bar = when (tickWeekDay) {
                                    Calendar.MONDAY -> binding.progressBarLun
                                    Calendar.TUESDAY -> binding.progressBarMar
                                    Calendar.WEDNESDAY -> binding.progressBarMer
                                    Calendar.THURSDAY -> binding.progressBarGio
                                    Calendar.FRIDAY -> binding.progressBarVen
                                    Calendar.SATURDAY -> binding.progressBarSab
                                    // Calendar.SUNDAY
                                    else -> binding.progressBarDom
                                }
                            } else {
                                bar = when (tickWeekDay) {
                                    Calendar.SUNDAY -> binding.progressBarLun
                                    Calendar.MONDAY -> binding.progressBarMar
                                    Calendar.TUESDAY -> binding.progressBarMer
                                    Calendar.WEDNESDAY -> binding.progressBarGio
                                    Calendar.THURSDAY -> binding.progressBarVen
                                    Calendar.FRIDAY -> binding.progressBarSab
                                    // Calendar.SATURDAY
                                    else -> binding.progressBarDom
                                }
                            }
                        }
                        3 -> {
                            val startMonth = rangeStart.get(Calendar.MONTH)
                            var thatMonth = calendarMut.get(Calendar.MONTH)
                            val tickMonthStr = AppUtils.monthName(ctx, thatMonth, true)
                            tooltipText += " ($tickMonthStr)"
                            // A month number below the start month belongs to the next year, so 12
                            // is added. Example: a start in October (9) and a row in February (1)
                            // give 13 − 9 = 4, which maps to progressBarMonth2.
                            if (thatMonth < startMonth) {
                                thatMonth += 12
                            }
                            val index = thatMonth - startMonth
                            when (index) {
                                0 -> bar = binding.progressBarMonth6
                                1 -> bar = binding.progressBarMonth5
                                2 -> bar = binding.progressBarMonth4
                                3 -> bar = binding.progressBarMonth3
                                4 -> bar = binding.progressBarMonth2
                                5 -> bar = binding.progressBarMonth1
                            }
                        }
                    }
                    bar.progress = barProgress
                    // Consumes every touch by returning true. Lifting the finger closes any
                    // earlier tooltip and opens one above this bar with the duration and period.
                    // Dragging closes it. The host must be AppStatsActivity, or the cast throws.
                    bar.setOnTouchListener { v, event ->
                        when (event.action) {
                            MotionEvent.ACTION_UP -> {
                                hideTooltip()
                                val typedValue = TypedValue()
                                // Resolves a theme attribute and uses its resolved data as the
                                // tooltip colour.
                                requireActivity().theme.resolveAttribute(2130903334, typedValue, true)
                                val colorPrimary = typedValue.data
                                ((activity) as AppStatsActivity).tooltip =
                                    ViewTooltip.on(this@PeriodChartFragment, bar)
                                        .autoHide(false, 1000L)
                                        .clickToHide(true)
                                        .corner(30)
                                        .position(ViewTooltip.Position.TOP)
                                        .distanceWithView(20)
                                        .text(tooltipText)
                                        .color(colorPrimary)
                                        .show()
                            }
                            MotionEvent.ACTION_MOVE -> hideTooltip()
                        }
                        true
                    }
                }
            }

        }
    }

    companion object {
        /**
         * Packs the three values under the keys onCreate reads back. Arguments are restored with
         * the fragment when it is recreated, while plain fields are not.
         */
        fun newInstance(packageName: String?, periodType: Int, pageIndex: Int) : PeriodChartFragment {
            val fragment = PeriodChartFragment()
            val args = Bundle()
            args.putString("package", packageName)
            args.putInt("periodType", periodType)
            args.putInt("page", pageIndex)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Usable only after onCreateView has assigned _binding. Before that it throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * An Exception thrown by close() on the stored tooltip is caught, so touch handling goes on.
     */
    private fun hideTooltip() {
        // hide old tooltip
        if (activity != null) ((activity as AppStatsActivity).tooltip?.takeIf {
            // Nothing happens while the fragment has no activity. Otherwise close runs on whatever
            // tooltip the activity holds, and that field keeps referring to it afterwards.
            try {
                it.close()
                true
            } catch (e: Exception) {
                false
            }
        })
    }

    /**
     * Maps a Calendar weekday constant to a string resource for the bar tooltip. Any value outside
     * SUNDAY..SATURDAY falls back to the MONDAY entry.
     */
    private fun weekdayLabel(weekday: Int): String = when (weekday) {
        Calendar.MONDAY -> getString(2131820849)
        Calendar.TUESDAY -> getString(2131821031)
        Calendar.WEDNESDAY -> getString(2131821048)
        Calendar.THURSDAY -> getString(2131821023)
        Calendar.FRIDAY -> getString(2131820750)
        Calendar.SATURDAY -> getString(2131820983)
        Calendar.SUNDAY -> getString(2131821016)
        else -> getString(2131820849)
    }
}
