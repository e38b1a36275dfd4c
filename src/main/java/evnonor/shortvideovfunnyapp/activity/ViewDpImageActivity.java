/*
 * Shows a swipeable pager over Common.imageList, opened at Common.position. A caller must set both
 * static fields before starting it, as QuotesAdapter does on a tap.
 */
package evnonor.shortvideovfunnyapp.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import evnonor.shortvideovfunnyapp.R;
import evnonor.shortvideovfunnyapp.adapter.SwipeableAdapter;
import evnonor.shortvideovfunnyapp.common.Common;

public class ViewDpImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dp_image);

        ViewPager2 viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new SwipeableAdapter(this, Common.imageList));
        // false jumps straight to the tapped image without animating through the pages before it.
        viewPager.setCurrentItem(Common.position, false);
    }
}
