/*
 * A RelativeLayout subclass with no behavior of its own; each constructor only passes its
 * arguments to RelativeLayout's constructor.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UserDefined extends RelativeLayout{

	public UserDefined(Context context) {
		super(context);
	}

	public UserDefined(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UserDefined(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
