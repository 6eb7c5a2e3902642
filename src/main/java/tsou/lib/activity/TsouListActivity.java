/*
 * Shows one paged list of channel content, chosen by the type, type id, channel id and extra
 * strings in the launching intent. onCreate reads those extras, picks an adapter class by type
 * through reflection, puts an ad banner header above the XListView, and starts the first page
 * request together with the ad request. Each list result either reveals the list and hands rows to
 * the adapter, shows an empty message, or shows a tap-to-retry message. Pull-up paging and retry
 * both go back through getData. Row taps open content through Skip, and for the user's own
 * comments a long press offers deletion followed by a reload.
 */
package tsou.lib.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import tsou.lib.R;
import tsou.lib.adapter.CommentsAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.BaseBean;
import tsou.lib.bean.MyCommentsBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

/**
 * 列表显示公用Activity
 */
public class TsouListActivity extends TsouProtocolActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Holds mADLayout as a header view, so the click handlers subtract getHeaderViewsCount from
     * every position before looking up a row.
     */
    private XListView mXListView;
    /**
     * Starts on child 0; getData moves to the next child once the first non-empty page arrives,
     * while mProgressBar and mHelpView report empty or failed loads.
     */
    private ViewSwitcher mViewSwitcher;
    private ProgressBar mProgressBar;
    private TextView mHelpView;
    /**
     * Created by reflection in setAdapter and left null when mType matches none of the listed
     * types; it supplies the page index for each request and holds the loaded rows.
     */
    private TsouAdapter mBaseAdapter;
    /**
     * Filled from intent extras in initData and never null afterwards, since any missing extra
     * becomes an empty string.
     */
    private String mType, mTypeID, mChid, mExtra;
    /**
     * Cleared when a load returns, and onLoadMore skips its request while this is true. No line
     * ever sets it to true.
     */
    private boolean isLoadData = false;
    /**
     * Ad banner shown as the list header; it starts GONE and reaches the ad task through
     * getDefaultADParams.
     */
    private ADLayout mADLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        // initData must run first, because setAdapter and getData read mType, mTypeID, mChid and
        // mExtra.
        initData();
        initView();
    }

    private void initView() {
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mHelpView = (TextView) findViewById(R.id.listHelpText);

        mADLayout = new ADLayout(mContext);
        AbsListView.LayoutParams p = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                AbsListView.LayoutParams.FILL_PARENT);
        mADLayout.setLayoutParams(p);
        mADLayout.setVisibility(GONE);

        mXListView = (XListView) findViewById(R.id.xListView);
        mXListView.setPullLoadEnable(true);
        mXListView.setXListViewListener(this);
        mXListView.setOnItemLongClickListener(this);

        // The header is added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set.
        mXListView.addHeaderView(mADLayout);
        // Reflection in setAdapter can throw; the error is only printed, and the list is then left
        // without an adapter.
        try {
            setAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only this first load also requests the ad banner; every later call passes false.
        getData(true);
    }

    /**
     * Requests the page the adapter reports as current, plus the ad banner when isInitAD is true.
     * The callback routes the result to one of three UI states; a SUCCESS whose list is null or
     * empty changes nothing.
     */
    private void getData(boolean isInitAD) {
        if (isInitAD) {
            mCommonAsyncTask.taskInitAD(getDefaultADParams());
        }
        mCommonAsyncTask.taskGetList(mChid, mType, mTypeID, mExtra, mBaseAdapter.getPageIndex(),
                new Async.TaskStatusListener<AsyncResult<BaseBean>>() {
                    @Override
                    public void onResult(AsyncResult.ResultType status, AsyncResult<BaseBean> result,
                            Async.LoadedFrom loadedFrom) {
                        if (result.type == AsyncResult.ResultType.SUCCESS) {
                            if (result.list != null && result.list.size() > 0) {
                                // Only the first non-empty page switches views; later pages find
                                // the list child already shown.
                                if (mViewSwitcher.getDisplayedChild() == 0) {
                                    mViewSwitcher.showNext();
                                }
                                isLoadData = false;
                                mBaseAdapter.refresh(result.list);
                                mXListView.stopLoadMore();
                            }
                        } else if (result.type == AsyncResult.ResultType.EMPTY) {
                            isLoadData = false;
                            mProgressBar.setVisibility(GONE);
                            mHelpView.setText(R.string.data_load_empty);
                            // An empty result offers no retry, so the help text is made
                            // untappable.
                            mHelpView.setOnClickListener(null);
                            // Tells the list that paging has reached its end, unlike the plain
                            // stopLoadMore used for success and failure.
                            mXListView.stopLoadMoreEnd();
                        } else if (result.type == AsyncResult.ResultType.FAILED
                                || result.type == AsyncResult.ResultType.ERROR) {
                            isLoadData = false;
                            mToastShow.show(R.string.data_load_failed);
                            mProgressBar.setVisibility(GONE);
                            mHelpView.setText(R.string.data_load_try);
                            // Tapping the help text now reaches onClick's listHelpText branch,
                            // which retries the load.
                            mHelpView.setOnClickListener(TsouListActivity.this);
                            mXListView.stopLoadMore();
                        }
                    }
                });
    }

    /**
     * Maps mType to an adapter class from TsouConfig and builds it through its public constructor
     * that takes a Context. Types not listed leave clazz null. Throws whatever getConstructor or
     * newInstance throws, for example when the class lacks that constructor.
     */
    private void setAdapter() throws Exception {

        Class<? extends TsouAdapter> clazz = null;

        if (TypeConstant.NEWS.equals(mType)) {
            clazz = TsouConfig.ADAPTER_NEWS;
        } else if (TypeConstant.SEARCH.equals(mType)) {
            clazz = TsouConfig.ADAPTER_SEARCH;
        } else if (TypeConstant.SHOW.equals(mType)) {
            clazz = TsouConfig.ADAPTER_SHOW;
        } else if (TypeConstant.BLOG.equals(mType)) {
            // Blog lists also show a publish button in the title bar, which onClick handles.
            mMainRightView.setVisibility(VISIBLE);
            mMainRightView.setText("发表");
            mMainRightView.setOnClickListener(this);
            clazz = TsouConfig.ADAPTER_BLOG;
        } else if (TypeConstant.COMPANY.equals(mType)) {
            clazz = TsouConfig.ADAPTER_COMPANY;
        } else if (TypeConstant.IMAGE.equals(mType)) {
            clazz = TsouConfig.ADAPTER_IMAGE;
        } else if (TypeConstant.GROUP.equals(mType)) {
            clazz = TsouConfig.ADAPTER_GROUP;
        } else if (TypeConstant.PRODUCT.equals(mType)) {
            clazz = TsouConfig.ADAPTER_PRODUCT;
        } else if (TypeConstant.COMMENT.equals(mType)) {
            clazz = TsouConfig.ADAPTER_COMMENT;
        } else if (TypeConstant.SHARE.equals(mType)) {
            clazz = TsouConfig.ADAPTER_SHARE;
        }

        if (clazz != null) {
            mBaseAdapter = clazz.getConstructor(Context.class).newInstance(this);
        }

        if (mBaseAdapter != null) {
            // Adapters that don't want row taps get a selector drawable instead of the click
            // listener.
            if (mBaseAdapter.isNeedOnItemClick()) {
                mXListView.setOnItemClickListener(this);
            } else {
                mXListView.setSelector(R.drawable.acquiescein);
            }
            // The adapter learns the type and type id through setType, and the adapter that
            // setType returns is the one placed on the list.
            mXListView.setAdapter(mBaseAdapter.setType(mType, mTypeID));
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mType = intent.getStringExtra("ExtraType");
        mTypeID = intent.getStringExtra("ExtraTypeID");
        mChid = intent.getStringExtra("ExtraChid");
        mExtra = intent.getStringExtra("Extra");

        mType = (mType == null) ? "" : mType;
        mTypeID = (mTypeID == null) ? "" : mTypeID;
        mChid = (mChid == null) ? "" : mChid;
        mExtra = (mExtra == null) ? "" : mExtra;

    }

    /**
     * Handles the publish button, which acts only for blog lists, and the retry text. Publishing
     * opens EditBBSReport for a result with request code 100.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.main_right_btn) {
            if (TypeConstant.BLOG.equals(mType)) {
                Intent intent = new Intent(this, EditBBSReport.class);
                intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
                intent.putExtra("ExtraChid", mChid);
                startActivityForResult(intent, 100);
            }
        } else if (v.getId() == R.id.listHelpText) {
            mHelpView.setText(R.string.data_loading);
            getData(false);
            // The listener is removed so repeated taps during the reload start no more requests;
            // the failure branch of getData sets it again.
            mHelpView.setOnClickListener(null);
        }
    }

    /**
     * Called by XListView when the user pulls for more rows, and by the delete callback to reload
     * after the rows are cleared.
     */
    @Override
    public void onLoadMore() {
        if (!isLoadData) {
            getData(false);
        }
    }

    /**
     * Header rows are subtracted before lookup: with one header, list position 3 becomes row 2.
     * The user's own comments (COMMENT with ID_0) open by each comment's own type with an empty
     * type id. Search results open as news. All others open with this list's type and type id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XListView listView = (XListView) parent;
        final int headerCount = listView.getHeaderViewsCount();
        position = position - headerCount;
        if (position < 0 || position >= listView.getCount()) {
            Log.v(TAG, "Invalid position:" + position + " headerCount:" + headerCount);
            return;
        }

        Adapter adapter = parent.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }

        // The row must exist in the adapter's list, which rules out the load-more footer position.
        if (mBaseAdapter != null && mBaseAdapter.getList().size() > position) {
            Skip skip = new Skip(this);

            if (TypeConstant.COMMENT.equals(mType) && TypeConstant.ID_0.equals(mTypeID)) {

                MyCommentsBean bean = (MyCommentsBean) mBaseAdapter.getList().get(position);
                skip.skipToContentActivity(bean.getType(), "", bean);
            } else if (TypeConstant.SEARCH.equals(mType)) {
                skip.skipToContentActivity(TypeConstant.NEWS, mTypeID,
                        mBaseAdapter.getItem(position));
            } else {
                skip.skipToContentActivity(mType, mTypeID, mBaseAdapter.getItem(position));
            }
        }
    }

    /**
     * Clears the rows and reloads without the ad for any request code and result code. Returning
     * from EditBBSReport, even after a cancel, therefore refreshes the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mBaseAdapter.clear();
        getData(false);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A long press offers deletion only for the user's own comments, yet every valid row returns
     * true and so consumes the press. Out-of-range positions return false, which lets normal
     * handling continue.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        XListView listView = (XListView) parent;
        final int headerCount = listView.getHeaderViewsCount();
        // pos is header-adjusted; the ad header and the load-more footer fall outside the rows.
        final int pos = position - headerCount;
        if (pos < 0 || pos >= mBaseAdapter.getCount()) {
            Log.v(TAG, "Invalid position:" + position + " headerCount:" + headerCount);
            return false;
        }

        if (TypeConstant.COMMENT.equals(mType) && TypeConstant.ID_0.equals(mTypeID)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.delete)
                    .setMessage(R.string.tip_delete)
                    .setPositiveButton(R.string.determine,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    CommentsAdapter adapter = (CommentsAdapter) mBaseAdapter;
                                    // pos was fixed when the dialog opened, so the item is read by
                                    // that index when the user confirms.
                                    final MyCommentsBean bean = adapter.getItem(pos);
                                    mCommonAsyncTask
                                            .taskDeleteMyComment(new Async.TypeParams() {
                                                {
                                                    // The delete request takes the comment's logo as its
                                                    // type, along with its id.
                                                    setType(bean.getLogo());
                                                    setId(bean.getId());
                                                    setListener(new Async.TaskStatusListener<AsyncResult<Integer>>() {

                                                        @Override
                                                        public void onResult(AsyncResult.ResultType status,
                                                                AsyncResult<Integer> t,
                                                                Async.LoadedFrom loadedFrom) {
                                                            if (status == AsyncResult.ResultType.SUCCESS) {
                                                                // After a successful delete the rows are cleared and
                                                                // onLoadMore reloads them; any other status leaves
                                                                // the list untouched.
                                                                mBaseAdapter.clear();
                                                                onLoadMore();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                }
                            }).setNegativeButton(R.string.cancel, null).show();
        }
        return true;
    }

    /**
     * Adds this list's ad layout and channel id to the inherited ad parameters and appends the
     * channel id to the inherited URL, so the ad request targets this channel.
     */
    @Override
    protected Async.ADParams getDefaultADParams() {
        Async.ADParams params = super.getDefaultADParams();
        params.setAdLayout(mADLayout);
        params.setChid(mChid);
        params.setUrl(params.getUrl() + mChid);
        return params;
    }
}
