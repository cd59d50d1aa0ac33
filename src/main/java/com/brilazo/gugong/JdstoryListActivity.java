/*
 * Lists entries from a JSON string passed in the launching Intent and opens JdStoryDetailActivity
 * for a tapped entry, without any network call. onCreate runs initView, initEvent and then
 * setSelect(0), which parses the "data" extra and binds one map per array element to the ListView
 * through a SimpleAdapter. Each row shows a shortened preview of its detail text and also holds
 * the full text in a separate view. The click listener reads the full values back from the row's
 * views to build the next Intent's extras. The back button calls setSelect(1), which finishes the
 * activity.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdstoryListActivity extends Activity implements View.OnClickListener {
	private TextView mErrorMess; // 错误提示
	private TextView mTextMessage;
	private RelativeLayout textClass;
	private RelativeLayout mRlErrorMes; // 错误页面

	private Button button_backward; // 返回按钮
	private ListView storyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jdstorylist);

		initView();

		initEvent();
		// Loads the list right after initView has found storyList, which case 0 of setSelect
		// needs.
		setSelect(0);
	}

	/**
	 * 初始化控件
	 */
	public void initView() {


		storyList = (ListView) findViewById(R.id.storyList);

		button_backward = (Button) findViewById(R.id.button_backward);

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

	private String storyStr;
	private void setSelect(int i) {
		switch (i) {
		case 0:
			Intent intent = getIntent();
			String str = intent.getStringExtra("data");
			try {
				JSONObject json = new JSONObject(str);
				String code = json.getString("code");
				// Only a "code" of "0" fills the list; any other code leaves it empty.
				if (code.equals("0")) {
					
					// This inner try catches failures while reading the array and its fields,
					// while the outer one catches a malformed payload or a missing "code". Either
					// way the error is printed and the list gets no adapter.
					try {
						JSONArray storyArray = json.getJSONArray("data");
					String[] jdId = new String[storyArray.length()];
					String[] jdStoryId = new String[storyArray.length()];
					String[] jdStoryName = new String[storyArray.length()];
					String[] jdStoryDetail = new String[storyArray.length()];
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					for (int i1 = 0; i1 < storyArray.length(); i1++) {
						JSONObject view = storyArray.getJSONObject(i1);

						jdId[i1] = view.getString("jdId");
						jdStoryId[i1] = view.getString("jdStoryId");
						jdStoryName[i1] = view.getString("jdStoryName");
						jdStoryDetail[i1] = view.getString("jdStoryDetail");
						Map<String, Object> map = new HashMap<String, Object>();
						// Chooses a bundled drawable by jdStoryId; ids not listed here add no "Id"
						// entry, so those rows get no drawable resource.
						switch (jdStoryId[i1]) {
						case "wumen":
							map.put("Id", R.drawable.wumen);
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
						case "junjichu":
							map.put("Id", R.drawable.junjichu);
							break;
						}

						map.put("jdId", jdId[i1]);
						map.put("jdStoryId", jdStoryId[i1]);
						map.put("jdStoryName", jdStoryName[i1]);
						// Builds the preview: text of 30 or more characters is cut to its first 30
						// plus "...". A 40-character text becomes 33 characters, and a text of
						// exactly 30 characters also gains "..."; shorter text is shown as is.
						String preview=jdStoryDetail[i1];
						if(preview.length() >= 30){
							preview=preview.substring(0, 30)+"...";
						}else{
							preview=jdStoryDetail[i1];
						}
						map.put("jdStoryDetaillue", preview);
						// The full text is kept under its own key so the click listener can pass
						// the complete detail rather than the preview.
						map.put("jdStoryDetail", jdStoryDetail[i1]);

						list.add(map);
					}

					// Keys map to view ids by position, so "jdStoryDetaillue" fills the preview
					// view and "jdStoryDetail" fills the view the click listener reads.
					SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), list,
							R.layout.activity_jdstory_item,
							new String[] { "Id", "jdId", "jdStoryId", "jdStoryName" , "jdStoryDetaillue", "jdStoryDetail"},
							new int[] {R.id.img_1,  R.id.jdId, R.id.jdStoryId, R.id.jdStoryName , R.id.jdStoryDetaillue, R.id.jdStoryDetail});
					storyList.setAdapter(adapter);
					storyList.setOnItemClickListener(new ItemClickListener());
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}





			} catch (JSONException e) {
				e.printStackTrace();

			}

			break;

		case 1:
			finish();
			break;
		}
	}
	
	/**
	 * Copies the tapped row's jdId, jdStoryId, jdStoryName and full jdStoryDetail from its text
	 * views into extras of the same names, then starts JdStoryDetailActivity.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView jdIdTextView = (TextView) view.findViewById(R.id.jdId);
			TextView jdStoryIdTextView = (TextView) view.findViewById(R.id.jdStoryId);
			TextView jdStoryNameTextView = (TextView) view.findViewById(R.id.jdStoryName);
			TextView jdStoryDetailTextView = (TextView) view.findViewById(R.id.jdStoryDetail);
			String jdId = jdIdTextView.getText().toString();
			String jdStoryId = jdStoryIdTextView.getText().toString();
			String jdStoryName = jdStoryNameTextView.getText().toString();
			String jdStoryDetail = jdStoryDetailTextView.getText().toString();
			
			Intent myintent = new Intent(JdstoryListActivity.this, JdStoryDetailActivity.class);
			// 把返回的结果存入到Intent中
			myintent.putExtra("jdId", jdId);
			myintent.putExtra("jdStoryId", jdStoryId);
			myintent.putExtra("jdStoryName", jdStoryName);
			myintent.putExtra("jdStoryDetail", jdStoryDetail);
			// 开始执行Intent跳转程序,此方法无返回值
			startActivity(myintent);
		}
	}
}
