/*
 * Extends the material bottom bar with a two-way link to a ViewPager, matching items and pages by
 * index. setupWithViewPager registers two listeners: a page listener that selects the menu item at
 * the new page's index, and an item listener that moves the pager to the tapped item's index. Each
 * listener skips its work when the other side already agrees, which stops the two from calling
 * each other in a loop.
 */
package com.sollerio.gtmccloud.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A bottom navigation bar that can drive a ViewPager: menu item i shows page i, and paging selects
 * item i. The items come from the layout's app:menu.
 */
public class BottomNavigationViewEx extends BottomNavigationView {

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public BottomNavigationViewEx(@NonNull Context context) {
        super(context);
    }

    public BottomNavigationViewEx(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Links this bar with viewPager both ways. Passing null removes the link.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        // Detach from any earlier pager first, so that pager stops changing this bar once the link
        // moves.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            setOnNavigationItemSelectedListener(null);
            pageChangeListener = null;
            return;
        }

        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Menu menu = getMenu();
                // Pages past the menu's end are ignored; for example, page 4 with a 4-item menu
                // selects nothing.
                if (position >= 0 && position < menu.size()) {
                    int itemId = menu.getItem(position).getItemId();
                    if (getSelectedItemId() != itemId) {
                        setSelectedItemId(itemId);
                    }
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        setOnNavigationItemSelectedListener(item -> {
            Menu menu = getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).getItemId() == item.getItemId()) {
                    if (viewPager.getCurrentItem() != i) {
                        // false jumps straight to the page without a scroll animation.
                        viewPager.setCurrentItem(i, false);
                    }
                    break;
                }
            }
            return true;
        });

        // Selects the item for the pager's current page so the bar starts in step with it.
        int current = viewPager.getCurrentItem();
        if (current >= 0 && current < getMenu().size()) {
            setSelectedItemId(getMenu().getItem(current).getItemId());
        }
    }
}
