/*
 * Reacts to a finished Play services task by a mode fixed at construction: mode 0 logs that a log
 * save completed, any other mode acts on success only.
 */
package com.renvotec.app.data.managers

import android.util.Log

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.renvotec.app.events.ui.RemoteConfigUpdateEvent

import org.greenrobot.eventbus.EventBus

class TaskCompleteListener(private val mode: Int) : OnCompleteListener<Any?> {
    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            0 -> {
                Log.d("log_fail", "save log complete")
            }

            else -> {
                if (task.isSuccessful) {
                    // Sticky, so subscribers that register later still receive the last update
                    // event.
                    EventBus.getDefault().postSticky(RemoteConfigUpdateEvent())
                }
            }
        }
    }
}
