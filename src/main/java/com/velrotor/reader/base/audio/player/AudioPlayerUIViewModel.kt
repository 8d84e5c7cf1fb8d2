/*
 * Declares a view model for the player screen that keeps only audioPlayerHelper, as a public
 * property, of its three parameters.
 */
package com.velrotor.reader.base.audio.player

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.AudioRepository
import com.velrotor.reader.base.navigator.Navigator

class AudioPlayerUIViewModel(audioRepository: AudioRepository, val audioPlayerHelper: AudioPlayerHelper,
                             navigator: Navigator) : ViewModel()
