/*
 * Declares a view model for the audio queue that takes resources, audio preferences, the audio
 * repository and both player classes as constructor parameters, but stores none of them and
 * defines no members.
 */
package com.velrotor.reader.audio.universe.queue

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.preferences.AudioPreferences

class AudioQueueViewModel(appResources: AppResources, audioPreferences: AudioPreferences,
                          audioRepository: AudioRepository, audioPlayerHelper: AudioPlayerHelper,
                          audioPlayerManager: AudioPlayerManager) : ViewModel()
