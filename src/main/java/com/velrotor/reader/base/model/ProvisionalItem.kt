package com.velrotor.reader.base.model

/** A catalog as the kiosk announces it, with the versions of its newest content. */
class ProvisionalItem(val customer: String, val catalog: String, val contentVersion: String?, val spreadVersion: Int)
