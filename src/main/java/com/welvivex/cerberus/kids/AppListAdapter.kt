/*
 * Shows a list of InfoCard entries in a RecyclerView and lets the user narrow it with a text
 * query. Each row shows a name taken from summary or title, and an icon loaded from the file path
 * in subtitle, with bundled drawables as fallback. The adapter always reads visibleApps, and the
 * filter and refresh change which list that field points to, then redraw. When the host is
 * RestrictionAppSelectionActivity, tapping a row opens CreateRestrictionActivity for a result,
 * passing the row's fields as extras.
 */
package com.welvivex.cerberus.kids

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppItemBinding
import app.data.InfoCard
import java.io.File
import java.util.Locale

class AppListAdapter(private val allApps: ArrayList<InfoCard>, private val parentActivity: AppCompatActivity) : RecyclerView.Adapter<AppListAdapter.AppViewHolder>(), Filterable {

    /**
     * Starts as the same list object as allApps, so changes to allApps show up directly until a
     * filter result replaces this list.
     */
    private var visibleApps: ArrayList<InfoCard> = allApps


    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        holder.bindApp(visibleApps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val binding = AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return visibleApps.size
    }

    inner class AppViewHolder(private val binding: AppItemBinding): RecyclerView.ViewHolder(binding.root), View.OnClickListener {
        /**
         * Set on each bind because holders are reused across positions, so the click handler sends
         * the data of the row currently shown.
         */
        private var boundApp: InfoCard? = null

        init {
            binding.root.setOnClickListener(this)
        }

        fun bindApp(appData: InfoCard) {
            boundApp = appData

            // Removes any tint left on the reused icon view.
            binding.appIcon.clearColorFilter()

            // An empty summary falls back to title, and a title of "SCREEN" is then replaced by a
            // localized string.
            binding.appName.text = if (appData.summary != "") appData.summary else appData.title
            if (appData.title == "SCREEN") binding.appName.text = binding.root.context.getString(R.string.screen)


            // When no file exists at the subtitle path, the icon is chosen by title: the screen
            // icon for "SCREEN", the rule icon for a "CATEGORY:" prefix, and otherwise the default
            // launcher icon.
            val imageFile = File(appData.subtitle?:"")
            if (imageFile.exists()) {
                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)
                binding.appIcon.setImageBitmap(bitmap)
            } else {
                if (appData.title == "SCREEN") binding.appIcon.setImageResource(R.drawable.screen_96) else
                if (appData.title.startsWith("CATEGORY:")) binding.appIcon.setImageResource(R.drawable.rule_96) else
                    binding.appIcon.setImageResource(R.mipmap.app_launcher_96)
            }
        }

        override fun onClick(v: View) {
            // Only this host class reacts to taps; rows shown in any other activity ignore clicks.
            when (parentActivity.localClassName) {
                "RestrictionAppSelectionActivity" -> {
                    // Only one restriction editor is opened until the pending result is handled
                    if (!(parentActivity as RestrictionAppSelectionActivity).resultPending) {
                        synchronized(parentActivity) {
                            // The flag is set before launching, so a second quick tap does not
                            // open another editor while the first is pending.
                            parentActivity.resultPending = true
                        }
                        val intent = Intent(binding.root.context, CreateRestrictionActivity::class.java)
                        intent.putExtra("packageName", boundApp?.title)
                        intent.putExtra("appName", boundApp?.summary)
                        intent.putExtra("iconFile", boundApp?.subtitle)
                        intent.putExtra("device", MainActivity.device)
                        intent.putExtra("role", MainActivity.role)
                        // The result comes back to the host under its requestCode.
                        parentActivity.startActivityForResult(intent, parentActivity.requestCode)
                        parentActivity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
                    }
                }
            }
        }

    }

    /**
     * Shows allApps again, after its contents were replaced, dropping any filter.
     */
    fun refresh() {
        visibleApps = allApps
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {

        return object: Filter() {
            // Matches the lower-cased query against the app name and the package name
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                val charString = charSequence.toString().lowercase(Locale.getDefault())
                // An empty query returns allApps itself, so publishing it restores the full list.
                // For example, the query "Map" becomes "map" and matches a summary "Maps" or a
                // title "com.x.maps".
                val filteredList = if (charString.isEmpty()) allApps else {
                    ArrayList<InfoCard>().apply {
                        for (app in allApps) {
                            if ((app.summary?:"").lowercase(Locale.getDefault()).contains(charString) || app.title.lowercase(Locale.getDefault()).contains(charString)) {
                                add(app)
                            }
                        }
                    }
                }
                return FilterResults().apply { values = filteredList; count = filteredList.size }
            }

            override fun publishResults(charSequence: CharSequence, results: FilterResults) {
                // Swaps in the filtered list and then redraws every row.
                visibleApps = results.values as ArrayList<InfoCard>
                notifyDataSetChanged()
            }

        }
    }
}
