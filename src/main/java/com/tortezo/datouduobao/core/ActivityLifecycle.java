/*
 * Enumerates the lifecycle stages an activity can be in, one constant per stage.
 */
package com.tortezo.datouduobao.core;

public enum ActivityLifecycle {
    ActivityInited,
    ActivityCreated,
    ActivityStarted,
    ActivityResumed,
    ActivityPaused,
    ActivityStopped,
    ActivityRestarted,
    ActivityDestroyed
}
