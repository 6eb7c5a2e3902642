/*
 * Activity base that gives subclasses protocol, server port, toast and async helpers, all created
 * after the base activity's own setup.
 */
package tsou.lib.base;

import android.os.Bundle;

import tsou.lib.common.Async;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.ToastShow;

/**
 * 带网络协议的Activity基类
 */
public class TsouProtocolActivity extends TsouActivity {

	protected Protocol mProtocol;
	protected ServersPort mServersPort;
	protected ToastShow mToastShow;
	protected Async mCommonAsyncTask;
	protected int mDataPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Context, activity and log tag are set to this subclass before the helpers are built.
		mContext = this;
		mActivity = this;
		TAG = getClass().getSimpleName();
		mProtocol = Protocol.getInstance(this);
		mServersPort = ServersPort.getInstance();
		mToastShow = ToastShow.getInstance(this);
		mCommonAsyncTask = new Async(this);
	}

	/** 分频道广告参数：url 以 "id=" 结尾，调用者追加频道id */
	protected Async.ADParams getDefaultADParams() {
		Async.ADParams params = new Async.ADParams();
		// Callers append the channel id, for example "Adv_chidList?id=" plus "12".
		params.setUrl("Adv_chidList?id=");
		return params;
	}
}
