/*
 * Switches a screen between three content panels using three tabs, and has a back button.
 * initEvent sends every tab and the back button to onClick, which turns each into an index for
 * setSelect: 0 to 2 select a tab and 3 finishes the activity. onCreate calls setSelect(0) after
 * the views are found, so the first tab is shown at start.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class JdtjPathActivity extends Activity implements View.OnClickListener {
	private TextView mErrorMess; // 错误提示
	private TextView mTextMessage;
	private RelativeLayout textClass;
	private RelativeLayout mRlErrorMes; // 错误页面

	private RelativeLayout tab_1;
	private RelativeLayout tab_2;
	private RelativeLayout tab_3;
	private TextView tab_1_text;
	private TextView tab_2_text;
	private TextView tab_3_text;
	private View tab_1_line;
	private View tab_2_line;
	private View tab_3_line;
	private LinearLayout lin_1; // 第一个tab

	private Button button_backward; // 返回按钮

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tjpath);

		initView();

		initEvent();
		// Starts on the first tab; it must follow initView since setSelect touches every tab view
		// and panel.
		setSelect(0);
	}

	/**
	 * The panels of the second and third tabs; the first tab's panel is lin_1.
	 */
	private ScrollView scroll_1, scroll_2;

	/**
	 * 初始化控件
	 */
	public void initView() {
		tab_1 = (RelativeLayout) findViewById(R.id.tab_1);
		tab_2 = (RelativeLayout) findViewById(R.id.tab_2);
		tab_3 = (RelativeLayout) findViewById(R.id.tab_3);
		tab_1_text = (TextView) findViewById(R.id.tab_1_text);
		tab_2_text = (TextView) findViewById(R.id.tab_2_text);
		tab_3_text = (TextView) findViewById(R.id.tab_3_text);
		tab_1_line = findViewById(R.id.tab_1_line);
		tab_2_line = findViewById(R.id.tab_2_line);
		tab_3_line = findViewById(R.id.tab_3_line);

		lin_1 = (LinearLayout) findViewById(R.id.lin_1);

		scroll_1 = (ScrollView) findViewById(R.id.scroll_1);

		scroll_2 = (ScrollView) findViewById(R.id.scroll_2);

		button_backward = (Button) findViewById(R.id.button_backward);

	}

	/**
	 * 初始化按钮监听器
	 */
	private void initEvent() {
		tab_1.setOnClickListener(this);
		tab_2.setOnClickListener(this);
		tab_3.setOnClickListener(this);
		button_backward.setOnClickListener(this);
	}

	/**
	 * Each tab id maps to its index and the back button maps to 3; setSelect holds the actual
	 * behaviour.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_1:
			setSelect(0);
			break;
		case R.id.tab_2:
			setSelect(1);
			break;
		case R.id.tab_3:
			setSelect(2);
			break;
		case R.id.button_backward:
			setSelect(3);
			break;
		}
	}

	/**
	 * Resources.getColor(int) is a deprecated Android call; the annotation silences its warnings
	 * for the calls below.
	 */
	@SuppressWarnings("deprecation")
	private void setSelect(int i) {
		switch (i) {
		case 0:
			// Only the selected panel is VISIBLE; the others use GONE so they take no layout
			// space.
			lin_1.setVisibility(View.VISIBLE);
			scroll_1.setVisibility(View.GONE);
			scroll_2.setVisibility(View.GONE);
			tab_1.setBackgroundColor(getResources().getColor(R.color.color_f0c635));
			tab_1_text.setTextColor(getResources().getColor(R.color.color_ffffff));
			tab_1_line.setBackgroundColor(getResources().getColor(R.color.color_f0c635));
			tab_2.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			tab_2_text.setTextColor(getResources().getColor(R.color.color_010101));
			tab_2_line.setBackgroundColor(getResources().getColor(R.color.color_010101));
			tab_3.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			tab_3_text.setTextColor(getResources().getColor(R.color.color_010101));
			tab_3_line.setBackgroundColor(getResources().getColor(R.color.color_010101));
			break;
		case 1:
			lin_1.setVisibility(View.GONE);
			scroll_1.setVisibility(View.VISIBLE);
			scroll_2.setVisibility(View.GONE);
			tab_1.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			tab_1_text.setTextColor(getResources().getColor(R.color.color_010101));
			tab_1_line.setBackgroundColor(getResources().getColor(R.color.color_010101));
			tab_2.setBackgroundColor(getResources().getColor(R.color.color_f0c635));
			tab_2_text.setTextColor(getResources().getColor(R.color.color_ffffff));
			tab_2_line.setBackgroundColor(getResources().getColor(R.color.color_f0c635));
			tab_3.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			tab_3_text.setTextColor(getResources().getColor(R.color.color_010101));
			tab_3_line.setBackgroundColor(getResources().getColor(R.color.color_010101));
			break;
		case 2:
			lin_1.setVisibility(View.GONE);
			scroll_1.setVisibility(View.GONE);
			scroll_2.setVisibility(View.VISIBLE);
			tab_1.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			tab_1_text.setTextColor(getResources().getColor(R.color.color_010101));
			tab_1_line.setBackgroundColor(getResources().getColor(R.color.color_010101));
			tab_2.setBackgroundColor(getResources().getColor(R.color.color_ffffff));
			tab_2_text.setTextColor(getResources().getColor(R.color.color_010101));
			tab_2_line.setBackgroundColor(getResources().getColor(R.color.color_010101));
			tab_3.setBackgroundColor(getResources().getColor(R.color.color_f0c635));
			tab_3_text.setTextColor(getResources().getColor(R.color.color_ffffff));
			tab_3_line.setBackgroundColor(getResources().getColor(R.color.color_f0c635));
			break;
		// Index 3 comes only from the back button and closes the screen.
		case 3:
			finish();
			break;
		}
	}
}
