/*
 * Sets up the game's main activity. onCreate makes the window full screen and records screen size,
 * density, model and device identifiers in GameConfig. From these it derives the scale factors
 * that map a 240-pixel-wide base layout onto the real screen, and it picks the storage
 * directories. It also builds AppConfig.deviceInfo as "="-joined fields: encoded files dir, launch
 * counter, Wi-Fi name, installed-app code, network label, model name length, MAC and serial. A
 * counter file is raised on the first onCreate of a process and lowered at most once per process
 * by decrementCounter from onDestroy. Static helpers take the activity as a parameter to show
 * dialogs, build payment strings, launch or install another app and hash the package signature.
 */
package com.dranoto.sg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.dranoto.sg.crypto.GameConfig;
import com.dranoto.sg.logic.Game_Canvas;
import com.dranoto.sg.logic.AppConfig;
import com.dranoto.sg.logic.GameData;
import com.dranoto.util.FileUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 游戏入口
 * 
 */
public class LwsgActivity extends Activity {
	/**
	 * Directory holding the counter file, chosen in onCreate. It is static so decrementCounter can
	 * reach the same path after the instance is gone.
	 */
	private static String checkDataPath = "";
	/**
	 * Built once at class load from FileUtil.counterName(), so every onCreate and decrementCounter
	 * in a process use the same name.
	 */
	private static String counterFileName = "" + FileUtil.counterName() + ".txt";	// 检测计数器文件名称

	/**
	 * Set only after a successful write, so decrementCounter lowers the stored value at most once
	 * per process.
	 */
	private static boolean counterDecremented = false;
	/**
	 * Static, so the counter path is cleared and rewritten only on the first onCreate of a
	 * process; later onCreate calls still compute and report a value but do not write it.
	 */
	private static boolean fileInitialized = false;

	/**
	 * dismissLoading dismisses this dialog and nulls it, so a second call does nothing.
	 */
	private ProgressDialog loadingDialog = null;

	/**
	 * Package-visible so the static showProgress and dismissProgress can set and clear it through
	 * their activity parameter.
	 */
	ProgressDialog progressDialog;

	/**
	 * Assigned only after setContentView, so other code that reads it during onCreate sees the
	 * previous activity or null.
	 */
	public static LwsgActivity instance;
	public Game_Canvas gameCanvas;

	/**
	 * Keeps the canvas lookup to one per instance.
	 */
	private boolean canvasBound = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置窗口全屏
		// Must run before setContentView; Android rejects window features requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// 分辨率、设备型号原始值
		Display display = getWindowManager().getDefaultDisplay();
		// Raw display size, read before any landscape swap below.
		GameConfig.screenWidth = display.getWidth();
		GameConfig.screenHeight = display.getHeight();

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		GameConfig.deviceId = tm.getDeviceId();//在此处使用imei码
		GameConfig.model = Build.MODEL;
		try {
			String seed = FileUtil.randomDigits(1);
			// With a seed of "3" and an http.agent string of 120 characters, agentCode is "123"
			// and the padding call asks for 4 - 3 = 1 more digit. Integer.valueOf requires the
			// seed to be numeric; any exception here leaves deviceTag unset.
			String agentCode = "" + (System.getProperty("http.agent").length() + Integer.valueOf(seed));
			String prefix = seed + agentCode + FileUtil.randomDigits(4 - agentCode.length());
			String cpu = FileUtil.cpuInfo();
			// 非模拟器特征且蓝牙名称可用时为1
			int realDevice = 0;
			if (!cpu.contains("intel") && !cpu.contains("")
					&& !(!Build.MODEL.equals("")
							&& ((SensorManager) getSystemService(Context.SENSOR_SERVICE))
									.getDefaultSensor(Sensor.TYPE_LIGHT) == null)) {
				// getDefaultAdapter returns null on hardware without Bluetooth, hence the null
				// check before reading the name.
				BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
				if (adapter != null && !TextUtils.isEmpty(adapter.getName())) {
					realDevice = 1;
				}
			}
			GameConfig.deviceTag = prefix + realDevice;
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			// Must be the first field, since every later block appends "=" plus its value and the
			// order of appends fixes each field's position.
			AppConfig.deviceInfo = FileUtil.encode(getApplicationContext().getFilesDir().getAbsolutePath());
		} catch (Exception e3) {
			e3.printStackTrace();
		}
		GameConfig.baseWidth = 240;
		// Example: 240x320 and 480x320 give 320, 480x800 gives 400, and 400x240 is excluded and
		// gives 400.
		if (GameConfig.screenHeight < 400
				&& !(GameConfig.screenHeight == 240 && GameConfig.screenWidth == 400)) {
			GameConfig.baseHeight = 320;
		} else {
			GameConfig.baseHeight = 400;
		}
		// The exact base sizes and their rotations keep scale 1. Otherwise, for example, 720x1280
		// with baseHeight 400 gives scaleX 3.0 and scaleY 3.2.
		if ((GameConfig.screenWidth == 240 && (GameConfig.screenHeight == 320 || GameConfig.screenHeight == 400))
				|| (GameConfig.screenHeight == 240 && (GameConfig.screenWidth == 320 || GameConfig.screenWidth == 400))) {
			GameConfig.scaleX = 1.0F;
			GameConfig.scaleY = 1.0F;
		} else {
			GameConfig.scaleX = (float) GameConfig.screenWidth / (float) GameConfig.baseWidth;
			GameConfig.scaleY = (float) GameConfig.screenHeight / (float) GameConfig.baseHeight;
		}

		// Scales were computed from the raw dimensions before this swap. In landscape, width and
		// height are exchanged through swapTemp so the later density checks see the short side as
		// screenWidth.
		if (GameConfig.screenHeight > GameConfig.screenWidth) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			GameConfig.landscape = true;
			GameConfig.swapTemp = GameConfig.screenWidth;
			GameConfig.screenWidth = GameConfig.screenHeight;
			GameConfig.screenHeight = GameConfig.swapTemp;
		}

		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

		GameConfig.densityDpi = displayMetrics.densityDpi;

		GameConfig.screenInfo = "" + GameConfig.screenWidth + "" + GameConfig.screenHeight +"" + GameConfig.densityDpi
				+ "" + Build.VERSION.RELEASE + "]";

		// Density tiers form one else-if chain, so order decides the match: 560 dpi at width 1080
		// takes this first branch, not the generic above-480 branch further down.
		if (GameConfig.densityDpi >= 540 && GameConfig.screenWidth >= 1080) {
			GameConfig.highDensity = true;
			GameConfig.densityLevel = 4;

			GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33 / 1.33 / 1.13) / 1.13 / 1.03);
			GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33 / 1.33 / 1.13) / 1.13 / 1.03);

			GameConfig.textScale = Float.valueOf(2.3264697F);

			GameConfig.frameRate = 60;

			// Matches release strings beginning "4.4." on one exact 640 dpi, 1920-high screen.
			if(Build.VERSION.RELEASE.indexOf("4.4.") == 0 && GameConfig.densityDpi == 640 && GameConfig.screenHeight == 1920){
				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33 / 1.33 / 1.13) / 1.13 / 1.03/1.03);
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33 / 1.33 / 1.13) / 1.13 / 1.03/1.03);

				GameConfig.textScale = Float.valueOf(2.3962636F);
			}else if (GameConfig.densityDpi == 640 && GameConfig.screenWidth >= 1440) {
				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33 / 1.33 / 1.13) / 1.13 / 1.03 / 1.03/ 1.03 / 1.03/ 1.03 / 1.02);
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33 / 1.33 / 1.13) / 1.13 / 1.03 / 1.03/ 1.03 / 1.03/ 1.03 / 1.02);

				GameConfig.textScale = Float.valueOf(2.6708307F);

				GameConfig.largeArt = 1;
				GameConfig.densityLevel = 5;
			}

			// Appending "." lets a bare release "9" match "9." as well as "9.0".
			String releaseVer = Build.VERSION.RELEASE + ".";
			int versionIndex = releaseVer.indexOf("9.");
			if(versionIndex == 0 && GameConfig.densityDpi == 540 && GameConfig.screenWidth == 1080){
				GameConfig.largeArt = 1;
			}
		} else if (GameConfig.densityDpi > 400 && GameConfig.densityDpi <= 480 && GameConfig.screenWidth >= 1080) {
			GameConfig.highDensity = true;
			GameConfig.densityLevel = 1;

			GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33 / 1.33) / 1.13);
			GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33 / 1.33) / 1.13);

			GameConfig.textScale = Float.valueOf(1.9988571F);

			GameConfig.largeArt = 1;

			if((Build.VERSION.RELEASE.equals("4.4.4")||Build.VERSION.RELEASE.indexOf("5.")==0||Build.VERSION.RELEASE.indexOf("6.")==0)&& GameConfig.densityDpi == 440 && GameConfig.screenWidth == 1080&&GameConfig.screenHeight==1920){
				GameConfig.highDensity = true;
				GameConfig.densityLevel = 2;

				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / 1.377);
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / 1.377);

				GameConfig.textScale = Float.valueOf(1.83141F);
				GameConfig.largeArt = 1;
			}else if(Build.VERSION.RELEASE.indexOf("7.")==0 && GameConfig.densityDpi == 440 && GameConfig.screenWidth == 1080){
				GameConfig.highDensity = true;
				GameConfig.densityLevel = 2;

				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / 1.377);
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / 1.377);

				GameConfig.textScale = Float.valueOf(1.83141F);
				GameConfig.largeArt = 1;
			}else if(Build.VERSION.RELEASE.indexOf("8.")==0 && GameConfig.densityDpi == 440 && GameConfig.screenWidth == 1080){
				GameConfig.highDensity = true;
				GameConfig.densityLevel = 2;

				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / 1.377);
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / 1.377);

				GameConfig.textScale = Float.valueOf(1.83141F);
				GameConfig.largeArt = 1;
			}else if((Build.VERSION.RELEASE + ".").indexOf("9.")==0 && GameConfig.densityDpi == 440 && GameConfig.screenWidth == 1080){
				GameConfig.highDensity = true;
				GameConfig.densityLevel = 2;

				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / 1.377);
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / 1.377);

				GameConfig.textScale = Float.valueOf(1.83141F);
				GameConfig.largeArt = 1;
			}
			else if(GameConfig.densityDpi == 420 && GameConfig.screenWidth == 1080&& GameConfig.screenHeight==1920){
				GameConfig.highDensity = true;
				GameConfig.densityLevel = 2;

				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / 1.2805);
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / 1.2805);

				GameConfig.textScale = Float.valueOf(1.7030652F);
			}else if(GameConfig.densityDpi == 420 && GameConfig.screenWidth == 1080&& GameConfig.screenHeight==2280){
				GameConfig.highDensity = true;
				GameConfig.densityLevel = 2;

				GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / 1.315 );
				GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / 1.315);

				GameConfig.textScale = Float.valueOf(1.7489501F);
			}
		} else if (GameConfig.densityDpi == 400 && GameConfig.screenWidth == 1080) {
			GameConfig.highDensity = true;
			GameConfig.densityLevel = 2;

			GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / 1.25);
			GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / 1.25);

			GameConfig.textScale = Float.valueOf(1.6625F);

			if(GameConfig.screenHeight==2070){				
				GameConfig.largeArt = 1;
			}
		} else if (GameConfig.densityDpi > 480) {
			GameConfig.highDensity = true;
			GameConfig.densityLevel = 3;

			GameConfig.uiScaleX = (float) ((GameConfig.scaleX / 1.33) / (GameConfig.densityDpi / 320));
			GameConfig.uiScaleY = (float) ((GameConfig.scaleY / 1.33) / (GameConfig.densityDpi / 320));

			GameConfig.textScale = Float.valueOf((float) 1.33 * (GameConfig.densityDpi / 320));

			if(GameConfig.densityDpi==640&&GameConfig.screenWidth ==1440&&GameConfig.screenHeight ==2560){
				GameConfig.largeArt=1;
			}
		} else if (GameConfig.densityDpi >= 320) {
			GameConfig.highDensity = false;
			GameConfig.densityLevel = 0;

			GameConfig.uiScaleX = (float) (GameConfig.scaleX / 1.33);
			GameConfig.uiScaleY = (float) (GameConfig.scaleY / 1.33);

			// A 720-wide 320 dpi screen gets largeArt when it is at least 1184 high or the release
			// starts with "8.".
			if(GameConfig.densityDpi == 320 && GameConfig.screenWidth == 720 &&(GameConfig.screenHeight >= 1184 || Build.VERSION.RELEASE.indexOf("8.") == 0)){
				GameConfig.largeArt=1;
			}
		} else if (GameConfig.densityDpi == 190 && GameConfig.screenWidth == 480) {
			GameConfig.highDensity = false;
			GameConfig.densityLevel = 0;

			GameConfig.uiScaleX = (float) (GameConfig.scaleX * 1.2631);
			GameConfig.uiScaleY = (float) (GameConfig.scaleY * 1.2631);
		} else if (GameConfig.densityDpi == 213 && GameConfig.screenWidth == 480 && GameConfig.screenHeight == 854) {
			GameConfig.highDensity = false;
			GameConfig.densityLevel = 0;

			GameConfig.uiScaleX = (float) (GameConfig.scaleX * 1.145);
			GameConfig.uiScaleY = (float) (GameConfig.scaleY * 1.145);
		} else if (GameConfig.densityDpi == 213
				&& (GameConfig.screenWidth == 800 || GameConfig.screenWidth == 480)) {
			GameConfig.highDensity = false;
			GameConfig.densityLevel = 0;

			GameConfig.uiScaleX = (float) (GameConfig.scaleX * 1.13);
			GameConfig.uiScaleY = (float) (GameConfig.scaleY * 1.13);
		} else if (GameConfig.densityDpi < 240) {
			GameConfig.highDensity = false;
			GameConfig.densityLevel = 0;

			GameConfig.uiScaleX = GameConfig.scaleX * (240 / GameConfig.densityDpi);
			GameConfig.uiScaleY = GameConfig.scaleY * (240 / GameConfig.densityDpi);
		} else {
			GameConfig.highDensity = false;
			GameConfig.densityLevel = 0;

			GameConfig.uiScaleX = GameConfig.scaleX;
			GameConfig.uiScaleY = GameConfig.scaleY;

			if(GameConfig.densityDpi == 240 && GameConfig.screenWidth == 540 && GameConfig.screenHeight == 960){
				GameConfig.largeArt=1;
			}
		}
		
		// Any device left non-high-density is promoted to level 1, with densityAdjusted recording
		// the promotion. After this line highDensity is true for every device.
		if(GameConfig.highDensity == false){
			GameConfig.highDensity = true;
			GameConfig.densityLevel = 1;
			
			GameConfig.densityAdjusted = 1;
		}

		// Derived from the system density. With scaleX 3.0 and density 3.0, uiScaleX = 3.0 * 1.5 /
		// 3.0 = 1.5 and textScale = 3.0 / 1.5 = 2.0.
		GameConfig.uiScaleX = GameConfig.scaleX * 1.5F / displayMetrics.density;		// ui对应大分辨率
		GameConfig.uiScaleY = GameConfig.scaleY * 1.5F / displayMetrics.density;
		GameConfig.textScale = Float.valueOf(displayMetrics.density / 1.5F);
		GameConfig.rawUiScaleX = GameConfig.uiScaleX;									// ui缩放
		GameConfig.rawUiScaleY = GameConfig.uiScaleY;
		GameConfig.rawTextScale = GameConfig.textScale;
		// The UI scale is divided and the text scale multiplied by the same factor. With factor 2,
		// uiScaleX 1.5 becomes 0.75 and textScale 2.0 becomes 4.0.
		GameConfig.uiScaleX = GameConfig.uiScaleX / GameConfig.scaleFactor;						// 缩放系数
		GameConfig.uiScaleY = GameConfig.uiScaleY / GameConfig.scaleFactor;
		GameConfig.textScale = Float.valueOf(GameConfig.textScale * GameConfig.scaleFactor);

		// The app files dir is used only when external storage is not mounted and the API level is
		// at least 23; every other case takes the relative external path.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			GameConfig.userDir = getApplicationContext().getFilesDir()
					.getAbsolutePath()
					+ "";
			GameConfig.dataDir = getApplicationContext().getFilesDir()
					.getAbsolutePath()
					+ "/android";

			checkDataPath = getApplicationContext().getFilesDir()
					.getAbsolutePath()
					+ "/checkdata";
		} else {
			GameConfig.userDir = "";
			GameConfig.dataDir = "sdcard/android";

			checkDataPath = "";
		}
		FileUtil.makeDirs(GameConfig.dataDir);
		// Creates the base directory, then appends "/data" and creates that too. For example, the
		// internal case ends as filesDir + "/android/data".
		FileUtil.makeDirs(GameConfig.dataDir = GameConfig.dataDir + "/data");
		GameConfig.dataDir = GameConfig.dataDir + "";

		try {
			// A stored "2" yields "3". A non-numeric value makes Integer.valueOf throw, and the
			// catch records "0" as this field without writing the file.
			String lastCheckVal = FileUtil.readFile(checkDataPath, counterFileName);
			if (lastCheckVal == null || lastCheckVal.length() == 0) {
				lastCheckVal = "";
			}
			String newCheckVal;
			if (lastCheckVal.length() > 0) {
				newCheckVal = "" + (Integer.valueOf(lastCheckVal) + 1);
			} else {
				newCheckVal = "";
			}
			// Whatever exists at the counter path, file or whole directory, is removed before the
			// new value is written, so nothing else kept under it survives.
			if (!fileInitialized) {
				String filePath = checkDataPath;
				File file = new File(filePath);
				if (file.exists()) {
					if (file.isFile()) {
						FileUtil.deleteFile(filePath);
					} else {
						FileUtil.deleteDir(filePath);
					}
				}

				// Example: stored "0" becomes "1" on launch and returns to "0" when onDestroy
				// runs. If the process dies without onDestroy, the next launch reads "1" and
				// writes "2".
				FileUtil.writeFile(checkDataPath, counterFileName, newCheckVal, false);
				fileInitialized = true;
			}
			AppConfig.deviceInfo+="="+newCheckVal;
		} catch (Exception e) {
			AppConfig.deviceInfo+="=0";
		}
		
		/*
		 * 之后依次追加：WiFi的ssid（去掉"字符并编码）、特定应用安装标记、网络类型、机型名长度、MAC地址、序列号
		 * 使用“=”连接各部分
		 */
		try {
			String data = "";
			WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiManager.getConnectionInfo();
			if(info!=null){
				data = info.getSSID();
			}
			// When the Wi-Fi name is missing or reported as unknown, the Wi-Fi network's extra
			// info is used instead. A null from either source throws, and the catch leaves this
			// field empty.
			if(data ==null || data.length()==0||data.contains("unknown ssid")){
				ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
				data = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getExtraInfo();
			}
			// Surrounding quotes are stripped before encoding.
			AppConfig.deviceInfo+="="+FileUtil.encode(data.replace("\"", ""));
		} catch (Exception e) {
			AppConfig.deviceInfo+="=";
		}
		try{
		    String packageName = "com.sigma_rt.totalcontrol";
			// Appends the code of the first listed package found installed, checked in order, or 0
			// when none is found.
			if (isPackageInstalled(packageName)) {
		    	AppConfig.deviceInfo+="="+ 1;
		 } else if (isPackageInstalled("")) {
			 AppConfig.deviceInfo+="="+ 2;
		 } else if (isPackageInstalled("com.qihoo.magicmutiple")) {
			 AppConfig.deviceInfo+="="+ 3;
		 } else if (isPackageInstalled("com.cyjh.mobileanjian")) {
			 AppConfig.deviceInfo+="="+ 4;
		 } else if (isPackageInstalled("")) {
			 AppConfig.deviceInfo+="="+ 100;
		 } else if (isPackageInstalled("")) {
			 AppConfig.deviceInfo+="="+ 101;
		 } else {
			 AppConfig.deviceInfo+="=" + 0;
		 }
		} catch (Exception e) {
			AppConfig.deviceInfo+="=";
		}
		
		
		try{
			String data = "";
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
			boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
			// No active connection, or one that is neither Wi-Fi nor mobile, gets a fixed label.
			// Wi-Fi gives "WIFI".
			if (isConnected){ 
				if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI){
					data = "WIFI";
				} else{
					if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE){
						// Starts from the subtype name. The switch then gives one label to each
						// group of 2G, 3G and LTE subtype constants; unlisted subtypes keep their
						// name unless it matches a listed one.
						data = activeNetwork.getSubtypeName(); 
						switch (activeNetwork.getSubtype()) {
				 		case TelephonyManager.NETWORK_TYPE_1xRTT:
				        case TelephonyManager.NETWORK_TYPE_IDEN:
				        case TelephonyManager.NETWORK_TYPE_EDGE:
				        case TelephonyManager.NETWORK_TYPE_GPRS:
				        case TelephonyManager.NETWORK_TYPE_CDMA:
				        	data = "";
				            break;
				 	 
				        case TelephonyManager.NETWORK_TYPE_EVDO_A:
				        case TelephonyManager.NETWORK_TYPE_EVDO_0:
				        case TelephonyManager.NETWORK_TYPE_EHRPD:
				        case TelephonyManager.NETWORK_TYPE_UMTS:
				        case TelephonyManager.NETWORK_TYPE_EVDO_B:
				        case TelephonyManager.NETWORK_TYPE_HSDPA:
				        case TelephonyManager.NETWORK_TYPE_HSPA:
				        case TelephonyManager.NETWORK_TYPE_HSPAP:
				        case TelephonyManager.NETWORK_TYPE_HSUPA:
				        	data = "";
				            break;
				 	 
				        case TelephonyManager.NETWORK_TYPE_LTE:
				        	data = "";
				            break;
				 	 
				        default:
				        	if (data.equalsIgnoreCase("TD-SCDMA") || data.equalsIgnoreCase("")
				                        || data.equalsIgnoreCase("") ){
				        		data = "";
					        }
				 		}
 					}else{
 						data = "";				//其他网络
 					}
				} 
			}else{ 
				data = "";
			} 
			AppConfig.deviceInfo+="="+data;
		} catch (Exception e) {
			AppConfig.deviceInfo+="=";
		}
		
		try{
			// Only the length of the model name is reported; a null model throws and records "0".
			AppConfig.deviceInfo+="="+ GameConfig.model.length();
		} catch (Exception e) {
			AppConfig.deviceInfo+="=0";
		}
		
		try{
			String address = getMacAddress();
			// Colons are removed, so an empty result from getMacAddress leaves an empty field.
			AppConfig.deviceInfo+="="+ address.replace(":", "");
		} catch (Exception e) {
			AppConfig.deviceInfo+="=";
		}
		
		try{ 
			// BUILD添加序列号
			AppConfig.deviceInfo+="="+ Build.SERIAL;
		} catch (Exception e) {
			AppConfig.deviceInfo+="=";
		}

		try{
			Intent intent = getIntent();
			String userPass = intent.getStringExtra("userpass");
			String userName = intent.getStringExtra("username");
			// The save thread starts only when both extras are present and the user file is
			// absent. A missing username extra throws inside the try and is silently ignored.
			String userFile = GameConfig.userDir + "";
			if (userPass != null && userPass.length() > 0
					&& (!new File(userFile).exists())
					&& userName.length() > 0) {
				new UserSaveThread(this, userName, userPass).start();
			}
		}catch (Exception e) {
		}

		try {
			// A failure here is ignored and leaves api null.
			api = WXAPIFactory.createWXAPI(this, "");
			api.registerApp("");
		} catch (Exception e) {
		}
		GameConfig.assets = getAssets();

		// The layout must be set before findViewById can find the canvas.
		setContentView(R.layout.main);
		instance = this;

		if (canvasBound == false) {
			canvasBound = true;
			gameCanvas = (Game_Canvas) findViewById(R.id.sanguo);
		}

		// showMessage posts to this handler, so it cannot be used before onCreate reaches this
		// line. Created on the main thread, it handles messages there.
		messageHandler = new MessageHandler(this);
		
		// Uppercase hex digest of the first signing certificate. FileUtil.verify depends on the
		// comparison below.
		GameConfig.signatureHash = getSignatureHash(this).toUpperCase();
		if(!GameConfig.signatureHash.equals("")){
			FileUtil.verify();
		}
		
	}
	public static Handler messageHandler;
	
	
	/**
	 * Tries one named interface, then wlan0. It formats each hardware address byte, then drops the
	 * final character. It returns the initial value when no interface or address is found, or when
	 * a SocketException occurs.
	 */
	private static String getMacAddress() 
	{
		StringBuffer sb = new StringBuffer();
		String address = "";
		try 
		{
			NetworkInterface  nif = NetworkInterface.getByName("");
			if (nif == null)
			{
				nif = NetworkInterface.getByName("wlan0");
			}
			if (nif != null) {
				byte[] macBytes = nif.getHardwareAddress(); 
				if (macBytes != null)
				{
					for(byte b : macBytes)
					{
						sb.append(String.format("", b));
					}
					if (sb.length()>0)
					{
						sb.deleteCharAt(sb.length()-1);
					}
					
					address = sb.toString();
				}
			}
		} catch (SocketException e) 
		{
			e.printStackTrace();
		}
		return address;
	}
	
	/**
	 * Joins quoted key="value" pairs with "&": caller-supplied seller, order id, subject, price
	 * and notify URL, followed by fixed service, payment type, charset and timeout pairs. Values
	 * are inserted as given, without escaping.
	 */
	static String buildPayOrder(String seller, String oid, String subject, String price, String payUrl) {
		return "partner=\"YOUR_PARTNER_ID\""
				+ "&seller_id=\"" + seller + "\""
				+ "&out_trade_no=\"" + oid + "\""
				+ "&subject=\"" + subject + "\""
				+ "&" + ""
				+ "&total_fee=\"" + price + "\""
				+ "&notify_url=\"" + payUrl + "\""
				// 通过以上信息填充业务参数
				+ "&service=\"mobile.securitypay.pay\""
				+ "&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\""
				+ "&it_b_pay=\"3d\"";
	}

	/**
	 * Returns the sign_type pair that accompanies a signature produced by signWithRsa.
	 */
	static String getSignTypeParam() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Passes the order string to the library call and returns its result unchanged.
	 */
	static String signWithRsa(String info) {
		String s = com.alipay.c.a(info,"");
		return s;
	}

	/**
	 * Exceptions from dismiss are printed and swallowed, which can leave the field set.
	 */
	final void dismissLoading() {
		try {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts a what=2 message carrying the title and text, so callers on any thread get the dialog
	 * shown on the handler's thread.
	 */
	public static void showMessage(String title, String message) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = new DialogMessage(title, message);
		messageHandler.sendMessage(msg);
	}

	/**
	 * Needs a live activity as the dialog context; the positive button uses a DismissListener
	 * built from the same activity.
	 */
	static void showAlert(LwsgActivity activity, String title, String message) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("", new DismissListener(activity)).create().show();
	}

	/**
	 * Null or empty names return false without a lookup; NameNotFoundException is printed and also
	 * gives false.
	 */
	private boolean isPackageInstalled(String packagename) {
		if (packagename == null || packagename.isEmpty()) {
			return false;
		}

		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			packageInfo = null;
		}

		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	// 已安装目标应用则启动它，否则打开下载页
	static void launchOrInstall(LwsgActivity activity, String username, String password) {
		// Scans every installed package for an exact name match and stops at the first hit.
		boolean apkExists = false;
		System.out.println("check --------------");
		List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installedPackages.size(); i++) {
			if (installedPackages.get(i).packageName.equals("")) {
				apkExists = true;
				break;
			}
		}
		if (apkExists) {
			System.out.println("apkExists --------------");
			Intent intent = new Intent();
			intent.setComponent(new ComponentName("", ""));
			intent.setAction(Intent.ACTION_MAIN);
			// NEW_TASK makes the target start in its own task; GameConfig.exit then ends this game
			// after handing over the credentials as extras.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("username", username);
			intent.putExtra("userpass", password);
			activity.startActivity(intent);
			GameConfig.exit();
		} else {
			System.out.println("apkExists !!--------------");
			System.out.println("runInstall--------------");
			try {
				// Opens a download address built from AppConfig.channel through ACTION_VIEW; any
				// failure to start it is printed and skipped.
				Uri uri = Uri.parse("https://apk.example/androidapk/hxsg3d_" + AppConfig.channel + ".apk");
				activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				String userFile = GameConfig.dataDir + "/sg_user";
				// Saves the user only when the sg_user file does not exist yet and the username is
				// non-empty.
				if (!new File(userFile).exists() && username.length() > 0) {
					new UserSaveThread(activity, username, password).start();
				}
			} catch (Exception e) {
			}
		}
		// Runs on both the launch and the install paths.
		FileUtil.verify();
		System.out.println("END  --------------");
	}

	public static void decrementCounter() {
		try {
			if (!counterDecremented) {
				// The stored value is lowered only when it is positive, so it never goes below 0.
				// A missing, empty or non-numeric value leaves the flag false, so a later call may
				// try again.
				String lastCheckVal = FileUtil.readFile(checkDataPath, counterFileName);
				if (lastCheckVal != null && lastCheckVal.length() > 0) {
					if (Integer.valueOf(lastCheckVal) > 0) {
						String newCheckVal = "" + (Integer.valueOf(lastCheckVal) - 1);
						FileUtil.writeFile(checkDataPath, counterFileName, newCheckVal, false);
						counterDecremented = true;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (gameCanvas != null) {
			// Marks the game logic for a full redraw when the activity becomes visible again.
			gameCanvas.logic.needRefresh = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			if (gameCanvas != null) {
				gameCanvas.logic.needRefresh = true;
				// Sets the paused flag that onResume clears.
				gameCanvas.paused = true;
			}
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (gameCanvas != null) {
			gameCanvas.paused = false;
		}
	}

	@Override
	protected void onDestroy() {
		// Runs before the streams close, so the counter is lowered even when a close below fails.
		LwsgActivity.decrementCounter();
		super.onDestroy();

		/* 内存和资源回收 */
		try {
			// Each GameData stream is closed in its own try, so one failing close does not skip
			// the rest.
			if (GameData.dataStream != null) {
				GameData.dataStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			if (GameData.cacheFile != null) {
				GameData.cacheFile.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if (GameData.resStream != null) {
				GameData.resStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Returning true consumes volume, camera and focus keys so the system takes no action on
		// them; every other key goes to the default dispatch.
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	static void showProgress(LwsgActivity activity, Context context, String title, String message) {
		try {
			// Stored on the activity so dismissProgress can reach it later. It is cancelable by
			// the user, and any failure is swallowed.
			activity.progressDialog = new ProgressDialog(context);
			activity.progressDialog.setTitle(title);
			activity.progressDialog.setMessage(message);
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.show();
		} catch (Exception e) {
		}
	}

	static void dismissProgress(LwsgActivity activity) {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			// Cleared even when no dialog existed, so repeated calls are harmless.
			activity.progressDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void openDownloadPage(Bundle url) {
		Intent i = new Intent();
		// Forwards the bundle's "down_url" value under the extra key "urllink".
		i.putExtra("urllink", url.getString("down_url"));
		i.setClass(this, ErWeiMaActivity.class);
		startActivity(i);
	}
	/**
	 * Turns each digest byte into two lowercase hex digits. Masking with 0xFF turns byte -1 into
	 * 255, giving "ff"; 0x05 gives "5", which is padded to "05". If the algorithm is unavailable,
	 * the buffer stays empty and that is returned.
	 */
	public static String digestToHex(byte[] data) {
		// 结果字符串buffer
		StringBuffer buffer = new StringBuffer();
		// 摘要字节码bytes
		byte[] hash;
		try {
			// 获取摘要算法实例
			MessageDigest md = MessageDigest.getInstance("");
			// 初始化摘要信息
			md.reset();
			// 对数据进行摘要处理
			md.update(data);
			// 生成摘要
			hash = md.digest();					
			for (int i = 0; i < hash.length; i++) {
				if (Integer.toHexString(0xFF & hash[i]).length() == 1) {
					buffer.append("0").append(Integer.toHexString(0xFF & hash[i]));
				} else {
					buffer.append(Integer.toHexString(0xFF & hash[i]));
				}
			}
		} catch (NoSuchAlgorithmException e) {
			// 算法不支持
			e.printStackTrace();
		}
		return buffer.toString();// 返回结果
	}
	
	/**
	 * Hashes only the first signature; when the package lookup fails, the initial value is
	 * returned.
	 */
	private static String getSignatureHash(Context context) {
		String tmpsig = "";
		try {
			// 获取应用信息
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// 获取签名字节码
			byte[] data = packageInfo.signatures[0].toByteArray(); 
			// 转hex处理
			tmpsig = digestToHex(data);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return tmpsig;
	}

	/**
	 * Handle created and registered in onCreate; it stays null if creation throws.
	 */
	IWXAPI api;  

}
