/*
 * Builds a borderless Dialog from the mydialog layout. It exposes the close, OK and cancel buttons
 * and the content text view as public fields, so callers can attach listeners. Both constructors
 * run initDialog, which inflates the layout and looks up those views and the window attributes;
 * every setter depends on that. Styling calls change the views or attributes in place, and
 * showDialog and closeDialog show and dismiss the single Dialog.
 */
package cn.galtatro.cos;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtatro.tgf.uc.R;

public class CDialog {

	private WindowManager.LayoutParams lp;
	private Window win;
	private Activity activity;
	private LinearLayout.LayoutParams params;
	public Button btn_ok;
	public Button btn_cancel;
	public Button btn_close;
	public TextView text_content;
	private Dialog dialog;
	private static final int R_LAYOUT_MAIN = R.layout.mydialog,
		R_CANCEL = R.id.cancel,R_OK = R.id.ok,R_CLOSE = R.id.close,
		R_CONTENT = R.id.content,R_STYLE_NOBORDER = R.style.noborder;
	
	public CDialog(Activity activity){
		
		this.activity = activity;
		this.dialog = new Dialog(this.activity, R_STYLE_NOBORDER);
		initDialog();
	}
	
	public CDialog(Activity activity, String content){
		
		this.activity = activity;
		this.dialog = new Dialog(this.activity, R_STYLE_NOBORDER);
		initDialog();
		text_content.setText(content);
	}
	
	/**
	 * Writes into lp, the window attributes read in initDialog; x and y are in pixels.
	 */
	public void setPosition(int x, int y){
		
		lp.x = x;
		lp.y = y;
	}
	
	public void setAlpha(float alpha){
		
		lp.alpha = alpha;
	}
	
	/**
	 * GONE also frees the button's space in the layout, unlike INVISIBLE.
	 */
	public void hideBtnClose(){
		
		btn_close.setEnabled(false);
		btn_close.setVisibility(View.GONE);
	}
	
	public void setContent(String content){
		
		text_content.setText(content);
	}
	
	public void setContent(int resId){
		
		text_content.setText(resId);
	}
	
	/**
	 * Margins are in pixels and text sizes in scaled pixels: the content text becomes 24, and the
	 * OK and cancel labels 20.
	 */
	public void setDefaultStyle(){
		
		setMargins(btn_close, 0, 5, 20, 0);
		setMargins(btn_ok, 0, 0, 20, 0);
		setMargins(btn_cancel, 20, 0, 0, 0);
		setMargins(text_content, 0, 5, 0, 0);
		setTextColor(Color.BLACK);
		setTextSize(24);
		btn_ok.setTextSize(20);
		btn_cancel.setTextSize(20);
	}
	
	public void setMargins(View obj, int left, int top, int right, int bottom){
		
		// The cast holds only while obj sits in a LinearLayout, and any other parent's params
		// throw ClassCastException. The params object is changed in place, and the field keeps the
		// last one edited.
		params = (LinearLayout.LayoutParams) obj.getLayoutParams();
		params.setMargins(left, top, right, bottom);
	}
	
	public void setTextSize(float size){
		
		text_content.setTextSize(size);
	}
	
	public void setTextColor(int color){
		
		text_content.setTextColor(color);
	}
	
	private void initDialog(){
		
		// Inflated with no parent and then set as the dialog's content, so findViewById on the
		// dialog can find the four views.
		View view = activity.getLayoutInflater().inflate(R_LAYOUT_MAIN, null);
		dialog.setContentView(view);
		btn_close = dialog.findViewById(R_CLOSE);
		btn_ok = dialog.findViewById(R_OK);
		btn_cancel = dialog.findViewById(R_CANCEL);
		text_content = dialog.findViewById(R_CONTENT);
		win = dialog.getWindow();
		lp = win.getAttributes();
	}
	
	public void showDialog(){
		
		dialog.show();
	}
	
	public void closeDialog(){
		
		dialog.dismiss();
	}

}
