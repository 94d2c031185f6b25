package com.renvotec.app.data.beans;

public enum PrintOrientation {
    poPortrait,
    poAlbum
}
