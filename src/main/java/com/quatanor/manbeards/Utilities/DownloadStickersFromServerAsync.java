/*
 * The task follows the AsyncTask order. onPreExecute reports the start, and doInBackground opens
 * the URL and streams the zip straight into MyConst.unzip without a temporary file. It publishes
 * one progress event once the connection has returned its stream, and onPostExecute turns the
 * Boolean into a completed or fail callback. All listener calls run on the main thread.
 */
package com.quatanor.manbeards.Utilities;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipInputStream;

/**
 * Downloads a pack zip and unpacks it into getSDCardDownloadPath()+catId+"/"+itemName+"/". A
 * failed download removes the folder again. duplicate is always false from the callers and
 * changes nothing.
 */
public class DownloadStickersFromServerAsync extends AsyncTask<Void, Void, Boolean> {

    /** Progress of the download, reported on the main thread. */
    public interface OnTaskStateListner {
        void onTaskStarted();

        void onTaskRunning();

        void onTaskCompleted();

        void onTaskFail();
    }

    private final String url;
    private final File dir;
    private final OnTaskStateListner listner;

    public DownloadStickersFromServerAsync(Activity activity, String url, int catId, String itemName, boolean duplicate, OnTaskStateListner listner) {
        this.url = url;
        // Example: catId 3 and itemName "pack" give <download path>3/pack/; the path is fixed at
        // construction.
        this.dir = new File(MyConst.getSDCardDownloadPath() + catId + "/" + itemName + "/");
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        listner.onTaskStarted();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            ZipInputStream zip = new ZipInputStream(connection.getInputStream());
            // Fires onTaskRunning once, after the connection is open and before unpacking starts.
            publishProgress();
            MyConst.unzip(zip, dir);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            delete(dir);
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        listner.onTaskRunning();
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            listner.onTaskCompleted();
        } else {
            listner.onTaskFail();
        }
    }

    /**
     * Depth first, because File.delete() fails on a non-empty directory; listFiles() returns null
     * for a plain file, which ends the recursion.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
