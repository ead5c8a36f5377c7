/*
 * Builds the main screen: a toolbar, a two-page ViewPager2 and tabs joined to it, plus a floating
 * button that opens the add form. Page 0 is an UpcomingFragment and page 1 a PassedFragment. The
 * add form is started with no extras, so its id defaults to 0 and saving inserts.
 */
package com.midalio.birthdayradar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.midalio.birthdayradar.fragments.PassedFragment;
import com.midalio.birthdayradar.fragments.UpcomingFragment;

/**
 * Starts the app: the Upcoming and Passed tabs over a pager, and the button that adds a birthday.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        ViewPager2 viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Any position other than 0 gives Passed; the tab labels below must follow this
                // same order.
                return position == 0 ? new UpcomingFragment() : new PassedFragment();
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // attach() creates the tabs and keeps the selected tab and the pager page in step.
        new TabLayoutMediator(tabLayout, viewPager,
                (tab, position) -> tab.setText(position == 0 ? "Upcoming" : "Passed")).attach();

        findViewById(R.id.fab).setOnClickListener(
                v -> startActivity(new Intent(this, AddEditBirthdayActivity.class)));
    }
}
