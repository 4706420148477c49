/*
 * Mutable holder for one page of the short-video pager. It carries the episode's position and
 * identity, what the page shows (thumb, title, url), and the viewer's like and collect flags with
 * their counters. Tiktok2Adapter reads thumb from it to load each page's cover.
 */
package com.weltetor.app.common.net.bean;

/** One episode page of the local short-video player. */
public class VideoModel {
    private int index;
    private int listType;
    private int videoId;
    private String typeId;
    private String thumb;
    private String title;
    private int espId;
    private boolean select;
    private String url;
    /**
     * Flags and counts are separate fields, so code that toggles a flag must adjust the matching
     * count itself.
     */
    private boolean zan;
    private boolean collect;
    private int zanNum;
    private int collectNum;
    private int shareNum;

    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public void setListType(int listType) { this.listType = listType; }
    public int getVideoId() { return videoId; }
    public void setVideoId(int videoId) { this.videoId = videoId; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getEspId() { return espId; }
    public void setEspId(int espId) { this.espId = espId; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public boolean isZan() { return zan; }
    public void setZan(boolean zan) { this.zan = zan; }
    public boolean isCollect() { return collect; }
    public void setCollect(boolean collect) { this.collect = collect; }
    public void setZanNum(int zanNum) { this.zanNum = zanNum; }
    public int getCollectNum() { return collectNum; }
    public void setCollectNum(int collectNum) { this.collectNum = collectNum; }
    public void setShareNum(int shareNum) { this.shareNum = shareNum; }
}
