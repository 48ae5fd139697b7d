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

import androidx.fragment.app.c_2;
import androidx.fragment.app.m;

import f.g_2;
import f.q.c.h_2;

import in.selviza.bricksopenlauncher.IntentResolver;
import in.selviza.bricksopenlauncher.domain.Permission;
import in.selviza.brickslauncher.R;

import java.util.HashMap;

/**
 * Explains one missing Permission and offers a button that opens the matching system settings
 * screen. Create it through Companion.show2 so the argument is set.
 */
public final class PermissionDialogFragment extends c_2 {

    public static final PermissionDialogFragment.Companion companion = new PermissionDialogFragment.Companion();
    private HashMap _$_findViewCache;

    /**
     * Maps a permission to its description, icon, button label and click action. Only
     * OVERLAY_ALLOWED and ACCESSIBILITY_ACTIVE are handled; any other value throws.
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
                throw new g_2();
        }

        return model;
    }

    private final void onAccessibilityButtonClicked() {
        this.openAccessibilitySettings();
    }

    private final void onOverlayButtonClicked() {
        this.openOverlaySettings();
    }

    /**
     * Throws IllegalStateException when there is no context. openOverlaySettings instead skips
     * startActivity in that case.
     */
    private final void openAccessibilitySettings() {
        Context ctx = this.q();
        if (ctx == null) {
            throw (new IllegalStateException("No context in 'openAccessibilityPermissionsUi'"));
        } else {
            h_2.a(ctx, "context\n                \u2026ssibilityPermissionsUi'\")");
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
            // NEW_TASK is needed to start an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
        }
    }

    @SuppressLint("InlinedApi")
    private final void openOverlaySettings() {
        String prefix = "package:";
        Context context = this.q();
        String packageName;
        if (context != null) {
            packageName = context.getPackageName();
        } else {
            packageName = null;
        }

        // The "package:" URI points the overlay settings screen at this app.
        Uri packageNameUri = Uri.parse(prefix + packageName);
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageNameUri);
        // A device may have no screen for this action, so the intent is checked first. Without a
        // handler, a short toast is shown instead of calling startActivity.
        if (IntentResolver.isResolvable(intent, this.q())) {
            context = this.q();
            if (context != null) {
                context.startActivity(intent);
            }
        } else {
            Toast.makeText((Context)this.q(), R.string.cannot_open_system_settings, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void Y() {
        super.Y();
        this.clearViewCache();
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {
        Bundle args = this.o();
        // A missing bundle or key falls back to "", and Permission.valueOf throws
        // IllegalArgumentException for that. The key must match the one show2 writes.
        String permissionName = args != null ? args.getString("permission_key", "") : null;
        if (permissionName == null) {
            permissionName = "";
        }

        // 根据传入的权限名称创建对应的对话框模型
        PermissionDialogFragment.PermissionDialogModel dialogModel = this.createButtonModel(Permission.valueOf(permissionName));
        int iconRes = dialogModel.getIconRes();

        String description = this.a(dialogModel.getDescriptionRes());
        h_2.a(description, "getString(dialogModel.descriptionRes)");
        // 加载模型中指定的图标
        Drawable icon = a.g.d.a_2.c((Context)this.p0(), iconRes);
        int buttonLabelRes = dialogModel.getButtonLabelRes();
        String buttonLabel = this.a(buttonLabelRes);
        h_2.a(buttonLabel, "getString(dialogModel.buttonLabelRes)");
        androidx.appcompat.app.b_2.a_2 builder = (new androidx.appcompat.app.b_2.a_2((Context)this.p0()))
                .b(R.string.permissions_title)
                .a((CharSequence)description)
                .a(icon)
                .a(buttonLabel, dialogModel.getButtonListener())
                .a(true);
        androidx.appcompat.app.b_2 dialog = builder.c();
        h_2.a(dialog, "AlertDialog.Builder(requ…)\n                .show()");
        return dialog;
    }

    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Immutable holder for the resources and the listener the dialog is built from.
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
            h_2.b(buttonListener, "buttonListener");
            this.descriptionRes = descriptionRes;
            this.iconRes = iconRes;
            this.buttonLabelRes = buttonLabelRes;
            this.buttonListener = buttonListener;
        }
    }

    public static final class Companion {
        public final void show2(Permission permission, m fragmentManager) {
            h_2.b(permission, "permission");
            h_2.b(fragmentManager, "fragmentManager");
            Bundle args = new Bundle();
            // The enum name is stored so that n() can restore it with Permission.valueOf.
            args.putString("permission_key", permission.name());
            PermissionDialogFragment fragment = new PermissionDialogFragment();
            fragment.m(args);
            fragment.a(fragmentManager, "");
        }

        private Companion() {
        }
    }
}
