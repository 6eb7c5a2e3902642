/*
 * Builds a settings screen with a back button and rows for about, update check, help, feedback,
 * sharing and a contact page. On creation it fetches a help list on a TaskManager task, which
 * stores the parsed entries in mData and posts HELP_DATA_END to mHandler. The handler calls
 * setView, which puts the first two entry titles on the about and help rows and closes the
 * progress dialog. Row clicks read mData by position: entry 0 opens the about page and entry 1 the
 * help page, each in WebViewShow. Every click first checks connectivity, and exceptions raised
 * while handling a click are caught with no further action.
 */
package tsou.lib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.base.TsouProtocolActivity;
import tsou.lib.bean.BaseBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.bean.Ver_AndroidBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.UpdateSoft;
import tsou.lib.util.Utils;

public class MainSettingActivity extends TsouProtocolActivity implements View.OnClickListener {

	
	private TextView	top_title_tv;
	private ImageView	title_back_img;
	private RelativeLayout	personal_about_layout,personal_update_layout,
	personal_help_layout,personal_feedback_layout;
	/**
	 * Help entries in server order; index 0 backs the about row and index 1 the help row.
	 */
	private List<BaseBean> mData = new ArrayList<BaseBean>();
	/**
	 * Message codes for mHandler; the help task posts HELP_DATA_END.
	 */
	private final int NEWSLISTBEAN_DATA_END = 1001;
	private final int HELP_DATA_END = 1003;
	private String httpUrl;
	private TextView aboutUs ,newHandHelp;
	private List<Ver_AndroidBean> verList = new ArrayList<Ver_AndroidBean>();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		initView();
		setDataList();
	}

	
	private void setDataList() {
		if(Utils.isConnect(mContext)){
			Utils.onCreateDialog(MainSettingActivity.this);
			httpUrl = mServersPort.Help_List();
			// The dialog opened above is closed in setView, which the task always reaches.
			TaskManager.getInstance().submit(new HelpListTask(Task.TASK_PRIORITY_HEIGHT));
		}else {
			mToastShow.show();
		}
	}

	class HelpListTask extends Task{

		public HelpListTask(int priority) {
			super(priority);
		}
		
		@Override
		protected void doTask() {
			try {
				String jsonString = mProtocol.getJsonData(httpUrl);
				// An empty list or an exception leaves mData empty and the about and help rows
				// inactive.
				if(!HelpClass.isEmpty(jsonString)&&!jsonString.equals("[]")){
					Type lsType = new TypeToken<ArrayList<NewsListBean>>(){}.getType();
					Gson mGson = new Gson();
					mData.clear();
					mData.addAll(mGson.fromJson(jsonString, lsType));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Posted outside the try, so the handler runs whether parsing succeeded, found nothing
			// or threw.
			mHandler.sendEmptyMessage(HELP_DATA_END);
			
		}
		
	}
	
	private void initView(){
		title_back_img = (ImageView) findViewById(R.id.main_left_img);
		title_back_img.setOnClickListener(this);
		top_title_tv = (TextView) findViewById(R.id.main_title_tv);
		top_title_tv.setText(R.string.install);
	
		personal_about_layout=(RelativeLayout)findViewById(R.id.personal_about_layout);
		personal_about_layout.setOnClickListener(this);
		personal_update_layout=(RelativeLayout)findViewById(R.id.personal_update_layout);
		personal_update_layout.setOnClickListener(this);
		personal_help_layout=(RelativeLayout)findViewById(R.id.personal_help_layout);
		personal_help_layout.setOnClickListener(this);
		personal_feedback_layout=(RelativeLayout)findViewById(R.id.personal_feedback_layout);
		personal_feedback_layout.setOnClickListener(this);
		findViewById(R.id.temp_layout).setOnClickListener(this);
		findViewById(R.id.personal_share_layout).setOnClickListener(this);
		aboutUs=(TextView)findViewById(R.id.About_Us);
		newHandHelp=(TextView)findViewById(R.id.newHandHelp);
	}

	@Override
	public void onClick(View v) {
		try {
			// Connectivity is checked before any row, so with no connection even the back button
			// only shows the toast.
			if(Utils.isConnect(mContext)){
				if(v.getId()==R.id.personal_about_layout){
					if(mData.size() > 0){
						toOtherActivity(mData.get(0).getId(),mData.get(0).getTitle());
					}
				}else if(v.getId()==R.id.personal_update_layout){
					updateSoftware();
				}else if(v.getId()==R.id.personal_help_layout){
					if(mData.size() > 0){
						toOtherActivity(mData.get(1).getId(),mData.get(1).getTitle());
					}
				}else if(v.getId()==R.id.personal_feedback_layout){
					Intent intent =new Intent(this,EditBBSReport.class);
					intent.putExtra("Extra", EditBBSReport.TASK_FEEDBACK);
					startActivity(intent);
				}else if(v.getId()==R.id.main_left_img){
					finish();
				}else if(v.getId()==R.id.personal_share_layout){
					// The share URL is wrapped in an anchor and parsed by Html.fromHtml;
					// concatenating the Spanned into a String keeps only its characters, so the
					// message carries the URL as plain text.
					String shareurl = "<a href='"+ TsouConfig.SHARE_URL_INDENT+"'>"+TsouConfig.SHARE_URL_INDENT+"</a>";
					Spanned shareText = Html.fromHtml(shareurl);
					Intent softwareShare = new Intent(Intent.ACTION_SEND);
					softwareShare.setType("text/plain");
					softwareShare.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					softwareShare.putExtra(Intent.EXTRA_TEXT, "我正在使用“"+getString(R.string.app_name)+"”,这是一款非常好的软件，推荐给你哦！"+shareText);
					// createChooser asks the user to pick the target app instead of using a
					// default handler.
					startActivity(Intent.createChooser(softwareShare, "分享到"));
				}else if(v.getId()==R.id.temp_layout){
					startActivity(new Intent(this,TempActivity.class).putExtra("ExtraTitle", "招商电话").putExtra("ExtraHasBack", true).putExtra("ExtraHasRight", false));
				}
			}else{
				mToastShow.show();
			}
		} catch (Exception e) {	}
		
	}

	private void toOtherActivity(String id,String name) {
		// The entry id is appended to a fixed help page address as its id query parameter, and the
		// entry title becomes the screen title.
		startActivity(new Intent(this,WebViewShow.class).putExtra("ExtraWebUrl", "http://appserver.example/MobiSoft/Help_Page?id="+id)
				.putExtra("ExtraTitle", name));
	}

	
	private void updateSoftware() {
		Utils.onCreateDialog(MainSettingActivity.this);
		// httpUrl is overwritten here, so after an update check it no longer holds the help list
		// address.
		httpUrl = mServersPort.Ver_Android();
		//更新检查
		new UpdateSoft.UpdateSoftware(MainSettingActivity.this).execute();
	}
	
	public Handler mHandler = new Handler(){

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NEWSLISTBEAN_DATA_END:
				if (verList != null) {
					int version = Utils.getAppVersionCode(MainSettingActivity.this.mContext);
					int compare = 2;
					// The dialog is closed here only when the installed version code is nonzero
					// and below 2; for example, version 1 closes it, while versions 0 and 3 leave
					// it open.
					if(version != 0 && version < compare){
						Utils.onfinishDialog();
					}
				}else{
					Utils.onfinishDialog();
				}
				break;
			case HELP_DATA_END:
				setView();
				break;
			default:
				break;
			}
			
		};
	};

	/**
	 * Titles are set by position: with one entry only the about row changes, with none both rows
	 * keep their layout text, and entries past index 1 are ignored.
	 */
	private void setView() {
		if(mData != null){
			for (int i = 0; i < mData.size(); i++) {
				if(i == 0){
					aboutUs.setText(mData.get(0).getTitle());
				}else if(i == 1){
					newHandHelp.setText(mData.get(1).getTitle());
				}
			}
		}
		
		// Runs after the loop whatever number of entries arrived, closing the dialog opened in
		// setDataList.
		Utils.onfinishDialog();
	}
}
