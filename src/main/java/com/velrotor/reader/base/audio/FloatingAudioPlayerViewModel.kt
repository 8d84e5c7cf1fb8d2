/*
 * Declares a view model for a floating audio player with no members.
 */
package com.velrotor.reader.base.audio

import androidx.lifecycle.ViewModel

class FloatingAudioPlayerViewModel : ViewModel()
