/*
 * Static helpers for opening store pages and links, loading images with Glide, reading screen,
 * network and locale facts, a press-to-shrink touch effect, turning drawables into bitmaps,
 * sharing, and hiding the keyboard. The store helpers try a market: link and fall back to the web
 * page only when no app handles it. Both touch helpers use scaleView and isInside. The second one
 * also shares the static sPressedView across every view it is set on, so while one of those views
 * is held, the others turn away new touches.
 */
package lansatix.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.Locale;
import java.util.Random;

import lansatix.myinterface.IOnGlideResourceReady;
import lansatix.myinterface.OnCustomClickListener;

public class FunctionUtils {
    /**
     * Pressed views shrink to 90% and grow back to full size, each animation taking 100 ms.
     */
    private static final float SCALE_PRESSED = 0.9f;
    private static final long SCALE_DURATION = 100;
    /**
     * One generator shared by every getRandomIndex call.
     */
    private static final Random RANDOM = new Random();
    /**
     * The view pressed through setOnCustomTouchViewScaleNotOther, until its finger is lifted.
     */
    private static View sPressedView;

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * Opens the app's page in the store app, or on the web when no store app is installed.
     */
    public static void openMarket(Context context, String packageName) {
        openWithWebFallback(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Opens the developer's page (the name as the store URL takes it) in the store or on the web.
     */
    public static void openGoogleStore(Context context, String developer) {
        // In the store app this searches by publisher name; the web fallback opens the developer
        // page for the same name.
        openWithWebFallback(context, "market://search?q=pub:" + developer,
                "https://play.google.com/store/apps/developer?id=" + developer);
    }

    /**
     * Only ActivityNotFoundException triggers the fallback, meaning no installed app handles the
     * market: link; the web attempt has no fallback of its own.
     */
    private static void openWithWebFallback(Context context, String marketUrl, String webUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
        } catch (ActivityNotFoundException e) {
            openBrowser(context, webUrl);
        }
    }

    public static void openBrowser(Context context, String url) {
        // No new-task flag is added, so the context passed in should be an activity.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void displayImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void displayImage(Context context, ImageView imageView, String url, int placeholder, int error) {
        // Both are drawable resource ids: the placeholder shows while loading, and the error
        // drawable shows if the load fails.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(error))
                .into(imageView);
    }

    /**
     * Loads the image and hands it to the listener, which puts it on the view itself; Glide shows
     * nothing in the view.
     */
    public static void displayImage(Context context, ImageView imageView, String url, final IOnGlideResourceReady listener) {
        Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                listener.onLoadFailed();
                // Returning false lets Glide go on with its usual failure handling on the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                listener.OnResourceReady(resource);
                // True marks the resource as consumed, which is what stops Glide from setting it
                // on the view.
                return true;
            }
        }).into(imageView);
    }

    public static void downloadImage(Context context, String url, final IOnGlideResourceReady listener) {
        // A target with no view, so the drawable reaches only the listener; a CustomTarget built
        // this way loads at the image's original size.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                listener.OnResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onLoadFailed();
            }

            // Left empty, so the listener is not told when Glide clears this load.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static DisplayMetrics getDisplayInfo() {
        // Uses system resources, so no Context is needed; the values are not adjusted by this
        // app's configuration.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network; a network that is connected counts even if it
        // cannot reach the internet.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomIndex(int min, int max) {
        // nextInt(n) returns 0 to n-1, so min 2 and max 5 give nextInt(4), which is 0 to 3, and a
        // result of 2 to 5. max must be at least min, or nextInt gets a bound of zero or less and
        // throws.
        return min + RANDOM.nextInt(max - min + 1);
    }

    public static float convertDpToPixel(float dp, Context context) {
        // densityDpi / 160 is pixels per dp; at 320 dpi, 10 dp gives 10 * 320 / 160 = 20 px. The
        // result stays a float, and callers round down when they cast it.
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static int getCurrentSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isLocaleVn() {
        // Only the language code is compared, so Vietnamese counts in any region.
        return "vi".equals(getCurrentLocale());
    }

    /**
     * The language code of the default locale, such as "en" or "vi".
     */
    public static String getCurrentLocale() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean appInstalledOrNot(String packageName, Context context) {
        try {
            // The exception is what tells a missing package from an installed one; flags 0 asks
            // for basic info only.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Press effect: the view shrinks while pressed and OnCustomClick is called when the finger is
     * lifted inside it.
     */
    public static void setOnCustomTouchViewScale(View view, final OnCustomClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The masked action ignores the pointer index, and extra fingers arrive as
                // pointer-down or pointer-up actions, so they match none of these cases.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        scaleView(v, SCALE_PRESSED);
                        break;
                    case MotionEvent.ACTION_UP:
                        scaleView(v, 1f);
                        // X and Y are relative to the view, so lifting the finger after dragging
                        // it off the view gives no click.
                        if (isInside(v, event)) {
                            listener.OnCustomClick(v, event);
                        }
                        break;
                    // Cancel, such as a parent taking over the gesture to scroll, restores the
                    // size without a click.
                    case MotionEvent.ACTION_CANCEL:
                        scaleView(v, 1f);
                        break;
                }
                // Consuming every event keeps the rest of the gesture coming to this view, and the
                // view's own click handling never sees the touch.
                return true;
            }
        });
    }

    /**
     * As setOnCustomTouchViewScale, but while one such view is pressed a touch on another is
     * ignored.
     */
    public static void setOnCustomTouchViewScaleNotOther(View view, final OnCustomClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Returning false on down refuses the whole gesture, so this view gets
                        // none of its later events while another view is held.
                        if (sPressedView != null && sPressedView != v) {
                            return false;
                        }
                        // Cleared only on up or cancel of the view that set it.
                        sPressedView = v;
                        scaleView(v, SCALE_PRESSED);
                        break;
                    case MotionEvent.ACTION_UP:
                        sPressedView = null;
                        scaleView(v, 1f);
                        if (isInside(v, event)) {
                            listener.OnCustomClick(v, event);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        sPressedView = null;
                        scaleView(v, 1f);
                        break;
                }
                return true;
            }
        });
    }

    private static void scaleView(View view, float scale) {
        // Starts from the current scale, so a quick release in the middle of the shrink reverses
        // smoothly.
        view.animate().scaleX(scale).scaleY(scale).setDuration(SCALE_DURATION).start();
    }

    private static boolean isInside(View view, MotionEvent event) {
        // Points on the edges count as inside.
        return event.getX() >= 0 && event.getX() <= view.getWidth()
                && event.getY() >= 0 && event.getY() <= view.getHeight();
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static void createFolder(String path) {
        // Also creates missing parent folders; the result is not checked.
        new File(path).mkdirs();
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        view.setBackground(drawable);
    }

    public static void removeGlobalOnLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // Returns the drawable's own bitmap rather than a copy, so drawing on the result
            // changes the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables with no intrinsic size, such as a plain colour that reports -1, get a 1x1
        // bitmap, because createBitmap rejects sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before drawing, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Offers the picture to the apps that set a wallpaper. The file is shared through the app's
     * FileProvider (authority: package name + ".provider").
     */
    public static void setAsWallpaper(Activity activity, String path, String chooserTitle) {
        // A FileProvider must be declared with this authority and a path rule covering the file;
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");
        // Lets whichever app is chosen read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    public static void shareTextViaIntent(Activity activity, String text, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // With chooser false, the system may open a default app or show its own picker.
        activity.startActivity(chooser ? Intent.createChooser(intent, null) : intent);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is closed through the view's window token, which the view only has while it
        // is attached to a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
