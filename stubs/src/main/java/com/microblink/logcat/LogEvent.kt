// Stand-in for the maker's logging library (com.microblink.logcat), which no registry serves.
package com.microblink.logcat

import android.util.Log

/**
 * Takes messages and errors as functions, so nothing is built when the events are dropped.
 */
interface LogEvent {
    fun debug(message: () -> String)

    fun exception(error: () -> Throwable)

    companion object {
        /**
         * Drops every event.
         */
        val NONE: LogEvent = object : LogEvent {
            override fun debug(message: () -> String) {}

            override fun exception(error: () -> Throwable) {}
        }
    }
}

/**
 * Writes every event to android.util.Log under the given tag.
 */
internal class LogcatEvent(private val tag: String) : LogEvent {
    override fun debug(message: () -> String) {
        Log.d(tag, message())
    }

    override fun exception(error: () -> Throwable) {
        val throwable = error()
        Log.e(tag, throwable.message, throwable)
    }
}
