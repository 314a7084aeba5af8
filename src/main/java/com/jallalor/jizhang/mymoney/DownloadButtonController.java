/*
 * Keeps a DownloadButtonView in step with the download of one URL. The constructor attaches itself
 * to the view and creates a listener that holds it only weakly. bind stores the URL and name,
 * shows or hides the button and resets it to state 0, and startDownload registers that listener
 * with the shared DownloadManager. Status updates are posted through the view to its thread, where
 * onStatusChanged copies the state code and progress onto the view.
 */
package com.jallalor.jizhang.mymoney;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.button.DownloadButtonView;

import java.lang.ref.WeakReference;

/**
 * 下载按钮处理器
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadButtonController implements DownloadButtonView.a {

	/** 下载按钮 */
	public DownloadButtonView button;

	/** 场景值 */
	public String scene;

	/** 下载URL */
	public String url;

	/** 应用名称 */
	public String name;

	/** 下载管理器 */
	public DownloadManager downloadManager = null;

	/** 下载进度监听器 */
	public DownloadManager.ProgressListener progressListener;

	/** 下载配置 */
	public ApkDownloadConfig downloadConfig = null;

	/** 文字颜色 */
	public int textColor = 0;

	/** 背景颜色 */
	public int backgroundColor = 0;

	/**
	 * 构造函数
	 * @param button 下载按钮
	 * @param scene  场景值
	 */
	public DownloadButtonController(DownloadButtonView button, String scene) {
		this.scene = scene;
		this.button = button;
		if(button == null) {
			// A null button is rejected at once, since every other method uses it without a check.
			throw new NullPointerException("DownloadButtonView can not be NULL!");
		} else {
			this.button.x = this;
			this.downloadManager = DownloadManager.getInstance();
			// The listener holds only a weak reference, so registering it with the manager does
			// not keep this controller reachable; a collected controller simply stops receiving
			// updates.
			this.progressListener = new DownloadButtonController.WeakDownloadListener(this);
		}
	}

	/**
	 * 状态发生改变
	 * @param status 下载状态
	 */
	public final void onStatusChanged(@NonNull DisplayConfig status) {
		// status.pageSize is the state code: 1 is downloading, 0 idle, and 5 copies the title. The
		// view is only switched and redrawn when the code differs from the one stored in view.s.
		int pageSize = status.pageSize;
		DownloadButtonView view = this.button;
		int state = view.s;
		//下载状态发生改变
		if(state != pageSize) {
			view.b(pageSize);
			//记录当前状态
			view.s = pageSize;
			//重绘
			view.invalidate();
		}

		//下载中
		if(pageSize == 1) {
			view = this.button;
			// Progress inside the range from view.c to view.b is stored and redrawn; outside it,
			// progress is clamped to the nearer end without a redraw. Example: with c 0 and b 100,
			// a progress of 120 stores 100.
			int progress = (int)status.zoomPercent;
			//当前取值在下载进度范围内
			if(progress >= view.c && progress <= view.b) {
				view.a = progress;
				state = view.s;
				if(state == 1) {
					view.b(state);
				}

				view.invalidate();
			} else if(progress < view.c) {
				view.a = view.c;
			} else if(progress > view.b) {
				view.a = view.b;
			}

			//视频
			if("video".equals(this.scene)) {
				this.button.setTextColor(-10066330);
				this.button.setBackgroundColor(-657931);
			} else {
				int textColor = this.textColor;
				// Zero means no custom color, so the view keeps its current text color.
				if(textColor != 0) {
					this.button.setTextColor(textColor);
				}
			}
		} else if(pageSize == 0) {
			//空闲
			int textColor = this.textColor;
			if(textColor != 0) {
				this.button.setTextColor(textColor);
			}

			// 设置背景颜色
			int backgroundColor = this.backgroundColor;
			if(backgroundColor != 0) {
				this.button.setBackgroundColor(backgroundColor);
			}
		} else if(pageSize == 5) {
			this.button.t = status.title;
		}
	}

	/**
	 * 取消任务
	 */
	public final void cancelTask() {
		//下载任务为空
		if(this.downloadConfig == null) {
			// Before startDownload has built a config there is nothing to unregister.
			return;
		}

		//无下载管理器
		if(this.downloadManager == null) {
			this.downloadManager = DownloadManager.getInstance();
		}

		//移除下载进度监听器
		DownloadManager manager = this.downloadManager;
		// Unregistering and then clearing the config lets a later startDownload register afresh;
		// if no manager instance is available, the config is still cleared.
		if(manager != null) {
			ApkDownloadConfig config = this.downloadConfig;
			DownloadManager.ProgressListener listener = this.progressListener;
			manager.removeListener(config, listener);
		}

		//重置下载任务
		this.downloadConfig = null;
	}

	/**
	 * 绑定URL
	 * @param url  下载URL
	 * @param name 应用名称
	 */
	public final void bind(String url, String name) {
		//链接为空
		if(TextUtils.isEmpty(url)) {
			// 8 and 0 are View.GONE and View.VISIBLE. An empty URL hides the button and leaves the
			// earlier url and name fields as they were.
			this.button.setVisibility(8);
		} else {
			this.url = url;
			this.name = name;
			this.button.setVisibility(0);
			if(!TextUtils.isEmpty(this.name)) {
				this.button.t = this.name;
			}

			//重置为空闲状态
			DownloadButtonView view = this.button;
			int state = view.s;
			if(state != 0) {
				view.b(0);
				view.s = 0;
				view.invalidate();
			}

			// Only these two scenes register for progress right away; in any other scene
			// startDownload must be called separately.
			if("video".equals(this.scene) || "detail_page".equals(this.scene)) {
				this.startDownload();
			}
		}

	}

	/**
	 * 注册下载状态监听
	 */
	public final void startDownload() {
		//下载任务不为空
		if(this.downloadConfig != null) {
			// An earlier registration is removed first, so at most one listener per controller
			// stays registered.
			this.cancelTask();
		}

		//下载URL为空
		if(this.url == null) {
			return;
		}

		//无下载管理器
		if(this.downloadManager == null) {
			this.downloadManager = DownloadManager.getInstance();
		}

		//构造下载任务
		DownloadManager manager = this.downloadManager;
		if(manager != null) {
			ApkDownloadConfig.Builder builder = new ApkDownloadConfig.Builder();
			builder.appName = this.name;
			builder.fileName = this.url;
			this.downloadConfig = builder.build();
			// A non-null return is the task's current status and is applied at once, so a download
			// that is already running or finished shows immediately.
			DisplayConfig status = manager.addListener(this.downloadConfig, this.progressListener);
			if(status != null) {
				//状态发生改变
				this.onStatusChanged(status);
			}
		}

	}

	public static final class WeakDownloadListener implements DownloadManager.ProgressListener {

		/** 弱引用 */
		public WeakReference<DownloadButtonController> ownerRef;

		/**
		 * 构造函数
		 * @param owner 控制器
		 */
		public WeakDownloadListener(DownloadButtonController owner) {
			this.ownerRef = new WeakReference<>(owner);
		}

		@Override
		public final void onProgress(DisplayConfig status) {
			final DownloadButtonController controller = this.ownerRef.get();
			// Updates that arrive after the controller is collected, or that carry a null status,
			// are dropped.
			if(controller != null && status != null) {
				Runnable runnable = new Runnable() {
					@Override
					public final void run() {
						//状态发生改变
						controller.onStatusChanged(status);
					}
				};
				//切换到按钮所在线程
				TextView view = controller.button;
				if(view != null) {
					// Posting runs onStatusChanged on the view's thread; a null button skips the
					// update.
					view.post(runnable);
				}
			}

		}
	}
}
