/*
 * Lists the child channels of the channel id passed as ExtraChid and routes a tapped row to one of
 * three screens. onCreate reads the id and prepares the list and adapter. setListData loads the
 * children and puts a "全部" row first when EffectConstant.ISALL is set. onItemClick chooses the
 * target from the shared AppShareData.contentSign and from EffectConstant.ISALL.
 */
package tsou.lib.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.AppShareData;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.EffectConstant;
import tsou.lib.util.Skip;
import tsou.lib.util.Utils;

public class ListColumnClassification extends TsouProtocolActivity implements
		AdapterView.OnItemClickListener {
	private String mChid;
	private ListView mXListView;
	private ListAdapter mAdapter;
	private List<ChannelBean> mData = new ArrayList<ChannelBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.column_classification);
		Intent intent = getIntent();
		// getExtras() must be non-null, so callers have to supply ExtraChid.
		mChid = intent.getExtras().getString("ExtraChid");
		init();
		setListData();
	}

	private void init() {
		mXListView = (ListView) findViewById(R.id.xListView);
		mXListView.setOnItemClickListener(this);
		// The adapter is attached to the list only after a successful load, in setListData.
		mAdapter = new ListAdapter(this);
	}

	public void setListData() {
		Utils.onCreateDialog(this);
		mCommonAsyncTask.taskInitChannel(mServersPort.Channel_List(mChid),
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(final AsyncResult.ResultType status,
							final AsyncResult<ChannelBean> result,
							final Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							mData.addAll(result.list);
							// The "全部" row is a bare bean with only a title. It is placed at index
							// 0 so that list positions still match mData.
							if (EffectConstant.ISALL) {
								ChannelBean allRecord = new ChannelBean();
								allRecord.setTitle("全部");
								mData.add(0, allRecord);
							}
							mAdapter.refresh(mData);
							mXListView.setAdapter(mAdapter);
						}
						// The dialog closes on failure too; a failed load leaves the list without
						// an adapter.
						Utils.onfinishDialog();
					}
				});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes mData directly; with ISALL, position 0 is the "全部" row.
		String chid = mData.get(position).getChid();
		// contentSign holds "FirstMainHomeActivity" when that screen's fifth tile opened this one;
		// this branch then stores the row's area and opens MainHomeActivity.
		if (AppShareData.contentSign.equals("FirstMainHomeActivity")) {
			String area = mData.get(position).getArea();
			AppShareData.area = area;
			Intent intent = new Intent(mContext, MainHomeActivity.class);
			startActivity(intent);
		} else if (EffectConstant.ISALL) {
			// Overwrites the shared contentSign, so this screen takes the first branch again only
			// after FirstMainHomeActivity resets it.
			AppShareData.contentSign = "ImageListAdapter";
			Intent mIntent = new Intent(this, MenuActivity.class);
			mIntent.putExtra("ExtraPosition", position);
			mIntent.putExtra("ExtraChid", chid);
			startActivity(mIntent);
		} else {
			new Skip(this).skipToListActivity(mData.get(position));
		}
	}

	class ListAdapter extends TsouAdapter<ChannelBean> {
		public ListAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext,
						R.layout.column_classification_item, null);
				holder.title = (TextView) convertView
						.findViewById(R.id.list_item_title);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// Titles come from the activity's mData, the same list that was handed to refresh.
			holder.title.setText(mData.get(position).getTitle());
			return convertView;
		}

		class HolderView {
			TextView title;
		}
	}
}
