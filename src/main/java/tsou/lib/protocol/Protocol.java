/*
 * Sends HTTP requests to a fixed service base, or to given addresses, and returns the response
 * body as a string or as a decoded bitmap. Most request methods call detectProxy first and then
 * get a new DefaultHttpClient from getHttpClient, which sets the timeouts. Plain GETs go through
 * getHttp. It makes up to three attempts, one second apart, and wraps the final failure in
 * AppException. The POST methods let IOException reach the caller, while downLoadBitmapSave and
 * getHttpGet swallow failures and return null. Building an instance installs a process-wide
 * HostnameVerifier.
 */
package tsou.lib.protocol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

import tsou.lib.base.AppException;
import tsou.lib.base.AppShareData;
import tsou.lib.config.EffectConstant;
import tsou.lib.config.TsouConfig;

public class Protocol {
	
	/**
	 * Holds the first instance built by getInstance; later calls return it and ignore the context
	 * they pass.
	 */
	public static Protocol mProtocol = null;
	Context mContext;
	/**
	 * Replaced by detectProxy only when the active network is mobile and a default proxy host
	 * exists; otherwise it keeps its last value.
	 */
	Proxy mProxy = null;
	/**
	 * Total attempts getHttp makes, counting the first one.
	 */
	private final int RETRY_TIMES = 3;
	
	public Protocol(Context context) {
		mContext	= context;
		setDefaultHostnameVerifier();
	}
	
	public static Protocol getInstance(Context context){
		if(mProtocol == null){
			mProtocol = new Protocol(context);
		}
		return mProtocol;
	}
	
	/**
	 * The service path, including any query, is appended to one of two base addresses, chosen by
	 * TsouConfig.NETWORK_LINKS.
	 */
	public String getJsonData(String service) throws AppException{
		detectProxy();
		HttpGet httpGet = null;
		if(TsouConfig.NETWORK_LINKS){
			httpGet =  new HttpGet("http://192.168.18.222:100/MobiSoft/" + service);
		} else {
			httpGet = new HttpGet("http://service.example/MobiSoft/" + service);
		}
		return getHttp(httpGet);
	}
	
	public String getAddressData(String address) throws AppException{
		detectProxy();
		HttpGet httpGet =  new HttpGet(address);
		return getHttp(httpGet);
	}
	
	public String getJsonIMEI(String address) throws AppException{
		detectProxy();
		HttpGet httpGet =  new HttpGet(address);
		return getHttp(httpGet);
	}
	
	/**
	 * Returns the body of the first attempt that gets status 200. A non-200 status is thrown
	 * inside the try, so it is retried just like a network error. For example, if all three
	 * attempts fail, time goes 1, 2, 3 with a one-second sleep after each of the first two
	 * failures, and the third failure is rethrown as AppException.
	 */
	public String getHttp(HttpGet httpGet) throws AppException{
		String entity = null;
		int time = 0;
		do {
			try {
				// An aborted request cannot be sent again, so each retry sends a new one.
				if (time > 0) {
					httpGet = new HttpGet(httpGet.getURI());
				}
				HttpResponse httpResponse= getHttpClient().execute(httpGet);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				//StatusLine这个类可以得到是否请求成功
				if(statusCode == HttpStatus.SC_OK){
					//使用InputStream读取
					InputStream in = httpResponse.getEntity().getContent();	
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					byte[] buff = new byte[1024];
					int len = -1;
					while ((len = in.read(buff)) != -1) {
						os.write(buff, 0, len);
					}
					in.close();
					byte[] bytes = os.toByteArray();
					os.close();
					// Bytes are decoded with the platform default charset, because no charset is
					// given here.
					entity = new String(bytes);
					return entity;
				} else {
		        	// Caught by the catch below, which counts it as a failed attempt.
		        	throw AppException.http(statusCode);
		        } 
			}catch(Exception e){
				time++;
				if(time < RETRY_TIMES){
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ee) {
					}
					
					try {
						// Aborting releases the failed request's connection before the next
						// attempt builds a fresh request.
						httpGet.abort();
					} catch (Exception ee) {
					}
					continue;
				}
				e.printStackTrace();
				throw AppException.e(e);
			}finally{
				try {
					// This also runs after a successful return; the body is already fully read by
					// then, so aborting only frees the connection.
					httpGet.abort();
				} catch (Exception e) {
				}
			}
		}while(time < RETRY_TIMES);
		return entity;
	}
	
	/**
	 * Sends the pairs as a UTF-8 form body. The response body is returned whatever its status,
	 * because no status check is made.
	 */
	public String postRequestJsonData(String address, List<NameValuePair> data) throws IOException{
		detectProxy();
		HttpPost httpPost;
		if(TsouConfig.NETWORK_LINKS){
			httpPost =  new HttpPost("http://192.168.18.222:100/MobiSoft/" + address);
		} else {
			httpPost =  new HttpPost("http://service.example/MobiSoft/" + address);
		}
		httpPost.setEntity(new UrlEncodedFormEntity(data, HTTP.UTF_8));
		String response = null;
		HttpClient httpClient = getHttpClient();
		HttpResponse httpResponse = httpClient.execute(httpPost);
		response = EntityUtils.toString(httpResponse.getEntity());
		return response;
	}
	
	/**
	 * Always uses the second base address, regardless of NETWORK_LINKS, and puts
	 * AppShareData.userId in the query. The logo string is sent as the single form field "data".
	 */
	public String postUpLogo(String logo) throws IOException{
		detectProxy();
		HttpClient httpclient = getHttpClient();
		HttpPost httppost = new HttpPost("http://service.example/MobiSoft/" + "User_upLogo?id="+AppShareData.userId);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("data", logo));
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		HttpResponse response = httpclient.execute(httppost);
		return EntityUtils.toString(response.getEntity());
	}
	
	/**
	 * logoPath is appended to the second base address; id, type and logo are sent as the form
	 * fields uid, type and str.
	 */
	public String postUpLogo(String logoPath, String id, String type, String logo) throws IOException{
		detectProxy();
		HttpPost httppost = new HttpPost("http://service.example/MobiSoft/" + logoPath);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", id));
		nameValuePairs.add(new BasicNameValuePair("type", type));
		nameValuePairs.add(new BasicNameValuePair("str", logo));
		httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
		HttpClient httpclient = getHttpClient();
		HttpResponse response = httpclient.execute(httppost);
		return EntityUtils.toString(response.getEntity());
	}

	/**
	 * Posts the fileMD5 form field and decodes a 200 response into a Bitmap. It returns null on
	 * any other status, on any exception (after aborting the request), or when the bytes cannot be
	 * decoded. The AndroidHttpClient is closed in every case.
	 */
	@TargetApi(Build.VERSION_CODES.FROYO)
	public Bitmap downLoadBitmapSave(String fileMD5) {
		detectProxy();
		//下载地址  
        HttpPost httpPost = new HttpPost("http://service.example/MobiSoftManage/upload/");  
          
        //设置开始读取数据的byte位 
        httpPost.addHeader("RANGE", "bytes=0-");  
        AndroidHttpClient httpClient = null;  
        InputStream inputStream = null; 
        Bitmap b = null;
        // This helper calls detectProxy as well, so the proxy check runs twice for each download.
        List<NameValuePair> loadFileParams = getLoadFileParams(fileMD5);
        try {  
            //传输参数进行POST,获取HttpClient类  
         	UrlEncodedFormEntity postEntity = new UrlEncodedFormEntity(loadFileParams, "UTF-8");
        	httpPost.setEntity(postEntity);
        	
            //执行POST操作,获取HttpResponse类  
            httpClient = AndroidHttpClient.newInstance("Android");  
            HttpResponse response = httpClient.execute(httpPost);  
            int responseCode = response.getStatusLine().getStatusCode();  
            
            if (responseCode == HttpStatus.SC_OK) { 
            	inputStream = response.getEntity().getContent();	
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				byte[] buff = new byte[1024];
				int len = -1;
				while ((len = inputStream.read(buff)) != -1) {
					os.write(buff, 0, len);
				}
				inputStream.close();
				byte[] imageByteArray = os.toByteArray();
				os.close();
				// BitmapFactory returns null when the bytes are not a decodable image, so b stays
				// null.
				b = BitmapFactory.decodeByteArray(imageByteArray, 0,imageByteArray.length);
            }  
        }catch (UnsupportedEncodingException e) {  
            e.printStackTrace();  
            httpPost.abort(); 
        } catch (ClientProtocolException e) {  
            e.printStackTrace();  
            httpPost.abort(); 
        }catch (IOException e) {  
            e.printStackTrace();  
            httpPost.abort(); 
        }catch (Exception e) {  
            e.printStackTrace();  
            httpPost.abort(); 
        }finally{  
            //关闭连接  
            if(httpClient != null){  
                // AndroidHttpClient has to be closed explicitly; the finally block closes it on
                // every path once it has been created.
                httpClient.close();  
            }  
        }
        return b;
	}
	
	/**
	 * Builds a list holding exactly one pair, fileMD5, which downLoadBitmapSave encodes as its
	 * POST body.
	 */
	public List<NameValuePair> getLoadFileParams(String fileMD5){
		detectProxy();
        List<NameValuePair> params = new ArrayList<NameValuePair>();  
        params.add(new BasicNameValuePair("fileMD5", fileMD5));  
        return params;  
    }

	/**
	 * Returns the body decoded as UTF-8 when the entity declares no charset. Any exception yields
	 * null, and there is no status check.
	 */
	public String getHttpGet(String address){
		detectProxy();
		String entity = null;
		try {
			HttpClient httpclient = getHttpClient();
			HttpGet httpget = new HttpGet(address);
			HttpResponse response =  httpclient.execute(httpget);
			entity = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
		} catch (Exception e) {
		}
		return entity;
	}
	
	/**
	 * Every call builds a separate client whose connect and read timeouts both come from
	 * EffectConstant.OVERTIME, so no connection pool is shared between requests.
	 */
	private HttpClient getHttpClient(){
		detectProxy();
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, EffectConstant.OVERTIME);
		HttpConnectionParams.setSoTimeout(httpParams, EffectConstant.OVERTIME);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}
    
    private void detectProxy() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A proxy is looked up only when an active, available network of mobile type exists.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();

            // getDefaultHost gives null when no proxy is configured; in that case mProxy is left
            // unchanged.
            if (proxyHost != null) {
                InetSocketAddress sa = new InetSocketAddress(proxyHost, port);
                mProxy = new Proxy(Proxy.Type.HTTP, sa);
            }
        }
    }

    /**
     * Wraps the current default verifier in one that returns its result, so hostname checks give
     * the same answers. Each new Protocol adds another wrapping layer around the previous default.
     */
    private void setDefaultHostnameVerifier() {
        final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        HostnameVerifier hv = new HostnameVerifier() {
            public boolean verify(String urlHostName, SSLSession session) {
            	return defaultVerifier.verify(urlHostName, session);
            }
        };
        HttpsURLConnection.setDefaultHostnameVerifier(hv);
    }
}
