/*
 * Hosts the home tabs. onCreateView inflates the layout, gives the pager an adapter with three
 * fixed pages and links the tab strip to it. The adapter builds each page fragment the first time
 * the pager needs it.
 */
package calvolix.apple.com.medicalentrancenepal.Fragments.MainMenuFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import calvolix.apple.com.medicalentrancenepal.R;

/**
 * Home screen: the Exam, Books and Discussion fragments as swipeable tabs. The pager adapter
 * calls setUserVisibleHint on the page that becomes visible.
 */
public class HomeFragment extends Fragment {

    ViewPager viewPager;
    TabLayout tabLayout;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View myInflatedView = inflater.inflate(R.layout.fragment_home, container, false);

        viewPager = (ViewPager) myInflatedView.findViewById(R.id.vpHome);
        tabLayout = (TabLayout) myInflatedView.findViewById(R.id.tlHome);
        // Child manager, so the tabs live and die with this fragment.
        viewPager.setAdapter(new HomePagerAdapter());
        // This is called after setAdapter, so the tabs are built from getPageTitle at once.
        tabLayout.setupWithViewPager(viewPager);
        return myInflatedView;
    }

    class HomePagerAdapter extends FragmentPagerAdapter {

        /**
         * Its length sets the page count, so a new page needs a title here and a case in getItem.
         */
        final String[] titles = {"Exam", "Books", "Discussion"};

        HomePagerAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Each call returns a new fragment, and the pager asks only for a position it does not
            // already hold.
            if (position == 0) {
                return new ExamFragment();
            } else if (position == 1) {
                return new BooksFragment();
            }
            // Any position other than 0 and 1 gives the discussion page.
            return new DiscussionFragment();
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager uses these strings as the tab labels.
            return titles[position];
        }
    }
}
