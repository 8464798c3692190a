// Stand-in for thoughtbot expandable-recycler-view's GroupViewHolder, written from this app's callers.
package com.thoughtbot.expandablerecyclerview.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder {
  public GroupViewHolder(View itemView) {
    super(itemView);
  }

  public void expand() {
  }

  public void collapse() {
  }
}
