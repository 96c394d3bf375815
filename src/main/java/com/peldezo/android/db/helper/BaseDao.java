/*
 * Empty package-private base class that the DAOs in this package extend.
 */
package com.peldezo.android.db.helper;

abstract class BaseDao {
}
