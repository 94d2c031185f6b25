package com.renvotec.app.data.beans;

public enum PrintDevice {
    pdPdf, pdNetumPrinter
}
