package com.velrotor.reader.base.model

/** Where playing was started from. */
enum class AudioTrackingSource { FrontPage }
