/*
 * Shows the apps recorded for one device, read from the Room DAO as LiveData, and lets the user
 * narrow the list by category or by search text. onCreate needs a "device" extra and wires up the
 * toolbar and recycler, then loads the "ALL" query. For that query, updateAppList refills the apps
 * list and builds the category index and labels that the options menu turns into submenu entries.
 * Picking an entry calls loadCategory with that key, and showCategoryApps then shows the matching
 * apps under a header card.
 */
package com.welvivex.cerberus.kids

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.AnalyticsHolder
import app.binding.RestrictionAppSelectionBinding
import app.data.InfoCard
import app.data.Device
import app.data.UsageDao
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.welvivex.cerberus.kids.room.AppDatabase

class RestrictionAppSelectionActivity : AppCompatActivity() {

    private lateinit var binding: RestrictionAppSelectionBinding

    private lateinit var device: Device
    private var role: String? = null

    private var ownerId: String = ""

    private val apps = java.util.ArrayList<InfoCard>()
    /**
     * The adapter is built from the apps list, which is declared above so it is already set here;
     * later updates clear and refill that same list object before calling adapter.refresh().
     */
    private val adapter: AppListAdapter = AppListAdapter(this.apps, this)

    /**
     * Maps a category key to the submenu item id. "ALL" is always 0, and each new key gets the
     * map's current size: urls "SOCIAL", "GAME_ACTION", "SOCIAL" give ALL=0, SOCIAL=1, GAME=2.
     */
    private var categoryIndex = java.util.TreeMap<String, Int>()
    /**
     * Maps a category key to its display label, in label order; the submenu is built in this
     * order.
     */
    private var categoryLabels: Map<String, String> = emptyMap()

    private var emptyView: android.widget.TextView? = null
    /**
     * Cleared under this activity's lock in onResume; requestCode is the code onActivityResult
     * checks before finishing.
     */
    var resultPending = false
    val requestCode = 1

    /**
     * Holds the query now being observed, so loadCategory can detach its observers before
     * switching queries.
     */
    private var categoryLiveData: androidx.lifecycle.LiveData<List<InfoCard>>? = null
    private var appRepository: UsageDao? = null

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsHolder.setAnalytics(Firebase.analytics)
        enableEdgeToEdge()

        binding = RestrictionAppSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the content bottom by the system bar height for edge-to-edge layout and consumes
        // the insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.content.root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // Pull-to-refresh is turned off, since the LiveData observers keep the list current.
        binding.content.swipeRefresh.isRefreshing = false
        binding.content.swipeRefresh.isEnabled = false

        // Without a device the activity shows a toast and finishes, returning before the lateinit
        // device field or the list is set up.
        @Suppress("DEPRECATION")
        val device = intent.getParcelableExtra<Device>("device") ?: run {
            android.widget.Toast.makeText(this, getString(R.string.dev_missing), android.widget.Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        this.device = device

        role = intent.getStringExtra("role")

        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = device.name
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
            overridePendingTransition(R.anim.static_anim, R.anim.slide_out_end_anim)
        }

        val layoutManager = LinearLayoutManager(this)
        binding.content.recycler.setHasFixedSize(true)
        binding.content.recycler.setLayoutManager(layoutManager)
        binding.content.recycler.setAdapter(adapter)

        // If the database or DAO is null, no LiveData is observed and the list stays empty.
        appRepository = AppDatabase.getInstance(this)?.usageDao()
        // Every query is scoped to this owner id, which falls back to an empty string when
        // MainActivity has no device.
        ownerId = MainActivity.device?.getId() ?: ""
        loadCategory("ALL")
    }

    override fun onResume() {
        super.onResume()
        synchronized(this) {
            resultPending = false
        }
    }

    private fun loadCategory(category: String) {
        // Removes the old observer first; otherwise an earlier query's updates would keep
        // overwriting the list.
        categoryLiveData?.removeObservers(this)
        if (category == "ALL") {
            categoryLiveData = appRepository?.getAllApps(ownerId)
            categoryLiveData?.observe(this) { updateAppList(it) }
        } else {
            // "GAME" uses its own query, and every other key is passed through as a category
            // filter.
            categoryLiveData = if (category == "GAME") {
                appRepository?.getGameApps(ownerId)
            } else {
                appRepository?.getAppsByCategory(ownerId, category)
            }
            categoryLiveData?.observe(this) { showCategoryApps(category, it) }
        }
    }

    private fun updateAppList(appList: List<InfoCard>?) {
        if (appList != null) {
            synchronized(apps) {
                synchronized(categoryIndex) {
                    apps.clear()
                    categoryIndex.clear()
                    categoryIndex["ALL"] = 0
                    // A url counts as a category only if it is longer than one character; every
                    // url starting with "GAME" maps to the one "GAME" key.
                    for (app in appList) {
                        apps.add(app)
                        val cat = app.getUrl()
                        if (cat != null && cat.length > 1 && !categoryIndex.containsKey(cat)) {
                            // Game subcategories are grouped under a single "GAME" entry
                            categoryIndex[
                                if (cat.startsWith("GAME")) "GAME" else cat
                            ] = categoryIndex.size
                        }
                    }
                }
            }
            categoryIndex.toSortedMap()
            val labels = java.util.TreeMap<String, String>()
            for ((key, _) in categoryIndex) {
                labels[key] = AppUtils.categoryLabel(this, key)
            }
            // Sorts the label pairs by label text; toMap keeps that order in the result.
            categoryLabels = labels.toList()
                .sortedWith(LabelComparator())
                .toMap()
            adapter.refresh()
            // The empty view is shown when the adapter reports no items and hidden otherwise.
            if (adapter.itemCount == 0) {
                emptyView?.visibility = android.view.View.VISIBLE
            } else {
                emptyView?.visibility = android.view.View.INVISIBLE
            }
        }
    }

    private fun showCategoryApps(filterCategory: String, appList: List<InfoCard>?) {
        if (appList != null) {
            synchronized(apps) {
                apps.clear()
                // The header card's title carries a "CATEGORY:" prefix and its url holds the
                // category key; it is added ahead of the matching apps.
                val header = InfoCard()
                header.setTitle("CATEGORY:$filterCategory")
                header.setSummary(getString(R.string.app_category) + " " + AppUtils.categoryLabel(this, filterCategory))
                header.setUrl(filterCategory)
                apps.add(header)
                apps.addAll(appList)
            }
            adapter.refresh()
            if (adapter.itemCount == 0) {
                emptyView?.visibility = android.view.View.VISIBLE
            } else {
                emptyView?.visibility = android.view.View.INVISIBLE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        val searchManager = getSystemService(android.content.Context.SEARCH_SERVICE) as android.app.SearchManager
        val searchView = menu.findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))
        searchView.setMaxWidth(Integer.MAX_VALUE)
        // Both submitting and typing run the adapter's filter; returning false leaves the
        // SearchView's own handling in place.
        val listener = object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                adapter.getFilter().filter(query)
                return false
            }

            override fun onQueryTextChange(query: String) = false.also {
                adapter.getFilter().filter(query)
            }
        }
        searchView.setOnQueryTextListener(listener)
        return true
    }

    override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean {
        return if (item.itemId == R.id.action_categories) {
            // The submenu is cleared and rebuilt on every tap, so it always matches the latest
            // category index; each item's id is the key's index.
            item.getSubMenu()?.clear()
            synchronized(categoryIndex) {
                synchronized(categoryLabels) {
                    for ((key, value) in categoryLabels) {
                        val index = categoryIndex[key]
                        if (index != null) {
                            val sub = item.getSubMenu()
                                ?.add(0, index, 0, value)
                            sub?.setOnMenuItemClickListener { subItem ->
                                loadCategory(key)
                                true
                            }
                        }
                    }
                }
            }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Finishes only when request code 1 comes back with RESULT_OK.
        if (requestCode == this.requestCode && resultCode == android.app.Activity.RESULT_OK) {
            finish()
        }
    }

    /**
     * Uses the same slide-out transition as the toolbar's up button.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.static_anim, R.anim.slide_out_end_anim)
    }

    private class LabelComparator : Comparator<Pair<String, String>> {
        /**
         * Orders pairs only by their label; compareValues also accepts null labels.
         */
        override fun compare(lhs: Pair<String, String>, rhs: Pair<String, String>): Int {
            return compareValues(lhs.second, rhs.second)
        }
    }
}
