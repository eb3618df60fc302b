/*
 * Shows a two-page introduction in a ViewPager tied to a circle indicator. The back key is
 * ignored, so the only way out is the button on the second page, whose clicks go to
 * GuideFinishListener.
 */
package com.baidu.umoney;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.umoney.widget.CirclePageIndicator;
import com.baidu.umoney.widget.CustomPagerAdapter;

public class GuideActivity extends Activity {

    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    
    /**
     * Empty on purpose, so back cannot skip the guide.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_layout); 
        
        viewPager = (ViewPager) findViewById(R.id.guide_page_view);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(R.layout.guide_activity_layout_item_1, null);
        View view2 = inflater.inflate(R.layout.guide_activity_layout_item_2, null);
        View[] views = {view1, view2};
        CustomPagerAdapter adapter = new CustomPagerAdapter(views);
        viewPager.setAdapter(adapter);
        // The indicator is attached after the adapter is set, and then redrawn, so its dots match
        // the two pages.
        indicator.setViewPager(viewPager);
        indicator.invalidateIndicator();
        adapter.notifyDataSetChanged();
        
        // Only the second page has this button, so the user must swipe to the end before leaving.
        view2.findViewById(R.id.immediately_experience).setOnClickListener(new GuideFinishListener(this));
    }
 }
