/*
 * Resolves, as an RxJava Single, which messaging package to hand on. The default type, acting as a
 * SingleOnSubscribe, uses PackageManager to check which of two packages is installed. It emits the
 * one found, an empty string if neither is found, or the marker "packageSelection" if both are.
 * Used as a Function on that result, apply passes a real name through with Single.just and turns
 * the marker into a type-1 Single. That type-1 Single either shows an options dialog or emits the
 * package stored in preferences. The activity supplies the package manager, the layout inflater
 * and the dialog's context.
 */
package callbacklisteners;

import app.data.tasks.EmitterCallback;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.renvotec.app.R;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.whatsapp.WhatsappPrefs;
import com.renvotec.app.utils.ResUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleCreate;

import java.util.ArrayList;
import com.valrarex.prefswrapper.typedprefs.BooleanPreference;

public final class WhatsappPackageChooser implements Function, SingleOnSubscribe {
    /**
     * Picks the branch in subscribe: 1 runs the selection step, and any other value runs the
     * installation check. apply does not read it.
     */
    public final int type;
    public final BaseActivity activity;

    public WhatsappPackageChooser(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final Object apply(Object oPackageName) {
        String packageName = (String) oPackageName;
        if (packageName.equals("packageSelection")) {
            // The marker is replaced by a fresh type-1 instance, so the user's choice comes into
            // play only when both packages were found, and only once the returned Single is
            // subscribed.
            return new SingleCreate(new WhatsappPackageChooser(this.activity, 1));
        }
        return Single.just(packageName);
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // type 1 lets the user pick a WhatsApp variant, any other type finds the installed ones
        switch (this.type) {
            case 1:

                // When this preference chain yields true, the dialog is shown and the emitter is
                // handed to two EmitterCallback objects (types 1 and 2) for the OK button and the
                // cancel listener. Otherwise the stored option is emitted at once.
                if (BooleanPreference.c("show_whatsapp_options_dialog").b(true).a().d()) {
                    EmitterCallback positiveCallback = new EmitterCallback(emitter, 1);
                    EmitterCallback cancelCallback = new EmitterCallback(emitter, 2);
                    Activity activity = this.activity;
                    LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_whatsapp_options, null);
                    RadioGroup wOptionsRadio = (RadioGroup) linearLayout.findViewById(R.id.wOptionsRadio);
                    RadioButton whatsappRb = (RadioButton) linearLayout.findViewById(R.id.whatsappRb);
                    RadioButton whatsappBusinessRb = (RadioButton) linearLayout.findViewById(R.id.whatsappBusinessRb);
                    // Stored values other than 0 and 1 leave both buttons unchecked.
                    switch (WhatsappPrefs.getWhatsappOptionsPref().getValue()) {
                        case 0:
                            whatsappRb.setChecked(true);
                            break;
                        case 1:
                            whatsappBusinessRb.setChecked(true);
                            break;
                    }

                    // Each change is written to the option preference as it happens, not when OK
                    // is pressed.
                    wOptionsRadio.setOnCheckedChangeListener(new CheckedPreferenceListener(0));

                    CheckBox checkShowOptions = (CheckBox) linearLayout.findViewById(R.id.checkShowOptions);
                    checkShowOptions.setOnCheckedChangeListener(new PreferenceToggleListener(0));

                    // The dialog is shown only while the activity is not finishing. Otherwise the
                    // Single fails with IllegalStateException, unless it is already disposed.
                    if (!activity.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.CustomAlertDialogTheme);


                        builder.setCancelable(true);
                        builder.setTitle(ResUtils.getString(R.string.whatsapp_options));
                        builder.setView(linearLayout);
                        builder.setPositiveButton(R.string.btnOk, new CallbackClickListener(positiveCallback, 0));
                        builder.setOnCancelListener(new CallbackCancelListener(cancelCallback, 0));
                        builder.show();
                    } else if (!emitter.isDisposed()) {
                        emitter.onError(new IllegalStateException("Activity is finishing"));
                    }
                } else {
                    // A stored 1 selects the w4b package and any other value selects the plain
                    // one, matching the radio values written by CheckedPreferenceListener.
                    String packageName = WhatsappPrefs.getWhatsappOptionsPref().getValue() == 1 ? "com.whatsapp.w4b" : "com.whatsapp";
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(packageName);
                    }
                }

                break;

            default:
                PackageManager pm = this.activity.getPackageManager();
                ArrayList arrayList = new ArrayList();
                try {
                    // getPackageInfo throws NameNotFoundException for a missing package, so
                    // reaching add means it is installed. The plain package is checked first and
                    // so sits at index 0 when both are present.
                    pm.getPackageInfo("com.whatsapp", 0);
                    arrayList.add("com.whatsapp");
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
                try {
                    pm.getPackageInfo("com.whatsapp.w4b", 0);
                    arrayList.add("com.whatsapp.w4b");
                } catch (PackageManager.NameNotFoundException e) {
                    // not installed
                }
                String packageName;
                // The list holds at most two entries, so the default branch never runs. With both
                // installed, the marker is emitted for apply to replace.
                switch (arrayList.size()) {
                    case 0:
                        packageName = "";
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onSuccess(packageName);
                        return;
                    case 1:
                        packageName = (String) arrayList.get(0);
                        if (emitter.isDisposed()) {
                            return;
                        }
                        emitter.onSuccess(packageName);
                        return;
                    case 2:
                        if (emitter.isDisposed()) {
                            return;
                        }
                        packageName = "packageSelection";
                        emitter.onSuccess(packageName);
                        return;
                    default:
                        return;
                }
        }
    }
}
