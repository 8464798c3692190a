/*
 * Shows the privacy policy page: the base class takes the layout from getViewResource, foundView
 * makes the WebView load a fixed address, and the back image returns through onBackPressed.
 */
package com.cyriren.filemanager.view;

import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyriren.filemanager.R;
import com.cyriren.filemanager.base.BaseActivity;
import com.cyriren.filemanager.font.ImageViewCustom;

public class PolicyActivity extends BaseActivity implements ImageViewCustom.OnImageClickListener {
    /**
     * Page address loaded into webView by foundView; changing the shown page means editing this
     * constant.
     */
    private static final String POLICY="http://app-vendor.example/policy/privacy-policy.html";
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.img_back)
    ImageViewCustom imageViewCustom_back;
    @Override
    public int getViewResource() {
        return R.layout.activity_policy;
    }

    @Override
    public void notFoundView() {

    }

    @Override
    public void foundView(View view) {
        webView.loadUrl(POLICY);
    }

    @Override
    public void setListener() {
        imageViewCustom_back.setOnImageClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only img_back is handled; clicks from any other view fall through and do nothing.
        switch (view.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
}
