/*
 * Each start spawns a thread that checks for the Store folder, unpacks assets/Store.zip into the
 * app folder when it is missing, and then stops the service whatever the outcome. START_NOT_STICKY
 * keeps the system from restarting the service after it has been killed.
 */
package com.quatanor.manbeards.Utilities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipInputStream;

/**
 * Unpacks the bundled packs (assets/Store.zip, entries "Store/&lt;Folder&gt;/...") into
 * getSDCardDownloadPath() once, on a background thread, then stops.
 */
public class CopyZipService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String root = MyConst.getSDCardDownloadPath();
                // The folder's existence is the only check: once it exists, later starts skip
                // unpacking.
                if (!new File(root + MyConst.Store).exists()) {
                    try {
                        MyConst.unzip(new ZipInputStream(getAssets().open("Store.zip")), new File(root));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after success and after an IOException alike, so the service always ends.
                stopSelf();
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
