/*
 * Base for drawer screens that show pages in a swipeable view pager with a sliding tab strip.
 * Subclasses supply the pages through createPages(). The adapter field must be set, as
 * PagerAdapterInjector does, before onCreate, which hands it those pages. onViewCreated then
 * attaches the adapter to the pager that bindViews looked up and links the tab strip to it, so it
 * relies on bindViews having run first. The page-change callbacks do nothing here and are left for
 * subclasses to override.
 */
package tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lanvonex.mobile.views.SlidingTabLayout;
import com.lanvonex.mobile.views.SwipeFixableViewPager;

import java.util.List;

import base.BaseFragment;
import app.config.LayoutIds;
import app.config.ViewIds;
import app.navigation2.DrawerBaseFragment;
import pager.ChannelPagerAdapter;
import pager.PageItem;

public abstract class BaseTabbedFragment extends DrawerBaseFragment
    implements ViewPager.OnPageChangeListener {

  protected abstract List<PageItem> createPages();
  private SlidingTabLayout tabLayout;
  private SwipeFixableViewPager viewPager;
  ChannelPagerAdapter adapter;

  @Override
  protected int getLayoutResId() {
    return LayoutIds.tabbedFragment;
  }

  @Override
  protected void bindViews(View root) {
    viewPager = root.findViewById(ViewIds.viewPager);
    tabLayout = root.findViewById(ViewIds.slidingTabs);
  }

  @Override
  public boolean isDrawerEnabled() {
    return true;
  }

  protected BaseFragment currentPage() {
    // The page at the pager's current index is fetched from the adapter and cast, so the cast
    // fails if that page is not a BaseFragment.
    return (BaseFragment) adapter.getFragment(viewPager.getCurrentItem());
  }

  protected void setCurrentPage(int page) {
    viewPager.setCurrentItem(page);
  }

  /**
   * Subclasses override this to lock swiping. It is read once, in onViewCreated, so a later change
   * in its result does not reach the pager.
   */
  protected boolean isSwipeable() {
    return true;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    adapter.setPages(createPages());
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewPager.setAdapter(adapter);
    viewPager.setSwipeable(isSwipeable());

    tabLayout.setOnPageChangeListener(this);
    tabLayout.setDistributeEvenly(true);
    tabLayout.setWithUnderline(false);
    tabLayout.setCustomTabView(LayoutIds.tabItem, ViewIds.tabTitle);
    tabLayout.setViewPager(viewPager);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
