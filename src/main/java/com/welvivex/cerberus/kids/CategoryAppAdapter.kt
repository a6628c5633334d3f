/*
 * Binds each InfoCard of the given list to an app row showing a name and an icon. The list is used
 * as passed, not copied, so the owner's later changes appear once the adapter is notified.
 */
package com.welvivex.cerberus.kids

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppItemBinding
import app.data.InfoCard
import java.io.File

/**
 * The apps of a category restriction in CreateRestrictionActivity, shown only, with no click.
 */
class CategoryAppAdapter(private val apps: ArrayList<InfoCard>, parentActivity: AppCompatActivity) : RecyclerView.Adapter<CategoryAppAdapter.CategoryAppViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryAppViewHolder {
        return CategoryAppViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: CategoryAppViewHolder, position: Int) {
        holder.bindApp(apps[position])
    }

    override fun getItemCount(): Int {
        // The size is read while holding the list's lock, which guards only against writers that
        // lock the same list.
        return synchronized(apps) { apps.size }
    }

    class CategoryAppViewHolder(private val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindApp(app: InfoCard) {
            // An empty or missing name falls back to the package name.
            binding.appName.text = if (app.summary.isNullOrEmpty()) app.title else app.summary
            // A null icon path becomes a path that names no file, so the default icon is used.
            val imageFile = File(app.subtitle ?: "")
            if (imageFile.exists()) {
                // The stored icon is decoded at its full saved size.
                binding.appIcon.setImageBitmap(BitmapFactory.decodeFile(imageFile.absolutePath))
            } else {
                binding.appIcon.setImageResource(R.mipmap.app_launcher_96)
            }
        }
    }
}
