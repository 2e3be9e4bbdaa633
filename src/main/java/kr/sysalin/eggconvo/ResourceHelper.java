/*
 * Wraps the app's Resources and files directory to look up resource ids by name, build asset and
 * file URIs, open lesson sounds and build a rounded, clippable progress-bar drawable. Both fields
 * are captured from SysalinApp's context in the constructor, so the shared instance must be
 * created once that context exists; createInstance replaces any existing instance. Name lookups
 * return -1 when the lookup throws, and openLessonSound returns null on failure.
 */
package kr.sysalin.eggconvo;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;

import java.io.File;
import java.net.URI;

import kr.sysalin.eggconvo_jp.R;

public class ResourceHelper {
    private static ResourceHelper instance;

    private Resources resources;
    private String filesPath;

    public ResourceHelper() {
        resources = SysalinApp.getContext().getResources();
        // The trailing slash lets getFileUri append a bare file name directly.
        filesPath = SysalinApp.getContext().getFilesDir() + "/";
    }

    public static ResourceHelper getInstance() {
        if ( instance == null ) {
            createInstance();
        }

        return instance;
    }

    public static void createInstance() {
        instance = new ResourceHelper();
    }

    public int getIdentifierId(String name) {
        return getIdentifier(name, "id");
    }

    public int getDrawableId(String name) {
        return getIdentifier(name, "drawable");
    }

    /**
     * Points into the packaged assets folder under courseId/fileName, not into the files
     * directory.
     */
    public Uri getAssetUri(String courseId, String fileName) {
        return Uri.parse(String.format("file:///android_asset/%s/%s", courseId, fileName));
    }

    public boolean fileExists(Uri uri) {
        // Expects a file: URI such as getFileUri returns; the File(URI) constructor throws
        // IllegalArgumentException for other schemes.
        File file = new File(URI.create(uri.toString()));
        return file.exists();
    }

    public AssetFileDescriptor openLessonSound(String fileName) {
        // openFd opens the file as lesson_sounds/fileName and needs it stored uncompressed; any
        // failure is logged and yields null, so callers must check the result.
        try {
            String assetPath = String.format("%s/%s", "lesson_sounds", fileName);
            return resources.getAssets().openFd(assetPath);
        }
        catch (Exception e) {
            Log.e("LessonApp", "Failed to load asset from assets");
            return null;
        }
    }

    public Uri getFileUri(String fileName) {
        return Uri.fromFile(new File(String.format("%s%s", filesPath, fileName)));
    }

    public Drawable getDrawable(int drawableId) {
        // The theme-aware overload exists from Lollipop on; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return resources.getDrawable(drawableId, SysalinApp.getContext().getTheme());
        }
        else {
            return resources.getDrawable(drawableId);
        }
    }

    public LayerDrawable createDefaultBar() {
        return createProgressDrawable(Color.parseColor("#000000"));
    }

    public int getColor(int id) {
        return resources.getColor(id);
    }

    public String getString(int id) {
        return resources.getString(id);
    }

    public int getAnimId(String name) {
        return getIdentifier(name, "anim");
    }

    public String[] getStringArray(int id) {
        return resources.getStringArray(id);
    }

    public String getProfileImageUrl(int profileId) {
        // The base URL is joined before formatting; for example, profileId 3 yields the base URL
        // followed by /profile_3.png.
        return String.format(AssetConfig.baseUrl + "/profile_%d.png", profileId);
    }

    private int getIdentifier(String name, String resourceType) {
        try {
            // Android returns 0 when the name is not found; -1 only comes from an exception caught
            // below.
            return resources.getIdentifier(name, resourceType, "kr.sysalin.eggconvo_jp");
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    // Rounded grey background layered under a horizontally clipped layer of the given color
    private LayerDrawable createProgressDrawable(int color) {
        // Eight values, an x/y radius pair for each corner, each 10 pixels.
        float[] roundedCornerRadius = {10, 10, 10, 10, 10, 10, 10, 10};
        // One shape is shared by both layers so their corners line up exactly.
        RoundRectShape roundRectShape = new RoundRectShape(roundedCornerRadius, null, null);


        ShapeDrawable background = new ShapeDrawable(roundRectShape);
        background.getPaint().setStyle(Paint.Style.FILL);
        background.getPaint().setColor(getColor(R.color.grey1));

        ShapeDrawable progress = new ShapeDrawable(roundRectShape);
        progress.getPaint().setStyle(Paint.Style.FILL);
        progress.getPaint().setColor(color);

        // Shows a left-anchored slice of the coloured layer set by its level, 0 to 10000; for
        // example, level 5000 reveals the left half.
        ClipDrawable clipDrawable = new ClipDrawable(progress, Gravity.LEFT, ClipDrawable.HORIZONTAL);

        return new LayerDrawable(new Drawable[]{
                background,
                clipDrawable
        });
    }
}
