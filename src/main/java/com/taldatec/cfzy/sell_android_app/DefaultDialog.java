/*
 * A dialog with a title, a body and one or two buttons. The body is either a message or a download
 * block with a progress bar, percent and size texts. The constructor inflates the layout and wires
 * both buttons. The left button always just dismisses. The right button acts only after
 * setRightButtonListener has set a listener. Callers then pick the body with showTextDialog or the
 * progress setters, and the button layout with btnAlone or showLine.
 */
package com.taldatec.cfzy.sell_android_app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/*
 *  通用弹窗：标题、文字或下载进度、左右按钮
 */
public class DefaultDialog extends Dialog {

	/**
	 * Callback for the right button. The dialog dismisses itself after this returns.
	 */
	public interface OnRightListener {
		void onRightListener();
	}

	private TextView vTitleTv;
	private TextView vMessageTv;
	private View vDownloadLl;
	private ProgressBar vProgressPb;
	private TextView vPercentTv;
	private TextView vSizeTv;
	private Button vLeftBtn;
	private View vLineV;
	private Button vRightBtn;
	private OnRightListener rightListener;

	public DefaultDialog(Context context) {
		super(context);
		// The no-title feature must be requested before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.default_dialog_layout);
		vTitleTv = findViewById(R.id.default_dialog_title_tv);
		vMessageTv = findViewById(R.id.default_dialog_message_tv);
		vDownloadLl = findViewById(R.id.default_dialog_download_ll);
		vProgressPb = findViewById(R.id.default_dialog_pb);
		vPercentTv = findViewById(R.id.default_dialog_percent_tv);
		vSizeTv = findViewById(R.id.default_dialog_size_tv);
		vLeftBtn = findViewById(R.id.default_dialog_left_btn);
		vLineV = findViewById(R.id.default_dialog_line_v);
		vRightBtn = findViewById(R.id.default_dialog_right_btn);
		vLeftBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 没有监听时（强制下载）右按钮不响应
		vRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.onRightListener();
					// Dismissal comes after the callback, so the listener runs while the dialog is
					// still showing.
					dismiss();
				}
			}
		});
	}

	public void setTitleValue(String title) {
		vTitleTv.setText(title);
	}

	/**
	 * 显示文字，隐藏下载进度
	 */
	public void showTextDialog(String text) {
		vMessageTv.setText(text);
		vMessageTv.setVisibility(View.VISIBLE);
		vDownloadLl.setVisibility(View.GONE);
	}

	/**
	 * Does exactly what showTextDialog does, so it also hides the download block.
	 */
	public void changeTextDialog(String text) {
		showTextDialog(text);
	}

	/**
	 * The value goes straight to the ProgressBar, which bounds it by the bar's own max.
	 */
	public void setProgressBarValue(int progress) {
		vProgressPb.setProgress(progress);
	}

	public void setProgressTvValue(String percent) {
		vPercentTv.setText(percent);
	}

	public void setFileSizeDownload(String size) {
		vSizeTv.setText(size);
	}

	public void setRightBtnValue(String text) {
		vRightBtn.setText(text);
	}

	public void setRightBtnValueCol(int color) {
		vRightBtn.setTextColor(color);
	}

	public void setRightButtonListener(OnRightListener listener) {
		this.rightListener = listener;
	}

	/**
	 * 只显示右按钮
	 */
	public void btnAlone() {
		// The divider is hidden along with the left button, so no line is left beside the single
		// button.
		vLeftBtn.setVisibility(View.GONE);
		vLineV.setVisibility(View.GONE);
		vRightBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as btnAlone.
	 */
	public void OnlyButton() {
		btnAlone();
	}

	/**
	 * 显示左右按钮及分隔线
	 */
	public void showLine() {
		// Undoes btnAlone by making both buttons and the divider visible again.
		vLeftBtn.setVisibility(View.VISIBLE);
		vLineV.setVisibility(View.VISIBLE);
		vRightBtn.setVisibility(View.VISIBLE);
	}
}
