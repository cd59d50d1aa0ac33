/*
 * Builds a grid from a JSON string passed in the launching Intent, and when an item is tapped,
 * posts that item's identifiers to a server and opens JdDetailActivity with the reply. onCreate
 * runs initView, initEvent and then setSelect(0). setSelect(0) reads the "phone" and "data"
 * extras, parses "data" and binds one map per array element to the grid through a SimpleAdapter.
 * The phone value is kept in a field because ItemClickListener sends it with every request. The
 * back button goes through setSelect(1), which finishes the activity.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.velritix.common.HttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdsonListActivity extends Activity implements View.OnClickListener {
	private TextView mErrorMess; // 错误提示
	private TextView mTextMessage;
	private RelativeLayout textClass;
	private RelativeLayout mRlErrorMes; // 错误页面

	private Button button_backward; // 返回按钮

	private GridView jd_grid;

	/**
	 * Set from the "phone" extra in setSelect(0) and read by ItemClickListener on each tap, so it
	 * is loaded before any item can be clicked.
	 */
	private String phone;

	private Handler handler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jddetaillist);

		initView();

		initEvent();
		// Fills the grid straight away; it needs jd_grid from initView, so it must stay after that
		// call.
		setSelect(0);
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		jd_grid = (GridView) findViewById(R.id.jd_grid);

		button_backward = (Button) findViewById(R.id.button_backward);

		this.handler = new Handler();

	}

	/**
	 * 初始化按钮监听器
	 */
	private void initEvent() {
		button_backward.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_backward:
			setSelect(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Case 0 builds the grid from the Intent extras and case 1 finishes the activity; any other
	 * value does nothing.
	 */
	private void setSelect(int i) {
		switch (i) {
		case 0:

			Intent intent = getIntent();
			phone = intent.getStringExtra("phone");

			String str = intent.getStringExtra("data");

			try {
				JSONObject json = new JSONObject(str);
				String code = json.getString("code");
				// The payload is used only when its "code" field is the string "0"; any other code
				// leaves the grid with no adapter and no items.
				if (code.equals("0")) {
					JSONArray viewArray = json.getJSONArray("data");
					// Parallel arrays sized to the "data" array; index i1 holds the fields of the
					// i1-th element, and each row's values go into its map in the same pass.
					String[] jdId = new String[viewArray.length()];
					String[] jdsonId = new String[viewArray.length()];
					String[] jdsonName = new String[viewArray.length()];
					String[] jdsonPhoto = new String[viewArray.length()];
					String[] jdsonDetail = new String[viewArray.length()];
					String[] lock_type = new String[viewArray.length()];
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					for (int i1 = 0; i1 < viewArray.length(); i1++) {
						JSONObject view = viewArray.getJSONObject(i1);

						jdId[i1] = view.getString("jdId");
						jdsonId[i1] = view.getString("jdsonId");
						jdsonName[i1] = view.getString("jdsonName");
						jdsonPhoto[i1] = view.getString("jdsonPhoto");
						jdsonDetail[i1] = view.getString("jdsonDetail");
						// getString throws JSONException when a key is absent, which ends the
						// whole loop and skips the adapter setup below.
						lock_type[i1] = view.getString("lock_type");
						Map<String, Object> map = new HashMap<String, Object>();
						// Picks a bundled drawable for the row image by jdsonId; an id with no
						// matching case adds no "Id" entry to the map, so that row gets no
						// drawable resource.
						switch (jdsonId[i1]) {
						case "gugong":
							map.put("Id", R.drawable.gugong);
							break;
						case "duanmen":
							map.put("Id", R.drawable.duanmen);
							break;
						case "wumen":
							map.put("Id", R.drawable.wumen);
							break;
						case "wuyingdian":
							map.put("Id", R.drawable.wuyingdian);
							break;
						case "wenhuadian":
							map.put("Id", R.drawable.wenhuadian);
							break;
						case "taihemen":
							map.put("Id", R.drawable.taihemen);
							break;
						case "taihedian":
							map.put("Id", R.drawable.taihedian);
							break;
						case "zhonghedian":
							map.put("Id", R.drawable.zhonghedian);
							break;
						case "baohedian":
							map.put("Id", R.drawable.baohedian);
							break;
						case "qianqingmen":
							map.put("Id", R.drawable.qianqingmen);
							break;
						case "qianqinggong":
							map.put("Id", R.drawable.qianqinggong);
							break;
						case "jiaotaidian":
							map.put("Id", R.drawable.jiaotaidian);
							break;
						case "kunningong":
							map.put("Id", R.drawable.kunningong);
							break;
						case "yuhuayuan":
							map.put("Id", R.drawable.yuhuayuan);
							break;
						case "shenwumen":
							map.put("Id", R.drawable.shenwumen);
							break;
						case "yanxindian":
							map.put("Id", R.drawable.yanxindian);
							break;
						case "yongsougong":
							map.put("Id", R.drawable.yongsougong);
							break;
						case "xukungong":
							map.put("Id", R.drawable.xukungong);
							break;
						case "chuxiugong":
							map.put("Id", R.drawable.chuxiugong);
							break;
						case "changchungong":
							map.put("Id", R.drawable.changchungong);
							break;
						case "chengqiangong":
							map.put("Id", R.drawable.chengqiangong);
							break;
						case "zhongsuigong":
							map.put("Id", R.drawable.zhongsuigong);
							break;
						case "jinyangong":
							map.put("Id", R.drawable.jinyangong);
							break;
						case "yonghegong":
							map.put("Id", R.drawable.yonghegong);
							break;
						case "yanxigong":
							map.put("Id", R.drawable.yanxigong);
							break;
						case "fengxiandian":
							map.put("Id", R.drawable.fengxiandian);
							break;
						case "jiulongbi":
							map.put("Id", R.drawable.jiulongbi);
							break;
						case "ningshougong":
							map.put("Id", R.drawable.ningshougong);
							break;
						case "junjichu":
							map.put("Id", R.drawable.junjichu);
							break;
						}

						map.put("jdId", jdId[i1]);
						map.put("jdsonId", jdsonId[i1]);
						map.put("jdsonName", jdsonName[i1]);
						map.put("jdsonPhoto", jdsonPhoto[i1]);
						map.put("jdsonDetail", jdsonDetail[i1]);
						map.put("lock_type", lock_type[i1]);
						list.add(map);

					}
					// SimpleAdapter pairs the key array with the view id array by position, so
					// "Id" fills img_1 and each string key fills the text view of the same name.
					// The jdId and jdsonId views must stay in this mapping because
					// ItemClickListener reads them back from the tapped row.
					SimpleAdapter adapter = new SimpleAdapter(JdsonListActivity.this
							, list, R.layout.activity_jddetail_item, new String[] { "Id", "jdId", "jdsonId",
									"jdsonName", "jdsonPhoto", "jdsonDetail", "lock_type" }, new int[] {
									R.id.img_1, R.id.jdId, R.id.jdsonId, R.id.jdsonName, R.id.jdsonPhoto,
									R.id.jdsonDetail, R.id.lock_type });
					jd_grid.setAdapter(adapter);
					jd_grid.setOnItemClickListener(new ItemClickListener());
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

			break;

		case 1:
			finish();
			break;
		}
	}

	/**
	 * Handles a grid tap by reading the row's jdId and jdsonId from its text views. It posts them
	 * as a form, with the stored phone and a fixed buy_state of "0", and then opens
	 * JdDetailActivity with the response body.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView jdIdTextView = (TextView) view.findViewById(R.id.jdId);
			TextView jdsonIdTextView = (TextView) view.findViewById(R.id.jdsonId);
			String jdId = jdIdTextView.getText().toString();
			String jdsonId = jdsonIdTextView.getText().toString();
			

			String url = HttpUtil.getHttp() + "jd/JdDetailSel";
			final OkHttpClient client = new OkHttpClient();
			FormBody.Builder builder = new FormBody.Builder();
			builder.add("phone", phone);
			builder.add("buy_state", "0");
			builder.add("jdId", jdId);
			builder.add("jdsonId", jdsonId);
			RequestBody body = builder.build();
			Request request = new Request.Builder().url(url).post(body).build();

			Call c = client.newCall(request);

			// enqueue returns at once and OkHttp runs the callback on a background thread, so the
			// tap handler does not wait for the network.
			c.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// A network failure is only printed; no screen is opened.
					System.out.println(e.getMessage());
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					// OkHttp also calls onResponse for HTTP error statuses, so whatever body the
					// server returns is forwarded under "data" for JdDetailActivity.
					String str = response.body().string();
					Intent myintent = new Intent(JdsonListActivity.this, JdDetailActivity.class);
					// 把返回的结果存入到Intent中
					myintent.putExtra("data", str);
					// 开始执行Intent跳转程序,此方法无返回值
					startActivity(myintent);
				}
			});

		}
	}
}
