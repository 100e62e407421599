/*
 * Callback that carries a chosen video's path as a String.
 */
package com.app.fanytelbusiness.listener;

/** Implemented by the screen that hosts a VideoAdapter: told the path of the tapped video. */
public interface VideoSelectListener {
    void onVideoSelected(String path);
}
