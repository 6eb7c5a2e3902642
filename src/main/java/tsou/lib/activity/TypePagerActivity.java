/*
 * Shows the channels passed in the intent's DATA extra as a grid of logo images. The column count
 * follows TsouConfig.PAGE_COUNT, and tapping an image opens that channel's list through Skip.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

/**
 * GridView布局Activity
 */
public class TypePagerActivity extends Activity {

    private GridView mGridView;
    private MyAdapter mAdapter;
    private List<ChannelBean> mData = new ArrayList<ChannelBean>();

    protected Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_pager);
        mContext = this;

        initView();
        getData();
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.gridView);
        mAdapter = new MyAdapter();
    }

    private void getData() {
        // Replaces the empty starting list with the intent's list; the adapter reads mData on
        // every call, so it sees the new list.
        mData = (List<ChannelBean>) getIntent().getSerializableExtra("DATA");
        // Page sizes that are multiples of three get three columns and all others get four: a
        // PAGE_COUNT of 9 gives 3 columns, and 8 gives 4.
        if (TsouConfig.PAGE_COUNT % 3 == 0) {
            mGridView.setNumColumns(3);
        } else {
            mGridView.setNumColumns(4);
        }

        mGridView.setAdapter(mAdapter);
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public ChannelBean getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are recycled, and a new XImageView is created only when the grid offers none.
            if (convertView == null) {
                convertView = new XImageView(mContext);
            }

            XImageView imageView = (XImageView) convertView;

            imageView.setImageURL(getItem(position).getLogo(), true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A fresh listener is set on every bind, so a recycled view opens the channel at its
            // current position.
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Skip skip = new Skip(mContext);
                    skip.skipToListActivity(getItem(position));
                }
            });

            return convertView;
        }

        class Holder {

            XImageView img;
            TextView title;
        }
    }

}
