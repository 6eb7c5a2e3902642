/*
 * A RelativeLayout that reports the soft keyboard showing or hiding to a single listener. It does
 * this by comparing the new and old heights in onSizeChanged.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 报告软键盘弹出(-3)和收起(-2)的布局，-1为初始状态
 */
public class KeyboardLayout extends RelativeLayout {

	public static final byte KEYBOARD_STATE_INIT = -1;
	public static final byte KEYBOARD_STATE_HIDE = -2;
	public static final byte KEYBOARD_STATE_SHOW = -3;

	public interface OnKeyboardStateChangeListener {
		void onKeyBoardStateChange(int state);
	}

	/**
	 * Only one listener is kept, and a later set replaces it.
	 */
	private OnKeyboardStateChangeListener mListener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateListener(OnKeyboardStateChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// oldh is 0 on the first layout, which is not a keyboard change, so nothing is reported
		// then.
		if (mListener == null || oldh == 0) {
			return;
		}
		// The window shrinks when the keyboard opens and grows back when it closes.
		mListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
	}
}
