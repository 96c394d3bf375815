package com.peldezo.android.test;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.peldezo.android.R;
import com.peldezo.android.test.viewpager.CustomPageAdapter;
import com.peldezo.android.test.viewpager.CustomPagerAdapter;
import com.peldezo.android.test.viewpager.GalleryPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Test screen for the pager pieces in test/viewpager: a ViewPager of ten numbered pages with the
 * gallery transformer (neighbours shown smaller), and a ViewPager2 over the same ten pages.
 */
public class TestViewPagerActivity extends AppCompatActivity {

    private static final int PAGE_COUNT = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_test_view_pager);

        ViewPager viewPager = findViewById(R.id.vp_gallery);
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(false, new GalleryPageTransformer());
        viewPager.setAdapter(new CustomPageAdapter());

        List<Object> pages = new ArrayList<>();
        for (int i = 0; i < PAGE_COUNT; i++) {
            pages.add(i);
        }
        CustomPagerAdapter adapter = new CustomPagerAdapter();
        ViewPager2 viewPager2 = findViewById(R.id.vp2_pages);
        viewPager2.setAdapter(adapter);
        adapter.setData(pages);
    }
}
