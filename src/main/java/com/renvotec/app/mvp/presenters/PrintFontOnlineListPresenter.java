/*
 * Moxy presenter for the online print font list. Its constructor hands the new instance to the
 * application's directories component for injection. The loading flag and getViewState, used by
 * PrintFontOnlineListConsumer, come from BasePresenter.
 */
package com.renvotec.app.mvp.presenters;

import com.renvotec.app.StockApp;
import com.renvotec.app.data.managers.FontManager;
import com.renvotec.app.data.repos.firebase.PrintFontOnlineRepository;
import com.renvotec.app.mvp.views.PrintFontListView;

import moxy.InjectViewState;

@InjectViewState
public class PrintFontOnlineListPresenter extends BasePresenter<PrintFontListView> {
	public PrintFontOnlineRepository printFontOnlineRepository;
	public FontManager fontManager;

	public PrintFontOnlineListPresenter() {
		StockApp.getInstance().getDirectoriesComponent().injectPrintFontOnlineListPresenter(this);
	}
}
