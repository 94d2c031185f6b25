package com.renvotec.app.data.beans;

public enum PrintTextAlignment {
    taLeft,
    taCenter,
    taRight
}
