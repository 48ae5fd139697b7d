package in.selviza.bricksopenlauncher.presentation.d;

import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.Reflection;

/**
 * Each get() reads the fragment's current limit. getSignature() names the accessor with its JVM descriptor
 * ()I: no arguments, returns int.
 */
final class MaxItemsLimitProperty extends PropertyReference0 {

    MaxItemsLimitProperty(AppSelectionDialogFragment fragment) {
        super(fragment);
    }

    @Override
    public String getName() {
        return "maxItemsSelectLimit";
    }

    @Override
    public kotlin.reflect.KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(AppSelectionDialogFragment.class);
    }

    @Override
    public String getSignature() {
        return "getMaxItemsSelectLimit()I";
    }

    @Override
    public Object get() {
        return AppSelectionDialogFragment.getMaxItemsSelectLimit((AppSelectionDialogFragment) receiver);
    }
}
