/*
 * Serves a fixed list of fragments as pages, one per entry in list order.
 */
package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class FragmentListPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public List<? extends Fragment> fragments;

    public FragmentListPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager, ArrayList<Fragment> list) {
        super(fragmentManager);
        if (list == null) {
            throw new NullPointerException("list");
        }
        this.fragments = list;
    }

    @Override
    public int getCount() {
        List<? extends Fragment> list = this.fragments;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so on notifyDataSetChanged the pager treats each current
     * page as removed and instantiates it again rather than keeping its position; a null object
     * throws NullPointerException.
     */
    @Override
    public int getItemPosition(Object object) {
        if (object != null) {
            return -2;
        }
        throw new NullPointerException("object");
    }
}
