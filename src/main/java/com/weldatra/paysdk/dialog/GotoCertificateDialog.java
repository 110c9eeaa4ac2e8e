/*
 * Shows a frameless, non-cancelable dialog whose one wired button calls GotoCertificateCallback,
 * with layout and style looked up by resource name. The static Builder stores the key and button
 * listeners and adds the dialog through a FragmentManager transaction. Its argument bundle has no
 * setters, so it stays empty. The hardware back key dismisses the dialog and is then forwarded to
 * the key listener. onStart sizes the window from the display's shorter side before the dialog is
 * shown.
 */
package com.weldatra.paysdk.dialog;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.weldatra.paysdk.bean.login.AccountPopuWindow;
import com.weldatra.paysdk.callback.GotoCertificateCallback;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.MCLog;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GotoCertificateDialog extends DialogFragment implements
        OnFocusChangeListener, TextWatcher, OnLongClickListener {
    private static final String TAG = "PlatformLogin";

    /**
     * Context for resource lookups by name; from the constructor, or from getActivity() in
     * onCreate after recreation through the no-argument constructor.
     */
    private Context mContent;

    /**
     * Listeners are held only in fields, so a recreated instance has none: the button does nothing
     * and back only dismisses.
     */
    private android.content.DialogInterface.OnKeyListener mDialogKeyListener;
    private GotoCertificateCallback mGotoCertificateListener;
    private OnFocusChangeListener mFocusChangeListener;

    Button btn1DlCertificateBack;


    public GotoCertificateDialog() {
    }

    @SuppressLint("ValidFragment")
    public GotoCertificateDialog(Context con) {
        this.mContent = con;
    }


    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Layout and ids come from MCHInflaterUtils.getIdByName with the resource names given as
        // strings.
        View containerView = inflater.inflate(MCHInflaterUtils.getIdByName(mContent, "layout", "dialog_dl_gotocertificate"),
                container, false);

        // The callback runs on each click, and nothing here dismisses the dialog.
        Button btnLogin = (Button) containerView.findViewById(MCHInflaterUtils
                .getIdByName(mContent, "id", "btn_dl_gotocertificate"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGotoCertificateListener != null) {
                    mGotoCertificateListener.platformGotoCertificate();
                }
            }
        });

        // With cancelable off, the key listener below is what lets back dismiss; returning true
        // consumes the key.
        setCancelable(false);
        getDialog().setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Dismissal comes before forwarding, so the key listener runs after the
                    // dismiss has been requested.
                    dismissAllowingStateLoss();
                    if (mDialogKeyListener != null) {
                        mDialogKeyListener.onKey(dialog, keyCode, event);
                    }
                    return true;
                }
                return false;
            }
        });
        return containerView;
    }

    public void setmDialogKeyListener(android.content.DialogInterface.OnKeyListener listener) {
        this.mDialogKeyListener = listener;
    }


    public void setmGotoCertificateListener(GotoCertificateCallback callback) {
        this.mGotoCertificateListener = callback;
    }

    public void setmOnfocusChangeLinser(OnFocusChangeListener listener) {
        this.mFocusChangeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContent == null) {
            mContent = getActivity(); // 系统重建时经无参构造
        }
        // Called in onCreate because the style must be set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, MCHInflaterUtils.getIdByName(mContent,
                "style", "MCCustomDialog"));
    }


    @Override
    @SuppressLint("NewApi")
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);

        int x = point.x;
        int y = point.y;
        // Sizes come from the shorter side; for 1280x720 landscape, width is
        // (int)(720*0.8*1.1)=633 and height 576.
        if (x >= y) {
			/* 屏幕宽度不小于高度 */
            float size_x;
            float size_y;
            size_x = 0.8f;
            window.getAttributes().width = (int) (point.y * size_x * 1.1);
            size_y = 0.8f;
            window.getAttributes().height = (int) (point.y * size_y);
        } else {
			/* 屏幕宽度小于高度 */
            float size_x;
            float size_y;
            size_x = 0.9f;
            window.getAttributes().width = (int) (point.x * size_x);
            size_y = 0.855f;
            window.getAttributes().height = (int) (point.x * size_y);
        }
        // Set before super.onStart, which shows the dialog, so the size and gravity apply when the
        // window is added.
        window.setGravity(Gravity.CENTER);
        super.onStart();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText edt = (EditText) v;
        // Forwards only the loss of focus of the view with id name edt_mc_platform_login_account;
        // v must be an EditText.
        int id = MCHInflaterUtils.getIdByName(mContent, "id", "edt_mc_platform_login_account");
        if (v.getId() == id) { // 账号输入框
            if (hasFocus == false) { //失去焦点
                if (mFocusChangeListener != null) {
                    mFocusChangeListener.onFocusChange(v, hasFocus);
                }
                return;
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        System.out.print("长按事件");
        EditText editText = (EditText) v;
        String number = editText.getText().toString().trim();
        showAccountList(number);
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void showAccountList(String number) {
        AccountPopuWindow accountPopupWindow = new AccountPopuWindow();
        // mContent must be an Activity; unlike CertificateDialog, no fields are bound to the
        // popup.
        accountPopupWindow.act = (Activity) mContent;

        accountPopupWindow.showSelectNumberDialog();
    }


    /**
     * Collects listeners only; show is the way to get a dialog, since create is private.
     */
    public static class Builder {
        private Bundle mmBundle = new Bundle();
        private OnKeyListener mmDialogKeyListener;

        private GotoCertificateCallback mmCertificateCallback;

        public GotoCertificateDialog.Builder setDialogKeyListener(OnKeyListener listener) {
            this.mmDialogKeyListener = listener;
            return this;
        }

        public GotoCertificateDialog.Builder setGotoCertificateCallback(GotoCertificateCallback listener) {
            this.mmCertificateCallback = listener;
            return this;
        }


        private GotoCertificateDialog create(Context con) {
            GotoCertificateDialog dialog = new GotoCertificateDialog(con);
            dialog.setArguments(mmBundle);
            dialog.setmDialogKeyListener(mmDialogKeyListener);
            dialog.setmGotoCertificateListener(mmCertificateCallback);
            return dialog;
        }

        public GotoCertificateDialog show(Context context,
                                      FragmentManager manager) {
            // A null manager is logged and yields null with nothing shown.
            if (manager == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            GotoCertificateDialog dialog = create(context);
            MCLog.d(TAG, "show SelectPTBTypeDialog.");
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(dialog, TAG);
            ft.show(dialog);
            // Allows showing after the activity saved state, at the risk that this transaction is
            // not restored.
            ft.commitAllowingStateLoss();
            return dialog;
        }

    }
}
