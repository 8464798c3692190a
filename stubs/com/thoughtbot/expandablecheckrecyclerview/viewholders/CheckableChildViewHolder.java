// Stand-in for thoughtbot expandable-check-recycler-view's CheckableChildViewHolder, written from this app's callers.
package com.thoughtbot.expandablecheckrecyclerview.viewholders;

import android.view.View;
import android.widget.Checkable;

import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;

public abstract class CheckableChildViewHolder extends ChildViewHolder {
  public CheckableChildViewHolder(View itemView) {
    super(itemView);
  }

  public abstract Checkable getCheckable();
}
