/*
 * Each static call packs its arguments for one live-room or playback event and passes them, with a
 * StatEvents name, to EventReporter. Events without parameters use onEvent, and reportClickPromise
 * sends a single numeric value. The rest use onEventWithParams, where the map keys chosen here,
 * not the parameter names, are what gets sent.
 */
package com.zendavo.app.stats;

import com.zendavo.app.FLApplication;
import com.zendavo.app.stats.reporter.EventReporter;

import java.util.HashMap;
import java.util.Map;

public class LiveStats {

	public static void reportPlayedLive(String rid, String vid, long loadTiem, long in) {
		Map<String, Object> map = new HashMap<String, Object>(4);
		map.put("rid", rid);
		// The vid argument is sent under the key "uid".
		map.put("uid", vid);
		map.put("start", loadTiem);
		map.put("duration", in);
		EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.PLAYED_LIVE, map);
	}
	
	public static void reportClickMaster() {
		EventReporter.onEvent(FLApplication.getInstance(), StatEvents.CLICK_MASTER_LIVE);
	}
	
	public static void reportClickMasterMsg() {
		EventReporter.onEvent(FLApplication.getInstance(), StatEvents.CLICK_MASTER_MSG_LIVE);
	}
	
	public static void reportSendMsg() {
		EventReporter.onEvent(FLApplication.getInstance(), StatEvents.SEND_MSG_LIVE);
	}
	
	public static void reportClickShare() {
		EventReporter.onEvent(FLApplication.getInstance(), StatEvents.CLICK_SHARE_LIVE);
	}
	
	/**
	 * The step number is sent as the event value rather than in a map.
	 */
	public static void reportClickPromise(int step) {
		EventReporter.onEventWithValue(FLApplication.getInstance(), StatEvents.CLICK_PROMISE_LIVE, step);
	}
	
	public static void reportClickGift() {
		EventReporter.onEvent(FLApplication.getInstance(), StatEvents.CLICK_GIFT_LIVE);
	}
	
	public static void reportClickGiftAdd() {
		EventReporter.onEvent(FLApplication.getInstance(), StatEvents.CLICK_GIFT_ADD_LIVE);
	}
	
	/**
	 * start and duration are passed through as given, with no unit conversion or clamping.
	 */
	public static void reportClickGiftStay(long time, long timeIn) {
		Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("start", time);
		map.put("duration", timeIn);
		EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.CLICK_GIFT_STAY_LIVE, map);
	}
	
	public static void reportClickGiftSend() {
		EventReporter.onEvent(FLApplication.getInstance(), StatEvents.CLICK_GIFT_SEND_LIVE);
	}
	
	/**
	 * The hbId argument is sent under "msg", next to the integer code under "result".
	 */
	public static void reportRequestHbTask(int code, String hbId) {
		Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("result", code);
		map.put("msg", hbId);
		EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.REQUEST_HB_TASK, map);
	}
	
	public static void reportRequestHbGet(int code, int i, String msg) {
		Map<String, Object> map = new HashMap<String, Object>(3);
		map.put("result", code);
		map.put("msg", msg);
		// count is sent as a String while result stays an Integer: i = 3 sends "3".
		map.put("count", "" + i);
		EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.REQUEST_HB_GET, map);
	}
	
	public static void reportCreateLive(int result, String msg) {
		Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("result", result);
		map.put("msg", msg);
		EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.CREATE_LIVE, map);
	}
	
	public static void reportClickSharePlayback(String rid, String uid) {
		Map<String, Object> map = new HashMap<String, Object>(2);
		map.put("rid", rid);
		map.put("uid", uid);
		EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.CLICK_SHARE_PLAYBACK, map);
	}
	
	/**
	 * Same key layout as reportPlayedLive, but duration here is an int.
	 */
	public static void reportPlayedPlayback(String rid, String uid, long loadTiem, int in) {
		Map<String, Object> map = new HashMap<String, Object>(4);
		map.put("rid", rid);
		map.put("uid", uid);
		map.put("start", loadTiem);
		map.put("duration", in);
		EventReporter.onEventWithParams(FLApplication.getInstance(), StatEvents.PLAYED_PLAYBACK, map);
	}
}
