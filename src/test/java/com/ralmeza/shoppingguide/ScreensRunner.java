/*
 * Produces screens rather than checking anything. It clicks each tab, waits a fixed 3 seconds
 * while draining the main looper, draws the decor view into a bitmap, writes it as a PNG to
 * target/screens and prints the visible texts. Native graphics mode and fixed screen qualifiers
 * give the bitmap real pixels and a known size.
 */
package com.ralmeza.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app398470.R;
import com.ralmeza.shoppingguide.ui.index.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start runner (not a test): starts the stand-in API server, launches IndexActivity, shows
 * each tab, writes a PNG of each to target/screens/ and prints what each screen says.
 * Run: mvn -B test -Dtest=ScreensRunner -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreensRunner {

    /**
     * Index-aligned with NAMES, which only serve to build the file names.
     */
    private static final int[] TABS = {R.id.tv_index_tab_home, R.id.tv_index_tab_category, R.id.tv_index_tab_ddq,
            R.id.tv_index_tab_nine, R.id.tv_index_tab_editor, R.id.tv_index_tab_personal};
    private static final String[] NAMES = {"home", "category", "ddq", "nine", "editor", "personal"};

    @Test
    public void showEachTab() throws Exception {
        ApiTestSupport.startServer();
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int tab = 0; tab < TABS.length; tab++) {
            activity.findViewById(TABS[tab]).performClick();
            // Uses a fixed 3-second wait instead of a condition, since each screen loads different
            // things. Every pass flushes the main looper once.
            long end = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() < end) {
                ApiTestSupport.waitFor(() -> true);
                Thread.sleep(50);
            }
            View root = activity.getWindow().getDecorView();
            // The decor view has a size only after setup() laid it out. A zero width or height
            // would make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, the third tab writes "3-ddq.png".
            File file = new File(dir, (tab + 1) + "-" + NAMES[tab] + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder text = new StringBuilder();
            collectText(root, text);
            System.out.println("Screen " + file + ":" + text);
        }
    }

    /**
     * Walks the view tree depth first. It skips any view that is not VISIBLE together with its
     * whole subtree and appends each non-empty TextView text in brackets, so output reads like "
     * [a] [b]".
     */
    private static void collectText(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
