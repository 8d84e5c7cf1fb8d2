/*
 * Declares an empty database class with no members.
 */
package com.velrotor.reader.base.database

class VelrotorDatabase
