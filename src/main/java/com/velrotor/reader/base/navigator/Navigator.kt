/*
 * Declares a navigator class with no members.
 */
package com.velrotor.reader.base.navigator

class Navigator
