/*
 * Builds a home screen by adding one section view for each entry of TsouConfig.USER_DEFINED_TYPE
 * to a linear container, in that array's order. Each type maps to a builder: a grid of channels, a
 * single or a multi recommendation view created by reflection from a configured class, an ad
 * layout, or the window of an embedded TypeMetroActivity. Channel sections read slices or fixed
 * positions of the shared channel list. Recommendation and ad views are returned at once and
 * filled later, when their async task reports success. A type with no builder, or a builder that
 * fails, yields a placeholder text view.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import tsou.lib.R;
import tsou.lib.adapter.HomeGridAdapter;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.BaseBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async.LoadedFrom;
import tsou.lib.common.Async.TaskStatusListener;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouConfig.UserType;
import tsou.lib.config.TsouRescourse;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.DimensionUtility;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.MultiRecommendView;
import tsou.widget.MyGridView;
import tsou.widget.SingleRecommendView;

/**
 * 用户自定义样式
 */
public class TypeUserDefinedActivity extends TsouProtocolActivity implements View.OnClickListener {
    private LinearLayout mContainer;
    /**
     * Captures the reference held by AppShareData.channelList when the activity is constructed;
     * reassigning that static later does not change this field.
     */
    private List<ChannelBean> mChannelList = AppShareData.channelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_user_defined);
        mProtocol = Protocol.getInstance(this);
        mServersPort = ServersPort.getInstance();
        initView();
        initData();
    }

    private void initView() {

        // Hides the header inherited from the base class and makes its container transparent, so
        // only the stacked sections show.
        mHeaderView.setVisibility(View.GONE);

        mContainerLayout.setBackgroundColor(Color.TRANSPARENT);

        mContainer = (LinearLayout) findViewById(R.id.container);

        // Sections are added in array order, so the array order is the on-screen order; a type
        // listed twice gives two independent sections.
        for (int i = 0; i < TsouConfig.USER_DEFINED_TYPE.length; i++) {
            addTypeView(TsouConfig.USER_DEFINED_TYPE[i]);
        }
    }

    /**
     * Guarantees one child per configured entry: an unmatched type, or a builder returning null
     * (the recommendation builders do so when reflection or the channel lookup throws), falls back
     * to a TextView that names the type.
     */
    private void addTypeView(final UserType type) {
        View child = null;
        if (type == UserType.GRID) {
            child = typeGrid();
        } else if (type == UserType.RECOMMEND_SINGLE) {
            //单条个性推荐
            child = typeRecommendSingle();
        } else if (type == UserType.AD) {//广告
            child = typeAD();
        } else if (type == UserType.METRO) {
            // 地铁
            child = typeMetro();
        } else if (type == UserType.RECOMMEND_LIST) {
            // 个性推荐列表
            child = typeRecommendList();
        }
        if (child == null) {
            // Anonymous subclass whose instance initializer sets the text, colour and centring
            // during construction.
            child = new TextView(this) {
                {
                    setText("还未实现！！！" + type.toString());
                    setTextColor(Color.BLACK);
                    setGravity(Gravity.CENTER);
                }
            };
        }
        mContainer.addView(child);
    }

    /**
     * @category 个性推荐列表
     */
    @SuppressWarnings("deprecation")
    private View typeRecommendList() {
        // Stays null if any step below throws, which makes addTypeView add the placeholder.
        View child = null;
        try {
            // The configured class must have a public constructor taking only a Context; otherwise
            // getConstructor throws and the section becomes the placeholder.
            Constructor<? extends MultiRecommendView> constructor = TsouConfig.MULTI_RECOMMEND_VIEW
                    .getConstructor(Context.class);
            final MultiRecommendView view = constructor.newInstance(this);
            // Throws IndexOutOfBoundsException when MULTI_RECOMMEND_POS is not a valid index into
            // the channel list; the catch below swallows it.
            final ChannelBean bean = mChannelList.get(TsouConfig.MULTI_RECOMMEND_POS);
            // The view is returned before this request completes and stays empty until a
            // successful callback delivers a non-empty list.
            mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(),
                    "", 1,
                    new TaskStatusListener<AsyncResult<BaseBean>>() {

                        @Override
                        public void onResult(ResultType status,
                                AsyncResult<BaseBean> result, LoadedFrom from) {
                            if (status == ResultType.SUCCESS) {
                                if (result.list.size() != 0)
                                    view.setDataSource(result.list, bean.getType());

                            }
                        }
                    });
            child = view;
        } catch (Exception e) {

        }
        return child;
    }

    /**
     * @category 地铁模式
     */
    private View typeMetro() {
        List<ChannelBean> newChannelsData = new ArrayList<ChannelBean>();
        // An end of -1, or any end past the last index, is clamped to the list size and written
        // back to the static config. Example: with 8 channels and METRO_END = 10 it becomes 8, so
        // subList covers METRO_START to 7. An end of exactly 7 is kept, and because subList's end
        // is exclusive the last channel is then left out.
        if (TsouConfig.METRO_END == -1 || TsouConfig.METRO_END > mChannelList.size() - 1) {
            TsouConfig.METRO_END = mChannelList.size();
        }
        // Reads AppShareData.channelList directly rather than mChannelList; subList returns a view
        // backed by that list.
        newChannelsData = AppShareData.channelList.subList(TsouConfig.METRO_START,
                TsouConfig.METRO_END);
        Intent intent = new Intent(this, TypeMetroActivity.class);
        // Wrapping in a new ArrayList passes a standalone list instead of the backed view.
        intent.putExtra("DATA", new ArrayList<ChannelBean>(newChannelsData));
        // LocalActivityManager runs TypeMetroActivity inside this activity and its decor view
        // becomes the section; the random suffix (0 to 999) usually gives each call a different
        // id.
        View view = getLocalActivityManager().startActivity(
                "activity" + new Random().nextInt(1000), intent).getDecorView();
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * @category 九宫格
     */
    private View typeGrid() {
        MyGridView gridView = new MyGridView(this);
        gridView.setNumColumns(TsouConfig.GRID_COLUMN);
        gridView.setHorizontalSpacing(DimensionUtility.dip2px(this, 3));
        gridView.setVerticalSpacing(DimensionUtility.dip2px(this, 3));
        // Column width = (screen width − (columns + 1) × 10) / columns. Example: width 720 and 3
        // columns gives (720 − 40) / 3 = 226.67, cast to 226.
        gridView.setColumnWidth((int) ((StaticConstant.sWidth - (TsouConfig.GRID_COLUMN + 1) * 10)
                * 1F / TsouConfig.GRID_COLUMN));
        List<ChannelBean> newChannelsData = new ArrayList<ChannelBean>();
        // Same clamp and write-back as the metro range.
        if (TsouConfig.GRID_END == -1 || TsouConfig.GRID_END > mChannelList.size() - 1) {
            TsouConfig.GRID_END = mChannelList.size();
        }
        newChannelsData = AppShareData.channelList.subList(TsouConfig.GRID_START,
                TsouConfig.GRID_END);
        HomeGridAdapter adapter = new HomeGridAdapter(this, newChannelsData);
        gridView.setAdapter(adapter);
        return gridView;
    }

    /**
     * @category 单条个性推荐
     */
    private View typeRecommendSingle() {
        View child = null;
        try {
            Constructor<? extends SingleRecommendView> constructor = TsouConfig.SINGLE_RECOMMEND_VIEW
                    .getConstructor(Context.class);
            final SingleRecommendView singleRecommend = constructor.newInstance(this);
            // The view returned by getView is the one that is shown, tagged and made clickable.
            final View view = singleRecommend.getView();
            final ChannelBean bean = mChannelList.get(TsouConfig.SINGLE_RECOMMEND_POS);
            mCommonAsyncTask.taskGetList(bean.getChid(), bean.getType(), bean.getTypeid(),
                    "", 1, new TaskStatusListener<AsyncResult<BaseBean>>() {

                        @Override
                        public void onResult(ResultType status,
                                AsyncResult<BaseBean> result, LoadedFrom from) {
                            if (status == ResultType.SUCCESS) {
                                if (result.list.size() != 0) {
                                    singleRecommend.setDataSource(result.list.get(0));
                                    // The first item is stored as the tag so the click handler can
                                    // pass it on; until data arrives the tag is null.
                                    view.setTag(result.list.get(0));
                                }
                            }
                        }
                    });
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BaseBean b = (BaseBean) v.getTag();
                    // Opens content using the channel's type and typeid together with the tagged
                    // item.
                    new Skip(mContext).skipToContentActivity(bean.getType(), bean.getTypeid(), b);
                }
            });
            child = view;
        } catch (Exception e) {
            // Unlike typeRecommendList, failures here are printed before null is returned.
            e.printStackTrace();
        }
        return child;
    }

    private View typeAD() {
        final ADLayout adLayout = new ADLayout(this);
        adLayout.hideTitle();
        // Width fills the parent and the height is overridden with the adLayoutHeight dimension.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.height = (int) getResources().getDimension(
                TsouRescourse.dimen.adLayoutHeight);
        adLayout.setLayoutParams(params);
        mCommonAsyncTask.taskInitAD(adLayout, null,
                new TaskStatusListener<AsyncResult<ADBean>>() {

                    @Override
                    public void onResult(ResultType status, AsyncResult<ADBean> result,
                            LoadedFrom from) {
                        if (status == ResultType.SUCCESS) {
                            adLayout.setDataSource(result.list);
                            // hideTitle is called again after the data is set.
                            adLayout.hideTitle();
                        }
                    }
                });
        return adLayout;
    }

    /**
     * Does nothing; all sections are built and their loading started from initView.
     */
    private void initData() {
    }

    @Override
    public void onClick(View v) {

    }
}
