/*
 * Shows one product passed in the intent: name, price, supporter count, completion ratio with a
 * progress bar, days until shipping, and a web page of its images. Two buttons lead on, one to
 * ProjectBuyActivity with the same extras and one to ProductRecordListActivity with the product
 * id. Scrolling the page hides the info panel and a double touch shows it again. initWebSettings
 * applies shared WebAppUtil settings and then initWebView overrides some of them, sets the
 * clients, and loads the URL last.
 */
package com.zenletia.v_wallet.activity.project.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;
import com.zenletia.v_wallet.activity.product.ObservableWebView;
import com.zenletia.v_wallet.activity.product.records.view.ProductRecordListActivity;
import com.zenletia.v_wallet.item.product.ProductDetail;
import com.zenletia.v_wallet.util.web.WebAppUtil;
import com.lljjcoder.bean.CityBean;

public class ProjectDetailActivity extends NBaseActivity {

    public static final String VLK_SELLING_PROJECT_ID = "VLK_SELLING_PROJECT_ID";
    public static final String VLK_SELLING_PROJECT_DETAIL = "VLK_SELLING_PROJECT_DETAIL";
    public static final String EXTRA_TAG = "extra_tag";

    private ProductDetail vlkSellingProject;
    private Long projectId;

    private LinearLayout buy_records;
    private LinearLayout submit;
    private AppCompatButton btn_confirm;
    private TextView project_name;
    private TextView project_price;
    private TextView project_support_number;
    private TextView complete_radio;
    private TextView leftDay;
    private ProgressBar vlk_selling_project_progress;
    private int mPage = 0;
    private ObservableWebView webView;
    private LinearLayout project_detail_linearlayout;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_vlk_project_detail;
    }

    @Override
    protected void initView() {
        buy_records = findViewById(R.id.buy_records);
        submit = findViewById(R.id.submit);
        project_name = findViewById(R.id.project_name);
        project_price = findViewById(R.id.project_price);
        project_support_number = findViewById(R.id.project_support_number);
        complete_radio = findViewById(R.id.complete_radio);
        leftDay = findViewById(R.id.textViewLeftDay);
        webView = findViewById(R.id.bigImageWebView);
        project_detail_linearlayout = findViewById(R.id.project_detail_linearlayout);

        vlk_selling_project_progress = findViewById(R.id.vlk_selling_project_progress);
    }

    @Override
    protected void initData() {
        projectId = getIntent().getLongExtra(VLK_SELLING_PROJECT_ID, 0);
        // Must be present: every field below is read from it without a null check.
        vlkSellingProject = getIntent().getParcelableExtra(VLK_SELLING_PROJECT_DETAIL);

        project_name.setText(vlkSellingProject.getName());
        project_price.setText(vlkSellingProject.getPrice());
        project_support_number.setText(vlkSellingProject.getSupportNumber());
        complete_radio.setText(vlkSellingProject.getCompleteRadio());
        // The day count from the product is placed between fixed text.
        leftDay.setText("距离发货还有" + vlkSellingProject.getLeftDay() + "天");
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy) {
                // Scroll steps of 20 or less are ignored so small jitter does not hide the panel.
                // Only reaching the top or bottom of the page shows it again.
                if (Math.abs(dy) > 20) {
                    project_detail_linearlayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        webView.setOnDoubleTouchCallback(new ObservableWebView.OnDoubleTouchCallback() {
            @Override
            public void onDoubleTouch() {
                // A double touch only restores the panel; it never hides it.
                if (project_detail_linearlayout.getVisibility() == View.INVISIBLE) {
                    project_detail_linearlayout.setVisibility(View.VISIBLE);
                }

            }
        });
        // The product's image URL string is what the web view loads.
        initWebSettings(vlkSellingProject.getImageUrls());

        String completeRadio = vlkSellingProject.completeRadio;
        // With no ratio the progress bar keeps its layout value; otherwise the text after removing
        // "%" must parse as a number.
        if (completeRadio != null) {
            // The "%" is stripped, so for example "45.7%" becomes 45.7 and then the progress value
            // 45, because intValue truncates.
            Double dCompleteRadio = Double.parseDouble(completeRadio.replace("%", ""));
            int percent = dCompleteRadio.intValue();
            vlk_selling_project_progress.setProgress(percent);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ProjectBuyActivity.class);
                // ProjectBuyActivity reads this key with getLongExtra, and the whole product goes
                // with it under the detail key.
                intent.putExtra(VLK_SELLING_PROJECT_ID, vlkSellingProject.id);
                intent.putExtra(VLK_SELLING_PROJECT_DETAIL, vlkSellingProject);
                startActivity(intent);
            }
        });
        buy_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ProjectDetailActivity.this, "展示购买记录", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(getApplicationContext(), ProductRecordListActivity.class);
                //注意这里要传的是productId
                intent.putExtra("TRANSACTION_PRODUCT_ID", vlkSellingProject.id);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 1001 with RESULT_OK is handled, and a null data intent ends the handling
        // early.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // 返回结果的判断要注意，是requestCode和resultCode都要判断！
            if (data == null) {
                return;
            }
            // 省份数据
            CityBean province = data.getParcelableExtra("province");
            // 地市数据
            CityBean city = data.getParcelableExtra("city");
            // 区县数据
            CityBean area = data.getParcelableExtra("area");
        }
    }

    //增加一些可能是必要的webview方法
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings(String url) {
        // WebAppUtil runs first, so the settings made in initWebView afterwards take precedence.
        WebAppUtil.initWebSettings(webView.getSettings());
        WebAppUtil.initWebViewCache(this, webView.getSettings());
        initWebView(url);
    }

    private void initWebView(String url) {
        WebSettings settings = webView.getSettings();
        // On KitKat and later the page is never served from cache.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存：
        }

        // Before KitKat images are held back until onPageFinished turns them on, so text appears
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // This call comes after the software-layer call, so the view ends with a hardware layer on
        // every version.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // 是否支持JavaScript
        settings.setJavaScriptEnabled(true);


        // 是否支持缩放
        settings.setSupportZoom(false);
        // Built-in zoom is on while the next call hides the on-screen zoom buttons.
        settings.setBuiltInZoomControls(true);
        //消除缩放按钮
        settings.setDisplayZoomControls(false);
        // Wide viewport with overview mode makes the page start zoomed out to fit its full width.
        settings.setUseWideViewPort(true);
        //	设置 WebView 的排版引擎
        //		NARMAL：正常显示不做任何渲染
        //		SINGLE_COLUMN：  适应屏幕，内容将自动缩放
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        // 设置密码可用
        settings.setSavePassword(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);


        // 保存视图状态
        webView.setSaveEnabled(true);
        webView.setKeepScreenOn(true);

        // 监听页面
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);


            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 判断scheme类型，非http链接通过intent跳转到其他应用
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // If no app handles the link, the exception is caught and logged and the
                        // tap has no effect.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true stops the WebView from trying to load the non-web link
                    // itself.
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Pairs with the pre-KitKat setting above, turning images on once the page text
                // has loaded.
                if (!webView.getSettings().getLoadsImagesAutomatically()) {
                    webView.getSettings().setLoadsImagesAutomatically(true);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
        });

        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not saved here; the URL is handed to another app to open.
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        // Loaded only after the clients and listeners are set, so they apply to this first load.
        webView.loadUrl(url);
    }


}
