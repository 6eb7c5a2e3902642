/*
 * Turns arbitrary exceptions into typed app errors that can show a matching Toast, and also serves
 * as the process-wide crash handler. Callers pass a caught exception to e(...), which picks a
 * TYPE_* code from the exception's class and keeps the original as the cause; makeToast later
 * switches on that code. The handler instance from getAppExceptionHandler remembers the default
 * handler present when it was created. On an uncaught throwable it either hands off to that
 * handler in developer mode or kills the process.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

	private static final long serialVersionUID = 1L;

	/**
	 * Type codes run from 0x01 to 0x0b; a type of 0 matches no case in makeToast, so no Toast
	 * appears.
	 */
	public final static byte TYPE_NETWORK = 0x01;
	public final static byte TYPE_TIME_OUT = 0x02;
	public final static byte TYPE_HTTP_CODE = 0x03;
	public final static byte TYPE_HTTP_ERROR = 0x04;
	public final static byte TYPE_XML = 0x05;
	public final static byte TYPE_IO = 0x06;
	public final static byte TYPE_RUN = 0x07;
	public final static byte TYPE_REFRESH = 0x08;
	public final static byte TYPE_JSON = 0x09;
	public final static byte TYPE_NULL = 0x0a;
	public final static byte TYPE_DEFINE = 0x0b;

	private byte type;
	private int code;
	/**
	 * Set only by the no-argument constructor; exceptions built by the factories keep it null.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	/**
	 * Read once, when an instance is created, from the application's developer-mode flag.
	 */
	private boolean mDebug = TsouApplication.Config.DEVELOPER_MODE;
	/**
	 * Filled only for TYPE_DEFINE, where it becomes the Toast text.
	 */
	private String reason;

	private AppException() {
		this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private AppException(byte type, int code, Exception excp) {
		super(excp);
		this.type = type;
		this.code = code;
	}


	private AppException(byte type, Exception excp,String reason) {
		super(excp);
		this.type = type;
		this.reason = reason;
	}


	

	public int getCode() {
		return this.code;
	}

	public int getType() {
		return this.type;
	}

	/**
	 * 提示Toast信息
	 */
	public void makeToast(Context ctx) {
		switch (this.getType()) {
		case TYPE_HTTP_CODE:
			// For example, http(404) puts 404 into the message through %d.
			Toast.makeText(ctx, String.format("网络异常，错误码：%d", this.getCode()),
					Toast.LENGTH_SHORT).show();
			break;
		case TYPE_HTTP_ERROR:
			Toast.makeText(ctx, "网络异常，请求超时", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_TIME_OUT:
			Toast.makeText(ctx, "网络异常，读取数据超时", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NETWORK:
			Toast.makeText(ctx, "网络连接失败，请检查网络设置", Toast.LENGTH_SHORT)
					.show();
			break;
		case TYPE_XML:
			Toast.makeText(ctx, "返回数据有误(XML)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_JSON:
			Toast.makeText(ctx, "返回数据有误(JSON)", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_IO:
			Toast.makeText(ctx, "读取文件失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_RUN:
			Toast.makeText(ctx, "应用程序运行时异常", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_REFRESH:
			Toast.makeText(ctx, "刷新界面时失败", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_NULL:
			Toast.makeText(ctx, "输入参数值非法", Toast.LENGTH_SHORT).show();
			break;
		case TYPE_DEFINE:
			Toast.makeText(ctx, reason, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Public because the status code comes from a response rather than from an exception; the
	 * cause stays null.
	 */
	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	private static AppException http(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	private static AppException timeout(Exception e) {
		return new AppException(TYPE_TIME_OUT, 0, e);
	}

	private static AppException io(Exception e) {
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, 0, e);
		} else if (e instanceof IOException) {
			return new AppException(TYPE_IO, 0, e);
		}
		return run(e);
	}

	private static AppException xml(Exception e) {
		return new AppException(TYPE_XML, 0, e);
	}

	private static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	/**
	 * HttpException and any other leftover class map to TYPE_HTTP_ERROR. InterruptedIOException
	 * subclasses such as ConnectTimeoutException map to TYPE_TIME_OUT.
	 */
	private static AppException network(Exception e) {
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, 0, e);
		} else if (e instanceof HttpException) {
			return http(e);
		} else if (e instanceof InterruptedIOException) {
			return timeout(e);
		}
		return http(e);
	}

	private static AppException run(Exception e) {
		return new AppException(TYPE_RUN, 0, e);
	}

	public static AppException refresh(Exception e) {
		return new AppException(TYPE_REFRESH, 0, e);
	}

	private static AppException _null(Exception e) {
		return new AppException(TYPE_NULL, 0, e);
	}

	/**
	 * 获取APP异常类型
	 */
	public static AppException e(Exception e) {
		if (e == null) {
			e = new Exception();
		}
		// Branch order matters. ConnectException is a SocketException, and ConnectTimeoutException
		// is an IOException, so the network checks must come before the generic IOException branch
		// or they would be reported as file errors.
		if (e instanceof AppException) {
			return (AppException) e;
		} else if (e instanceof UnknownHostException
				|| e instanceof ConnectException) {
			return network(e);
		} else if (e instanceof HttpException) {
			return network(e);
		} else if (e instanceof SocketException) {
			return network(e);
		} else if (e instanceof ConnectTimeoutException) {
			return network(e);
		} else if (e instanceof JSONException) {
			return json(e);
		} else if (e instanceof XmlPullParserException) {
			return xml(e);
		} else if (e instanceof NullPointerException) {
			return _null(e);
		} else if (e instanceof FileNotFoundException || e instanceof IOException) {
			return io(e);
		} else {
			// Unrecognised classes become TYPE_DEFINE with their message as the reason. A null
			// input reaches this point as a bare Exception, so its reason is null.
			return e(e,e.getMessage());
		}
	}
	/**
	 * 定义异常
	 */
	public static AppException e(Exception e,String reason) {
		if (e == null) {
			e = new Exception();
		}
		return new AppException(TYPE_DEFINE, e,reason);
	}
	public static AppException getAppExceptionHandler() {
		return new AppException();
	}

	/**
	 * 处理程序崩溃
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException returns false only for a non-null throwable in developer mode. In that
		// case a previously captured handler gets the crash; otherwise the process is killed and
		// exits with status 10.
		if (!handleException(ex) && mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		} else {// 自定义处理
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	/**
	 * 错误异常信息
	 *
	 * @return true:处理了该异常信息;否则返回false
	 */
	private boolean handleException(Throwable ex) {
		if (ex == null)
			return true;
		ex.printStackTrace();
		if (mDebug) {
			return false;
		} else {
			return true;
		}
	}

}
