/*
 * Holds the barcode SDK's process-wide setup: the license key, the camera choice, and whether the
 * license check has already started. The three initialize overloads chain from context only, to
 * context plus callback, to context plus key plus callback. Each runs under the shared lock. The
 * last overload sets up the core SDK and device configuration, loads the stored access token, and
 * starts callLicenseService. callLicenseService skips the server when a token is already held.
 * Otherwise it builds a License from device data on a background executor and stores the returned
 * token.
 */
package com.microblink.barcode;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.microblink.barcode.internal.Camera;
import com.microblink.barcode.internal.DeviceConfiguration;
import com.microblink.core.AccessToken;
import com.microblink.core.AccessTokenManager;
import com.microblink.core.BlinkReceiptCoreSdk;
import com.microblink.core.InitializeCallback;
import com.microblink.core.License;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.LicenseResponse;
import com.microblink.core.internal.Processor;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.services.LicenseServiceImpl;
import com.microblink.logcat.LogcatManager;

import java.util.Objects;

public final class BlinkReceiptBarcodeSdk {

    /**
     * Set true on the first initialize that gets a non-empty key. It is reset to false whenever
     * initialize finds the key missing. It only chooses which of the two near-identical branches
     * runs.
     */
    public static volatile boolean licenseCalled = false;

    /**
     * The same monitor guards every initialize overload, so the nested calls from one overload
     * into another re-enter it rather than block.
     */
    public static final Object lock = new Object();

    @NonNull
    public static Camera camera = Camera.NONE;

    public static @Nullable String licenseKey;

    public BlinkReceiptBarcodeSdk() {
        // Always throws, so the class is used only through its static members.
        throw new InstantiationError("BlinkReceiptBarcodeSdk constructor can't " + "be called!");
    }

    public static void initialize(@NonNull Context context) {
        synchronized (BlinkReceiptBarcodeSdk.lock) {
            // Passes a callback that only logs, because callers of this overload get no result.
            BlinkReceiptBarcodeSdk.initialize(context,
                    new InitializeCallback() {
                        @Override
                        public void onComplete() {
                            LogcatManager.event().debug(() -> "sdk initialized from context!");
                        }

                        @Override
                        public void onException(@NonNull Throwable throwable) {
                            LogcatManager.event().exception(() -> throwable);
                        }
                    });
        }
    }

    public static void initialize(@NonNull Context context,
                                  @NonNull InitializeCallback callback) {

        synchronized (BlinkReceiptBarcodeSdk.lock) {
            // Reads the key from manifest meta-data only when licenseKey is still null. A key
            // passed earlier through the three-argument overload therefore wins.
            BlinkReceiptBarcodeSdk.loadLicenseKey(context);

            DeviceConfiguration.setup(context);

            camera = Camera.Companion.create(Processor.DEVICE);

            // If the manifest has no usable key, this path returns before the core SDK is
            // initialized and reports the failure through the callback.
            if (StringUtils.isNullOrEmpty(licenseKey)) {
                licenseCalled = false;
                callback.onException(new Exception("license key not found in your " + "manifest!"));
                return;
            }

            BlinkReceiptBarcodeSdk.initialize(context, licenseKey, callback);
        }
    }

    public static void initialize(@NonNull Context context, @NonNull String licenseKey,
                                  @NonNull InitializeCallback callback) {

        synchronized (lock) {
            // Runs first so that BlinkReceiptCoreSdk.applicationContext(), read below and inside
            // callLicenseService, is available.
            BlinkReceiptCoreSdk.initialize(Objects.requireNonNull(context).getApplicationContext());

            DeviceConfiguration.setup(context);

            // The key is stored before the empty check, so a null or empty key overwrites any
            // earlier one.
            BlinkReceiptBarcodeSdk.licenseKey = licenseKey;

            if (StringUtils.isNullOrEmpty(licenseKey)) {
                licenseCalled = false;
                callback.onException(new Exception("license key not found in your " + "manifest!"));
                return;
            }

            // On a repeat call, it still reloads the token and re-runs the license check, but
            // leaves the flag as it is.
            if (licenseCalled) {
                AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext())).loadAccessToken();

                BlinkReceiptBarcodeSdk.callLicenseService().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        LogcatManager.event().debug(() -> "license call success!");
                    } else {
                        Exception e = task.getException();

                        LogcatManager.event().exception(() -> {
                            if (e == null) return new Exception("sdk not " + "initialized!");
                            return e;
                        });
                    }
                });

                // onComplete fires right after the license call is started, not when it ends.
                // License failures only reach the log, never the callback.
                callback.onComplete();

                return;
            }

            // The token is loaded before callLicenseService, whose hasAccessToken check decides
            // whether a server request is made at all.
            AccessTokenManager.getInstance(BlinkReceiptCoreSdk.applicationContext()).loadAccessToken();

            licenseCalled = true;

            BlinkReceiptBarcodeSdk.callLicenseService().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    LogcatManager.event().debug(() -> "license call success!");
                } else {
                    Exception e = task.getException();

                    LogcatManager.event().exception(() -> {
                        if (e == null) return new Exception("sdk not initialized!");
                        return e;
                    });
                }
            });

            callback.onComplete();
        }
    }

    @NonNull
    public static Camera getCamera() {
        return camera;
    }


    @Nullable
    public static String versionName(@NonNull Context context) {
        try {
            // Returns the string resource, or logs and returns null if the lookup throws. The
            // value becomes the sdkVersion sent with the license.
            return context.getString(R.string.barcode_app_version_name);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return null;
    }

    @Nullable
    public static String versionCode(@NonNull Context context) {
        try {
            return context.getString(R.string.barcode_app_version_code);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return null;
    }

    public static void loadLicenseKey(@NonNull Context context) {
        ApplicationInfo applicationInfo;

        try {
            applicationInfo =
                    context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
            return;
        }

        Bundle metaData;
        // Either a missing ApplicationInfo or absent meta-data ends the lookup, leaving licenseKey
        // unchanged.
        if (applicationInfo == null || (metaData = applicationInfo.metaData) == null)
        {
            LogcatManager.event().debug(() -> "unable to find application info or meta data");
            return;
        }

        if (licenseKey == null) {
            Object licenseObject = metaData.get("com" + ".microblink" +
                    ".LicenseKey");

            // A non-String value under this meta-data name, such as a number, is ignored and the
            // key stays null.
            if (licenseObject instanceof String) {
                licenseKey = (String) licenseObject;
            }
        }
    }

    public static Task<Boolean> callLicenseService() {
        TaskCompletionSource<Boolean> taskCompletionSource = new TaskCompletionSource<>();

        // If a token is already held, the task completes with true at once and no background work
        // is queued.
        if (AccessTokenManager.getInstance(Objects.requireNonNull(BlinkReceiptCoreSdk.applicationContext())).hasAccessToken()) {
            taskCompletionSource.setResult(true);

            return taskCompletionSource.getTask();
        }

        // executor used to make background requests to server and check license
        ExecutorSupplier.getInstance().io().execute(() -> {
            try {
                Context applicationContext = BlinkReceiptCoreSdk.applicationContext();

                // Name is the app's package name, and both type and deviceModel carry Build.MODEL.
                // The token is the current licenseKey, read on the worker thread.
                License license = License.newBuilder().token(licenseKey).name(BlinkReceiptCoreSdk.packageName(applicationContext)).type(Build.MODEL).location(null).os("Android " + Build.VERSION.RELEASE).sdkVersion(versionName(applicationContext)).deviceModel(Build.MODEL).deviceName(Build.DEVICE).manufacturer(Build.MANUFACTURER).androidRelease(Build.VERSION.RELEASE).apiLevel(Build.VERSION.SDK_INT).build();

                LicenseResponse licenseResponse =
                        new LicenseServiceImpl().checkLicense(license);

                boolean success = licenseResponse.success();
                String token = licenseResponse.token();

                // Both a success flag and a non-empty token are required. For example, success
                // with an empty token still fails the task.
                if (!success || StringUtils.isNullOrEmpty(token)) {
                    taskCompletionSource.setException(new Exception("License call failed!"));
                    return;
                }

                // Storing the token means the next callLicenseService takes the early return at
                // the hasAccessToken check.
                AccessTokenManager.getInstance(applicationContext).currentAccessToken((new AccessToken(licenseResponse.id(), token)));
                taskCompletionSource.setResult(true);
            } catch (Exception e) {
                // Any exception thrown while building or sending the request ends the task in
                // failure, which the initialize listeners log.
                taskCompletionSource.setException(e);
            }
        });

        return taskCompletionSource.getTask();
    }
}
