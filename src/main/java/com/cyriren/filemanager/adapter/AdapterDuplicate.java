/*
 * Shows duplicate files as expandable groups of StringSelect entries. With no selection mode, each
 * tap on a child toggles its mark, redraws that holder and reports the path through OnChoice.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.holder.ArtistDuplicateViewHolder;
import com.cyriren.filemanager.holder.DuplicateViewHolder;
import com.cyriren.filemanager.model.StringSelect;

import java.util.ArrayList;
import java.util.List;

public class AdapterDuplicate extends ExpandableRecyclerViewAdapter<DuplicateViewHolder, ArtistDuplicateViewHolder> {

  /**
   * Holds the items of the group bound last.
   */
  private List<StringSelect> listData = new ArrayList<>();
  private List<String> listChoice = new ArrayList<>();
  private Context context;

  private OnClickListener onClickListener;

  public interface OnClickListener {
    /**
     * Called on every toggle in either direction, with the entry's path.
     */
    void OnChoice(String path);
  }

  public AdapterDuplicate(List<? extends ExpandableGroup> groups, Context context) {
    super(groups);
    this.context = context;
  }

  @Override
  public DuplicateViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_group_duplicate, parent, false);
    return new DuplicateViewHolder(view, context);
  }

  @Override
  public ArtistDuplicateViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_duplicate, parent, false);
    return new ArtistDuplicateViewHolder(view, context);
  }

  @Override
  public void onBindChildViewHolder(final ArtistDuplicateViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
    listData = group.getItems();
    final StringSelect stringSelect = listData.get(childIndex);
    holder.setArtistName(stringSelect);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips the mark, then redraws the holder from the new value so the view and the model
        // agree.
        if (stringSelect.isSelected()) {
          stringSelect.setSelected(false);
        } else {
          stringSelect.setSelected(true);
        }
        holder.updateLayout(stringSelect.isSelected());
        // The listener must be set before any child is tapped.
        onClickListener.OnChoice(stringSelect.getmPath());
      }
    });
  }

  @Override
  public void onBindGroupViewHolder(DuplicateViewHolder holder, int flatPosition, ExpandableGroup group) {
    holder.setGenreTitle(group);
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }
}
