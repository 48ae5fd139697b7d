/*
 * Shows an alert dialog for one Permission whose enum name travels in the fragment arguments:
 * Companion.show writes the name, onCreateDialog reads it back with Permission.valueOf, and
 * createButtonModel turns the value into a description, icon, button label and listener. The
 * positive button opens either the system accessibility settings or the overlay permission screen
 * for this app's package, and falls back to a toast when no activity can handle the overlay
 * screen. The dialog is cancelable, so closing it without the button does nothing further.
 */
package in.selviza.bricksopenlauncher.presentation.c;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import in.selviza.bricksopenlauncher.IntentResolver;
import in.selviza.bricksopenlauncher.domain.Permission;
import in.selviza.brickslauncher.R;

import java.util.HashMap;

/**
 * Explains one missing Permission and offers a button that opens the matching system settings
 * screen. Create it through Companion.show so the argument is set.
 */
public final class PermissionDialogFragment extends DialogFragment {

    /**
     * Holds show(); the Companion constructor is private, so this is the only instance.
     */
    public static final PermissionDialogFragment.Companion companion = new PermissionDialogFragment.Companion();
    private HashMap viewCache;

    /**
     * Only OVERLAY_ALLOWED and ACCESSIBILITY_ACTIVE produce a model; the listeners are anonymous
     * inner classes that call back into this fragment instance, so the button acts through
     * whatever context the fragment has when it is clicked.
     */
    private final PermissionDialogFragment.PermissionDialogModel createButtonModel(Permission permission) {
        PermissionDialogModel model;
        switch (permission) {
            case OVERLAY_ALLOWED:
                // 新建一个关于悬浮窗权限的DialogModel内部类
                model = new PermissionDialogModel(R.string.permissions_overlay_descr,
                        android.R.drawable.ic_dialog_alert, R.string.btn_open_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                PermissionDialogFragment.this.onOverlayButtonClicked();
                            }
                        });
                break;
            case ACCESSIBILITY_ACTIVE:
                model = new PermissionDialogModel(R.string.permissions_accessib_descr,
                        android.R.drawable.ic_dialog_alert, R.string.btn_open_accessib,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                PermissionDialogFragment.this.onAccessibilityButtonClicked();
                            }
                        });
                break;
            default:
                // Any other Permission constant lands here, so onCreateDialog throws instead of
                // showing a dialog.
                throw new NoWhenBranchMatchedException();
        }

        return model;
    }

    private final void onAccessibilityButtonClicked() {
        this.openAccessibilitySettings();
    }

    private final void onOverlayButtonClicked() {
        this.openOverlaySettings();
    }

    private final void openAccessibilitySettings() {
        Context ctx = this.getContext();
        // A detached fragment has no context, and this path throws rather than failing silently.
        if (ctx == null) {
            throw (new IllegalStateException("No context in 'openAccessibilityPermissionsUi'"));
        } else {
            // Always passes here, since a null context has already thrown above.
            Intrinsics.checkNotNullExpressionValue(ctx, "context\n                \u2026ssibilityPermissionsUi'\")");
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it,
            // and NEW_TASK lets startActivity work from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    @SuppressLint("InlinedApi")
    private final void openOverlaySettings() {
        String prefix = "package:";
        Context context = this.getContext();
        String packageName;
        if (context != null) {
            packageName = context.getPackageName();
        } else {
            packageName = null;
        }

        // The package: URI scopes the overlay settings screen to this app's own entry.
        Uri packageNameUri = Uri.parse(prefix + packageName);
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageNameUri);
        // The intent is started only when IntentResolver reports it resolvable; otherwise a short
        // toast says the settings screen cannot be opened, instead of startActivity failing for
        // want of a handler.
        if (IntentResolver.isResolvable(intent, this.getContext())) {
            // The context is read again, and a null one skips the launch without any message.
            context = this.getContext();
            if (context != null) {
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(this.getContext(), R.string.cannot_open_system_settings, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = this.getArguments();
        // A missing bundle or key falls back to "", and Permission.valueOf throws
        // IllegalArgumentException for that. The key must match the one show writes.
        String permissionName = args != null ? args.getString("permission_key", "") : null;
        if (permissionName == null) {
            permissionName = "";
        }

        // 根据传入的权限名称创建对应的对话框模型
        PermissionDialogFragment.PermissionDialogModel dialogModel = this.createButtonModel(Permission.valueOf(permissionName));
        int iconRes = dialogModel.getIconRes();

        String description = this.getString(dialogModel.getDescriptionRes());
        Intrinsics.checkNotNullExpressionValue(description, "getString(dialogModel.descriptionRes)");
        // 加载模型中指定的图标
        Drawable icon = androidx.core.content.ContextCompat.getDrawable(this.requireContext(), iconRes);
        int buttonLabelRes = dialogModel.getButtonLabelRes();
        String buttonLabel = this.getString(buttonLabelRes);
        Intrinsics.checkNotNullExpressionValue(buttonLabel, "getString(dialogModel.buttonLabelRes)");
        // setCancelable(true) lets back or an outside tap close the dialog without running the
        // button listener; the positive button closes it after its listener runs.
        androidx.appcompat.app.AlertDialog.Builder builder = (new androidx.appcompat.app.AlertDialog.Builder(this.requireContext()))
                .setTitle(R.string.permissions_title)
                .setMessage(description)
                .setIcon(icon)
                .setPositiveButton(buttonLabel, dialogModel.getButtonListener())
                .setCancelable(true);
        // show() builds and displays the dialog in one step, before it is handed back to the
        // fragment.
        androidx.appcompat.app.AlertDialog dialog = builder.show();
        Intrinsics.checkNotNullExpressionValue(dialog, "AlertDialog.Builder(requ…)\n                .show()");
        return dialog;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Immutable bundle of the three resource ids and the listener for one Permission; as a
     * non-static inner class, each instance keeps a reference to its fragment.
     */
    private final class PermissionDialogModel {
        private final int descriptionRes;
        private final int iconRes;
        private final int buttonLabelRes;
        // 按钮点击后的事件
        private final DialogInterface.OnClickListener buttonListener;

        public final int getButtonLabelRes() {
            return this.buttonLabelRes;
        }

        public final DialogInterface.OnClickListener getButtonListener() {
            return this.buttonListener;
        }

        public final int getDescriptionRes() {
            return this.descriptionRes;
        }

        public final int getIconRes() {
            return this.iconRes;
        }

        public PermissionDialogModel(int descriptionRes, int iconRes, int buttonLabelRes,
                DialogInterface.OnClickListener buttonListener) {
            // A null listener throws here, so every model has a button action.
            Intrinsics.checkNotNullParameter(buttonListener, "buttonListener");
            this.descriptionRes = descriptionRes;
            this.iconRes = iconRes;
            this.buttonLabelRes = buttonLabelRes;
            this.buttonListener = buttonListener;
        }
    }

    public static final class Companion {
        /**
         * The arguments are attached before show() so that onCreateDialog finds the key; with the
         * empty tag, nothing here stops a second call from stacking another dialog.
         */
        public final void show(Permission permission, FragmentManager fragmentManager) {
            Intrinsics.checkNotNullParameter(permission, "permission");
            Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
            Bundle args = new Bundle();
            // The enum name is stored so that onCreateDialog() can restore it with Permission.valueOf.
            args.putString("permission_key", permission.name());
            PermissionDialogFragment fragment = new PermissionDialogFragment();
            fragment.setArguments(args);
            fragment.show(fragmentManager, "");
        }

        private Companion() {
        }
    }
}
