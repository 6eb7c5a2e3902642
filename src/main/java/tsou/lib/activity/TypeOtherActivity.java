/*
 * Shows the list for MainHomeActivity.sOtherBottom inside this screen. The list intent from Skip
 * is started as an embedded activity with ExtraHasBack set to false, and that activity's decor
 * view is added to the container.
 */
package tsou.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.util.Skip;

/**
 * Hosts the list of the "other" bottom channel inside this activity's container.
 */
public class TypeOtherActivity extends TsouProtocolActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_other);

        LinearLayout container = (LinearLayout) findViewById(R.id.container);
        View view = getLocalActivityManager()
                .startActivity(
                        "1",
                        new Skip(this).getListIntent(MainHomeActivity.sOtherBottom).putExtra(
                                "ExtraHasBack", false)).getDecorView();

        container.addView(view);
    }

}
