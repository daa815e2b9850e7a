/*
 * Reports the device's network state: whether it is connected, whether it is on Wi-Fi, which
 * transport or cellular generation it uses, a SIM operator label, the mobile data switch, and
 * whether JVM proxy properties are set. Each cached getter (getNetType, getTelecomOperator,
 * isNetConnected, isWifi) passes its matching query method as the loader to its own ResultCache
 * field. The query methods call ConnectivityManager or TelephonyManager directly and log the
 * elapsed milliseconds. For cellular networks, queryNetType uses mapSubtypeToNetType to turn the
 * radio subtype into an FHNetType, and getNetTypeName returns that type's alias.
 */
package com.jalnoren.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.telephony.TelephonyManager
import com.jalnoren.base.BaseApplication
import com.jalnoren.puzzle.R
import log.Logger

object NetUtils {
    const val TAG = "NetUtil"
    /**
     * Only this cache is built with a passThrough function; the other three use the ResultCache
     * defaults.
     */
    private val netConnectedCache = ResultCache<Boolean>(passThrough = { it })
    private val wifiCache = ResultCache<Boolean>()
    private val netTypeCache = ResultCache<FHNetType>()
    private val telecomOperatorCache = ResultCache<String>()

    /**
     * 获取手机数据开关状态：1 开启，0 关闭，-1 未知
     */
    fun getMobileDataState(context: Context): Int {
        // Reflection looks up getDataEnabled on the runtime TelephonyManager class. Comparing the
        // invoke result with == true turns a null or non-Boolean result into 0, and any Throwable
        // along the way returns -1 from the whole function.
        val enabled = try {
            val tm: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val m = tm.javaClass.getDeclaredMethod("getDataEnabled") ?: return -1
            m.invoke(tm) == true
        } catch (e: Throwable) {
            return -1
        }
        return if (enabled) 1 else 0
    }

    fun getNetType(context: Context): FHNetType {
        // The live lookup is queryNetType; this method only hands it to netTypeCache as the
        // loader.
        return netTypeCache.getOrLoad { queryNetType(context) }
    }

    @SuppressLint("MissingPermission")
    fun queryNetType(context: Context): FHNetType {
        val startTime = System.currentTimeMillis()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = cm?.getNetworkCapabilities(cm.activeNetwork)
        val result = when {
            // Order matters: a network with both Wi-Fi and VPN transports reports NET_WIFI, and
            // VPN is checked before cellular. No active network gives NET_NO.
            capabilities == null -> FHNetType.NET_NO
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> FHNetType.NET_WIFI
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true -> FHNetType.NET_VPN
            // Cellular transport is refined through the older activeNetworkInfo. With TYPE_MOBILE
            // the radio subtype is mapped, so NETWORK_TYPE_LTE gives NET_4G. A null
            // activeNetworkInfo falls to else as NET_UNKNOWN, and the -1 subtype fallback also
            // maps to NET_UNKNOWN.
            capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> {
                val activeNetworkType = cm?.activeNetworkInfo?.type
                when (activeNetworkType) {
                    ConnectivityManager.TYPE_WIFI -> FHNetType.NET_WIFI
                    ConnectivityManager.TYPE_MOBILE -> {
                        val netSubtype = cm?.activeNetworkInfo?.subtype ?: -1
                        mapSubtypeToNetType(netSubtype)
                    }
                    else -> FHNetType.NET_UNKNOWN
                }
            }
            else -> FHNetType.NET_UNKNOWN
        }
        // The elapsed time only goes to the debug log and has no effect on the returned type.
        val costTime = System.currentTimeMillis() - startTime
        Logger.d(TAG, "getNetTypeImpl; costTime=${costTime}ms; stateCode=$result")
        return result
    }
    fun getNetTypeName(context: Context): String {
        // Returns, for example, "wifi" for NET_WIFI or "noNet" when there is no active network.
        return getNetType(context).alias
    }

    fun getTelecomOperator(context: Context): String {
        return telecomOperatorCache.getOrLoad { queryTelecomOperator(context) }
    }

    fun queryTelecomOperator(context: Context): String {
        val startTime = System.currentTimeMillis()
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val operator = tm?.simOperator
        // A null TelephonyManager, a null operator and an empty operator string all give the
        // literal fallback "未知".
        val result = if (operator == null || operator.isEmpty()) {
            "未知"
        } else {
            // Matching is by prefix of the operator code, so "46000" and "46002" share R.string.q.
            // Any code outside the four listed prefixes gets the same fallback as an empty one.
            when {
                operator.startsWith("46000") || operator.startsWith("46002") -> BaseApplication.getAppContext().getString(R.string.q)
                operator.startsWith("46001") -> BaseApplication.getAppContext().getString(R.string.s)
                operator.startsWith("46003") -> BaseApplication.getAppContext().getString(R.string.r)
                else -> "未知"
            }
        }
        val costTime = System.currentTimeMillis() - startTime

        Logger.d(TAG, "getTelecomOperatorImpl; costTime=${costTime}ms; result=$result")
        return result
    }

    // 是否网络链接
    fun isNetConnected(context: Context): Boolean {
        // The loader receives the application context rather than the caller's context, as in
        // isWifi.
        return netConnectedCache.getOrLoad { queryNetConnected(context.applicationContext) }
    }

    @SuppressLint("MissingPermission")
    fun queryNetConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                // If the service is missing or is not a ConnectivityManager, the method returns
                // false before timing or logging.
                as? ConnectivityManager ?: return false
        val startTime = System.currentTimeMillis()
        // On Q and newer, the active network must have both INTERNET and VALIDATED, so a joined
        // network without a validated internet route counts as disconnected. Older releases accept
        // any NetworkInfo that is both connected and available.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nwCap = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            (nwCap?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                    nwCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED))
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnected && activeNetwork.isAvailable
        }
        val costTime = System.currentTimeMillis() - startTime
        Logger.d(TAG, "isNetConnectedImpl; costTime=${costTime}ms; result=$result")
        return result
    }

    /**
     * Returns true only when both http.proxyHost and http.proxyPort are non-empty system
     * properties. A host without a port gives false, and any Throwable while reading them also
     * gives false.
     */
    fun isProxySet(): Boolean {
        return try {
            val proxyHost = System.getProperty("http.proxyHost")
            val proxyPort = System.getProperty("http.proxyPort")
            (proxyHost != null && proxyHost.isNotEmpty() && proxyPort != null && proxyPort.isNotEmpty())
        } catch (e: Throwable) {
            false
        }
    }

    fun isWifi(context: Context): Boolean {
        return wifiCache.getOrLoad { queryWifi(context.applicationContext) }
    }

    @SuppressLint("MissingPermission")
    fun queryWifi(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager ?: return false
        val startTime = System.currentTimeMillis()
        // Uses the same INTERNET plus VALIDATED test as queryNetConnected, with a Wi-Fi transport
        // also required. The pre-Q branch checks for TYPE_WIFI but, unlike queryNetConnected, does
        // not check isAvailable.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val nwCap = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            nwCap?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                    nwCap.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) &&
                    nwCap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        } else {
            val activeNetwork = connectivityManager.activeNetworkInfo
            activeNetwork != null && activeNetwork.isConnected &&
                    activeNetwork.type == ConnectivityManager.TYPE_WIFI
        }
        val costTime = System.currentTimeMillis() - startTime
        Logger.d(TAG, "isWifiImpl; costTime=${costTime}ms; result=$result")
        return result
    }

    /**
     * value ranks the kinds: -2 for no network, -1 for unknown, 0 for VPN, 1 for Wi-Fi, and 2 to 5
     * matching the cellular generation in the name. alias is the string that getNetTypeName
     * returns.
     */
    enum class FHNetType(val alias: String, val value: Int) {
        NET_NO("noNet", -2),        NET_UNKNOWN("unknown", -1),        NET_VPN("vpn", 0),        NET_WIFI("wifi", 1),
        NET_2G("2g", 2),        NET_3G("3g", 3),        NET_4G("4g", 4),        NET_5G("5g", 5)
    }

    /**
     * Groups TelephonyManager subtype constants by generation: LTE alone is 4G and NR alone is 5G.
     * Any unlisted subtype, including the -1 that queryNetType uses when none is known, yields
     * NET_UNKNOWN.
     */
    fun mapSubtypeToNetType(subtype: Int): FHNetType = when (subtype) {
        TelephonyManager.NETWORK_TYPE_LTE -> FHNetType.NET_4G

        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN,
        TelephonyManager.NETWORK_TYPE_GSM -> FHNetType.NET_2G

        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_EVDO_B,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_TD_SCDMA -> FHNetType.NET_3G

        TelephonyManager.NETWORK_TYPE_NR -> FHNetType.NET_5G
        else -> FHNetType.NET_UNKNOWN
    }
}
