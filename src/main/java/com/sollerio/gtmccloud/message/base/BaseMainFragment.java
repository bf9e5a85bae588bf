package com.sollerio.gtmccloud.message.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the message board's root fragment, the one MessageServiceActivity loads first. Other
 * board screens are started from it and come back to it.
 */
public class BaseMainFragment extends SupportFragment {
}
