package com.android.pianogame.karaoke;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.android.pianogame.AdListener;
import com.android.pianogame.AdManager;
import com.android.pianogame.App;
import com.android.pianogame.BaseActivity;
import com.android.pianogame.karaoke.fragment.KaraokeFragment;
import com.android.pianogame.model.Config;
import com.musicgametiles.marshmellobestpianotile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the karaoke tabs. It passes itself to AdManager as the ad listener, and both ad callbacks
 * below do nothing.
 */
public class HomeKarokeActivity extends BaseActivity implements AdListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private AdManager adsManager;
    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_karoke);

        config = (Config) App.getObject("config", Config.class);
        adsManager = new AdManager(config, this, this);
        adsManager.initInterstitialKaraoke();

        // Locate the ViewPager
        viewPager = findViewById(R.id.viewpager);
        // Set up the ViewPager with the fragment
        setupViewPager(viewPager);
        // Locate the toolbar
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Locate the tablayout
        tabLayout = findViewById(R.id.tabs);
        // Set the tablayout to the tab navigation
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The tabs are built from this adapter, so it must be attached before
        // tabLayout.setupWithViewPager runs. Only the single "Karaoke" page is added.
        TabAdapter adapter = new TabAdapter(getSupportFragmentManager());
        // Add fragments to each tab respectively
        adapter.addFragment(new KaraokeFragment(), "Karaoke");
        // Attach the adapter to the ViewPager
        viewPager.setAdapter(adapter);
    }

    /**
     * fragments and titles are parallel lists: entry i of each belongs to page i, and the page
     * count comes from fragments alone.
     */
    class TabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabAdapter(FragmentManager manager) {
            super(manager);
        }

        // fragment shown at the given page
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Always add through here so both lists keep the same length. Adding to only one list
         * would let getItem or getPageTitle read past the other list's end.
         */
        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        // title of the given page
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed() {

    }

}
