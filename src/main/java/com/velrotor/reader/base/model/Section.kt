/*
 * Declares a section class with no members; trackers take it as an argument.
 */
package com.velrotor.reader.base.model

class Section
