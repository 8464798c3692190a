/*
 * Keeps two parallel lists, display names and cumulative paths, in step index for index, and shows
 * them as the path bar. setPathView rebuilds both from a full path, and addView and deletePos push
 * and pop one level. A tap hands the entry's cumulative path to OnClickItem.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.bean.TypeMemory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The path bar: one entry per folder, from the storage root down. A tap reports the path up to
 * the tapped entry.
 */
public class PathItemAdapter extends RecyclerView.Adapter<PathItemAdapter.ViewHolder> {

    private Context context;
    private List<String> listName = new ArrayList<>();
    private List<String> listPath = new ArrayList<>();
    private OnClickItem onClickItem;

    public PathItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Replaces the entries with the folders of fullPath. Under internal storage or the SD card the
     * first entry is that root.
     */
    public void setPathView(String fullPath) {
        listName.clear();
        listPath.clear();
        String path = "";
        String internal = Environment.getExternalStorageDirectory().getPath();
        File sdCard = TypeMemory.get(false).getFileSdCard();
        // Internal storage is checked first. Example: internal "/storage/emulated/0" and fullPath
        // "/storage/emulated/0/Download/a" give the root entry, then "Download" at root/Download,
        // then "a" at root/Download/a.
        if (fullPath.startsWith(internal)) {
            path = internal;
            add(context.getString(R.string.internal_storage), path);
        } else if (sdCard != null && fullPath.startsWith(sdCard.getPath())) {
            path = sdCard.getPath();
            add(context.getString(R.string.sd_card), path);
        }
        // With no root matched, path stays "" and "/data/x" gives "data" at "/data" and "x" at
        // "/data/x". Empty segments from leading or doubled slashes are skipped.
        for (String name : fullPath.substring(path.length()).split("/")) {
            if (!name.isEmpty()) {
                path = path + "/" + name;
                add(name, path);
            }
        }
        notifyDataSetChanged();
    }

    public void addView(String name) {
        // On an empty bar the name itself becomes the path.
        add(name, listPath.isEmpty() ? name : listPath.get(listPath.size() - 1) + "/" + name);
        notifyDataSetChanged();
    }

    public void deletePos() {
        if (!listPath.isEmpty()) {
            listName.remove(listName.size() - 1);
            listPath.remove(listPath.size() - 1);
            notifyDataSetChanged();
        }
    }

    private void add(String name, String path) {
        listName.add(name);
        listPath.add(path);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_path, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        String name = listName.get(position);
        // Only the last entry, the current folder, has no " >". Because the arrow depends on the
        // list size, each change calls notifyDataSetChanged to rebind every row.
        holder.textView.setText(position == listName.size() - 1 ? name : name + " >");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItem != null) {
                    // The path is read at tap time from the position bound last.
                    onClickItem.onChangeClicked(listPath.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listName.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

    public interface OnClickItem {
        void onChangeClicked(String path);
    }
}
