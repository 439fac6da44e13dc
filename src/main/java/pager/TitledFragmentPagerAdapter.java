package pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A fragment pager whose pages also have a title for their tab.
 */
public abstract class TitledFragmentPagerAdapter extends FragmentStatePagerAdapter {

    public TitledFragmentPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    public abstract String getTabTitle(int position);
}
