package com.renvotec.app.utils
