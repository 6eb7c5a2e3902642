/*
 * Resource IDs and color values grouped by kind, in nested classes named like Android's R classes.
 * The fields are non-final static ints, so any code can reassign one to point at another resource,
 * while their defaults refer to the library's tsou_ resources.
 */
package tsou.lib.config;

import android.graphics.Color;

import tsou.lib.R;

public class TsouRescourse {
	public static class drawable {
		/**
		 * Has no initializer, so it holds 0 until assigned, and 0 is not a valid Android resource
		 * ID.
		 */
		public static int bg_home;
		public static int loading = R.drawable.tsou_loading;
		public static int bg_header = R.drawable.tsou_bg_header;
		public static int bg_header_small = R.drawable.tsou_bg_header_small;
		public static int bt_select = R.drawable.tsou_bt_select;

		public static int button_return = R.drawable.tsou_button_return;

		/**
		 * One icon per TsouConfig.BottomType value, ten in all.
		 */
		public static int bottom_collection = R.drawable.tsou_bottom_collection;
		public static int bottom_home = R.drawable.tsou_bottom_home;
		public static int bottom_map = R.drawable.tsou_bottom_map;
		public static int bottom_more = R.drawable.tsou_bottom_more;
		public static int bottom_other = R.drawable.tsou_bottom_other;
		public static int bottom_personal = R.drawable.tsou_bottom_personal;
		public static int bottom_search = R.drawable.tsou_bottom_search;
		public static int bottom_set = R.drawable.tsou_bottom_set;
		public static int bottom_share = R.drawable.tsou_bottom_share;
		public static int bottom_comment = R.drawable.tsou_bottom_comment;
		public static int bt_comment_select = R.drawable.tsou_bt_comment_select;
		public static int bg_body= R.drawable.tsou_bg_body;
		public static int bg_inbody= R.drawable.tsou_bg_inbody;
		
		public static int logo = R.drawable.tsou_logo;
		public static int bt_week= R.drawable.tsou_bt_week;
		public static int grid_view_line= R.drawable.tsou_grid_view_line;
	}
	
	public static class layout {
		
		/**
		 * Layout ID for the METRO style.
		 */
		public static int type_metro = R.layout.type_metro;
		
	}

	public static class color {

		/**
		 * Unlike the other groups, these are ARGB color values (Color.BLACK), not resource IDs, so
		 * they are used directly as colors.
		 */
		public static int main_title = Color.BLACK;
		public static int main_right = Color.BLACK;
	}

	public static class dimen {
		/**
		 * These are R.dimen IDs, not sizes; a pixel size comes only after resolving the ID through
		 * Resources.
		 */
		public static int homeTopMargin = R.dimen.tsou_homeTopMargin;
		public static int topMargin = R.dimen.tsou_topMargin;
		public static int bottomMargin = R.dimen.tsou_bottomMargin;
		public static int adLayoutHeight = R.dimen.tsou_adLayoutHeight;
	}

	public static class string {
		/**
		 * A string resource ID, so the text must be looked up through Resources.
		 */
		public static int weather = R.string.tsou_city_tianqi;
	}
}
