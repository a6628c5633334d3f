/*
 * Shows usage charts for one package as swipeable pages, one PeriodChartFragment per page, with
 * tabs titled by day or by week. newInstance puts the package, a page index and a starting inner
 * page into the arguments. onCreate turns the page index into viewMode, which sets both the page
 * count and how tabs are labelled. Tab dates use the child's stored time zone and locale, or, for
 * a parent, those of MainActivity.device with local fallbacks. Position 0 is the current day or
 * week, and higher positions go back in time.
 */
package com.welvivex.cerberus.kids

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.FragmentStatsPagerBinding
import com.github.florent37.viewtooltip.ViewTooltip
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class StatsPagerFragment : Fragment() {

    /**
     * Passed unchanged to every chart page.
     */
    private var packageName: String? = ""

    // 1: one tab per day, 2: one tab per week, 3: a single tab without title
    private var viewMode = 1
    /**
     * Argument index 0, 1 or 2 maps to viewMode 1, 2 or 3; any other value leaves viewMode at 1.
     */
    private var page = 0

    /**
     * Inner page to select once tabs are attached; left at 0 in single-tab mode.
     */
    private var targetInnerPage = 0

    private var binding: FragmentStatsPagerBinding? = null
    /**
     * Throws if used before onCreateView assigns binding.
     */
    private val b get() = binding!!

    companion object {
        fun newInstance(packageName: String?, page: Int, targetInnerPage: Int): StatsPagerFragment {
            val fragment = StatsPagerFragment()
            val args = Bundle()
            args.putString("package", packageName)
            args.putInt("page", page)
            args.putInt("targetInnerPage", targetInnerPage)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        packageName = args?.getString("package", "")
        page = args?.getInt("page") ?: 0
        if (page == 0) viewMode = 1
        if (page == 1) viewMode = 2
        if (page == 2) viewMode = 3

        if (page != 2)
            // Page 2 shows a single tab, so any requested inner page is ignored there.
            targetInnerPage = args?.getInt("targetInnerPage") ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStatsPagerBinding.inflate(inflater, container, false)

        val root = b.root

        val statsPagerAdapter =
            StatsPagerAdapter(this)
        b.viewPager.adapter = statsPagerAdapter
        b.viewPager.registerOnPageChangeCallback(
            object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (activity != null)
                        // Any tooltip the activity shows is closed when the user moves to another
                        // page; a failure while closing is ignored.
                        if ((activity as AppStatsActivity).tooltip != null) {
                            try {
                                ((activity as AppStatsActivity)
                                    .tooltip as ViewTooltip.TooltipView).close()
                            } catch (ignored: Exception) {
                            }
                        }
                    super.onPageSelected(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float, positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }

                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }
            }
        )
        TabLayoutMediator(b.tabLayout, b.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                val sharedPref =
                    requireActivity().getSharedPreferences("conf", Context.MODE_PRIVATE)
                // A missing role counts as PARENT, so the device's zone and locale are used.
                val role = sharedPref.getString("role", "PARENT")

                // An empty device time zone falls back to this phone's zone, as does a missing
                // device.
                val zone = if (role == "CHILD") {
                    sharedPref.getString("timezone", Calendar.getInstance().timeZone.id)
                } else {
                    if (MainActivity.device != null)
                        if (MainActivity.device?.timezone != "") MainActivity.device?.timezone else Calendar.getInstance().timeZone.id
                    else
                        Calendar.getInstance().timeZone.id
                }

                val locale = if (role == "CHILD") {
                    sharedPref.getString("locale", Locale.getDefault().toLanguageTag())
                } else {
                    if (MainActivity.device != null)
                        if (MainActivity.device?.locale != "") MainActivity.device?.locale else Locale.getDefault()
                            .toLanguageTag()
                    else
                        Locale.getDefault().toLanguageTag()
                }

                // A null locale falls back to en-US.
                val calendar = Calendar.getInstance(
                    TimeZone.getTimeZone(zone),
                    Locale.forLanguageTag(locale ?: "en-US")
                )
                calendar.set(Calendar.MILLISECOND, 0)
                calendar.set(Calendar.SECOND, 0)
                calendar.set(Calendar.HOUR_OF_DAY, 0)
                var tabLabel = ""
                if (viewMode == 1) {
                    // Position 0 is today and position 2 is two days earlier, e.g. the 12th gives
                    // the 10th.
                    calendar.add(Calendar.DAY_OF_MONTH, -position)
                    tabLabel = calendar[Calendar.DAY_OF_MONTH].toString() + " "
                    tabLabel += AppUtils.monthName(
                        requireContext(),
                        calendar[Calendar.MONTH], false
                    )
                } else if (viewMode == 2) {
                    val firstDayOfWeek = calendar.firstDayOfWeek
                    // Steps back to the week's first day: with Sunday (1) first and today
                    // Wednesday (4), it adds -3; with Monday (2) first and today Sunday (1), it
                    // adds -(7-(2-1)) = -6, the previous Monday.
                    if (calendar[Calendar.DAY_OF_WEEK] > firstDayOfWeek) calendar.add(
                        Calendar.DAY_OF_MONTH, firstDayOfWeek - calendar[Calendar.DAY_OF_WEEK]
                    ) else if (calendar[Calendar.DAY_OF_WEEK] < firstDayOfWeek) calendar.add(
                        Calendar.DAY_OF_MONTH, -(7 - (firstDayOfWeek - calendar[Calendar.DAY_OF_WEEK]))
                    )
                    // Position n then moves n whole weeks back, so position 1 is last week.
                    calendar.add(Calendar.DAY_OF_MONTH, -7 * position)
                    // weekEnd is the day six days after weekStart.
                    val weekStart = Calendar.getInstance(calendar.timeZone)
                    weekStart.timeInMillis = calendar.timeInMillis
                    calendar.add(Calendar.DAY_OF_MONTH, 6)
                    val weekEnd = Calendar.getInstance(calendar.timeZone)
                    weekEnd.timeInMillis = calendar.timeInMillis
                    tabLabel = weekStart[Calendar.DAY_OF_MONTH].toString()
                    // The start month is written only when the week crosses a month, e.g. start 28
                    // and end 3 give "28 <month> - 3 <month>", while 3 and 9 give "3 - 9 <month>".
                    if (weekStart[Calendar.MONTH] != weekEnd[Calendar.MONTH]) {
                        tabLabel += " "
                        tabLabel += AppUtils.monthName(
                            requireContext(),
                            weekStart[Calendar.MONTH], false
                        )
                    }
                    tabLabel += " - " + weekEnd[Calendar.DAY_OF_MONTH].toString() + " "
                    tabLabel += AppUtils.monthName(
                        requireContext(),
                        weekEnd[Calendar.MONTH], false
                    )
                } else if (viewMode == 3) {
                    // In single-tab mode the tab is hidden and its label stays empty.
                    tab.view.visibility = View.GONE
                }
                tab.setText(tabLabel)
            }
        ).attach()

        // Jumps to the requested page without animation; 0 is already the default page.
        if (targetInnerPage > 0)
            b.viewPager.setCurrentItem(targetInnerPage, false)

        return root
    }

    inner class StatsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * 7 daily pages, 4 weekly pages or 1 page; any other viewMode would give 0.
         */
        override fun getItemCount(): Int {
            var count = 0
            when (viewMode) {
                1 -> count = 7
                2 -> count = 4
                3 -> count = 1
            }
            return count
        }

        override fun createFragment(position: Int): Fragment {
            // The position given to each chart matches its tab's position, so page n charts the
            // same day or week its tab names.
            return PeriodChartFragment.newInstance(packageName, viewMode, position)
        }
    }
}
