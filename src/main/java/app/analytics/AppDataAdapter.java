/*
 * Shows a list of InstalledApp records in a RecyclerView, one row per record with a label and an
 * icon. onCreateViewHolder inflates an AppItemBinding row, and onBindViewHolder passes the
 * position to bindItem, which hands the matching record to the holder's bindAppData. The
 * constructor stores the caller's list without copying it, so later changes to that list appear
 * only when the RecyclerView rebinds.
 */
package app.analytics;

import app.binding.AppItemBinding;

import app.data.InstalledApp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

public final class AppDataAdapter extends RecyclerView.Adapter {
    /**
     * getItemCount reads the size of this list while holding the list's own monitor.
     */
    private final ArrayList<InstalledApp> items;

    public final class AppDataViewHolder extends RecyclerView.ViewHolder {
        private final AppItemBinding binding;
        private InstalledApp appData;

        public AppDataViewHolder(AppItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Stores the record, sets the label, then loads the icon from the path returned by
         * getIconFile, decoding it on the calling thread at every bind.
         */
        public final void bindAppData(InstalledApp appData) {
            this.appData = appData;
            String appName = appData.getAppName();
            String displayName;
            // Fall back to the package name when the app name is empty.
            if (!"".equals(appName)) {
                displayName = appData.getAppName();
            } else {
                displayName = appData.getPackageName();
            }
            this.binding.appName.setText(displayName);
            // getIconFile must not return null, because new File(null) throws a
            // NullPointerException.
            File file = new File(appData.getIconFile());
            if (file.exists()) {
                // decodeFile returns null if the file exists but cannot be decoded as an image.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                this.binding.appIcon.setImageBitmap(bitmap);
            } else {
                // Default icon when no icon file exists.
                this.binding.appIcon.setImageResource(2131623937);
            }
        }
    }

    public AppDataAdapter(ArrayList data) {
        this.items = data;
    }

    /**
     * position must lie in 0 to getItemCount() minus 1, or ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    public void bindItem(AppDataViewHolder holder, int position) {
        holder.bindAppData(this.items.get(position));
    }

    @Override
    public AppDataAdapter.AppDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppItemBinding binding = AppItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppDataViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        int size;
        synchronized (this.items) {
            size = this.items.size();
        }
        return size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AppDataViewHolder instances.
        bindItem((AppDataViewHolder) viewHolder, position);
    }
}
