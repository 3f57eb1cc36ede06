/*
 * Keeps the comment ids in a HashSet so each lookup does not depend on how many ids are stored.
 */
package com.zendavo.app.videodetail;

import com.zendavo.app.videodetail.bean.CommentBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Remembers the ids of the comments already listed, so a page that overlaps the last one adds no
 * duplicates.
 */
public class CommentDeduplicator {
    private final Set<String> ids = new HashSet<>();

    public boolean contains(CommentBean comment) {
        // Ids are compared with equals, and a HashSet holds at most one null, so every comment
        // with a null id counts as the same one.
        return ids.contains(comment.id);
    }

    public void addAll(List<CommentBean> comments) {
        for (CommentBean comment : comments) {
            ids.add(comment.id);
        }
    }

    /**
     * After clear, no comment counts as listed, so the next page is taken in full.
     */
    public void clear() {
        ids.clear();
    }
}
