/*
 * A one-method callback that receives two int values; MediaEvent extends it unchanged.
 */
package com.me.relex.event;

/**
 * Codec notifications raised by the media layer (MediaNative.notifyResetCodec and
 * notifyResetEncodeParam): a new encoder/decoder pair, or a new encode size.
 */
public interface CodecEvent {

    void onReset(int first, int second);
}
