/*
 * Shows documents as expandable groups whose child rows each show a DocumentInfo; in selection
 * mode a tap toggles the item's mark, otherwise it opens the file. A long press enters selection
 * mode. Clearing and mark-all are deferred: releaseItemChoice and stateItemChoice set flags and
 * empty the changed set, and each group applies them when its first child is bound afterwards.
 * Every toggle reports the file path through OnChoice.
 */
package com.cyriren.filemanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.cyriren.filemanager.R;
import com.cyriren.filemanager.holder.ArtistViewHolder;
import com.cyriren.filemanager.holder.GenreViewHolder;
import com.cyriren.filemanager.model.DocumentInfo;
import com.cyriren.filemanager.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdapterDoc extends ExpandableRecyclerViewAdapter<GenreViewHolder, ArtistViewHolder> {

  /**
   * Selection mode; passed to each child holder to show or hide its choice controls.
   */
  private boolean isChoice = false;
  /**
   * Set only by releaseItemChoice; it is the pending request to clear marks.
   */
  private boolean isRelease = false;
  /**
   * Pending request to mark every item, applied after any clear.
   */
  private boolean isChoiceAll = false;
  // Groups that have taken the last releaseItemChoice or stateItemChoice; each takes it once.
  private Set<ExpandableGroup> changed = new HashSet<>();

  /**
   * Holds the items of whichever group was bound last, not all documents.
   */
  private List<DocumentInfo> documentInfoList = new ArrayList<>();
  private Context context;

  private OnClickListener onClickListener;

  public interface OnClickListener {
    /**
     * Called on every toggle, selecting or unselecting, so the receiver must track state per path
     * itself.
     */
    void OnChoice(String path);
  }

  public AdapterDoc(List<? extends ExpandableGroup> groups, Context context) {
    super(groups);
    this.context = context;
  }

  @Override
  public GenreViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_contents_view, parent, false);
    return new GenreViewHolder(view, context);
  }

  @Override
  public ArtistViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
    return new ArtistViewHolder(view, context);
  }

  @Override
  public void onBindChildViewHolder(ArtistViewHolder holder, final int flatPosition, ExpandableGroup group, final int childIndex) {
    documentInfoList = group.getItems();
    // Set.add returns true only when the group was absent, which makes this its first bind since
    // the last change.
    boolean first = changed.add(group);
    // Clearing runs before mark-all, so with both flags set every item ends up selected. Both run
    // only at a group's first bind after the change, so later taps are kept.
    if (isRelease && first) {
      for (int i = 0; i < documentInfoList.size(); i++) {
        if (documentInfoList.get(i).isSelected()) {
          documentInfoList.get(i).setSelected(false);
        }
      }
    }
    if (isChoiceAll && first) {
      for (int i = 0; i < documentInfoList.size(); i++) {
        if (!documentInfoList.get(i).isSelected()) {
          documentInfoList.get(i).setSelected(true);
        }
      }
    }
    final DocumentInfo documentInfo = documentInfoList.get(childIndex);
    holder.setArtistName(documentInfo, isChoice);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (isChoice) {
          if (documentInfo.isSelected()) {
            documentInfo.setSelected(false);
            holder.updateLayout(false);
          } else {
            documentInfo.setSelected(true);
            holder.updateLayout(true);
          }
          onClickListener.OnChoice(documentInfo.getFile().getPath());
        } else {
          Utils.openFile(context, documentInfo.getFile().getPath());
        }
      }
    });

    // A long press enters selection mode, cancels a pending clear and redraws every row so each
    // one shows its choice controls.
    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        isChoice = true;
        isRelease = false;
        documentInfo.setSelected(true);
        holder.updateLayout(isChoice);
        onClickListener.OnChoice(documentInfo.getFile().getPath());
        notifyDataSetChanged();
        return true;
      }
    });
  }

  @Override
  public void onBindGroupViewHolder(GenreViewHolder holder, int flatPosition, ExpandableGroup group) {
    holder.setGenreTitle(group);
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  /**
   * Each group's marks are cleared at its first bind after this.
   */
  public void releaseItemChoice(boolean choiceAll) {
    isChoice = false;
    isRelease = true;
    isChoiceAll = choiceAll;
    changed.clear();
    notifyDataSetChanged();
  }

  /**
   * Ends a pending clear, so with false the current marks stay.
   */
  public void stateItemChoice(boolean choiceAll) {
    isChoice = true;
    isRelease = false;
    isChoiceAll = choiceAll;
    changed.clear();
    notifyDataSetChanged();
  }
}
