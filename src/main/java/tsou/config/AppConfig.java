/*
 * Sets the static fields of the library's TsouConfig to this app's values: home page style,
 * splash, tab bar, ad and weather switches, the adapter class for each kind of list, grid and
 * metro layout numbers, and the home page card order. It only writes fields and returns, so code
 * that reads TsouConfig sees these values only after initConstants has run.
 */
package tsou.config;

import tsou.adapter.MyImageAdapger;
import tsou.lib.adapter.BlogAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.CompanyAdapter;
import tsou.lib.adapter.ImageListAdapter;
import tsou.lib.adapter.MyShareListAdapter;
import tsou.lib.adapter.NewsListAdapter;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.BottomType;
import tsou.lib.config.TsouConfig.ShowType;
import tsou.lib.config.TsouConfig.UserType;
import tsou.widget.MultiRecommendView;
import tsou.widget.SingleRecommendView;

public class AppConfig {
    /**
     * Every call overwrites every field listed here, so any value set in TsouConfig before this
     * call is replaced.
     */
    public static void initConstants(){
        TsouConfig.PAGE_TYPE = ShowType.METRO;
        TsouConfig.NEED_SPLASH = true; //THE START IMAGE NEEDED?
        TsouConfig.APP_NAME = "zsyingkou"; //THE APP NAME SET
        TsouConfig.CID = "320";
        
        TsouConfig.NETWORK_LINKS= false;
        TsouConfig.HAS_HOME_TITLE_BAR= false; //HOMEPAGE have TITLE BAR
        TsouConfig.IS_HOME_WEATHER_FIXED= true;
        TsouConfig.HAS_HOME_INCLUDE_SEARCH= false;
        TsouConfig.HAS_MAIN_BOTTOM_TAB= true;
        TsouConfig.HAS_EXTRA_TITLE= false;
        
        // Five bottom tabs are listed in array order, and the default checked tab set below, HOME,
        // is one of them.
        TsouConfig.MAIN_TAB_BOTTOM_TYPE= new BottomType[]{
                BottomType.COLLECTION,
                BottomType.SEARCH,
                BottomType.HOME,
                BottomType.PERSEONAL,
                BottomType.SET
        };
        TsouConfig.MAIN_TAB_DEFAULT_CHECKED= BottomType.HOME;
        
        TsouConfig.HAS_AD= true;
        TsouConfig.HAS_WEATHER= false;
        TsouConfig.HAS_WEATHER_CLICKEABLE= false;
        TsouConfig.SHARE_URL_INDENT= "http://share.example/AkkzA0";
        
        TsouConfig.IS_DETAIL_SHOW_COUNT= true;
        
        // Adapter classes, not instances, are assigned here; image lists use this app's
        // MyImageAdapger so that type "300" gets its own row layout, while news, search and show
        // lists share NewsListAdapter.
        TsouConfig.ADAPTER_NEWS= NewsListAdapter.class;
        TsouConfig.ADAPTER_SEARCH= NewsListAdapter.class;
        TsouConfig.ADAPTER_SHOW= NewsListAdapter.class;
        TsouConfig.ADAPTER_BLOG= BlogAdapter.class;
        TsouConfig.ADAPTER_COMPANY= CompanyAdapter.class;
        TsouConfig.ADAPTER_IMAGE= MyImageAdapger.class;
        TsouConfig.ADAPTER_GROUP= ImageListAdapter.class;
        TsouConfig.ADAPTER_PRODUCT= ImageListAdapter.class;
        TsouConfig.ADAPTER_COMMENT= CommentsAdapter.class;
        TsouConfig.ADAPTER_SHARE= MyShareListAdapter.class;
        
        TsouConfig.IS_HOME_SHOW_POINT= false;
        TsouConfig.PAGE_COUNT= 6; //the PAGER COUNT
        
        
        TsouConfig.PAGER_SHOW_TYPE= ShowType.GRID;
        
        TsouConfig.HORIZONTAL_NUM= 4;
        TsouConfig.HORIZONTAL_MARGIN= 5; //only for Horizontal
        
        TsouConfig.VERTICAL_SHOW_TYPE= 2; //1,2 表示  1=>为横向展示，2=》为纵向展示
        TsouConfig.IS_METRO_TEXT_SHOW= false;
        
        TsouConfig.METRO_START= 0;
        TsouConfig.METRO_END= -1;
        TsouConfig.GRID_COLUMN= 3;
        TsouConfig.HAS_GRID_LINE_BG= false;
        TsouConfig.GRID_START= 0;
        TsouConfig.GRID_END= -1;
        
        TsouConfig.GRID_WIDTH= 213;
        TsouConfig.GRID_HEIGHT= 212;
        
        
        TsouConfig.USER_DEFINED_TYPE = new UserType[]{ //the cards shown on the homepage, top to bottom
                UserType.GRID,
                UserType.RECOMMEND_SINGLE,
                UserType.AD
        };
        // Both single and multi recommend settings are filled in, though only the single recommend
        // card appears in USER_DEFINED_TYPE.
        TsouConfig.SINGLE_RECOMMEND_POS= 5;
        TsouConfig.SINGLE_RECOMMEND_VIEW= SingleRecommendView.class;
        TsouConfig.MULTI_RECOMMEND_POS= 1;
        TsouConfig.MULTI_RECOMMEND_NUM= 8;
        TsouConfig.MULTI_RECOMMEND_VIEW= MultiRecommendView.class;
    }
}
