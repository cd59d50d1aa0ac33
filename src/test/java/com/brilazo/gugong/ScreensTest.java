package com.brilazo.gugong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velritix.common.Utill;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The jobs that need no server: the start, the story detail and the static screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** The app's start: opens the manifest's launcher entry and saves the screen to target/start.png. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherOpensLoginScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilazo.gugong");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertTrue(login.findViewById(R.id.login_button).isShown());

        View screen = login.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void storyDetailShowsStoryAndBackCloses() {
        Intent intent = new Intent()
                .putExtra("jdStoryId", "taihedian")
                .putExtra("jdStoryName", "太和殿的脊兽")
                .putExtra("jdStoryDetail", "太和殿屋脊上排列着十只脊兽");
        Activity story = Robolectric.buildActivity(JdStoryDetailActivity.class, intent).setup().get();
        assertEquals("太和殿的脊兽", text(story, R.id.jdsonName));
        assertEquals("太和殿屋脊上排列着十只脊兽", text(story, R.id.jdStoryDetail));
        ImageView img = story.findViewById(R.id.img_1);
        assertEquals(R.drawable.taihedian, shadowOf(img.getDrawable()).getCreatedFromResId());

        story.findViewById(R.id.button_backward).performClick();
        assertTrue(story.isFinishing());
    }

    @Test
    public void guideSetsItsTextsInJianti() {
        Activity guide = Robolectric.buildActivity(JdZhinanActivity.class).setup().get();
        Typeface jianti = ((TextView) guide.findViewById(R.id.jdjs)).getTypeface();
        assertNotSame(Typeface.DEFAULT, jianti);
        for (int id : new int[] {R.id.gpxz, R.id.jtlx, R.id.ykxz}) {
            assertSame(jianti, ((TextView) guide.findViewById(id)).getTypeface());
        }
    }

    @Test
    public void routeTabsShowTheirOwnPanel() {
        Activity path = Robolectric.buildActivity(JdtjPathActivity.class).setup().get();
        assertPanel(path, R.id.lin_1, R.id.tab_1);
        path.findViewById(R.id.tab_2).performClick();
        assertPanel(path, R.id.scroll_1, R.id.tab_2);
        path.findViewById(R.id.tab_3).performClick();
        assertPanel(path, R.id.scroll_2, R.id.tab_3);
    }

    private static void assertPanel(Activity path, int panel, int tab) {
        int[] panels = {R.id.lin_1, R.id.scroll_1, R.id.scroll_2};
        int[] tabs = {R.id.tab_1, R.id.tab_2, R.id.tab_3};
        int gold = path.getColor(R.color.color_f0c635);
        for (int i = 0; i < 3; i++) {
            assertEquals(panels[i] == panel ? View.VISIBLE : View.GONE, path.findViewById(panels[i]).getVisibility());
            View tabView = path.findViewById(tabs[i]);
            assertEquals(tabs[i] == tab ? gold : path.getColor(R.color.color_ffffff),
                    ((ColorDrawable) tabView.getBackground()).getColor());
        }
    }

    @Test
    public void previewLoadsPageWithLoadingDialog() {
        Activity preview = Robolectric.buildActivity(Jd3dylActivity.class).setup().get();
        WebView web = preview.findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("/gugong_app_pc/index.html"));

        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aboutBackCloses() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.button_backward).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void isPhoneTakesElevenDigitMobileNumbersOnly() {
        assertTrue(Utill.isPhone("13800138000"));
        assertTrue(Utill.isPhone("19912345678"));
        assertFalse(Utill.isPhone("12800138000"));
        assertFalse(Utill.isPhone("1380013800"));
        assertFalse(Utill.isPhone("138001380001"));
        assertFalse(Utill.isPhone("1380013800a"));
        assertFalse(Utill.isPhone(""));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
