import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.e.wallpaper_new_code.Get_thumbnail;
import com.e.wallpaper_new_code.Model.wallpaper;
import com.e.wallpaper_new_code.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Stand-in for the device and its launcher: Robolectric hosts the app. Starts the wallpaper server stand-in on
 * -Ddata (default stubs/data; -Dnoserver for none, so that nothing listens), opens the launcher activity, runs
 * the main looper until the first load has answered and its thumbnails have arrived, then prints the screen
 * and draws it to target/screen.png. Run by the README's start command; the test run does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Get_thumbnail.baseUrl = System.getProperty("noserver") != null ? "http://127.0.0.1:9/"
                : WallpaperServer.start(new File(System.getProperty("data", "stubs/data")));
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.photos_recycle);
        for (int i = 0; i < 200 && !shown(grid); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Server: " + Get_thumbnail.baseUrl);
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        System.out.println("Grid visible: " + (grid.getVisibility() == View.VISIBLE) + ", \"no photos\" visible: "
                + (activity.findViewById(R.id.no_photos).getVisibility() == View.VISIBLE));
        int count = grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
        System.out.println("Grid items: " + count);
        for (int i = 0; i < count; i++) {
            wallpaper item = Get_thumbnail.wallpaper.get(i);
            System.out.println("  " + item.getThumbnail());
        }
        System.out.println("Last toast: " + ShadowToast.getTextOfLatestToast());

        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to target/screen.png");
    }

    /** Whether the first load has answered and each thumbnail in the grid has arrived. */
    private static boolean shown(RecyclerView grid) {
        if (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()) {
            return false;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
