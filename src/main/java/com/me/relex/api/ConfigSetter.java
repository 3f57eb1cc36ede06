/*
 * Contract for pushing encoder level and video bitrate settings, each returning a boolean.
 */
package com.me.relex.api;

public interface ConfigSetter {
    boolean setLevel(int level, int extraLevel);

    boolean setVideoParams(int bitrate, int gop);
}
