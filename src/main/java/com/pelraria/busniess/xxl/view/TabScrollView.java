/*
 * A tab strip paired with a ViewPager, both inflated from a layout once this view finishes
 * inflating. setTexts builds one fixed-width tab per string, each a third of the screen wide.
 * Tapping a tab or swiping the pager runs setSelector, which tints the chosen tab and moves the
 * pager; through the page change listener, a page change also notifies the registered
 * TabChangeListener. setTexts must run after inflation, because the tab container is only found in
 * onFinishInflate.
 */
package com.pelraria.busniess.xxl.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilia.qmxtg.R;

import java.util.ArrayList;

public class TabScrollView extends LinearLayout implements View.OnClickListener{
    private Context context;
    private LinearLayout rootView;
    private LayoutInflater inflater;
    private LinearLayout tabContainer;
    private ViewPager viewPager;
    private String[] texts;
    private ArrayList<TextView> tabViews = new ArrayList<>();
    /**
     * Tabs are sized so that this many fit across the screen.
     */
    private static int visibleTabCount = 3;
    private int tabWidth;
    int selectedColor = Color.parseColor("#ffffff");
    /**
     * Alpha 0x90 on white gives a dimmed white for unselected tabs.
     */
    int unselectedColor = Color.parseColor("#90ffffff");

    public interface TabChangeListener {
        void onTabSelected(int position);
    }
    TabChangeListener tabChangeListener;



    /**
     * Inflation constructor; init casts context to Activity, so any other context throws
     * ClassCastException.
     */
    public TabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TabScrollView(Context context) {
        super(context, null);
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        Activity activity = (Activity)context;
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // A 1080 px wide display gives 360 px tabs.
        int screenWidth = display.getWidth();
        tabWidth = screenWidth / visibleTabCount;

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without attaching and then added at the end, so the pager and tab container
        // exist only after this method has run.
        rootView = (LinearLayout) inflater.inflate(R.layout.ee,
                this, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.j7);
        tabContainer = rootView.findViewById(R.id.i1);


        viewPager.clearAnimation();
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("NewApi")
            @Override
            public void onPageSelected(int position) {
                // Swipes keep the tab tint in step with the page, and the listener hears about
                // every page selected.
                setSelector(position);
                if(tabChangeListener != null)
                    tabChangeListener.onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        addView(rootView);
        super.onFinishInflate();

    }

    public ViewPager getViewPager(){
        return viewPager;
    }

    @Override
    public void onClick(View v) {
        // The clicked tab's id is used as its position.
        setSelector(v.getId());
    }


    @SuppressLint("ResourceAsColor")
    protected void setSelector(int position){
        if(texts != null){
            for(int i = 0; i < texts.length; i++){
                if(position == i){
                    tabViews.get(position).setTextColor(selectedColor);
                    viewPager.setCurrentItem(i);
                }else{
                    tabViews.get(i).setTextColor(unselectedColor);
                }
            }
        }
    }

    public void setTabChangeListener(TabChangeListener listener){
        this.tabChangeListener = listener;
    }

    /**
     * texts must not be null. Old tabs are removed first so repeated calls don't pile up, and no
     * tab is tinted until setSelector runs.
     */
    public void setTexts(String[] texts) {
        this.texts = texts;
        // One tab per text, tabWidth wide, with its index as its id (see onClick).
        tabContainer.removeAllViews();
        tabViews.clear();
        for (int i = 0; i < this.texts.length; i++) {
            TextView tab = new TextView(context);
            tab.setId(i);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(this);
            tabContainer.addView(tab, new LinearLayout.LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
            tabViews.add(tab);
        }
        for(int i = 0 ; i < this.texts.length; i++){
            if(i < tabViews.size()){
                tabViews.get(i).setText(this.texts[i]);
            }
        }

    }


}
