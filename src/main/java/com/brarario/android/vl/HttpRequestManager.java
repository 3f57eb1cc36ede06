/*
 * Tracks HTTP requests by integer id in a synchronized registry. Each start method makes a new
 * RequestState under a fresh id, stores it, and hands it to a runnable: startRequest runs it on a
 * new thread, while postRequest and postGetRequest post it to a given Handler. addCallback
 * attaches more listeners to a request that is not yet done. All public methods lock the same
 * manager, so the counter and the map are never changed at the same time.
 */
package com.brarario.android.vl;

import android.os.Handler;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class HttpRequestManager {

    /**
     * Per-request record of its id, its status constant and the callbacks added later; the RESULT
     * constants are defined here but not read in this class.
     */
    static class RequestState {
    	
    	private RequestState() {}

        public static final int STATUS_IDLE = 0;
        public static final int STATUS_RUNNING = 1;
        public static final int STATUS_WAITING = 2;
        public static final int STATUS_PAUSED = 3;
        public static final int STATUS_DONE = 4;

        public static final int RESULT_OK = 0;
        public static final int RESULT_FAILED = 1;
        public static final int RESULT_TIMEOUT = 2;
        public static final int RESULT_CANCELED = 3;
        public static final int RESULT_ERROR = 4;

        public int requestId;
        public int status;
        public boolean hasCallback;
        public List<ResponseCallback> callbacks;
    }

    public interface ProgressListener {
        void onProgress(int completeSize, int totalSize);
    }
    
    /**
     * Last id handed out; it is incremented before use, so the first request gets id 1, the next
     * 2, and so on.
     */
    private int requestCounter = 0;
    SparseArray<RequestState> requests = new SparseArray<RequestState>();
    String userAgent = "Mozilla/5.0 (compatible)";
    String accept = "*/*";
    String encoding = "gzip";

    public synchronized boolean addCallback(int requestId, ResponseCallback callback) {
    	
        boolean ret = false;
        RequestState state = requests.get(requestId);
        
        // An unknown id or a request with STATUS_DONE takes no callback, so the caller gets false.
        if (state == null || state.status == RequestState.STATUS_DONE) {
        	ret = false;
        } else {
        	// A null callback is not stored, but hasCallback is still set and true is returned;
        	// the list is created lazily on the first non-null callback.
        	if (callback != null) {
        		if (state.callbacks == null) {
        			state.callbacks = new ArrayList<ResponseCallback>();
        		}
        		state.callbacks.add(callback);
        	}
        	state.hasCallback = true;
        	ret = true;
        }
        
        return ret;
    }

    /**
     * The thread starts before this method returns and while the lock is still held, but the id
     * and the stored state are already set.
     */
    public synchronized int startRequest(boolean couldBeCanceled, String url, String reqData, int connectTimeout, ProgressListener progressListener, ShareListener<Object> taskCallback) {
    	
        int ret = ++requestCounter;
        RequestState state = new RequestState();
        requests.put(ret, state);
        state.requestId = ret;
        state.status = RequestState.STATUS_IDLE;
        state.hasCallback = false;
        state.callbacks = null;
        Thread reqThread = new Thread(new AsyncRequestRunnable(this, reqData, taskCallback, state, url, couldBeCanceled, connectTimeout, progressListener));
        reqThread.start();
        
        return ret;
    }

    /**
     * The runnable only runs when the handler's looper gets to it, so the returned id can be used
     * with addCallback before the request starts.
     */
    public synchronized int postRequest(Handler handler, String url, String reqData, byte[] addon, ResponseCallback callback) {
    	
        int ret = ++requestCounter;
        RequestState state = new RequestState();
        requests.put(ret, state);
        state.requestId = ret;
        state.status = RequestState.STATUS_IDLE;
        state.hasCallback = false;
        state.callbacks = null;
        handler.post(new PostRequestRunnable(this, state, callback, url, reqData, addon));
        
        return ret;
    }

    public synchronized int postGetRequest(Handler handler, String url, ResponseCallback callback) {
    	
        int ret = ++requestCounter;
        RequestState state = new RequestState();
        requests.put(ret, state);
        state.requestId = ret;
        state.status = RequestState.STATUS_IDLE;
        state.hasCallback = false;
        state.callbacks = null;
        handler.post(new GetRequestRunnable(this, state, callback, url));
        
        return ret;
    }
}
