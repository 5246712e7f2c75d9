package cn.galtatro.cos;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.galtatro.util.ByteArray;

/**
 * Starts GameAct and, as the game engine, asks for a login and prints the answer that IF_OnLogin
 * gets. Run with: mvn -B -q test -Dtest=GameActStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameActStart {

	@Test
	public void start() {
		// Starting the activity sets up the account layer's methods, so it must come before
		// DoMethod.
		Robolectric.buildActivity(GameAct.class).setup();
		KUtil.RegisterMethod("IF_OnLogin", new KUtil.IMethodCallback() {
			public ByteArray DoMethod(ByteArray dat) {
				System.out.println("IF_OnLogin: result=" + dat.readBoolean() + " msg=\"" + dat.readUTF()
						+ "\" token=" + dat.readUTF());
				return new ByteArray();
			}
		});
		KUtil.DoMethod("IF_AccountLogin", new ByteArray());
		// The answer comes through the main-thread handler, so nothing prints until the looper is
		// idled.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
