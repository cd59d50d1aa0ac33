/*
 * Shows either the user service agreement or the privacy policy. The title is chosen from the
 * launching intent's nrtype extra, and the body comes from a JSON string passed as the message
 * extra. initView reads both extras and fills the views, then initEvent wires the back button,
 * which closes the activity through setSelect.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

public class AgressmentActivity extends Activity implements View.OnClickListener {

    private Button button_backward;

    private TextView mErrorMess;

    private TextView mTextMessage;

    private TextView detail;

    private TextView text_title;

    private RelativeLayout textClass;

    private RelativeLayout mRlErrorMes;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usershuoming);

        initView();

        initEvent();

    }


    public void initView(){


        text_title = (TextView)findViewById(R.id.text_title);
        detail = (TextView)findViewById(R.id.detail);
        button_backward=(Button)findViewById(R.id.button_backward);
        // Both extras come from the launching intent; nrtype "1" selects the service agreement
        // title and any other value selects the privacy policy title.
        Intent intent0 = getIntent();
        String message = intent0.getStringExtra("message");
        String nrtype = intent0.getStringExtra("nrtype");
        if(nrtype.equals("1")){
            text_title.setText("用户服务协议");
        }else{
            text_title.setText("用户隐私政策");
        }
        try {
            // The body is filled only when the JSON has code "0", using its detail field. Any
            // other code blanks it, and a parse error or missing key leaves the text as inflated.
            JSONObject jsonObj = new JSONObject(message);
            String data_Code = jsonObj.getString("code");
            if (data_Code.equals("0")) {
                String message_detail = jsonObj.getString("detail");
                detail.setText(message_detail);
            } else {
                detail.setText("");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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

    private void setSelect (int i) {

        switch (i) {

            case 0:
                finish();

        }

    }

}
