// Stand-in for the maker's logging library (com.microblink.logcat), which no registry serves.
package com.microblink.logcat.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogEvent
import com.microblink.logcat.LogcatEvent
import com.microblink.logcat.LogcatManager

/**
 * Started by androidx.startup; from then on LogcatManager.event() writes to android.util.Log.
 */
class LoggingInitializer : Initializer<LogEvent> {
    override fun create(context: Context): LogEvent {
        return LogcatEvent("Microblink").also { LogcatManager.current = it }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
