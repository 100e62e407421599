/*
 * Callback from a number list to the screen that hosts it; each method receives the DidNumber of
 * the row concerned.
 */
package com.app.fanytelbusiness.listener;

import com.app.fanytelbusiness.model.DidNumber;

/** What a number list tells its screen: a row picked, or a row's delete asked for. */
public interface NumberActionListener {
    void onNumberSelected(DidNumber number);

    void onDeleteClicked(DidNumber number, int position);
}
