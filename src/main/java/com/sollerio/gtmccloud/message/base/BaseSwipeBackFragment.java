package com.sollerio.gtmccloud.message.base;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

/**
 * Base of the board screens started over the list: a swipe from the left edge closes them, like
 * the back key. Subclasses wrap their view with attachToSwipeBack().
 */
public class BaseSwipeBackFragment extends SwipeBackFragment {
}
