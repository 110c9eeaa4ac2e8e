/*
 * Screen that shows customer-service contact details: WeChat, hotline, QQ and email. onCreate
 * inflates a layout looked up by name, initView binds the header and four text views, then
 * initData makes sure a logged-in user id exists, re-logging in if it is empty, before posting
 * DlKefuInfoProcess. The reply arrives on mHandler, and what 104 fills the four views from the
 * returned entity. A failed re-login shows a toast and closes the screen.
 */
package com.weldatra.paysdk.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weldatra.paysdk.bean.PersonalCenterModel;
import com.weldatra.paysdk.bean.UserReLogin;
import com.weldatra.paysdk.entity.DlKefuInfoEntity;
import com.weldatra.paysdk.http.process.DlKefuInfoProcess;

public class DLKefuActivity extends MCBaseActivity {


    TextView txtKefuWechat;
    TextView txtKefuHotLine;
    TextView txtKefuQQ;
    TextView txtKefuEmail;

    /**
     * Only what 104 is handled; any other message is ignored, so the views keep their layout text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                //获取客服信息成功
                case 104:
                    // msg.obj is expected to be the DlKefuInfoEntity built by the request.
                    DlKefuInfoEntity dlKefuInfoEntity = (DlKefuInfoEntity) msg.obj;
                    handlerKefuInfoList(dlKefuInfoEntity);
                    break;

            }
        }
    };

    View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData so the text view fields are set before any reply can reach
        // handlerKefuInfoList.
        setContentView(getLayout("activity_dl_kefu"));
        initView();
        initData();
    }

    protected void handlerKefuInfoList(DlKefuInfoEntity dlKefuInfoEntity) {

        // Values are written straight from the entity; a null value leaves that TextView empty.
        txtKefuWechat.setText(dlKefuInfoEntity.getKefuWechat());
        txtKefuHotLine.setText(dlKefuInfoEntity.getKefuHotLine());
        txtKefuQQ.setText(dlKefuInfoEntity.getKefuQQ());
        txtKefuEmail.setText(dlKefuInfoEntity.getKefuEmail());

    }


    private void initData() {
        Log.v("aaa","dddddddddddddddddddddddddd");
        //如果基础信息没有获取到，应该重新登录获取基础信息
        if (TextUtils.isEmpty(PersonalCenterModel.getInstance().getUserId())) {
            UserReLogin reLogin = new UserReLogin(this);
            reLogin.userToLogin(new UserReLogin.ReLoginCallback() {
                @Override
                public void reLoginResult(boolean success) {
                    if (success) {
                        //如果走到这里，说明登录已经成功
                        getKefuInfo();
                    } else {
                        Toast.makeText(DLKefuActivity.this, "获取客服信息失败,请登录", Toast.LENGTH_SHORT).show();
                        // If re-login fails the screen closes without requesting contact info.
                        finish();
                    }
                }
            });
        } else {
            //如果走到这里，说明已经有登录之后的基础信息
            getKefuInfo();
        }
    }

    private void getKefuInfo(){
        DlKefuInfoProcess kefuInfoProcess = new DlKefuInfoProcess();
        // The result comes back on mHandler as what 104.
        kefuInfoProcess.post(mHandler);
    }

    private void initView() {

        //左边返回处理
        TextView txtTitle = (TextView) findViewById(getId("tv_mch_header_title"));
        txtTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        txtTitle.setText("客服中心");

        ImageView ivBack = (ImageView) findViewById(getId("iv_mch_header_back"));
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(backClick);

        //右边关闭处理
        ImageView ivClose = (ImageView) findViewById(getId("iv_mch_header_close"));
        // The close icon is hidden, so the back icon is the header's only exit.
        ivClose.setVisibility(View.GONE);

        txtKefuWechat = (TextView) findViewById(getId("txt_dl_kefu_wechat"));
        txtKefuHotLine = (TextView) findViewById(getId("txt_dl_kefu_hotline"));
        txtKefuQQ = (TextView) findViewById(getId("txt_dl_kefu_qq"));
        txtKefuEmail = (TextView) findViewById(getId("txt_dl_kefu_email"));
    }
}
