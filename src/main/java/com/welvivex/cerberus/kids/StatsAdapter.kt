/*
 * Shows one row per Statistic with the app name, its formatted foreground time, a progress bar
 * scaled against a maximum, and an icon read from a file, and opens AppStatsActivity when a row is
 * tapped. The owner sets fixedMax and the page indices before it notifies changes. getItemCount
 * scans the shared stats list under a lock on that list, because the fragment rewrites the same
 * list under that lock. A tap casts the activity to MainActivity, so it must be non-null and of
 * that type.
 */
package com.welvivex.cerberus.kids

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProgressListItemBinding
import app.data.Statistic
import java.io.File

/**
 * Adapter for the statistics page
 */
class StatsAdapter(private val stats: ArrayList<Statistic>, private val activity: FragmentActivity?) :
    RecyclerView.Adapter<StatsAdapter.StatViewHolder>() {

    /**
     * Scale maximum set by the owner. When it is above 0 it replaces maxValue in the progress
     * percentage, and while it is 0, getItemCount keeps raising maxValue from the list.
     */
    var fixedMax = 0F
    /**
     * Largest foreground time seen so far; it only grows and is recomputed only while fixedMax is 0.
     */
    var maxValue = 0F
        private set
    /**
     * The page indices are used only as extras when a row is tapped.
     */
    var outerPage = 0
        private set
    var innerPage = 0
        private set

    fun setPageIndices(outerPage: Int, innerPage: Int) {
        this.outerPage = outerPage
        this.innerPage = innerPage
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatViewHolder {
        val binding = ProgressListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StatViewHolder(binding)
    }

    /**
     * RecyclerView asks for the count before it binds rows, so maxValue is refreshed here. The
     * lock on stats keeps this scan from overlapping the fragment's clear and addAll.
     */
    override fun getItemCount(): Int {
        synchronized(stats) {
            if (fixedMax == 0F) {
                for (entry in stats) {
                    if (entry.foregroundTime > maxValue) {
                        maxValue = entry.foregroundTime.toFloat()
                    }
                }
            }
            return stats.size
        }
    }

    override fun onBindViewHolder(holder: StatViewHolder, position: Int) {
        holder.bind(stats[position])
    }

    inner class StatViewHolder(private val binding: ProgressListItemBinding) :
        RecyclerView.ViewHolder(binding.rootView), View.OnClickListener {

        private var stat: Statistic? = null

        init {
            binding.rootView.setOnClickListener(this)
        }

        fun bind(statsEntry: Statistic) {
            this.stat = statsEntry

            // Update the TextViews
            val progress = (statsEntry.foregroundTime / (if (fixedMax > 0) fixedMax else maxValue) * 100).toInt()

            // appName is shown unless empty, then packageName.
            binding.subtitleText.text = if (statsEntry.appName != "") statsEntry.appName else statsEntry.packageName
            binding.titleText.text = AppUtils.formatDuration(binding.rootView.context, statsEntry.foregroundTime)
            // The progress is the row's share of the scale maximum as a percentage, truncated; for
            // example, 30 against a maximum of 120 gives 25.
            binding.progressBar.progress = progress


            // Both branches set the image, so a recycled holder does not keep the previous row's
            // icon; a missing file gets the error drawable.
            val iconFile = File(statsEntry.iconFile)
            if (iconFile.exists()) {
                val bitmap = BitmapFactory.decodeFile(iconFile.absolutePath)
                binding.imageView.setImageBitmap(bitmap)
            } else {
                binding.imageView.setImageResource(R.drawable.ic_error_white_48dp)
            }
        }

        /**
         * Send an [Intent] to open the statistics activity for the selected Setting
         */
        override fun onClick(v: View) {
            // The isLaunching flag stops a second launch while one is in progress.
            if (!(activity as MainActivity).isLaunching) {
                synchronized(activity as MainActivity) {
                    (activity as MainActivity).isLaunching = true
                }
                // The extras carry the selected device, this row's package name (null if nothing
                // has been bound yet) and the current page indices.
                val intent = Intent()
                intent.setClass(binding.rootView.context, AppStatsActivity::class.java)

                intent.putExtra("device", MainActivity.device)

                // Unlike the screen-total row, a row passes its own packageName.
                intent.putExtra("package", stat?.packageName)
                intent.putExtra("targetOuterPage", outerPage)
                intent.putExtra("targetInnerPage", innerPage)
                // The icon and the name view are shared with the new activity under the transition
                // names image and name.
                val options: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
                    activity as MainActivity,
                    android.util.Pair.create(binding.imageView, "image"),
                    android.util.Pair.create(binding.subtitleText, "name")
                )
                ContextCompat.startActivity(
                    activity as MainActivity,
                    intent,
                    options.toBundle()
                );
            }
        }
    }
}
