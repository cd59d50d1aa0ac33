/*
 * Shows a static about screen whose only control is a back button; onCreate inflates the layout,
 * initView looks the button up and initEvent then registers the activity as its listener, so
 * initView must run first.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AboutActivity extends Activity implements View.OnClickListener {
	private Button button_backward;

	private TextView mErrorMess;

	private TextView mTextMessage;

	private RelativeLayout textClass;

	private RelativeLayout mRlErrorMes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);

		initView();

		initEvent();

	}


	public void initView(){
		button_backward=(Button)findViewById(R.id.button_backward);

	}

	private void initEvent() {
		button_backward.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.button_backward:
				setSelect(0);

				break;

		}

	}

	/**
	 * Code 0 is the only handled case and closes the screen; any other code does nothing.
	 */
	private void setSelect (int i) {

		switch (i) {

			case 0:
				finish();

		}

	}
}
