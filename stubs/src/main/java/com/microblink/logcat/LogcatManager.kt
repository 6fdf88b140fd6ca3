// Stand-in for the maker's logging library (com.microblink.logcat), which no registry serves.
package com.microblink.logcat

/**
 * Hands out [LogEvent.NONE] until LoggingInitializer has run, then events that reach logcat.
 */
object LogcatManager {
    @Volatile
    internal var current: LogEvent = LogEvent.NONE

    @JvmStatic
    fun event(): LogEvent = current
}
