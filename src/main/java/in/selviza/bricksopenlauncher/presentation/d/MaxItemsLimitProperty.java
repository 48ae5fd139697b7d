package in.selviza.bricksopenlauncher.presentation.d;

import f.q.c.j;
import f.q.c.n;

/**
 * Each get() reads the fragment's current limit. g() names the accessor with its JVM descriptor
 * ()I: no arguments, returns int.
 */
final class MaxItemsLimitProperty extends j {

    MaxItemsLimitProperty(AppSelectionDialogFragment fragment) {
        super(fragment);
    }

    @Override
    public String e() {
        return "maxItemsSelectLimit";
    }

    @Override
    public f.s.c_2 f() {
        return n.a(AppSelectionDialogFragment.class);
    }

    @Override
    public String g() {
        return "getMaxItemsSelectLimit()I";
    }

    @Override
    public Object get() {
        return AppSelectionDialogFragment.getMaxItemsSelectLimit((AppSelectionDialogFragment) c);
    }
}
