/*
 * Enumerates fragment lifecycle stages, from initialized and attached through resumed to destroyed
 * and detached.
 */
package com.tortezo.datouduobao.core;

/**
 * 
 * Fragment 状态
 *
 */
public enum FragmentState {
	FragmentInited,
	FragmentAttached,
	FragmentCreated,
	FragmentCreateViewed,
	FragmentViewCreated,
	FragmentStarted,
	FragmentResumed,
	FragmentPaused,
	FragmentStopped,
	FragmentDestroyViewed,
	FragmentDestroyed,
	FragmentDetached
}
