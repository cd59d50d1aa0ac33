/*
 * Shows one scenic spot's detail and plays its audio guide. onCreate parses the JSON passed in the
 * "data" extra and fills the title, text and picture. It also keeps the audio source and the
 * lock_type and buy_flg flags in fields. Later taps on rel_1 use those fields to create, pause or
 * resume a single MediaPlayer. Once the audio is prepared, a Runnable reposts itself on handler
 * every second to move the seek bar and update the current-time text, and dragging the bar seeks
 * the same player. The back button stops the player and finishes; onDestroy releases it and sets
 * hadDestroy so the ticker stops rescheduling.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdDetailActivity extends Activity implements View.OnClickListener{
    private RelativeLayout rel_1;
    private RelativeLayout textClass;
    private TextView text_title, title, detail;
    private Button button_backward;
    private RelativeLayout mRlErrorMes;
    private TextView mErrorMess;
    private TextView mTextMessage;
    /**
     * Created lazily on the first allowed play tap and then kept for the activity's life. It is
     * null until then, and is set back to null if opening the source throws IOException.
     */
    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    /**
     * Set only in onDestroy. The progress Runnable reads it to stop rescheduling itself and to
     * keep away from the released player.
     */
    private boolean hadDestroy = false;
    private TextView tv_curr_play_time, tv_total_play_time;
    /**
     * Filled from the detail JSON in setSelect(0). jdsonSong is handed to setDataSource, while
     * lock_type and buy_flg decide the lock icon and whether playback may start.
     */
    private String jdsonSong, buy_flg, lock_type;
    /**
     * img_1 shows the spot picture. img_3 serves both as the lock marker and as the play/pause
     * indicator.
     */
    private ImageView img_1, img_3;
    /**
     * setSelect(0) must run after initView, because it writes into the views looked up there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sondetail);
        initView();
        initEvent();
        setSelect(0);
    }

    /**
     * 初始化视图
     */
    public void initView() {
        text_title = (TextView) findViewById(R.id.text_title);
        title = (TextView) findViewById(R.id.title);
        detail = (TextView) findViewById(R.id.detail);
        rel_1 = (RelativeLayout) findViewById(R.id.rel_1);
        seekBar = (SeekBar)findViewById(R.id.seekBar);
        tv_curr_play_time = (TextView)findViewById(R.id.tv_curr_play_time);
        tv_total_play_time = (TextView)findViewById(R.id.tv_total_play_time);
        button_backward = (Button) findViewById(R.id.button_backward);
        // Field initializers run before onCreate, so this assignment replaces the Handler built by
        // the field declaration below. This main-thread Handler is the one that every postDelayed
        // call in the class uses.
        handler = new Handler();
        img_1 = (ImageView) findViewById(R.id.img_1);
        img_3 = (ImageView) findViewById(R.id.img_3);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            // Progress is in milliseconds because the max is set to getDuration() once the audio
            // is prepared, so it goes straight to seekTo. Before the first play there is no player.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 获取拖动的值
                int playProgress = seekBar.getProgress();
                if(mediaPlayer!=null){
                    mediaPlayer.seekTo(playProgress);
                }
            }
        });
    }
    /**
     * rel_1 acts as the play/pause control and reaches setSelect(1) through onClick; the back
     * button reaches setSelect(2).
     */
    private void initEvent() {
        rel_1.setOnClickListener(this);
        button_backward.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_backward:
                setSelect(2);
                break;
            case R.id.rel_1:
                setSelect(1);
                break;
        }
    }

    /**
     * 设置点击事件跳转
     *
     * @param arg 传入值
     */
    private void setSelect(int arg) {
        // 0 loads the detail data once from onCreate, 1 starts or toggles playback, and 2 stops
        // playback and leaves. Any other value does nothing.
        switch (arg) {
            case 0:
                Intent intent = getIntent();
                String json = intent.getStringExtra("data");
                try {
                    // A malformed "data" string makes the constructor throw JSONException, which
                    // is caught below; the views then stay as the layout defines them.
                    JSONObject jsonObject =new JSONObject(json);
                    // Only a response whose code is "0" is shown. Any other code leaves every
                    // field and view untouched.
                    if(jsonObject.getString("code").equals("0")){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Only the first entry of data is used. An empty array throws
                        // JSONException here, so nothing is shown.
                        JSONObject object = jsonArray.getJSONObject(0);
                        String jdId = object.getString("jdId");
                        String jdsonId = object.getString("jdsonId");
                        // Two-step lookup: jdsonId picks an index, then the index picks the
                        // drawable. An id not listed keeps flag at -1, matches no case in the
                        // second switch and leaves img_1 as the layout draws it. For example,
                        // "wumen" gives 2, and case 2 sets R.drawable.wumen. A new spot needs
                        // matching entries in both switches.
                        int flag = -1;
                        switch (jdsonId){
                            case "gugong":
                                flag = 0;
                                break;
                            case "duanmen":
                                flag = 1;
                                break;
                            case "wumen":
                                flag = 2;
                                break;
                            case "wuyingdian":
                                flag = 3;
                                break;
                            case "wenhuadian":
                                flag = 4;
                                break;
                            case "taihemen":
                                flag = 5;
                                break;
                            case "taihedian":
                                flag = 6;
                                break;
                            case "zhonghedian":
                                flag = 7;
                                break;
                            case "baohedian":
                                flag = 8;
                                break;
                            case "qianqingmen":
                                flag = 9;
                                break;
                            case "qianqinggong":
                                flag = 10;
                                break;
                            case "jiaotaidian":
                                flag = 11;
                                break;
                            case "kunningong":
                                flag = 12;
                                break;
                            case "yuhuayuan":
                                flag = 13;
                                break;
                            case "shenwumen":
                                flag = 14;
                                break;
                            case "yanxindian":
                                flag = 15;
                                break;
                            case "yongsougong":
                                flag = 16;
                                break;
                            case "xukungong":
                                flag = 17;
                                break;
                            case "chuxiugong":
                                flag = 18;
                                break;
                            case "changchungong":
                                flag = 19;
                                break;
                            case "chengqiangong":
                                flag = 20;
                                break;
                            case "zhongsuigong":
                                flag = 21;
                                break;
                            case "jinyangong":
                                flag = 22;
                                break;
                            case "yonghegong":
                                flag = 23;
                                break;
                            case "yanxigong":
                                flag = 24;
                                break;
                            case "fengxiandian":
                                flag = 25;
                                break;
                            case "jiulongbi":
                                flag = 26;
                                break;
                            case "ningshougong":
                                flag = 27;
                                break;
                            case "junjichu":
                                flag = 28;
                                break;
                        }
                        switch (flag){
                            case 0:
                                img_1.setImageResource(R.drawable.gugong);
                                break;
                            case 1:
                                img_1.setImageResource(R.drawable.duanmen);
                                break;
                            case 2:
                                img_1.setImageResource(R.drawable.wumen);
                                break;
                            case 3:
                                img_1.setImageResource(R.drawable.wuyingdian);
                                break;
                            case 4:
                                img_1.setImageResource(R.drawable.wenhuadian);
                                break;
                            case 5:
                                img_1.setImageResource(R.drawable.taihemen);
                                break;
                            case 6:
                                img_1.setImageResource(R.drawable.taihedian);
                                break;
                            case 7:
                                img_1.setImageResource(R.drawable.zhonghedian);
                                break;
                            case 8:
                                img_1.setImageResource(R.drawable.baohedian);
                                break;
                            case 9:
                                img_1.setImageResource(R.drawable.qianqingmen);
                                break;
                            case 10:
                                img_1.setImageResource(R.drawable.qianqinggong);
                                break;
                            case 11:
                                img_1.setImageResource(R.drawable.jiaotaidian);
                                break;
                            case 12:
                                img_1.setImageResource(R.drawable.kunningong);
                                break;
                            case 13:
                                img_1.setImageResource(R.drawable.yuhuayuan);
                                break;
                            case 14:
                                img_1.setImageResource(R.drawable.shenwumen);
                                break;
                            case 15:
                                img_1.setImageResource(R.drawable.yanxindian);
                                break;
                            case 16:
                                img_1.setImageResource(R.drawable.yongsougong);
                                break;
                            case 17:
                                img_1.setImageResource(R.drawable.xukungong);
                                break;
                            case 18:
                                img_1.setImageResource(R.drawable.chuxiugong);
                                break;
                            case 19:
                                img_1.setImageResource(R.drawable.changchungong);
                                break;
                            case 20:
                                img_1.setImageResource(R.drawable.chengqiangong);
                                break;
                            case 21:
                                img_1.setImageResource(R.drawable.zhongsuigong);
                                break;
                            case 22:
                                img_1.setImageResource(R.drawable.jinyangong);
                                break;
                            case 23:
                                img_1.setImageResource(R.drawable.yonghegong);
                                break;
                            case 24:
                                img_1.setImageResource(R.drawable.yanxigong);
                                break;
                            case 25:
                                img_1.setImageResource(R.drawable.fengxiandian);
                                break;
                            case 26:
                                img_1.setImageResource(R.drawable.jiulongbi);
                                break;
                            case 27:
                                img_1.setImageResource(R.drawable.ningshougong);
                                break;
                            case 28:
                                img_1.setImageResource(R.drawable.junjichu);
                                break;
                        }
                        // getString throws JSONException if any of these keys is absent. That
                        // skips the rest of this branch, including the fields and the text views,
                        // while img_1 has already been set.
                        String jdsonName = object.getString("jdsonName");
                        String jdsonPhoto = object.getString("jdsonPhoto");
                        String jdsonDetail = object.getString("jdsonDetail");
                        jdsonSong = object.getString("jdsonSong");
                        lock_type = object.getString("lock_type");
                        buy_flg = object.getString("buy_flg");
                        Log.e("lock_type=",lock_type);
                        Log.e("buy_flg=",buy_flg);
                        // The lock icon appears only for a locked spot ("1") that has not been
                        // bought ("0"). With any other combination, img_3 keeps its layout image.
                        if(lock_type.equals("1")&&buy_flg.equals("0")) {
                            img_3.setImageDrawable(getResources().getDrawable(R.drawable.suo));
                        }
                        // The same name goes into both text_title and title.
                        text_title.setText(jdsonName);
                        title.setText(jdsonName);
                        detail.setText(jdsonDetail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1://播放
                // Playback is refused whenever lock_type is "1"; the toast is the only effect.
                if(lock_type.equals("1")){
                    Toast.makeText(this,"非试听景点，请激活后使用！",
                        Toast.LENGTH_SHORT).show();
                }else{
                    // The first allowed tap builds the player and every later tap toggles it. The
                    // player is rebuilt only after a failed load has set the field back to null.
                    if(mediaPlayer==null){
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            mediaPlayer.reset();//重置播放器并准备开始
                            mediaPlayer.setDataSource(jdsonSong);
                            // prepareAsync returns at once. The listener below starts playback and
                            // sets up the bar and timer when preparation finishes.
                            mediaPlayer.prepareAsync();
                             mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                 @Override
                                 public void onPrepared(MediaPlayer mediaPlayer) {
                                     mediaPlayer.start();
                                     //计算音频总时长
                                     int allTime = Math.round(mediaPlayer.getDuration()/1000);
                                     int min = allTime/60;
                                     int second = allTime%60;
                                     String allTimeText = String.format("%02d:%02d",min,second);
                                     tv_total_play_time.setText(allTimeText);

                                     img_3.setImageResource(android.R.drawable.ic_media_pause);
                                     // The max stays in milliseconds so that progress uses the
                                     // same unit as getCurrentPosition and the value passed to
                                     // seekTo.
                                     int max = mediaPlayer.getDuration();
                                     seekBar.setMax(max);
                                     // Starts the once-a-second ticker. It is posted only here, so
                                     // the bar and current-time text never move before the audio
                                     // is prepared.
                                     handler.postDelayed(runnable,1000);
                                 }
                             });
                        } catch (IOException e) {
                            // setDataSource throws IOException when the source cannot be opened.
                            e.printStackTrace();
                            // the next tap starts over with a new player
                            mediaPlayer.release();
                            mediaPlayer = null;
                            Toast.makeText(this,"音频加载失败，请稍后重试！",
                                Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        // Toggles on the player's own state and swaps img_3 to the icon for the
                        // next action: pause while playing, play while paused.
                        if(mediaPlayer.isPlaying()){
                            mediaPlayer.pause();
                            img_3.setImageResource(android.R.drawable.ic_media_play);
                        }else{
                            mediaPlayer.start();
                            img_3.setImageResource(android.R.drawable.ic_media_pause);
                        }
                    }
                }
                break;
            case 2://返回
                // The player is only stopped here; releasing it is left to onDestroy, which runs
                // after finish.
                if(mediaPlayer!=null){
                    mediaPlayer.stop();
                    finish();
                }else{
                    finish();
                }
                break;
        }
    }
    //每秒更新进度条的任务
    Runnable runnable = new Runnable() {
        // Runs on handler's thread and reposts itself before reading the position, so the loop
        // repeats each second until hadDestroy is set. At 75300 ms the text reads 当前时间 01:15 and
        // the bar progress becomes 75300.
        @Override
        public void run() {
            if(!hadDestroy){
                handler.postDelayed(this,1000);
                int position = mediaPlayer.getCurrentPosition();
                int miao = Math.round(position/1000);
                int min = miao/60;
                int sec = miao%60;
                String playTxt = String.format("%s%02d:%02d","当前时间 ",min,sec);
                tv_curr_play_time.setText(playTxt);
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
        }
    };
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null when play was never allowed or loading failed, and in that case no
        // ticker was ever posted.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            // hadDestroy is set before release, so the tick already queued sees it and skips
            // getCurrentPosition on the released player.
            hadDestroy = true;
            mediaPlayer.release();
        }
    }

}
