/*
 * Holds the list it is given rather than a copy, so the fragment's edits show once it notifies the
 * adapter. Each row shows a label and an icon chosen by the row's kind, and a tap or long press
 * builds the menu for that row's position.
 */
package com.welvivex.cerberus.kids

import android.graphics.BitmapFactory
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AppItemBinding
import app.data.Restriction
import java.io.File

/**
 * The restrictions of RestrictionsFragment. A tap or long press opens the context menu, whose group
 * id is the row position and whose orders are those the fragment reads: 10 edit, 11 delete.
 */
class RestrictionsAdapter(
    private val restrictions: ArrayList<Restriction>,
    restrictionsFragment: RestrictionsFragment,
) : RecyclerView.Adapter<RestrictionsAdapter.RestrictionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestrictionViewHolder {
        return RestrictionViewHolder(AppItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RestrictionViewHolder, position: Int) {
        holder.bind(restrictions[position])
    }

    override fun getItemCount(): Int {
        // The size is read under the list's monitor, so it waits for any change made inside
        // synchronized on that list.
        return synchronized(restrictions) { restrictions.size }
    }

    inner class RestrictionViewHolder(private val binding: AppItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener, View.OnCreateContextMenuListener {

        init {
            // A plain tap shows the same context menu that a long press does.
            binding.root.setOnClickListener(this)
            binding.root.setOnCreateContextMenuListener(this)
        }

        fun bind(restriction: Restriction) {
            val context = binding.root.context
            // As in AppListAdapter: the device lock has its own label, an empty name shows the package.
            binding.appName.text = when {
                restriction.packageName == "SCREEN" -> context.getString(R.string.screen)
                restriction.appName != "" -> restriction.appName
                else -> restriction.packageName
            }
            // A saved icon file wins. Otherwise SCREEN, category rows such as CATEGORY:GAME and
            // plain apps each get their own drawable.
            val imageFile = File(restriction.iconFile)
            if (imageFile.exists()) {
                binding.appIcon.setImageBitmap(BitmapFactory.decodeFile(imageFile.absolutePath))
            } else if (restriction.packageName == "SCREEN") {
                binding.appIcon.setImageResource(R.drawable.screen_96)
            } else if (restriction.packageName.startsWith("CATEGORY:")) {
                binding.appIcon.setImageResource(R.drawable.rule_96)
            } else {
                binding.appIcon.setImageResource(R.mipmap.app_launcher_96)
            }
        }

        override fun onClick(v: View) {
            v.showContextMenu()
        }

        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            // The editor is read-only for other roles; only the parent may delete.
            menu.add(adapterPosition, Menu.NONE, 10, v.context.getString(R.string.settings_edit))
            // The role is read each time the menu opens.
            if (MainActivity.role == "PARENT") {
                menu.add(adapterPosition, Menu.NONE, 11, v.context.getString(R.string.titlebuttons_delete))
            }
        }
    }
}
