/*
 * Maps a popup-menu choice on one contragent row to an action in the fragment's activity: dialing,
 * emailing, SMS, editing, or a WhatsApp message. The simple actions pass the stored strings
 * straight to GuiUtils. The WhatsApp action builds an RxJava chain: it creates a Single from one
 * WhatsappPackageChooser, flat-maps it through a second one, and completes through a
 * TaskDispatcher given the activity and the contragent's phone. That chain is subscribed through
 * the fragment's RxManager, and its observer is handed to that manager.
 */
package com.renvotec.app.ui.fragments.lists;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.renvotec.app.R;
import com.renvotec.app.data.managers.MultiModeHandler;
import com.renvotec.app.data.managers.RxManager;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.utils.GuiUtils;

import app.callbacks.StartupTask;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;

import callbacklisteners.WhatsappPackageChooser;
import app.tasks.TaskDispatcher;

/**
 * Popup actions for one contragent row: email feeds the email action, phoneNumber feeds the call
 * and SMS actions.
 */
public final class ContragentPopupMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final String phoneNumber;

    public final String email;

    public final Contragent contragent;
    public final ContrasFragment contrasFragment;

    public ContragentPopupMenuListener(ContrasFragment contrasFragment, String email, String phoneNumber, Contragent contragent) {
        this.contrasFragment = contrasFragment;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.contragent = contragent;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ContrasFragment contrasFragment = this.contrasFragment;
        String email = this.email;
        String phoneNumber = this.phoneNumber;
        Contragent contragent = this.contragent;
        switch (menuItem.getItemId()) {
            case R.id.pop_menu_call:
                GuiUtils.dialPhone(contrasFragment.activity, phoneNumber);
                break;
            case R.id.pop_menu_email:
                GuiUtils.sendEmail(contrasFragment.activity, email);
                break;
            case R.id.pop_menu_select:
                contrasFragment.editContras(contragent);
                break;
            case R.id.pop_menu_sms:
                GuiUtils.sendSms(contrasFragment.activity, phoneNumber);
                break;
            // WhatsApp uses contragent.phone, not phoneNumber, so the number can differ from the
            // one used for call and SMS.
            case R.id.pop_menu_whatsapp:
                {
                    BaseActivity baseActivity = contrasFragment.activity;
                    String phone = contragent.phone;
                    // The Single from the chooser built with 2 feeds the chooser built with 0
                    // through flatMap, and that result is mapped by the TaskDispatcher into the
                    // Completable. Nothing runs until subscribe is called below.
                    Completable d = new SingleFlatMapCompletable(new SingleFlatMap(new SingleCreate(new WhatsappPackageChooser(baseActivity, 2)), new WhatsappPackageChooser(baseActivity, 0)), new TaskDispatcher(26, baseActivity, phone));
                    RxManager rxManager = contrasFragment.rxManager;
                    Scheduler scheduler = rxManager.observeScheduler;
                    // Both subscribeOn and observeOn use observeScheduler, so the work and its
                    // callbacks run on the same scheduler.
                    Completable d2 = d.subscribeOn(scheduler).observeOn(scheduler);
                    final MultiModeHandler multiModeHandler = new MultiModeHandler(1);
                    final StartupTask startupTask = new StartupTask(1);
                    // CallbackCompletableObserver takes the error consumer first and the
                    // completion action second, so MultiModeHandler receives any failure and
                    // StartupTask runs on completion.
                    CallbackCompletableObserver callbackCompletableObserver = new CallbackCompletableObserver(multiModeHandler, startupTask);
                    d2.subscribe(callbackCompletableObserver);
                    // Handing the observer to the RxManager gives the manager the handle it needs
                    // to dispose the chain later.
                    rxManager.addDisposable(callbackCompletableObserver);
                    break;
                }
            default:
                break;
        }
        // Every item, handled or not, returns false, so PopupMenu is told the click was not
        // consumed.
        return false;
    }
}
