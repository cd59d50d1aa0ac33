/*
 * Shows a screen of four text views drawn in a font loaded from the app's assets, plus a back
 * button that closes the activity. onCreate inflates the layout, initView finds the views and
 * applies the font, and initEvent then attaches the click listener. initEvent must run after
 * initView because it uses the button that initView finds.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class JdZhinanActivity extends Activity implements View.OnClickListener {
	private TextView mErrorMess; // 错误提示
	private TextView mTextMessage;
	private RelativeLayout textClass;
	private RelativeLayout mRlErrorMes; // 错误页面

	private Button button_backward; // 返回按钮
	private TextView jdjs;
	private TextView gpxz;
	private TextView jtlx;
	private TextView ykxz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jdzhinan);

		initView();

		initEvent();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		jdjs = (TextView) findViewById(R.id.jdjs);
		gpxz = (TextView) findViewById(R.id.gpxz);
		jtlx = (TextView) findViewById(R.id.jtlx);
		ykxz = (TextView) findViewById(R.id.ykxz);
		
		// A single Typeface is created from the asset and shared by all four views, so the asset
		// is loaded once per onCreate.
		Typeface jiantiTypeface = Typeface.createFromAsset(getAssets(), "jianti.ttf");
		jdjs.setTypeface(jiantiTypeface);
		gpxz.setTypeface(jiantiTypeface);
		jtlx.setTypeface(jiantiTypeface);
		ykxz.setTypeface(jiantiTypeface);


		button_backward = (Button) findViewById(R.id.button_backward);

	}

	/**
	 * 初始化按钮监听器
	 */
	private void initEvent() {
		button_backward.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_backward:
			setSelect(0);
			break;
		default:
			break;
		}
	}

	/**
	 * Only 0 is handled, which finishes the activity; other values do nothing.
	 */
	private void setSelect(int i) {
		switch (i) {
		case 0:
			finish();

			break;

		}
	}
}
