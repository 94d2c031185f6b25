package com.renvotec.app.data.models.exports;

/**
 * Declares no members or behaviour of its own.
 */
public class PrintFormFileWriter
{
}
