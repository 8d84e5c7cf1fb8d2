/*
 * Declares a download tracker that takes an ExoPlayer DownloadManager but does not keep it.
 */
package com.velrotor.reader.base.audio.download

import com.google.android.exoplayer2.offline.DownloadManager

class AudioDownloadTracker(downloadManager: DownloadManager)
