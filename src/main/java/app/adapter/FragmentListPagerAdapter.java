package app.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from the list given at construction. A null list is rejected.
 */
public final class FragmentListPagerAdapter extends c0.o.a.n {
    public List<? extends Fragment> fragments;

    public FragmentListPagerAdapter(c0.o.a.h fragmentManager, ArrayList<Fragment> list) {
        super(fragmentManager);
        if (list == null) {
            g0.i.a.d.b("list");
            throw null;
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

    /**
     * Any non-null page object yields -2. A null object is rejected.
     */
    @Override
    public int getItemPosition(Object obj) {
        if (obj != null) {
            return -2;
        }
        g0.i.a.d.b("object");
        throw null;
    }
}
