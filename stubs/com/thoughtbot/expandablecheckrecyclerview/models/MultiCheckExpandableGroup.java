// Stand-in for thoughtbot expandable-check-recycler-view's MultiCheckExpandableGroup, written from this app's callers.
package com.thoughtbot.expandablecheckrecyclerview.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class MultiCheckExpandableGroup extends ExpandableGroup {
  @SuppressWarnings("unchecked")
  public MultiCheckExpandableGroup(String title, List items) {
    super(title, items);
  }
}
