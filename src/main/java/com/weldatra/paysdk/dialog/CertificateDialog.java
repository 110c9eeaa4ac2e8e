/*
 * Shows a frameless, non-cancelable dialog where the user enters a name and an ID number, with
 * layout, views and style looked up by resource name at runtime. The static Builder puts optional
 * prefill text into the argument bundle, gathers the submit, cancel and key listeners, and adds
 * the dialog through a FragmentManager transaction. Confirm sends the trimmed texts to the
 * CertificateCallback, and the back button calls the cancel callback. The hardware back key
 * dismisses the dialog and is then forwarded to the key listener. onStart sizes the window from
 * the display's shorter side before the dialog appears.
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
import android.graphics.Color;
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
import android.widget.TextView;

import com.weldatra.paysdk.bean.login.AccountPopuWindow;
import com.weldatra.paysdk.callback.CertificateCallback;
import com.weldatra.paysdk.callback.CertificateCancelCallback;
import com.weldatra.paysdk.utils.MCHInflaterUtils;
import com.weldatra.paysdk.utils.MCLog;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class CertificateDialog extends DialogFragment implements
        OnFocusChangeListener, TextWatcher, OnLongClickListener {

    /**
     * Argument keys written by Builder.setUserName and setIdCard and read in onCreateView to
     * prefill the two fields.
     */
    protected static final String KEY_USERNAME = "dl_username";
    protected static final String KEY_IDCARD = "dl_idcard";

    private static final String TAG = "PlatformLogin";

    /**
     * Context for looking up layout, id and style resources by name; set by the two-argument
     * constructor or, after recreation, from getActivity() in onCreate.
     */
    private Context mContent;

    /**
     * Listeners are held only in fields, so an instance rebuilt through the no-argument
     * constructor has none: the buttons do nothing and the back key only dismisses.
     */
    private android.content.DialogInterface.OnKeyListener mDialogKeyListener;
    private CertificateCallback mCertificateListener;
    private OnFocusChangeListener mFocusChangeListener;

    EditText edtUserName, edtIdCard;
    TextView dlTxtTips;
    Button btn1DlCertificateBack;
    /**
     * Defaults to true; false turns the tips red with a fixed warning and hides the back button.
     */
    boolean backflag = true;

    public CertificateDialog() {
    }

    @SuppressLint("ValidFragment")
    public CertificateDialog(Context con, boolean backflag) {
        this.mContent = con;
        this.backflag = backflag;
    }


    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View containerView = inflater.inflate(MCHInflaterUtils.getIdByName(mContent, "layout", "dialog_dl_certificate"),
                container, false);
        dlTxtTips = (TextView) containerView.findViewById(MCHInflaterUtils
                .getIdByName(mContent, "id", "dl_txt_tips"));
        edtUserName = (EditText) containerView.findViewById(MCHInflaterUtils
                .getIdByName(mContent, "id", "edt_dl_certificate_username"));

        edtIdCard = (EditText) containerView.findViewById(MCHInflaterUtils
                .getIdByName(mContent, "id", "edt_dl_certificate_idcard"));
        // Builder always sets a bundle, even an empty one; a key that was never set gives null,
        // which leaves the field empty.
        if (getArguments() != null) {
            edtUserName.setText(getArguments().getCharSequence(KEY_USERNAME));
            edtIdCard.setText(getArguments().getCharSequence(KEY_IDCARD));
        }
        btn1DlCertificateBack = (Button) containerView.findViewById(MCHInflaterUtils
                .getIdByName(mContent, "id", "btn_dl_certificate_back"));
        if (!backflag) {
            dlTxtTips.setText("您未实名验证，请前往实名验证才能充值!");
            dlTxtTips.setTextColor(Color.RED);
            // INVISIBLE rather than GONE, so the button keeps its space in the layout but cannot
            // be clicked.
            btn1DlCertificateBack.setVisibility(View.INVISIBLE);
        }
        btn1DlCertificateBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click only reports to the cancel callback; the dialog stays open unless that
                // callback closes it.
                if (mCertificateCancelListener != null) {
                    mCertificateCancelListener.platformCertificateCancel();
                }
            }
        });
        Button btnLogin = (Button) containerView.findViewById(MCHInflaterUtils
                .getIdByName(mContent, "id", "btn_dl_certificate_ok"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCertificateListener != null) {
                    // Texts are trimmed but not checked here; empty fields are passed as empty
                    // strings.
                    mCertificateListener.platformCertificate(edtUserName.getText().toString().trim(), edtIdCard.getText().toString().trim());
                }
            }
        });

        // Non-cancelable, so back and outside touches do not dismiss by default; the key listener
        // below takes over the back key.
        setCancelable(false);
        getDialog().setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses even though the dialog is non-cancelable, then forwards the
                // event; returning true keeps the dialog's own back handling from running.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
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


    public void setmCertificateListener(CertificateCallback callback) {
        this.mCertificateListener = callback;
    }

    private CertificateCancelCallback mCertificateCancelListener;

    public void setmCertificateCancelListener(CertificateCancelCallback callback) {
        this.mCertificateCancelListener = callback;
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
        // setStyle must run here, before the dialog is created, for the frameless style and theme
        // to apply.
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
        // Both branches size from the shorter side: landscape 1920x1080 gives width
        // (int)(1080*0.8*1.1)=950 and height 864; portrait uses 0.9 and 0.855 of the width.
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
        window.setGravity(Gravity.CENTER);
        // Attributes are changed before super.onStart shows the dialog, so the size and gravity
        // take effect when its window is added.
        super.onStart();

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText edt = (EditText) v;
        // Forwards only when the view with id name edt_mc_platform_login_account loses focus; v
        // must be an EditText.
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
        // Returning false leaves the long click unconsumed, so other long-click handling still
        // runs.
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
        // mContent must be an Activity here; the popup is bound to the name and ID fields.
        accountPopupWindow.act = (Activity) mContent;

        accountPopupWindow.etNumber = edtUserName;
        accountPopupWindow.etPassword = edtIdCard;

        accountPopupWindow.showSelectNumberDialog();
    }


    /**
     * Collects prefill text and listeners; show is the only way to get a dialog from it, since
     * create is private.
     */
    public static class Builder {
        private Bundle mmBundle = new Bundle();
        private OnKeyListener mmDialogKeyListener;

        private CertificateCallback mmCertificateCallback;
        private CertificateCancelCallback mmCertificateCancelCallback;

        /**
         * Sets the username text passed to the dialog.
         */
        public Builder setUserName(CharSequence title) {
            mmBundle.putCharSequence(KEY_USERNAME, title);
            return this;
        }

        /**
         * Sets the idcard text passed to the dialog.
         */
        public Builder setIdCard(CharSequence title) {
            mmBundle.putCharSequence(KEY_IDCARD, title);
            return this;
        }

        public Builder setDialogKeyListener(OnKeyListener listener) {
            this.mmDialogKeyListener = listener;
            return this;
        }

        public Builder setCertificateCallback(CertificateCallback listener) {
            this.mmCertificateCallback = listener;
            return this;
        }

        public Builder setCertificateCancelCallback(CertificateCancelCallback listener) {
            this.mmCertificateCancelCallback = listener;
            return this;
        }


        private CertificateDialog create(Context con, boolean backflag) {
            CertificateDialog dialog = new CertificateDialog(con, backflag);
            dialog.setArguments(mmBundle);
            dialog.setmDialogKeyListener(mmDialogKeyListener);
            dialog.setmCertificateListener(mmCertificateCallback);
            dialog.setmCertificateCancelListener(mmCertificateCancelCallback);
            return dialog;
        }

        public CertificateDialog show(Context context,
                                      FragmentManager manager, boolean backflag) {
            // Returns null without showing when manager is null, so callers must check the result.
            if (manager == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            CertificateDialog dialog = create(context, backflag);
            MCLog.d(TAG, "show SelectPTBTypeDialog.");
            FragmentTransaction ft = manager.beginTransaction();
            // Added under the tag PlatformLogin, the same tag GotoCertificateDialog uses.
            ft.add(dialog, TAG);
            ft.show(dialog);
            // commitAllowingStateLoss lets the dialog be shown even after the activity saved its
            // state, at the cost of that transaction possibly not being restored.
            ft.commitAllowingStateLoss();
            return dialog;
        }

    }
}
