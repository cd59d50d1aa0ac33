package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velritix.common.HttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Home screen: one button per screen. The list screens get the server's raw reply in "data".
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private Button button_jdson, button_jdlist, button_story, button_zhinan, button_tjpath, button_3dyl, button_about;

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initView();

		initEvent();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		button_jdson = (Button) findViewById(R.id.button_jdson);
		button_jdlist = (Button) findViewById(R.id.button_jdlist);
		button_story = (Button) findViewById(R.id.button_story);
		button_zhinan = (Button) findViewById(R.id.button_zhinan);
		button_tjpath = (Button) findViewById(R.id.button_tjpath);
		button_3dyl = (Button) findViewById(R.id.button_3dyl);
		button_about = (Button) findViewById(R.id.button_about);

		phone = getIntent().getStringExtra("phone");
	}

	/**
	 * 初始化按钮监听器
	 */
	private void initEvent() {
		button_jdson.setOnClickListener(this);
		button_jdlist.setOnClickListener(this);
		button_story.setOnClickListener(this);
		button_zhinan.setOnClickListener(this);
		button_tjpath.setOnClickListener(this);
		button_3dyl.setOnClickListener(this);
		button_about.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_jdson:
			setSelect(0);
			break;
		case R.id.button_jdlist:
			setSelect(1);
			break;
		case R.id.button_story:
			setSelect(2);
			break;
		case R.id.button_zhinan:
			setSelect(3);
			break;
		case R.id.button_tjpath:
			setSelect(4);
			break;
		case R.id.button_3dyl:
			setSelect(5);
			break;
		case R.id.button_about:
			setSelect(6);
			break;
		default:
			break;
		}
	}

	private void setSelect(int i) {
		FormBody.Builder builder = new FormBody.Builder();
		switch (i) {
		case 0:
			// 故宫景区
			builder.add("jdId", "1");
			builder.add("phone", phone);
			openList("jd/JdsonListSel", builder, JdsonListActivity.class);
			break;
		case 1:
			openList("jd/JdListSel", builder, JdListActivity.class);
			break;
		case 2:
			openList("jd/JdStoryListSel", builder, JdstoryListActivity.class);
			break;
		case 3:
			startActivity(new Intent(MainActivity.this, JdZhinanActivity.class));
			break;
		case 4:
			startActivity(new Intent(MainActivity.this, JdtjPathActivity.class));
			break;
		case 5:
			startActivity(new Intent(MainActivity.this, Jd3dylActivity.class));
			break;
		case 6:
			startActivity(new Intent(MainActivity.this, AboutActivity.class));
			break;
		}
	}

	/**
	 * Posts the list call and opens the screen with the raw reply in "data" and the phone in "phone".
	 */
	private void openList(String path, FormBody.Builder builder, final Class<?> screen) {
		Request request = new Request.Builder().url(HttpUtil.getHttp() + path).post(builder.build()).build();
		new OkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				System.out.println(e.getMessage());
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Intent intent = new Intent(MainActivity.this, screen);
				intent.putExtra("data", response.body().string());
				intent.putExtra("phone", phone);
				startActivity(intent);
			}
		});
	}
}
