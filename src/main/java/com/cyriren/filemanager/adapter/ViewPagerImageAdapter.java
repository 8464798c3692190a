/*
 * Supplies a view pager with one image fragment per path in a list, creating each fragment the
 * first time its page is requested and reusing it afterwards. The list passed in is kept by
 * reference, so the page count follows that list's current size.
 */
package com.cyriren.filemanager.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyriren.filemanager.fragment.FragmentImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ViewPagerImageAdapter extends FragmentStatePagerAdapter {

    private List<String> listImage;
    /**
     * Cache keyed by page index. Entries are only ever added, so an index keeps mapping to the
     * same fragment for the adapter's lifetime.
     */
    private Map<Integer, FragmentImageView> mapFragmentImage;

    public ViewPagerImageAdapter(FragmentManager fm, List<String> listImage, int position) {
        super(fm);
        this.mapFragmentImage = new HashMap<>();
        this.listImage = new CopyOnWriteArrayList<>();
        this.listImage = listImage;
    }

    @Override
    public Fragment getItem(int position) {
        FragmentImageView fragmentImageView = null;
        try {
            if (this.mapFragmentImage.containsKey(position)) {
                fragmentImageView = this.mapFragmentImage.get(position);
            }
        } catch (Exception ignored) {
        }
        // A missing entry or a failed lookup leaves this null, so a fragment is built from the
        // path at that index and cached. For example, the first request for page 2 creates it, and
        // a later request returns the same instance.
        if (fragmentImageView == null) {
            fragmentImageView = FragmentImageView.newInstance(listImage.get(position));
            this.mapFragmentImage.put(position, fragmentImageView);
        }
        return fragmentImageView;
    }

    @Override
    public int getCount() {
        return listImage.size();
    }
}
