/*
 * Signals a missing network connection; as an IOException, catch blocks for IOException also take
 * it.
 */
package com.velrotor.reader.base.exception

import java.io.IOException

class NoInternetException : IOException("No network connection")
