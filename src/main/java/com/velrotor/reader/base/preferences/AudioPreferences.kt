/*
 * Gives the audio_prefs SharedPreferences file, with no values declared.
 */
package com.velrotor.reader.base.preferences

import android.content.Context

class AudioPreferences(context: Context) : Preferences(context, "audio_prefs")
