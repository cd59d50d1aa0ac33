/*
 * Resets a password by phone verification code, with the steps sharing phoneStr and str_messageID.
 * Tapping YZM sends the phone number to user/messageAdd and starts a 60-second countdown that
 * blocks further taps. Tapping confirm posts the phone and typed code to user/messageSel and
 * stores the messageID from the reply. runnableUi then runs on the main thread, checks the code
 * and the two passwords, and posts the update to user/updateTwo. OkHttp callbacks run off the main
 * thread, so UI work returns through handler.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velritix.common.HttpUtil;
import com.velritix.common.Utill;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormatPassActivity extends Activity implements View.OnClickListener {

	private EditText phone,yanzhengma,new_password,new_password_queren;

	private TextView YZM,tishi;

	private Button button_backward,queren_button;

	private TextView mErrorMess;

	private TextView mTextMessage;

	private RelativeLayout textClass;

	private RelativeLayout mRlErrorMes;

	private TimeCount time;
	/**
	 * Read from the input at the start of every setSelect call and reused by runnableUi for the
	 * update request.
	 */
	private String phoneStr;
	/**
	 * The messageID from the last user/messageSel reply, or null after a parse failure; runnableUi
	 * compares the typed code with it.
	 */
	private String str_messageID;
	/**
	 * Created in initView on the main thread, so runnables posted to it run there and may touch
	 * views and show toasts.
	 */
	private Handler handler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_formatpass);

		initView();

		initEvent();

	}


	public void initView(){

		phone=(EditText)findViewById(R.id.phone);
		yanzhengma=(EditText)findViewById(R.id.yanzhengma);
		new_password=(EditText)findViewById(R.id.new_password);
		new_password_queren=(EditText)findViewById(R.id.new_password_queren);
		YZM=(TextView)findViewById(R.id.YZM);
		time=new TimeCount(60000,1000);

		button_backward=(Button)findViewById(R.id.button_backward);
		queren_button=(Button)findViewById(R.id.queren_button);

		handler = new Handler();
	}

	private void initEvent() {

		YZM.setOnClickListener(this);
		queren_button.setOnClickListener(this);
		button_backward.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.button_backward:
				setSelect(2);
				break;
			case R.id.YZM:
				setSelect(0);
				break;
			case R.id.queren_button:
				setSelect(1);
				break;
		}

	}

	/**
	 * A code mismatch, including a null str_messageID, or unequal passwords stops here with a
	 * toast and sends nothing. Otherwise the update is sent, and only a reply with code "0" opens
	 * LoginActivity; a network error, another code or unparsable JSON posts runnableFail.
	 */
	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			final OkHttpClient client = new OkHttpClient();
			final FormBody.Builder builder = new FormBody.Builder();
			final String  yanzhengma_STR = yanzhengma.getText().toString();//用户输入
			if (yanzhengma_STR.equals(str_messageID)){
				final String new_password_str = new_password.getText().toString();
				String new_password_queren_str = new_password_queren.getText().toString();

				if(new_password_str.equals(new_password_queren_str)){

					String url_user = HttpUtil.getHttp() + "user/updateTwo";
					builder.add("phone",phoneStr);
					builder.add("password",new_password_str);
					builder.add("messageID",yanzhengma_STR);
					final Request request = new Request.Builder().url(url_user).post(builder.build()).build();
					client.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							System.out.println(e.getMessage());
							handler.post(runnableFail);
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException {
							final String str_user = response.body().string();
							try {
								if(new JSONObject(str_user).getString("code").equals("0")){
									Intent intent = new Intent(FormatPassActivity.this, LoginActivity.class);
									startActivity(intent);
									return;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Reached on any code other than "0" or on a parse error; the toast
							// goes through handler because this callback runs on an OkHttp thread.
							handler.post(runnableFail);
						}
					});

				}else{
					Toast.makeText(FormatPassActivity.this, "新密码和确认密码不一致，请重新输入！", Toast.LENGTH_SHORT).show();
				}

			}else{
				Toast.makeText(FormatPassActivity.this, "输入的验证码不正确，请重新输入！", Toast.LENGTH_SHORT).show();
			}
		}
	};

	Runnable runnableFail = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(FormatPassActivity.this, "密码重置失败，请重试！", Toast.LENGTH_SHORT).show();
		}
	};

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {//计时完毕时触发
			YZM.setText("重获验证码");
			YZM.setClickable(true);
		}

		/**
		 * Integer division drops the remainder, so 59400 ms remaining shows as "59s"; YZM stays
		 * unclickable until onFinish re-enables it.
		 */
		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			YZM.setClickable(false);
			YZM.setText(millisUntilFinished / 1000+"s");
		}
	}

	/**
	 * Button codes: 0 requests a code, 1 verifies the typed code with the server, 2 closes the
	 * screen. phoneStr is refreshed before any branch runs, so even case 2 overwrites it.
	 */
	private void setSelect (int i) {
		final OkHttpClient client = new OkHttpClient();
		final FormBody.Builder builder = new FormBody.Builder();
		phoneStr = phone.getText().toString();
		switch (i) {

			case 0:
				// Empty input and input rejected by Utill.isPhone each get a toast and send
				// nothing.
				if(phoneStr.equals("")){
					Toast.makeText(FormatPassActivity.this, "请先输入手机号", Toast.LENGTH_SHORT).show();
				}else{
					boolean isPhone = Utill.isPhone(phoneStr);
					if(isPhone == true){
						// The countdown starts before the request is sent and runs whatever the
						// outcome. The reply body is read and discarded, and a failure is only
						// printed.
						time.start();//开始计时
						String url_user = HttpUtil.getHttp() + "user/messageAdd";
						builder.add("phone",phoneStr);
						final Request request = new Request.Builder().url(url_user).post(builder.build()).build();
						client.newCall(request).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								System.out.println(e.getMessage());
							}
							@Override
							public void onResponse(Call call, Response response) throws IOException {
								final String str_user = response.body().string();
							}
						});
					}else{
						Toast.makeText(FormatPassActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
					}
				}

				break;
			case 1:

				if(phoneStr.equals("")){
					Toast.makeText(FormatPassActivity.this, "请先输入手机号", Toast.LENGTH_SHORT).show();
				}else{
					boolean isPhone = Utill.isPhone(phoneStr);
					if(isPhone == true){

						// The typed code is sent along with the phone, but the messageID that
						// runnableUi compares against comes from the reply's first data entry.
						String url_user = HttpUtil.getHttp() + "user/messageSel";
						builder.add("phone",phoneStr);
						builder.add("messageID",yanzhengma.getText().toString());
						final Request request = new Request.Builder().url(url_user).post(builder.build()).build();
						client.newCall(request).enqueue(new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								// A network failure is only printed, so the screen gives no
								// feedback and runnableUi does not run.
								System.out.println(e.getMessage());
							}
							@Override
							public void onResponse(Call call, Response response) throws IOException {
								final String str_user = response.body().string();
								try {
									JSONObject jsonObj = new JSONObject(str_user);
									// Only data[0] is used; an empty array or a missing key throws
									// JSONException and falls to the catch below.
									JSONArray jsonArr = jsonObj.getJSONArray("data");
									JSONObject code = jsonArr.getJSONObject(0);
									String newStr = code.getString("phone");
									str_messageID = code.getString("messageID");

									new Thread(){
										@Override
										public void run() {
											//向主线程发送通知
											//将子线程中的RunnableUI对象放到主线程并执行
											handler.post(runnableUi);
										}
									}.start();
								} catch (JSONException e) {
									e.printStackTrace();
									// Clearing the ID makes runnableUi reject any typed code, so
									// the user sees the wrong-code toast.
									str_messageID = null;
									handler.post(runnableUi);
								}
							}
						});

					}else{
						Toast.makeText(FormatPassActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
					}

				}

				break;
			case 2:
				finish();
				break;
		}

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onTick and onFinish from touching YZM after the activity is gone.
		time.cancel();
		super.onDestroy();
	}

}
