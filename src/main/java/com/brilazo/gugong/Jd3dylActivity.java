/*
 * Shows a fixed web page in a JavaScript-enabled WebView, with a spinner dialog while each page
 * loads. initView configures the WebView and starts the load. The installed WebViewClient opens
 * mDefaultDialog in onPageStarted through showCommonDialog1 and cancels it in onPageFinished. The
 * back key walks the WebView history before leaving, and onDestroy tears the WebView down.
 */
package com.brilazo.gugong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Jd3dylActivity extends Activity implements View.OnClickListener {
    private WebView mWebview;
    private WebSettings mWebSettings;
    private Button button_backward;
    /**
     * Spinner for the page currently loading; showCommonDialog1 replaces it at every page start.
     */
    private ProgressDialog mDefaultDialog;

    private TextView mErrorMess;

    private TextView mTextMessage;

    private RelativeLayout textClass;

    private RelativeLayout mRlErrorMes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd3dyl);

        initView();

        initEvent();

    }
    public void initView(){
        mWebview = (WebView)findViewById(R.id.webView);
        button_backward=(Button)findViewById(R.id.button_backward);

        mWebSettings = mWebview.getSettings();

        mWebview.getSettings().setJavaScriptEnabled(true);

        // 加载需要显示的网页

        mWebview.loadUrl("http://webapp.museum-guide.example/gugong_app_pc/index.html");

        // 设置Web视图

        mWebview.setBackgroundResource(R.color.color_f2be4f);// 设置加载内容背景色
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {

        });
        // onPageFinished cancels the dialog created by the preceding onPageStarted, so
        // mDefaultDialog must already be set by then.
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url,Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 在对网页进行加载的时候，我们同样以Dialog的形式进行显示
                showCommonDialog1(view);
                }

            @Override
            public void onPageFinished(WebView view, String url) {

                mDefaultDialog.cancel();
                }
        });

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
    /**
     * Cancels any spinner still showing, then creates and shows a new one. The user can dismiss it
     * with back or a tap outside, which does not stop the page load.
     */
    public void showCommonDialog1(View v) {
        // a redirect or a new load starts before the last one finished
        if (mDefaultDialog != null) {
            mDefaultDialog.cancel();
        }

        mDefaultDialog = new ProgressDialog(this);
        mDefaultDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        mDefaultDialog.setMessage("加载中，请稍后...");// 设置提示信息

        mDefaultDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mDefaultDialog.setCanceledOnTouchOutside(true);// 设置在点击Dialog外是否取消Dialog进度条
        mDefaultDialog.show();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key goes back one page and the event is
        // consumed. With no history the default handling runs, which closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 销毁WEBVIEW(很重要！！！)
     */
    @Override
    protected void onDestroy() {
        // Blank content is loaded and the history cleared first. The WebView is then detached from
        // its parent, because destroy() is to be called only once it is out of the view hierarchy.
        // Setting the field to null keeps later code from using the destroyed view.
        if (mWebview != null) {
            mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清空历史记录
            mWebview.clearHistory();
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.destroy();
            mWebview = null;
        }
        super.onDestroy();
    }

}
