/*
 * Generic interface from input type T to output R, with no members of its own.
 */
package com.renvotec.app.mappers

interface Mapper<T, R>
