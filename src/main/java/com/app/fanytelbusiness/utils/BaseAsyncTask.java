package com.app.fanytelbusiness.utils;

import android.os.AsyncTask;

/**
 * The app's background tasks: doInBackground runs off the main thread, onPostExecute back on it.
 */
public abstract class BaseAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
