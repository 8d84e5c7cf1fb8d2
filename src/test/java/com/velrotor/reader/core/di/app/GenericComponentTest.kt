/*
 * Checks the application's dependency graph. The same component comes back for the same
 * application, and one audio player helper instance is shared by the graph, the player manager and
 * the player UI view model. The view model factory must also build each listed view model type.
 */
package com.velrotor.reader.core.di.app

import com.velrotor.reader.audio.ui.KioskNarratedArticleViewModel
import com.velrotor.reader.audio.universe.overview.PodcastOverviewViewModel
import com.velrotor.reader.audio.universe.queue.AudioQueueViewModel
import com.velrotor.reader.base.audio.FloatingAudioPlayerViewModel
import com.velrotor.reader.base.audio.player.AudioPlayerUIViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GenericComponentTest {

    @Test
    fun graphSharesOnePlayerHelperAndMakesEveryViewModel() {
        val app = RuntimeEnvironment.getApplication()
        val component = GenericComponentWrapper.getComponent(app)
        assertSame(component, GenericComponentWrapper.getComponent(app))
        val helper = component.audioPlayerHelper.get()
        assertSame(helper, component.audioPlayerManager.get().audioPlayerHelper)
        val factory = component.viewModelFactory
        // assertSame checks identity, so an equal but distinct helper would fail.
        assertSame(helper, factory.create(AudioPlayerUIViewModel::class.java).audioPlayerHelper)
        for (type in listOf(KioskNarratedArticleViewModel::class.java, PodcastOverviewViewModel::class.java,
                AudioQueueViewModel::class.java, FloatingAudioPlayerViewModel::class.java)) {
            // isInstance only checks the type of what create returns, not how it was wired.
            assertTrue(type.isInstance(factory.create(type)))
        }
    }
}
