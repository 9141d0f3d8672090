package com.AldaRen.BabyStory.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import lansatix.util.To;

import com.AldaRen.BabyStory.R;

import java.io.File;

/**
 * Sends a saved photo to other apps as a file:// stream.
 */
public class ShareUtils {
    private static ShareUtils instance;

    public static ShareUtils getInstance() {
        if (instance == null) {
            instance = new ShareUtils();
        }
        return instance;
    }

    /**
     * Lets file:// URIs leave the app (a plain VM policy has no file-exposure check).
     */
    public void disableExposure() {
        // The whole VM policy is replaced, so any other VM checks set earlier are dropped as well.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private Intent getShareIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        return intent;
    }

    /**
     * Offers every app that takes an image.
     */
    public void sendShareMore(Activity activity, String path) {
        // The chooser asks every time, even when the user has a default app for images.
        activity.startActivity(Intent.createChooser(getShareIntent(path), activity.getString(R.string.text_share_via)));
    }

    /**
     * Sends to the one app of packageName; says so when it is not installed.
     */
    public void sendShareApplication(Activity activity, String packageName, String path) {
        Intent intent = getShareIntent(path);
        // With a package set there is no chooser: startActivity throws ActivityNotFoundException
        // when that app is absent.
        intent.setPackage(packageName);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            To.show(R.string.text_app_not_installed);
        }
    }
}
