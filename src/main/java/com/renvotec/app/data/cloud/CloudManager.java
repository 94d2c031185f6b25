package com.renvotec.app.data.cloud;

/**
 * Abstract class with no members, so subclasses inherit no behaviour.
 */
public abstract class CloudManager {
}
