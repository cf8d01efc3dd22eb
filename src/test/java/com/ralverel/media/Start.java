/*
 * Loads FirstActivity's static fields from JSON, builds the start intent with its extras and
 * begins any Aria downloads. It then walks the activity's lifecycle one step at a time, so a throw
 * in one step still lets the later steps run. After the -Dstart.input steps and about three
 * seconds of looper and real time, it prints the shown text of every window root and draws all the
 * roots, in window order, into one screen-sized PNG. settle() is what moves the looper's clock,
 * both between input steps and in the final wait.
 */
package com.ralverel.media;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on Robolectric, its Android host: {@code mvn -q test -Dtest=Start} with
 * {@code -Dstart.activity=AaaActivity} (default: the manifest's launcher), {@code -Dstart.extras="k=v;n=int:1"}
 * and {@code -Dstart.data=file.json} (FirstActivity's public static data, by field name), {@code -Dstart.downloads="URL;URL"}
 * (Aria downloads begun first).
 * Prints the text of every view shown and what the screen threw; writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        String data = System.getProperty("start.data", "");
        if (!data.isEmpty()) {
            for (Map.Entry<String, ?> entry : new Gson().fromJson(new FileReader(data), JsonObject.class).entrySet()) {
                // Each JSON key must name a public static field of FirstActivity, or getField
                // throws and the run fails. The value is parsed with the field's generic type, so
                // a list of maps keeps its element types, and set(null, ...) writes the static
                // field.
                Field field = FirstActivity.class.getField(entry.getKey());
                field.set(null, new Gson().fromJson(entry.getValue().toString(), field.getGenericType()));
            }
        }
        Intent intent = new Intent();
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            intent = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            // A name without a dot is taken as this package's: "AaaActivity" becomes
            // com.ralverel.media.AaaActivity.
            intent.setClassName(RuntimeEnvironment.getApplication(), name.contains(".") ? name : "com.ralverel.media." + name);
        }
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            // The split is at the first '=' only, so a value may hold '='. "n=int:1" puts the int
            // 1 and anything else puts a String. An item with no '=', such as the empty one from
            // an unset property, is skipped.
            String[] pair = extra.split("=", 2);
            if (pair.length == 2) {
                if (pair[1].startsWith("int:")) {
                    intent.putExtra(pair[0], Integer.parseInt(pair[1].substring(4)));
                } else {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        // -Dstart.downloads="URL;URL": Aria download tasks, saved in the app's files, begun before the screen starts.
        for (String url : System.getProperty("start.downloads", "").split(";")) {
            if (!url.isEmpty()) {
                File files = RuntimeEnvironment.getApplication().getFilesDir();
                // Gives the files directory StatFs figures of 100000 blocks, so free-space queries
                // on it return numbers under Robolectric.
                ShadowStatFs.registerStats(files, 100000, 100000, 100000);
                Aria.download(RuntimeEnvironment.getApplication()).load(url).ignoreCheckPermissions()
                        .setFilePath(new File(files, Uri.parse(url).getLastPathSegment()).getPath()).create();
                Thread.sleep(1000);
            }
        }
        // Both the launcher intent and a named one end here; asSubclass throws ClassCastException
        // for a class that is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== start " + type.getName());
        // The steps of setup(), each one taken after one that threw, so that the screen is the same whenever a throw lands.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // The steps run in the same order as setup(); a step that throws is printed and the next
        // one still runs.
        for (Runnable step : List.<Runnable>of(controller::create, controller::start, () -> controller.postCreate(null),
                controller::resume, controller::visible, () -> controller.topActivityResumed(true))) {
            try {
                step.run();
            } catch (RuntimeException e) {
                System.out.println("== the screen threw: " + e);
            }
        }
        Activity activity = controller.get();
        for (String step : System.getProperty("start.input", "").split(";")) {
            if (!step.isEmpty()) {
                input(activity, step);
            }
        }
        // Thirty rounds of 100 ms on the looper's clock plus 100 ms of real sleep, so posted work
        // and work on other threads both get about three seconds.
        for (int i = 0; i < 30; i++) {
            settle(100);
            Thread.sleep(100);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String root : windows.getViewRootNames()) {
            System.out.println("== window " + root);
            roots.add(windows.getRootView(root));
            print(roots.get(roots.size() - 1));
        }
        // The activities' windows at the bottom, then dialogs and sheets over them, on a screen-sized picture.
        roots.sort(Comparator.comparing(view -> ((WindowManager.LayoutParams) view.getLayoutParams()).type
                != WindowManager.LayoutParams.TYPE_BASE_APPLICATION));
        DisplayMetrics display = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // With no window there is no bitmap, so nothing is drawn or written.
        Bitmap screen = roots.isEmpty() ? null : Bitmap.createBitmap(display.widthPixels, display.heightPixels, Bitmap.Config.ARGB_8888);
        for (View view : roots) {
            // Each view gets a new canvas, so each translation starts from the origin instead of
            // adding to the last one.
            Canvas canvas = new Canvas(screen);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            view.draw(canvas);
        }
        if (screen != null) {
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== wrote target/screen.png");
        }
    }

    /** One step of -Dstart.input: {@code id=text} types text into the view with that id, {@code id} taps it, {@code id#n#m} taps child m of its child n. */
    private static void input(Activity activity, String step) {
        settle(100);
        String[] pair = step.split("=", 2);
        String[] target = pair[0].split("#");
        // An unknown id name gives 0 and no view is found; the NullPointerException that follows
        // inside the try is printed like any other throw.
        View view = activity.findViewById(activity.getResources().getIdentifier(target[0], "id", activity.getPackageName()));
        try {
            // Any number of # indexes is walked, each one into a child of the view reached so far.
            for (int i = 1; i < target.length; i++) {
                view = ((ViewGroup) view).getChildAt(Integer.parseInt(target[i]));
            }
            // "id=" also counts as text: split with limit 2 gives an empty second part, so the
            // view's text is cleared.
            if (pair.length == 2) {
                ((TextView) view).setText(pair[1]);
            } else {
                view.performClick();
            }
        } catch (RuntimeException e) {
            System.out.println("== the screen threw: " + e);
        }
    }

    /**
     * Lets the main looper's clock run on by the given time, running the tasks due in it, at most 100 of them: a screen
     * whose work keeps posting more (behind a layout that threw) still goes on.
     */
    private static void settle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (int tasks = 0; tasks < 100; tasks++) {
            // The shadow reports 0 when nothing is queued. A task later than the window is left
            // for a later call.
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (next == 0 || next > end) {
                break;
            }
            try {
                // Tasks run one at a time, so a throw from one is printed and the rest still run.
                looper.runOneTask();
            } catch (RuntimeException e) {
                System.out.println("== the screen threw: " + e);
            }
        }
        // Moves the clock to the window's end whether or not tasks ran; the max keeps it from
        // being moved back.
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
    }

    private static void print(View view) {
        // Hidden views print nothing, nor do their children; of the TextViews, only non-empty ones
        // print.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
