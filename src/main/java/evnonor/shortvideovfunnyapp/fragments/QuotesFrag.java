/*
 * Shows two quote pages in a ViewPager. Index 0 is a QuotesSubFrag for "english" and index 1 is
 * one for "hindi". Two TextViews act as tabs: a click only changes the pager's current item. The
 * page-selected listener then calls setTabsBG, so the tab styling follows the pager whether the
 * page changed by a click or a swipe. The index-to-language mapping is repeated in the click
 * handlers, in getItem, in getPageTitle and in setTabsBG, so all four must change together.
 */
package evnonor.shortvideovfunnyapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import evnonor.shortvideovfunnyapp.R;

public class QuotesFrag extends Fragment {

    View layout;
    ViewPager viewPager;
    TextView tv_hindi, tv_english;

    public QuotesFrag() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_quotes, container, false);

        viewPager = layout.findViewById(R.id.viewpager);
        tv_hindi = layout.findViewById(R.id.tv_tab_hindi);
        tv_english = layout.findViewById(R.id.tv_tab_english);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        adapter = new ViewPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both page fragments alive while either one is
        // shown.
        viewPager.setOffscreenPageLimit(2);

        // English is index 0 and Hindi is index 1, matching getItem.
        tv_english.setOnClickListener(view -> viewPager.setCurrentItem(0));
        tv_hindi.setOnClickListener(view -> viewPager.setCurrentItem(1));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Restyles the tabs for the newly selected index.
                setTabsBG(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        return layout;
    }

    /**
     * Index 1 gives the Hindi tab green text and the selected background, while English gets white
     * text and the unselected background. Index 0 does the reverse. Any other value leaves both
     * tabs unchanged.
     */
    private void setTabsBG(int position) {
        if (position == 1) {
            tv_hindi.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.green));
            tv_english.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
            tv_hindi.setBackgroundResource(R.drawable.bg_tab_cat_selected);


            tv_english.setBackgroundResource(R.drawable.bg_tab_cat_unselected);

        } else if (position == 0) {
            tv_hindi.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.white));
            tv_english.setTextColor(ContextCompat.getColor(layout.getContext(), R.color.green));
            tv_hindi.setBackgroundResource(R.drawable.bg_tab_cat_unselected);
            tv_english.setBackgroundResource(R.drawable.bg_tab_cat_selected);
        }
    }

    ViewPagerAdapter adapter;

    /**
     * Declared static, so it holds no reference to the enclosing QuotesFrag. It builds a new
     * QuotesSubFrag for each position it is asked for.
     */
    static class ViewPagerAdapter extends FragmentStatePagerAdapter {
        ViewPagerAdapter(@NonNull FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Any index other than 1 produces an "english" page.
            switch (position) {
                case 0:
                    return new QuotesSubFrag("english");
                case 1:
                    return new QuotesSubFrag("hindi");
                default:
                    return new QuotesSubFrag("english");
            }
        }

        @Override
        public int getCount() {
            // Fixed at 2 to match the two tabs and the two language cases.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Index 1 is titled "Hindi" and every other index is titled "English".
            if (position == 1) {
                return "Hindi";
            } else {
                return "English";
            }
        }

    }
}
