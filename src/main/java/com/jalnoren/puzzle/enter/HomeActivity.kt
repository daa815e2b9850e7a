/*
 * Hosts the home screen and drives the platform account login, ad loading and app exit around it.
 * On creation it attaches a single home fragment, then, unless a login already succeeded in this
 * process, loads global settings, initialises statistics and starts the login flow. The login
 * callback stores the user and loads an ad on success, or offers retry or exit through a dialog on
 * failure. The companion login flag is shared across instances, so a recreated activity skips
 * login, and resume reloads ads once it is set.
 */
package com.jalnoren.puzzle.enter

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.jalnoren.base.BaseActivity
import com.jalnoren.base.IViewBindingable
import com.jalnoren.common.JsonTools
import com.jalnoren.common.ObjectTypeToken
import com.jalnoren.common.SharedPrefsHelper
import com.jalnoren.common.SingleManager
import com.jalnoren.common.tryInvoke
import com.jalnoren.puzzle.R
import com.jalnoren.puzzle.common.AdTools
import com.jalnoren.puzzle.common.GameSoundManager
import com.jalnoren.puzzle.common.PuzzleDialogs
import com.jalnoren.puzzle.common.Statistics
import com.jalnoren.puzzle.common.globalsetting.GlobalSettingManager
import com.jalnoren.puzzle.databinding.ActivityHomeBinding
import com.jalnoren.puzzle.model.MiUserInfo
import com.jalnoren.utils.AppUtils
import com.jalnoren.utils.ResUtils
import com.xiaomi.gamecenter.sdk.MiCommplatform
import com.xiaomi.gamecenter.sdk.OnExitListner
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.Logger

class HomeActivity : BaseActivity(), IViewBindingable<ActivityHomeBinding> {

	/**
	 * Calls the binding's static inflate(LayoutInflater) by reflection on first access; the
	 * synchronized lazy ensures only one binding is inflated.
	 */
	override val viewBinding: ActivityHomeBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		ActivityHomeBinding::class.java.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as ActivityHomeBinding
	}
	
	private var mLastBackPressTime = 0L
	
	private fun initPageContent(){
		MainScope().launch{
			supportFragmentManager.beginTransaction().run{
				// After recreate() the restored fragment stays, so home never holds two.
				val fragment = supportFragmentManager.findFragmentByTag("home") ?: HomeFragment().also { add(R.id.F, it, "home") }
				// Failures from setMaxLifecycle are swallowed so the commit below still runs.
				kotlin.runCatching {
					setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
				}
				// State loss is allowed so the commit does not fail when the activity state has
				// already been saved.
				tryInvoke { commitNowAllowingStateLoss() }
			}
			
			AppUtils.setup(this@HomeActivity)
		}
	}
	
	private fun miLogin() {
		MiCommplatform.getInstance().miLogin(this) { code: Int, miAccountInfo: MiAccountInfo? ->
			val miAccountInfoStr = if (miAccountInfo != null) {
				try {
					JsonTools.moshi.adapter<MiAccountInfo>(ObjectTypeToken().getTypeArgument()).toJson(miAccountInfo) ?: ""
				} catch (e: Throwable) {
					Logger.e("JsonTools", "################\n $miAccountInfo \n#############")
					Logger.e("JsonTools", "toJson failed:$e")
					null
				}
			} else {
				null
			}
			Logger.d(logTag, "mi login callback, code: " + code + ", account: " + miAccountInfoStr)
			when (code) {
				0 -> {
					// The stored user keeps only uid, nikename and sessionId from the account.
					val miUserInfo= MiUserInfo(
						miAccountInfo!!.uid,
						miAccountInfo.nikename,
						miAccountInfo.sessionId
					)
					val miUserInfoStr = try {
						JsonTools.moshi.adapter<MiUserInfo>(ObjectTypeToken().getTypeArgument()).toJson(miUserInfo) ?: ""
					} catch (e: Throwable) {
						Logger.e("JsonTools", "################\n $miUserInfo \n#############")
						Logger.e("JsonTools", "toJson failed:$e")
						null
					}
					Logger.d(logTag, "mi login success, miUserInfoStr: $miUserInfoStr")
					SharedPrefsHelper.miUserInfo = miUserInfo
					// Setting the shared flag makes later init calls return early and lets
					// onResume reload ads.
					isLoggedIn = true
					AdTools.loadAd(this)
				}
				
				-12, -18004 -> {
					val cancelAccountStr = try {
						// The !! sits inside the try, so a null account here is caught and logs
						// null rather than crashing the callback.
						JsonTools.moshi.adapter<MiAccountInfo>(ObjectTypeToken().getTypeArgument()).toJson(miAccountInfo!!) ?: ""
					} catch (e: Throwable) {
						Logger.e("JsonTools", "################\n $miAccountInfo \n#############")
						Logger.e("JsonTools", "toJson failed:$e")
						null
					}
					Logger.d(logTag, "mi login cancel, account: " + cancelAccountStr)
				}
				-102 -> {
					Logger.d(logTag, "mi login 登录失败")
					failed("小米账户登录失败")
				}
				-18008 -> {
					Logger.d(logTag, "mi login 网络错误")
					failed("小米账户登录失败")
				}
				
				-18006 -> Logger.d(logTag, "mi login 登录操作正在进行中")
				-18003 -> Logger.d(logTag, "mi login 支付失败")
				else -> {
					Logger.d(logTag, "mi login failed")
					failed("小米账户登录失败")
				}
			}
		}
	}

	/**
	 * message is not used; every failure shows the same dialog, whose right and close buttons
	 * force an exit and whose left button retries login.
	 */
	private fun failed(message: String) {
		PuzzleDialogs.showConfirmDialog(
			this,
			ResUtils.getAppString(R.string.e0),
			rightBtnText = ResUtils.getAppString(R.string.C),
			leftBtnText = ResUtils.getAppString(R.string.a1),
			rightBtnCallback = { tryToExit(true) },
			leftBtnCallback = { miLogin() },
			closeBtnCallback = { tryToExit(true) }
		)
	}

	/**
	 * With forceExit the activity closes at once; otherwise the platform's exit prompt decides,
	 * and only callback code 10001 clears the login flag and finishes, so any other code leaves
	 * the activity open.
	 */
	private fun tryToExit(forceExit: Boolean = false) {
		if (forceExit) {
			finish()
			MainScope().launch{
				SingleManager.release()
			}
			return
		}
		MiCommplatform.getInstance().miAppExit(this, object : OnExitListner {
			override fun onExit(code: Int) {
				if (code == 10001) {
					Logger.d(logTag, "mi exit success")
					isLoggedIn = false
					finish()
					MainScope().launch{
						SingleManager.release()
					}
				}
			}
		})
	}

	private fun init() {
		Logger.d(logTag, "init $this $isLoggedIn")

		// Because the flag lives in the companion, a recreate() from a language change does not
		// repeat login.
		if (isLoggedIn) { return }

		// The steps run in order on the lifecycle scope, so login starts only after settings load
		// and statistics init, and the work is cancelled if the activity is destroyed first.
		lifecycleScope.launch {
			GlobalSettingManager.load()
			delay(300)
			Statistics.init()
			miLogin()
		}
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		// Only intents carrying the "languageChange" extra rebuild the activity; the fragment
		// lookup in initPageContent then reuses the restored fragment.
		if (intent?.hasExtra("languageChange") == true) {
			recreate()
		}
	}

	@Deprecated("Deprecated in Java")
	@SuppressLint("MissingSuperCall")
	override fun onBackPressed() {
		// Back never closes the activity directly; it always goes through the exit prompt.
		tryToExit()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Page content is set up before init, so the fragment is added before any login callback
		// can show a dialog.
		initPageContent()
		init()
	}

	override fun onResume() {
		super.onResume()
		GameSoundManager.resume()
		// Ads reload only after a successful login, because that flag is set only in the success
		// branch.
		if (isLoggedIn) {
			AdTools.loadAd(this)
		}
	}
	
	companion object {
		var isExiting: Boolean = false

		private var isLoggedIn: Boolean = false
	}
}
