package com.brilazo.gugong;

import static com.brilazo.gugong.ScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.GugongServer;

/** The jobs that talk to the backend, from the login screen on, against the stand-in in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
    private static final String PHONE = "13800138000";
    private GugongServer server;

    @Before
    public void startServer() throws Exception {
        server = new GugongServer(0, Paths.get("stubs/gugong.txt"));
        System.setProperty("gugong.http", "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loginOpensHomeWithPhone() throws Exception {
        Intent home = login(PHONE, "123456");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(PHONE, home.getStringExtra("phone"));
    }

    @Test
    public void loginRefusalsToast() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("请先输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, "1380013800");
        login.findViewById(R.id.login_button).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, "654321");
        ShadowToast.reset();
        login.findViewById(R.id.login_button).performClick();
        assertEquals("手机号或密码不正确，请重新输入！", awaitToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_password).performClick();
        Activity reset = open(shadowOf(login).getNextStartedActivity());
        type(reset, R.id.phone, PHONE);
        String code = smsCode(reset);
        assertTrue(text(reset, R.id.YZM).matches("\\d+s"));
        // the code reaches only the phone: no call without it reveals it or changes the password
        assertEquals("1", new JSONObject(post("user/messageSel", new FormBody.Builder().add("phone", PHONE))).getString("code"));
        assertEquals("1", new JSONObject(post("user/updateTwo", new FormBody.Builder().add("phone", PHONE).add("password", "x"))).getString("code"));

        type(reset, R.id.yanzhengma, code.equals("000000") ? "111111" : "000000");
        reset.findViewById(R.id.queren_button).performClick();
        assertEquals("输入的验证码不正确，请重新输入！", awaitToast());
        ShadowToast.reset();
        type(reset, R.id.yanzhengma, code);
        type(reset, R.id.new_password, "abc123");
        type(reset, R.id.new_password_queren, "abc124");
        reset.findViewById(R.id.queren_button).performClick();
        assertEquals("新密码和确认密码不一致，请重新输入！", awaitToast());
        type(reset, R.id.new_password_queren, "abc123");
        reset.findViewById(R.id.queren_button).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted(reset).getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), login(PHONE, "abc123").getComponent().getClassName());
    }

    @Test
    public void agreementLinksShowTheirTexts() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_agreement).performClick();
        Activity agreement = open(awaitStarted(login));
        assertEquals("用户服务协议", text(agreement, R.id.text_title));
        assertTrue(text(agreement, R.id.detail).startsWith("用户服务协议："));
        login.findViewById(R.id.user_privacy).performClick();
        Activity privacy = open(awaitStarted(login));
        assertEquals("用户隐私政策", text(privacy, R.id.text_title));
        assertTrue(text(privacy, R.id.detail).startsWith("用户隐私政策："));
    }

    @Test
    public void homeOpensEachScreen() throws Exception {
        Activity home = open(login(PHONE, "123456"));
        int[] buttons = {R.id.button_jdson, R.id.button_jdlist, R.id.button_story, R.id.button_zhinan,
                R.id.button_tjpath, R.id.button_3dyl, R.id.button_about};
        Class<?>[] screens = {JdsonListActivity.class, JdListActivity.class, JdstoryListActivity.class,
                JdZhinanActivity.class, JdtjPathActivity.class, Jd3dylActivity.class, AboutActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent started = awaitStarted(home);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (i < 3) {
                assertEquals("0", new JSONObject(started.getStringExtra("data")).getString("code"));
            }
        }
    }

    @Test
    public void gridTapOpensSpotDetail() throws Exception {
        Activity grid = openFromHome(R.id.button_jdson);
        AdapterView<?> view = grid.findViewById(R.id.jd_grid);
        assertEquals(7, view.getAdapter().getCount());
        assertEquals("太和殿", text(tap(view, 3), R.id.text_title));
    }

    @Test
    public void routeListTapOpensSpotDetail() throws Exception {
        Activity list = openFromHome(R.id.button_jdlist);
        AdapterView<?> view = list.findViewById(R.id.jdList);
        assertEquals(5, view.getAdapter().getCount());
        assertEquals("午门", text(tap(view, 0), R.id.text_title));
    }

    @Test
    public void openSpotPlaysPausesAndResumes() throws Exception {
        Activity detail = tap(openFromHome(R.id.button_jdlist).findViewById(R.id.jdList), 2);
        assertEquals("太和殿", text(detail, R.id.title));
        assertTrue(text(detail, R.id.detail).startsWith("太和殿俗称金銮殿"));
        ImageView picture = detail.findViewById(R.id.img_1);
        assertEquals(R.drawable.taihedian, shadowOf(picture.getDrawable()).getCreatedFromResId());
        ImageView icon = detail.findViewById(R.id.img_3);
        assertEquals(android.R.drawable.ic_media_play, shadowOf(icon.getDrawable()).getCreatedFromResId());

        SeekBar seekBar = detail.findViewById(R.id.seekBar);
        seekBar.setProgress(50); // dragged before the first play
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://localhost:8080/audio/taihedian.mp3"),
                new ShadowMediaPlayer.MediaInfo(65000, 0));
        detail.findViewById(R.id.rel_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("01:05", text(detail, R.id.tv_total_play_time));
        assertEquals("当前时间 00:02", text(detail, R.id.tv_curr_play_time));
        assertEquals(65000, seekBar.getMax());
        assertEquals(2, seekBar.getProgress() / 1000);
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(icon.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.rel_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("当前时间 00:02", text(detail, R.id.tv_curr_play_time));
        assertEquals(android.R.drawable.ic_media_play, shadowOf(icon.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.rel_1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("当前时间 00:03", text(detail, R.id.tv_curr_play_time));

        detail.findViewById(R.id.button_backward).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void lockedSpotShowsLockAndRefusesPlay() throws Exception {
        Activity detail = tap(openFromHome(R.id.button_jdson).findViewById(R.id.jd_grid), 4);
        assertEquals("中和殿", text(detail, R.id.title));
        ImageView icon = detail.findViewById(R.id.img_3);
        assertEquals(R.drawable.suo, shadowOf(icon.getDrawable()).getCreatedFromResId());
        detail.findViewById(R.id.rel_1).performClick();
        assertEquals("非试听景点，请激活后使用！", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", text(detail, R.id.tv_total_play_time));
    }

    @Test
    public void unknownSpotReplyLeavesDetailEmpty() throws Exception {
        String reply = post("jd/JdDetailSel", new FormBody.Builder().add("jdId", "1").add("jdsonId", "nosuchspot"));
        assertEquals("1", new JSONObject(reply).getString("code"));
        Activity detail = Robolectric.buildActivity(JdDetailActivity.class, new Intent().putExtra("data", reply)).setup().get();
        assertEquals("", text(detail, R.id.title));
        assertNull(((ImageView) detail.findViewById(R.id.img_1)).getDrawable());
    }

    @Test
    public void storyListPreviewsThenTapShowsWholeStory() throws Exception {
        Activity list = openFromHome(R.id.button_story);
        AdapterView<?> view = list.findViewById(R.id.storyList);
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        String preview = rowText(adapter.getView(0, null, view), R.id.jdStoryDetaillue);
        assertEquals(33, preview.length());
        assertTrue(preview.endsWith("..."));
        assertEquals("午门是举行献俘礼的地方。", rowText(adapter.getView(1, null, view), R.id.jdStoryDetaillue));

        Activity story = tap(view, 0);
        assertEquals("太和殿的脊兽", text(story, R.id.jdsonName));
        assertTrue(text(story, R.id.jdStoryDetail).endsWith("也有防火避邪的寓意。"));
    }

    private Intent login(String phone, String password) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.phone, phone);
        type(login, R.id.password, password);
        login.findViewById(R.id.login_button).performClick();
        return awaitStarted(login);
    }

    private Activity openFromHome(int button) throws Exception {
        Activity home = open(login(PHONE, "123456"));
        home.findViewById(button).performClick();
        return open(awaitStarted(home));
    }

    /** Taps row {@code position} the way a user does and opens the screen that the tap starts. */
    private Activity tap(AdapterView<?> view, int position) throws Exception {
        ListAdapter adapter = (ListAdapter) view.getAdapter();
        view.performItemClick(adapter.getView(position, null, view), position, adapter.getItemId(position));
        return open(awaitStarted((Activity) view.getContext()));
    }

    /** Taps YZM and reads the code that the server's console, its SMS gateway, prints. */
    private static String smsCode(Activity reset) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            reset.findViewById(R.id.YZM).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 100 && !printed.toString("UTF-8").contains("SMS code"); i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile("SMS code for \\d+: (\\d{6})").matcher(printed.toString("UTF-8"));
        assertTrue("no code was sent", code.find());
        return code.group(1);
    }

    private String post(String path, FormBody.Builder form) throws Exception {
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/" + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that {@code activity} starts from OkHttp's thread, waited for in a bounded loop. */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no screen was opened");
    }

    private static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no toast was shown", ShadowToast.getTextOfLatestToast());
        return ShadowToast.getTextOfLatestToast();
    }
}
