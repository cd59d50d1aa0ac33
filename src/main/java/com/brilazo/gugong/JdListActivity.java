/*
 * Lists the spots passed in as JSON and opens the detail screen for the one that is tapped.
 * onCreate parses the "data" extra into one map per spot and binds the maps to the ListView
 * through a SimpleAdapter. A row tap reads the two ids back from that row's text views and posts
 * them to the server's jd/JdDetailSel endpoint with OkHttp. It then hands the raw response body to
 * JdDetailActivity as that activity's "data" extra.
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
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JdListActivity extends Activity implements View.OnClickListener{
    /**
     * 定义所需的变量
     */
    //列表
    private ListView jdList;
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jdlist);
        initView();
        initEvent();
        setSelect(0);
    }

    /**
     * 初始化视图
     */
    public void initView() {
        jdList = (ListView)findViewById(R.id.jdList);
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
                String json = intent.getStringExtra("data");
                try {
                    JSONObject jsonObject =new JSONObject(json);
                    // Rows and the item click listener are set up only when code is "0". Any other
                    // code, or a JSONException, leaves the list empty.
                    if(jsonObject.getString("code").equals("0")){
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        String[] jdId = new String[jsonArray.length()];
                        String[] jdsonId = new String[jsonArray.length()];
                        String[] jdsonName = new String[jsonArray.length()];
                        String[] jdpathType = new String[jsonArray.length()];
                        // One map per array entry, in array order; the parallel arrays only feed
                        // these maps.
                        List<Map<String,String>> datas = new ArrayList<>();
                        //获取数据
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject object = jsonArray.getJSONObject(i);
                            jdId[i] = object.getString("jdId");
                            jdsonId[i] = object.getString("jdsonId");
                            jdsonName[i] = object.getString("jdsonName");
                            jdpathType[i] = object.getString("jdpathType");
                            Map<String,String> map = new HashMap<>();
                            map.put("jdId",jdId[i]);
                            map.put("jdsonId",jdsonId[i]);
                            map.put("jdsonName",jdsonName[i]);
                            map.put("jdpathType",jdpathType[i]);
                            datas.add(map);
                        }
                        //数据适配器
                        SimpleAdapter simpleAdapter = new SimpleAdapter(this,
                                datas,
                                R.layout.activity_jdlist_item,
                                new String[]{"jdId","jdsonId","jdsonName"},
                                new int[]{R.id.jdId,R.id.jdsonId,R.id.jdsonName});
                        //绑定数据
                        jdList.setAdapter(simpleAdapter);
                        jdList.setOnItemClickListener(new ItemClickListener());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                JdListActivity.this.finish();
                break;
        }
    }
    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            // The ids are read from the row's bound text views, so this relies on the adapter
            // mapping above writing jdId and jdsonId into those views.
            final TextView jdId = (TextView) view.findViewById(R.id.jdId);
            final TextView jdsonId = (TextView) view.findViewById(R.id.jdsonId);
            String JdIdstr = jdId.getText().toString();
            String jdsonIdstr = jdsonId.getText().toString();
            String url = HttpUtil.getHttp() + "jd/JdDetailSel";
            // enqueue runs the request off the main thread, so the click returns at once. A
            // failure only prints its message, and no screen opens.
            OkHttpClient client = new OkHttpClient();
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("jdId",JdIdstr);
            builder.add("jdsonId",jdsonIdstr);
            Request request = new Request.Builder().url(url).post(builder.build()).build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    System.out.println(e.getMessage());
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Called on OkHttp's worker thread, where body().string() reads the whole
                    // body. The body is forwarded unparsed, because JdDetailActivity does its own
                    // parsing and code check.
                    String result = response.body().string();
                    Intent intent = new Intent(JdListActivity.this,JdDetailActivity.class);
                    intent.putExtra("data",result);
                    startActivity(intent);
                }
            });
        }
    }
}
