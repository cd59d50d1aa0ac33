package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText phone,password;

	private Button login_button;

	private TextView forget_password,user_agreement,user_privacy;

	private String phoneStr;
	private Handler handler = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initView();

		initEvent();

	}


	public void initView(){

		phone=(EditText)findViewById(R.id.phone);
		password=(EditText)findViewById(R.id.password);
		login_button=(Button)findViewById(R.id.login_button);
		forget_password=(TextView)findViewById(R.id.forget_password);
		user_agreement=(TextView)findViewById(R.id.user_agreement);
		user_privacy=(TextView)findViewById(R.id.user_privacy);

		handler = new Handler();
	}

	private void initEvent() {

		login_button.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		user_agreement.setOnClickListener(this);
		user_privacy.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.login_button:
				setSelect(0);
				break;
			case R.id.forget_password:
				setSelect(1);
				break;
			case R.id.user_agreement:
				setSelect(2);
				break;
			case R.id.user_privacy:
				setSelect(3);
				break;
		}

	}

	Runnable runnableUi = new Runnable() {
		@Override
		public void run() {
			Toast.makeText(LoginActivity.this, "手机号或密码不正确，请重新输入！", Toast.LENGTH_SHORT).show();
		}
	};

	private void setSelect (int i) {
		final OkHttpClient client = new OkHttpClient();
		final FormBody.Builder builder = new FormBody.Builder();
		switch (i) {

			case 0:
				phoneStr = phone.getText().toString();
				if(phoneStr.equals("")){
					Toast.makeText(LoginActivity.this, "请先输入手机号", Toast.LENGTH_SHORT).show();
				}else if(Utill.isPhone(phoneStr)){
					String url_user = HttpUtil.getHttp() + "user/login";
					builder.add("phone",phoneStr);
					builder.add("password",password.getText().toString());
					final Request request = new Request.Builder().url(url_user).post(builder.build()).build();
					client.newCall(request).enqueue(new Callback() {
						@Override
						public void onFailure(Call call, IOException e) {
							System.out.println(e.getMessage());
						}
						@Override
						public void onResponse(Call call, Response response) throws IOException {
							final String str_user = response.body().string();
							try {
								JSONObject jsonObj = new JSONObject(str_user);
								if (jsonObj.getString("code").equals("0")) {
									Intent intent = new Intent(LoginActivity.this, MainActivity.class);
									intent.putExtra("phone",phoneStr);
									startActivity(intent);
								} else {
									//回到主线程提示
									handler.post(runnableUi);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}else{
					Toast.makeText(LoginActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				startActivity(new Intent(LoginActivity.this, FormatPassActivity.class));
				break;
			case 2:
			case 3:
				// 2 用户服务协议 nrtype "1"，3 用户隐私政策 nrtype "2"
				final String nrtype = i == 2 ? "1" : "2";
				String url_agreement = HttpUtil.getHttp() + "user/agreementSel";
				builder.add("nrtype",nrtype);
				final Request request = new Request.Builder().url(url_agreement).post(builder.build()).build();
				client.newCall(request).enqueue(new Callback() {
					@Override
					public void onFailure(Call call, IOException e) {
						System.out.println(e.getMessage());
					}
					@Override
					public void onResponse(Call call, Response response) throws IOException {
						Intent intent = new Intent(LoginActivity.this, AgressmentActivity.class);
						intent.putExtra("message",response.body().string());
						intent.putExtra("nrtype",nrtype);
						startActivity(intent);
					}
				});
				break;
		}

	}

}
