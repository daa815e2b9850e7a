/*
 * Supplies OkHttp's system resolver as the clients' name lookup.
 */
package dns

import okhttp3.Dns

/** The name lookup of the app's HTTP clients. */
object DnsHolder {
    fun dns(): Dns = Dns.SYSTEM
}
