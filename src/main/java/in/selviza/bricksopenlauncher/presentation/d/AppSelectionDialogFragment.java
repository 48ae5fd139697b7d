/*
 * Lets the user pick shortcuts from a list in a dialog and reports the picks through a callback.
 * Callers chain setMaxItemsSelectLimit, setItems and setSelectionCallback on a new instance. The
 * SelectionAdapter built in the constructor gets the limit through MaxItemsLimitProperty, which
 * reads the field on demand, and a count listener that retitles the dialog. Save hands
 * adapter.getSelectedItems() to the callback, while Cancel cancels the dialog.
 */
package in.selviza.bricksopenlauncher.presentation.d;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import in.selviza.bricksopenlauncher.prefs.model.Shortcut;
import in.selviza.brickslauncher.R;

import java.util.Collection;
import java.util.HashMap;

public final class AppSelectionDialogFragment extends DialogFragment {

    /**
     * The limit goes in as a property reference rather than a value, because the field is still 0
     * when the constructor runs and is set later by the chained setter.
     */
    public AppSelectionDialogFragment() {
        this.adapter = new SelectionAdapter(
                new MaxItemsLimitProperty(this),
                count -> {
                    updateTitle(count);
                    return Unit.INSTANCE;
                });
    }

    /**
     * The default does nothing, so without setSelectionCallback a Save click discards the
     * selection.
     */
    private Function1<? super Collection<Shortcut>, Unit> selectionCallback = it -> Unit.INSTANCE;
    /**
     * Both start at 0, so the title passes 0 for the limit until setMaxItemsSelectLimit runs.
     */
    private int selectedCount, maxItemsSelectLimit;
    private final SelectionAdapter adapter;
    private HashMap viewCache;

    // Accessor used by MaxItemsLimitProperty
    public static final int getMaxItemsSelectLimit(AppSelectionDialogFragment fragment) {
        return fragment.maxItemsSelectLimit;
    }

    public final AppSelectionDialogFragment setMaxItemsSelectLimit(int maxItemsSelectLimit) {

        this.maxItemsSelectLimit = maxItemsSelectLimit;
        return this;
    }

    /**
     * The items are passed straight to the adapter and are not kept in this fragment.
     */
    public final AppSelectionDialogFragment setItems(Collection<Shortcut> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.adapter.setItems(data);
        return this;
    }

    public final AppSelectionDialogFragment setSelectionCallback(Function1<? super Collection<Shortcut>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.selectionCallback = callback;
        return this;
    }

    private final void updateTitle(int newCount) {

        // The count is stored even while the dialog is not showing, so the title built in onCreateDialog()
        // starts from it.
        this.selectedCount = newCount;
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog = dialog.isShowing() ? dialog : null;
            if (dialog != null) {
                dialog.setTitle(this.buildTitle());
            }
        }
    }

    private final String buildTitle() {

        // The selected count and the limit fill the string's placeholders in that order; with 2
        // picked out of a limit of 5, it passes 2 then 5.
        String title = this.getResources().getString(R.string.label_apps_dialog_title,
        new Object[]{this.selectedCount, this.maxItemsSelectLimit});
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.st\u2026unt, maxItemsSelectLimit)");
        return title;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws if the fragment is not attached.
        Context ctx = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(ctx, "requireContext()");
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        // The RecyclerView is built in code around the adapter created in the constructor, so a
        // recreated dialog keeps this fragment's selections.
        list.setAdapter(this.adapter);
        androidx.appcompat.app.AlertDialog.Builder builder = (new androidx.appcompat.app.AlertDialog.Builder(ctx))
                .setTitle(this.buildTitle())
                .setView(list)
                .setPositiveButton(R.string.label_btn_save, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // The selection is read at the moment Save is clicked, and the AlertDialog
                        // then dismisses itself.
                        AppSelectionDialogFragment.this.selectionCallback.invoke(AppSelectionDialogFragment.this.adapter.getSelectedItems());
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        Dialog shownDialog = AppSelectionDialogFragment.this.getDialog();
                        if (shownDialog != null) {
                            // Uses cancel() rather than dismiss() so the fragment's onCancel path
                            // runs, the same as for a back press.
                            shownDialog.cancel();
                        }

                    }
                });
        // create() does not show the dialog; DialogFragment displays it.
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(ctx)\n…                .create()");
        return dialog;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
             this.viewCache.clear();
        }

    }
}
