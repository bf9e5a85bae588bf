package com.sollerio.gtmccloud.message.event;

/**
 * A post upload was accepted by the server.
 */
public class PostDataSuccessEvent {
}
