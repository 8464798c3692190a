/*
 * Shows apps in expandable groups, with a header row for each group and a child row for each app,
 * plus a selection mode over the apps. Selection changes are applied lazily. releaseItemChoice and
 * stateItemChoice set the mode flags, empty the changed set and rebind. Each group's first child
 * bind after that then clears and/or fills that group's selections. A long press enters selection
 * mode. In that mode a tap toggles one app and reports its path; outside it, a tap hands the app's
 * path to Utils.installApplication.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.holder.AppViewHolder;
import com.cyriren.filemanager.holder.ArtistAppViewHolder;
import com.cyriren.filemanager.model.AppInfo;
import com.cyriren.filemanager.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterApp extends ExpandableRecyclerViewAdapter<AppViewHolder, ArtistAppViewHolder> {
    /**
     * isChoice shows the choice marker on child rows. isRelease and isChoiceAll decide what the
     * next first bind of each group does to that group's selections.
     */
    private boolean isChoice = false;
    private boolean isRelease = false;
    private boolean isChoiceAll = false;
    // Groups that have taken the last releaseItemChoice or stateItemChoice; each takes it once.
    private Set<ExpandableGroup> changed = new HashSet<>();
    private Context context;
    /**
     * Points at the items of whichever group was bound last. The empty list from the constructor
     * is replaced at the first child bind.
     */
    private List<AppInfo> appInfos;
    private OnClickListener onClickListener;

    public AdapterApp(List<? extends ExpandableGroup> expandableGroups, Context context) {
        super(expandableGroups);
        appInfos = new ArrayList<>();
        this.context = context;
    }

    @Override
    public AppViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contents_view, parent,
                false);
        return new AppViewHolder(view, context);
    }

    @Override
    public ArtistAppViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent,
                false);
        return new ArtistAppViewHolder(view, context);
    }

    @Override
    public void onBindChildViewHolder(final ArtistAppViewHolder holder, int flatPosition, final ExpandableGroup group, int childIndex) {
        appInfos = group.getItems();
        // add returns true only at the group's first child bind since the last clear. A group
        // whose children are not bound, such as a collapsed one, keeps its selections until they
        // are bound.
        boolean first = changed.add(group);

        // Clearing runs before select-all, so releaseItemChoice(true) still ends with every item
        // in the group selected. Both run only at a group's first bind after the change, so later
        // taps are kept.
        if (isRelease && first) {
            for (int i = 0; i < appInfos.size(); i++) {
                if (appInfos.get(i).isSelected()) {
                    appInfos.get(i).setSelected(false);
                }
            }
        }

        if (isChoiceAll && first) {
            for (int i = 0; i < appInfos.size(); i++) {
                if (!appInfos.get(i).isSelected()) {
                    appInfos.get(i).setSelected(true);
                }
            }
        }

        final AppInfo appInfo = appInfos.get(childIndex);
        holder.setArtistName(appInfo, isChoice);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChoice) {
                    if (appInfo.isSelected()) {
                        appInfo.setSelected(false);
                        holder.updateLayout(false);
                    } else {
                        appInfo.setSelected(true);
                        holder.updateLayout(true);
                    }
                    // The listener gets the path on both select and deselect, so it must track
                    // toggles itself, and it must be set before any tap.
                    onClickListener.OnChoice(appInfo.getPath());
                } else {
                    Utils.installApplication(context, appInfo.getPath());
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Entering selection mode clears isRelease so that the rebind does not undo
                // selections. changed is left as it is, so no group reruns its bulk pass.
                isChoice = true;
                isRelease = false;
                appInfo.setSelected(true);
                holder.updateLayout(isChoice);
                onClickListener.OnChoice(appInfo.getPath());
                notifyDataSetChanged();
                return true;
            }
        });
    }

    @Override
    public void onBindGroupViewHolder(AppViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group);
    }

    public interface OnClickListener {
        void OnChoice(String path);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Leaves selection mode and clears each group's selections at its next bind. With choiceAll
     * true, the groups end fully selected instead.
     */
    public void releaseItemChoice(boolean choiceAll) {
        this.isChoice = false;
        this.isRelease = true;
        this.isChoiceAll = choiceAll;
        changed.clear();
        notifyDataSetChanged();
    }

    /**
     * With choiceAll false, selection mode is entered but no selection changes, since neither bulk
     * pass runs.
     */
    public void stateItemChoice(boolean choiceAll) {
        this.isChoice = true;
        this.isRelease = false;
        this.isChoiceAll = choiceAll;
        changed.clear();
        notifyDataSetChanged();
    }
}
