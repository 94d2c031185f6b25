/*
 * Keeps the calls a presenter makes on the print screen as commands, so that the PDF and any
 * progress indicators can be restored on a view that attaches later. Each method queues its
 * command with viewCommands.beforeApply, returns early when no view is attached, and otherwise
 * calls every view in views before viewCommands.afterApply. All commands here use
 * AddToEndSingleStrategy, so the queue keeps at most one entry per command class, placed where it
 * was last called.
 */
package com.renvotec.app.mvp.views;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

/**
 * Besides the three methods PrintView declares, it also carries the progress methods that
 * PrintView does not declare itself.
 */
public class PrintView$$State extends MvpViewState<PrintView> implements PrintView {
  public void showProgressDialog(int message) {
    ShowProgressDialogCommand showProgressDialogCommand = new ShowProgressDialogCommand(message);
    viewCommands.beforeApply(showProgressDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintView view : views) {
      view.showProgressDialog(message);
    }

    viewCommands.afterApply(showProgressDialogCommand);
  }

  public void showPdf(Uri uriFileOriginal) {
    // The Uri is stored as given; calling showPdf again replaces the queued entry, so only the
    // last document is replayed on attach.
    ShowPdfCommand showPdfCommand = new ShowPdfCommand(uriFileOriginal);
    viewCommands.beforeApply(showPdfCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintView view : views) {
      view.showPdf(uriFileOriginal);
    }

    viewCommands.afterApply(showPdfCommand);
  }

  public void showProgress() {
    ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(showProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintView view : views) {
      view.showProgress();
    }

    viewCommands.afterApply(showProgressCommand);
  }

  public void closeLoadProgress() {
    // The load progress pair works like the other show and close pairs: whichever of the two was
    // called last ends up later in the queue and decides what a re-attached view shows.
    CloseLoadProgressCommand closeLoadProgressCommand = new CloseLoadProgressCommand("closeLoadProgress",
        AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeLoadProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintView view : views) {
      view.closeLoadProgress();
    }

    viewCommands.afterApply(closeLoadProgressCommand);
  }

  public void showLoadProgress(String message) {
    // The message is a String here, whereas showProgressDialog takes an int.
    ShowLoadProgressCommand showLoadProgressCommand = new ShowLoadProgressCommand(message);
    viewCommands.beforeApply(showLoadProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintView view : views) {
      view.showLoadProgress(message);
    }

    viewCommands.afterApply(showLoadProgressCommand);
  }

  public void closeProgressDialog() {
    CloseProgressDialogCommand closeProgressDialogCommand = new CloseProgressDialogCommand("closeProgressDialog",
        AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressDialogCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintView view : views) {
      view.closeProgressDialog();
    }

    viewCommands.afterApply(closeProgressDialogCommand);
  }

  public void closeProgress() {
    CloseProgressCommand closeProgressCommand = new CloseProgressCommand("closeProgress", AddToEndSingleStrategy.class);
    viewCommands.beforeApply(closeProgressCommand);

    if (hasNotView()) {
      return;
    }

    for (PrintView view : views) {
      view.closeProgress();
    }

    viewCommands.afterApply(closeProgressCommand);
  }

  public class ShowProgressDialogCommand extends ViewCommand<PrintView> {
    public final int message;

    public ShowProgressDialogCommand() {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.message = 0;
    }

    public ShowProgressDialogCommand(int message) {
      super("showProgressDialog", AddToEndSingleStrategy.class);
      this.message = message;
    }

    public void apply(PrintView mvpView) {
      mvpView.showProgressDialog(message);
    }
  }

  public class ShowPdfCommand extends ViewCommand<PrintView> {
    public final Uri uriFileOriginal;

    /**
     * Sets the Uri to null; showPdf in this class always uses the one-argument constructor.
     */
    public ShowPdfCommand() {
      super("showPdf", AddToEndSingleStrategy.class);
      this.uriFileOriginal = null;
    }

    public ShowPdfCommand(Uri uriFileOriginal) {
      super("showPdf", AddToEndSingleStrategy.class);
      this.uriFileOriginal = uriFileOriginal;
    }

    public void apply(PrintView mvpView) {
      mvpView.showPdf(uriFileOriginal);
    }
  }

  public class ShowProgressCommand extends ViewCommand<PrintView> {
    public ShowProgressCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintView mvpView) {
      mvpView.showProgress();
    }
  }

  public class CloseLoadProgressCommand extends ViewCommand<PrintView> {
    public CloseLoadProgressCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintView mvpView) {
      mvpView.closeLoadProgress();
    }
  }

  public class ShowLoadProgressCommand extends ViewCommand<PrintView> {
    /**
     * Text passed unchanged to showLoadProgress on every view and on each replay.
     */
    public final String message;

    public ShowLoadProgressCommand(String message) {
      super("showLoadProgress", AddToEndSingleStrategy.class);
      this.message = message;
    }

    public void apply(PrintView mvpView) {
      mvpView.showLoadProgress(message);
    }
  }

  public class CloseProgressDialogCommand extends ViewCommand<PrintView> {
    public CloseProgressDialogCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintView mvpView) {
      mvpView.closeProgressDialog();
    }
  }

  public class CloseProgressCommand extends ViewCommand<PrintView> {
    public CloseProgressCommand(String tag, Class strategyType) {
      super(tag, strategyType);
    }

    public void apply(PrintView mvpView) {
      mvpView.closeProgress();
    }
  }
}
