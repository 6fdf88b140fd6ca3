package com.microblink.barcode;

import androidx.annotation.WorkerThread;

/**
 * Interface which can be implemented by users to be notified when detection fails.
 */
@WorkerThread
public interface FailedDetectionCallback {

    /**
     * Called when detection with active decoder has failed.
     */
    void onDetectionFailed();

}
