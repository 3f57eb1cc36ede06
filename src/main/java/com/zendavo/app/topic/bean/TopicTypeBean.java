/*
 * Plain holder for a topic category: its id and its title.
 */
package com.zendavo.app.topic.bean;

public class TopicTypeBean {
    public int tid;
    public String title;
}
