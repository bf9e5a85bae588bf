package com.sollerio.gtmccloud.event;

/**
 * The home screen switched to another unit.
 */
public class HomeChangeUnitEvent {

    public HomeChangeUnitEvent() {
    }
}
