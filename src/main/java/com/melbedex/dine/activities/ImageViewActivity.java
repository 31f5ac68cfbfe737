/*
 * Shows a full-screen pager over the photo URLs it is given, with a counter for the current page.
 * The counter is set once for page 0 and then on every page change. A missing extra becomes an
 * empty list, which gives zero pages and a blank counter rather than a crash.
 */
package com.melbedex.dine.activities;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbedex.dine.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows the photos of the "imageList" extra (URLs) one at a time; a swipe moves between them and
 * "n / total" tells which one is shown.
 */
public class ImageViewActivity extends AppCompatActivity {

    private ArrayList<String> imageList;
    private TextView counterTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
        imageList = getIntent().getStringArrayListExtra("imageList");
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        counterTV = findViewById(R.id.imageViewCounterTV);
        ImageView closeBtn = findViewById(R.id.imageViewCloseBtn);
        ViewPager viewPager = findViewById(R.id.imageViewPager);

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCounter(position);
            }
        });
        showCounter(0);
    }

    private void showCounter(int position) {
        // For example, the second of 5 photos (position 1) shows "2 / 5", and an empty list shows
        // "".
        counterTV.setText(imageList.isEmpty() ? "" : (position + 1) + " / " + imageList.size());
    }

    /**
     * One ImageView a photo; Picasso refuses an empty path, so an empty URL gives a blank page.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so the check here is
            // object identity.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = imageList.get(position);
            if (url != null && !url.equals("")) {
                Picasso.with(ImageViewActivity.this).load(url).into(imageView);
            }
            // PagerAdapter leaves adding the page to the adapter, so the view must be attached
            // here before it is returned.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // This removes the same view that instantiateItem used as the key, undoing exactly
            // what was added.
            container.removeView((View) object);
        }
    }
}
