/*
 * Robolectric tests of CDialog that read its public views and the latest dialog's window
 * attributes.
 */
package cn.galtatro.cos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.galtatro.tgf.uc.R;

@RunWith(RobolectricTestRunner.class)
public class CDialogTest {

	/**
	 * JUnit builds a new instance for each test, so each test gets a fresh, set-up activity.
	 */
	Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void defaultStyleSetsMarginsSizesAndBlackText() {
		CDialog dlg = new CDialog(act, "text");
		dlg.setDefaultStyle();
		LinearLayout.LayoutParams close = (LinearLayout.LayoutParams) dlg.btn_close.getLayoutParams();
		assertEquals(5, close.topMargin);
		assertEquals(20, close.rightMargin);
		assertEquals(20, ((LinearLayout.LayoutParams) dlg.btn_cancel.getLayoutParams()).leftMargin);
		assertEquals(24f, dlg.text_content.getTextSize(), 0f);
		assertEquals(20f, dlg.btn_ok.getTextSize(), 0f);
		assertEquals(Color.BLACK, dlg.text_content.getCurrentTextColor());
	}

	@Test
	public void contentPositionAlphaAndCloseButton() {
		CDialog dlg = new CDialog(act);
		// The content is set by resource id and compared with the resolved string.
		dlg.setContent(R.string.app_name);
		dlg.setPosition(30, 40);
		dlg.setAlpha(0.5f);
		dlg.hideBtnClose();
		// The dialog must be shown before its window is read, and the earlier position and alpha
		// are expected to be on that window.
		dlg.showDialog();
		assertEquals(act.getString(R.string.app_name), dlg.text_content.getText().toString());
		WindowManager.LayoutParams lp = ShadowDialog.getLatestDialog().getWindow().getAttributes();
		assertEquals(30, lp.x);
		assertEquals(40, lp.y);
		assertEquals(0.5f, lp.alpha, 0f);
		assertEquals(View.GONE, dlg.btn_close.getVisibility());
		// Hiding is expected to give GONE, not only INVISIBLE, and to disable the button as well.
		assertFalse(dlg.btn_close.isEnabled());
	}
}
