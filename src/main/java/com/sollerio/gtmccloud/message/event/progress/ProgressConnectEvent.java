package com.sollerio.gtmccloud.message.event.progress;

/**
 * A download connected and its progress can be shown.
 */
public class ProgressConnectEvent {
}
