// Stand-in for thoughtbot expandable-recycler-view's adapter, written from this app's callers.
package com.thoughtbot.expandablerecyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Shows each group header followed, while the group is expanded, by its children. Groups start
 * collapsed; a tap on a header toggles its group.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int TYPE_CHILD = 1;
  private static final int TYPE_GROUP = 2;

  private final List<? extends ExpandableGroup> groups;
  /**
   * Expansion is keyed by group identity, so a group object listed twice expands and collapses in
   * both places, whereas the library keeps one flag per group index.
   */
  private final Set<ExpandableGroup> expanded = Collections.newSetFromMap(new IdentityHashMap<>());

  /**
   * Unlike the library's adapter, this stub cannot save or restore which groups are expanded
   * across instance state, and it takes no expand/collapse listener.
   */
  public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
    this.groups = groups;
  }

  public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

  public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

  public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

  public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

  /** Maps a flat position to {group index, child index}; the child index is -1 for a header. */
  private int[] unflatten(int flatPosition) {
    int pos = flatPosition;
    for (int g = 0; g < groups.size(); g++) {
      if (pos == 0) {
        return new int[]{g, -1};
      }
      pos--;
      ExpandableGroup group = groups.get(g);
      if (expanded.contains(group)) {
        int size = group.getItems().size();
        if (pos < size) {
          return new int[]{g, pos};
        }
        pos -= size;
      }
    }
    throw new IndexOutOfBoundsException("flat position " + flatPosition);
  }

  @Override
  public int getItemCount() {
    int count = groups.size();
    for (ExpandableGroup group : groups) {
      if (expanded.contains(group)) {
        count += group.getItems().size();
      }
    }
    return count;
  }

  @Override
  public int getItemViewType(int position) {
    return unflatten(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == TYPE_CHILD) {
      return onCreateChildViewHolder(parent, viewType);
    }
    final GVH holder = onCreateGroupViewHolder(parent, viewType);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleGroup(holder);
      }
    });
    return holder;
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int[] at = unflatten(position);
    ExpandableGroup group = groups.get(at[0]);
    if (at[1] < 0) {
      GVH groupHolder = (GVH) holder;
      onBindGroupViewHolder(groupHolder, position, group);
      if (expanded.contains(group)) {
        groupHolder.expand();
      } else {
        groupHolder.collapse();
      }
    } else {
      onBindChildViewHolder((CVH) holder, position, group, at[1]);
    }
  }

  private void toggleGroup(GVH holder) {
    int flatPosition = holder.getBindingAdapterPosition();
    if (flatPosition == RecyclerView.NO_POSITION) {
      return;
    }
    ExpandableGroup group = groups.get(unflatten(flatPosition)[0]);
    int size = group.getItems().size();
    if (expanded.remove(group)) {
      holder.collapse();
      notifyItemRangeRemoved(flatPosition + 1, size);
    } else {
      expanded.add(group);
      holder.expand();
      notifyItemRangeInserted(flatPosition + 1, size);
    }
  }
}
