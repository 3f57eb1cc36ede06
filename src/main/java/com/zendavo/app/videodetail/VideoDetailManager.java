package com.zendavo.app.videodetail;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The videos whose entries the app keeps; a video the server reports deleted is taken out.
 */
public class VideoDetailManager {

    private static final VideoDetailManager INSTANCE = new VideoDetailManager();

    private final Set<String> videoIds = Collections.synchronizedSet(new HashSet<String>());

    public static VideoDetailManager getInstance() {
        return INSTANCE;
    }

    public boolean containsVideo(String videoId) {
        return videoIds.contains(videoId);
    }

    public void removeVideo(String videoId) {
        videoIds.remove(videoId);
    }
}
