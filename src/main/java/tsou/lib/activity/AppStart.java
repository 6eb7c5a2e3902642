/*
 * Splash activity that records the screen size, starts the channel initialization task and, when
 * splash is enabled, fades in the loading logo. The task result and the animation end both report
 * to end(), and the flag isEnd makes the first successful report only set the flag while the
 * second opens the main screen and closes this one. With splash disabled, end(true) is called
 * right away, so the task result alone decides when to leave.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;

/**
 * Splash screen: opens the main screen once both the channel initialization
 * and the logo animation have finished.
 */
public class AppStart extends Activity {
    
    private Boolean isEnd=false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screen size is saved into StaticConstant's static fields before any other work.
        StaticConstant.sWidth = metric.widthPixels; // 屏幕宽度（像素）
        StaticConstant.sHeight = metric.heightPixels; // 屏幕高度（像素）
        // The task is started before the content view is set, so its result may arrive before or
        // after the animation ends; end() handles either order.
        new Async(AppStart.this).taskInitChannel(new Async.Params<ChannelBean>() {{
            setListener(new Async.TaskStatusListener<AsyncResult<ChannelBean>>(){
                @Override
                public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
                    if (status == AsyncResult.ResultType.SUCCESS) {
                        end(true);
                    } else {
                        end(false);
                    }
                }
            });
        }});
        if(TsouConfig.NEED_SPLASH){
            // Window features must be requested before setContentView, so this order is required.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // 设置全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.loading);
            ImageView logoImage = (ImageView) this.findViewById(R.id.logo);
            logoImage.setImageResource(TsouRescourse.drawable.loading);
            // The logo fades from 10% to full opacity over 3000 ms, and onAnimationEnd then
            // reports success.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
            alphaAnimation.setDuration(3000);
            logoImage.startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}
                @Override
                public void onAnimationRepeat(Animation animation) {}
                @Override
                public void onAnimationEnd(Animation animation) {
                    end(true);
                }
            });
        }else{
            end(true);
        }
    }
    
    protected void end(boolean success) {
        // A failed task shows a network error toast and finishes at once, without waiting for the
        // animation.
        if(success){
            synchronized (isEnd) {
                if(isEnd){
                    if(TsouConfig.HAS_MAIN_BOTTOM_TAB){
                        startActivity(new Intent(AppStart.this, MainTabhostActivity.class).putExtra("ExtraTitleBarAble",false));
                    }else{
                        startActivity(new Intent(AppStart.this, MainHomeActivity.class).putExtra("ExtraTitleBarAble",false));
                    }
                    finish();
                }else{
                    isEnd=true;
                }
            }
        }else{
            Toast.makeText(AppStart.this, "初始化失败,请检查网络连接", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The back key is ignored so the splash cannot be left before initialization finishes.
     */
    @Override
    public void onBackPressed() {
    }
}
