/*
 * Adds nothing to OldVideoUpLoadActivity, whose start method launches this subclass.
 */
package com.zendavo.app.smallive;

public class VideoUpLoadActivity extends OldVideoUpLoadActivity {
}
