/*
 * Copies this app's resource ids into the static fields of the library's TsouRescourse, grouped by
 * drawable, dimension, string, layout and color, so that library code draws with the app's own
 * assets. initResource runs the five groups in sequence, and because each group only assigns
 * fields, the order does not change the result.
 */
package tsou.config;

import tsou.activity.zsyingkou.ui.R;
import tsou.lib.config.TsouRescourse;

public class AppResource {
    public static void initResource() {
        initDrawable();
        initDimen();
        initString();
        initLayout();
        initColor();
    }

    private static void initString() {
        TsouRescourse.string.weather = R.string.city_tianqi;
    }

    private static void initDrawable() {
        TsouRescourse.drawable.loading = R.drawable.loading;
        // The header background comes from the library's own R class rather than the app's, so the
        // app supplies no override for it.
        TsouRescourse.drawable.bg_header = tsou.lib.R.drawable.bg_header;
        TsouRescourse.drawable.bg_header_small = R.drawable.bg_header_small;
        TsouRescourse.drawable.bt_select = R.drawable.bt_select;
        TsouRescourse.drawable.button_return = R.drawable.button_return;

        TsouRescourse.drawable.bottom_collection = R.drawable.bottom_collection;
        TsouRescourse.drawable.bottom_home = R.drawable.bottom_home;
        TsouRescourse.drawable.bottom_map = R.drawable.bottom_map;
        TsouRescourse.drawable.bottom_more = R.drawable.bottom_more;
        TsouRescourse.drawable.bottom_other = R.drawable.bottom_other;
        TsouRescourse.drawable.bottom_personal = R.drawable.bottom_personal;
        TsouRescourse.drawable.bottom_search = R.drawable.bottom_search;
        TsouRescourse.drawable.bottom_set = R.drawable.bottom_set;
        TsouRescourse.drawable.bottom_share = R.drawable.bottom_share;
        TsouRescourse.drawable.bottom_comment = R.drawable.bottom_comment;
        // bg_home is pointed at the bt_home drawable, not at a bg_ drawable.
        TsouRescourse.drawable.bg_home = R.drawable.bt_home;
        TsouRescourse.drawable.bt_comment_select = R.drawable.bt_comment_select;
        TsouRescourse.drawable.bg_body = R.drawable.bg_body;
        TsouRescourse.drawable.bg_inbody = R.drawable.bg_inbody;

        TsouRescourse.drawable.logo = R.drawable.logo;
        TsouRescourse.drawable.bt_week = R.drawable.bt_week;
        TsouRescourse.drawable.grid_view_line = R.drawable.grid_view_line;
    }

    private static void initDimen(){
        TsouRescourse.dimen.homeTopMargin = R.dimen.homeTopMargin;
        TsouRescourse.dimen.topMargin = R.dimen.topMargin;
        TsouRescourse.dimen.bottomMargin = R.dimen.bottomMargin;
        TsouRescourse.dimen.adLayoutHeight = R.dimen.adLayoutHeight;
    }
    
    private static void initLayout(){
        TsouRescourse.layout.type_metro=R.layout.metro;
    }
    
    private static void initColor(){
        // Unlike the other entries, these two fields hold a color value itself, opaque white,
        // rather than a resource id.
        TsouRescourse.color.main_title=android.graphics.Color.WHITE;
        TsouRescourse.color.main_right=android.graphics.Color.WHITE;
    }
}
