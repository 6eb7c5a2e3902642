/*
 * Central switches for the app: home page style, app name, city ID, which bars and widgets appear,
 * grid and metro layout sizes, and which adapter and view classes to use. Every field is public
 * static and non-final, so any code can read or reassign it at run time. BaseConstants computes
 * its names and its home-ad flag from APP_NAME and PAGE_TYPE when it loads, so changing those two
 * fields afterwards does not reach BaseConstants. The nested enums give the allowed values for the
 * page style, the bottom tabs and the user-defined home components.
 */
package tsou.lib.config;

import tsou.lib.adapter.BlogAdapter;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.adapter.CompanyAdapter;
import tsou.lib.adapter.ImageAdapter;
import tsou.lib.adapter.ImageListAdapter;
import tsou.lib.adapter.MyShareListAdapter;
import tsou.lib.adapter.NewsListAdapter;
import tsou.widget.MultiRecommendView;
import tsou.widget.SingleRecommendView;

/**
 * Because PAGE_TYPE defaults to PAGER, BaseConstants.IS_HOME_AD_INFLATE is false unless PAGE_TYPE
 * is set to EXPANDABLE or VERTICAL before BaseConstants loads.
 */
public class TsouConfig {
    // 第一类修改参数(致命型)：注释解析
    //----------------------↓-------------------------------
    // 页面样式（首页样式，设置为：ShowType.PAGER，
    // 页面其它样式为：（设置为：ShowType.GRID，ShowType.GRID、ShowType.VERTICAL、ShowType.EXPANDABLE）
    public static ShowType PAGE_TYPE = ShowType.PAGER;
    // 是否需要闪屏
    public static boolean NEED_SPLASH = false;
    // APP名称
    public static String APP_NAME = "zsxinxiang";
    // 城市ID
    public static String CID = "121";
    // 网络联通false，网络不通true
    public static boolean NETWORK_LINKS = false;
    //----------------------↑-------------------------------

    // 第二类修改参数(主要修改项)：注释解析
    //----------------------↓-------------------------------
    //1.是否有标题栏（首页和其它页面）
    public static boolean HAS_HOME_TITLE_BAR = true;
    //2.首页天气是否固定（true，表示只展示默认城市天气，false：长按可修改城市)
    public static boolean IS_HOME_WEATHER_FIXED = false;
    //3.标题栏是否包含搜索图标
    public static boolean HAS_HOME_INCLUDE_SEARCH = false;

    //4.是否有主界面底部导航栏
    public static boolean HAS_MAIN_BOTTOM_TAB = false;

    //5.是否有额外的标题栏
    public static boolean HAS_EXTRA_TITLE = true;

    //6.底部导航图标数组
    public static BottomType[] MAIN_TAB_BOTTOM_TYPE = new BottomType[]{
            BottomType.HOME,
            BottomType.PERSEONAL,
            BottomType.COLLECTION,
            BottomType.SET,
    };
    //7.默认选中的类型
    public static BottomType MAIN_TAB_DEFAULT_CHECKED = BottomType.HOME;

    //8.底部导航选中按钮的宽度（默认值为：160)
    public static int MAIN_TAB_BOTTOM_WIDTH = 160;
    //9.底部导航选中按钮的高度（默认值为：114)
    public static int MAIN_TAB_BOTTOM_HEIGHT = 114;

    //10.首页是否有广告
    public static boolean HAS_AD = true;

    //11. 首页是否有天气预报
    public static boolean HAS_WEATHER = true;
    //12.首页标题栏天气是否可以点击(false:不能点击)
    public static boolean HAS_WEATHER_CLICKEABLE = false;

    //13.页面分享显示的一个地址后缀
    public static String SHARE_URL_INDENT = "http://app.vendor.example/0Z6831";

    //14.浏览数是否显示标记
    public static boolean IS_DETAIL_SHOW_COUNT = true;

    /**
     * ADAPTER_NEWS : 此修饰的Adapter的GRID业务
     * ADAPTER_SEARCH : 此修饰的Adapter的搜索业务
     */
    public static Class<? extends NewsListAdapter> ADAPTER_NEWS = NewsListAdapter.class;
    /**
     * Search and show default to NewsListAdapter, just like news; TypeConstant.getListType
     * likewise maps "search" and "show" to NewsListBean lists.
     */
    public static Class<? extends NewsListAdapter> ADAPTER_SEARCH = NewsListAdapter.class;
    public static Class<? extends NewsListAdapter> ADAPTER_SHOW = NewsListAdapter.class;
    /**
     * These fields store Class objects rather than instances, so a subclass can be swapped in by
     * assigning its class; each bounded wildcard accepts only that adapter type or its subclasses.
     */
    public static Class<? extends BlogAdapter> ADAPTER_BLOG = BlogAdapter.class;
    public static Class<? extends CompanyAdapter> ADAPTER_COMPANY = CompanyAdapter.class;
    public static Class<? extends ImageAdapter> ADAPTER_IMAGE = ImageAdapter.class;
    /**
     * Group and product share ImageListAdapter; getListType also maps "group" and "product" to
     * ImageListBean lists.
     */
    public static Class<? extends ImageListAdapter> ADAPTER_GROUP = ImageListAdapter.class;
    public static Class<? extends ImageListAdapter> ADAPTER_PRODUCT = ImageListAdapter.class;
    /**
     * Pairs with getListType, which maps "comment" to MyCommentsBean lists.
     */
    public static Class<? extends CommentsAdapter> ADAPTER_COMMENT = CommentsAdapter.class;
    /**
     * Pairs with getListType, which maps "share" to ShareBean lists.
     */
    public static Class<? extends MyShareListAdapter> ADAPTER_SHARE = MyShareListAdapter.class;
    //----------------------↑-------------------------------

    //13.首页是否显示小圆点
    public static boolean IS_HOME_SHOW_POINT = false;


    //14.PAGER分页中一页的数目
    public static int PAGE_COUNT = 6;

    //15.PAGER分页中的显示样式
    public static ShowType PAGER_SHOW_TYPE = ShowType.GRID;

	/*--------------VERTICAL竖排列表-----------------*/

    //--------------------------------
    //16.HORIZONTAL_NUM为横向的数目
    public static int HORIZONTAL_NUM = 4;
    //17.HORIZONTAL_MARGIN为上下左右的MARGIN值
    public static int HORIZONTAL_MARGIN = 5;

    //VERTICAL的Item选择那种类型：GRID，METRO，HORIZONTAL
    public static int VERTICAL_SHOW_TYPE = 2;

	/*--------------METRO样式-----------------*/
    //18.METRO的文字是否显示
    public static boolean IS_METRO_TEXT_SHOW = false;
    //19.METRO开始图标的值
    public static int METRO_START = 0;
    //20.METRO中止图标值（如METRO_START = 0, MERTO_END = 7,则有七个图标叫（0,1,2,..,6））
    public static int METRO_END = -1;


	/*--------------GRID样式-----------------*/

    //21.GRID列数
    public static int GRID_COLUMN = 3;
    //22.GRID_LINE_BG(是否有分割线)
    public static boolean HAS_GRID_LINE_BG = false;
    //23.GRID_WIDTH condition:(HAS_GRID_LINE_BG == true)：
    //GridView 的子项宽度,此数值跟UI下模板大小与Android相同格式的手机分辨率
    public static int GRID_WIDTH = 213;
    //24.GRID_HEIGHT:同GRID_WIDTH
    public static int GRID_HEIGHT = 212;
    //25.GRID开始编号（同METRO_START）
    public static int GRID_START = 0;
    //26.GRID结束编号（同METRO_END）
    public static int GRID_END = -1;


    //----▼----自定义样式--------▼-------
    //说明：PAGE_TYPE为ShowType.USER_DEFINED时的情况

    //27.定义PAGE_TYPE = USER_DEFINED自定义样式包含的组件
    public static UserType[] USER_DEFINED_TYPE = {
            UserType.AD,
            UserType.RECOMMEND_LIST, //此处每个组件对相应的单个组件，类型数值请不要重复
            UserType.GRID
    };

    //28.定义SINGLE_RECOMMEND_POS的位置（此单个组件位于第几个位置）
    public static int SINGLE_RECOMMEND_POS = 5;
    //29.定义MULTI_RECOMMEND_POS的位置（此多行组件位于第几个位置）
    public static int MULTI_RECOMMEND_POS = 1;
    //30.多行推荐数目
    public static int MULTI_RECOMMEND_NUM = 8;
    /**
     * Like the adapter fields, this is a swappable class reference, bounded here to
     * SingleRecommendView and its subclasses.
     */
    public static Class<? extends SingleRecommendView> SINGLE_RECOMMEND_VIEW = SingleRecommendView.class;
    //全部推荐框
    public static Class<? extends MultiRecommendView> MULTI_RECOMMEND_VIEW = MultiRecommendView.class;


    /**
     * 枚举类型：定义首页显示的样式
     */
    public enum ShowType {
        /**
         * Styles for PAGE_TYPE and PAGER_SHOW_TYPE. The defaults are PAGER for the page and GRID
         * inside the pager; BaseConstants treats only EXPANDABLE and VERTICAL as filling the home
         * ad.
         */
        PAGER(),//PAGER styles :横向滑屏
        HORIZONTAL(),//HORIZONTAL styles ：横向列表
        VERTICAL(),//VERTICAL styles :竖向列表
        EXPANDABLE(),//EXPANDABLE styles : 多竖向列表
        GRID(),
        METRO(),
        /**
         * Per the field comments above, this value makes the home page use the components listed
         * in USER_DEFINED_TYPE.
         */
        USER_DEFINED();

    }


    /**
     * 底部导航栏参数：类型
     */
    public enum BottomType {
        /**
         * Each of these ten values has a matching bottom_* icon in TsouRescourse.drawable. The
         * default tab array uses HOME, PERSEONAL, COLLECTION and SET, and HOME is the default
         * checked tab.
         */
        HOME(),//首页
        PERSEONAL(),//个人中心
        COLLECTION(),//收藏
        MAP(),//地图
        SET(),//设置
        MORE(),//更多
        SEARCH(),//搜索
        COMMENT(),//评论
        SHARE(),//分享
        /**
         * OTHER pairs with TsouRescourse.drawable.bottom_other.
         */
        OTHER(),// 其它
    }


    /**
     * 自定义首页展示选项的参数，具体有以下选项..
     */
    public enum UserType {
        /**
         * Values for USER_DEFINED_TYPE, whose default is AD, RECOMMEND_LIST and GRID; the comment
         * there asks that no value appear twice.
         */
        GRID(),//多图标组合
        PAGER(),//循环滑屏
        VERTICAL(),//竖向列表
        AD(),//广告
        /**
         * RECOMMEND_LIST and RECOMMEND_SINGLE correspond to the MULTI_ and SINGLE_RECOMMEND
         * settings in TsouConfig.
         */
        RECOMMEND_LIST(),//或推荐栏（多行显示）
        RECOMMEND_SINGLE(),//推荐栏（单行显示）
        METRO(),
        HORIZONTAL(); //横向滚动条
    }


}
