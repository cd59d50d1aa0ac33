/*
 * Shows one story about a spot. The name and story text come straight from string extras, and
 * jdStoryId picks the picture. onCreate registers the activity with ExitApplication, finds the
 * views, wires the back button, then runs setSelect(0) to fill them. setSelect(1) only finishes
 * the activity.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velritix.common.ExitApplication;

public class JdStoryDetailActivity extends Activity implements View.OnClickListener {
    /**
     * 定义所需的变量
     */
    //详情
    private TextView jdsonName, jdStoryDetail;
    // 关闭页面
    private Button button_backward;
    // 没有数据显示布局
    private RelativeLayout mRlErrorMes;
    // 没有数据显示
    private TextView mErrorMess;
    // 与服务器交互返回的内容显示提示
    private TextView mTextMessage;
    // 主布局
    private RelativeLayout textClass;
    private ImageView img_1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storydetail);
        // Registration happens before the views are set up, so it takes place even if filling them
        // later throws.
        ExitApplication.getInstance().addActivity(this);
        initView();
        initEvent();
        setSelect(0);
    }

    /**
     * 初始化视图
     */
    public void initView() {
        img_1 = (ImageView) findViewById(R.id.img_1);
        jdsonName = (TextView)findViewById(R.id.jdsonName);
        jdStoryDetail = (TextView)findViewById(R.id.jdStoryDetail);
        button_backward = (Button) findViewById(R.id.button_backward);

    }

    private void initEvent() {
        button_backward.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_backward:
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
        switch (arg) {
            case 0:
                Intent intent = getIntent();
                // These are plain string extras, not JSON; getStringExtra returns null for any key
                // that was not put.
                String jdsonId = intent.getStringExtra("jdsonId");
                String jdStoryId = intent.getStringExtra("jdStoryId");
                String jdStoryName =intent.getStringExtra("jdStoryName");
                String jdStoryDetail = intent.getStringExtra("jdStoryDetail");
                // The story name is shown in the view held by the jdsonName field.
                jdsonName.setText(jdStoryName);
                // this. is needed because the local String jdStoryDetail shadows the TextView
                // field of the same name.
                this.jdStoryDetail.setText(jdStoryDetail);
                //显示图片
                int flag = -1;
                // The jdStoryId extra must be present, since a switch on a null String throws
                // NullPointerException.
                switch (jdStoryId) {
                    case "wumen":
                        flag = 0;
                        break;
                    case "taihemen":
                        flag = 1;
                        break;
                    case "taihedian":
                        flag = 2;
                        break;
                    case "zhonghedian":
                        flag = 3;
                        break;
                    case "baohedian":
                        flag = 4;
                        break;
                    case "qianqingmen":
                        flag = 5;
                        break;
                    case "qianqinggong":
                        flag = 6;
                        break;
                    case "jiaotaidian":
                        flag = 7;
                        break;
                    case "kunningong":
                        flag = 8;
                        break;
                    case "yuhuayuan":
                        flag = 9;
                        break;
                    case "shenwumen":
                        flag = 10;
                        break;
                    case "yanxindian":
                        flag = 11;
                        break;
                    case "yongsougong":
                        flag = 12;
                        break;
                    case "xukungong":
                        flag = 13;
                        break;
                    case "chuxiugong":
                        flag = 14;
                        break;
                    case "changchungong":
                        flag = 15;
                        break;
                    case "chengqiangong":
                        flag = 16;
                        break;
                    case "zhongsuigong":
                        flag = 17;
                        break;
                    case "jinyangong":
                        flag = 18;
                        break;
                    case "yonghegong":
                        flag = 19;
                        break;
                    case "yanxigong":
                        flag = 20;
                        break;
                    case "junjichu":
                        flag = 21;
                        break;
                }
                // Each index from the switch above maps to exactly one drawable; -1 falls through
                // every case.
                switch (flag){
                    case 0:
                        img_1.setImageResource(R.drawable.wumen);
                        break;
                    case 1:
                        img_1.setImageResource(R.drawable.taihemen);
                        break;
                    case 2:
                        img_1.setImageResource(R.drawable.taihedian);
                        break;
                    case 3:
                        img_1.setImageResource(R.drawable.zhonghedian);
                        break;
                    case 4:
                        img_1.setImageResource(R.drawable.baohedian);
                        break;
                    case 5:
                        img_1.setImageResource(R.drawable.qianqingmen);
                        break;
                    case 6:
                        img_1.setImageResource(R.drawable.qianqinggong);
                        break;
                    case 7:
                        img_1.setImageResource(R.drawable.jiaotaidian);
                        break;
                    case 8:
                        img_1.setImageResource(R.drawable.kunningong);
                        break;
                    case 9:
                        img_1.setImageResource(R.drawable.yuhuayuan);
                        break;
                    case 10:
                        img_1.setImageResource(R.drawable.shenwumen);
                        break;
                    case 11:
                        img_1.setImageResource(R.drawable.yanxindian);
                        break;
                    case 12:
                        img_1.setImageResource(R.drawable.yongsougong);
                        break;
                    case 13:
                        img_1.setImageResource(R.drawable.xukungong);
                        break;
                    case 14:
                        img_1.setImageResource(R.drawable.chuxiugong);
                        break;
                    case 15:
                        img_1.setImageResource(R.drawable.changchungong);
                        break;
                    case 16:
                        img_1.setImageResource(R.drawable.chengqiangong);
                        break;
                    case 17:
                        img_1.setImageResource(R.drawable.zhongsuigong);
                        break;
                    case 18:
                        img_1.setImageResource(R.drawable.jinyangong);
                        break;
                    case 19:
                        img_1.setImageResource(R.drawable.yonghegong);
                        break;
                    case 20:
                        img_1.setImageResource(R.drawable.yanxigong);
                        break;
                    case 21:
                        img_1.setImageResource(R.drawable.junjichu);
                        break;
                }
                break;
            case 1:
                // Back only closes this screen; nothing else is stopped or saved.
                JdStoryDetailActivity.this.finish();
                break;
        }
    }
}
