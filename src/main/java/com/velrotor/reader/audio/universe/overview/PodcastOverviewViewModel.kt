/*
 * Declares a view model for a podcast overview that takes resources, the player classes, a podcast
 * DAO helper and a navigator as constructor parameters, but stores none of them and defines no
 * members.
 */
package com.velrotor.reader.audio.universe.overview

import androidx.lifecycle.ViewModel
import com.velrotor.reader.base.AppResources
import com.velrotor.reader.base.audio.AudioPlayerHelper
import com.velrotor.reader.base.audio.utils.AudioPlayerManager
import com.velrotor.reader.base.database.dao.PodcastDaoHelper
import com.velrotor.reader.base.navigator.Navigator

class PodcastOverviewViewModel(appResources: AppResources, audioPlayerManager: AudioPlayerManager,
                               audioPlayerHelper: AudioPlayerHelper, podcastDaoHelper: PodcastDaoHelper,
                               navigator: Navigator) : ViewModel()
