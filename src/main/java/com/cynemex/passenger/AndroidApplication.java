/*
 * Sets up the passenger app at launch. MultiDex is installed first. Passenger screens are then
 * registered with shared modules, and BuildConfig values are copied into MyConfig by reflection.
 * Speech setup, debug tooling and the server host all read MyConfig, so the reflection step must
 * come before them. Also enqueues update APK downloads and hands out increasing integer tags.
 */
package com.cynemex.passenger;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.trace.LBSTraceClient;
import com.facebook.stetho.Stetho;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.cynemex.base.BaseApplication;
import com.cynemex.base.MyConfig;
import com.cynemex.base.utils.LocationUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.base.utils.LoginUtil;
import com.cynemex.passenger.module.function.http.RetrofitClient;
import com.cynemex.passenger.module.function.util.PicassoImageLoader;
import com.cynemex.passenger.module.function.util.SharedPreferencesUtil;
import com.cynemex.passenger.module.home.HomeActivity;
import com.cynemex.passenger.module.login.LoginAty;
import com.cynemex.passenger.module.order.EvaluateFrg;
import com.cynemex.passenger.module.order.PassengerOngoingFrg;
import com.cynemex.passenger.module.order.PassengerWaitingFrg;
import com.cynemex.passenger.module.pay.PayFrg;
import com.cynemex.passenger.recevier.APKUpdateReceiver;
import com.cynemex.passenger.utils.APKUpdateUtil;
import com.cynemex.taxicommon.TaxiConfig;
import com.cynemex.taxicommon.config.Urls;
import com.cynemex.taxicommon.module.order.OrderDetailAty;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

public class AndroidApplication extends BaseApplication  {
	/**
	 * Assigned in onCreate; null before the application has been created.
	 */
	public static AndroidApplication sAndroidApplication;

	
	public LBSTraceClient mClient = null;
	public long serviceId = 165112;                // 轨迹服务ID

	/**
	 * Starts at 0, so the first getTag call returns 1; the atomic increment keeps values unique
	 * across threads.
	 */
	private final AtomicInteger mSequenceGenerator = new AtomicInteger();
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installed in attachBaseContext so classes in secondary dex files can be loaded before
		// onCreate runs.
		MultiDex.install(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		sAndroidApplication = this;
		TaxiConfig.passengerAppInit();//每个客户端配置
		OrderDetailAty.initPassengerOrder(PassengerWaitingFrg.class, PassengerOngoingFrg.class);//乘客端的订单流程Fragment
		OrderDetailAty.initPayFrg(PayFrg.class);
		OrderDetailAty.initEvaluateFrg(EvaluateFrg.class);

		// 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
		SDKInitializer.initialize(getApplicationContext());
		LoginUtil.setLoginAty(LoginAty.class);//乘客的登录
		LoginUtil.setHomeAty(HomeActivity.class);
		LoginUtil.setIsDriver(false);//不是司机

		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);

		// If any lookup fails, the stack trace is printed and the rest of onCreate continues.
		// MyConfig fields not yet assigned keep their previous values.
		try {
			// 反射BuildConfig的变量, 通过反射获取各App 地址
			String packageName = getPackageName();
			MyConfig.PACKAGE_NAME = packageName;
			// The BuildConfig class is looked up by the runtime package name.
			Class clazz = Class.forName(packageName + ".BuildConfig");
			MyConfig.DEBUG = (Boolean) getConfigField(clazz, "DEBUG");
			MyConfig.HOST = (String) getConfigField(clazz, "HOST");
			MyConfig.DEBUG_HOST = (String) getConfigField(clazz, "DEBUG_HOST");
			MyConfig.LOG_ENABLED = (Boolean) getConfigField(clazz, "LOG_ENABLED");
			MyConfig.CONTACT_US_PHONE = (String) getConfigField(clazz, "CONTACT_US_PHONE");
	        MyConfig.IFLYTEK_APPID = (String) getConfigField(clazz, "IFLYTEK_APPID");
			MyConfig.WX_APPID = (String) getConfigField(clazz, "WX_APPID");
			MyConfig.BUGLY_APPID = (String) getConfigField(clazz, "BUGLY_APPID");
			LogUtil.e("bugly = " + MyConfig.BUGLY_APPID);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		//讯飞语音
		SpeechUtility.createUtility(this, "appid" + MyConfig.IFLYTEK_APPID);

		Log.d("bin-->", "MyConfig.DEBUG=" + MyConfig.DEBUG);
		if (MyConfig.DEBUG) {//Log打印
			Stetho.initialize(
					Stetho.newInitializerBuilder(this)
							.enableDumpapp(
									Stetho.defaultDumperPluginsProvider(this))
							.enableWebKitInspector(
									Stetho.defaultInspectorModulesProvider(this))
							.build());
		}
		
		// The DEBUG flag read above decides between the debug host and the release host.
		Urls.setHost(MyConfig.DEBUG ? MyConfig.DEBUG_HOST : MyConfig.HOST);//测试测试服务器，发布正式服务器
		
		
		// Uncaught exceptions go to this handler, which posts the logging to the main Looper. The
		// try/catch keeps a failure in logging from throwing out of the handler again.
		Cockroach.install(new Cockroach.ExceptionHandler() {
			// handlerException内部建议手动try{  你的异常处理逻辑  }catch(Throwable e){ } ，以防handlerException内部再次抛出异常，导致循环调用handlerException
			@Override
			public void handlerException(final Thread thread, final Throwable throwable) {
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		
		// Retrofit OkHttp Rx 管理工具类初始化
		RetrofitClient.init();
		SharedPreferencesUtil.init(this);
		initImagePicker();

		// Location setup runs after SharedPreferencesUtil and before the trace client is created.
		LocationUtils.getInstance().init(this, 0);

		// 初始化轨迹服务客户端
		mClient = new LBSTraceClient(this);
	}

	

	/**
	 * Configures the shared ImagePicker for single selection with camera and no cropping. The crop
	 * frame is 800 by 800 pixels and the saved output 1000 by 1000 pixels.
	 */
	private void initImagePicker() {
		ImagePicker imagePicker = ImagePicker.getInstance();
		imagePicker.setImageLoader(new PicassoImageLoader());   //设置图片加载器
		imagePicker.setShowCamera(true);                      //显示拍照按钮
		imagePicker.setMultiMode(false);                       //多选
		imagePicker.setCrop(false);                           //允许裁剪（单选才有效）
		imagePicker.setSaveRectangle(true);                   //是否按矩形区域保存
		imagePicker.setSelectLimit(8);              //选中数量限制
		imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
		imagePicker.setFocusWidth(800);                        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
		imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
		imagePicker.setOutPutX(1000);            //保存文件的宽度。单位像素
		imagePicker.setOutPutY(1000);           //保存文件的高度。单位像素
	}

	public void startDownload(String url) {
		// Removes any earlier APK with the same name so the new download gets the fixed file name.
		APKUpdateUtil.clearApk(this, APKUpdateReceiver.APK_FILENAME);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// Downloads to the app-specific external Downloads folder.
		File apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), APKUpdateReceiver.APK_FILENAME);
		request.setDestinationUri(Uri.fromFile(apkFile));
		DownloadManager mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// Records the download id and file path in APKUpdateReceiver's static fields for later
		// use.
		APKUpdateReceiver.currentDownloadId = mDownloadManager.enqueue(request);
		APKUpdateReceiver.currentFilePath = apkFile.getPath();
	}


	/**
	 * Reads a public static field by name; the object passed to Field.get is ignored for static
	 * fields. The accessible flag is restored afterwards. The unchecked cast means the caller's
	 * assignment fixes the type each BuildConfig field must have.
	 */
	private <T> T getConfigField(Class clazz, String fields) throws NoSuchFieldException, IllegalAccessException {
		Field field = clazz.getField(fields);
		boolean accessible = field.isAccessible();
		if(!accessible)field.setAccessible(true);
		T value = (T)field.get(clazz);
		if(!accessible)field.setAccessible(false);
		return value;
	}

	public int getTag(){
		// Each call returns the next number in the sequence, so tags never repeat within one
		// process.
		return mSequenceGenerator.incrementAndGet();
	}

}
