/*
 * Bundles many small callback and Rx tasks into one class. The int kind picks which branch of
 * accept, subscribe(CompletableEmitter) or subscribe(SingleEmitter) runs, while onComplete ignores
 * kind. The owner field is the object a branch acts on, and first, second and third carry its
 * arguments. All four are stored as Object and cast inside each branch, so a caller must pair each
 * kind with the exact types and positions that branch casts to, or a ClassCastException follows.
 * Every field is final and set once, so an instance runs the same branch of each entry point every
 * time it is called.
 */
package app.attachments.tasks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.ExportAction;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueId;
import com.renvotec.app.data.beans.ReportChartLimiting;
import com.renvotec.app.data.beans.ReportChartType;
import com.renvotec.app.data.beans.ReportColumnType;
import com.renvotec.app.data.callbacks.BaseCallback;
import com.renvotec.app.data.managers.CloudDocAttachmentsHelper;
import com.renvotec.app.data.managers.CloudExpenseAttachmentsHelper;
import com.renvotec.app.data.managers.attachments.AttachmentsHelper;
import com.renvotec.app.data.models.CloudTovarGroup;
import com.renvotec.app.data.models.Contragent;
import com.renvotec.app.data.models.Document;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.TovarGroup;
import com.renvotec.app.data.models.customcolumns.TovarCustomColumn;
import com.renvotec.app.data.models.print.PrintProvider;
import com.renvotec.app.data.models.print.impl.document.PdfDocumentRender;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObject;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.data.models.print.printvalueid.TovarCustomColumnPrintValueId;
import com.renvotec.app.data.models.reports.reportConditions.GroupPeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.PeriodReportConditions;
import com.renvotec.app.data.models.reports.reportConditions.ReportConditions;
import com.renvotec.app.data.models.reports.viewdata.ReportChartViewData;
import com.renvotec.app.data.models.reports.viewdata.impl.DefaultChartLimitingStrategy;
import com.renvotec.app.data.models.reports.viewdata.impl.StringDimChartLimitingStrategy;
import com.renvotec.app.data.prefs.CloudAppPrefs;
import com.renvotec.app.data.prefs.ReportChartViewPrefs;
import com.renvotec.app.mvp.presenters.DocLinePresenter;
import com.renvotec.app.mvp.presenters.PrintListPresenter;
import com.renvotec.app.mvp.presenters.TovarGroupCallback;
import com.renvotec.app.mvp.presenters.TovarGroupPresenter;
import com.renvotec.app.mvp.presenters.TovarPresenter;
import com.renvotec.app.mvp.views.ExportView;
import com.renvotec.app.mvp.views.TovarView;
import com.renvotec.app.system.SendLogHelper;
import com.renvotec.app.ui.activities.BaseActivity;
import com.renvotec.app.ui.components.dialogs.FileDialogsHandler;
import com.renvotec.app.ui.components.views.EditValueHandler;
import com.renvotec.app.utils.CheckedTagListener;
import com.renvotec.app.utils.ColorUtils;
import com.renvotec.app.utils.CommonUtils;
import com.renvotec.app.utils.ConvertUtils;
import com.renvotec.app.utils.EventsUtils;
import com.renvotec.app.utils.FileUtils;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ImageUtils;
import com.renvotec.app.utils.PeriodSelectListener;
import com.renvotec.app.utils.ResUtils;
import com.renvotec.app.utils.StringUtils;
import com.valrarex.prefswrapper.typedprefs.IntegerPreference;

import app.listeners.ClickDispatcher;
import app.data.tasks.CallbackDispatcher;
import app.text.TextHelper;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Single dispatcher class for compatible tasks; {@link #kind} selects the operation.
 * The compatible method signatures:
 *  {@link Consumer#accept(Object)}
 *  {@link CompletableOnSubscribe#subscribe(CompletableEmitter)}
 *  {@link SingleOnSubscribe#subscribe(SingleEmitter)}
 *  {@link BaseCallback#onComplete()}
 */
public final class TaskDispatcher
    implements Consumer, CompletableOnSubscribe, SingleOnSubscribe, BaseCallback
{
    /**
     * Receiver of the task, cast per branch: for example SendLogHelper for kind 3, an attachments
     * helper for the upload kinds, or PrintProvider for kind 10.
     */
    public final Object owner;

    /**
     * First argument, whose meaning shifts by kind: an address, a source path, an id string, a
     * Document or a PrintForm, depending on the branch.
     */
    public final Object first;

    /**
     * Second argument, cast per branch to a subject string, a file name, an ExportAction, an
     * EditValueHandler, a PrintForm or a PrintSection.
     */
    public final Object second;

    /**
     * Third argument, cast per branch to an Activity, a Uri, a name, a ReportConditions, a
     * launcher or a list.
     */
    public final Object third;

    /**
     * Selects the branch. The same number can mean different tasks in different entry points,
     * since each switch reads it separately.
     */
    public final int kind;

    /**
     * General form: each argument lands in the field of the same name, with no checks, so a null
     * is only discovered when its branch casts or uses it.
     */
    public TaskDispatcher(final Object owner, final Object first, final Object second, final Object third, final int kind)
    {
        super();
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = second;
        this.owner = owner;
    }

    /**
     * The parameter order differs from the field order: third comes before first and second. A
     * caller passing two strings and an object must therefore place the object second in the
     * argument list.
     */
    public TaskDispatcher(final Object owner, final Object third, final String first, final String second, final int kind)
    {
        super();
        this.kind = kind;
        this.owner = owner;
        this.third = third;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes kind to 13, so the instance runs the export-finishing branch of accept. first is the
     * save path used only for ExportAction.SAVE, and third is the Activity that resolves a Uri for
     * other actions.
     */
    public TaskDispatcher(final PrintListPresenter owner, final ExportAction second, final String first,
        final Activity third)
    {
        super();
        this.kind = 13;
        this.owner = owner;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Each branch casts value to what its task delivers: an Intent for kind 3, a list of Uris for
     * 13, and a Boolean success flag for 12, 14 and the default.
     */
    @Override
    public void accept(final Object value)
    {
        switch (this.kind)
        {
            // Fills the incoming share Intent and opens a chooser limited to mail apps. first is
            // the single recipient address, second is appended after the app name to form the
            // subject, and third is the Activity that starts the chooser.
            case 3:
            {
                Intent intent = (Intent)value;
                SendLogHelper helper = (SendLogHelper)this.owner;
                StringBuilder builder = new StringBuilder();
                // The body starts with two blank lines, then device info, then "/" and the device id.
                builder.append("\n\n");
                CommonUtils.appendAppInfo(builder);
                StringBuilder text = builder.append("/").append(CloudAppPrefs.getDeviceId().getValue());
                // The recipient goes in as a one-element array because that extra expects a String
                // array.
                intent.putExtra("android.intent.extra.EMAIL", new String[]{(String)this.first});
                intent.putExtra("android.intent.extra.SUBJECT", CommonUtils.getAppName() + " - " + (String)this.second);
                intent.putExtra("android.intent.extra.TEXT", text.toString());
                Intent chooser = GuiUtils.createChooser(StockApp.getInstance().getPackageManager(), intent,
                    ResUtils.getString(R.string.share_via), CommonUtils.getMailAppPackages());
                CommonUtils.startActivitySafely((Activity)this.third, chooser);
                return;
            }
            // Finishes a document-line image edit. On failure, the file at first is deleted and
            // photoPath falls back to second. On success, second is deleted when it is non-empty
            // and differs from third; when that deletion fails, a toast is shown and the refresh
            // below is skipped.
            case 12:
            {
                Boolean success = (Boolean)value;
                DocLinePresenter presenter = (DocLinePresenter)this.owner;
                String newImage = (String)this.second;
                // Unboxing the Boolean throws NullPointerException if the task delivered null.
                if (!success)
                {
                    ImageUtils.deleteImage((String)this.first);
                    presenter.tovar.photoPath = newImage;
                }
                else if (!TextUtils.isEmpty(newImage) && !newImage.equals((String)this.third)
                    && !ImageUtils.deleteImage(newImage))
                {
                    GuiUtils.showToastResource(R.string.error_delete_image, 1);
                }
                else
                {
                    // Reached on success when there is nothing to delete or the deletion
                    // succeeded, so the images and gallery are reloaded.
                    presenter.refreshImages();
                    presenter.updateGalleryLayout(false);
                }
                return;
            }
            // Completes an export. value must hold at least one Uri for any action other than
            // SAVE, since index 0 is read without a size check.
            case 13:
            {
                List uris = (List)value;
                PrintListPresenter presenter = (PrintListPresenter)this.owner;
                // The flag is cleared before the path is resolved, so a failure below still leaves
                // loading off.
                presenter.loading = false;
                ExportView viewState = presenter.getViewState();
                ExportAction action = (ExportAction)this.second;
                String path;
                if (action == ExportAction.SAVE)
                {
                    // For SAVE the path comes from the constructor, and value is not read at all.
                    path = (String)this.first;
                }
                else
                {
                    Uri uri = (Uri)uris.get(0);
                    path = FileUtils.getRealPathFromUri((Activity)this.third, uri);
                }
                // The path goes to the view before the progress indicator closes, so export runs
                // while the progress is still shown.
                viewState.export(path, action);
                presenter.getViewState().closeProgress();
                return;
            }
            // Same image-finishing logic as kind 12, applied to a product group. A successful
            // outcome saves the group through a TovarGroupCallback with mode 3 instead of
            // refreshing the views.
            case 14:
            {
                Boolean success = (Boolean)value;
                TovarGroupPresenter presenter = (TovarGroupPresenter)this.owner;
                String newImage = (String)this.second;
                if (!success)
                {
                    ImageUtils.deleteImage((String)this.first);
                    presenter.group.photoPath = newImage;
                }
                else if (!TextUtils.isEmpty(newImage) && !newImage.equals((String)this.third)
                    && !ImageUtils.deleteImage(newImage))
                {
                    GuiUtils.showToastResource(R.string.error_delete_image, 1);
                }
                else
                {
                    presenter.saveGroup(presenter.group, new TovarGroupCallback(presenter, 3));
                }
                return;
            }
            // Used for every kind not listed above, so any unmatched number is treated as a
            // product image result and casts owner to TovarPresenter.
            default:
            {
                Boolean success = (Boolean)value;
                TovarPresenter presenter = (TovarPresenter)this.owner;
                // The product's stored state is restored before the image outcome is checked, so
                // this happens on both success and failure.
                presenter.tovar.restoreDbState();
                String newImage = (String)this.second;
                if (!success)
                {
                    ImageUtils.deleteImage((String)this.first);
                    presenter.tovar.photoPath = newImage;
                }
                else if (!TextUtils.isEmpty(newImage) && !newImage.equals((String)this.third)
                    && !ImageUtils.deleteImage(newImage))
                {
                    GuiUtils.showToastResource(R.string.error_delete_image, 1);
                }
                else
                {
                    ((TovarView)presenter.getViewState()).refreshTovarInfo();
                    presenter.updateInfo();
                }
                return;
            }
        }
    }

    /**
     * Ignores kind and always opens the Excel columns prompt. first must be the BaseActivity,
     * second the callback to run afterwards and third the ArrayList handed to the prompt.
     */
    @Override
    public void onComplete()
    {
        ((FileDialogsHandler)this.owner).showExcelColumnsPrompt((BaseActivity)this.first, (BaseCallback)this.second,
            (ArrayList)this.third);
    }

    /**
     * Each branch does blocking file work inline, then completes or fails the emitter. Every
     * signal is guarded by isDisposed, so nothing is emitted after the subscriber has gone.
     */
    @Override
    public void subscribe(final CompletableEmitter value)
    {
        switch (this.kind)
        {
            // Copies the image at first into the attachment folder of the numeric id held in
            // second, under the name in third. Here the id is in second, whereas kind 1 keeps it
            // in first.
            case 0:
            {
                AttachmentsHelper helper = (AttachmentsHelper)this.owner;
                String dir = helper.getAttachmentFolder(ConvertUtils.parseIntSafe((String)this.second));
                ImageUtils.copyImage((String)this.first, dir, (String)this.third, false, false);
                if (!value.isDisposed())
                {
                    value.onComplete();
                }
                return;
            }
            // Copies the content behind the Uri in third to the attachment files folder of the id
            // in first, using second as the file name. The folder string and the name are joined
            // with no separator.
            case 1:
            {
                AttachmentsHelper helper = (AttachmentsHelper)this.owner;
                String path = helper.getAttachmentFilesFolder(ConvertUtils.parseIntSafe((String)this.first)) + (String)this.second;
                FileUtils.copyUriToFile((Uri)this.third, path);
                if (!value.isDisposed())
                {
                    value.onComplete();
                }
                return;
            }
            // Document attachment upload from a file path. The size check divides bytes by 1024
            // twice: 10,485,760 bytes gives exactly 10.0 and passes, while one more byte exceeds
            // 10.0 and is refused.
            case 6:
            {
                CloudDocAttachmentsHelper helper = (CloudDocAttachmentsHelper)this.owner;
                String sourcePath = (String)this.first;
                File file = new File(sourcePath);
                // files larger than 10 MB are rejected
                if (file.length() * 1.0 / 1024.0 / 1024.0 <= 10.0)
                {
                    StringBuilder builder = new StringBuilder();
                    String tempDir = FileUtils.getCacheDir2().getPath();
                    String name = (String)this.second;
                    // The path returned by copyImage is extended with ".png" to get the local file
                    // that is uploaded. The name sent with it is second plus ".png", and third is
                    // the attachment owner's id.
                    String imagePath = TextHelper.appendTwo(builder,
                        ImageUtils.copyImage(sourcePath, tempDir, name, false, false), ".png");
                    String fileName = TextHelper.concat(name, ".png");
                    helper.attachmentsRepository.uploadAttachment(imagePath, (String)this.third, fileName);
                    if (!value.isDisposed())
                    {
                        value.onComplete();
                    }
                }
                else if (!value.isDisposed())
                {
                    // An oversized file completes the Completable with an error carrying the
                    // localized message, and nothing is copied or uploaded.
                    value.onError(new Throwable(ResUtils.getString(R.string.file_too_large)));
                }
                return;
            }
            // Document attachment upload from a Uri. The size is measured through the Uri, so the
            // same 10 MB limit applies to content that has no plain file path.
            case 7:
            {
                CloudDocAttachmentsHelper helper = (CloudDocAttachmentsHelper)this.owner;
                Uri uri = (Uri)this.third;
                // files larger than 10 MB are rejected
                if (FileUtils.getFileSize(uri) * 1.0 / 1024.0 / 1024.0 <= 10.0)
                {
                    String id = (String)this.first;
                    String dir = helper.getAttachmentFilesFolder(ConvertUtils.parseIntSafe(id));
                    String fileName = (String)this.second;
                    // No separator is inserted, so getAttachmentFilesFolder must return a path ending in
                    // a separator.
                    String path = dir + fileName;
                    // The copy must finish before the upload, because the upload reads the local
                    // file at path.
                    FileUtils.copyUriToFile(uri, path);
                    helper.attachmentsRepository.uploadAttachment(path, id, fileName);
                    if (!value.isDisposed())
                    {
                        value.onComplete();
                    }
                }
                else if (!value.isDisposed())
                {
                    value.onError(new Throwable(ResUtils.getString(R.string.file_too_large)));
                }
                return;
            }
            // Same path-based flow as kind 6, but routed through the expense attachments helper
            // and its repository.
            case 8:
            {
                CloudExpenseAttachmentsHelper helper = (CloudExpenseAttachmentsHelper)this.owner;
                String sourcePath = (String)this.first;
                File file = new File(sourcePath);
                // files larger than 10 MB are rejected
                if (file.length() * 1.0 / 1024.0 / 1024.0 <= 10.0)
                {
                    StringBuilder builder = new StringBuilder();
                    String tempDir = FileUtils.getCacheDir2().getPath();
                    String name = (String)this.second;
                    String imagePath = TextHelper.appendTwo(builder,
                        ImageUtils.copyImage(sourcePath, tempDir, name, false, false), ".png");
                    String fileName = TextHelper.concat(name, ".png");
                    helper.attachmentsRepository.uploadAttachment(imagePath, (String)this.third, fileName);
                    if (!value.isDisposed())
                    {
                        value.onComplete();
                    }
                }
                else if (!value.isDisposed())
                {
                    value.onError(new Throwable(ResUtils.getString(R.string.file_too_large)));
                }
                return;
            }
            // Covers every kind not listed above: the Uri-based upload of kind 7, done through the
            // expense attachments helper.
            default:
            {
                CloudExpenseAttachmentsHelper helper = (CloudExpenseAttachmentsHelper)this.owner;
                Uri uri = (Uri)this.third;
                // files larger than 10 MB are rejected
                if (FileUtils.getFileSize(uri) * 1.0 / 1024.0 / 1024.0 <= 10.0)
                {
                    String id = (String)this.first;
                    String dir = helper.getAttachmentFilesFolder(ConvertUtils.parseIntSafe(id));
                    String fileName = (String)this.second;
                    // No separator is inserted, so getAttachmentFilesFolder must return a path ending in
                    // a separator.
                    String path = dir + fileName;
                    FileUtils.copyUriToFile(uri, path);
                    helper.attachmentsRepository.uploadAttachment(path, id, fileName);
                    if (!value.isDisposed())
                    {
                        value.onComplete();
                    }
                }
                else if (!value.isDisposed())
                {
                    value.onError(new Throwable(ResUtils.getString(R.string.file_too_large)));
                }
                return;
            }
        }
    }

    /**
     * The branches either emit a single result, or, in kind 4, pass the emitter on to dialog
     * callbacks.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void subscribe(final SingleEmitter value)
    {
        switch (this.kind)
        {
            // Prepares chart view data. first is the report name, second the view key and third
            // the conditions whose text becomes the subtitle. The Single reports Boolean.TRUE once
            // every field is filled.
            case 2:
            {
                ReportChartViewData data = (ReportChartViewData)this.owner;
                String reportType = data.reportName = (String)this.first;
                String viewKey = (String)this.second;
                data.viewKey = viewKey;
                // The column and limiting lists must be filled before the lookups below, because
                // each stored index is used directly in get(). An index beyond a list's size
                // throws.
                data.fillDimensionColumns(viewKey);
                data.fillIndicatorColumns(viewKey);
                ArrayList chartTypes = data.chartTypes;
                // The chart types are rebuilt in a fixed order, so a stored index of 0 selects
                // line and 2 selects sector.
                chartTypes.clear();
                chartTypes.add(ReportChartType.line);
                chartTypes.add(ReportChartType.bar);
                chartTypes.add(ReportChartType.sector);
                data.fillLimitingOptions(reportType);
                String type = data.reportName;
                String key = data.viewKey;
                ArrayList dimensions = data.dimensionColumns;
                // The dimension column is chosen by the int that this IntegerPreference chain
                // produces, keyed by the view key plus "dimensions_prefs".
                IntegerPreference.Builder dimensionsBuilder = IntegerPreference.c(key + "dimensions_prefs");
                dimensionsBuilder.b(0);
                data.dimensionType = (ReportColumnType)dimensions.get(dimensionsBuilder.a().d());
                ArrayList indicators = data.indicatorColumns;
                IntegerPreference.Builder indicatorsBuilder = IntegerPreference.c(key + "indicators_prefs");
                indicatorsBuilder.b(0);
                data.indicatorType = (ReportColumnType)indicators.get(indicatorsBuilder.a().d());
                data.chartType = (ReportChartType)chartTypes.get(ReportChartViewPrefs.getTypesPrefs(type).d());
                ArrayList limitings = data.limitingOptions;
                Object limiting;
                // With only one limiting option, that option is used directly and no preference is
                // read.
                if (limitings.size() == 1)
                {
                    limiting = limitings.get(0);
                }
                else
                {
                    IntegerPreference.Builder limitingBuilder = IntegerPreference.c(type.concat("limiting_prefs"));
                    limitingBuilder.b(0);
                    limiting = limitings.get(limitingBuilder.a().d());
                }
                data.limiting = (ReportChartLimiting)limiting;
                data.subtitle = ((ReportConditions)this.third).toString();
                DefaultChartLimitingStrategy strategy;
                // Reports whose dimension is textual (customers, payments, suppliers, purchases by
                // items) get the string-dimension limiting strategy. Every other name gets the
                // default one.
                switch (data.reportName)
                {
                    case "CUSTOMERS_REPORT":
                    case "PAYMENTS_REPORT":
                    case "SUPPLIERS_REPORT":
                    case "PURCHASES_BY_ITEMS_REPORT":
                        strategy = new StringDimChartLimitingStrategy(data);
                        break;
                    default:
                        strategy = new DefaultChartLimitingStrategy(data);
                        break;
                }
                data.limitingStrategy = strategy;
                if (!value.isDisposed())
                {
                    value.onSuccess(Boolean.TRUE);
                }
                return;
            }
            // Shows the period and group picker dialog. This branch never signals the emitter
            // itself: it passes the emitter to a CallbackDispatcher of kind 8, which the OK
            // button's PeriodSelectListener receives along with the chosen period and group.
            case 4:
            {
                PeriodReportConditions conditions = (GroupPeriodReportConditions)this.owner;
                ArrayList periods = PeriodReportConditions.getPeriodNames();
                int selectedPeriod = conditions.periodPreference.d();
                // A placeholder group with id -1 and the "new group" title stands for the group
                // until the user picks one.
                TovarGroup group = new CloudTovarGroup();
                group.groupId = -1;
                group.name = ResUtils.getString(R.string.new_group);
                BaseActivity activity = (BaseActivity)this.first;
                CallbackDispatcher onSelect = new CallbackDispatcher(conditions, activity, value, 8);
                View view = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.view_period_selector, null);
                ((TextView)view.findViewById(R.id.txt_title)).setText(ResUtils.getString(R.string.extended_description));
                TextView groupView = (TextView)view.findViewById(R.id.txt_group);
                groupView.setText(group.name);
                // The AtomicReferences let the radio listeners and the OK handler read the latest
                // period and group after this method has returned.
                AtomicReference groupReference = new AtomicReference<>(group);
                AtomicReference periodReference = new AtomicReference<>(Integer.valueOf(selectedPeriod));
                int margin = ResUtils.getDimensionPixelSize(R.dimen.period_radio_margin);
                ViewGroup radioGroup = (RadioGroup)view.findViewById(R.id.period_radio_group);
                // One params object is shared by all buttons.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, margin, 0, margin);
                // Each button stores its index as a tag, so the index of a period name in
                // getPeriodNames is the value kept in periodReference. The button at the saved
                // index starts checked.
                for (int i = 0; i < periods.size(); i++)
                {
                    AppCompatRadioButton button = new AppCompatRadioButton(activity, null, 0);
                    button.setText((CharSequence)periods.get(i));
                    button.setTag(Integer.valueOf(i));
                    button.setTextColor(ColorUtils.getThemeColor(R.attr.textPrimaryColor));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    button.setOnCheckedChangeListener(new CheckedTagListener(periodReference, 0));
                    radioGroup.addView(button);
                    button.setLayoutParams(params);
                    if (i == selectedPeriod)
                    {
                        button.setChecked(true);
                    }
                }
                // The picked group's id and name are copied into the placeholder and shown.
                EditValueHandler.OnEditListener groupListener = (groupId, groupName) -> {
                    group.groupId = groupId;
                    group.name = groupName;
                    groupView.setText(groupName);
                };
                ((EditValueHandler)this.second).listener = groupListener;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
                builder.setView(view);
                builder.setPositiveButton(ResUtils.getString(R.string.button_ok),
                    new PeriodSelectListener(onSelect, periodReference, groupReference, 0));
                Dialog dialog = builder.create();
                // If the activity is finishing, the dialog is built but not shown. The click
                // listener below is still attached.
                if (!activity.isFinishing())
                {
                    dialog.setCancelable(true);
                    dialog.show();
                }
                // Tapping the group text launches the picker through the given
                // ActivityResultLauncher, using click kind 26.
                groupView.setOnClickListener(new ClickDispatcher(26, activity, (ActivityResultLauncher)this.third));
                return;
            }
            // Renders a PDF for the document in first, using form second and lines third, into the
            // storage directory. With form "Invoice", number "15", contragent "North" and D as the
            // formatted date with dots and slashes removed, the name is "Invoice_D_15_North",
            // cleaned by toValidFileName, then ".pdf" is appended.
            case 10:
            {
                List lines = (List)this.third;
                PrintProvider provider = (PrintProvider)this.owner;
                EventsUtils.logSelectContent("print_pdf", "Print pdf", "print_pdf");
                Document document = (Document)this.first;
                Contragent contragent = document.contragent;
                String empty = "";
                String contragentName;
                // A document without a contragent leaves the name empty, and its "_" part is then
                // dropped from the file name.
                if (contragent == null)
                {
                    contragentName = "";
                }
                else
                {
                    contragentName = contragent.name;
                }
                String date = ConvertUtils.formatDate(document.docDate).replace(".", "").replace("/", "");
                StringBuilder pathBuilder = new StringBuilder().append(FileUtils.getStorageDir()).append("/");
                StringBuilder nameBuilder = new StringBuilder();
                PrintForm form = (PrintForm)this.second;
                String path = pathBuilder.append(StringUtils.toValidFileName(nameBuilder.append(form.getName()).append("_")
                    .append(date)
                    .append(TextUtils.isEmpty(document.number) ? "" : "_" + document.number)
                    .append(!TextUtils.isEmpty(contragentName) ? TextHelper.concat("_", contragentName) : empty)
                    .toString())).append(".pdf").toString();
                try
                {
                    (provider.renderer = new PdfDocumentRender(document, lines, form, path)).createDocument();
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                    if (!value.isDisposed())
                    {
                        value.onError(exception);
                    }
                    return;
                }
                // On success the path of the written PDF is emitted.
                if (!value.isDisposed())
                {
                    provider.renderer = null;
                    value.onSuccess(path);
                }
                return;
            }
            // Builds the print value objects for a section. first is the PrintForm, second the
            // PrintSection and third the PrintValueId list. If the emitter is already disposed, no
            // work is done.
            default:
            {
                PrintValueIdObjectsFactory factory = (PrintValueIdObjectsFactory)this.owner;
                if (!value.isDisposed())
                {
                    ArrayList objects = new ArrayList<>();
                    List valueIds = (List)this.third;
                    PrintSection section = (PrintSection)this.second;
                    for (Object item : valueIds)
                    {
                        PrintValueId valueId = (PrintValueId)item;
                        PrintValueIdObject object = new PrintValueIdObject();
                        object.printValueId = valueId;
                        // The description entry gets the localized "description" label when the
                        // form's docType is 1000 or the section is the body section.
                        if ((((PrintForm)this.first).docType == 1000 || section == PrintSection.psBody)
                            && valueId == PrintValueId.viDescription)
                        {
                            object.customName = ResUtils.getString(R.string.description);
                        }
                        objects.add(object);
                    }
                    // Custom product columns are added only for the section with ordinal 1. They
                    // are loaded from the repository with a null argument.
                    if (section.ordinal() == 1)
                    {
                        ArrayList columnIds = new ArrayList<>();
                        for (TovarCustomColumn column : (ArrayList<TovarCustomColumn>)factory.tovarCustomColumnRepository.loadColumns(null))
                        {
                            TovarCustomColumnPrintValueId columnId = new TovarCustomColumnPrintValueId();
                            columnId.tovarCustomColumn = column;
                            columnIds.add(columnId);
                        }
                        // custom columns go before the first gallery image, or at the end
                        int index = valueIds.indexOf(PrintValueId.viGalleryImage1);
                        if (index == -1)
                        {
                            objects.addAll(columnIds);
                        }
                        else
                        {
                            objects.addAll(index, columnIds);
                        }
                    }
                    // Emitted only inside the not-disposed check, so a subscriber that has left
                    // receives nothing.
                    value.onSuccess(objects);
                    return;
                }
                return;
            }
        }
    }
}
