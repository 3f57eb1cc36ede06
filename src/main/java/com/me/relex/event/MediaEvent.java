package com.me.relex.event;

/**
 * The event receiver that MediaSdk installs (MediaSdk.setEvent); it takes the codec notifications.
 */
public interface MediaEvent extends CodecEvent {
}
