/*
 * Drives the screen for adding or editing one value of a print form. initData reads the value id,
 * form id and section from the launching intent. On first attach, on loadData or after a restore,
 * setValueState loads the form and either resets the value for a new entry or loads the stored
 * one, and initView then pushes the result to the view. Saving, deleting and cancelling act on the
 * injected printValue, into which the view's edited copy is copied first. The adapter methods
 * fetch the value-type, column and barcode-image choices on the subscribe scheduler and hand them
 * to the view on the observe scheduler.
 */
package com.renvotec.app.mvp.presenters;

import android.content.Intent;
import android.os.Bundle;

import com.renvotec.app.R;
import com.renvotec.app.StockApp;
import com.renvotec.app.data.beans.BarcodeImagesPrintValueIdArrays;
import com.renvotec.app.data.beans.PrintSection;
import com.renvotec.app.data.beans.PrintValueIdArrays;
import com.renvotec.app.data.beans.PrintValueType;
import com.renvotec.app.data.database.orm.tables.PrintValueTable;
import com.renvotec.app.data.models.PrintForm;
import com.renvotec.app.data.models.PrintValue;
import com.renvotec.app.data.models.print.printvalueid.PrintValueIdObjectsFactory;
import com.renvotec.app.data.providers.ModelProvider;
import com.renvotec.app.data.repos.PrintFormRepository;
import com.renvotec.app.data.repos.customcolumns.CustomColumnRepository;
import com.renvotec.app.mvp.views.PrintValueView;
import com.renvotec.app.utils.GuiUtils;
import com.renvotec.app.utils.ResUtils;

import icepick.State;
import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

public class PrintValuePresenter extends BasePresenter<PrintValueView> {

    /**
     * Its id is set from the intent, setValueState reloads it by that id, and its table-view flag
     * picks the predefined column ids.
     */
    @Inject
    public PrintForm printForm;

    /**
     * This is the one value that is edited: the view's changes are copied into it, and only this
     * instance is saved, deleted or checked for changes.
     */
    @Inject
    public PrintValue printValue;

    @Inject
    public PrintFormRepository printFormRepository;
    @Inject
    PrintValueIdObjectsFactory printValueIdObjectsFactory;
    @Inject
    CustomColumnRepository customColumnRepository;

    @State
    int formId;
    @State
    int valueId;
    @State
    PrintSection printSection;
    @State
    String viewTitle = "";

    public PrintValuePresenter() {
        StockApp.getInstance().getDirectoriesComponent().injectPrintValuePresenter(this);
    }

    public void initData(Intent intent) {
        // -2 is the fallback when the intent carries no id for the value, which makes the rest of
        // the presenter treat it as a new value.
        valueId = intent.getIntExtra(PrintValueTable.getTableName(), -2);
        // valueOf throws if the extra is missing or is not a constant name, so the launching
        // intent must carry a valid section.
        printSection = PrintSection.valueOf(intent.getStringExtra("PRINT_FORM_SECTION"));
        formId = intent.getIntExtra("PRINT_FORM_ID", -1);
        printForm.setFormId(formId);
        printValue.recordId = valueId;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading stays on until initView or the completion callback calls stopLoading. An error
        // goes to handleError, which also stops it.
        startLoading();
        subscribeInIOThread(setValueState(),
                this::initView,
                this::stopLoading,
                this::handleError
        );
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);
        // printValue writes its own entries into the same bundle after the presenter's.
        printValue.saveState(outState);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        if (savedInstanceState != null) {
            // Copies the restored valueId back into the value so that setValueState reloads the
            // same record. The bundle's edited fields are applied only after that reload, so they
            // overwrite the stored data rather than being replaced by it.
            printValue.recordId = valueId;
            subscribeInIOThread(setValueState(),
                    ()-> {
                        printValue.restoreState(savedInstanceState);
                        initView();
                    },
                    this::stopLoading,
                    this::handleError
                    );
        }
    }

    private void initView() {
        getViewState().setViewTitle(viewTitle);
        // A new value switches the view to add mode before the data is set.
        if (printValue.getId() == -2) {
            getViewState().addValue();
        }
        stopLoading();

        getViewState().setValueData(printValue);
    }

    public PrintForm getPrintForm() {
        return printForm;
    }

    public void deleteValue() {
        // An unsaved value has nothing stored to delete, so the screen closes at once.
        if (printValue.getId() == -2) {
            getViewState().saveClose(printValue.getId());
        } else {
            subscribeInIOThread(printValue.deleteAsync(),
                    result -> {
                        if (result) {
                            getViewState().saveClose(printValue.getId());
                        }
                    }
            );
        }
    }

    public void saveEdit(final PrintValue printValue) {
        // Ignores the call while a load or save is running, so repeated taps cannot start a second
        // save.
        if (isLoading()) {
            return;
        }
        setData(printValue);
        // The check runs on the copied data. A body-section value needs a positive width, so a
        // width of 0 shows a toast, nothing is saved, and loading is never started.
        if (this.printValue.isBodySection() && this.printValue.width <= 0) {
            GuiUtils.showToastResource(R.string.message_width_value_less_or_equal_zero, 1);
            return;
        }

        startLoading();

        // When nothing changed the write is skipped and saveClose receives true, so an unchanged
        // value still closes the screen. If the subscription is disposed first, doOnDispose clears
        // the loading flag.
        addDisposable(this.printValue.isModifiedAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(modified -> modified ?  this.printValue.saveAsync() : Single.just(true))
                .observeOn(rxManager.observeScheduler)
                .doOnDispose(this::stopLoading)
                .subscribe(this::saveClose, this::handleError)
        );
    }

    private void saveClose(boolean result) {
        stopLoading();
        if (result) {
            getViewState().saveClose(printValue.getId());
        }
    }

    /**
     * The body runs only when subscribed, on the scheduler the subscriber chooses. viewTitle is
     * set here and read later by initView.
     */
    private Completable setValueState() {
        return Completable.create(emitter -> {
            printForm.editPrintForm(printForm.getFormId());
            // an id of -2 marks a value that is not stored yet
            if (printValue.getId() == -2) {
                printValue.resetForForm(formId, printSection);
                viewTitle = ResUtils.getString(R.string.title_add_print_value);
            } else {
                viewTitle = ResUtils.getString(R.string.title_edit_print_value);
                printValue.loadForEdit(printValue.getId());
            }
            // Skips completion when the subscriber has already disposed. An exception thrown in
            // the body reaches the error callback instead.
            if (!emitter.isDisposed()) {
                emitter.onComplete();
            }
        });
    }

    public void setData(PrintValue printValue) {
        // Copies into the injected instance instead of replacing it, so every other method keeps
        // working on the same object.
        this.printValue.copy(printValue);
    }

    /**
     * Delivers the type list and then the column lists in sequence, and calls finishDataInit only
     * after both are done. An error prints, shows a toast and clears loading.
     */
    public void setValueData(PrintValue printValue, int objectTypeIndex) {
        if (isLoading()) {
            return;
        }
        startLoading();
        addDisposable(
                getSetValueTypeAdapterAction(printValue, objectTypeIndex)
                        .flatMap(result -> getSetValueAdapterAction(printValue, objectTypeIndex))
                        .doOnDispose(this::stopLoading)
                        .subscribe(result -> {
                                    getViewState().finishDataInit(printForm, printValue);
                                    stopLoading();
                                },
                                e -> {
                                    e.printStackTrace();
                                    GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                                    stopLoading();
                                }));
    }

    /**
     * Updates only the type list, with no loading guard and no column lists.
     */
    public void setValueTypeAdapter(PrintValue printValue, int objectTypeIndex) {
        addDisposable(
                getSetValueTypeAdapterAction(printValue, objectTypeIndex)
                .subscribe(result -> {
                        },
                        e -> {
                            e.printStackTrace();
                            GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                        }));
    }

    private Single<Boolean> getSetValueTypeAdapterAction(PrintValue newValue, int objectTypeIndex) {

        // Counts the custom columns and asks useCustomColumns whether custom-column types belong
        // in the list. It then passes that type array, with newValue's current type position, to
        // the view on the observe scheduler.
        return customColumnRepository.getCustomColumnsAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(columns -> Single.just(useCustomColumns(columns.size(), objectTypeIndex, printValue.isBodySection())))
                .flatMap(useCustomColumns -> Single.just(PrintValueType.getTypesArray(useCustomColumns)))
                .observeOn(rxManager.observeScheduler)
                .flatMap(array -> {
                    getViewState().setValueTypesAdapter(array, newValue.valueType.ordinal());
                    return Single.just(true);
                });
    }

    /**
     * Subclasses may override this rule; by default it defers to PrintValueType.
     */
    protected boolean useCustomColumns(int columnsCount, int objectTypeIndex, boolean bodyValue) {
        return PrintValueType.useCustomColumns(columnsCount, objectTypeIndex, bodyValue);
    }

    public void setValueAdapter(PrintValue printValue, int objectTypeIndex) {
        addDisposable(
                getSetValueAdapterAction(printValue, objectTypeIndex)
                        .subscribe(result -> getViewState().setSortVisible(printValue),
                            e -> {
                                e.printStackTrace();
                                GuiUtils.showToastOrDefault(e.getLocalizedMessage());
                            }));
    }

    private Single<Boolean> getSetValueAdapterAction(PrintValue value, int objectTypeIndex) {
        // A custom-column value chooses from the custom column list; any other value chooses from
        // the predefined ids for its section and object type.
        Single<Boolean> singleAction = value.isCustomColumn() ?
                setCustomColumnsAdapter(value)
                : setPredefinedColumnsAdapters(value, objectTypeIndex);
        return singleAction.flatMap(result ->{
                    // A custom value has its value field cleared in the view. Whatever the inner
                    // result, the returned Single emits true.
                    if (result && value.isCustom()){
                        getViewState().clearValueField();
                    }
                    return Single.just(true);
                });
    }

    private Single<Boolean> setCustomColumnsAdapter(PrintValue value) {
        // Holds the column list fetched earlier in the chain so that the later UI step can pass it
        // on together with the selected index.
        AtomicReference<List> customTableColumns = new AtomicReference<>();

        return customColumnRepository.getCustomColumnsAsync()
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(columns -> {
                    customTableColumns.set(columns);
                    // Finds the position in that list of the column matching the value's id.
                    return customColumnRepository.getSelectedIndexAsync(columns, value.getId());
                })
                .observeOn(rxManager.observeScheduler)
                .flatMap(selectedIndex -> {
                    getViewState().setCustomColumnsAdapter(selectedIndex, customTableColumns.get());
                    return Single.just(true);
                });
    }

    private Single<Boolean> setPredefinedColumnsAdapters(PrintValue value, int objectTypeIndex) {
        AtomicReference<List> printValues = new AtomicReference<>();
        AtomicReference<List> printImages = new AtomicReference<>();

        // getValues runs at once on the calling thread, because Single.just evaluates its argument
        // when the chain is built. Only the later steps move to the subscribe scheduler.
        return Single.just(PrintValueIdArrays.getValues(value.section, objectTypeIndex, printForm.isTableView()))
                .subscribeOn(rxManager.subscribeScheduler)
                .observeOn(rxManager.subscribeScheduler)
                .flatMap(values -> printValueIdObjectsFactory.getPrintValueIdObjectAsync(printForm, value.section, values))
                .flatMap(idObjects -> {
                    printValues.set(idObjects);
                    return printValueIdObjectsFactory.getSelectedIndexAsync(idObjects, value);
                })
                .observeOn(rxManager.observeScheduler)
                .flatMap(selectedIndex -> {
                    // Custom values skip the stock column list but still get the barcode-image
                    // list below.
                    if (!value.isCustom()) {
                        getViewState().setStockColumnsAdapter(printValues.get(), selectedIndex, value);
                    }
                    return Single.just(BarcodeImagesPrintValueIdArrays.printValueIds);
                })
                .flatMap(barcodeImagePrintValues -> {
                    printImages.set(barcodeImagePrintValues);
                    // indexOf gives -1 when the value's id is not among the barcode-image ids, and
                    // that -1 goes to the view as the selection.
                    return Single.just(BarcodeImagesPrintValueIdArrays.printValueIds.indexOf(value.valueId));
                })
                .flatMap(selectedImageIndex -> {
                    getViewState().setBarcodeImageColumnsAdapter(selectedImageIndex, printImages.get());
                    return Single.just(true);
                });
    }

    public void cancel() {
        printValue.cancel();
    }
    /**
     * Compares the view's copy, once copied in, against the stored data.
     */
    public void cancelEdit(PrintValue printValue) {
        setData(printValue);
        subscribeInIOThread(this.printValue.isModifiedAsync(),
                this::cancelClose,
                this::handleError
                );
    }

    private void cancelClose(boolean modified) {
        // A modified value makes the view ask before closing; an unchanged one closes with false.
        if (modified) {
            getViewState().requestClose(printValue.getId());
        } else {
            getViewState().cancelClose(printValue.getId(), false);
        }
    }

    public void destroy() {
        printValue.destroy();
    }

    final void handleError(Throwable throwable) {
        // Used by the load, save and cancel chains; it ends loading and shows the error's message.
        stopLoading();
        GuiUtils.showToastOrDefault(throwable.getLocalizedMessage());
    }

    /** Reloads the form and the value, then shows them. */
    public void loadData() {
        startLoading();
        // Follows the same path as onFirstViewAttach, so it uses the current formId and the
        // value's current id.
        subscribeInIOThread(setValueState(),
                this::initView,
                this::stopLoading,
                this::handleError
        );
    }
}
