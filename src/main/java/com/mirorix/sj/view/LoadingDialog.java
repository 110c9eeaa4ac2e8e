/*
 * Shows a title-less loading dialog that a touch outside cannot dismiss. It resolves its theme,
 * layout, view ids and notice text by name at runtime through ResourceHelper. The notice text and
 * background alpha are set in onCreate.
 */
package com.mirorix.sj.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirorix.sj.utils.ResourceHelper;

public class LoadingDialog extends Dialog
{
	/**
	 * Kept so that onCreate, which runs after construction, can resolve resources by name.
	 */
	private Context context = null;
	private TextView tv;
	public LoadingDialog(Context context)
	{
		super(context, ResourceHelper.getIdentifier(context, "sj_loadingDialogStyle"));
		this.context = context;
	}
	
	private LoadingDialog(Context context, int theme)
	{
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(ResourceHelper.getLayoutId(context, "sj_dialog_loading"));
		tv = (TextView)findViewById(ResourceHelper.getId(context, "tv"));
		tv.setText(context.getString(ResourceHelper.getStringId(context, "sj_payWaitingNotice")));
		LinearLayout ll = (LinearLayout)findViewById(ResourceHelper.getId(context, "LinearLayout"));
		// 210 of 255 leaves the background about 82% opaque.
		ll.getBackground().setAlpha(210);	// make the background partly transparent
	}
	
}
