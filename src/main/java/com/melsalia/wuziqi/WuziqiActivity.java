package com.melsalia.wuziqi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

public class WuziqiActivity extends Activity {
	int screenWidth = 480;
	int screenHeight = 800;
	static {
		System.loadLibrary("gamejni");
	}
	boolean inputEnabled = false;
	public static void prepareUndo() {
	}
	// 二维数组
	public int[][] board;
	int cursorX = 0;
	int cursorY = 0;
	MediaPlayer clickPlayer, winPlayer, losePlayer;
	boolean soundOn = true;
	FrameLayout layout;

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.umeng.a.a.c(this);
		com.umeng.a.a.d(this);

		// 屏幕宽度和高度
		final Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		if (screenWidth > screenHeight) {
			MelsaliaApplication.getInstance().screenWidth = screenWidth;
			MelsaliaApplication.getInstance().screenHeight =  screenHeight;
		} else {
			MelsaliaApplication.getInstance().screenWidth = screenHeight;
			MelsaliaApplication.getInstance().screenHeight = screenWidth; 
		}
		// 创建并且加载mediaplay资源
		clickPlayer = MediaPlayer.create(this, R.raw.click);
		winPlayer = MediaPlayer.create(this, R.raw.win);
		losePlayer = MediaPlayer.create(this, R.raw.lose);
		// 初始化棋盘
		board = new int[50][50];
		for (int i = 0; i < 50; i++)
			for (int j = 0; j < 50; j++)
				board[i][j] = 0;

		// 游戏引擎初始化
		init();
		cursorX = 0;
		cursorY = 0;
		// 将游戏引擎初始化后获得数据复制到虚拟机

		for (int i = 1; i <= 15; ++i)
			for (int j = 1; j <= 15; ++j) {
				board[i][j] = getgrid(i, j);
			}
		inputEnabled = true;

		layout = new FrameLayout(this);
		setContentView(layout);

		layout.addView(new GameView(this, this));
		AdView mAdView = new AdView(this);
		mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
		mAdView.setAdSize(AdSize.BANNER);
		// Add the AdView to the view hierarchy.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
		layout.addView(mAdView, layoutParams);

		// Initiate a generic request to load it with an ad.
		mAdView.loadAd(new AdRequest.Builder().build());		
		
		//插页广告创建。
		interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

	    interstitial.setAdListener(new InterstitialLoadListener(this) );
	     
	    // Begin loading your interstitial.
	    interstitial.loadAd(new AdRequest.Builder().build());

	    // 连接服务器的工作放在线程里
	    connectThread = new Thread(connectTask);
	    connectThread.start();
	}

	InterstitialAd interstitial = null;
	
	private Runnable moveReceiverTask = new MoveReceiverRunnable(this);

	// thread
	Thread connectThread = null;
	Handler mHandler = new AdMessageHandler(this);

	BufferedReader reader = null;
	PrintWriter writer = null;
	String statusText = "未收到数据";
	Thread readThread = null;
	Socket socket;
	// 拼接报文的缓冲区
	char[] packetBuffer;
	char[] outBuffer;
	// 上次剩余的不完整报文
	char[] pendingBuffer;
	// 服务器发来的120个字符的文本
	char[] noticeText;

	Handler uiHandler = new PassThroughHandler(this); 
	
	int serverVersion = 4;

	public native int getgrid(int x, int y);

	public native void setgrid(int x, int y, int value);

	public native void init();

	public native void newgame(int level, int c);

	public native int xiaqi();

	public native int getplayx();

	public native int getplayy();
	
	public native int undo(int[] tp); // 悔棋

	public native void freegame();

	private Runnable connectTask = new ActivityInitRunnable(this);


	

	// 上次没有完全处理完的报文剩余部分
	int pendingCount;
	// 表示将报文固定为129个字节
	int packetSize = 129;
	private Runnable readTask = new ReadLoopRunnable(this);


	// 连接服务器，发送初始报文并启动接收线程
	public final void connectToServer() {
		boolean connected = true;
		try {
			socket = new Socket();
			InetSocketAddress address = new InetSocketAddress("stats-server.example", 8010);
			socket.connect(address, 3000);
			packetBuffer = new char[packetSize + 8192];
			outBuffer = new char[packetSize + 8192];
			pendingBuffer = new char[packetSize];
			noticeText = new char[120];
			reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "gbk"));
			writer = new PrintWriter(socket.getOutputStream(), true);
			char[] header = new char[12];
			for (int k = 0; k < 12; k++) {
				header[k] = '\0';
			}
			header[1] = '\0';
			header[2] = '\f';
			header[10] = '\u0003';
			writer.write(header, 0, 12);
			writer.flush();
			statusText = String.valueOf(header);
		} catch (IOException e) {
			connected = false;
		}
		if (connected) {
			readThread = new Thread(readTask);
			readThread.start();
		}
	}

	// 将收到的数据与上次剩余部分拼接，按固定长度切分报文并处理
	public final void handlePackets(char[] data, int length) {
		if (length != 0) {
			for (int k = 0; k < pendingCount; k++) {
				packetBuffer[k] = pendingBuffer[k];
			}
			for (int k = 0; k < length; k++) {
				packetBuffer[pendingCount + k] = data[k];
			}
			int total = length + pendingCount;
			if (total % packetSize != 0) {
				pendingCount = total % packetSize;
				for (int k = 0; k < total % packetSize; k++) {
					pendingBuffer[k] = packetBuffer[total / packetSize * packetSize + k];
				}
			} else {
				pendingCount = 0;
			}
			for (int p = 0; p < total / packetSize; p++) {
				char[] packet = new char[packetSize];
				for (int k = 0; k < packetSize; k++) {
					packet[k] = packetBuffer[packetSize * p + k];
				}
				switch (packet[0]) {
				case '\u0001':
					for (int k = 0; k < 120; k++) {
						if (packet[k + 1] != '\0') {
							noticeText[k] = packet[k + 1];
						} else {
							noticeText[k] = ' ';
						}
					}
					mHandler.sendEmptyMessage(102);
					break;
				case '\u0002':
					serverVersion = packet[1];
					break;
				default:
					break;
				}
			}
			return;
		}
	}

	
	@Override
	protected void onDestroy() {
		freegame();
		this.disconnectsvr();
		clickPlayer.release();
		winPlayer.release();
		losePlayer.release();
		super.onDestroy();
	}


	public final void showUpdateDialog() {
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle("松果五子棋")
				.setMessage("游戏现在已经有了更新版本，是否进行升级？")
				.setNegativeButton("取消",new DismissDialogListener(this) )
				.setPositiveButton("升级", new UpgradeConfirmListener(this) ).show();
	}

	public native int recvmsg(char[] buf);

	public native int sendmsg(char[] buf);

	// 断开连接。
	public native int disconnectsvr();

	// 返回键的时候提示对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setIcon(R.drawable.icon)
					.setTitle("松果五子棋").setMessage("你要退出游戏吗?")
					.setNegativeButton("取消",new CancelExitListener(this) )
					.setPositiveButton("确定", new ExitAppListener(this) ).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.a.b(this);
	}

}
