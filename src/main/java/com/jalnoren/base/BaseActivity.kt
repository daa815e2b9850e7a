/*
 * Base for screens. It routes the context through LanguageManager, shows a view-binding root when
 * the activity supplies one, and then runs three overridable hooks in a fixed order. It also
 * offers result launches that can be registered at any time, and a lazy reflective binding
 * factory.
 */
package com.jalnoren.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.util.concurrent.atomic.AtomicInteger
import language.LanguageManager

/**
 * Shows IViewBindingable.viewBinding.root as the content, then calls initBaseView(), initViews()
 * and attachTabListener().
 */
open class BaseActivity : AppCompatActivity() {

    /**
     * Renames the property's JVM getter, which would otherwise be getLogTag() and clash with the
     * function of that name below.
     */
    @get:JvmName("logTagProperty")
    val logTag: String get() = javaClass.simpleName

    fun logTag(): String = logTag

    fun getLogTag(): String = logTag

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageManager.attach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content is set before the hooks so initViews() can already find the bound layout's
        // views.
        if (this is IViewBindingable<*>) {
            setContentView(viewBinding.root)
        }
        initBaseView()
        initViews()
        attachTabListener()
    }

    open fun initBaseView() {
    }

    open fun initViews() {
    }

    open fun attachTabListener() {
    }

    /**
     * Starts intent and hands its result to callback; usable at any time, unlike
     * registerForActivityResult.
     */
    fun launchForResult(intent: Intent, callback: (resultCode: Int, data: Intent?) -> Unit) {
        // nextKey lives in the companion, so keys are unique across all activities, e.g.
        // launchForResult#0, then launchForResult#1.
        val key = "launchForResult#" + nextKey.getAndIncrement()
        lateinit var launcher: ActivityResultLauncher<Intent>
        // The callback unregisters its own launcher, so each registration delivers exactly one
        // result; lateinit lets the lambda refer to the launcher it is being passed into.
        launcher = activityResultRegistry.register(
            key,
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            launcher.unregister()
            callback(result.resultCode, result.data)
        }
        launcher.launch(intent)
    }

    /** Inflates T through its generated inflate(LayoutInflater) on first read. */
    protected inline fun <reified T : ViewBinding> viewBinding(): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) {
            // Invokes the binding class's static inflate(LayoutInflater); NONE takes no lock, so
            // the first read must come from a single thread.
            T::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, layoutInflater) as T
        }

    companion object {
        private val nextKey = AtomicInteger()
    }
}
