package com.renvotec.app.data.models.print.printvalueid;

import com.renvotec.app.data.repos.customcolumns.TovarCustomColumnRepository;

public class PrintValueIdObjectsFactory {
    public TovarCustomColumnRepository tovarCustomColumnRepository;
}
