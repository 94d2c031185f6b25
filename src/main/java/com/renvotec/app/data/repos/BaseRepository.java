/*
 * Empty abstract class that the repositories here extend; it declares no members.
 */
package com.renvotec.app.data.repos;

public abstract class BaseRepository {
}
