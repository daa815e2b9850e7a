/*
 * Manages system bars for immersive activities. It reads the status and navigation bar heights,
 * hides the navigation bar with sticky immersive flags and sets bar colours, light icons and
 * edge-to-edge layout. Height lookups prefer the decor view's window insets and fall back to the
 * platform dimen resources. getStatusBarHeight shares one field across calls, and that field only
 * grows.
 */
package com.jalnoren.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat


import log.Logger

/**
## [SystemBarUtils] 用于沉浸式 [Activity] 下，用于系统通知栏和底部导航栏处理的工具类
 */
object SystemBarUtils {

	private const val TAG = "SystemBarUtils"

	/** 状态栏高度 */
	private var statusBarHeight = 0

	/**
	 * 获取底部导航栏的高度
	 * @param	activity
	 * @return
	 */
	@SuppressLint("InternalInsetResource")
	fun getNavigationBarHeight(activity: Activity?): Int {
		// Returns 0 for a null activity, a hidden navigation bar, or a bar with no bottom inset.
		if (activity == null)
			return 0

		if (!isNavigationBarShown(activity))
			return 0

		val resources = activity.resources
		val resourceId = resources.getIdentifier(
			"navigation_bar_height",
			"dimen", "android"
		)
		return resources.getDimensionPixelSize(resourceId)
	}

	/**
	 * 获取通知栏高度
	 * @param	activity
	 * @return
	 */
	@SuppressLint("InternalInsetResource")
	fun getStatusBarHeight(activity: Activity): Int {
		Logger.d(TAG, "getStatusBarHeight model:${AppUtils.getDeviceModel()}")
		// This local shadows the shared field; only the final lines write the field.
		var statusBarHeight = 0

		// 优先从 WindowInsets 读取
		runCatching {
			// Any exception here is logged and leaves the height at 0, so the resource fallback
			// runs.
			val windowInsets = WindowInsetsCompat.toWindowInsetsCompat(
				activity.window.decorView.rootWindowInsets, activity.window.decorView
			)
			statusBarHeight = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top
			Logger.d(TAG, "from windowInsets getStatusBarHeight = $statusBarHeight")
		}.onFailure {
			Logger.e(TAG, "from windowInsets getStatusBarHeight failed！", it)
		}

		// 读取不到时回退到系统资源
		if (statusBarHeight == 0) {
			// On models whose name contains pixel9, ignoring case, 0 is returned at once and the
			// shared field is neither read nor updated.
			if (AppUtils.getDeviceModel().contains(other = "pixel9", ignoreCase = true)) {
				return 0
			}

			val resourceId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
			if (resourceId > 0) {
				statusBarHeight = activity.resources.getDimensionPixelSize(resourceId)
				Logger.d(TAG, "from resource getStatusBarHeight = $statusBarHeight")
			}
		}

		// The cached field is combined with this call's value through coerceAtLeast (the larger wins), and
		// that result is returned.
		this.statusBarHeight = this.statusBarHeight.coerceAtLeast(statusBarHeight)
		Logger.d(TAG, "statusBarHeight = ${this.statusBarHeight}")
		return this.statusBarHeight
	}

	/**
	 * 监听系统通知栏与底部导航栏显隐变化
	 */
	fun listenSystemUiVisibility(activity: Activity?) {
		if (activity == null)
			return

		makeStatusBarTransparent(activity)
		// Reapplies the immersive flags each time the system reports a UI visibility change; this
		// replaces any listener set earlier on the decor view.
		activity.window.decorView.setOnSystemUiVisibilityChangeListener {
			makeStatusBarTransparent(activity)
		}
	}

	/**
	 * 判断底部导航栏是否已展示
	 * @param	activity
	 * @return	boolean 底部导航栏是否展示
	 */
	private fun isNavigationBarShown(activity: Activity): Boolean { // 判断是否存在虚拟导航键
		val rootWindowInsets = activity.window?.decorView?.rootWindowInsets
		if(rootWindowInsets == null){
			Logger.e(TAG, "isNavigationBarShow;rootWindowInsets==null;View is not attached")
			return false
		}
		val insets = WindowInsetsCompat.toWindowInsetsCompat(rootWindowInsets)
		val type = WindowInsetsCompat.Type.navigationBars()
		val isVisible = insets.isVisible(type)
		// The bar must be visible and have a positive bottom inset, so a navigation bar on a side
		// edge counts as not shown.
		return isVisible && insets.getInsets(type).bottom > 0
	}

	fun setLightBars(
		activity: Activity,
		lightStatusBars: Boolean, lightNavigationBars: Boolean
	) {
		setWindowLightBars(
			activity.window, lightStatusBars, lightNavigationBars
		)
	}

	fun setWindowLightBars(
		window: Window,
		lightStatusBars: Boolean, lightNavigationBars: Boolean
	) {
		// A true value asks for dark icons that suit a light bar background; if the controller is
		// null, ?. skips both settings.
		WindowCompat.getInsetsController(window, window.decorView)?.apply {
			isAppearanceLightStatusBars = lightStatusBars
			isAppearanceLightNavigationBars = lightNavigationBars
		}
	}

	/**
	 * 隐藏底部导航栏并使状态栏透明（沉浸式）
	 * @param	activity
	 */
	fun makeStatusBarTransparent(activity: Activity?) {
		if (activity == null)
			return;
		// Assigning rather than or-ing replaces every flag set earlier on systemUiVisibility.
		activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE or
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
		activity.window.statusBarColor = Color.TRANSPARENT
	}

	/**
	 * 设置StatusBar为亮色或暗色主题
	 * @param isLight true为亮色主题，false为暗色主题
	 */
	fun setLightStatusBar(activity: Activity, isLight: Boolean) {
		WindowCompat.getInsetsController(activity.window, activity.window.decorView)
			?.isAppearanceLightStatusBars = isLight
	}

	/**
	 * 设置系统栏颜色
	 * @param activity 目标Activity
	 * @param statusBarColor 状态栏颜色（null则不修改）
	 * @param navigationBarColor 导航栏颜色（null则不修改）
	 * @param enableEdgeToEdge 是否启用全屏布局（默认true）
	 */
	fun setBarColors(
		activity: Activity,
		statusBarColor: Int? = null,
		navigationBarColor: Int? = null,
		enableEdgeToEdge: Boolean = true
	) {
		val window = activity.window ?: return
		applyBarColors(window, statusBarColor, navigationBarColor, enableEdgeToEdge)
	}

	/**
	 * 对窗口应用系统栏颜色配置
	 */
	fun applyBarColors(
		window: Window,
		statusBarColor: Int? = null,
		navigationBarColor: Int? = null,
		enableEdgeToEdge: Boolean = true
	) {
		// 清除旧版状态栏半透明标志（适配Android 5.0+）
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		// Without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS the window does not paint statusBarColor or
		// navigationBarColor, and the translucent flag would override them.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

		// 配置全屏布局模式
		if (enableEdgeToEdge) {
			// This assignment also drops other systemUiVisibility flags, such as those from
			// makeStatusBarTransparent; when enableEdgeToEdge is false, the flags are left as they
			// are.
			window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
		}

		// 应用颜色设置
		statusBarColor?.let { window.statusBarColor = it }
		navigationBarColor?.let { window.navigationBarColor = it }
	}

	/**
	 * 设置全屏布局
	 */
	fun setEdgeToEdge(window: Window) {
		// Content now lays out under both bars and must apply insets itself; status bar icons are
		// always set to dark.
		WindowCompat.setDecorFitsSystemWindows(window, false)
		WindowCompat.getInsetsController(window, window.decorView)?.apply {
			isAppearanceLightStatusBars = true
		}
		window.statusBarColor = Color.TRANSPARENT
	}
}
