/*
 * Checks that a stream bound to an activity's lifecycle keeps passing items through start, resume,
 * pause and stop, and completes only when the activity is destroyed.
 */
package com.trello.rxlifecycle3.bind

import androidx.lifecycle.Lifecycle
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle
import com.velrotor.reader.VersionActivity
import io.reactivex.subjects.PublishSubject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindToLifecycleTest {

    @Test
    fun streamEndsWhenTheActivityIsDestroyed() {
        val controller = Robolectric.buildActivity(VersionActivity::class.java).create()
        val source = PublishSubject.create<Int>()
        // Bound right after create(), so the test expects the stream to end at destroy and not at
        // any earlier event.
        val observer = source.bindToLifecycle<Int, Lifecycle.Event>(AndroidLifecycle.createLifecycleProvider(controller.get())).test()
        // Pause and stop run before the next item, which shows that neither ends the stream.
        controller.start().resume().pause().stop()
        source.onNext(1)
        observer.assertValues(1).assertNotComplete()
        controller.destroy()
        observer.assertComplete()
    }
}
