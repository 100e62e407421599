/*
 * Immutable pair of a video's path and its display duration, both strings fixed at construction.
 * The duration is shown as given and never parsed.
 */
package com.app.fanytelbusiness.model;

/**
 * One video of the video list: its file path and its duration as shown (e.g. "0:42").
 */
public class VideoItem {
    private final String path;
    private final String duration;

    public VideoItem(String path, String duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() { return path; }
    public String getDuration() { return duration; }
}
